/*
 * Holds public, non-final static data identifier strings, given as hex text. Their values can be
 * reassigned at run time because none of them is final. Most of them are eight hex digits long.
 */
package com.syviro.emcp.dcs.constant;

public class ProtocolMeter645_2007Constant {
	public static String RUN_STATUS_3="04000503";
	public static String CURRENT_SURPLUS_ENERGY="00900100";
	public static String CURRENT_OVERDRAW_ENERGY="00900101";
	public static String CURRENT_SURPLUS_MONEY="00900200";
	public static String CURRENT_OVERDRAW_MONEY="00900201";
	public static String SAFETY_AUTH="070000FF";
	public static String CALL_ZONG="00000000";
	public static String CALL_JIAN="00000100";
	public static String CALL_FENG="00000200";
	public static String CALL_PING="00000300";
	public static String CALL_GU="00000400";
	/**
	 * This identifier is six hex digits long, unlike the other eight-digit ones.
	 */
	public static String CALL_GROUP="0FC800";
	public static String CALL_DANXIANG="EA000100";
	public static String CALL_SANXIANG="EA000200";
	//网络无流量冲正预件标识
	public static String PREPARE_DATA_PACKAGE="07A002FF";
	//告警电量1门限
	public static String ALARM_ENERGY1_LIMIT="04000F01";
	//告警电量2门限
	public static String ALARM_ENERGY2_LIMIT="04000F02";
	//囤积电量门限
	public static String HOARD_ENERGY_LIMIT="04000F03";
	//透支电量门限
	public static String OVERDRAW_ENERGY_LIMIT="04000F04";
}
