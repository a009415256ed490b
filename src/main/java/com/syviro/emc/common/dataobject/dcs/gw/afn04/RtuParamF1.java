package com.syviro.emc.common.dataobject.dcs.gw.afn04;

import java.io.Serializable;

/**
 * AFN 04/0A F1: terminal uplink communication port parameters.
 */
public class RtuParamF1 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * RTS delay and start delay fit one byte each, 0..255.
	 */
	private short rts; // RTS delay
	private short startDelayTimes; // transmit start delay
	/**
	 * 12 bits, so 0..4095; it shares two bytes with sendCount in the frame.
	 */
	private short responseTimes; // response timeout (12 bits)
	/**
	 * 2 bits, so 0..3.
	 */
	private short sendCount; // resend count (2 bits)
	/**
	 * 3 bits, so 0..7.
	 */
	private short con; // master station confirm flags (3 bits)
	/**
	 * One byte, so 0..255 minutes.
	 */
	private short heartbeatCycle; // heartbeat cycle in minutes

	public short getRts() {
		return rts;
	}

	public void setRts(short rts) {
		this.rts = rts;
	}

	public short getStartDelayTimes() {
		return startDelayTimes;
	}

	public void setStartDelayTimes(short startDelayTimes) {
		this.startDelayTimes = startDelayTimes;
	}

	public short getResponseTimes() {
		return responseTimes;
	}

	public void setResponseTimes(short responseTimes) {
		this.responseTimes = responseTimes;
	}

	public short getSendCount() {
		return sendCount;
	}

	public void setSendCount(short sendCount) {
		this.sendCount = sendCount;
	}

	public short getCon() {
		return con;
	}

	public void setCon(short con) {
		this.con = con;
	}

	public short getHeartbeatCycle() {
		return heartbeatCycle;
	}

	public void setHeartbeatCycle(short heartbeatCycle) {
		this.heartbeatCycle = heartbeatCycle;
	}
}
