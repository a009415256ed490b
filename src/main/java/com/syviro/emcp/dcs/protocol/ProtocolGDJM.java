/*
 * Encodes request frames for a terminal that reads and configures meters, and decodes its replies
 * into LowRtuCommData. Each make method builds a payload, mostly as hex-digit text turned into
 * bytes by ProtocolUtils.StringToHex, and passes it with a function code to makeFrame. makeFrame
 * adds the 0x68 markers, the 4-byte terminal address, a sequence pair from the static frameNo
 * counter, the length, a checksum and 0x16. parseGDJMFrame reads the function code at byte 8 and
 * routes the reply to a per-code parser. Parsers that walk DI/value pairs use getValueByByte,
 * which picks a decoder by DI prefix and returns the bytes it used; two static tables map DIs to
 * display names.
 */
package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.DataType;
import com.syviro.emc.common.dcs.LowPointALRData;
import com.syviro.emc.common.dcs.LowRtuCommData;
import com.syviro.emc.common.dcs.MeterCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.constant.DcsGlobal;
import com.syviro.platform.common.util.DateUtil;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProtocolGDJM extends BaseProtocol {
	public ProtocolGDJM() {
	}

	/**
	 * Shared instance used by main; frameNo is static, so every instance draws from the same
	 * sequence.
	 */
	public static ProtocolGDJM protocolGDJM = new ProtocolGDJM();

	/**
	 * Sequence counter read and advanced by getMstaAndSeq on each makeFrame call; it counts up to
	 * 128 and then restarts at 0.
	 */
	public static int frameNo = 0;
	/**
	 * Fixed low bits of the first MSTA/sequence byte; getMstaAndSeq ORs the two low frameNo bits
	 * into its bits 6-7.
	 */
	private final byte MSTA = 0x0D;
	/**
	 * Bytes makeFrame adds around the payload: 0x68, 4 address bytes, 2 MSTA/sequence bytes, 0x68,
	 * function code, 2 length bytes, checksum and 0x16, so 1+4+2+1+1+2+1+1 = 13.
	 */
	private final int FIXLEN = 13;

	/**
	 * Values for the dataType argument of makeGDJMReadDailyDataFrame: MONTHDATA writes the lead
	 * byte 0x80, DAILYDATA 0x40.
	 */
	public static final int MONTHDATA = 0;
	public static final int DAILYDATA = 1;

	/**
	 * Builds one table entry from a DI string and its display name.
	 */
	public static DataType initDataType(String di, String name) {
		DataType dataType = new DataType();
		dataType.setDi(di);
		dataType.setName(name);
		return dataType;
	}

	/**
	 * DI-数据名称映射表
	 */
	public static DataType[] LOWDATATYPE = {
			initDataType("0X901F", "当前正向有功电能数据块"),
			initDataType("0X9010", "当前正向有功总电能"),
			initDataType("0X9011", "当前费率1正向有功电能"),
			initDataType("0X9012", "当前费率2正向有功电能"),
			initDataType("0X9013", "当前费率3正向有功电能"),
			initDataType("0X9014", "当前费率4正向有功电能"),
			initDataType("0X941F", "(上月)正向有功电能数据块"),
			initDataType("0X9410", "(上月)正向有功总电能"),
			initDataType("0X9411", "(上月)费率1正向有功电能"),
			initDataType("0X9412", "(上月)费率2正向有功电能"),
			initDataType("0X9413", "(上月)费率3正向有功电能"),
			initDataType("0X9414", "(上月)费率4正向有功电能"),
			initDataType("0X981F", "(上上月)正向有功电能数据块"),
			initDataType("0X9810", "(上上月)正向有功总电能"),
			initDataType("0X9811", "(上上月)费率1正向有功电能"),
			initDataType("0X9812", "(上上月)费率2正向有功电能"),
			initDataType("0X9813", "(上上月)费率3正向有功电能"),
			initDataType("0X9814", "(上上月)费率4正向有功电能"),
			initDataType("0X9A1F", "(上上上月)正向有功电能数据块"),
			initDataType("0X9A10", "(上上上月)正向有功总电能"),
			initDataType("0X9A11", "(上上上月)费率1正向有功电能"),
			initDataType("0X9A12", "(上上上月)费率2正向有功电能"),
			initDataType("0X9A13", "(上上上月)费率3正向有功电能"),
			initDataType("0X9A14", "(上上上月)费率4正向有功电能"),
			initDataType("0XC010", "日期及周日"),
			initDataType("0XC011", "时间"), initDataType("0X9090", "当前零点电量带日期"),
			initDataType("0X9091", "上1日零点电量带日期"),
			initDataType("0X9092", "上2日零点电量带日期"),
			initDataType("0X9093", "上3日零点电量带日期"),
			initDataType("0X9094", "上4日零点电量带日期"),
			initDataType("0X9095", "上5日零点电量带日期"),
			initDataType("0X9096", "上6日零点电量带日期"),
			initDataType("0X9097", "上7日零点电量带日期"),
			initDataType("0X909D", "当日至上3日零点电量带日期数据集合"),
			initDataType("0X909E", "上4日至上7日零点电量带日期数据集合"),
			initDataType("0X909F", "当日至上7日零点电量带日期数据集合"),
			initDataType("0X90A0", "上1至3整点电量带时标数据集合"),
			initDataType("0X90A1", "上4至6整点电量带时标数据集合"),
			initDataType("0X90A2", "上7至9整点电量带时标数据集合"),
			initDataType("0X90A3", "上10至12整点电量带时标数据集合"),
			initDataType("0X90A4", "上13至15整点电量带时标数据集合"),
			initDataType("0X90A5", "上16至18整点电量带时标数据集合"),
			initDataType("0X90A6", "上19至21整点电量带时标数据集合"),
			initDataType("0X90A7", "上22至24整点电量带时标数据集合"),
			initDataType("0X90AF", "上1至24整点电量带时标数据集合"),
			initDataType("0X90B0", "上25至27整点电量带时标数据集合"),
			initDataType("0X90B1", "上28至30整点电量带时标数据集合"),
			initDataType("0X90B2", "上31至33整点电量带时标数据集合"),
			initDataType("0X90B3", "上34至36整点电量带时标数据集合"),
			initDataType("0X90B4", "上37至39整点电量带时标数据集合"),
			initDataType("0X90B5", "上40至42整点电量带时标数据集合"),
			initDataType("0X90B6", "上43至45整点电量带时标数据集合"),
			initDataType("0X90B7", "上46至48整点电量带时标数据集合"),
			initDataType("0X90BF", "上25至48整点电量带时标数据集合"),

			initDataType("0XE133,0XE136,0XE139",
					"A相失压次数,B相失压次数,C相失压次数"), initDataType(
					"0XE122,0XE124,0XE126", "A相失流次数,B相失流次数,C相失流次数"),

			initDataType("0X8EA0", "电表状态字"),
			initDataType("0XE142,0XE146,0XE14A",
					"A相电流反向次数,B相电流反向次数,C相电流反向次数"),

			initDataType("0XE211", "最近编程时间及次数"),

			initDataType("0XC212", "密码权限及密码"),

			initDataType("0XC029", "电表状态字"), initDataType("0XC030", "电表常数"),
			initDataType("0XC032", "表号"),

			initDataType("0X8EA2", "规约版本号") };

	/**
	 * DI-name table for E-prefixed items; unlike LOWDATATYPE its DIs carry no '0X' prefix, so
	 * getVQRMTypeByDi is given the bare form such as 'E400'.
	 */
	public static DataType[] VQRMTYPE = {
			initDataType("E000", "上日电压值超上限的时间"),
			initDataType("E001", "上日电压值超上限的时间(A相)"),
			initDataType("E002", "上日电压值超上限的时间(B相)"),
			initDataType("E003", "上日电压值超上限的时间(C相)"),

			initDataType("E010", "上日电压值超下限的时间"),
			initDataType("E011", "上日电压值超下限的时间(A相)"),
			initDataType("E012", "上日电压值超下限的时间(B相)"),
			initDataType("E013", "上日电压值超下限的时间(C相)"),

			initDataType("E020", "上日总运行时间"),

			initDataType("E030", "上日总停电时间"),

			initDataType("E040", "上日电压合格率"), initDataType("E041", "上日电压合格率(A相)"),
			initDataType("E042", "上日电压合格率(A相)"), initDataType("E043", "上日电压合格率(A相)"),

			initDataType("E301", "当月电压值超上限的时间"),
			initDataType("E302", "当月电压值超上限的时间(A相)"),
			initDataType("E303", "当月电压值超上限的时间(B相)"),
			initDataType("E304", "当月电压值超上限的时间(C相)"),

			initDataType("E310", "当月电压值超下限的时间"),
			initDataType("E311", "当月电压值超下限的时间(A相)"),
			initDataType("E312", "当月电压值超下限的时间(B相)"),
			initDataType("E313", "当月电压值超下限的时间(C相)"),

			initDataType("E320", "当月总运行时间"),

			initDataType("E330", "当月总运行时间"),

			initDataType("E340", "当月电压合格率"), initDataType("E341", "当月电压合格率(A相)"),
			initDataType("E342", "当月电压合格率(B相)"), initDataType("E343", "当月电压合格率(C相)"),

			initDataType("E400", "当前电压"), initDataType("E401", "当前电压(A、B、C相)"),
			initDataType("E402", "当前电流"), initDataType("E403", "当前电流(A、B、C相)"),

			initDataType("E050", "上一日单相电压曲线数据块"),
			initDataType("E051", "上一日单相电压曲线数据块(A相)"),
			initDataType("E052", "上一日单相电压曲线数据块(B相)"),
			initDataType("E053", "上一日单相电压曲线数据块(C相)"),

			initDataType("E060", "上一次单相停电数据块和停电时间,上电时间"),
			initDataType("E070", "上一次A相停电数据块和停电时间,上电时间"),
			initDataType("E080", "上一次B相停电数据块和停电时间,上电时间"),
			initDataType("E090", "上一次C相停电数据块和停电时间,上电时间"),

			initDataType("E061", "上二次单相停电数据块和停电时间,上电时间"),
			initDataType("E071", "上二次A相停电数据块和停电时间,上电时间"),
			initDataType("E081", "上二次B相停电数据块和停电时间,上电时间"),
			initDataType("E091", "上二次C相停电数据块和停电时间,上电时间"),

			initDataType("E062", "上三次单相停电数据块和停电时间,上电时间"),
			initDataType("E072", "上三次A相停电数据块和停电时间,上电时间"),
			initDataType("E082", "上三次B相停电数据块和停电时间,上电时间"),
			initDataType("E092", "上三次C相停电数据块和停电时间,上电时间"),

			initDataType("E063", "上四次单相停电数据块和停电时间,上电时间"),
			initDataType("E073", "上四次A相停电数据块和停电时间,上电时间"),
			initDataType("E083", "上四次B相停电数据块和停电时间,上电时间"),
			initDataType("E093", "上四次C相停电数据块和停电时间,上电时间"),

			initDataType("E064", "上五次单相停电数据块和停电时间,上电时间"),
			initDataType("E074", "上五次A相停电数据块和停电时间,上电时间"),
			initDataType("E084", "上五次B相停电数据块和停电时间,上电时间"),
			initDataType("E094", "上五次C相停电数据块和停电时间,上电时间"),

			initDataType("E065", "上六次单相停电数据块和停电时间,上电时间"),
			initDataType("E075", "上六次A相停电数据块和停电时间,上电时间"),
			initDataType("E085", "上六次B相停电数据块和停电时间,上电时间"),
			initDataType("E095", "上六次C相停电数据块和停电时间,上电时间"),

			initDataType("E066", "上七次单相停电数据块和停电时间,上电时间"),
			initDataType("E076", "上七次A相停电数据块和停电时间,上电时间"),
			initDataType("E086", "上七次B相停电数据块和停电时间,上电时间"),
			initDataType("E096", "上七次C相停电数据块和停电时间,上电时间"),

			initDataType("E067", "上八次单相停电数据块和停电时间,上电时间"),
			initDataType("E077", "上八次A相停电数据块和停电时间,上电时间"),
			initDataType("E087", "上八次B相停电数据块和停电时间,上电时间"),
			initDataType("E097", "上八次C相停电数据块和停电时间,上电时间"),

			initDataType("E068", "上九次单相停电数据块和停电时间,上电时间"),
			initDataType("E098", "上九次单相停电数据块和停电时间,上电时间"),

			initDataType("E069", "上十次单相停电数据块和停电时间,上电时间"),
			initDataType("E079", "上十次A相停电数据块和停电时间,上电时间"),
			initDataType("E089", "上十次B相停电数据块和停电时间,上电时间"),
			initDataType("E099", "上十次C相停电数据块和停电时间,上电时间") };

	/**
	 * Linear, case-insensitive search of LOWDATATYPE. Entries are stored with a '0X' prefix, so
	 * '0x9010' matches but '9010' returns null, as does any DI not listed. Combined entries such
	 * as the three phase counters match only the whole comma-separated string. A null di throws
	 * NullPointerException.
	 */
	public static DataType getDataTypeByDi(String di) {
		for (int i = 0; i < LOWDATATYPE.length; i++) {
			if (di.equalsIgnoreCase(LOWDATATYPE[i].getDi())) {
				return LOWDATATYPE[i];
			}
		}
		return null;
	}

	/**
	 * Same search over VQRMTYPE; the first entry with a matching DI is returned, null when none
	 * matches.
	 */
	public static DataType getVQRMTypeByDi(String di) {
		for (int i = 0; i < VQRMTYPE.length; i++) {
			if (di.equalsIgnoreCase(VQRMTYPE[i].getDi())) {
				return VQRMTYPE[i];
			}
		}
		return null;
	}

	/**
	 * 组截读取终端参数帧
	 */
	public byte[] makeGDJMReadRtuParaFrame(List<String> dis, String rtuAddr) {
		// Concatenates the DI strings in list order, appends a fixed 16-digit tail, converts the
		// text to bytes and sends it with function code 0x01, which parseGDJMFrame hands to
		// parseReadRtuPara on reply.
		byte[] buf = new byte[1024];
		int len = 0;
		StringBuffer strValue = new StringBuffer();
		for (String di : dis) {
			strValue.append(di);
		}

		strValue.append("0000000000000001");
		byte[] value = ProtocolUtils.StringToHex(strValue.toString());
		for (int i = 0; i < value.length; i++) {
			buf[len++] = value[i];
		}

		return makeFrame((byte) 0x01, rtuAddr, buf, len);
	}

	/**
	 * 组截设置帧
	 */
	public byte[] makeGDJMWriteRtuParaFrame(String tn, String aut, String pwd,
			Map<String, String> params, String rtuAddr) {
		// For each parameter the encoded value text comes before its DI key, and entries follow
		// the map's key iteration order, which a HashMap does not fix. After them come the
		// password adjusted to 6 characters, the authority level adjusted to 2 and four '0'
		// characters; the whole text goes through StringToHex and is sent with function code 0x08,
		// whose reply parseWriteBack decodes.
		byte[] buf = new byte[1024];
		int len = 0;

		StringBuffer strValue = new StringBuffer();
		for (Iterator keyIterator = params.keySet().iterator(); keyIterator
				.hasNext();) {
			String key = (String) keyIterator.next();

			// 转换
			String value = getItemCharByValue(key, params.get(key));
			// getItemCharByValue picks the encoding from the key's first two characters; key
			// '8817' with value '0' gives '00', so '008817' is appended.
			strValue.append(value);
			strValue.append(key);
		}
		strValue.append(StringUtil.AddjustLength(pwd, 6, "0"));
		strValue.append(StringUtil.AddjustLength(aut, 2, "0"));
		strValue.append("0000");

		byte[] value = ProtocolUtils.StringToHex(strValue.toString());
		for (int i = 0; i < value.length; i++) {
			buf[len++] = value[i];
		}

		return makeFrame((byte) 0x08, rtuAddr, buf, len);
	}

	/**
	 * 组截下行遥控帧
	 * 
	 * @param commaddress
	 *            表地址
	 * @param meterPassword
	 *            表密码
	 */
	public byte[] makeGDJMControlMeterFrame(int tn, String commaddress,
			String meterPassword, String repeatType, String repeatercode1,
			String repeatercode2, String repeatercode3, String repeatercode4,
			String aut, String password, int year, int month, int day,
			int hour, int min, int validTime, String di, int delayTime,
			String rtuAddr, String pv) {
		// Builds the function code 0x14 (20) request that parseControlMeterBack answers. Fields
		// are appended as hex text in this order: delay, DI, validity, minute, hour, day, month,
		// two-digit year, password, authority, relays 4 to 1, a 0xFF byte, the meter password when
		// pv is '1003', the 12-digit meter address and the point number. Decimal integers are
		// written as their decimal digits, so hour 9 becomes '09' and the byte 0x09, minute 45 the
		// byte 0x45.
		byte[] buf = new byte[1024];
		int len = 0;

		StringBuffer strValue = new StringBuffer();
		strValue.append(StringUtil.AddjustLength(String.valueOf(delayTime), 2,
				"0"));
		// di is already a String, so this only adjusts it to 4 characters.
		strValue.append(StringUtil.AddjustLength(String.valueOf(di), 4, "0"));
		strValue.append(StringUtil.AddjustLength(String.valueOf(validTime), 2,
				"0"));
		strValue.append(StringUtil.AddjustLength(String.valueOf(min), 2, "0"));
		strValue.append(StringUtil.AddjustLength(String.valueOf(hour), 2, "0"));
		strValue.append(StringUtil.AddjustLength(String.valueOf(day), 2, "0"));
		strValue.append(StringUtil.AddjustLength(String.valueOf(month), 2, "0"));
		// year % 100 keeps two digits: 2024 gives '24'.
		strValue.append(StringUtil.AddjustLength(String.valueOf(year % 100), 2,
				"0"));
		strValue.append(StringUtil.AddjustLength(password, 6, "0"));
		strValue.append(aut);

		// Relays go from 4 down to 1; an empty relay address becomes twelve F digits, six 0xFF
		// bytes, the same filler makeGDJMReadRTFrame uses for an unconfigured relay.
		if (StringUtil.isEmpty(repeatercode4)) {
			repeatercode4 = "FFFFFFFFFFFF";
		}
		strValue.append(StringUtil.AddjustLength(repeatercode4, 12, "0"));

		if (StringUtil.isEmpty(repeatercode3)) {
			repeatercode3 = "FFFFFFFFFFFF";
		}
		strValue.append(StringUtil.AddjustLength(repeatercode3, 12, "0"));

		if (StringUtil.isEmpty(repeatercode2)) {
			repeatercode2 = "FFFFFFFFFFFF";
		}
		strValue.append(StringUtil.AddjustLength(repeatercode2, 12, "0"));

		if (StringUtil.isEmpty(repeatercode1)) {
			repeatercode1 = "FFFFFFFFFFFF";
		}
		strValue.append(StringUtil.AddjustLength(repeatercode1, 12, "0"));
		// A single 0xFF byte follows the relay block, as in makeGDJMReadRTFrame.
		strValue.append("FF");

		// 表密码低位在前
		if ("1003".equalsIgnoreCase(pv)) {
			// Only protocol version '1003' carries a meter password. It is adjusted to 8
			// characters and its first two characters move to the end: '12345678' becomes
			// '34567812'.
			meterPassword = StringUtil.AddjustLength(meterPassword, 8, "0");
			strValue.append(meterPassword.substring(2));
			strValue.append(meterPassword.substring(0, 2));
		}

		strValue.append(StringUtil.AddjustLength(commaddress, 12, "0"));
		// The point number is written as hex text adjusted to 4 digits; tn 258 gives '102' before
		// adjusting.
		strValue.append(StringUtil.AddjustLength(Integer.toHexString(tn), 4,
				"0"));

		byte[] value = ProtocolUtils.StringToHex(strValue.toString());
		for (int i = 0; i < value.length; i++) {
			buf[len++] = value[i];
		}

		return makeFrame((byte) 0x14, rtuAddr, buf, len);
	}

	/**
	 * 组装电压电流类事件读取
	 */
	public byte[] makeGDJMReadALRDataFrame(int year, int month, int day,
			int hour, int min, int num, String rtuAddr) {
		// Requests events from a start time: five time bytes, each passed through
		// ProtocolUtils.HexToBCD, then a count byte written as-is. Function code 0x19 (25) replies
		// are decoded by parseReadALRData. Only the low byte of num is kept, so 256 is sent as 0.
		byte[] buf = new byte[1024];
		int len = 0;

		buf[len++] = ProtocolUtils.HexToBCD((byte) (year % 100 & 0xFF));
		buf[len++] = ProtocolUtils.HexToBCD((byte) (month & 0xFF));
		buf[len++] = ProtocolUtils.HexToBCD((byte) (day & 0xFF));
		buf[len++] = ProtocolUtils.HexToBCD((byte) (hour & 0xFF));
		buf[len++] = ProtocolUtils.HexToBCD((byte) (min & 0xFF));
		buf[len++] = (byte) (num & 0xFF);

		return makeFrame((byte) 0x19, rtuAddr, buf, len);
	}

	/**
	 * 读取终端下所有在线的电表号
	 */
	public byte[] makeGDJMReadMeterNumberFrame(int start, int count,
			String rtuAddr) {
		// The payload is the start index and the count, each as a 16-bit value low byte first:
		// start 300 gives 0x2C, 0x01. Function code 0x15 (21) replies go to parseReadMeterNumber,
		// which splits them into 34-byte meter records.
		byte[] buf = new byte[1024];
		int len = 0;

		buf[len++] = (byte) (start & 0xFF);
		buf[len++] = (byte) ((start & 0xFF00) >> 8);

		buf[len++] = (byte) (count & 0xFF);
		buf[len++] = (byte) ((count & 0xFF00) >> 8);

		return makeFrame((byte) 0x15, rtuAddr, buf, len);
	}

	/**
	 * 组截设置电表号帧
	 */
	public byte[] makeGDJMWriteAMRNumberFrame(String[] params, int tn, int aut,
			String pwd, String rtuAddr) {
		// Writes one meter record: the 6-byte head from makeWriteHead, the DI bytes 0x4E 0x89 in
		// the low-byte-first order FillItem also uses, one operation code byte taken as the first
		// byte of the converted params[0], then the record body from fill894DEItemData. Sent with
		// function code 0x08.
		byte[] buf = new byte[1024];
		int len = 0;

		len += makeWriteHead(buf, 0, tn, aut, pwd);

		buf[len++] = (byte) 0x4E;
		buf[len++] = (byte) 0x89;

		// 操作码
		buf[len++] = ProtocolUtils.StringToHex(params[0])[0];
		len += fill894DEItemData(buf, len, params);

		return makeFrame((byte) 0x08, rtuAddr, buf, len);
	}

	/**
	 * 组截抄读RT数据帧
	 * 
	 * @param repeater1
	 *            中继1地址
	 * @param repeater2
	 *            中继2地址
	 * @param repeater3
	 *            中继3地址
	 * @param repeater4
	 *            中继4地址
	 */
	public byte[] makeGDJMReadRTFrame(String commaddress, int tn,
			String repeater1, String repeater2, String repeater3,
			String repeater4, String[] params, String rtuAddr) {
		// Builds a relayed read of one meter with function code 0x11 (17); parseReadRTRData
		// decodes the reply. DIs come first, then relays 4 to 1, a 0xFF byte, the point number as
		// 4 hex digits and the 12-digit meter address.
		byte[] buf = new byte[1024];
		int len = 0;

		// 待抄数据DI
		StringBuffer strValue = new StringBuffer();
		for (int i = 0; i < params.length; i++) {
			// Strings longer than 4 characters lose their first two, so the '0X9010' form used in
			// LOWDATATYPE becomes '9010'; shorter ones are adjusted to 4.
			if (params[i].length() > 4) {
				strValue.append(StringUtil.AddjustLength(params[i].substring(2),
						4, "0"));
			}
			else {
				strValue.append(StringUtil
						.AddjustLength(params[i], 4, "0"));
			}
		}

		// 中继4地址,中继3地址,中继2地址,中继1地址,未配置时填FF
		if (StringUtil.isEmpty(repeater4)) {
			repeater4 = "FFFFFFFFFFFF";
		}
		strValue.append(StringUtil.AddjustLength(repeater4, 12, "0"));
		if (StringUtil.isEmpty(repeater3)) {
			repeater3 = "FFFFFFFFFFFF";
		}
		strValue.append(StringUtil.AddjustLength(repeater3, 12, "0"));
		if (StringUtil.isEmpty(repeater2)) {
			repeater2 = "FFFFFFFFFFFF";
		}
		strValue.append(StringUtil.AddjustLength(repeater2, 12, "0"));
		if (StringUtil.isEmpty(repeater1)) {
			repeater1 = "FFFFFFFFFFFF";
		}
		strValue.append(StringUtil.AddjustLength(repeater1, 12, "0"));
		strValue.append("FF");

		strValue.append(StringUtil.AddjustLength(Integer.toHexString(tn), 4,
				"0"));
		strValue.append(StringUtil.AddjustLength(commaddress, 12, "0"));

		byte[] value = ProtocolUtils.StringToHex(strValue.toString());
		for (int i = 0; i < value.length; i++) {
			buf[len++] = value[i];
		}

		return makeFrame((byte) 0x11, rtuAddr, buf, len);
	}

	/**
	 * 组装读取日冻结数据
	 */
	public byte[] makeGDJMReadDailyDataFrame(int dataType, int start,
			int count, int year, int month, int day, String rtuAddr) {
		// Payload: a type byte (0x80 for MONTHDATA, 0x40 for DAILYDATA, none for other values), a
		// fixed 0x01, the 16-bit start index and count low byte first, then year, month and day
		// through HexToBCD. Function code 0x12 (18) replies go to parseReadDailyData.
		byte[] buf = new byte[1024];
		int len = 0;

		if (dataType == MONTHDATA) {
			buf[len++] = (byte) 0x80;
		}
		else if (dataType == DAILYDATA) {
			buf[len++] = (byte) 0x40;
		}
		buf[len++] = (byte) 0x01;
		buf[len++] = (byte) (start & 0xFF);
		buf[len++] = (byte) ((start & 0xFF00) >> 8);

		// A count of zero or less is sent as 0xFFFF.
		if (count > 0) {
			buf[len++] = (byte) (count & 0xFF);
			buf[len++] = (byte) ((count & 0xFF00) >> 8);
		}
		else {
			buf[len++] = (byte) (0xFF);
			buf[len++] = (byte) (0xFF);
		}

		// Here year is only masked to its low byte; makeGDJMReadALRDataFrame reduces it with % 100
		// instead.
		buf[len++] = ProtocolUtils.HexToBCD((byte) (year & 0xFF));
		buf[len++] = ProtocolUtils.HexToBCD((byte) (month & 0xFF));
		buf[len++] = ProtocolUtils.HexToBCD((byte) (day & 0xFF));

		return makeFrame((byte) 0x12, rtuAddr, buf, len);
	}

	/**
	 * 组装读取整点电量数据
	 */
	public byte[] makeGDJMReadKeyDataFrame(int start, int year, int month,
			int day, int days, String rtuAddr) {
		// Requests hourly energy starting at year/month/day: 0x01, the 16-bit start index low byte
		// first, a one-byte count fixed at 1, the BCD date and the number of days. Function code
		// 0x13 (19) replies go to parseReadKeyData, whose record size depends on the same days
		// value.
		byte[] buf = new byte[1024];
		int len = 0;

		buf[len++] = (byte) 0x01;
		buf[len++] = (byte) (start & 0xFF);
		buf[len++] = (byte) ((start & 0xFF00) >> 8);

		int count = 1;
		buf[len++] = (byte) (count & 0xFF);

		buf[len++] = ProtocolUtils.HexToBCD((byte) (year & 0xFF));
		buf[len++] = ProtocolUtils.HexToBCD((byte) (month & 0xFF));
		buf[len++] = ProtocolUtils.HexToBCD((byte) (day & 0xFF));

		buf[len++] = (byte) (days & 0xFF);

		return makeFrame((byte) 0x13, rtuAddr, buf, len);
	}

	/**
	 * 组截批量设置电表号帧
	 */
	public byte[] makeGDJMBatchWriteAMRNumberFrame(List<String[]> paramsList,
			int tn, int aut, String pwd, String rtuAddr) {
		// Like makeGDJMWriteAMRNumberFrame but with DI bytes 0x4D 0x89 and several records; the
		// operation code comes from the first entry only and is written once, so an empty list
		// leaves just the head and DI bytes. Twelve-element entries add 33 bytes each after 9
		// header bytes, so 30 fit the 1024-byte buffer (999 bytes) and a 31st throws
		// ArrayIndexOutOfBoundsException.
		byte[] buf = new byte[1024];
		int len = 0;

		len += makeWriteHead(buf, 0, tn, aut, pwd);

		buf[len++] = 0x4d;
		buf[len++] = (byte) 0x89;

		for (int i = 0; i < paramsList.size(); i++) {
			String[] params = paramsList.get(i);
			if (i == 0) {
				// 操作码
				buf[len++] = ProtocolUtils.StringToHex(params[0])[0];
			}
			len += fill894DEItemData(buf, len, params);
		}

		return makeFrame((byte) 0x08, rtuAddr, buf, len);
	}

	/**
	 * 组截抄读数据帧
	 */
	public byte[] makeGDJMReadFrame(List<Character> diList,
			List<Integer> pnList, String rtuAddr) {
		// Payload is an 8-byte bitmap of point numbers followed by each DI as two bytes, low byte
		// first, with function code 0x01. The buffer holds 100 bytes, so at most 46 DIs fit after
		// the bitmap.
		byte[] buf = new byte[100];
		int len = 0;

		// 设置pn
		for (Iterator iterator = pnList.iterator(); iterator.hasNext();) {
			int pn = (Integer) iterator.next();
			// Every point sets a bit in the same 8 bytes at offset 0; len does not move inside the
			// loop, which is why those 8 bytes are skipped afterwards.
			SetReadPoint(buf, len, pn);
		}

		len += 8;

		// 设置DI
		len += FillItem(buf, len, diList);

		return makeFrame((byte) 0x01, rtuAddr, buf, len);
	}

	/**
	 * 填充894E数据项
	 */
	private int fill894DEItemData(byte[] buf, int from, String[] params) {
		// Appends one record body and returns its byte count; a null params writes nothing and
		// returns 0. Twelve elements give 62 hex characters (31 bytes), two elements give 62 zeros
		// of the same size, other lengths give nothing here. params[1] then follows as 4 digits in
		// every case, so a full body is 33 bytes.
		int len = from;
		if (null == params) {
			return 0;
		}
		StringBuffer strValue = new StringBuffer();

		if (params.length == 12) {
			strValue.append(StringUtil.AddjustLength(params[11], 12, "0"));

			// params[10] needs at least seven comma-separated hex fields: [6] and [5] go out as 4
			// digits, [4] as 2, then two bytes pack [2]/[3] and [0]/[1] as high and low nibbles,
			// so '1' and '2' give 0x12.
			String[] autorepeat = params[10].split(",");

			strValue.append(StringUtil.AddjustLength(autorepeat[6], 4, "0"));
			strValue.append(StringUtil.AddjustLength(autorepeat[5], 4, "0"));
			strValue.append(StringUtil.AddjustLength(autorepeat[4], 2, "0"));

			byte autorepeatByte = (byte) (((Integer.parseInt(autorepeat[2], 16)) & 0xF) << 4 | (Integer
					.parseInt(autorepeat[3], 16) & 0xF));
			strValue.append(String.format("%02X", autorepeatByte));

			autorepeatByte = (byte) (((Integer.parseInt(autorepeat[0], 16)) & 0xF) << 4 | (Integer
					.parseInt(autorepeat[1], 16) & 0xF));
			strValue.append(String.format("%02X", autorepeatByte));

			String[] pointInfo = params[9].split(",");

			// Packs params[9] into bits 0-2, 3-6 and 7: '1,2,1' gives 1 | 2<<3 | 1<<7 = 0x91, the
			// same bit layout getItemValue_894E unpacks from its byte 20.
			byte pointInfoByte = (byte) ((StringUtil.parseInt(pointInfo[0]) & 0x7) | (StringUtil
					.parseInt(pointInfo[1]) & 0xF) << 3 | (StringUtil
					.parseInt(pointInfo[2]) & 1) << 7);
			strValue.append(String.format("%02X", pointInfoByte));

			strValue.append(StringUtil.AddjustLength(params[8], 4, "0"));

			// Relay codes params[7] down to params[4], each 4 digits; an empty one becomes FFFF,
			// which getItemValue_894E leaves out of its map on read.
			for (int i = 3; i >= 0; i--) {
				if (StringUtil.isEmpty(params[4 + i])) {
					strValue.append("FFFF");
				}
				else {
					strValue.append(StringUtil
							.AddjustLength(params[4 + i], 4, "0"));
				}
			}

			String[] newmeter = params[3].split(",");
			// params[3] packs a 2-bit value and a flag in bit 2: '2,1' gives 0x06, the layout
			// getItemValue_894E reads back from byte 9 as defaultphase and enablecontrol.
			byte newmeterbyte = (byte) ((StringUtil.parseInt(newmeter[0]) & 3) | (StringUtil
					.parseInt(newmeter[1]) & 1) << 2);
			strValue.append(String.format("%02X", newmeterbyte));

			strValue.append(StringUtil.AddjustLength(params[2], 12, "0"));
		}
		else if (params.length == 2) {
			// Zero filler of the same 62 hex characters as the full branch, so a two-element
			// record keeps the full length.
			strValue.append(StringUtil.AddjustLength("0", 62, "0"));
		}

		// params[1] ends every record as 4 hex digits.
		strValue.append(StringUtil.AddjustLength(params[1], 4, "0"));

		byte[] value = ProtocolUtils.StringToHex(strValue.toString());
		for (int i = 0; i < value.length; i++) {
			buf[len++] = value[i];
		}

		return len - from;
	}

	/**
	 * Expects a whole frame as makeFrame lays it out: byte 8 is the function code, bytes 9-10 the
	 * length and data start at byte 11. Returns null for an unknown code, for a parser that
	 * returns false, and for any error reply except code 7, which comes back with only dataError
	 * set.
	 */
	public LowRtuCommData parseGDJMFrame(byte[] msg) {
		LowRtuCommData data = new LowRtuCommData();

		boolean error = ((msg[8] & 0x40) != 0) ? true : false;
		data.setDataError(error);

		// Bit 6 marks an error reply and the low 5 bits select the parser; for 0x94, 0x94 & 0x40 =
		// 0 (no error) and 0x94 & 0x1F = 0x14 = 20, the control-meter reply.
		int fc = 0x1F & msg[8];

		if (!error) {
			switch (fc) {
			case 0x07:
			case 0x08:
				if (!parseWriteBack(msg, 8 + 5, data))
					data = null;
				break;
			// Code 1 is the function code both makeGDJMReadRtuParaFrame and makeGDJMReadFrame
			// send.
			case 0x01:
				if (!parseReadRtuPara(msg, 8, data))
					data = null;
				break;
			case 20:
				if (!parseControlMeterBack(msg, 8, data))
					data = null;
				break;
			case 21:
				if (!parseReadMeterNumber(msg, 8 + 3, data))
					data = null;
				break;
			case 17:
				if (!parseReadRTRData(msg, 8 + 3, data))
					data = null;
				break;
			case 18:
				if (!parseReadDailyData(msg, 8 + 1, data))
					data = null;
				break;
			case 19:
				if (!parseReadKeyData(msg, 8 + 1, data))
					data = null;
				break;
			case 9:
				if (!parseReadALRData(msg, 8 + 2, data))
					data = null;
				break;
			case 25:
				if (!parseReadALRData(msg, 8 + 3, data))
					data = null;
				break;
			default:
				return null;
			}
		}
		else {
			// In an error reply only function code 7 yields a result, with nothing parsed.
			switch (fc) {
			case 0x07:
				break;
			default:
				return null;
			}
		}
		return data;
	}

	/**
	 * 解析下行写入结果
	 */
	private boolean parseWriteBack(byte[] msg, int from, LowRtuCommData data) {
		// Walks 3-byte groups from the given offset: two skipped bytes, then a result code mapped
		// to a text. The loop runs while at least four bytes remain past index, leaving the
		// checksum and end byte alone. Each group overwrites the result, so the caller sees the
		// last code read; a frame too short for one group leaves the result unset, and the method
		// always returns true.
		int index = from;
		while (index + 3 < msg.length) {
			index = index + 2;
			// The code is a signed byte, so values from 0x80 up arrive negative and fall to the
			// unknown-code text.
			int error = msg[index++];

			String tempStr = "";
			switch (error) {
			case 0x00:
				tempStr = "正确，无错误";
				break;
			case 0x01:
				tempStr = "中继命令没有返回";
				break;
			case 0x02:
				tempStr = "设置内容非法";
				break;
			case 0x03:
				tempStr = "密码权限不足";
				break;
			case 0x04:
				tempStr = "无此项数据 ";
				break;
			case 0x11:
				tempStr = "目标地址不存在 ";
				break;
			case 0x12:
				tempStr = "发送失败";
				break;
			case 0x13:
				tempStr = "短消息帧太长";
				break;
			default:
				tempStr = "未知错误码";
				break;
			}
			data.setResult(tempStr);
			data.setLength(1);
		}

		return true;
	}

	/**
	 * 解析控制表结果
	 */
	private boolean parseControlMeterBack(byte[] msg, int from,
			LowRtuCommData data) {
		// Reads one result: skips two bytes past from, takes a result code, then a 6-byte meter
		// address and a 2-byte word, both stored low byte first and printed high byte first. The
		// result text, the word under 'cw' and the current time under 'cmdtime' go into one
		// MeterCommData. A frame of from + 10 bytes or fewer adds nothing but still returns true.
		int index = from;
		if (index + 10 < msg.length) {
			index = index + 2;
			int error = msg[index++];

			String tempStr = "";
			switch (error) {
			case 0x00:
				tempStr = "正确，无错误";
				break;
			case 0x01:
				tempStr = "中继命令没有返回";
				break;
			case 0x02:
				tempStr = "设置内容非法";
				break;
			case 0x03:
				tempStr = "密码权限不足";
				break;
			case 0x04:
				tempStr = "无此项数据 ";
				break;
			case 0x11:
				tempStr = "目标地址不存在 ";
				break;
			case 0x12:
				tempStr = "发送失败";
				break;
			case 0x13:
				tempStr = "短消息帧太长";
				break;
			default:
				tempStr = "未知错误码";
				break;
			}

			// With main's frame and from 8, the code is byte 10 (0x00, no error), address bytes
			// 11-16 (64 70 21 00 00 00) print as '000000217064' and bytes 17-18 (55 33) give cw
			// '3355'.
			MeterCommData meterCommData = new MeterCommData();
			meterCommData
					.setCommaddress(String.format("%02X%02X%02X%02X%02X%02X",
							msg[index + 5], msg[index + 4], msg[index + 3],
							msg[index + 2], msg[index + 1], msg[index + 0]));
			meterCommData.setNumber(-1);
			meterCommData.getDataMap().put("cw",
					String.format("%02X%02X", msg[index + 7], msg[index + 6]));
			meterCommData.getDataMap().put("res", tempStr);
			meterCommData.getDataMap().put("cmdtime",
					DateUtil.DateToLongStr(new Date()));
			data.getMeterCommDataList().add(meterCommData);

			data.setLength(1);
		}
		return true;
	}

	/**
	 * 解析读取电表号
	 */
	private boolean parseReadMeterNumber(byte[] msg, int from,
			LowRtuCommData data) {
		// 帧数据长度按每个电表34字节计算个数
		int size = ((msg[10] & 0xFF) << 8) + (msg[9] & 0xFF);
		// The 16-bit data length in bytes 9-10, low byte first, divided by 34 gives the record
		// count: a length of 68 yields 2. Records are copied in 34-byte slices from from while a
		// whole slice fits in msg, and setLength reports this computed count.
		size = size / 34;

		if (size > 0) {
			for (int i = 0; i < size && from + (i + 1) * 34 <= msg.length; i++) {
				byte[] temp = new byte[34];
				System.arraycopy(msg, from + i * 34, temp, 0, 34);
				MeterCommData meterCommData = getItemValue_894E(temp);
				if (meterCommData != null) {
					data.getMeterCommDataList().add(meterCommData);
				}
			}

			data.setLength(size);
			return true;
		}
		else {
			return true;
		}

	}

	/**
	 * 解析读取配置参数
	 */
	private boolean parseReadRtuPara(byte[] msg, int from, LowRtuCommData data) {
		// Items start at 8 + 11 = 19, eight bytes into the frame data. Each is a 2-byte DI, low
		// byte first, then a value whose length getValueByByte returns, stored in the para map. A
		// DI with no decoder or too little data returns 0, failing the parse so parseGDJMFrame
		// returns null. The loop stops when fewer than four bytes remain past index.
		int index = from + 11;
		while (index + 3 < msg.length) {
			int wDI = 0;
			wDI = ProtocolUtils.Unsignd(msg[index])
					+ ProtocolUtils.Unsignd(msg[index + 1]) * 256;
			System.out.println(String.format("%04X", wDI));

			index += 2;
			int len = getValueByByte((char) wDI, msg, index, data.getParaMap());

			if (len == 0) {
				return false;
			}
			else {
				index += len;
			}

		}

		return true;
	}

	/**
	 * 解析透传读取
	 */
	private boolean parseReadRTRData(byte[] msg, int from, LowRtuCommData data) {
		// Decodes a relayed-read reply into one MeterCommData: a 6-byte meter address, low byte
		// first, at from, then DI/value pairs as in parseReadRtuPara, stored in that meter's map.
		// The new one-element list replaces whatever list data held; any undecodable DI returns
		// false before data is touched.
		int index = from;
		List<MeterCommData> meterCommDataList = new ArrayList<MeterCommData>();
		MeterCommData meterCommData = new MeterCommData();

		meterCommData.setCommaddress(String.format("%02X%02X%02X%02X%02X%02X",
				msg[index + 5], msg[index + 4], msg[index + 3], msg[index + 2],
				msg[index + 1], msg[index + 0]));

		index += 6;
		while (index + 3 < msg.length) {
			int wDI = 0;
			wDI = ProtocolUtils.Unsignd(msg[index])
					+ ProtocolUtils.Unsignd(msg[index + 1]) * 256;
			System.out.println(String.format("%04X", wDI));

			index += 2;
			int len = getValueByByte((char) wDI, msg, index,
					meterCommData.getDataMap());
			if (len == 0) {
				return false;
			}
			else {
				index += len;
			}
		}
		meterCommDataList.add(meterCommData);
		data.setMeterCommDataList(meterCommDataList);
		data.setLength(meterCommDataList.size());

		return true;
	}

	/**
	 * 根据wDI转换内容
	 * 
	 * @return 正确返回数据项的长度,错误返回0
	 */
	public int getValueByByte(char wDI, byte[] buf, int from,
			Map<String, String> dataMap) {
		// Copies the rest of buf into a new array so decoders index from 0; the copy includes the
		// checksum and end bytes, which the decoders' length checks count. The first matching rule
		// wins: 0x88xx, 0x87xx, exactly 0x8EA0, 0x9xxx, 0xC010-0xC01F, then 0xExxx. Any other DI
		// returns 0, which parseReadRtuPara and parseReadRTRData treat as failure.
		byte[] data = new byte[buf.length - from];
		System.arraycopy(buf, from, data, 0, data.length);

		if ((wDI & 0xFF00) == 0x8800) {
			return getItemValue_88XX(wDI, data, dataMap);
		}
		else if ((wDI & 0xFF00) == 0x8700) {
			return getItemValue_87XX(wDI, data, dataMap);
		}
		else if ((wDI & 0xFFFF) == 0x8EA0) {
			return getItemValue_8EA0(wDI, data, dataMap);
		}
		else if ((wDI & 0xF000) == 0x9000) {
			return getItemValue_9XXX(wDI, data, dataMap);
		}
		else if ((wDI & 0xFFF0) == 0xC010) {
			return getItemValue_C01X(wDI, data, dataMap);
		}
		else if ((wDI & 0xF000) == 0xE000) {
			return getItemValue_EXXX(wDI, data, dataMap);
		}

		return getItemValue_Other(wDI, data);
	}

	/**
	 * 未确定数据项
	 */
	private int getItemValue_Other(char wdi, byte[] data) {
		// Reports zero bytes for any DI without a decoder.
		return 0;
	}

	/**
	 * 解析读取报警,事件
	 */
	private boolean parseReadALRData(byte[] msg, int from, LowRtuCommData data) {
		// The byte at from is the record count, and the frame must be at least count * 11 + 10
		// bytes or the parse fails. Each record holds a 6-byte meter address and five BCD bytes
		// (year to minute), then a 2-byte event code printed high byte first, so bytes 0x71 0x01
		// give '0171'. Extra data depends on the code; codes not listed add none. Function code 9
		// calls this at from 10, code 25 at from 11.
		int size = msg[from] & 0xFF;
		from = from + 1;
		if (msg.length < size * 11 + 10) {
			return false;
		}
		List<LowPointALRData> lowPointALRDataList = new ArrayList<LowPointALRData>();
		if (size > 0) {
			for (int i = 0; i < size && from + 11 <= msg.length; i++) {
				LowPointALRData lowPointALRData = new LowPointALRData();
				lowPointALRData.setCommaddress(String.format(
						"%02X%02X%02X%02X%02X%02X", msg[from + 5] & 0xFF,
						msg[from + 4] & 0xFF, msg[from + 3] & 0xFF, msg[from
								+ 2] & 0xFF, msg[from + 1] & 0xFF, msg[from]
								& 0xFF));
				from = from + 6;

				// Each time byte goes through ProtocolUtils.BCDToHex and is stored as a decimal
				// string.
				lowPointALRData.setYear(String.valueOf(ProtocolUtils
						.BCDToHex(msg[from++]) & 0xFF));
				lowPointALRData.setMon(String.valueOf(ProtocolUtils
						.BCDToHex(msg[from++]) & 0xFF));
				lowPointALRData.setDay(String.valueOf(ProtocolUtils
						.BCDToHex(msg[from++]) & 0xFF));
				lowPointALRData.setHour(String.valueOf(ProtocolUtils
						.BCDToHex(msg[from++]) & 0xFF));
				lowPointALRData.setMin(String.valueOf(ProtocolUtils
						.BCDToHex(msg[from++]) & 0xFF));

				lowPointALRData.setAlr(String.format("%02X%02X", msg[from + 1]
						& 0xFF, msg[from] & 0xFF));
				from += 2;

				// 根据di读取其它数据
				Map<String, String> daMap = new HashMap<String, String>();
				// Each two-byte counter is read at offsets 2 and 1 past the cursor, high byte
				// first, and the cursor then moves 2, so the three counts come from bytes from+1
				// to from+6. Keys are the matching counter DIs listed in LOWDATATYPE.
				if ("0171".equals(lowPointALRData.getAlr())) {
					daMap.put("E133",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;

					daMap.put("E136",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;

					daMap.put("E139",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;
				}
				else if ("0172".equals(lowPointALRData.getAlr())) {
					daMap.put("E122",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;

					daMap.put("E124",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;

					daMap.put("E126",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;
				}
				else if ("0173".equals(lowPointALRData.getAlr())) {
					daMap.put("E142",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;

					daMap.put("E146",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;

					daMap.put("E14A",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;
				}
				else if ("0174".equals(lowPointALRData.getAlr())) {
					// 0174 keeps six bytes, from+1 to from+6, printed last byte first.
					daMap.put("E211",
							String.format("%02X%02X%02X%02X%02X%02X",
									msg[from + 6] & 0xFF, msg[from + 5] & 0xFF,
									msg[from + 4] & 0xFF, msg[from + 3] & 0xFF,
									msg[from + 2] & 0xFF, msg[from + 1] & 0xFF));
					from += 6;
				}
				else if ("0175".equals(lowPointALRData.getAlr())) {
					// 0175 keeps three bytes, from+1 to from+3, under '881C'.
					daMap.put("881C",
							String.format("%02X%02X%02X", msg[from + 3] & 0xFF,
									msg[from + 2] & 0xFF, msg[from + 1] & 0xFF));
					from += 3;
				}
				else if ("0176".equals(lowPointALRData.getAlr())) {
					daMap.put("8EA0",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;
				}
				else if ("0177".equals(lowPointALRData.getAlr())
						|| "0178".equals(lowPointALRData.getAlr())) {
					// 0177 and 0178 carry a 151-byte bitmap starting at the cursor itself; bit b
					// of byte k adds number k * 8 + b + 1 to a ';'-separated list, so a first byte
					// of 0x05 gives '1;3;'. The 151 bytes cover numbers 1 to 1208.
					StringBuffer tnm = new StringBuffer();
					int tnmCount = 0;
					for (int count = 0; count < 151; count++) {
						for (int bitCount = 0; bitCount < 8; bitCount++) {
							tnmCount = tnmCount + 1;
							if ((msg[from + count] >> bitCount & 0x1) > 0) {
								tnm.append(tnmCount + ";");
							}
						}
					}

					daMap.put("tnm", tnm.toString());
					from += 151;
				}
				else if ("0179".equals(lowPointALRData.getAlr())) {
					// 0179 stores two six-byte times, bytes from+1 to from+6 and from+7 to
					// from+12, each printed last byte first in the pattern XX-XX-XX XX:XX:XX.
					daMap.put(
							"电表时间",
							String.format("%02X-%02X-%02X %02X:%02X:%02X",
									msg[from + 6] & 0xFF, msg[from + 5] & 0xFF,
									msg[from + 4] & 0xFF, msg[from + 3] & 0xFF,
									msg[from + 2] & 0xFF, msg[from + 1] & 0xFF));
					daMap.put(
							"集中器时间",
							String.format("%02X-%02X-%02X %02X:%02X:%02X",
									msg[from + 12] & 0xFF,
									msg[from + 11] & 0xFF,
									msg[from + 10] & 0xFF, msg[from + 9] & 0xFF,
									msg[from + 8] & 0xFF, msg[from + 7] & 0xFF));
					from += 12;
				}
				else if ("017A".equals(lowPointALRData.getAlr())) {
					// 017A keeps eight bytes, from+1 to from+8, under '8809'.
					daMap.put(
							"8809",
							String.format("%02X%02X%02X%02X%02X%02X%02X%02X",
									msg[from + 8] & 0xFF, msg[from + 7] & 0xFF,
									msg[from + 6] & 0xFF, msg[from + 5] & 0xFF,
									msg[from + 4] & 0xFF, msg[from + 3] & 0xFF,
									msg[from + 2] & 0xFF, msg[from + 1] & 0xFF));
					from += 8;
				}
				else if ("017D".equals(lowPointALRData.getAlr())) {
					// 017D stores a six-byte time from bytes from+1 to from+6 and a four-byte
					// value under '9010' from from+7 to from+10, then moves the cursor 10.
					daMap.put(
							"停电时间",
							String.format("%02X-%02X-%02X %02X:%02X:%02X",
									msg[from + 6] & 0xFF, msg[from + 5] & 0xFF,
									msg[from + 4] & 0xFF, msg[from + 3] & 0xFF,
									msg[from + 2] & 0xFF, msg[from + 1] & 0xFF));
					daMap.put(
							"9010",
							String.format("%02X%02X%02X%02X",
									msg[from + 10] & 0xFF, msg[from + 9] & 0xFF,
									msg[from + 8] & 0xFF, msg[from + 7] & 0xFF));
					from += 10;
				}
				else if ("017E".equals(lowPointALRData.getAlr())) {
					daMap.put("8EA0",
							String.format("%02X%02X", msg[from + 2] & 0xFF,
									msg[from + 1] & 0xFF));
					from += 2;
				}
				lowPointALRData.setDaMap(daMap);
				lowPointALRDataList.add(lowPointALRData);

			}

			// The length is the number of records decoded, fewer than the count byte when fewer
			// than 11 bytes are left for a record.
			data.setLength(lowPointALRDataList.size());
			data.setLowPointALRDataList(lowPointALRDataList);

			return true;
		}
		else {
			return true;
		}
	}

	/**
	 * Decodes one 34-byte meter record from parseReadMeterNumber into named map entries: operation
	 * type, meter number, address, phase and control bits, four relay codes, rate, communication
	 * bits, line ids, phase code, box, module and terminal address. Multi-byte fields are stored
	 * low byte first and printed high byte first. Fields whose bytes are all FF, and line-id
	 * digits of F, are left out of the map.
	 */
	private MeterCommData getItemValue_894E(byte[] msg) {
		if (msg.length < 33) {
			return null;
		}

		MeterCommData data = new MeterCommData();

		// Byte 0 is the operation code, the value the write builders take from params[0].
		String operateType = String.format("%d", msg[0] & 0xFF);
		data.getDataMap().put("operateType", operateType);

		// 电能表号
		String number = String.format("%02X%02X", msg[2] & 0XFF, msg[1] & 0xFF);
		// Bytes 1-2 form the meter number: 0x05 then 0x01 give '0105', stored as 261 in both the
		// number field and the 'number' entry.
		data.setNumber(Integer.parseInt(number, 16));
		number = String.valueOf(Integer.parseInt(number, 16));
		data.getDataMap().put("number", number);

		// 表地址
		String commaddress = String.format("%02X%02X%02X%02X%02X%02X",
				msg[8] & 0xFF, msg[7] & 0xFF, msg[6] & 0xFF, msg[5] & 0xFF,
				msg[4] & 0xFF, msg[3] & 0xFF);
		data.getDataMap().put("commaddress", commaddress);

		// 默认相位 D0 D1
		String defaultphase = String.format("%d", msg[9] & 0x03);
		data.getDataMap().put("defaultphase", defaultphase);

		// 是否受控 D2
		String enablecontrol = String.format("%d", (msg[9] & 0x04) >> 2);
		data.getDataMap().put("enablecontrol", enablecontrol);

		// 中继地址1
		String repeatercode1 = String.format("%02X%02X", msg[11] & 0xFF,
				msg[10] & 0xFF);
		if (!repeatercode1.equals("FFFF")) {
			data.getDataMap().put("repeatercode1", repeatercode1);
		}

		// 中继地址2
		String repeatercode2 = String.format("%02X%02X", msg[13] & 0xFF,
				msg[12] & 0xFF);
		if (!repeatercode2.equals("FFFF")) {
			data.getDataMap().put("repeatercode2", repeatercode2);
		}

		// 中继地址3
		String repeatercode3 = String.format("%02X%02X", msg[15] & 0xFF,
				msg[14] & 0xFF);
		if (!repeatercode3.equals("FFFF")) {
			data.getDataMap().put("repeatercode3", repeatercode3);
		}

		// 中继地址4
		String repeatercode4 = String.format("%02X%02X", msg[17] & 0xFF,
				msg[16] & 0xFF);
		if (!repeatercode4.equals("FFFF")) {
			data.getDataMap().put("repeatercode4", repeatercode4);
		}

		// Each rate byte goes through ProtocolUtils.BCDToHex; the two are joined as hex text, high
		// byte first, and that text is parsed as hex into a decimal string.
		String rate = String.format("%02X%02X", ProtocolUtils.BCDToHex(msg[19]),
				ProtocolUtils.BCDToHex(msg[18]));
		rate = Integer.valueOf(rate, 16).toString();
		data.getDataMap().put("rate", rate);

		// 通信方式
		String commtype = String.format("%d", msg[20] & 0x7);
		data.getDataMap().put("commtype", commtype);

		// 表类型
		String metertype = String.format("%d", (msg[20] & 0x78) >> 3);
		data.getDataMap().put("metertype", metertype);

		// Bit 7 of byte 20; bits 0-2 and 3-6 are read just above.
		String type = String.format("%d", (msg[20] & 0x80) >> 7);
		data.getDataMap().put("type", type);

		// 线路编号,每个十六进制位一项,F表示未配置
		String lineInfo = String.format("%02X%02X", msg[22] & 0xFF,
				msg[21] & 0xFF);

		String mainlineid = String.valueOf(lineInfo.charAt(0));
		if (!mainlineid.equals("F")) {
			data.getDataMap().put("mainlineid", mainlineid);
		}

		String sublineid1 = String.valueOf(lineInfo.charAt(1));
		if (!sublineid1.equals("F")) {
			data.getDataMap().put("sublineid1", sublineid1);
		}

		String sublineid2 = String.valueOf(lineInfo.charAt(2));
		if (!sublineid2.equals("F")) {
			data.getDataMap().put("sublineid2", sublineid2);
		}

		String sublineid3 = String.valueOf(lineInfo.charAt(3));
		if (!sublineid3.equals("F")) {
			data.getDataMap().put("sublineid3", sublineid3);
		}

		// 相位
		String phasecode = String.format("%02X", msg[23] & 0xFF);
		if (!phasecode.equals("FF")) {
			data.getDataMap().put("phasecode", phasecode);
		}

		// 表箱号
		String meterboxid = String.format("%02X%02X", msg[25] & 0xFF,
				msg[24] & 0xFF);
		if (!meterboxid.equals("FFFF")) {
			data.getDataMap().put("meterboxid", meterboxid);
		}

		String moduleid = String.format("%02X%02X", msg[27] & 0xFF,
				msg[26] & 0xFF);
		if (!moduleid.equals("FFFF")) {
			data.getDataMap().put("moduleid", moduleid);
		}

		// Bytes 28-33 hold the terminal address, so the record uses all 34 bytes.
		String rtuaddress = String.format("%02X%02X%02X%02X%02X%02X",
				msg[33] & 0xFF, msg[32] & 0xFF, msg[31] & 0xFF, msg[30] & 0xFF,
				msg[29] & 0xFF, msg[28] & 0xFF);

		data.getDataMap().put("rtuaddress", rtuaddress);
		return data;
	}

	/**
	 * Header offsets count from from = 9: byte 11 is the total, bytes 12-13 the first point number
	 * low byte first, byte 14 the current value, bytes 17-19 the BCD year, month and day. Each
	 * record is a 6-byte address, a size byte and size bytes of payload. The cursor always points
	 * at the last byte consumed, so the address sits at from+1 to from+6 and the size at from+7;
	 * parsing stops when a payload would run past the end.
	 */
	private boolean parseReadDailyData(byte[] msg, int from, LowRtuCommData data) {
		if (msg.length < from + 17) {
			return false;
		}
		data.setTotal(msg[from + 2] & 0xFF);

		if (msg.length < from + 17) {
			return false;
		}
		int startTn = ((msg[from + 4] & 0xFF) << 8)
				+ (msg[from + 3] & 0xFF);
		data.setCurrent(msg[from + 5] & 0xFF);

		int year = ProtocolUtils.BCDToHex(msg[from + 8]);
		int month = ProtocolUtils.BCDToHex(msg[from + 9]);
		int day = ProtocolUtils.BCDToHex(msg[from + 10]);

		from += 10;

		int size = 0;
		int count = 0;

		Calendar calendar = Calendar.getInstance();
		// Calendar months count from 0, hence month - 1; the default lenient calendar rolls an
		// out-of-range day forward, so month 2 day 30 becomes a March date.
		calendar.set(year + 2000, month - 1, day, 0, 0, 0);
		calendar.getTime();

		while (from + 7 < msg.length) {
			size = msg[from + 7] & 0xFF;
			if (from + 8 + size > msg.length) {
				break;
			}
			byte[] tempMsg = new byte[size];
			System.arraycopy(msg, from + 8, tempMsg, 0, size);

			MeterCommData meterCommData = getItemValueDailyData(tempMsg);
			if (meterCommData != null) {
				// Each record gets the next point number after startTn, which also advances for
				// records that decode to null.
				meterCommData.setNumber(startTn);
				meterCommData.setYear(calendar.get(Calendar.YEAR));
				meterCommData.setMonth(calendar.get(Calendar.MONTH) + 1);
				meterCommData.setDay(calendar.get(Calendar.DAY_OF_MONTH));

				String commaddress = String.format("%02X%02X%02X%02X%02X%02X",
						msg[from + 6] & 0xFF, msg[from + 5] & 0xFF, msg[from
								+ 4] & 0xFF, msg[from + 3] & 0xFF, msg[from + 2]
								& 0xFF, msg[from + 1] & 0xFF);
				meterCommData.getDataMap().put("commAddress", commaddress);

				data.getMeterCommDataList().add(meterCommData);
				count++;
			}

			// size + 7 moves from the last byte of the previous record to the last byte of this
			// one: with from 19 and size 6 the payload is bytes 27-32 and the next from is 32.
			from = from + size + 7;
			startTn = startTn + 1;
		}

		data.setLength(count);

		return true;
	}

	/**
	 * The first two bytes are a status word, stored whole as 16 binary digits, high byte first,
	 * and as single bits. The rest is one 4-byte total (6 bytes in all) or five 4-byte values (22
	 * bytes); any other length returns only the status entries, and fewer than 2 bytes returns
	 * null.
	 */
	private MeterCommData getItemValueDailyData(byte[] msg) {
		if (msg.length < 2) {
			return null;
		}
		MeterCommData data = new MeterCommData();

		String b8ea0 = StringUtil.AddjustLength(
				Integer.toBinaryString(msg[1] & 0xFF), 8, "0")
				+ StringUtil.AddjustLength(
						Integer.toBinaryString(msg[0] & 0xFF), 8, "0");
		data.getDataMap().put("b8ea0", b8ea0);

		data.getDataMap().put("ld67", String.format("%X", (msg[0] & 0xC0) >> 6));
		data.getDataMap().put("ld5", String.format("%X", (msg[0] & 0x20) >> 5));
		data.getDataMap().put("ld4", String.format("%X", (msg[0] & 0x10) >> 4));
		data.getDataMap().put("ld3", String.format("%X", (msg[0] & 0x08) >> 3));
		data.getDataMap().put("hd7", String.format("%X", (msg[1] & 0x80) >> 7));
		data.getDataMap().put("hd6", String.format("%X", (msg[1] & 0x40) >> 6));
		data.getDataMap().put("hd5", String.format("%X", (msg[1] & 0x20) >> 5));
		data.getDataMap().put("hd4", String.format("%X", (msg[1] & 0x10) >> 4));

		// A single total of bytes 0x56 0x34 0x12 0x00 after the status word prints as '001234.56'
		// and is stored through StringUtil.format with 2 places; all FF stores '无效'.
		if (msg.length - 2 == 4) {
			// 日冻结电量（总）
			String b9010 = String.format("%02X%02X%02X.%02X", msg[5], msg[4],
					msg[3], msg[2]);

			if ("FFFFFF.FF".equalsIgnoreCase(b9010)) {
				data.getDataMap().put("b9010", "无效");
			}
			else {
				data.getDataMap().put("b9010",
						StringUtil.format(Double.parseDouble(b9010), 2));
			}
		}
		else if (msg.length - 2 == 20) {
			// Five values go to b9010 to b9014 as their hex text, such as '001234.56', without
			// numeric parsing.
			for (int i = 0; i < 5; i++) {
				String b901X = String.format("%02X%02X%02X.%02X", msg[5 + i * 4],
						msg[4 + i * 4], msg[3 + i * 4], msg[2 + i * 4]);

				// 日冻结电量（费率）
				if ("FFFFFF.FF".equalsIgnoreCase(b901X)) {
					b901X = "无效";
				}
				data.getDataMap().put("b901" + i, b901X);
			}

			return data;
		}
		return data;
	}

	/**
	 * From = 9: byte 12 is the total, 13 the current value, 14-16 the BCD date and 17 the day
	 * count; records start at 18. Each record is a 6-byte address plus 24 four-byte hourly values
	 * per day, 96 * days + 6 bytes, so 198 for two days. Records are read while at least one byte
	 * follows the record, and all get the requested date.
	 */
	private boolean parseReadKeyData(byte[] msg, int from, LowRtuCommData data) {
		data.setTotal(msg[from + 3] & 0xFF);
		data.setCurrent(msg[from + 4] & 0xFF);

		int year = ProtocolUtils.BCDToHex(msg[from + 5]);
		int month = ProtocolUtils.BCDToHex(msg[from + 6]);
		int day = ProtocolUtils.BCDToHex(msg[from + 7]);
		int days = msg[from + 8] & 0xFF;

		int size = 0;
		from = from + 9;

		size = 96 * days + 6;
		int count = 0;

		Calendar calendar = Calendar.getInstance();
		calendar.set(year + 2000, month - 1, day);
		while (from + size < msg.length) {
			byte[] tempMsg = new byte[96 * days + 6];
			System.arraycopy(msg, from, tempMsg, 0, 96 * days + 6);

			MeterCommData meterCommData = getItemValueKeyData(tempMsg, days);
			if (meterCommData != null) {
				meterCommData.setYear(calendar.get(Calendar.YEAR));
				meterCommData.setMonth(calendar.get(Calendar.MONTH) + 1);
				meterCommData.setDay(calendar.get(Calendar.DAY_OF_MONTH));

				data.getMeterCommDataList().add(meterCommData);
				count++;
			}

			from = from + size;
		}

		data.setLength(count);

		return true;
	}

	/**
	 * Keys are d<day>h<hour> with day from 1 and hour from 0; the value for day i, hour j starts
	 * at byte 6 + (i * 24 + j) * 4 and prints high byte first as XXXXXX.XX, so day 2 hour 0 reads
	 * bytes 102-105. All-FF values become '无效'.
	 */
	private MeterCommData getItemValueKeyData(byte[] msg, int days) {
		if (msg.length < 30) {
			return null;
		}
		MeterCommData data = new MeterCommData();
		data.setDays(days);
		// 表地址
		String commaddress = String.format("%02X%02X%02X%02X%02X%02X",
				msg[5] & 0xFF, msg[4] & 0xFF, msg[3] & 0xFF, msg[2] & 0xFF,
				msg[1] & 0xFF, msg[0] & 0xFF);
		data.getDataMap().put("commAddress", commaddress);
		data.setCommaddress(commaddress);

		for (int i = 0; i < days; i++) {
			for (int j = 0; j < 24; j++) {
				String b9010 = String.format("%02X%02X%02X.%02X",
						msg[9 + (i * 24 + j) * 4], msg[8 + (i * 24 + j) * 4],
						msg[7 + (i * 24 + j) * 4], msg[6 + (i * 24 + j) * 4]);

				if ("FFFFFF.FF".equalsIgnoreCase(b9010)) {
					b9010 = "无效";
				}
				data.getDataMap().put("d" + (i + 1) + "h" + j, b9010);
			}
		}

		return data;
	}

	/**
	 * 根据wDI和数值转换成内容
	 */
	public String getItemCharByValue(String wdi, String value) {
		// Trims value, then picks an encoder by the DI text's first two characters, 88, 87 or 80;
		// any other prefix returns null, and a null value throws on trim. Each encoder returns an
		// empty string for suffixes it does not handle.
		value = value.trim();
		if (wdi.startsWith("88")) {
			return getItemChar_88XX(wdi, value);
		}
		else if (wdi.startsWith("87")) {
			return getItemChar_87XX(wdi, value);
		}
		else if (wdi.startsWith("80")) {
			return getItemChar_80XX(wdi, value);
		}

		return null;
	}

	/**
	 * 当前时间
	 */
	private String getItemChar_80XX(String wdi, String value) {
		// Only DIs ending in '30' encode, giving the current clock as twelve decimal digits
		// YYMMDDhhmmss; value is ignored here.
		String itemChar = "";
		if (wdi.endsWith("30")) {
			Calendar now = Calendar.getInstance();
			itemChar = String.format("%02d%02d%02d%02d%02d%02d",
					now.get(Calendar.YEAR) % 100, 1 + now.get(Calendar.MONTH),
					now.get(Calendar.DAY_OF_MONTH),
					now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
					now.get(Calendar.SECOND));
		}
		return itemChar;
	}

	/**
	 * 87XX类型数据项转换
	 */
	private String getItemChar_87XX(String wdi, String value) {
		String itemChar = "";

		// Suffix 0 sends the value divided by 300 as two hex digits, '1200' giving 4 and '04'
		// (integer division drops remainders); getItemValue_87XX multiplies by 300 on the way
		// back. Suffixes 1 to 4 send the text adjusted to 2 characters.
		if (wdi.endsWith("0")) {
			itemChar = String.format("%02X",
					Integer.parseInt(value, 10) / 300);
		}
		else if (wdi.endsWith("1")) {
			itemChar = StringUtil.AddjustLength(value, 2, "0");
		}
		else if (wdi.endsWith("2")) {
			itemChar = StringUtil.AddjustLength(value, 2, "0");
		}
		else if (wdi.endsWith("3")) {
			itemChar = StringUtil.AddjustLength(value, 2, "0");
		}
		else if (wdi.endsWith("4")) {
			itemChar = StringUtil.AddjustLength(value, 2, "0");
		}

		return itemChar;
	}

	/**
	 * 88XX类型数据项转换
	 */
	private String getItemChar_88XX(String wdi, String value) {
		String itemChar = "";
		// Suffixes 11-13 send a decimal number as 4 hex digits, high byte first, modulo 65536:
		// '300' gives '012C'.
		if (wdi.endsWith("11") || wdi.endsWith("12") || wdi.endsWith("13")) {
			int temp = Integer.parseInt(value, 10);
			itemChar = String.format("%02X%02X", temp % 65536 / 256, temp % 256);
		}
		else if (wdi.endsWith("10") || wdi.endsWith("14")
				|| wdi.toUpperCase().endsWith("1B")) {
			// Suffixes 10, 14 and 1B take binary digits adjusted to 8 and send them as 2 hex
			// digits: '00000101' gives '05'.
			itemChar = StringUtil.AddjustLength(value, 8, "0");
			int temp = Integer.parseInt(itemChar, 2);
			itemChar = String.format("%02X", temp % 256);
		}
		else if (wdi.endsWith("15") || wdi.endsWith("16") || wdi.endsWith("17")
				|| wdi.endsWith("19") || wdi.toUpperCase().endsWith("1A")
				|| wdi.toUpperCase().endsWith("1B")) {
			itemChar = StringUtil.AddjustLength(value, 2, "0");
		}
		else if (wdi.endsWith("20") || wdi.endsWith("21")) {
			// Suffixes 20 and 21 expect two parts separated by ';', each adjusted to 2 characters;
			// a value without ';' throws ArrayIndexOutOfBoundsException.
			String[] ddhh = value.split(";");
			itemChar += StringUtil.AddjustLength(ddhh[0], 2, "0");
			itemChar += StringUtil.AddjustLength(ddhh[1], 2, "0");
		}
		else if (wdi.endsWith("18")) {
			// Suffix 18 sends '0000' for a non-number; a number is formatted to one decimal, a '0'
			// appended, the point removed and the result adjusted to 4 characters.
			if (NumberUtil.isNumber(value)) {
				double v = Double.parseDouble(value);
				itemChar = StringUtil.AddjustLength((StringUtil.format(v, 1) + "0").replace(".", ""), 4, "0");
			}
			else {
				itemChar = "0000";
			}
		}
		else if (wdi.endsWith("1D")) {
			// 1D, 22 and 23 pass the text through, adjusted to 32, 8 and 4 characters.
			itemChar = StringUtil.AddjustLength(value, 32, "0");
		}
		else if (wdi.endsWith("22")) {
			itemChar = StringUtil.AddjustLength(value, 8, "0");
		}
		else if (wdi.endsWith("23")) {
			itemChar = StringUtil.AddjustLength(value, 4, "0");
		}

		return itemChar;
	}

	/**
	 * 读取0x88XX类型的数据
	 */
	private int getItemValue_88XX(char wdi, byte[] data,
			Map<String, String> dataMap) {
		// Decodes by the DI's low byte, stores under 'b' plus the DI as 4 hex digits (such as
		// 'b8811') and returns the bytes used, or 0 when the data is short or the low byte
		// unknown. Multi-byte values arrive low byte first and print high byte first.
		String tempStr = "";
		if ((wdi & 0xFF) == 0x9) {
			if (data.length < 8) {
				return 0;
			}
			tempStr = String.format("%02X%02X-%02X%01X-%01X%02X-%02X%02X%02X",
					data[7], data[6], data[5], (data[4] & 0xF0) >> 4,
					data[4] & 0xF, data[3], (data[2] & 0xF0) >> 4,
					data[2] & 0xF, data[1], data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 8;
		}
		else if ((wdi & 0xFF) == 0x0A) {
			if (data.length < 2) {
				return 0;
			}
			tempStr = String.format("%02X%02X", data[1], data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 2;
		}
		else if (((wdi & 0xFF) == 0x10) || ((wdi & 0xFF) == 0x14)) {
			if (data.length < 1) {
				return 0;
			}
			// 0x10 and 0x14 are one unsigned byte as decimal: 0xC8 gives '200'.
			tempStr = new Integer(ProtocolUtils.Unsignd(data[0])).toString();
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 1;
		}
		else if (((wdi & 0xFF) == 0x15) || ((wdi & 0xFF) == 0x16)
				|| ((wdi & 0xFF) == 0x17) || ((wdi & 0xFF) == 0x19)
				|| ((wdi & 0xFF) == 0x1A)) {
			if (data.length < 1) {
				return 0;
			}
			// 0x15, 0x16, 0x17, 0x19 and 0x1A keep the byte as two hex digits.
			tempStr = String.format("%02X", data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 1;
		}
		else if ((wdi & 0xFF) == 0x1b) {
			// 0x1B turns the byte into 8 binary digits, the form getItemChar_88XX accepts for the
			// same DI.
			tempStr = Integer.toBinaryString(ProtocolUtils.Unsignd(data[0]));
			tempStr = StringUtil.AddjustLength(tempStr, 8, "0");
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 1;
		}
		else if ((wdi & 0xFF) == 0x11) {
			if (data.length < 2) {
				return 0;
			}
			// 0x11 is a 16-bit unsigned number, low byte first: 0x2C, 0x01 gives '300'.
			tempStr = new Integer(ProtocolUtils.Unsignd(data[1]) * 256
					+ ProtocolUtils.Unsignd(data[0])).toString();
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 2;
		}
		else if (((wdi & 0xFF) == 0x11) || ((wdi & 0xFF) == 0x12)
				|| ((wdi & 0xFF) == 0x13)) {
			if (data.length < 2) {
				return 0;
			}
			tempStr = new Integer(ProtocolUtils.Unsignd(data[1]) * 256
					+ ProtocolUtils.Unsignd(data[0])).toString();
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 2;
		}
		else if ((wdi & 0xFF) == 0x18) {
			if (data.length < 2) {
				return 0;
			}
			// 0x18 prints byte 1, a point, then the high nibble of byte 0 followed by a 0: 0x50,
			// 0x12 gives '12.50'.
			tempStr = String.format("%02X.%02X", data[1], data[0] & 0xF0);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 2;
		}
		else if ((wdi & 0xFF) == 0x1c) {
			if (data.length < 3) {
				return 0;
			}
			// 0x1C is three bytes as XXXX.XX: 0x34, 0x12, 0x00 gives '0012.34'.
			tempStr = String.format("%02X%02X.%02X", data[2], data[1], data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 3;
		}
		else if ((wdi & 0xFF) == 0x1d) {
			if (data.length < 16) {
				return 0;
			}
			// 0x1D splits 16 bytes into four 4-byte groups keyed with suffixes 1 to 4, from the
			// last group (bytes 12-15) to the first (bytes 0-3).
			String di = "b" + String.format("%04X", wdi & 0xFFFF);
			tempStr = String.format("%02X%02X%02X%02X", data[15], data[14],
					data[13], data[12]);
			dataMap.put(di + "1", tempStr);

			tempStr = String.format("%02X%02X%02X%02X", data[11], data[10],
					data[9], data[8]);
			dataMap.put(di + "2", tempStr);

			tempStr = String.format("%02X%02X%02X%02X", data[7], data[6],
					data[5], data[4], data[3], data[2], data[1], data[0]);
			dataMap.put(di + "3", tempStr);

			tempStr = String.format("%02X%02X%02X%02X", data[3], data[2],
					data[1], data[0]);
			dataMap.put(di + "4", tempStr);

			return 16;
		}
		else if (((wdi & 0xFF) == 0x20) || ((wdi & 0xFF) == 0x21)) {
			if (data.length < 2) {
				return 0;
			}
			// 0x20 and 0x21 print the two bytes high first with ';' between them.
			tempStr = String.format("%02X;%02X", data[1], data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 2;
		}
		else if (((wdi & 0xFF) == 0x22)) {
			if (data.length < 4) {
				return 0;
			}
			// 0x22 is four bytes and 0x23 two, printed as hex high byte first.
			tempStr = String.format("%02X%02X%02X%02X", data[3], data[2],
					data[1], data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 4;
		}
		else if (((wdi & 0xFF) == 0x23)) {
			if (data.length < 2) {
				return 0;
			}
			tempStr = String.format("%02X%02X", data[1], data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 2;
		}
		else {
			return 0;
		}
	}

	/**
	 * 读取0x87XX类型的数据
	 */
	private int getItemValue_87XX(char wdi, byte[] data,
			Map<String, String> dataMap) {
		// The low nibble of the DI picks the item and the middle nibble is not checked, so 0x8700
		// and 0x87A0 decode alike; items 0 to 4 each take one byte printed as a signed decimal.
		String tempStr = "";
		if ((wdi & 0xFF0F) == 0x8700) {
			if (data.length < 1) {
				return 0;
			}
			// The signed byte times 300: 4 gives '1200'.
			tempStr = String.format("%d", data[0]);
			if (NumberUtil.isNumber(tempStr)) {
				tempStr = String.valueOf(Integer.parseInt(tempStr) * 300);
			}
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 1;
		}
		else if ((wdi & 0xFF0F) == 0x8701) {
			if (data.length < 1) {
				return 0;
			}
			tempStr = String.format("%01d", data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 1;
		}
		else if ((wdi & 0xFF0F) == 0x8702) {
			if (data.length < 1) {
				return 0;
			}
			tempStr = String.format("%01d", data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 1;
		}
		else if ((wdi & 0xFF0F) == 0x8703) {
			if (data.length < 1) {
				return 0;
			}
			tempStr = String.format("%01d", data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 1;
		}
		else if ((wdi & 0xFF0F) == 0x8704) {
			if (data.length < 1) {
				return 0;
			}
			tempStr = String.format("%01d", data[0]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 1;
		}
		else if ((wdi & 0xFF0F) == 0x870F) {
			// A low nibble of F reads a block: for j 0 to 4 and i 0 to 15 it decodes DI 0x87ij,
			// that is 0x8700, 0x8710 up to 0x87F0, then 0x8701 and so on, each taking one byte
			// after the last. It returns the bytes used, at most 80, and consumes nothing further
			// once the data runs out.
			int sublen = 0;

			for (int j = 0; j < 5; j++) {
				char tWdi = (char) ((wdi & 0xFFF0) + j);
				for (int i = 0; i < 16; i++) {
					tWdi = (char) ((tWdi & 0xFF0F) + ((i & 0xF) << 4));

					byte[] tempByte = new byte[data.length - sublen];
					System.arraycopy(data, sublen, tempByte, 0, tempByte.length);
					sublen = sublen + getItemValue_87XX(tWdi, tempByte, dataMap);
				}
			}

			return sublen;
		}
		else {
			return 0;
		}
	}

	/**
	 * 读取0x8EA0类型的数据
	 */
	private int getItemValue_8EA0(char wdi, byte[] data,
			Map<String, String> dataMap) {
		// Two bytes printed high first; when NumberUtil.isNumber accepts the text it is stored as
		// a double string, so 0x34, 0x12 gives '1234.0', while text with A-F stays hex.
		if ((wdi & 0xFFFF) == 0x8EA0) {
			String tempStr = "";
			if (data.length < 2) {
				return 0;
			}
			tempStr = String.format("%02X%02X", data[1], data[0]);

			if (NumberUtil.isNumber(tempStr)) {
				tempStr = String.valueOf(Double.valueOf(tempStr));
			}

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 2;
		}
		else {
			return 0;
		}
	}

	/**
	 * 读取0xC01X类型的数据
	 */
	private int getItemValue_C01X(char wdi, byte[] data,
			Map<String, String> dataMap) {
		// C010 prints four bytes from byte 3 down with 年, 月, 日 and 周 between them; C011 prints
		// three bytes as XX:XX:XX; other C01X DIs return 0.
		if ((wdi & 0xFFFF) == 0xC010) {
			String tempStr = "";
			if (data.length < 4) {
				return 0;
			}

			DataType dataType = ProtocolGDLA
					.getDataTypeByDi(String.format("%04X", wdi & 0xFFFF));

			String name = "";
			if (null != dataType) {
				name = dataType.getName();
			}
			tempStr = String.format("%02X年%02X月%02X日  周%02X", data[3], data[2],
					data[1], data[0]);

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 4;
		}
		else if ((wdi & 0xFFFF) == 0xC011) {
			String tempStr = "";
			if (data.length < 3) {
				return 0;
			}

			tempStr = String.format("%02X:%02X:%02X", data[2], data[1], data[0]);

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 3;

		}
		else {
			return 0;
		}
	}

	/**
	 * 读取0x9XXX类型的数据
	 */
	private int getItemValue_9XXX(char wdi, byte[] data,
			Map<String, String> dataMap) {

		// Accepts 0x9010-0x9014, 0x9410-0x9414, 0x9810-0x9814 and 0x9A10-0x9A14; && binds tighter
		// than ||, so each pair of tests forms one range. The value is four bytes as XXXXXX.XX,
		// stored as a double when numeric: 0x56, 0x34, 0x12, 0x00 gives '1234.56'. Block DIs such
		// as 0x901F return 0.
		if (((wdi & 0xFFF0) == 0x9010) && ((wdi & 0x000F) <= 0x04)
				|| ((wdi & 0xFFF0) == 0x9410) && ((wdi & 0x000F) <= 0x04)
				|| ((wdi & 0xFFF0) == 0x9810) && ((wdi & 0x000F) <= 0x04)
				|| ((wdi & 0xFFF0) == 0x9A10) && ((wdi & 0x000F) <= 0x04)) {
			String tempStr = "";
			if (data.length < 4) {
				return 0;
			}

			tempStr = String.format("%02X%02X%02X.%02X", data[3], data[2],
					data[1], data[0]);

			if (NumberUtil.isNumber(tempStr)) {
				tempStr = String.valueOf(Double.valueOf(tempStr));
			}

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 4;
		}
		else if (((wdi & 0xFFF0) == 0x9090) && ((wdi & 0x000F) <= 0x07)) {
			// 0x9090-0x9097 read five bytes: the same four-byte value, then a space and the fifth
			// byte as two hex digits.
			String tempStr = "";
			if (data.length < 5) {
				return 0;
			}

			tempStr = String.format("%02X%02X%02X.%02X", data[3], data[2],
					data[1], data[0]);
			if (NumberUtil.isNumber(tempStr)) {
				tempStr = String.valueOf(Double.valueOf(tempStr));
			}
			tempStr = tempStr + String.format(" %02X", data[4]);
			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 5;
		}
		else {
			return 0;
		}

	}

	/**
	 * 读取0xEXXX类型的数据
	 */
	private int getItemValue_EXXX(char wdi, byte[] data,
			Map<String, String> dataMap) {
		String tempStr = "";

		// Ranges test the low 12 bits. 0x000-0x030 and 0x301-0x330 are four bytes of plain hex, so
		// 0x20, 0x01, 0x00, 0x00 gives '00000120'.
		if (((wdi & 0xFFF) >= 0x000) && ((wdi & 0xFFF) <= 0x030)
				|| ((wdi & 0xFFF) >= 0x301) && ((wdi & 0xFFF) <= 0x330)) {
			if (data.length < 4) {
				return 0;
			}
			tempStr = String.format("%02X%02X%02X%02X", data[3], data[2],
					data[1], data[0]);

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 4;
		}
		else if (((wdi & 0xFFF) >= 0x040) && ((wdi & 0xFFF) <= 0x043)
				|| ((wdi & 0xFFF) >= 0x340) && ((wdi & 0xFFF) <= 0x343)) {
			// 0x040-0x043 and 0x340-0x343 are four bytes printed as XXXX.XXXX.
			if (data.length < 4) {
				return 0;
			}
			tempStr = String.format("%02X%02X.%02X%02X", data[3], data[2],
					data[1], data[0]);

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 4;
		}
		else if ((wdi & 0xFFF) == 0x400) {
			// 0x400 is two bytes as XXX.X: 0x05, 0x22 gives '220.5'.
			if (data.length < 2) {
				return 0;
			}
			tempStr = String.format("%02X%1X.%1X", data[1],
					(data[0] & 0xF0) >> 4, data[0] & 0x0F);

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 2;
		}
		else if ((wdi & 0xFFF) == 0x401) {
			// 0x401 repeats that format for three 2-byte values, each followed by ' | '.
			if (data.length < 6) {
				return 0;
			}

			for (int i = 0; i < 3; i++) {
				tempStr = tempStr
						+ String.format("%02X%1X.%1X", data[i * 2 + 1],
								(data[i * 2] & 0xF0) >> 4, data[i * 2] & 0x0F)
						+ " | ";
			}

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 6;
		}
		else if ((wdi & 0xFFF) == 0x402) {
			// 0x402 is three bytes as XXX.XXX: 0x45, 0x23, 0x01 gives '012.345'.
			if (data.length < 3) {
				return 0;
			}
			tempStr = String.format("%02X%1X.%1X%02X", data[2],
					(data[1] & 0xF0) >> 4, data[1] & 0x0F, data[0]);

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 3;
		}
		else if ((wdi & 0xFFF) == 0x403) {
			// 0x403 is three such values, 9 bytes, each followed by ' | '.
			if (data.length < 9) {
				return 0;
			}

			for (int i = 0; i < 3; i++) {
				tempStr = tempStr
						+ String.format("%02X%1X.%1X%02X", data[i * 3 + 2],
								(data[i * 3 + 1] & 0xF0) >> 4,
								data[i * 3 + 1] & 0x0F, data[i * 3]) + " | ";
			}

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 9;
		}
		else if ((wdi & 0xFFF) >= 0x50 && (wdi & 0xFFF) <= 0x53) {
			// 0x050-0x053 are 48 two-byte readings in XXX.X form, each prefixed by the matching
			// DcsGlobal.POINTS48 entry and a colon and ended with '|'; 96 bytes.
			if (data.length < 96) {
				return 0;
			}

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			for (int i = 0; i < 48; i++) {

				tempStr = tempStr
						+ DcsGlobal.POINTS48[i]
						+ ":"
						+ String.format("%02X%1X.%1X", data[i * 2 + 1],
								(data[i * 2] & 0xF0) >> 4, data[i * 2] & 0x0F)
						+ "|";
			}

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 96;
		}
		else if ((wdi & 0xFFF) >= 0x60 && (wdi & 0xFFF) <= 0x99) {
			// 0x060-0x099 hold two six-byte times, bytes 0-5 and 6-11, each printed last byte
			// first as XX-XX-XX XX:XX:XX and ended with '|'. DIs outside every range return 0.
			if (data.length < 12) {
				return 0;
			}

			// 停电时间和上电时间
			for (int i = 0; i < 2; i++) {
				tempStr = tempStr
						+ String.format("%02X-%02X-%02X %02X:%02X:%02X",
								data[i * 6 + 5], data[i * 6 + 4],
								data[i * 6 + 3], data[i * 6 + 2],
								data[i * 6 + 1], data[i * 6])
						+ "|";
			}

			dataMap.put("b" + String.format("%04X", wdi & 0xFFFF), tempStr);
			return 12;
		}

		return 0;
	}

	/**
	 * 填充数据项
	 */
	private int FillItem(byte[] buf, int len, List<Character> diList) {
		// Writes each DI as two bytes, low byte first, and returns the bytes written: 0x9010
		// becomes 0x10, 0x90.
		int index = len;
		for (Character wDI : diList) {
			buf[index++] = (byte) (wDI.charValue() & 0xFF);
			buf[index++] = (byte) (wDI.charValue() >> 8 & 0xFF);
		}

		return index - len;
	}

	/**
	 * 组截设置帧帧头
	 */
	private int makeWriteHead(byte[] buf, int from, int tn, int aut, String pwd) {
		// Writes the 6-byte head of a write payload: point number low byte first, authority byte,
		// then three password bytes.
		int len = from;
		buf[len++] = (byte) (tn & 0xFF);

		buf[len++] = (byte) ((tn & 0xFF00) >> 8);

		// 密码等级
		buf[len++] = (byte) aut;

		// An empty password is replaced by a fixed default; an odd-length one gets a leading '0'
		// so the hex text pairs up, and the result is adjusted to 6 characters with 'A' before
		// conversion.
		if (StringUtil.isEmpty(pwd)) {
			pwd = "111111";
		}

		if (pwd.length() % 2 == 1) {
			pwd = "0" + pwd;
		}
		byte[] passwords = ProtocolUtils.StringToHex(StringUtil
				.AddjustLength(pwd, 6, "A"));

		// When conversion gives fewer than three bytes, three zero bytes are written so the head
		// stays 6 bytes.
		if (null != passwords && passwords.length >= 3) {
			buf[len++] = passwords[0];
			buf[len++] = passwords[1];
			buf[len++] = passwords[2];
		}
		else {
			buf[len++] = 0;
			buf[len++] = 0;
			buf[len++] = 0;
		}
		return len - from;
	}

	/**
	 * 组截发送帧
	 * 
	 * @param fc
	 *            功能码
	 * @param rtuAddr
	 *            终端地址
	 * @param data
	 *            内容
	 * @param dataLen
	 *            内容长度
	 */
	private byte[] makeFrame(byte fc, String rtuAddr, byte[] data, int dataLen) {
		// Allocates dataLen + 13 bytes and fills them in order; only the first dataLen bytes of
		// data are copied, so builders pass their 1024-byte work buffers whole.
		byte[] buf = new byte[dataLen + FIXLEN];
		int len = 0;
		// 起始符 68H
		buf[len++] = 0x68;

		// 终端地址 4字节
		byte[] tempbytes = getAddrBytes(rtuAddr);
		// The address bytes go out in the order 3, 2, 0, 1 of the converted text; an address that
		// does not give four bytes is sent as 99 99 99 99.
		if (null != tempbytes && tempbytes.length >= 4) {
			buf[len++] = tempbytes[3];
			buf[len++] = tempbytes[2];
			buf[len++] = tempbytes[0];
			buf[len++] = tempbytes[1];
		}
		else {
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
		}

		// MSTA + 序列号
		tempbytes = getMstaAndSeq();
		buf[len++] = tempbytes[0];
		buf[len++] = tempbytes[1];

		// 起始符 68H
		buf[len++] = 0x68;

		// 功能码 1个字节
		buf[len++] = fc;

		// 数据长度 2个字节，低位在前
		buf[len++] = (byte) (dataLen % 256);
		// Length low byte first: 300 data bytes give 0x2C, 0x01.
		buf[len++] = (byte) (dataLen / 256);

		// 数据缓冲区
		System.arraycopy(data, 0, buf, len, dataLen);
		len = len + dataLen;

		// 校验和 1 个字节
		buf[len] = ProtocolUtils.CheckSum(buf, 0, len);
		len = len + 1;

		// 结束符 16H
		buf[len] = 0x16;

		return buf;
	}

	/**
	 * 获得MSTA和序列号
	 */
	private byte[] getMstaAndSeq() {
		// The low two bits of frameNo go into bits 6-7 of the first byte beside MSTA, bits 2-6
		// into the second byte: frameNo 5 gives 0x4D, 0x01. frameNo then advances and after 128
		// restarts at 0; 128 encodes as 0x0D, 0x00, the same as 0.
		byte[] res = new byte[2];
		res[0] = MSTA;
		res[0] = (byte) (res[0] | (((frameNo & 0x03) << 6)));
		res[1] = (byte) (((frameNo & 0x7C) >> 2));

		if (frameNo > 0x7F) {
			frameNo = 0x00;
		}
		else {
			frameNo = frameNo + 1;
		}

		return res;
	}

	/**
	 * 获得地址字节
	 */
	private byte[] getAddrBytes(String rtuAddr) {
		// Address text of any length other than 8 is adjusted to 8 characters with '0', which
		// StringToHex turns into four bytes.
		if (rtuAddr.length() != 8) {
			rtuAddr = StringUtil.AddjustLength(rtuAddr, 8, "0");
		}
		return ProtocolUtils.StringToHex(rtuAddr);
	}

	/**
	 * 设置pn的值
	 */
	private void SetReadPoint(byte[] buf, int len, int pn) {
		// Points 0-63 set bit pn % 8 of byte pn / 8 in the bitmap at len, so pn 10 sets bit 2 of
		// byte 1; others are ignored. % binds tighter than <<, so the shift is by pn % 8.
		if (pn >= 0 && pn < 64) {
			buf[len + pn / 8] |= 1 << (pn & 0xFF) % 8;
		}
	}

	/**
	 * Converts a hex-text reply to bytes, parses and prints it, then builds a parameter-write
	 * frame. The reply's function byte 0x94 routes to parseControlMeterBack, and its length bytes
	 * 08 00 match the 8 data bytes before the checksum 0x28 and 0x16.
	 */
	public static void main(String[] args) {
		String[] msg = { "68", "86", "44", "62", "05", "0D", "01", "68", "94",
				"08", "00", "64", "70", "21", "00", "00", "00", "55", "33",
				"28", "16" };
		byte[] data = new byte[msg.length];
		for (int i = 0; i < msg.length; i++) {
			data[i] = (byte) (Integer.parseInt(msg[i], 16) & 0XFF);
		}

		LowRtuCommData lowRtuCommData = protocolGDJM.parseGDJMFrame(data);
		System.out.println(lowRtuCommData);


		Map<String, String> params = new HashMap<String, String>();
		// Keys are DIs: '8817' encodes its value as 2 characters, '8818' through the numeric rule
		// of getItemChar_88XX.
		params.put("8817", "0");
		params.put("8818", "0");

		protocolGDJM.makeGDJMWriteRtuParaFrame("0", "11", "111111", params,
				"86440117");

	}
}
