package com.syviro.emc.common.constants.dcs.wifi;

/**
 * Function codes of the Wifi protocol.
 */
public enum WifiCmdCodeEnum {
	/**
	 * Code 9 is written in decimal, unlike the hex AFN codes.
	 */
	CMD_DATA_TRANSMIT(9); // data forwarding to the meter

	private final int value;

	WifiCmdCodeEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
