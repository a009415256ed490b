/*
 * Pairs one Spring RemoteInvocation with a ReentrantLock, a Condition made from that lock, and a
 * slot for the outcome, so a caller thread and a worker thread can hand over a result. The worker
 * stores either the return value or a caught exception in value and signals hasResponse while it
 * holds the lock. The caller awaits that condition and then reads value.
 */
package com.syviro.emcp.dcs.service.rmi;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.remoting.support.RemoteInvocation;

/**
 * <p>标题: RMI调用包裹类(服务端对象)</p>
 *
 * <p>描述: 对于RemoteInvocation类进行了封装，在被调用远程方法执行完成后将结果值和并发锁参数保存在此对象中
 *
 *
 */
public class ServerMutlRemoteInvocation {
    // 并发锁
    private Lock lock = new ReentrantLock();
    // 响应的条件等待对象
    private Condition hasResponse = lock.newCondition();
    // 远程调用的包裹类
    private RemoteInvocation remoteInvocation;
    // 用于并发服务端RMI调用的返回参数
    private Object value;

    public ServerMutlRemoteInvocation(RemoteInvocation remoteInvocation) {
        this.remoteInvocation = remoteInvocation;
    }

    public Lock getLock() {
        return lock;
    }

    /**
     * Replacing the lock does not replace hasResponse, which stays bound to the lock it was made
     * from; await and signal on it need that original lock held.
     */
    public void setLock(Lock lock) {
        this.lock = lock;
    }

    public Condition getHasResponse() {
        return hasResponse;
    }

    public void setHasResponse(Condition hasResponse) {
        this.hasResponse = hasResponse;
    }

    public RemoteInvocation getRemoteInvocation() {
        return remoteInvocation;
    }

    public void setRemoteInvocation(RemoteInvocation remoteInvocation) {
        this.remoteInvocation = remoteInvocation;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

}
