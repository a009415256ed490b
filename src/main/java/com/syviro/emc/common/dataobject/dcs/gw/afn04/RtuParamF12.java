package com.syviro.emc.common.dataobject.dcs.gw.afn04;

import java.io.Serializable;
import java.util.List;

/**
 * AFN 04/0A F12: status input parameters, as lists of input numbers (1..8).
 */
public class RtuParamF12 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Input n (1..8) maps to bit n-1 of the state byte, e.g. [1, 3] gives 05H.
	 */
	private List<Integer> joinRounds; // inputs in use
	private List<Integer> openRounds; // inputs with normally open contacts

	public List<Integer> getJoinRounds() {
		return joinRounds;
	}

	public void setJoinRounds(List<Integer> joinRounds) {
		this.joinRounds = joinRounds;
	}

	public List<Integer> getOpenRounds() {
		return openRounds;
	}

	public void setOpenRounds(List<Integer> openRounds) {
		this.openRounds = openRounds;
	}
}
