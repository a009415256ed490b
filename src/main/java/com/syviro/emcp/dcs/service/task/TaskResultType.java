package com.syviro.emcp.dcs.service.task;

/**
 * Outcome of one step of task execution.
 */
public enum TaskResultType
{
    NOTDEAL,
    /** 执行成功 */
    EXEOK,
    /** 规约解释出错 */
    ERROR_EXPLAIN,
    /** 执行结束，调用下一个任务 */
    CALLNEXT,
    /** 执行继续 */
    CONTINUE,
    /** 无应答 */
    NOANSWER,
    /** 组帧出错 */
    ERROR_MAKEFRAME,
    /** 同步通道出错 */
    ERROR_DISCONNECT,
    /** RTU暂不可用,任务延迟 */
    RTUPAUSE,
    /** 执行任务规约后，以延迟方式执行下一个 */
    DATADELAY,
    /** 规约不作处理 */
    ERROR_NODEFINE,
    /** 清除任务 */
    TASKCLEAR,
    /** 任务中断 */
    TASKBREAK,
    /** 无空余通道 */
    NOCHAN,
    /** 无可用通道 */
    NOCANUSECHAN,
    /** 连接错误次数超限 */
    OVERLINK,
    /** 超时未收到回应，改发下一帧数据 */
    CHAN_TIMEOUT,
    /** 非本任务的回应 */
    NOTMYECHO;
}
