package com.syviro.emc.common.msg.dcs;

import java.io.Serializable;

/**
 * Fields shared by a DCS command sent by the platform and the result returned for it.
 */
public abstract class MsgDcsBase implements Serializable {

	/**
	 * Subclasses cross process boundaries. Changing this ID breaks reading objects written with
	 * the old one.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 命令流水号
	 */
	private String cmdid;

	/**
	 * 命令类型 (AFN / command code of the protocol)
	 */
	private Integer cmdtype;

	/**
	 * 终端ID
	 */
	private Integer rtuid;

	/**
	 * 终端规约ID
	 */
	private Short protocolid;

	/**
	 * 命令或结果的数据项 (List of GwItemData for GW_09, a WifiItemData for Wifi)
	 */
	private Object data;

	public String getCmdid() {
		return cmdid;
	}

	public void setCmdid(String cmdid) {
		this.cmdid = cmdid;
	}

	public Integer getCmdtype() {
		return cmdtype;
	}

	public void setCmdtype(Integer cmdtype) {
		this.cmdtype = cmdtype;
	}

	public Integer getRtuid() {
		return rtuid;
	}

	public void setRtuid(Integer rtuid) {
		this.rtuid = rtuid;
	}

	public Short getProtocolid() {
		return protocolid;
	}

	public void setProtocolid(Short protocolid) {
		this.protocolid = protocolid;
	}

	public Object getData() {
		return data;
	}

	/**
	 * The value must be Serializable, along with everything it holds, or writing the message
	 * fails.
	 */
	public void setData(Object data) {
		this.data = data;
	}
}
