package com.syviro.emc.common.dcs;

/**
 * One entry of a protocol's alarm table: an alarm code (DI) and its display name.
 */
public class AlarmType {
	private String di;
	/**
	 * name has a setter but no getter in this class.
	 */
	private String name;

	public String getDi() {
		return di;
	}
	public void setDi(String di) {
		this.di = di;
	}
	public void setName(String name) {
		this.name = name;
	}
}
