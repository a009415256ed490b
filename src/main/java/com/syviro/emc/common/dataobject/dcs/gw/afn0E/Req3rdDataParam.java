package com.syviro.emc.common.dataobject.dcs.gw.afn0E;

import java.io.Serializable;

/**
 * AFN 0E: event pointers of a class 3 data request.
 */
public class Req3rdDataParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * pm and pn together select the range of events read. Both stay null until set.
	 */
	private Integer pm; // start pointer
	private Integer pn; // end pointer

	public Integer getPm() {
		return pm;
	}

	public Integer getPn() {
		return pn;
	}
}
