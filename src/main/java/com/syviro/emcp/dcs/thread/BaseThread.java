/*
 * exitThread only sets a volatile flag, which the run loop must poll.
 */
package com.syviro.emcp.dcs.thread;

/**
 * 
 *    <b>功能：</b>DCS线程基类, bStopThread置位后线程退出 <br>
 */
public class BaseThread extends Thread {

	protected volatile boolean bStopThread = false;

	public void exitThread() {
		bStopThread = true;
	}
}
