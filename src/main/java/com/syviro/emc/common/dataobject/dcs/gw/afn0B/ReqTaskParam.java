package com.syviro.emc.common.dataobject.dcs.gw.afn0B;

import java.io.Serializable;
import java.util.Date;

/**
 * AFN 0B F1/F2: request of the data of a timed report task.
 */
public class ReqTaskParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer taskid;
	/**
	 * Applies to class 2 tasks; a class 1 request goes by taskid alone.
	 */
	private Date date; // data time of a class 2 task

	public Integer getTaskid() {
		return taskid;
	}

	public Date getDate() {
		return date;
	}
}
