package com.syviro.emc.common.constants;

/**
 * Type of the object a record belongs to.
 */
public enum ObjectTypeEnum {
	OBJ_RTU((short) 1), // terminal
	OBJ_POINT((short) 2); // measuring point

	private final short value;

	ObjectTypeEnum(short value) {
		this.value = value;
	}

	/**
	 * Boxed Short, but never null, since the field is set for every constant.
	 */
	public Short getShortValue() {
		return value;
	}
}
