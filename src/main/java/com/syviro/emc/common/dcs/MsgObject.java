/*
 * Serializable record of one message frame: its id, its type, its direction, its raw bytes and its
 * time.
 */
package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.Date;

public class MsgObject implements Serializable {
	private static final long serialVersionUID = 1L;

	int id = 0;
	
	// 消息的类型  0：向下的，1：向上的
	int type;

	// 消息的方向  0：发送   1：接收
	byte direction = 0;

	byte[] msg;

	Date msgTime;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}


	public final byte getDirection() {
		return direction;
	}

	public final void setDirection(byte direction) {
		this.direction = direction;
	}

	/**
	 * Returns the internal array itself, not a copy, so writes to it change this object.
	 */
	public final byte[] getMsg() {
		return msg;
	}

	/**
	 * Null or empty input is ignored and leaves any earlier bytes in place; otherwise the bytes
	 * are copied, so later changes to the caller's array do not reach this object.
	 */
	public final void setMsg(byte[] msg) {
		if(msg == null || msg.length == 0)
			return;
		
		this.msg = new byte[msg.length];
		System.arraycopy(msg, 0, this.msg, 0, msg.length);
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final Date getMsgTime() {
		return msgTime;
	}

	public final void setMsgTime(Date msgTime) {
		this.msgTime = msgTime;
	}
}
