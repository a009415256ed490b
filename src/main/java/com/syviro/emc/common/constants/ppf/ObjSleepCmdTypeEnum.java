package com.syviro.emc.common.constants.ppf;

/**
 * Type of a command kept for a sleeping meter (ObjSleepCmd.cmdtype); 0 sets the report cycle.
 */
public enum ObjSleepCmdTypeEnum {
	/**
	 * Code 0, the report cycle setting, has no constant here.
	 */
	CLOSE(1), // close the valve
	OPEN(2); // open the valve

	private final int value;

	ObjSleepCmdTypeEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
