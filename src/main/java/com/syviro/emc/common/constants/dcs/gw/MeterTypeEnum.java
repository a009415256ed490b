package com.syviro.emc.common.constants.dcs.gw;

/**
 * CJ/T 188 meter type T; the value is the type byte in decimal, as the parsers print it.
 */
public enum MeterTypeEnum {
	/**
	 * The values are decimal text of the hex type byte (10H is "16", 20H is "32"), so compare
	 * against decimal strings, not hex.
	 */
	METER_WATER_COLD("16"), // 10H cold water
	METER_WATER_HOT("17"), // 11H domestic hot water
	METER_WATER_PURE("18"), // 12H drinking water
	METER_WATER("19"), // 13H reclaimed water
	METER_HEAT_HOT("32"), // 20H heat meter, heat
	METER_HEAT_COLD("33"), // 21H heat meter, cold
	METER_GAS("48"), // 30H gas
	METER_WATER_ELEC("64"); // 40H other metering meter

	private final String value;

	MeterTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
