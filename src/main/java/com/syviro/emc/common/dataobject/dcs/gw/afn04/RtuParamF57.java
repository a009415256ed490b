package com.syviro.emc.common.dataobject.dcs.gw.afn04;

import java.io.Serializable;
import java.util.List;

/**
 * AFN 04/0A F57: sound alarm allowed, as a list of bit numbers (0..23).
 */
public class RtuParamF57 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Bit n (0..23) of the three-byte field, e.g. [0, 9] gives 01H in byte 1 and 02H in byte 2.
	 */
	private List<Integer> allowAlarmList;

	public List<Integer> getAllowAlarmList() {
		return allowAlarmList;
	}

	public void setAllowAlarmList(List<Integer> allowAlarmList) {
		this.allowAlarmList = allowAlarmList;
	}
}
