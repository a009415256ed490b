package com.syviro.emcp.dcs.service.task;

import java.util.Arrays;
import java.util.Date;

/**
 * One task queued on a terminal: its id, attributes, state and, for a transparent task, the
 * frame to send as it is.
 */
public class TaskItem
{
	private final int id;
	private final TaskAttribute taskAttribute;
	private final TaskStatus taskStatus = new TaskStatus();
	/**
	 * Set when the item is constructed, so the timeout counts from creation and not from the first
	 * send.
	 */
	private final Date createTime = new Date();
	/** a transparent task sends msg unchanged instead of a frame made by the protocol */
	private boolean transparent = false;
	private byte[] msg;

	public TaskItem(TaskAttribute taskAttribute, int id)
	{
		this.taskAttribute = taskAttribute;
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public TaskAttribute getTaskAttribute()
	{
		return taskAttribute;
	}

	public TaskStatus getTaskStatus()
	{
		return taskStatus;
	}

	/**
	 * True when more than maxTimeout seconds have passed from the task's creation to now.
	 */
	public boolean isTimeOut(Date now)
	{
		// The comparison is strict. With maxTimeout 60, exactly 60 000 ms gives false and 60 001
		// ms gives true.
		return now.getTime() - createTime.getTime() > taskAttribute.getMaxTimeout() * 1000L;
	}

	public boolean isTransparent()
	{
		return transparent;
	}

	public void setTransparent(boolean transparent)
	{
		this.transparent = transparent;
	}

	public byte[] getMsg()
	{
		return msg;
	}

	/**
	 * Keeps a copy of the first len bytes of msg.
	 */
	public void setMsg(byte[] msg, int len)
	{
		// copyOf pads with zero bytes when len exceeds msg.length and throws on a negative len.
		// Later writes to the caller's array do not reach this copy.
		this.msg = Arrays.copyOf(msg, len);
	}
}
