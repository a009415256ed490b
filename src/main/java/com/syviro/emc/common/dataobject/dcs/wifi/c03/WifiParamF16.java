/*
 * Holds the Wifi F16 device address as text.
 */
package com.syviro.emc.common.dataobject.dcs.wifi.c03;

import java.io.Serializable;

/**
 * Wifi parameter F16: device address.
 */
public class WifiParamF16 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commaddr;

	public void setCommaddr(String commaddr) {
		this.commaddr = commaddr;
	}
}
