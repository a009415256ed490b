/*
 * Fills POINTS48 once, at class load, with the half-hour times "00:00" to "23:30".
 */
package com.syviro.emcp.dcs.constant;

/**
 * 
 *    <b>功能：</b>规约解析用常量 <br>
 */
public class DcsGlobal {
	/** 一天48点的时刻 */
	public static final String[] POINTS48 = new String[48];

	static {
		for (int i = 0; i < 48; i++)
			POINTS48[i] = String.format("%02d:%02d", i / 2, (i % 2) * 30);
	}
}
