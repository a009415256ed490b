/*
 * Lists reload flags as bit masks: LOADRTU is bit 0, LOADPOINT parses binary 10 to 2, and LOADALL
 * parses binary 11111111 to 255.
 */
package com.syviro.emcp.dcs.constant;

/**
 * 
 *    <b>功能：</b>RTU配置状态枚举 <br>
 */
public enum RtuReloadFlagEnum {
	LOADNULL(0), LOADRTU(1), LOADPOINT(Integer.valueOf("00000010",2)), LOADALL(Integer.valueOf("11111111",2));
	private int value;

	private RtuReloadFlagEnum(int value) {
		this.value = value;
	}


	public Integer getValue() {
		return value;
	}
}
