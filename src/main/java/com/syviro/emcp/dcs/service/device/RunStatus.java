/*
 * Holds the mutable runtime state of one RTU: the progress of its current task (command indexes,
 * data pointers, reply countdown and read count), link-retry bookkeeping, and traffic counters and
 * times. The accessors read and write the fields directly with no locking. Callers drive the two
 * countdowns by calling decreaseCurTaskWaitTimeOut and getNextLinkTimeout repeatedly. The add
 * methods raise a counter by one.
 */
package com.syviro.emcp.dcs.service.device;

import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.service.task.TaskStatusType;

import java.util.Date;

/**
 * RTU运行状态，<br>
 * 记录任务当前状态，当前执行到的指令和数据内容指针等
 */
public class RunStatus {
	
    // 当前任务等待应答的超时计数器
    volatile long curTaskWaitTimeOut;
    // 数据内容截读次数
    volatile long curTaskReadTimes;
    // 发送任务时使用的任务包描述
    volatile TaskStatusType curTaskStatus =TaskStatusType.TOCALL;
    // 当前发送任务指令分类索引
    volatile int sendedCmd;
    // 待发送的任务指令索引
    volatile int nextCmd;
    // 当前发送任务数据内容指针
    volatile long sendedFCounter;
    // 下次待发送的数据内容指针
    volatile long nextFCounter;
    // 是否使用
    byte haveUse;
    // 电平信号,低电平(0)，高电平(1)
    byte curCommErr;
    // 上次电平信号,低电平(0)，高电平(1)
    byte lastCommErr;
    // 最近一次收包时间
    Date lastRecvTime;
    // 最近一次发包时间
    Date lastSendTime;
    // 任务状态
    volatile RtuStatus rtuStatus = RtuStatus.IDLE;
    // 对此RTU总的收包数
    long recvCounts;
    // 当前RTU下次连接时间超时计数器
    long nextLinkTimeout;
    // RTU连接失败次数
    long linkChansFailCounts;
    // 重试次数
    long[] retryTimes = new long[Global.CHAN_NUM_PERRTU];
    // 对此RTU总的收包字节数
    long recvNum;
    // 对此RTU总的发包字节数
    long sendNum;

    /**
     * Leaves every counter at zero, both Dates null and retryTimes sized to Global.CHAN_NUM_PERRTU
     * with all zeros; task status starts at TOCALL and RTU status at IDLE.
     */
    public RunStatus() {
    }

    public final long getCurTaskWaitTimeOut() {
        return curTaskWaitTimeOut;
    }

    /**
     * Counts down by one per call with no lower bound, so calls made after zero is reached give
     * negative values.
     */
    public void decreaseCurTaskWaitTimeOut() {
        curTaskWaitTimeOut--;

    }

    public final void setCurTaskWaitTimeOut(long curTaskWaitTimeOut) {
        this.curTaskWaitTimeOut = curTaskWaitTimeOut;
    }

    public final long getCurTaskReadTimes() {
        return curTaskReadTimes;
    }

    public final void setCurTaskReadTimes(long curTaskReadTimes) {
        this.curTaskReadTimes = curTaskReadTimes;
    }

    public final TaskStatusType getCurTaskStatus() {
        return curTaskStatus;
    }

    public final void setCurTaskStatus(TaskStatusType curTaskStatus) {
        this.curTaskStatus = curTaskStatus;
    }

    public final int getSendedCmd() {
        return sendedCmd;
    }

    public final void setSendedCmd(int sendedCmd) {
        this.sendedCmd = sendedCmd;
    }

    public final int getNextCmd() {
        return nextCmd;
    }

    public final void setNextCmd(int nextCmd) {
        this.nextCmd = nextCmd;
    }

    public final long getSendedFCounter() {
        return sendedFCounter;
    }

    public final void setSendedFCounter(long sendedFCounter) {
        this.sendedFCounter = sendedFCounter;
    }

    public final long getNextFCounter() {
        return nextFCounter;
    }

    public final void setNextFCounter(long nextFCounter) {
        this.nextFCounter = nextFCounter;
    }

    public final byte getHaveUse() {
        return haveUse;
    }

    public final void setHaveUse(byte haveUse) {
        this.haveUse = haveUse;
    }

    public final byte getCurCommErr() {
        return curCommErr;
    }

    public final void setCurCommErr(byte curCommErr) {
        this.curCommErr = curCommErr;
    }

    public final byte getLastCommErr() {
        return lastCommErr;
    }

    public final void setLastCommErr(byte lastCommErr) {
        this.lastCommErr = lastCommErr;
    }

    public final Date getLastRecvTime() {
        return lastRecvTime;
    }

    public final void setLastRecvTime(Date lastRecvTime) {
        this.lastRecvTime = lastRecvTime;
    }

    public final Date getLastSendTime() {
        return lastSendTime;
    }

    public final void setLastSendTime(Date lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public final RtuStatus getRtuStatus() {
        return rtuStatus;
    }

    public final void setRtuStatus(RtuStatus rtuStatus) {
        this.rtuStatus = rtuStatus;
    }

    public final long getRecvCounts() {
        return recvCounts;
    }

    public final void setRecvCounts(long recvCounts) {
        this.recvCounts = recvCounts;
    }

    // 返回当前计数值，大于0时同时递减
    public final long getNextLinkTimeout() {
        // The post-decrement returns the value before it drops. A stored 3 returns 3 and leaves 2,
        // and a stored 1 returns 1 and leaves 0. Zero or negative values come back unchanged, so
        // polling sees each positive value once and then 0 on every later call.
        if (nextLinkTimeout > 0) {
            return nextLinkTimeout--;
        }
        return nextLinkTimeout;
    }

    public final void setNextLinkTimeout(long nextLinkTimeout) {
        this.nextLinkTimeout = nextLinkTimeout;
    }

    public final long getLinkChansFailCounts() {
        return linkChansFailCounts;
    }

    public final void setLinkChansFailCounts(long linkChansFailCounts) {
        this.linkChansFailCounts = linkChansFailCounts;
    }

    /**
     * Returns the held array itself, not a copy, so writes into it change this object's retry
     * counts.
     */
    public final long[] getRetryTimes() {
        return retryTimes;
    }

    /**
     * Replaces the whole array reference that the indexed setRetryTimes and getRetryTimes use.
     */
    public final void setRetryTimes(long[] retryTimes) {
        this.retryTimes = retryTimes;
    }

    public final long getRecvNum() {
        return recvNum;
    }

    public final void setRecvNum(long recvNum) {
        this.recvNum = recvNum; 
    }

    public final long getSendNum() {
        return sendNum;
    }

    public final void setSendNum(long sendNum) {
        this.sendNum = sendNum;
    }

    /**
     * Raises the link-failure count by one; setLinkChansFailCounts is the only way to reset it.
     */
    public void addLinkFailCounts() {
        linkChansFailCounts++;
    }

    public void setRetryTimes(int index, long useTimes) {
        // An index at or above Global.CHAN_NUM_PERRTU is ignored with no error; a negative index
        // is not checked and throws ArrayIndexOutOfBoundsException on the write.
        if (index >= Global.CHAN_NUM_PERRTU){
            return;
        }
        retryTimes[index] = useTimes;
    }

    public long getRetryTimes(int index) {
        // Uses the same upper bound as the setter: an index at or above the channel count reads as
        // 0 instead of throwing, so such a channel looks like one with no retries.
        if (index < Global.CHAN_NUM_PERRTU) {
            return retryTimes[index];
        }
        return 0;
    }

    public void addRecvCounts() {
        // 对此RTU总的收包数 累加，在收取一包数据后加一
        recvCounts++;

    }

    /**
     * Raises curTaskReadTimes by one; setCurTaskReadTimes is how it is reset.
     */
    public void addCurTaskReadTimes() {
        curTaskReadTimes++;

    }

}
