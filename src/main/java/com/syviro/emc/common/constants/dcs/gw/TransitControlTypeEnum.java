package com.syviro.emc.common.constants.dcs.gw;

/**
 * Operation on a meter that a forwarded (or Wifi transmitted) frame carries; the code is
 * PointCommInfo.controltype. Codes 01-04 and C9-CC are the keys the 645-1997 handler uses.
 */
public enum TransitControlTypeEnum {
	POWER_STATUS(0x01), // read on/off state
	POWER_DISCONNECT(0x02), // trip
	POWER_ALLOW_CONNECT(0x03), // allow closing
	POWER_CONNECT(0x04), // close
	/**
	 * 05H is not among the 645-1997 handler's keys (01H-04H, C9H-CCH).
	 */
	POWER_SAFETY_AUTH(0x05), // security authentication (645-2007)
	SINGLE_PHASE_BM_SSL(0x06), // single phase meter readings
	THREE_PHASE_BM_SSL(0x07), // three phase meter readings
	/**
	 * C9H-CCH read values back, while CDH-D0H are limits.
	 */
	CURRENT_SURPLUS_ENERGY(0xC9), // remaining energy
	CURRENT_OVERDRAW_ENERGY(0xCA), // overdrawn energy
	CURRENT_SURPLUS_MONEY(0xCB), // remaining money
	CURRENT_OVERDRAW_MONEY(0xCC), // overdrawn money
	ALARM_ENERGY1_LIMIT(0xCD), // alarm energy 1 limit
	ALARM_ENERGY2_LIMIT(0xCE), // alarm energy 2 limit
	HOARD_ENERGY_LIMIT(0xCF), // hoarding energy limit
	OVERDRAW_ENERGY_LIMIT(0xD0), // overdraw energy limit
	CARDM_PRESET_ENERGY(0xE1), // card meter: preset energy
	CARDM_OPEN_ACCOUNT(0xE2), // card meter: open account
	CARDM_BUY_POWER(0xE3), // card meter: buy energy
	CARDM_CLEAR_ZERO(0xE4), // card meter: clear
	CARDM_CUR_DATA(0xE5); // card meter: read the written back data

	/**
	 * Codes are not contiguous: 08H-C8H, D1H-E0H and codes above E5H give null from
	 * getEnmuByValue.
	 */
	private final int value;

	TransitControlTypeEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The operation with this code, or null for an unknown code or null.
	 */
	public static TransitControlTypeEnum getEnmuByValue(Integer value) {
		if (value == null) {
			return null;
		}
		for (TransitControlTypeEnum type : values()) {
			// Unboxing compare by number; null is already handled above.
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
