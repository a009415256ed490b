package com.syviro.emc.common.dataobject.dcs.gw.afn04;

import java.io.Serializable;
import java.util.List;

/**
 * AFN 04/0A F9: event record configuration, as lists of ERC numbers (1..64).
 */
public class RtuParamF9 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ERC n (1..64) maps to bit n-1 of the eight-byte field, e.g. ERC 1 and ERC 9 give 01H in
	 * bytes 1 and 2.
	 */
	private List<Integer> effectErcList; // ERCs that are recorded
	private List<Integer> importantErcList; // ERCs that are important events

	public List<Integer> getEffectErcList() {
		return effectErcList;
	}

	public void setEffectErcList(List<Integer> effectErcList) {
		this.effectErcList = effectErcList;
	}

	public List<Integer> getImportantErcList() {
		return importantErcList;
	}

	public void setImportantErcList(List<Integer> importantErcList) {
		this.importantErcList = importantErcList;
	}
}
