package com.syviro.emc.common.dataobject.dcs.wifi;

import java.io.Serializable;

/**
 * One data unit of a Wifi command or reply: Fn and its parameter or result object.
 */
public class WifiItemData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * fn is a primitive, so an unset item reads as 0 rather than null.
	 */
	private int fn;
	private Object data;

	public int getFn() {
		return fn;
	}

	public void setFn(int fn) {
		this.fn = fn;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
