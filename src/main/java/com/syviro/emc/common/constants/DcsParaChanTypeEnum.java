package com.syviro.emc.common.constants;

/**
 * Type of a DCSParaChan row, the change of a terminal that the DCS has to load.
 */
public enum DcsParaChanTypeEnum {
	ADD_RTU((short) 1), // terminal added
	MODIFY_RTU((short) 2), // terminal changed: reload the terminal record
	DEL_RTU((short) 3), // terminal deleted
	RELOAD_POINT((short) 4); // measuring points of the terminal changed

	/**
	 * Must match the type values of DCSParaChan rows.
	 */
	private final short value;

	DcsParaChanTypeEnum(short value) {
		// Codes 1..4 are distinct; a duplicate would make two changes look alike.
		this.value = value;
	}

	public short getShortValue() {
		return value;
	}
}
