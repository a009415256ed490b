package com.syviro.emc.common.dataobject.dcs.gw;

import java.io.Serializable;
import java.util.Map;

/**
 * One data unit read from a terminal (class 1, 2, 3 data): text and, for some Fn, named values.
 */
public class ReqDataComm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;
	/**
	 * The setter keeps the map passed in, not a copy, so later changes by the caller show here.
	 */
	private Map<String, Object> data;

	public void setValue(String value) {
		this.value = value;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}
}
