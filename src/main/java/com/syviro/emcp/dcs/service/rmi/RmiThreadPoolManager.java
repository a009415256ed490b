/*
 * Exposes a ThreadPoolExecutor's load through the MBean interface. Each getter reads the pool live
 * on every call, so two reads can disagree.
 */
package com.syviro.emcp.dcs.service.rmi;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * JMX监视: RMI服务端线程池
 */
public class RmiThreadPoolManager implements RmiThreadPoolManagerMBean {

	private final ThreadPoolExecutor pool;

	public RmiThreadPoolManager(ThreadPoolExecutor pool) {
		this.pool = pool;
	}

	public int getActiveCount() {
		return pool.getActiveCount();
	}

	public int getPoolSize() {
		return pool.getPoolSize();
	}

	public int getQueueSize() {
		return pool.getQueue().size();
	}

	public long getCompletedTaskCount() {
		return pool.getCompletedTaskCount();
	}
}
