/*
 * Serializable snapshot of one communication channel: its id, name, open or closed status, channel
 * type, the RTU bound to it, send and receive counters and last receive time. It offers plain
 * getters and setters with no checks; RtuVO points back through its currentChannel, so the two
 * objects can form a reference cycle, which Java serialization keeps intact.
 */
package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.Date;

public class ChannelVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Numeric key of the channel; the setter accepts any int with no range check.
	 */
	int channelid;
	
	String name;
	
	//通道状态   通道的状态，定义：1：打开 0：已关闭
	int status;
	
	// 通道所关联的RTU     关联的测量终端的终端ID
	RtuVO currentRtu;
	
	// 通道发送消息的个数  通道自打开后发送命令的条数
	long sendCounts;
	
	// 通道接收消息的个数  通道自打开后从终端接收的消息条数
	long recvCounts;

	// 通道类型   通道类型，0：串口， 1：TCP
	int channeltype;
	
	//通道最后一次通讯时间  通道接收消息的最后时间
	Date lastCommTime;

	/**
	 * Every accessor is final, so a subclass cannot change how these fields are read or written.
	 */
	public final int getChannelid() {
		return channelid;
	}

	public final void setChannelid(int channelid) {
		this.channelid = channelid;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}


	public final RtuVO getCurrentRtu() {
		return currentRtu;
	}

	public final void setCurrentRtu(RtuVO currentRtu) {
		this.currentRtu = currentRtu;
	}

	public final long getSendCounts() {
		return sendCounts;
	}

	public final void setSendCounts(long sendCounts) {
		this.sendCounts = sendCounts;
	}

	public final long getRecvCounts() {
		return recvCounts;
	}

	public final void setRecvCounts(long recvCounts) {
		this.recvCounts = recvCounts;
	}

	public final int getChanneltype() {
		return channeltype;
	}

	public final void setChanneltype(int channeltype) {
		this.channeltype = channeltype;
	}

	public final Date getLastCommTime() {
		return lastCommTime;
	}

	public final void setLastCommTime(Date lastCommTime) {
		this.lastCommTime = lastCommTime;
	}

	
}
