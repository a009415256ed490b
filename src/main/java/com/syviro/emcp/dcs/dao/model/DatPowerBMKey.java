/*
 * Serializable holder of the four key columns of a meter reading row, set and read through plain
 * accessors without any checks.
 */
package com.syviro.emcp.dcs.dao.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Key of a meter reading row: point, data time, phase and tariff.
 */
public class DatPowerBMKey implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pointid;
	/**
	 * The Date is kept by reference, so a caller that changes it afterwards also changes this key.
	 */
	private Date datatime;
	private Short phasetype;
	private Short tarriftypeid;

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

	public Short getPhasetype() {
		return phasetype;
	}

	public void setPhasetype(Short phasetype) {
		this.phasetype = phasetype;
	}

	public Short getTarriftypeid() {
		return tarriftypeid;
	}

	public void setTarriftypeid(Short tarriftypeid) {
		this.tarriftypeid = tarriftypeid;
	}
}
