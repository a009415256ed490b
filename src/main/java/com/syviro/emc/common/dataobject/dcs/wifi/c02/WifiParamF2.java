/*
 * Holds the Wifi F2 server address: the IP as text and the port as a number.
 */
package com.syviro.emc.common.dataobject.dcs.wifi.c02;

import java.io.Serializable;

/**
 * Wifi parameter F2: server IP address and port.
 */
public class WifiParamF2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ip;
	/**
	 * A primitive int, so it reads 0 until set, while ip reads null.
	 */
	private int port;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
