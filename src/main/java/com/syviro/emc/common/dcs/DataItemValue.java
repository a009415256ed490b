package com.syviro.emc.common.dcs;

import java.io.Serializable;

/**
 * One decoded data item of a measuring point: its data identifier, the raw bytes it was read
 * from and the texts the protocol parsers make of them.
 */
public class DataItemValue implements Serializable {
	private static final long serialVersionUID = 1L;

	// 数据标识 (hex code of the item, or the Fn as a decimal string)
	private String di;
	// 数据项名称
	private String itemName;
	// 带名称的显示值
	private String stringValue;
	// 仅值本身的显示值
	private String simpleStringValue;
	// 原始字节的十六进制串
	private String charValue;
	private String unit;
	/**
	 * valid defaults to false until a parser sets it.
	 */
	private boolean valid;
	// 原始字节及其长度(即本项在报文中占用的字节数)
	private byte[] byteValue;
	/**
	 * byteLen is only set together with byteValue, so it stays 0 until setByteValue is called.
	 */
	private int byteLen;

	public String getDi() {
		return di;
	}

	public void setDi(String di) {
		this.di = di;
	}

	/** A 2-byte data identifier is kept as its 4-digit hex text. */
	public void setDi(char di) {
		// The char's 16 bits print as four upper-case hex digits: (char) 0x9010 gives "9010".
		this.di = String.format("%04X", (int) di);
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public String getSimpleStringValue() {
		return simpleStringValue;
	}

	public void setSimpleStringValue(String simpleStringValue) {
		this.simpleStringValue = simpleStringValue;
	}

	public void setCharValue(String charValue) {
		this.charValue = charValue;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public byte[] getByteValue() {
		return byteValue;
	}

	/** Copies len bytes of buf from offset from; byteLen becomes len. */
	public void setByteValue(byte[] buf, int from, int len) {
		// A fresh array, so later changes to buf do not reach this item. This throws if from + len
		// passes the end of buf.
		byteValue = new byte[len];
		System.arraycopy(buf, from, byteValue, 0, len);
		byteLen = len;
	}

	public int getByteLen() {
		return byteLen;
	}
}
