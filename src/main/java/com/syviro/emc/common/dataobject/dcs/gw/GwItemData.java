package com.syviro.emc.common.dataobject.dcs.gw;

import java.io.Serializable;

/**
 * One data unit of a GW 376.1 command or reply: Fn, Pn and the Fn's parameter or result object.
 */
public class GwItemData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fn and Pn are primitive ints, so an unset one is 0; in 376.1 a Pn of 0 addresses the
	 * terminal itself.
	 */
	private int fn;
	private int pn;
	private Object data; // parameter bean, list of beans or parsed result of this Fn

	public int getFn() {
		return fn;
	}

	public void setFn(int fn) {
		this.fn = fn;
	}

	public int getPn() {
		return pn;
	}

	public void setPn(int pn) {
		this.pn = pn;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
