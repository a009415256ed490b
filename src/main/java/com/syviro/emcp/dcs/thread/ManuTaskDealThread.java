/*
 * Keeps a reference to the main thread; its run method does nothing and returns.
 */
package com.syviro.emcp.dcs.thread;

public class ManuTaskDealThread extends BaseThread {

	private MainThread mainThread = null;

	public ManuTaskDealThread(MainThread thread) {
		mainThread = thread;
	}

	@Override
	public void run() {
	}
}
