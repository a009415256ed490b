package com.syviro.platform.common.dataobject.ex;

import java.io.Serializable;

/**
 * Meter identity authentication record: the meter number going in, the random number and
 * ciphertext coming back from the encryption machine.
 */
public class IdentityAuth implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The in fields are request values. The out fields are null until the reply fills them.
	 */
	private String inMeterNo;
	private String outRand;
	private String outCipherText;

	public String getInMeterNo() {
		return inMeterNo;
	}

	public void setInMeterNo(String inMeterNo) {
		this.inMeterNo = inMeterNo;
	}

	public String getOutRand() {
		return outRand;
	}

	public void setOutRand(String outRand) {
		this.outRand = outRand;
	}

	public String getOutCipherText() {
		return outCipherText;
	}

	public void setOutCipherText(String outCipherText) {
		this.outCipherText = outCipherText;
	}
}
