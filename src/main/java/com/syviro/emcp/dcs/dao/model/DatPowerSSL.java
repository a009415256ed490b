/*
 * Adds the three phase voltages and currents to the point-and-time key inherited from
 * DatPowerSSLKey; ValidValue tells whether the row holds any measurement at all.
 */
package com.syviro.emcp.dcs.dao.model;

import java.math.BigDecimal;

/**
 * Phase voltages and currents of a point at one time, keyed by DatPowerSSLKey.
 */
public class DatPowerSSL extends DatPowerSSLKey {
	private static final long serialVersionUID = 1L;

	/**
	 * Each value may stay null when that phase was not read; the nulls alone decide ValidValue.
	 */
	private BigDecimal ua;
	private BigDecimal ub;
	private BigDecimal uc;
	private BigDecimal ia;
	private BigDecimal ib;
	private BigDecimal ic;

	public BigDecimal getUa() {
		return ua;
	}

	public void setUa(BigDecimal ua) {
		this.ua = ua;
	}

	public BigDecimal getUb() {
		return ub;
	}

	public void setUb(BigDecimal ub) {
		this.ub = ub;
	}

	public BigDecimal getUc() {
		return uc;
	}

	public void setUc(BigDecimal uc) {
		this.uc = uc;
	}

	public BigDecimal getIa() {
		return ia;
	}

	public void setIa(BigDecimal ia) {
		this.ia = ia;
	}

	public BigDecimal getIb() {
		return ib;
	}

	public void setIb(BigDecimal ib) {
		this.ib = ib;
	}

	public BigDecimal getIc() {
		return ic;
	}

	public void setIc(BigDecimal ic) {
		this.ic = ic;
	}

	/**
	 * False only when every voltage and current is null.
	 */
	public boolean ValidValue() {
		// With ua set and the other five null, this condition fails and the row counts as valid.
		if (ua == null && ub == null && uc == null && ia == null && ib == null && ic == null) {
			return false;
		}
		return true;
	}
}
