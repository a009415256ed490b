/*
 * Describes one terminal task as a serializable value: which terminal it belongs to, its type,
 * whether it forwards a raw frame, and the data class, code, start point and time range it reads.
 * The fields are package-private, so classes in this package can set them without the accessors.
 * The accessors are final and do no checks.
 */
package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.Date;

/**
 * A task of a terminal as shown to and added by the operator UI over RMI.
 */
public class TaskVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so it reads 0 until set, as do rtuid, type, dataClass and beginPoint.
	 */
	int taskid;
	// 终端ID
	int rtuid;
	// 任务类型 (TaskType value 1-5)
	int type;
	// 是否透明转发任务
	boolean transparent;
	// 透明转发的报文
	byte[] msg;
	/**
	 * Data class and data code say what the task reads, and beginPoint gives the start as a long.
	 */
	int dataClass;
	String dataCode;
	long beginPoint;
	/**
	 * Both times may stay null, because nothing here sets defaults.
	 */
	Date beginTime;
	Date endTime;

	public final int getTaskid() {
		return taskid;
	}

	public final void setTaskid(int taskid) {
		this.taskid = taskid;
	}

	public final int getRtuid() {
		return rtuid;
	}

	public final void setRtuid(int rtuid) {
		this.rtuid = rtuid;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final boolean isTransparent() {
		return transparent;
	}

	public final void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	public final byte[] getMsg() {
		return msg;
	}

	/**
	 * Stores the caller's array itself, so later changes to it show through getMsg.
	 */
	public final void setMsg(byte[] msg) {
		this.msg = msg;
	}

	public final int getDataClass() {
		return dataClass;
	}

	public final void setDataClass(int dataClass) {
		this.dataClass = dataClass;
	}

	public final String getDataCode() {
		return dataCode;
	}

	public final void setDataCode(String dataCode) {
		this.dataCode = dataCode;
	}

	public final long getBeginPoint() {
		return beginPoint;
	}

	public final void setBeginPoint(long beginPoint) {
		this.beginPoint = beginPoint;
	}

	public final Date getBeginTime() {
		return beginTime;
	}

	public final void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public final Date getEndTime() {
		return endTime;
	}

	public final void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
