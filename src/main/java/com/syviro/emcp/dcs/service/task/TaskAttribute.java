package com.syviro.emcp.dcs.service.task;

import com.syviro.emcp.dcs.dao.model.ProfileDetail;

import java.util.Date;
import java.util.List;

/**
 * What a task reads: its type, limits, terminal, data class or code and time range.
 */
public class TaskAttribute
{
	/**
	 * Plain mutable holder with no checks: numbers start at 0 and references start at null until
	 * they are set.
	 */
	private TaskType taskType;
	/** times the task may be assigned before it is dropped */
	private int maxAssignTimes;
	/** frames sent for one assignment before it counts as unanswered */
	private int maxSendTimes;
	/** seconds after creation when the task counts as timed out */
	private long maxTimeout;
	/**
	 * The terminal the task belongs to.
	 */
	private long rtuID;
	private int dataClass;
	private String dataCode;
	private int profilePeriod;
	private Date beginTime;
	private Date endTime;
	/** time of the newest data read so far */
	private Date lastDataTime;
	private long beginPoint;
	private List<ProfileDetail> profileDetailList;

	public TaskType getTaskType()
	{
		return taskType;
	}

	public void setTaskType(TaskType taskType)
	{
		this.taskType = taskType;
	}

	public int getMaxAssignTimes()
	{
		return maxAssignTimes;
	}

	public void setMaxAssignTimes(int maxAssignTimes)
	{
		this.maxAssignTimes = maxAssignTimes;
	}

	public int getMaxSendTimes()
	{
		return maxSendTimes;
	}

	public void setMaxSendTimes(int maxSendTimes)
	{
		this.maxSendTimes = maxSendTimes;
	}

	/**
	 * Seconds, not milliseconds: TaskItem.isTimeOut multiplies this by 1000, so 60 means one
	 * minute after the item was created.
	 */
	public long getMaxTimeout()
	{
		return maxTimeout;
	}

	public void setMaxTimeout(long maxTimeout)
	{
		this.maxTimeout = maxTimeout;
	}

	public long getRtuID()
	{
		return rtuID;
	}

	public void setRtuID(long rtuID)
	{
		this.rtuID = rtuID;
	}

	public int getDataClass()
	{
		return dataClass;
	}

	public void setDataClass(int dataClass)
	{
		this.dataClass = dataClass;
	}

	public String getDataCode()
	{
		return dataCode;
	}

	public void setDataCode(String dataCode)
	{
		this.dataCode = dataCode;
	}

	public void setProfilePeriod(int profilePeriod)
	{
		this.profilePeriod = profilePeriod;
	}

	public Date getBeginTime()
	{
		return beginTime;
	}

	public void setBeginTime(Date beginTime)
	{
		this.beginTime = beginTime;
	}

	public Date getEndTime()
	{
		return endTime;
	}

	public void setEndTime(Date endTime)
	{
		this.endTime = endTime;
	}

	/**
	 * Null until the first data read is recorded.
	 */
	public Date getLastDataTime()
	{
		return lastDataTime;
	}

	public void setLastDataTime(Date lastDataTime)
	{
		this.lastDataTime = lastDataTime;
	}

	public long getBeginPoint()
	{
		return beginPoint;
	}

	public void setBeginPoint(long beginPoint)
	{
		this.beginPoint = beginPoint;
	}

	public void setProfileDetailList(List<ProfileDetail> profileDetailList)
	{
		this.profileDetailList = profileDetailList;
	}
}
