package com.syviro.emcp.dcs.server;

/**
 * Settings of the DCS, filled by DCSService from config/dcs.properties at start.
 */
public class DCSConfig {

	/**
	 * DCSService.start replaces this instance; until then it holds 0 thread counts and a null
	 * locale.
	 */
	public static DCSConfig sysConfig = new DCSConfig();

	/** upper bound of device manager threads */
	private int devmanthreadnum;
	/** upper bound of channel manager threads */
	private int commthreadnum;
	/** locale of the console texts, e.g. zh_CN */
	private String locale;

	public int getDevmanthreadnum() {
		return devmanthreadnum;
	}

	public void setDevmanthreadnum(int devmanthreadnum) {
		this.devmanthreadnum = devmanthreadnum;
	}

	public int getCommthreadnum() {
		return commthreadnum;
	}

	public void setCommthreadnum(int commthreadnum) {
		this.commthreadnum = commthreadnum;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}
}
