package com.syviro.emc.common.constants.dcs.gw;

/**
 * CJ/T 188 unit codes (two hex digits) and their unit text.
 */
public enum UnitCodeEnum {
	/**
	 * Codes are lowercase hex text such as "0a".
	 */
	UNIT_J("01", "J"), UNIT_WH("02", "Wh"), UNIT_KWH("05", "kWh"), UNIT_MWH("08", "MWh"),
	UNIT_MWH100("0a", "MWh×100"), UNIT_KJ("0b", "kJ"), UNIT_MJ("0e", "MJ"), UNIT_GJ("11", "GJ"),
	UNIT_GJ100("13", "GJ×100"), UNIT_W("14", "W"), UNIT_KW("17", "kW"), UNIT_MW("1a", "MW"),
	UNIT_L("29", "L"), UNIT_M3("2c", "m³"), UNIT_L_H("32", "L/h"), UNIT_M3_H("35", "m³/h");

	private final String code;
	private final String text;

	UnitCodeEnum(String code, String text) {
		this.code = code;
		this.text = text;
	}

	/**
	 * Unit text of a code (case is ignored); an unknown code gives "".
	 */
	public static String getText(String code) {
		for (UnitCodeEnum unit : values()) {
			// Ignoring case lets "0A" match "0a".
			if (unit.code.equalsIgnoreCase(code)) {
				return unit.text;
			}
		}
		// Also reached for null, since equalsIgnoreCase(null) is false; callers cannot tell an
		// unknown code from a missing one.
		return "";
	}
}
