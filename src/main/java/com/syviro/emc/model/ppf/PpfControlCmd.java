/*
 * Records one prepayment switch command for a point: when it was issued and its type, the
 * operation type and time, and the result code. The fields are nullable wrappers with plain
 * accessors.
 */
package com.syviro.emc.model.ppf;

import java.io.Serializable;
import java.util.Date;

/**
 * Prepayment control command record (switch off / on) with its result.
 */
public class PpfControlCmd implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pointid;
	/**
	 * cmdtime is when the command was issued and operatetime is when the operation was done, so
	 * the two can differ.
	 */
	private Date cmdtime;
	private Short cmdtype;
	private Short operatetype;
	private Date operatetime;
	/**
	 * Result code as a Short; it may stay null until a result is recorded.
	 */
	private Short result;

	public Integer getPointid() {
		return pointid;
	}

	public void setPointid(Integer pointid) {
		this.pointid = pointid;
	}

	public Date getCmdtime() {
		return cmdtime;
	}

	public void setCmdtime(Date cmdtime) {
		this.cmdtime = cmdtime;
	}

	public Short getCmdtype() {
		return cmdtype;
	}

	public void setCmdtype(Short cmdtype) {
		this.cmdtype = cmdtype;
	}

	public Short getOperatetype() {
		return operatetype;
	}

	public void setOperatetype(Short operatetype) {
		this.operatetype = operatetype;
	}

	public Date getOperatetime() {
		return operatetime;
	}

	public void setOperatetime(Date operatetime) {
		this.operatetime = operatetime;
	}

	public Short getResult() {
		return result;
	}

	public void setResult(Short result) {
		this.result = result;
	}
}
