/*
 * Carries the registNo, operatorNo and factoryNo of a card meter clearing as a Serializable bean
 * with getters only; an unset field reads as null.
 */
package com.syviro.emc.common.dataobject.dcs.carde;

import java.io.Serializable;

/**
 * Card meter clearing.
 */
public class CardEClearZeroParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String registNo;
	private String operatorNo;
	private String factoryNo;

	public String getRegistNo() {
		return registNo;
	}

	public String getOperatorNo() {
		return operatorNo;
	}

	public String getFactoryNo() {
		return factoryNo;
	}
}
