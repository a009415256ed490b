/*
 * Serializable snapshot of one measuring terminal: its id, vendor name, address, online status,
 * bound channel, counters, last communication time and task count. The accessors are final and do
 * no checks. currentChannel links to a ChannelVO whose currentRtu may link back to this object.
 */
package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.Date;

public class RtuVO implements Serializable{

	/**
	 * Fixed serial version id; changing it stops objects serialized under the old id from loading.
	 */
	private static final long serialVersionUID = 4857862248767337199L;

	int deviceid;
	// 终端的厂家
	String deviceName;
	// 终端的地址
	String commAddr;
	// 终端的状态  1：在线 0：不在线
	int status;
	
	// 终端所关联的通道
	ChannelVO currentChannel;
	
	// 测量终端终端向子设备发送数据的条数
	long sendCounts;
	
	// 测量终端终端从子设备接收数据报文的条数
	long recvCounts;
	
	// 测量终端最后一次通讯时间
	// 每返回一条有效的数据报文，就需要更新此数据库对象
	Date lastCommTime;
	
	/**
	 * Number of tasks for this terminal; this class only stores and returns it.
	 */
	int taskCounts;
	
	

	public final int getTaskCounts() {
		return taskCounts;
	}

	public final void setTaskCounts(int taskCounts) {
		this.taskCounts = taskCounts;
	}

	public final int getDeviceid() {
		return deviceid;
	}

	public final void setDeviceid(int deviceid) {
		this.deviceid = deviceid;
	}

	public final String getDeviceName() {
		return deviceName;
	}

	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public final String getCommAddr() {
		return commAddr;
	}

	public final void setCommAddr(String commAddr) {
		this.commAddr = commAddr;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final ChannelVO getCurrentChannel() {
		return currentChannel;
	}

	public final void setCurrentChannel(ChannelVO currentChannel) {
		this.currentChannel = currentChannel;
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

	public final Date getLastCommTime() {
		return lastCommTime;
	}

	public final void setLastCommTime(Date lastCommTime) {
		this.lastCommTime = lastCommTime;
	}


}
