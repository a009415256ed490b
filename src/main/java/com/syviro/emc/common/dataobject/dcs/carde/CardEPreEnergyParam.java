/*
 * Carries the input of a card meter energy preset as a Serializable bean with getters only. It
 * shares alarmEnergy, hoardEnergy, creditEnergy, limitP, registNo and operatorNo with
 * CardEBuyEnergyParam but has no buyEnergy, buyCount or customerNo.
 */
package com.syviro.emc.common.dataobject.dcs.carde;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Card meter energy preset.
 */
public class CardEPreEnergyParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String meterNo;
	/**
	 * BigDecimal keeps the amounts exact; null means no value.
	 */
	private BigDecimal alarmEnergy;
	private BigDecimal hoardEnergy;
	private BigDecimal creditEnergy;
	private BigDecimal limitP;
	private String registNo;
	private String operatorNo;

	public String getMeterNo() {
		return meterNo;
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

	public String getRegistNo() {
		return registNo;
	}

	public String getOperatorNo() {
		return operatorNo;
	}
}
