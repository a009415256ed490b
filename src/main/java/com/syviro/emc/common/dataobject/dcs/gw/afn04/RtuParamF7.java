/*
 * Plain Serializable bean for a terminal's own address, proxy and listening port, with one getter
 * and setter per field. Its numeric fields are primitives, so unset ones read as 0, while unset
 * strings read as null.
 */
package com.syviro.emc.common.dataobject.dcs.gw.afn04;

import java.io.Serializable;

/**
 * AFN 04/0A F7: terminal IP address, proxy and listening port.
 */
public class RtuParamF7 implements Serializable {

	/**
	 * Fixed id for Java serialization; a field added later comes back as 0 or null from an older
	 * stream.
	 */
	private static final long serialVersionUID = 1L;

	private String ip;
	private String mask;
	private String gateway;
	/**
	 * short, so a proxy type never set is 0, not null, and nothing here tells that 0 apart from an
	 * explicit 0.
	 */
	private short proxyType;
	private String proxyServerIp;
	/**
	 * int rather than short, since ports reach 65535 and a short stops at 32767.
	 */
	private int proxyServerPort;
	private short proxyServerConnType;
	private String proxyServerUsername;
	/**
	 * Kept as a plain String and returned unchanged by its getter.
	 */
	private String proxyServerPwd;
	private int listeningPort;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public short getProxyType() {
		return proxyType;
	}

	public void setProxyType(short proxyType) {
		this.proxyType = proxyType;
	}

	public String getProxyServerIp() {
		return proxyServerIp;
	}

	public void setProxyServerIp(String proxyServerIp) {
		this.proxyServerIp = proxyServerIp;
	}

	public int getProxyServerPort() {
		return proxyServerPort;
	}

	public void setProxyServerPort(int proxyServerPort) {
		this.proxyServerPort = proxyServerPort;
	}

	public short getProxyServerConnType() {
		return proxyServerConnType;
	}

	public void setProxyServerConnType(short proxyServerConnType) {
		this.proxyServerConnType = proxyServerConnType;
	}

	public String getProxyServerUsername() {
		return proxyServerUsername;
	}

	public void setProxyServerUsername(String proxyServerUsername) {
		this.proxyServerUsername = proxyServerUsername;
	}

	public String getProxyServerPwd() {
		return proxyServerPwd;
	}

	public void setProxyServerPwd(String proxyServerPwd) {
		this.proxyServerPwd = proxyServerPwd;
	}

	public int getListeningPort() {
		return listeningPort;
	}

	public void setListeningPort(int listeningPort) {
		this.listeningPort = listeningPort;
	}
}
