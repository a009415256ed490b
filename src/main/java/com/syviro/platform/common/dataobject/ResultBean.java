package com.syviro.platform.common.dataobject;

import java.io.Serializable;

/**
 * Outcome of an external call: a success flag and the returned data.
 */
public class ResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;
	/**
	 * data must itself be serializable, or serializing this bean fails.
	 */
	private Object data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
