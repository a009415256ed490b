package com.syviro.emcp.dcs.dao.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Key of an instantaneous electric value row: point and data time.
 */
public class DatPowerSSLKey implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike DatSSLKey there is no data item, so all six phase values share one row per point and
	 * time.
	 */
	private Integer pointid;
	private Date datatime;

	public Integer getPointid() {
		return pointid;
	}

	public void setPointid(Integer pointid) {
		this.pointid = pointid;
	}

	public Date getDatatime() {
		return datatime;
	}

	public void setDatatime(Date datatime) {
		this.datatime = datatime;
	}
}
