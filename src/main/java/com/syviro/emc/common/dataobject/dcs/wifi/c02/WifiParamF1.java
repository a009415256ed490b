/*
 * Holds the four Wifi F1 settings: heartbeat cycle, maximum connections, response timeout and send
 * count. Each is a nullable Short with a plain get/set pair and no range checks.
 */
package com.syviro.emc.common.dataobject.dcs.wifi.c02;

import java.io.Serializable;

/**
 * Wifi parameter F1: heartbeat, connections, timeouts and resends.
 */
public class WifiParamF1 implements Serializable {

	/**
	 * Kept at 1 so that serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Short heartbeatCycle;
	private Short con; // maximum connections
	private Short responseTimes;
	private Short sendCount;

	public Short getHeartbeatCycle() {
		return heartbeatCycle;
	}

	public void setHeartbeatCycle(Short heartbeatCycle) {
		this.heartbeatCycle = heartbeatCycle;
	}

	public Short getCon() {
		return con;
	}

	public void setCon(Short con) {
		this.con = con;
	}

	public Short getResponseTimes() {
		return responseTimes;
	}

	public void setResponseTimes(Short responseTimes) {
		this.responseTimes = responseTimes;
	}

	public Short getSendCount() {
		return sendCount;
	}

	public void setSendCount(Short sendCount) {
		this.sendCount = sendCount;
	}
}
