package com.syviro.emcp.dcs.dao.model;

/**
 * Data code of one data type in one protocol.
 */
public class ProtocolData extends ProtocolDataKey {
	/**
	 * The key fields come from ProtocolDataKey; only the code is held here.
	 */
	private String datacode;

	public String getDatacode() {
		return datacode;
	}

	public void setDatacode(String datacode) {
		this.datacode = datacode;
	}
}
