/*
 * Three call states of a task: ready, waiting for a result, or skipped for the next task.
 */
package com.syviro.emcp.dcs.service.task;

public enum TaskStatusType
{
    /** 该任务可以作报文运算 */
    TOCALL,

    /** 该任务等待结果返回 */
    CALLWAITING,

    /** 该任务不再执行，需执行下一个任务 */
    CALLNEXT,
    ;
}
