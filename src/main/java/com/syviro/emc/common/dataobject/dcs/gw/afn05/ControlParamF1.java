/*
 * Plain Serializable bean for the AFN 05 F1 trip values, with nullable Integer fields.
 */
package com.syviro.emc.common.dataobject.dcs.gw.afn05;

import java.io.Serializable;

/**
 * AFN 05 F1: remote trip.
 */
public class ControlParamF1 implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The 4-bit width allows 0..15; the setter stores any Integer, including null.
	 */
	private Integer delaytime; // alarm delay (4 bits)
	private Integer limittime; // power limit time (4 bits)

	public Integer getDelaytime() {
		return delaytime;
	}

	public void setDelaytime(Integer delaytime) {
		this.delaytime = delaytime;
	}

	public Integer getLimittime() {
		return limittime;
	}

	public void setLimittime(Integer limittime) {
		this.limittime = limittime;
	}
}
