/*
 * Plain Serializable bean with a getter and setter per field. The ports are int primitives, so an
 * unset port reads as 0, while an unset string reads as null.
 */
package com.syviro.emc.common.dataobject.dcs.gw.afn04;

import java.io.Serializable;

/**
 * AFN 04/0A F3: master station IP addresses, ports and APN.
 */
public class RtuParamF3 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ip; // main address, dotted
	/**
	 * int covers the full port range 0..65535, which a short (max 32767) could not.
	 */
	private int port;
	private String ip2; // backup address, dotted
	private int port2;
	private String apn;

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

	public String getIp2() {
		return ip2;
	}

	public void setIp2(String ip2) {
		this.ip2 = ip2;
	}

	public int getPort2() {
		return port2;
	}

	public void setPort2(int port2) {
		this.port2 = port2;
	}

	public String getApn() {
		return apn;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}
}
