package com.syviro.emc.common.constants.dcs.gw;

/**
 * Application function codes (AFN) of Q/GDW 376.1.
 */
public enum GwAfnEnum {
	AFN_CONFIRM_CMD(0x00), // confirm / deny
	AFN_RESET_CMD(0x01), // reset
	AFN_SETUP_PARAM(0x04), // set parameters
	AFN_CONTROL_CMD(0x05), // control command
	AFN_CALL_PARAM(0x0A), // query parameters
	AFN_REQ_TASK_DATA(0x0B), // request task data
	AFN_REQ_1ST_DATA(0x0C), // request class 1 data
	AFN_REQ_2ND_DATA(0x0D), // request class 2 data
	AFN_REQ_3RD_DATA(0x0E), // request class 3 data
	AFN_DATA_TRANSMIT(0x10); // data forwarding

	/**
	 * Codes are not contiguous: 02H, 03H and 06H to 09H have no constant, so lookup gives null for
	 * them.
	 */
	private final int value;

	GwAfnEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The AFN with this code, or null for an unknown code or null.
	 */
	public static GwAfnEnum getEnmuByValue(Integer value) {
		if (value == null) {
			return null;
		}
		for (GwAfnEnum afn : values()) {
			// The Integer is unboxed here, so the match is by number, not by object identity.
			if (afn.value == value) {
				return afn;
			}
		}
		return null;
	}
}
