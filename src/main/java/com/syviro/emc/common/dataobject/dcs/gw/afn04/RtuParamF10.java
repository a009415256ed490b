package com.syviro.emc.common.dataobject.dcs.gw.afn04;

import java.io.Serializable;

/**
 * AFN 04/0A F10: configuration of one meter / AC sampling device.
 */
public class RtuParamF10 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * devid and pn each take two bytes in the frame.
	 */
	private int devid; // device number
	private int pn; // measuring point number
	/**
	 * This is the 3-bit code, 0..7, not the baud rate itself.
	 */
	private int rate; // baud rate code (3 bits)
	/**
	 * 5 bits, so 0..31.
	 */
	private int port; // port number (5 bits)
	/**
	 * Takes MeterProtocolEnum codes, e.g. 30 for 645-2007.
	 */
	private int protocol; // communication protocol type
	private String commaddr;
	private String commpwd;
	private short tarrifnum; // number of tariffs
	private short integernum; // integer digits of the reading
	private short decimalnum; // decimal digits of the reading
	private String repeatercommaddr; // collector address
	/**
	 * User class first, then meter class, e.g. "12" is user class 1, meter class 2.
	 */
	private String type; // user class and meter class, two hex digits

	public int getDevid() {
		return devid;
	}

	public void setDevid(int devid) {
		this.devid = devid;
	}

	public int getPn() {
		return pn;
	}

	public void setPn(int pn) {
		this.pn = pn;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public String getCommaddr() {
		return commaddr;
	}

	public void setCommaddr(String commaddr) {
		this.commaddr = commaddr;
	}

	public String getCommpwd() {
		return commpwd;
	}

	public void setCommpwd(String commpwd) {
		this.commpwd = commpwd;
	}

	public short getTarrifnum() {
		return tarrifnum;
	}

	public void setTarrifnum(short tarrifnum) {
		this.tarrifnum = tarrifnum;
	}

	public short getIntegernum() {
		return integernum;
	}

	public void setIntegernum(short integernum) {
		this.integernum = integernum;
	}

	public short getDecimalnum() {
		return decimalnum;
	}

	public void setDecimalnum(short decimalnum) {
		this.decimalnum = decimalnum;
	}

	public String getRepeatercommaddr() {
		return repeatercommaddr;
	}

	public void setRepeatercommaddr(String repeatercommaddr) {
		this.repeatercommaddr = repeatercommaddr;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
