/*
 * Keeps Runnables in a thread-safe map keyed by an int sequence number; callers on several threads
 * may add and remove entries at once.
 */
package com.syviro.emcp.dcs.service.rmi;

import java.util.concurrent.ConcurrentHashMap;

public class RunnableCache {

	// 按调用序列号缓存的任务
	private ConcurrentHashMap<Integer, Runnable> cache=new ConcurrentHashMap<Integer, Runnable>();
	
	/**
     * 将任务实例存入缓存
     * @param sequence
     * @param task
     */
    public void addCache(int sequence, Runnable task) {
        // A repeated sequence number replaces the earlier entry.
        cache.put(sequence, task);
    }

    /**
     * 将任务实例从缓存中删除
     * @param sequence
     */
    public void removeCache(int sequence) {
        // Removing a sequence number that was never added does nothing.
        cache.remove(sequence);
    }
}
