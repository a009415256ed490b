/*
 * Read-only JMX attributes: active threads, pool size, queued tasks and completed tasks.
 */
package com.syviro.emcp.dcs.service.rmi;

/**
 * JMX监视接口: RMI线程池状态
 */
public interface RmiThreadPoolManagerMBean {

	int getActiveCount();

	int getPoolSize();

	int getQueueSize();

	long getCompletedTaskCount();
}
