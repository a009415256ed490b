package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.Map;

/**
 * One alarm/event of a meter behind a low-voltage concentrator: meter address, time, alarm code and
 * the data sent with it (daMap, keyed by DI or name).
 */
public class LowPointALRData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String commaddress;
	/**
	 * The time is held as five separate strings rather than a Date. No field is checked or
	 * combined here.
	 */
	private String year;
	private String mon;
	private String day;
	private String hour;
	private String min;
	private String alr;//告警编码,4位十六进制
	/**
	 * daMap is stored as passed, not copied. It stays null until set.
	 */
	private Map<String, String> daMap;

	public void setCommaddress(String commaddress) {
		this.commaddress = commaddress;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public void setMon(String mon) {
		this.mon = mon;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public String getAlr() {
		return alr;
	}
	public void setAlr(String alr) {
		this.alr = alr;
	}
	public void setDaMap(Map<String, String> daMap) {
		this.daMap = daMap;
	}
}
