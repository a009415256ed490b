package com.syviro.emc.common.dataobject.dcs.gw.afn05;

import java.io.Serializable;

/**
 * AFN 05 F25: terminal power keeping on.
 */
public class ControlParamF25 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 4 keeps power on for 2 hours.
	 */
	private Integer duration; // duration in half hours

	public Integer getDuration() {
		return duration;
	}
}
