/*
 * Serializable command describing one switch operation on a customer meter point: which RTU and
 * point it targets, their protocol types, the meter address and security data, the packed comm
 * settings, and the disconnect mode, round and operation type. SwitchRecvService reads it after
 * decoding the message bytes. There, rtuProtocolid selects the protocol and disconnectmode chooses
 * terminal control (4) or a relayed meter command (2 or 3).
 */
package com.syviro.emcp.common.msg;

import java.io.Serializable;

/**
 * Every field is a wrapper type, so anything left unset stays null; SwitchRecvService unboxes
 * rtuProtocolid, disconnectmode, operatetype, comm and pointProtocolid, so a message sent to it
 * needs those filled in.
 */
public class CloseCustomerMsg implements Serializable{

	private static final long serialVersionUID = -3609790042295110345L;
	
	/**
	 * 终端ID
	 */
	private Integer rtuid;
	
	/**
	 * 测量点ID
	 */
	private Integer pointid;
	/**
	 * 终端规约类型
	 */
	private Short rtuProtocolid;
	
	/**
	 * 测量点规约类型
	 */
	private Short pointProtocolid;
	/**
	 * 客户表ID
	 */
	private Integer numberid;
	
	/**
	 * 表地址
	 */
	private String commaddr;
	
	/**
	 * 安全等级
	 */
	private String safetylevel;
	
	/**
	 * 通讯类型
	 */
	private Integer comm;
	
	/**
	 * 通讯端口
	 */
	private Integer port;
	
	/**
	 * 通讯速率
	 */
	private Integer rate;
	
	/**
	 * 终端地址
	 */
	private String rtucommaddr;
	
	/**
	 * 拉闸方式
	 */
	private Short disconnectmode;
	
	/**
	 * 轮次
	 */
	private Short round;
	
	/**
	 * 操作类型
	 */
	private Short operatetype;
	
	/**
	 * 安全密码
	 */
	private String safetypwd;

	/**
	 * In SwitchRecvService this becomes the fn of the terminal control item and the stored command
	 * type; a value of 1 gives power status 1 and a disconnect in the relayed path.
	 */
	public Short getOperatetype() {
		return operatetype;
	}

	public void setOperatetype(Short operatetype) {
		this.operatetype = operatetype;
	}

	/**
	 * Used as the pn of the control item when the terminal itself switches.
	 */
	public Short getRound() {
		return round;
	}

	public void setRound(Short round) {
		this.round = round;
	}

	public String getSafetypwd() {
		return safetypwd;
	}

	public void setSafetypwd(String safetypwd) {
		this.safetypwd = safetypwd;
	}

	/**
	 * Compared as 2, 3 or 4 in SwitchRecvService; any other value sends nothing.
	 */
	public Short getDisconnectmode() {
		return disconnectmode;
	}

	public void setDisconnectmode(Short disconnectmode) {
		this.disconnectmode = disconnectmode;
	}

	public String getRtucommaddr() {
		return rtucommaddr;
	}

	public void setRtucommaddr(String rtucommaddr) {
		this.rtucommaddr = rtucommaddr;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Integer getRate() {
		return rate;
	}

	public void setRate(Integer rate) {
		this.rate = rate;
	}

	/**
	 * Packed byte: in SwitchRecvService the first three characters of its 8-digit binary form give
	 * the baud rate code and the last five give the port.
	 */
	public Integer getComm() {
		return comm;
	}

	public void setComm(Integer comm) {
		this.comm = comm;
	}

	public String getSafetylevel() {
		return safetylevel;
	}

	public void setSafetylevel(String safetylevel) {
		this.safetylevel = safetylevel;
	}

	public String getCommaddr() {
		return commaddr;
	}

	public void setCommaddr(String commaddr) {
		this.commaddr = commaddr;
	}

	public Integer getRtuid() {
		return rtuid;
	}

	public void setRtuid(Integer rtuid) {
		this.rtuid = rtuid;
	}

	public Integer getPointid() {
		return pointid;
	}

	public void setPointid(Integer pointid) {
		this.pointid = pointid;
	}

	public Short getRtuProtocolid() {
		return rtuProtocolid;
	}

	public void setRtuProtocolid(Short rtuProtocolid) {
		this.rtuProtocolid = rtuProtocolid;
	}
	public Short getPointProtocolid() {
		return pointProtocolid;
	}
	public void setPointProtocolid(Short pointProtocolid) {
		this.pointProtocolid = pointProtocolid;
	}

	public Integer getNumberid() {
		return numberid;
	}

	public void setNumberid(Integer numberid) {
		this.numberid = numberid;
	}
	
}
