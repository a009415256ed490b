/*
 * Holds the Wifi F9 mode as a single nullable Short code.
 */
package com.syviro.emc.common.dataobject.dcs.wifi.c02;

import java.io.Serializable;

/**
 * Wifi parameter F9: mode.
 */
public class WifiParamF9 implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short type;

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}
}
