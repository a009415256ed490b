/*
 * Holds the settings for forwarding a frame transparently to a meter on a terminal port: the port,
 * the serial control word split into its bit fields, the whole-message and per-byte timeouts, and
 * the protocol and content the forwarded frame is built from. Every field is a nullable wrapper
 * with a plain get/set pair and no range checks, so nothing is validated here.
 */
package com.syviro.emc.common.dataobject.dcs.gw.afn10;

import java.io.Serializable;

/**
 * AFN 10 F1: transparent forwarding to a meter on a terminal port.
 */
public class TransitParamF1 implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short port;
	/**
	 * The three bits allow values 0 to 7, and the stop, parity and parity-type flags below are
	 * single bits, 0 or 1.
	 */
	private Short baudrate; // D7-D5 of the control word
	private Short stopbit; // D4
	private Short paritybit; // D3
	private Short paritytype; // D2
	/**
	 * Two bits, so 0 to 3.
	 */
	private Short databit; // D1-D0
	/**
	 * Read together with msgtimeoutunit: 5 means 5 s when the unit is 1 and 50 ms when it is 0.
	 */
	private Short msgtimeout;
	private Short msgtimeoutunit; // 1: seconds, 0: 10 ms
	/**
	 * For example, 3 means 30 ms between bytes.
	 */
	private Short bytetimeout; // in 10 ms
	private Short protocolid; // meter protocol of the forwarded frame, see MeterProtocolEnum
	/**
	 * Declared as Object, so a reader must cast it to the type it expects.
	 */
	private Object contentparam; // what the forwarded frame is built from (PointCommInfo)

	public Short getPort() {
		return port;
	}

	public void setPort(Short port) {
		this.port = port;
	}

	public Short getBaudrate() {
		return baudrate;
	}

	public void setBaudrate(Short baudrate) {
		this.baudrate = baudrate;
	}

	public Short getStopbit() {
		return stopbit;
	}

	public void setStopbit(Short stopbit) {
		this.stopbit = stopbit;
	}

	public Short getParitybit() {
		return paritybit;
	}

	public void setParitybit(Short paritybit) {
		this.paritybit = paritybit;
	}

	public Short getParitytype() {
		return paritytype;
	}

	public void setParitytype(Short paritytype) {
		this.paritytype = paritytype;
	}

	public Short getDatabit() {
		return databit;
	}

	public void setDatabit(Short databit) {
		this.databit = databit;
	}

	public Short getMsgtimeout() {
		return msgtimeout;
	}

	public void setMsgtimeout(Short msgtimeout) {
		this.msgtimeout = msgtimeout;
	}

	public Short getMsgtimeoutunit() {
		return msgtimeoutunit;
	}

	public void setMsgtimeoutunit(Short msgtimeoutunit) {
		this.msgtimeoutunit = msgtimeoutunit;
	}

	public Short getBytetimeout() {
		return bytetimeout;
	}

	public void setBytetimeout(Short bytetimeout) {
		this.bytetimeout = bytetimeout;
	}

	public Short getProtocolid() {
		return protocolid;
	}

	public void setProtocolid(Short protocolid) {
		this.protocolid = protocolid;
	}

	public Object getContentparam() {
		return contentparam;
	}

	public void setContentparam(Object contentparam) {
		this.contentparam = contentparam;
	}
}
