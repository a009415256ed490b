/*
 * Holds the latest purchase of a point: when it happened, the running purchase count and the
 * amount. It uses nullable wrappers and plain accessors, with no check that the count or the
 * amount is positive.
 */
package com.syviro.emc.model.dat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Latest purchase of a point: time, purchase count and amount.
 */
public class DatPowerPurchaseReal implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pointid;
	private Date datatime;
	private Integer purchasetimes;
	/**
	 * BigDecimal keeps the amount exact, with none of the rounding of a float or double.
	 */
	private BigDecimal purchasevalue;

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

	public Integer getPurchasetimes() {
		return purchasetimes;
	}

	public void setPurchasetimes(Integer purchasetimes) {
		this.purchasetimes = purchasetimes;
	}

	public BigDecimal getPurchasevalue() {
		return purchasevalue;
	}

	public void setPurchasevalue(BigDecimal purchasevalue) {
		this.purchasevalue = purchasevalue;
	}
}
