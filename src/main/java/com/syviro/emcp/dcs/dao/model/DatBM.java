package com.syviro.emcp.dcs.dao.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Reading of one data item of a point (water, heat, ...), keyed by DatBMKey.
 */
public class DatBM extends DatBMKey {
	private static final long serialVersionUID = 1L;

	private Short energytype;
	private BigDecimal bm;
	private Date olddatatime;

	public Short getEnergytype() {
		return energytype;
	}

	public void setEnergytype(Short energytype) {
		this.energytype = energytype;
	}

	public BigDecimal getBm() {
		return bm;
	}

	public void setBm(BigDecimal bm) {
		this.bm = bm;
	}

	public Date getOlddatatime() {
		return olddatatime;
	}

	public void setOlddatatime(Date olddatatime) {
		this.olddatatime = olddatatime;
	}

	/**
	 * The row counts as valid only when it has a reading.
	 */
	public boolean ValidValue() {
		// A null energytype or olddatatime does not make the row invalid; only a null bm does. A
		// reading of zero still counts as valid.
		if (bm == null) {
			return false;
		}
		return true;
	}
}
