/*
 * Collects the card meter data written back after a purchase as a Serializable bean; it has
 * setters and no getters.
 */
package com.syviro.emc.common.dataobject.dcs.carde;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Card meter data written back after a purchase.
 */
public class CardECallData implements Serializable {

	/**
	 * Fixed id for Java serialization; a stream written under another id fails to read with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Energy figures are BigDecimal, which keeps decimal digits exactly: 0.1 stays 0.1 rather than
	 * the nearest double.
	 */
	private BigDecimal surplusEnergy;
	private BigDecimal totalBuyEnergy;
	private BigDecimal totalUseEnergy;
	private BigDecimal overdrawEnergy;
	private String factoryNo;
	private String meterStatus;
	/**
	 * Integer, so a constant never set stays null rather than 0.
	 */
	private Integer meterConstant;
	private BigDecimal limitP;
	private BigDecimal lastBuyEnergy;
	private Integer buyCount;
	private String meterNo;

	/**
	 * Stores the reference as given; BigDecimal is immutable, so sharing it with the caller cannot
	 * change this object.
	 */
	public void setSurplusEnergy(BigDecimal surplusEnergy) {
		this.surplusEnergy = surplusEnergy;
	}

	public void setTotalBuyEnergy(BigDecimal totalBuyEnergy) {
		this.totalBuyEnergy = totalBuyEnergy;
	}

	public void setTotalUseEnergy(BigDecimal totalUseEnergy) {
		this.totalUseEnergy = totalUseEnergy;
	}

	public void setOverdrawEnergy(BigDecimal overdrawEnergy) {
		this.overdrawEnergy = overdrawEnergy;
	}

	public void setFactoryNo(String factoryNo) {
		this.factoryNo = factoryNo;
	}

	public void setMeterStatus(String meterStatus) {
		this.meterStatus = meterStatus;
	}

	public void setMeterConstant(Integer meterConstant) {
		this.meterConstant = meterConstant;
	}

	public void setLimitP(BigDecimal limitP) {
		this.limitP = limitP;
	}

	public void setLastBuyEnergy(BigDecimal lastBuyEnergy) {
		this.lastBuyEnergy = lastBuyEnergy;
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}

	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}
}
