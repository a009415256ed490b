package com.syviro.emc.common.constants;

/**
 * Terminal protocol id, as kept with a terminal (1 is GW 376.1, see ProtocolHandleFactory).
 */
public enum ProtocolTypeEnum {
	/**
	 * Only protocol id 1 is defined.
	 */
	PROTOCOL_GW09((short) 1);

	private final short value;

	ProtocolTypeEnum(short value) {
		this.value = value;
	}

	public Short getShortValue() {
		// Boxed Short, never null.
		return value;
	}
}
