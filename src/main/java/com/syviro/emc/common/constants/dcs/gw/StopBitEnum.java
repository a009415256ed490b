package com.syviro.emc.common.constants.dcs.gw;

/**
 * Stop bits, D4 of the AFN 10 F1 communication control word (0: 1 stop bit, 1: 2 stop bits).
 */
public enum StopBitEnum {
	/**
	 * D4 is 0 here, so this setting adds 0 to the control word.
	 */
	STOP_BIT_1((short) 0); // 1 stop bit

	private final short value;

	StopBitEnum(short value) {
		this.value = value;
	}

	public Short getShortValue() {
		return value;
	}
}
