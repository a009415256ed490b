package com.syviro.emc.common.dcs;

/**
 * One entry of a protocol's DI-name table: a data item identifier and its display name.
 */
public class DataType {
	/**
	 * Plain holder; both fields stay null until set.
	 */
	private String di;
	private String name;

	public String getDi() {
		return di;
	}
	public void setDi(String di) {
		this.di = di;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
