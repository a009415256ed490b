/*
 * Holds three public, non-final static identifier strings, each four hex digits long.
 */
package com.syviro.emcp.dcs.constant;

public class ProtocolMeter645_1997Constant {
	public static String RUN_STATUS="C029";
	public static String CURRENT_SURPLUS_ENERGY="8101";
	public static String CURRENT_OVERDRAW_ENERGY="8102";
}
