/*
 * Holds one command queued for a sleeping device: its id, command type, status and execution time,
 * all nullable wrappers with plain accessors.
 */
package com.syviro.emc.model.obj;

import java.io.Serializable;
import java.util.Date;

/**
 * Command queued for a sleeping device (terminal or point); status 0 waits, 1 is done.
 */
public class ObjSleepCmd implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private Short cmdtype;
	private Short status;
	/**
	 * May stay null while the command has not been executed, since nothing here sets it.
	 */
	private Date executetime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Short getCmdtype() {
		return cmdtype;
	}

	public void setCmdtype(Short cmdtype) {
		this.cmdtype = cmdtype;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public Date getExecutetime() {
		return executetime;
	}

	public void setExecutetime(Date executetime) {
		this.executetime = executetime;
	}
}
