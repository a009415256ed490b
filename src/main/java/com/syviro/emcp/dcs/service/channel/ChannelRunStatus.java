package com.syviro.emcp.dcs.service.channel;

import java.util.Date;

/**
 * 通道运行状态: link status, link wait counter, fail counters, last receive time and the in-use
 * flag of one channel.
 */
public class ChannelRunStatus {
	// 链路状态
	private volatile LinkStatus linkStatus = LinkStatus.IDEL;
	// 等待建立物理连接的剩余计数(通道线程周期)
	private volatile long linkWaitTimeout;
	// 建立连接失败次数
	private volatile long linkFailCounts;
	// 接收失败次数
	private volatile long recvFailCounts;
	// 最近一次收包时间
	private volatile Date lastRecvTime;
	// 是否已被终端使用
	private volatile boolean use;

	public LinkStatus getLinkStatus() {
		return linkStatus;
	}

	public void setLinkStatus(LinkStatus linkStatus) {
		this.linkStatus = linkStatus;
	}

	public long getLinkWaitTimeout() {
		return linkWaitTimeout;
	}

	public void setLinkWaitTimeout(long linkWaitTimeout) {
		this.linkWaitTimeout = linkWaitTimeout;
	}

	/**
	 * Counts the link wait down by one; returns true when it has just reached zero.
	 */
	boolean decreaseLinkWaitTimeout() {
		// A counter at zero or below stays there and reports false, so the zero edge fires only
		// once per setLinkWaitTimeout.
		if (linkWaitTimeout <= 0)
			return false;
		// Example: a wait of 3 gives false, false, then true over three calls, and false after
		// that.
		return --linkWaitTimeout == 0;
	}

	public void setLinkFailCounts(long linkFailCounts) {
		this.linkFailCounts = linkFailCounts;
	}

	public long getLinkFailCounts() {
		return linkFailCounts;
	}

	public void addLinkFailCounts() {
		linkFailCounts++;
	}

	public void addRecvFailCounts() {
		recvFailCounts++;
	}

	public Date getLastRecvTime() {
		return lastRecvTime;
	}

	public void setLastRecvTime(Date lastRecvTime) {
		this.lastRecvTime = lastRecvTime;
	}

	public boolean isUse() {
		return use;
	}

	public void setUse(boolean use) {
		this.use = use;
	}
}
