package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Data of one meter behind a low-voltage concentrator; the decoded items are kept in dataMap by key.
 */
public class MeterCommData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String commaddress;
	private int number;//电能表号,-1表示未知
	/**
	 * The date parts are plain ints, so unset values read 0 rather than null.
	 */
	private int year;
	private int month;
	private int day;
	private int days;
	/**
	 * Created empty and never replaced; callers fill it through getDataMap.
	 */
	private Map<String, String> dataMap = new HashMap<String, String>();

	public void setCommaddress(String commaddress) {
		this.commaddress = commaddress;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setDays(int days) {
		this.days = days;
	}
	public Map<String, String> getDataMap() {
		return dataMap;
	}
}
