package com.syviro.emc.common.constants.dcs.gw;

/**
 * Data bits, D1-D0 of the AFN 10 F1 communication control word (0..3: 5..8 bits).
 */
public enum DataBitEnum {
	/**
	 * The codes run 0..3 for 5..8 bits, so 3 means 5 + 3 = 8 bits.
	 */
	DATA_BIT_8((short) 3); // 8 data bits

	private final short value;

	DataBitEnum(short value) {
		this.value = value;
	}

	public Short getShortValue() {
		return value;
	}
}
