package com.syviro.emcp.dcs.service.task;

/**
 * Execution state of a task: how often it was called and the result of the last step.
 */
public class TaskStatus
{
	private int callTimes = 0;
	/**
	 * A new task starts not dealt with and with zero calls. callTimes only ever grows.
	 */
	private TaskResultType exeResult = TaskResultType.NOTDEAL;

	public int getCallTimes()
	{
		return callTimes;
	}

	public void addCallTimes()
	{
		callTimes++;
	}

	public TaskResultType getExeResult()
	{
		return exeResult;
	}

	public void setExeResult(TaskResultType exeResult)
	{
		this.exeResult = exeResult;
	}
}
