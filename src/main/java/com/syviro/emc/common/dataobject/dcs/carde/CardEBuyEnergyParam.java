/*
 * Carries the input of a card meter account opening or energy purchase as a Serializable bean; it
 * has getters only, so this class itself never changes a field.
 */
package com.syviro.emc.common.dataobject.dcs.carde;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Card meter account opening or energy purchase.
 */
public class CardEBuyEnergyParam implements Serializable {

	/**
	 * Java serialization checks this id against the stream; a mismatch makes reading fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String meterNo;
	private BigDecimal buyEnergy;
	/**
	 * Integer, so a missing count reads back as null, not 0.
	 */
	private Integer buyCount;
	private BigDecimal alarmEnergy;
	private BigDecimal hoardEnergy;
	private BigDecimal creditEnergy;
	private BigDecimal limitP;
	private String customerNo;
	private String registNo;
	private String operatorNo;

	public String getMeterNo() {
		return meterNo;
	}

	public BigDecimal getBuyEnergy() {
		return buyEnergy;
	}

	public Integer getBuyCount() {
		return buyCount;
	}

	public BigDecimal getAlarmEnergy() {
		return alarmEnergy;
	}

	public BigDecimal getHoardEnergy() {
		return hoardEnergy;
	}

	public BigDecimal getCreditEnergy() {
		return creditEnergy;
	}

	public BigDecimal getLimitP() {
		return limitP;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public String getRegistNo() {
		return registNo;
	}

	public String getOperatorNo() {
		return operatorNo;
	}
}
