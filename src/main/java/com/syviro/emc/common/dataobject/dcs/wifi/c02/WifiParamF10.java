/*
 * Holds the single Wifi F10 report cycle as a nullable Short with a plain get/set pair.
 */
package com.syviro.emc.common.dataobject.dcs.wifi.c02;

import java.io.Serializable;

/**
 * Wifi parameter F10: parameter report cycle.
 */
public class WifiParamF10 implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short reportcycle;

	public Short getReportcycle() {
		return reportcycle;
	}

	public void setReportcycle(Short reportcycle) {
		this.reportcycle = reportcycle;
	}
}
