package com.syviro.emc.common.constants.dcs.gw;

/**
 * Parity kind, D2 of the AFN 10 F1 communication control word (0 even, 1 odd).
 */
public enum ParityTypeEnum {
	/**
	 * 0 in D2 is even; it only has effect when D3 turns parity on.
	 */
	PARITY_BIT_EVEN((short) 0); // even parity

	private final short value;

	ParityTypeEnum(short value) {
		this.value = value;
	}

	public Short getShortValue() {
		return value;
	}
}
