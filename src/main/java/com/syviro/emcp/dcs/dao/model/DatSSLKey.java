/*
 * Serializable holder of an instantaneous value row's key: point, data item and time, set and read
 * through plain accessors without checks.
 */
package com.syviro.emcp.dcs.dao.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Key of an instantaneous value row: point, data item and data time.
 */
public class DatSSLKey implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pointid;
	private Short dataitem;
	/**
	 * Kept by reference; changing the Date afterwards changes the key.
	 */
	private Date datatime;

	public Integer getPointid() {
		return pointid;
	}

	public void setPointid(Integer pointid) {
		this.pointid = pointid;
	}

	public Short getDataitem() {
		return dataitem;
	}

	public void setDataitem(Short dataitem) {
		this.dataitem = dataitem;
	}

	public Date getDatatime() {
		return datatime;
	}

	public void setDatatime(Date datatime) {
		this.datatime = datatime;
	}
}
