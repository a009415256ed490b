/*
 * Plain terminal row: configuration columns (address, protocol, collect scheme, two channel ids)
 * plus status values, all set and read through accessors without checks.
 */
package com.syviro.emcp.dcs.dao.model;

import java.util.Date;

/**
 * Terminal (concentrator) row; lastdatatime, onlinetime and chanid come from its status row.
 */
public class Rtu {
	private Integer rtuid;
	private String name;
	private String commaddr;
	private Short protocolid;
	/**
	 * Boxed, so it may be null besides any scheme number.
	 */
	private Integer schemeid;
	/**
	 * channelid1 and channelid2 are the terminal's two channels, matching Global.CHAN_NUM_PERRTU,
	 * which is 2.
	 */
	private Integer channelid1;
	private Integer channelid2;
	/**
	 * The Date values are stored and returned by reference, so changing one afterwards changes
	 * this row.
	 */
	private Date lastdatatime;
	private Date onlinetime;
	/**
	 * Set on its own; nothing here checks that it equals channelid1 or channelid2.
	 */
	private Integer chanid;

	public Integer getRtuid() {
		return rtuid;
	}

	public void setRtuid(Integer rtuid) {
		this.rtuid = rtuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommaddr() {
		return commaddr;
	}

	public void setCommaddr(String commaddr) {
		this.commaddr = commaddr;
	}

	public Short getProtocolid() {
		return protocolid;
	}

	public void setProtocolid(Short protocolid) {
		this.protocolid = protocolid;
	}

	public Integer getSchemeid() {
		return schemeid;
	}

	public void setSchemeid(Integer schemeid) {
		this.schemeid = schemeid;
	}

	public Integer getChannelid1() {
		return channelid1;
	}

	public void setChannelid1(Integer channelid1) {
		this.channelid1 = channelid1;
	}

	public Integer getChannelid2() {
		return channelid2;
	}

	public void setChannelid2(Integer channelid2) {
		this.channelid2 = channelid2;
	}

	public Date getLastdatatime() {
		return lastdatatime;
	}

	public void setLastdatatime(Date lastdatatime) {
		this.lastdatatime = lastdatatime;
	}

	public Date getOnlinetime() {
		return onlinetime;
	}

	public void setOnlinetime(Date onlinetime) {
		this.onlinetime = onlinetime;
	}

	public Integer getChanid() {
		return chanid;
	}

	public void setChanid(Integer chanid) {
		this.chanid = chanid;
	}
}
