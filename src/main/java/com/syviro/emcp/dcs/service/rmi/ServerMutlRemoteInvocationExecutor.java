/*
 * Runs each incoming Spring remote invocation on a bounded thread pool and keeps the calling
 * thread waiting, up to timeOut seconds, for the outcome. init builds the pool from the configured
 * sizes and registers a JMX bean under jmxBeanName, and destroy undoes both, so the setters must
 * be called before init. invoke wraps the call and locks it, submits a
 * ServerRemoteInvocationRunnable through submitJob, and awaits its signal. It then rethrows the
 * stored outcome with its checked type, or returns it. Each submitted runnable sits in the cache
 * under a fresh sequence number until invoke finishes.
 */
package com.syviro.emcp.dcs.service.rmi;

import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.remoting.support.RemoteInvocationExecutor;
import org.springframework.util.Assert;

/**
 * <p>标题: RMI远程方法执行器（服务端）</p>
 *
 * <p>描述: 为服务端提供RMI调用的多线程执行器
 *
 *
 */
public class ServerMutlRemoteInvocationExecutor implements
        RemoteInvocationExecutor{
    // RMI线程池
    private ThreadPoolExecutor rmiServerPool;
    // 核心线程数
    private int corePoolSize;
    // 最大线程数
    private int maximumPoolSize;
    // 线程空闲时间
    private long keepAliveTime;
    // 任务队列容量
    private int queueSize;
    // 每个请求的超时时间
    private int timeOut;
    // jmx监视名称
    private String jmxBeanName;
    //序列号
    private AtomicInteger sequence = new AtomicInteger(0);
    //任务缓存
    private RunnableCache cache = new RunnableCache();
    
    /**
     * 初始函数
     * @throws MalformedObjectNameException
     * @throws NullPointerException
     * @throws InstanceAlreadyExistsException
     * @throws MBeanRegistrationException
     * @throws NotCompliantMBeanException
     */
    public void init() throws MalformedObjectNameException, NullPointerException,
            InstanceAlreadyExistsException, MBeanRegistrationException,
            NotCompliantMBeanException {
        //初始化线程池
        // 初始化有界队列，队列已满且无空闲线程时直接丢弃新任务
        BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>(queueSize);
        // 创建线程池
        setRmiServerPool(new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.DiscardPolicy()));
        //注册JMX实例
        MBeanServer beanServer = ManagementFactory.getPlatformMBeanServer();
        // jmxBeanName must be a valid ObjectName string, or MalformedObjectNameException is
        // thrown; registering the same name again without destroy throws
        // InstanceAlreadyExistsException.
        ObjectName objecName = new ObjectName(jmxBeanName);
        beanServer.registerMBean(new RmiThreadPoolManager(rmiServerPool), objecName);
    }

    /**
     * Spring destroy-method: stops the pool threads and removes the JMX entry, so that the
     * process can end and a new context can run init() again in the same JVM.
     */
    public void destroy() throws MalformedObjectNameException, MBeanRegistrationException,
            InstanceNotFoundException {
        // shutdown stops new jobs from being accepted but lets queued and running jobs finish, and
        // it returns without waiting for them.
        rmiServerPool.shutdown();
        ManagementFactory.getPlatformMBeanServer().unregisterMBean(new ObjectName(jmxBeanName));
    }

    /**
     * Blocks the caller for at most timeOut seconds. For example, with timeOut 30 a job that takes
     * 45 seconds ends here with an InvocationTargetException wrapping a TimeoutException. The job
     * itself keeps running in the pool and later writes a value that no caller reads.
     */
    @Override
    public Object invoke(RemoteInvocation invocation, Object targetObject)
            throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException {
        // Both checks throw IllegalArgumentException before any lock is taken or any job is
        // submitted.
        Assert.notNull(invocation, "RemoteInvocation must not be null");
        Assert.notNull(targetObject, "Target object must not be null");

        ServerMutlRemoteInvocation mutlRemoteInvocation = new ServerMutlRemoteInvocation(invocation);
        // 本次调用的序列号
        int seq = 0;
        // 获取锁
        mutlRemoteInvocation.getLock().lock();
        // The lock is taken before submission, and the worker's run() also locks, so the worker
        // cannot signal until await has released the lock. Without this order the signal could
        // come first, and the caller would sit out the full timeout.
        try {
            // 将任务提交至线程池
            seq = submitJob(mutlRemoteInvocation, targetObject);
            // 等待执行结果，设置超时
            if(!mutlRemoteInvocation.getHasResponse().await(timeOut,
                    TimeUnit.SECONDS)) {
                // await returns false when timeOut seconds pass with no signal.
                TimeoutException timeoutException = new TimeoutException("\ufffd\u07f3\u0333\ufffd\u02b1");
                throw new InvocationTargetException(timeoutException, jmxBeanName);
            }
            // 格式化返回
            if (mutlRemoteInvocation.getValue() instanceof NoSuchMethodException) {
                // The runnable stores caught exceptions as the value, so they are rethrown here
                // with their own checked type; any other value, null included, becomes the return
                // value.
                throw (NoSuchMethodException) mutlRemoteInvocation.getValue();
            } else if (mutlRemoteInvocation.getValue() instanceof IllegalAccessException) {
                throw (IllegalAccessException) mutlRemoteInvocation.getValue();
            }
            else if (mutlRemoteInvocation.getValue() instanceof InvocationTargetException) {
                throw (InvocationTargetException) mutlRemoteInvocation.getValue();
            }
            return mutlRemoteInvocation.getValue();
        } catch (InterruptedException e) {
            // An interrupt during the wait is wrapped like a timeout, with jmxBeanName as the
            // message.
            throw new InvocationTargetException(e, jmxBeanName);
        } catch (RejectedExecutionException e) {
            throw new InvocationTargetException(e, jmxBeanName);
        } finally {
            // 删除缓存
            cache.removeCache(seq);
            // 释放锁
            mutlRemoteInvocation.getLock().unlock();
        }
    }
    
    /**
     * Creates the runnable and hands it to the pool, then takes the next sequence number and
     * caches the runnable under it. When the queue of queueSize entries is full and all
     * maximumPoolSize threads are busy, DiscardPolicy drops the job with no exception, so invoke
     * learns of it only through its timeout.
     */
    public int submitJob(ServerMutlRemoteInvocation mutlRemoteInvocation, Object wrappedObject)
            throws RejectedExecutionException {
        ServerRemoteInvocationRunnable handler = new ServerRemoteInvocationRunnable(
                mutlRemoteInvocation, wrappedObject);
        // 将任务提交至线程池
        rmiServerPool.execute(handler);
        // incrementAndGet yields 1, 2, 3 and so on, so the 0 that invoke still holds when
        // submission throws never matches a cached entry.
        int seq = sequence.incrementAndGet();
        cache.addCache(seq, handler);
        return seq;
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public void setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
    }

    public int getMaximumPoolSize() {
        return maximumPoolSize;
    }

    public void setMaximumPoolSize(int maximumPoolSize) {
        this.maximumPoolSize = maximumPoolSize;
    }

    public long getKeepAliveTime() {
        return keepAliveTime;
    }

    /**
     * Counted in seconds; threads above corePoolSize end after sitting idle this long.
     */
    public void setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
    }

    public int getQueueSize() {
        return queueSize;
    }

    /**
     * Read only by init; changing it afterwards does not resize the queue that already exists.
     */
    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Counted in seconds, as passed to await with TimeUnit.SECONDS.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public ThreadPoolExecutor getRmiServerPool() {
        return rmiServerPool;
    }

    public void setRmiServerPool(ThreadPoolExecutor rmiServerPool) {
        this.rmiServerPool = rmiServerPool;
    }

    public String getJmxBeanName() {
        return jmxBeanName;
    }

    public void setJmxBeanName(String jmxBeanName) {
        this.jmxBeanName = jmxBeanName;
    }
}
