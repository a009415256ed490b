/*
 * Executes one wrapped remote invocation on a pool thread and hands its outcome back through the
 * wrapper's lock and condition. run locks and calls invoke on the target, then stores either the
 * return value or one of three checked reflection exceptions as the value. It then signals
 * hasResponse and unlocks, which wakes the waiting caller in the executor.
 */
package com.syviro.emcp.dcs.service.rmi;

import java.lang.reflect.InvocationTargetException;

import org.springframework.remoting.support.RemoteInvocation;

/**
 * <p>标题: 远程调用的线程任务类(服务端对象)</p>
 *
 * <p>描述: 服务端接收到客户端远程调用后，如果RMI服务器为多线程机制，将提供此类执行远程调用
 *         此类是一个具体的线程任务实体类
 *
 *
 */
public class ServerRemoteInvocationRunnable implements Runnable{

    // RMI调用的调用包裹类
    private ServerMutlRemoteInvocation mutlRemoteInvocation;
    // 具体调用的目标对象
    private Object targetObject;

    public ServerRemoteInvocationRunnable(ServerMutlRemoteInvocation mutlRemoteInvocation,
            Object targetObject){
        this.mutlRemoteInvocation = mutlRemoteInvocation;
        this.targetObject = targetObject;
    }

    @Override
    public void run() {
        // 持有锁
        mutlRemoteInvocation.getLock().lock();
        // Holding the lock is required by signal below. It also makes the value written here
        // visible to the caller once the caller reacquires the lock after await.
        try {
            // 调用远程方法
            RemoteInvocation invocation = mutlRemoteInvocation.getRemoteInvocation();
            mutlRemoteInvocation.setValue(invocation.invoke(targetObject));
        } catch (NoSuchMethodException ex) {
            mutlRemoteInvocation.setValue(ex);
        } catch (IllegalAccessException ex) {
            mutlRemoteInvocation.setValue(ex);
        } catch (InvocationTargetException ex) {
            mutlRemoteInvocation.setValue(ex);
        }
        finally{
            // 返回执行结果
            mutlRemoteInvocation.getHasResponse().signal();
            // Unlocking after the signal lets the awaiting caller reacquire the lock and return.
            // Because signal sits in finally, it also fires when invoke throws an unchecked
            // exception, which is not stored, so the caller then returns a null value.
            mutlRemoteInvocation.getLock().unlock();
        }
    }
}
