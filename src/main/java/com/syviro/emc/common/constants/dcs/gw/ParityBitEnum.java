package com.syviro.emc.common.constants.dcs.gw;

/**
 * Parity present or not, D3 of the AFN 10 F1 communication control word.
 */
public enum ParityBitEnum {
	/**
	 * 1 in D3 turns parity on; D2 (ParityTypeEnum) then picks even or odd.
	 */
	PARITY_TYPE_HAVE((short) 1); // with parity

	private final short value;

	ParityBitEnum(short value) {
		this.value = value;
	}

	public Short getShortValue() {
		return value;
	}
}
