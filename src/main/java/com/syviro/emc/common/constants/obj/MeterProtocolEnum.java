package com.syviro.emc.common.constants.obj;

/**
 * Meter protocol of a measuring point; the codes are the protocol types of AFN 04 F10.
 */
public enum MeterProtocolEnum {
	/**
	 * Codes are not contiguous (1, 30, 32); they go as given into the F10 protocol field.
	 */
	PROTOCOL_645_1997(1), // DL/T 645-1997
	PROTOCOL_645_2007(30), // DL/T 645-2007
	PROTOCOL_188_2004(32); // CJ/T 188-2004

	private final int value;

	MeterProtocolEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
