package com.syviro.emc.common.msg.dcs;

/**
 * The result of a DCS command, kept in the result cache under the command id.
 */
public class MsgDcsResult extends MsgDcsBase {

	private static final long serialVersionUID = 1L;

	/**
	 * 是否成功
	 */
	private boolean success;

	/**
	 * 结果描述
	 */
	private String message;

	/**
	 * 发送报文
	 */
	private String sendMsg;

	/**
	 * 接收报文
	 */
	private String receiveMsg;

	public boolean isSuccess() {
		return success;
	}

	/**
	 * success defaults to false, so a result never set reads as failed.
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The frames sent and received are kept as text beside the outcome.
	 */
	public void setSendMsg(String sendMsg) {
		this.sendMsg = sendMsg;
	}

	public void setReceiveMsg(String receiveMsg) {
		this.receiveMsg = receiveMsg;
	}
}
