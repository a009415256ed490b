package com.syviro.emc.common.dataobject.dcs.gw.afn04;

import java.io.Serializable;

/**
 * AFN 04/0A F67/F68: start or stop of a timed report task.
 */
public class RtuParamF67F68 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Names the F65/F66 task to start or stop; F67 goes with class 1, F68 with class 2.
	 */
	private Short taskid;
	private Short iseffect; // 1: started (55H), 0: stopped (AAH)

	public void setTaskid(Short taskid) {
		this.taskid = taskid;
	}

	public Short getIseffect() {
		return iseffect;
	}

	public void setIseffect(Short iseffect) {
		this.iseffect = iseffect;
	}
}
