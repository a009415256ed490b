package com.syviro.emc.common.constants.obj;

/**
 * Energy type of a reading (the codes of EnergyDataItem: 2 water).
 */
public enum EnergyTypeEnum {
	/**
	 * Only water is defined; other EnergyDataItem codes have no constant.
	 */
	WATER((short) 2);

	private final short value;

	EnergyTypeEnum(short value) {
		this.value = value;
	}

	public Short getShortValue() {
		return value;
	}
}
