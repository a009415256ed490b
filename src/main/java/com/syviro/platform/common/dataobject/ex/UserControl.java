package com.syviro.platform.common.dataobject.ex;

import java.io.Serializable;

/**
 * Encrypted meter control request: random number and ESAM number from the authentication reply,
 * meter number and plain control data going in, ciphertext coming back.
 */
public class UserControl implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * inRand and inEsamNo come from the reply to an identity authentication, so that exchange has
	 * to finish before this request can be built.
	 */
	private String inRand;
	private String inEsamNo;
	private String inMeterNo;
	private String inData;
	/**
	 * Null until the reply fills it.
	 */
	private String outCipherText;

	public String getInRand() {
		return inRand;
	}

	public void setInRand(String inRand) {
		this.inRand = inRand;
	}

	public String getInEsamNo() {
		return inEsamNo;
	}

	public void setInEsamNo(String inEsamNo) {
		this.inEsamNo = inEsamNo;
	}

	public String getInMeterNo() {
		return inMeterNo;
	}

	public void setInMeterNo(String inMeterNo) {
		this.inMeterNo = inMeterNo;
	}

	public String getInData() {
		return inData;
	}

	public void setInData(String inData) {
		this.inData = inData;
	}

	public String getOutCipherText() {
		return outCipherText;
	}

	public void setOutCipherText(String outCipherText) {
		this.outCipherText = outCipherText;
	}
}
