/*
 * Builds and parses the frames of a terminal protocol and converts its data items between text and
 * bytes. Command builders lay out a payload and pass it to makeFrame, which adds the start
 * markers, a reordered address, a sequence pair drawn from the static frameNo, the control code,
 * the length, a checksum and the end byte. parseGDLAFrame picks a parser by the function code in
 * the control byte; those parsers call getValueByByte, which hands the bytes to a decoder chosen
 * by item id range, and group ids recurse through their members. For writes, getItemCharByValue
 * encodes text to hex per range and FillItemData packs it. Two static tables give names for alarm
 * and data ids.
 */
package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.AlarmType;
import com.syviro.emc.common.dcs.AlrEventCommData;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.DataType;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 广电联协议 <br>
 */
public class ProtocolGDLA extends BaseProtocol {

	/**
	 * Builds one alarm table entry from an id and a name; the HLUALARMTYPE array below is filled
	 * through it.
	 */
	public static AlarmType initAlarmType(String di, String name) {
		AlarmType alarmType = new AlarmType();
		alarmType.setDi(di);
		alarmType.setName(name);
		return alarmType;
	}

	/**
	 * Alarm ids and their names, searched in order by getAlarmTypeByDi. Each id is four hex digits
	 * starting with 01. For most alarms the restore entry is the same id with 0x80 added to the
	 * low byte, as with 0101 and 0181 or 0146 and 01C6. parseCurrentDataAlert writes received
	 * alarm ids in the same four-digit upper-case form, so these strings are what a lookup with a
	 * received id has to match.
	 */
	public static AlarmType[] HLUALARMTYPE = {
	/**
	 * 窃电
	 */
	initAlarmType("0101", "窃电"), initAlarmType("0181", "窃电恢复"),
	/**
	 * 计量装置门
	 */
	initAlarmType("0102", "计量装置门打开"), initAlarmType("0182", "计量装置门关闭"),
	/**
	 * 差动报警
	 */
	initAlarmType("0103", "差动报警"), initAlarmType("0183", "差动报警恢复"),
	/**
	 * 电流回路逆相序
	 */
	initAlarmType("0109", "电流回路逆相序"), initAlarmType("0189", "电流回路逆相序恢复"),
	/**
	 * 电压回路逆相序
	 */
	initAlarmType("010A", "电压回路逆相序"), initAlarmType("018A", "电压回路逆相序恢复"),
	/**
	 * A相CT一次侧短路
	 */
	initAlarmType("0111", "A相CT一次侧短路"), initAlarmType("0191", "A相CT一次侧短路恢复"),
	/**
	 * B相CT一次侧短路
	 */
	initAlarmType("0112", "B相CT一次侧短路"), initAlarmType("0192", "B相CT一次侧短路恢复"),
	/**
	 * C相CT一次侧短路
	 */
	initAlarmType("0113", "C相CT一次侧短路"), initAlarmType("0193", "C相CT一次侧短路恢复"),
	/**
	 * A相CT二次侧短路
	 */
	initAlarmType("0114", "A相CT二次侧短路"), initAlarmType("0194", "A相CT二次侧短路恢复"),
	/**
	 * B相CT二次侧短路
	 */
	initAlarmType("0115", "B相CT二次侧短路"), initAlarmType("0195", "B相CT二次侧短路恢复"),
	/**
	 * C相CT二次侧短路
	 */
	initAlarmType("0116", "C相CT二次侧短路"), initAlarmType("0196", "C相CT二次侧短路恢复"),
	/**
	 * A相CT二次侧开路
	 */
	initAlarmType("0117", "A相CT二次侧开路"), initAlarmType("0197", "A相CT二次侧开路恢复"),
	/**
	 * B相CT二次侧开路
	 */
	initAlarmType("0118", "B相CT二次侧开路"), initAlarmType("0198", "B相CT二次侧开路恢复"),
	/**
	 * C相CT二次侧开路
	 */
	initAlarmType("0119", "C相CT二次侧开路"), initAlarmType("0199", "C相CT二次侧开路恢复"),
	/**
	 * A相电流反极性
	 */
	initAlarmType("011A", "A相电流反极性"), initAlarmType("019A", "A相电流反极性恢复"),
	/**
	 * B相电流反极性
	 */
	initAlarmType("011B", "B相电流反极性"), initAlarmType("019B", "B相电流反极性恢复"),
	/**
	 * C相电流反极性
	 */
	initAlarmType("011C", "C相电流反极性"), initAlarmType("019C", "C相电流反极性恢复"),
	/**
	 * 电能表编程时间更改
	 */
	initAlarmType("0121", "电能表编程时间更改"),
	/**
	 * 电能表时段或费率更改
	 */
	initAlarmType("0122", "电能表时段或费率更改"),
	/**
	 * 电能表抄表日更改
	 */
	initAlarmType("0123", "电能表抄表日更改"),
	/**
	 * 电能表脉冲常数更改
	 */
	initAlarmType("0124", "电能表脉冲常数更改"),
	/**
	 * 电能表时钟异常
	 */
	initAlarmType("0125", "电能表时钟异常"),
	/**
	 * 电能表互感器倍率更改
	 */
	initAlarmType("0126", "电能表互感器倍率更改"),
	/**
	 * 时钟电池状况
	 */
	initAlarmType("0130", "时钟电池电压低"), initAlarmType("0131", "充电电池电压低"),
	/**
	 * 电能表超差
	 */
	initAlarmType("0132", "电能表超差"),
	/**
	 * 电能表飞走
	 */
	initAlarmType("0133", "电能表飞走"),
	/**
	 * 电能表倒走
	 */
	initAlarmType("0134", "示度下降"), initAlarmType("0135", "最大需量复零"), initAlarmType("0136", "电表停走"), initAlarmType("01B6", "电表停走恢复"),
	/**
	 * 通信故障
	 */
	initAlarmType("0138", "通讯故障"), initAlarmType("01B8", "通讯故障恢复"),
	/**
	 * 表计原始状态字
	 */
	initAlarmType("013A", "表计原始状态字变化"), initAlarmType("0141", "终端停电"), initAlarmType("01C1", "终端来电"),
	/**
	 * 负荷报警
	 */
	initAlarmType("0142", "负荷过载"), initAlarmType("01C2", "负荷过载恢复"), initAlarmType("0143", "A相电流过负荷"),
	initAlarmType("01C3", "A相电流过负荷恢复"), initAlarmType("0144", "B相电流过负荷"), initAlarmType("01C4", "B相电流过负荷恢复"), initAlarmType(
			"0145", "C相电流过负荷"), initAlarmType("01C5", "C相电流过负荷恢复"),
	/**
	 * 电压异动报警
	 */
	initAlarmType("0146", "A相电压断相"), initAlarmType("01C6", "A相电压断相恢复"), initAlarmType("0147", "B相电压断相"), initAlarmType("01C7",
			"B相电压断相恢复"), initAlarmType("0148", "C相电压断相"), initAlarmType("01C8", "C相电压断相恢复"), initAlarmType("0149", "A相电压缺相"),
			initAlarmType("01C9", "A相电压缺相恢复"), initAlarmType("014A", "B相电压缺相"), initAlarmType("01CA", "B相电压缺相恢复"), initAlarmType(
					"014B", "C相电压缺相"), initAlarmType("01CB", "C相电压缺相恢复"),
	/**
	 * 无功补偿
	 */
	initAlarmType("0150", "无功过补偿"), initAlarmType("01D0", "无功过补偿恢复"), initAlarmType("0151", "无功欠补偿"),
			initAlarmType("01D1", "无功欠补偿恢复"),
			/**
			 * 电流不平衡 、零序电流偏大、超合同容量用电
			 */
			initAlarmType("0152", "电流不平衡"), initAlarmType("01D2", "电流不平衡恢复"), initAlarmType("0153", "零序电流偏大"), initAlarmType(
					"01D3", "零序电流偏大恢复"), initAlarmType("0154", "超合同容量用电"), initAlarmType("01D4", "超合同容量用电恢复"),
			/**
			 * 非法呼叫
			 */
			initAlarmType("0161", "非法呼叫"),
			/**
			 * 终端参数请求
			 */
			initAlarmType("0162", "终端参数请求"),
			/**
			 * 表计注册
			 */
			initAlarmType("0163", "表计注册"),
			/**
			 * 切换到GPRS信道
			 */
			initAlarmType("0164", "切换到GPRS信道"), initAlarmType("01E4", "切换到SMS信道"),
			/**
			 * 剩余电量不足
			 */
			initAlarmType("0166", "剩余电量不足"),
			/**
			 * 功率超定值
			 */
			initAlarmType("0167", "功率超定值"), initAlarmType("01E7", "功率超定值恢复"),
			/**
			 * 开合跳闸报警
			 */
			initAlarmType("0168", "第一轮跳闸"), initAlarmType("01E8", "第一轮合闸"),
			initAlarmType("0169", "第二轮跳闸"),
			initAlarmType("01E9", "第二轮合闸"),
			initAlarmType("016A", "第三轮跳闸"),
			initAlarmType("01EA", "第三轮合闸"),
			initAlarmType("016B", "第四轮跳闸"),
			initAlarmType("01EB", "第四轮合闸"),
			initAlarmType("016C", "遥信变位"),

			initAlarmType("0170", "A 相电压过压"), initAlarmType("01F0", "A 相电压过压恢复"), initAlarmType("0171", "B 相电压过压"), initAlarmType(
					"01F1", "B 相电压过压恢复"), initAlarmType("0172", "C 相电压过压"), initAlarmType("01F2", "C 相电压过压恢复"),
			// 谐波报警
			initAlarmType("0176", "A 相电压谐波畸变率超标"), initAlarmType("01F6", "A 相电压谐波畸变率超标恢复"), initAlarmType("0177",
					"B 相电压谐波畸变率超标"), initAlarmType("01F7", "B 相电压谐波畸变率超标恢复"), initAlarmType("0178", "C 相电压谐波畸变率超标"),
																initAlarmType("01F8", "C 相电压谐波畸变率超标恢复"), initAlarmType("017A",
																		"A 相电流谐波畸变率超标"), initAlarmType("01FA",
																		"A 相电流谐波畸变率超标恢复"), initAlarmType("017B", "B 相电流谐波畸变率超标"),
																initAlarmType("01FB", "B 相电流谐波畸变率超标恢复"), initAlarmType("017C",
																		"C 相电流谐波畸变率超标"), initAlarmType(
																		"01FC", "C 相电流谐波畸变率超标恢复"), };

	/**
	 * DI-name table searched by getDataTypeByDi. The tree names no GDLA data item of its own, so it
	 * holds the single-DI entries of ProtocolGDJM.LOWDATATYPE (DL/T 645 codes such as 9010, C010),
	 * keyed without their "0X" prefix as getDataTypeByDi looks them up ("%04X").
	 */
	public static DataType[] HLUDATATYPE = initHluDataType();

	/**
	 * Filters ProtocolGDJM.LOWDATATYPE once, when the class loads. Entries whose DI holds a comma
	 * are skipped, and each kept DI loses its first two characters. The source order is kept, so
	 * when two kept entries share a DI, getDataTypeByDi finds the one that came first there.
	 */
	private static DataType[] initHluDataType() {
		List<DataType> list = new ArrayList<DataType>();
		for (DataType type : ProtocolGDJM.LOWDATATYPE) {
			// Lookups always use a plain four-digit key from String.format("%04X", ...), which can
			// never contain a comma, so multi-id entries could never match one.
			if (type.getDi().indexOf(',') < 0) {
				// substring(2) removes the two-character prefix described in the field comment
				// above. A DI shorter than two characters would throw
				// StringIndexOutOfBoundsException here, during class initialisation.
				list.add(ProtocolGDJM.initDataType(type.getDi().substring(2), type.getName()));
			}
		}
		return list.toArray(new DataType[list.size()]);
	}

	/**
	 * 
	 * 根据DI获取数据类型
	 * 
	 * @param di
	 * @return
	 */
	public static DataType getDataTypeByDi(String di) {
		// Linear scan that ignores case and returns the first entry whose DI equals di, or null
		// when none does. Callers pass String.format("%04X", id), such as "9010" or "8E11". di
		// must not be null, because it is the receiver of equalsIgnoreCase.
		for (int i = 0; i < HLUDATATYPE.length; i++) {
			if (di.equalsIgnoreCase(HLUDATATYPE[i].getDi())) {
				return HLUDATATYPE[i];
			}
		}
		return null;
	}

	/**
	 * 
	 * 根据DI获取报警类型
	 * 
	 * @param di
	 * @return
	 */
	public static AlarmType getAlarmTypeByDi(String di) {
		// Same scan over HLUALARMTYPE. Case is ignored, so "01c6" finds the entry "01C6", and an
		// id that is not in the table gives null.
		for (int i = 0; i < HLUALARMTYPE.length; i++) {
			if (di.equalsIgnoreCase(HLUALARMTYPE[i].getDi())) {
				return HLUALARMTYPE[i];
			}
		}
		return null;
	}

	/**
	 * 写数据命令
	 * 
	 * @param para
	 * @param tn
	 * @param aut
	 * @param pwd
	 * @param rtuAddr
	 * @return
	 */
	public byte[] makeGDLAWriteFrame(Map<Character, String> para, int tn, int aut, String pwd, String rtuAddr) {
		// The payload is the five-byte write head (point, authority, three password bytes)
		// followed by each id and its encoded value, and control code 0x08 marks it as a write.
		// The 1024-byte scratch buffer limits the payload, and makeFrame copies only the first len
		// bytes of it.
		byte[] buf = new byte[1024];
		int len = 0;
		len += makeWriteHead(buf, 0, tn, aut, pwd);
		len += FillItemData(buf, len, para);
		return makeFrame((byte) 0x08, rtuAddr, buf, len);
	}

	/**
	 * 写数据命令,送实时数据
	 * 
	 * @param para
	 * @param tn
	 * @param aut
	 * @param pwd
	 * @param rtuAddr
	 * @param validMins
	 * @return
	 */
	public byte[] makeGDLAWriteRtFrame(Map<Character, String> para, int tn, int aut, String pwd, String rtuAddr, int validMins) {
		// Uses the same head as a plain write. It is followed by six BCD bytes: five taken from
		// the local clock when the frame is built (two-digit year, month, day, hour, minute) and
		// one for the validity in minutes. The items come after that, with control code 0x07. The
		// buffer holds 100 bytes; head and time take 11, so the items must fit in the remaining
		// 89.
		byte[] buf = new byte[100];
		int len = 0;
		len += makeWriteHead(buf, 0, tn, aut, pwd);

		// 下发时间（年月日时分）及有效分钟数，均为BCD码
		Calendar now = Calendar.getInstance();
		buf[len++] = ProtocolUtils.HexToBCD((byte) (now.get(Calendar.YEAR) % 100));
		// Calendar months count from 0, hence the +1. HexToBCD then writes the value 11 as the
		// byte 0x11.
		buf[len++] = ProtocolUtils.HexToBCD((byte) (now.get(Calendar.MONTH) + 1));
		buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.DAY_OF_MONTH));
		buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.HOUR_OF_DAY));
		buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.MINUTE));
		// Only the low byte of validMins is kept before the BCD conversion, so 30 minutes is sent
		// as 0x30.
		buf[len++] = ProtocolUtils.HexToBCD((byte) (validMins & 0x00FF));

		len += FillItemData(buf, len, para);
		return makeFrame((byte) 0x07, rtuAddr, buf, len);
	}

	/**
	 * 读任务数据
	 */
	public byte[] makeGDLAReadTaskFrame(String jn, String year, String mon, String day, String hour, String min, String num, String rtuAddr) {
		// Builds an eight-byte payload with control code 0x02. The task number goes first as a
		// plain byte. Year, month, day, hour and minute are each parsed as decimal and sent as
		// BCD, so "15" becomes 0x15. Then come the count of points as a plain byte and a constant
		// 0x01. Each string must parse as an int, or parseInt throws NumberFormatException.
		byte[] buf = new byte[100];
		int len = 0;
		buf[0] = (byte) (Integer.parseInt(jn) & 0x00FF);
		buf[1] = ProtocolUtils.HexToBCD((byte) (Integer.parseInt(year) & 0x00FF));
		buf[2] = ProtocolUtils.HexToBCD((byte) (Integer.parseInt(mon) & 0x00FF));
		buf[3] = ProtocolUtils.HexToBCD((byte) (Integer.parseInt(day) & 0x00FF));
		buf[4] = ProtocolUtils.HexToBCD((byte) (Integer.parseInt(hour) & 0x00FF));
		buf[5] = ProtocolUtils.HexToBCD((byte) (Integer.parseInt(min) & 0x00FF));
		buf[6] = (byte) (Integer.parseInt(num) & 0x00FF);
		buf[7] = 0x01;
		len += 8;
		return makeFrame((byte) 0x02, rtuAddr, buf, len);

	}

	/**
	 * 读数据命令---读继电器端报文
	 */
	public byte[] makeGDLAReadRelayFrame(String relayMsg, String pn, String t, String cc, String gf, String gl, String rtuAddr) {
		// Spaces are removed and an odd-length message gets a leading "0". For example, "A 1 2"
		// becomes "0A12", which is sent as the two bytes 0x0A 0x12.
		String msg = relayMsg.replaceAll(" ", "");
		int msgLen = msg.length();
		if(msgLen%2==1){
			msg = "0"+msg;
			msgLen = msgLen+1;
		}
		// Allocates room for the 7 header bytes plus one byte per hex pair, and at least 100 bytes
		// in all.
		byte[] buf = new byte[Math.max(100, 7 + msgLen / 2)];
		int len = 0;
		buf[0] = (byte) (Integer.parseInt(pn) & 0x00FF);
		buf[1] = (byte) (Integer.parseInt(t) & 0x00FF);
		// cc contributes only the first byte of its hex conversion.
		buf[2] = ProtocolUtils.StringToHex(cc)[0];
		// gf and gl are written low byte first, so 300 becomes 0x2C followed by 0x01.
		buf[3] = (byte) (Integer.parseInt(gf) & 0x00FF);
		buf[4] = (byte) ((Integer.parseInt(gf)/256) & 0x00FF);
		buf[5] = (byte) (Integer.parseInt(gl) & 0x00FF);
		buf[6] = (byte) ((Integer.parseInt(gl)/256) & 0x00FF);
		// If a pair is not hex, no frame is made and null is returned.
		try{
			for (int i=0;i < msgLen;i=i+2){
				String temp = msg.substring(i, i+2);
				buf[7+i/2] =(byte) (Integer.parseInt(temp, 16) & 0x00FF);
			}
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		// The payload length is the 7 header bytes plus the message bytes. Control code 0x00 is
		// the function that parseGDLAFrame routes to parseRelayData.
		len = 7+msgLen/2;
		return makeFrame((byte) 0x00, rtuAddr, buf, len);
	}
	
	/**
	 * 读数据命令
	 */
	public byte[] makeGDLAReadFrame(List<Character> diList, List<Integer> pnList, String rtuAddr) {
		// The payload starts with an eight-byte point bitmap covering points 0 to 63, filled by
		// SetReadPoint, followed by the item ids at two bytes each, with control code 0x01. Points
		// outside 0..63 leave the bitmap unchanged. The bitmap is counted as eight bytes however
		// many points are listed. With a 100-byte buffer there is room for at most 46 ids.
		byte[] buf = new byte[100];
		int len = 0;
		for (int pn : pnList) {
			// len is still 0 here, so each point ORs its bit into the one bitmap at the start of
			// buf.
			SetReadPoint(buf, len, pn);
		}
		len += 8;
		len += FillItem(buf, len, diList);
		return makeFrame((byte) 0x01, rtuAddr, buf, len);
	}

	/**
	 * Reads a frame laid out as follows: byte 0 the start marker, bytes 1..4 the address, byte 8
	 * the control code, bytes 9..10 the payload length low byte first, and the payload from byte
	 * 11. Returns null for a frame shorter than 9 bytes, for an unknown function code in a normal
	 * reply, or when the chosen parser rejects the payload. Otherwise it returns an RtuCommData
	 * holding the hex text of the whole message, the address and the error flag, plus any decoded
	 * values.
	 */
	public RtuCommData parseGDLAFrame(byte[] msg) {
		if (msg == null || msg.length < 9) {
			return null;
		}
		RtuCommData data = new RtuCommData();

		// The whole frame, as hex text separated by spaces, is kept on the result, error replies
		// included.
		data.setMessage(ProtocolUtils.getByteToHexString(msg, 0, msg.length, " "));

		// 设置地址域
		// The address is 8 hex digits built from bytes 1, 2, 4, 3, in that order: bytes 3 and 4
		// are swapped. For example, bytes 12 34 56 78 give "12347856".
		data.setRtuAddr(String.format("%02X%02X%02X%02X", msg[1], msg[2], msg[4], msg[3]));

		// 判断正常
		boolean error = (msg[8] & 0x40) != 0;
		// Bit 0x40 of the control byte marks an error reply, and the low five bits select the
		// function. For example, 0xC8 is an error reply to function 8.
		data.setDataError(error);
		int fc = msg[8] & 0x1F;
		if (error == false) {
			switch (fc) {
			// The parsers for functions 0 and 2 take offset 8, the control byte, and read the two
			// length bytes themselves. The parsers for functions 1, 7, 8 and 9 take offset 11, the
			// first payload byte.
			case 0:// 读继电器端报文
				if (!parseRelayData(msg, 8, data)) {
					data = null;
				}
				break;
			case 1:// 读当前数据
				if (!parseCurrentData(msg, 11, data)) {
					data = null;
				}
				break;
			case 2:// 读任务数据
				if (!parseTaskData(msg, 8, data)) {
					data = null;
				}
				break;
			case 7:// 写实时数据
			case 8:// 写数据命令
				if (!parseWriteBack(msg, 11, data)) {
					data = null;
				}
				break;
			case 9:// 告警数据
				if (!parseCurrentDataAlert(msg, 11, data)) {
					data = null;
				}
				break;
			// Functions 18, 19 and 25 are accepted but nothing is decoded for them, so the result
			// holds only the message, the address and the error flag.
			case 18:// 总召遥信
				break;
			case 19:// 遥控
				break;
			case 25:// 时钟同步（校时）
				break;
			default:
				return null;
			}
		} else {
			// Nothing is decoded for an error reply. Whichever function code it carries, listed
			// here or not, the result comes back with only the message, the address and the error
			// flag.
			switch (fc) {
			case 0:// 读继电器端报文
			case 7:// 写实时数据
				break;
			default:
				return data;
			}
		}
		return data;

	}

	/**
	 * from is the control byte, so the two length bytes are at from+1 and from+2, with the high
	 * byte second. The value starts at from+4, one byte after the first payload byte, and covers
	 * datalen-1 bytes. It is stored under point 0, with the same bytes also kept as hex text. A
	 * length of 0, or one that runs past the end of the message, returns false.
	 */
	private boolean parseRelayData(byte[] msg, int from, RtuCommData data) {
		if (msg.length < from + 4) {
			return false;
		}
		// Reads the length as unsigned: %02X prints a byte as unsigned, and the hex text is parsed
		// back. For example, from+1 = 0x05 and from+2 = 0x01 give "0105", which is 261.
		int datalen = Integer.parseInt(String.format("%02X%02X", msg[from+2], msg[from+1]),16);
		if (datalen < 1 || msg.length < datalen + from + 3) {
			return false;
		}
		DataItemValue value = new DataItemValue();
		value.setValid(true);
		value.setUnit("");
		value.setByteValue(msg, from + 4, datalen - 1);
		value.setStringValue(ProtocolUtils.getByteToHexString(msg, from+4, datalen - 1, " "));		
		data.addPnValue(0, value);
		
		return true;
	}

	/**
	 * Decodes a write reply. After the point byte come records of two id bytes (low byte first)
	 * and one result code. Each record becomes a value holding the id and the text for its code,
	 * and codes not listed get the unknown-error text. The loop continues while more than three
	 * bytes remain from index. It returns true even when no record fits.
	 */
	@SuppressWarnings("unused")
	private boolean    parseWriteBack    (byte[] msg,
			int from,
			RtuCommData data) {
		String tempStr="";
		int index=from;
		// Byte at from is a single point number shared by every record in this reply.
		int Pn=msg[index];
		index++;
		while((index+3)<msg.length) {
			// The item id is little-endian, so bytes 10 90 give 0x9010. Unsignd keeps each byte in
			// 0..255 before the high byte is multiplied by 256.
			char wDI = (char)(ProtocolUtils.Unsignd(msg[index]) + ProtocolUtils.Unsignd(msg[index+1])*256);
			index+=2;
			// The result code is read as a signed byte and compared against the listed codes 0..4
			// and 17..19.
			int error = msg[index];			
			index++;
			DataItemValue value = new DataItemValue();
			value.setDi(wDI);
			value.setValid(true);
			value.setUnit("");
			switch (error) {
			case 0:
				tempStr="正确，无错误";
			    break;
			case 1:
				tempStr="中继命令没有返回";
				break;
			case 2:
				tempStr="设置内容非法";
				break;
			case 3:
			    tempStr="密码权限不足";
			    break;
			case 4:
			    tempStr="无此项数据 ";
			    break;
			case 17:
			    tempStr="目标地址不存在 ";
			    break;
			case 18:
			    tempStr="发送失败";
			    break;
			case 19:
			    tempStr="短消息帧太长";
			    break;
			default:
				tempStr="未知错误码";
				break;
		}
			value.setStringValue(tempStr);
			// All records of one reply are added under the same point, Pn.
			data.addPnValue(Pn, value);
		}
		return true;
	}
	
	
	/**
	 * Decodes a current-data reply. For each item id in the payload, the decoder runs once for
	 * every point set in the bitmap, in point order 0 to 63. The values for one id therefore lie
	 * point after point, each starting where the previous one ended. For example, bitmap byte 0 =
	 * 0x05 with id 9010 reads two four-byte values, for points 0 and 2, and index moves on by 8. A
	 * null entry inside a decoded list makes the whole reply fail, while a null list consumes no
	 * bytes.
	 */
	@SuppressWarnings("unused")
	private boolean    parseCurrentData    (byte[] msg,
			int from,
			RtuCommData data) {
		// Bytes from..from+7 are a 64-bit point bitmap; data items start right after it.
		int index=from+8;
		// The outer loop stops once three or fewer bytes remain after index.
		while ((index+3)<msg.length) {
			char wDI = (char)(ProtocolUtils.Unsignd(msg[index]) + ProtocolUtils.Unsignd(msg[index+1])*256);
			index+=2;
			for(int i=0;i<8;i++){
				for(int j=0;j<8;j++){					
					// Bit j of bitmap byte i stands for point i*8+j, so bit 3 of byte 1 is point
					// 11.
					if (((msg[from+i]>>j)&0x1)!=0x0){
						
						List<DataItemValue> list= getValueByByte(wDI, msg, index);
						if(list!=null){
							for(int count=0;count<list.size();count++){
									DataItemValue v=list.get(count);
									if(v==null){
										return false;
									}		
									// The offset advances by the byte count each value recorded,
									// so the next point's data is read right after it.
									index+=v.getByteLen();
									data.addPnValue(i*8+j, v);
							}							
						}
					}	
				}
			}
		} 
		return true;		
	}
	

	/**
	 * Decodes a task-data reply into one value, stored with the task id as its point number. The
	 * value keeps the raw task bytes, a display string, and a simple string "task;20YY-MM-DD
	 * HH:MM;count;interval@unit" built before the unit code is turned into text. Returns false
	 * when the length field minus the nine header bytes is negative, or when the data would run
	 * past the message.
	 */
	private boolean    parseTaskData    (byte[] msg,
			int from,
			RtuCommData data) {
		// Task data starts 12 bytes after the control byte, past the length pair and the nine
		// header bytes.
		int index=from+12;
		// Header layout relative to from: length at +1..+2, task id at +3, BCD
		// year-month-day-hour-minute at +4..+8, point count at +9, interval unit at +10, interval
		// count at +11.
		int taskid = msg[from+3] ;
		
		DataItemValue value = new DataItemValue();
		value.setDi((char)taskid);
		value.setValid(true);
		value.setUnit("");

		String dateTime="20";
		// Each time field is BCD. BCDToHex turns 0x15 into 15, which is then printed with two
		// digits.
		dateTime += String.format("%02d",ProtocolUtils.BCDToHex(msg[from+4]));
		dateTime += "-";
		dateTime += String.format("%02d",ProtocolUtils.BCDToHex(msg[from+5]));
		dateTime += "-";
		dateTime += String.format("%02d",ProtocolUtils.BCDToHex(msg[from+6]));
		dateTime += " ";
		dateTime += String.format("%02d",ProtocolUtils.BCDToHex(msg[from+7]));
		dateTime += ":";
		dateTime += String.format("%02d",ProtocolUtils.BCDToHex(msg[from+8]));
		
		// The point count is unsigned, 0 to 255.
		String num = String.format("%d", msg[from+9] & 0xFF);
		data.setDataPointNum(Integer.parseInt(num));
		// The interval unit and count are printed from signed bytes. Unit codes 2 to 5 are then
		// replaced by their text, and any other code stays as the number.
		String uu=String.format("%d", msg[from+10]);			
		String nn = String.format("%d", msg[from+11]);
		
		value.setSimpleStringValue(taskid+";"+dateTime+";"+num+";"+nn+"@"+uu);
		
		if( 0x2 == Integer.parseInt(uu))
		{
			uu="分";
		}else if( 0x3 == Integer.parseInt(uu))
		{
			uu="小时";
		}else if( 0x4 == Integer.parseInt(uu))
		{
			uu="日";
		}else if( 0x5 == Integer.parseInt(uu))
		{
			uu="月";
		}
		// The length field is read unsigned through hex text, as in parseRelayData. It counts the
		// nine header bytes from task id to interval count, so subtracting 9 leaves the size of
		// the raw data. For example, a length of 0x0015 (21) leaves 12 data bytes.
		int len = Integer.parseInt(String.format("%02X%02X", msg[from+2],msg[from+1]),16);
		len = len-9;
		if (len < 0 || index > msg.length || len > msg.length - index) {
			return false;
		}
		
		value.setStringValue("数据起始时间:"+dateTime+" 历史数据点数:"+num+" 数据间隔:"+nn+uu);
		value.setItemName("任务数据");
		value.setByteValue(msg, index, len);
		{
			// The task id serves as the point number for this value.
			data.addPnValue(taskid, value);
		}
		return true;
	}
	
	
	/**
	 * Encodes the text of a writable item as a hex string, choosing the encoder by the high byte
	 * of the id. Ids 0x80xx to 0x89xx each have an encoder; any other id gives null, which
	 * FillItemData treats as having no value. Surrounding spaces are trimmed first, so every
	 * encoder sees trimmed text. A null value throws here.
	 */
	public String getItemCharByValue(char wDI,String value) {
		value = value.trim();
		if ((wDI&0xFF00)==0x8000){return 	getItemChar_80XX(wDI,value);}
		if ((wDI&0xFF00)==0x8100){return 	getItemChar_81XX(wDI,value);}
		if ((wDI&0xFF00)==0x8200){return 	getItemChar_82XX(wDI,value);}
		if ((wDI&0xFF00)==0x8300){return 	getItemChar_83XX(wDI,value);}
		if ((wDI&0xFF00)==0x8400){return 	getItemChar_84XX(wDI,value);}
		if ((wDI&0xFF00)==0x8500){return 	getItemChar_85XX(wDI,value);}
		if ((wDI&0xFF00)==0x8600){return 	getItemChar_86XX(wDI,value);}
		if ((wDI&0xFF00)==0x8700){return 	getItemChar_87XX(wDI,value);}
		if ((wDI&0xFF00)==0x8800){return 	getItemChar_88XX(wDI,value);}
		if ((wDI&0xFF00)==0x8900){return 	getItemChar_89XX(wDI,value);}
		return null;
	}

	/**
	 * Turns hex text back into one decoded value: the text is converted to bytes and passed to
	 * getValueByByte at offset 0. Null, blank or unconvertible text gives null. So does any
	 * decoder result that is not exactly one value, which means a group id does not come back here
	 * even when its members decode.
	 */
	public DataItemValue getValueByItemChar(char wDI, String item) {

		if (item==null) return null;
		item = item.trim();
		if (item.length()==0) return null;
		byte[] data = ProtocolUtils.StringToHex(item);
		if ( (data==null) || (data.length==0) ) return    null;
		// For id 0x8016 the two bytes are swapped before decoding, and a single byte is first
		// widened to two with 0 in front. For example, the text "AB" becomes 00 AB, then AB 00
		// after the swap.
		if (wDI==0x8016)
		{
			if (data.length<2)
			{
				byte[] newData = new byte[2];
				newData[0]=0;
				newData[1]=data[0];
				data = newData;
				
			} 
			byte temp = data[0];
			data[0]=data[1];
			data[1]=temp;
		}
		List<DataItemValue> list = getValueByByte(wDI,data,0);
		if ( (list==null) || (list.size()!=1) )
		{
			return    null;
		}
		return    list.get(0);
	}


	/**
	 * Decodes the bytes from offset to the end of buf for one item id and returns the decoder's
	 * list, which may be null. The tail is copied so that each decoder indexes from 0. Ids are
	 * matched first by their high byte for 0x80..0x89, 0x8E and 0x8F, then by their top hex digit
	 * for 9, A, B, C, E and 0. Any other id, such as 0xD000 or 0x8A00, goes to getItemValue_Other.
	 */
	public List<DataItemValue>    getValueByByte(char wDI, byte[] buf, int offset) {
		byte[] data = new byte[buf.length-offset];
		System.arraycopy(buf, offset, data, 0, data.length);
		if ((wDI&0xFF00)==0x8000){return    getItemValue_80XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8100){return    getItemValue_81XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8200){return    getItemValue_82XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8300){return    getItemValue_83XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8400){return    getItemValue_84XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8500){return    getItemValue_85XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8600){return    getItemValue_86XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8700){return    getItemValue_87XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8800){return    getItemValue_88XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8900){return    getItemValue_89XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8E00){return    getItemValue_8EXX(wDI,data);}
		else if ((wDI&0xFF00)==0x8F00){return    getItemValue_8FXX(wDI,data);}
		else if ((wDI&0xF000)==0x9000){return    getItemValue_9XXX(wDI,data);}
		else if ((wDI&0xF000)==0xA000){return    getItemValue_AXXX(wDI,data);}
		else if ((wDI&0xF000)==0xB000){return    getItemValue_BXXX(wDI,data);}
		else if ((wDI&0xF000)==0xC000){return    getItemValue_CXXX(wDI,data);}
		else if ((wDI&0xF000)==0xE000){return    getItemValue_EXXX(wDI,data);}
		else if ((wDI&0xF000)==0x0000){return    getItemValue_Self(wDI,data);}
		else
		{
			return    getItemValue_Other(wDI,data);
		}
	}

	/**
	 * Converts the text value of an 0x80XX parameter item into its hexadecimal form,
	 * selected by the item code. Returns null for some malformed values.
	 */
	private String getItemChar_80XX(char itemCode, String value) {
		// itemChar starts empty. For 0x8010..0x8012, text with fewer than two fields, or a type
		// that is not two characters long, returns this empty string.
		String itemChar = "";
		
		switch (itemCode) {
		case 0x8010:
		case 0x8011:
		case 0x8012: {
			String sub[] = value.split(";");
			// The text has the form "type;address", with a two-character type.
			if(sub.length >= 2 && sub[0].length() == 2){
				itemChar = sub[0];
				// Type FF is sent with all eight address bytes set to FF.
				if(sub[0].equals("FF")){
					//发送指令
					itemChar += "FFFFFFFFFFFFFFFF";
				}else if(sub[0].equals("02") || sub[0].equals("04") || sub[0].equals("09")){
					String temp[] = sub[1].split(":");
					if(temp.length != 2){//地址和端口
						itemChar = null;
						break;
					}
					String ipaddr[] = temp[0].split("\\.");
					if(ipaddr.length != 4){
						itemChar = null;
						break;
					}
					itemChar += "AAAA";
					for(int i = 0; i < 4; i++){
						itemChar += String.format("%02X",(Integer.parseInt(ipaddr[i])%256));
					}
					itemChar += String.format("%04X", (Integer.parseInt(temp[1])%65536));
				}else{
					// Other types take the address as hex digits, made even in length and preceded
					// by AA bytes to reach eight bytes. For example, "123" becomes "0123",
					// preceded by six "AA".
					if (sub[1].length() % 2 == 1) {
						sub[1] = "0" + sub[1];
					}
					for (int i = 0; i < 8 - sub[1].length() / 2; i++) {
						itemChar += "AA";
					}
					itemChar += sub[1]; // 填充数据
				}
			}
			break;
		}
		case 0x8013:
			// Uses the same fill: "13800" becomes "013800", preceded by five AA bytes to make
			// eight.
			if (value.length() % 2 == 1) {
				value = "0" + value;
			}
			for (int i = 0; i < 8 - value.length() / 2; i++) {
				itemChar += "AA";
			}
			itemChar += value; // 填充数据
			break;
		case 0x8014: {
			// Takes "ip:port" as for 0x8010 but with no type byte. A missing port, or an address
			// without exactly four parts, gives null, and FillItemData then writes the id with no
			// data.
			String temp[] = value.split(":");
			if(temp.length != 2){//地址和端口
				itemChar = null;
				break;
			}
			String ipaddr[] = temp[0].split("\\.");
			if(ipaddr.length != 4){
				itemChar = null;
				break;
			}
			itemChar += "AAAA";
			for(int i = 0; i < 4; i++){
				itemChar += String.format("%02X",(Integer.parseInt(ipaddr[i]) % 256));
			}
			itemChar += String.format("%04X",(Integer.parseInt(temp[1])%65536));
			break;
		}
		case 0x8015: {
			// Each byte of the text in the platform default encoding is written as two hex digits,
			// and charAppendString then fills the result to 32 characters with 'A'.
			byte ibuf[] = value.getBytes();
			for(int i = 0; i < ibuf.length; i++){
				itemChar += String.format("%02X",ibuf[i]);
			}
			itemChar = StringUtil.charAppendString(itemChar, 32, 'A');
			break;
		}
		case 0x8016:
			// The text is padded to four characters by AddjustLength, then the two-character
			// halves are swapped, so "1234" becomes "3412".
			value = StringUtil.AddjustLength(value, 4, "0");
			itemChar = value.substring(2,4) + value.substring(0,2);
			break;
		case 0x8017: // 工控信息
			itemChar = StringUtil.AddjustLength(value, 4, "0");
			break;
		case 0x8018: //2位
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case 0x8019: // 系统访问：PMS用户名
		case 0x801a: // 系统访问：PMS密码
			// Uses the same text-to-hex step as 0x8015, brought to 64 characters with "A" as
			// filler through AddjustLength.
			byte ibuf[] = value.getBytes();
			for(int i = 0; i < ibuf.length; i++){
				itemChar += String.format("%02X",ibuf[i]);
			}
			itemChar = StringUtil.AddjustLength(itemChar, 64, "A");
			break;
		case 0x801b:
		case 0x801c:
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case 0x8020: // 时间与同步：校时时间间隔
		case 0x8021: // 时间与同步：同步时间时辰
		case 0x8022: // 时间与同步：同步时间分钟
			// The text is made even in length, then AddjustLength fixes it at six characters.
			if (value.length() % 2 == 1) {
				itemChar = "0" + value;
			} else {
				itemChar = value;
			}

			itemChar = StringUtil.AddjustLength(itemChar, 6, "0");
			break;
		case 0x8023: // 安全设置：此模块允许尝试的连接数
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case 0x8025: {
			// The fields are read by position. Field 0 is the IP, and fields 1, 2 and 4 are
			// further dotted addresses. Field 3 is a count written as one byte, and field 6 is
			// another count. Fields 5 and 9 are ports. Fields 7 and 8 are names, each written as a
			// length byte followed by its characters in reverse. Any address without four parts
			// gives null.
			String sValue[] = value.split(";");
			if(sValue==null ||sValue.length <= 0)
				return null;
			itemChar ="";
			for(int i = 0; i < sValue.length; i++){
				if(i == 0){
					//ip 22个字节 ,不用时为0.0.0.0,则全填充00
					if(sValue[i].equals("0.0.0.0")){
						for(int l = 0; l < 22; l++){
							itemChar += "00";
						}
						break;
					}
					String ipaddr[] = sValue[i].split("\\.");
					if(ipaddr == null || ipaddr.length != 4){
						return null;
					}
					for(int l = 0 ; l < 4; l++){
						itemChar += String.format("%02X",Integer.parseInt(ipaddr[l]));
					}
				}if(i == 1 || i == 2 || i == 4){
					//ip地址
					String ipaddr[] = sValue[i].split("\\.");
					if(ipaddr == null || ipaddr.length != 4){
						return null;
					}
					for(int l = 0 ; l < 4; l++){
						itemChar += String.format("%02X",Integer.parseInt(ipaddr[l]));
					}
				}
				if(i == 3){
					//DNS数量
					itemChar += String.format("%02X",Integer.parseInt(sValue[i]));
					if(sValue[i].equals("0")){
						for(int l = 0; l < 9; l++){
							itemChar += "00";
						}
						break;
					}
				}
				if(i == 6){
					//检测数量
					itemChar += String.format("%02X",Integer.parseInt(sValue[i]));
					if(sValue[i].equals("0")){
						for(int l = 0; l < 2; l++){
							itemChar += "00";
						}
						break;
					}
				}
				if(i == 7 || i == 8){//域名0,1
					//域名长度，字符倒序写入
					int len = sValue[i].length();
					itemChar += String.format("%02X",len);
					if(len > 0){
						// Characters go from last to first, so "ab" gives the length 02 followed
						// by 62 61.
						for(int l = len -1; l >=0 ; l--){
							itemChar += String.format("%02X",ProtocolUtils.Unsignd((byte) sValue[i].charAt(l)));
						}
					}
				}
				if(i == 5 || i== 9){//端口号
					int port = Integer.parseInt(sValue[i]);
					// Ports are written low byte first, so 8080 becomes "901F".
					itemChar += String.format("%02X%02X",(port%256),(port/256));
				}
			}
			// When there are fewer than ten fields, a fixed four-character suffix is added before
			// the reversal.
			if(sValue.length < 10){
				itemChar += "B822";
			}
			// The whole assembled string is passed through ProtocolUtils.strReverse before it is
			// returned.
			itemChar = ProtocolUtils.strReverse(itemChar);
			break;
		}
		case 0x8030: {// 当前时间：年月日时分秒
			// Ignores the text and sends the current local time as twelve decimal digits, year
			// modulo 100 first. For example, a time of 15:07:09 appears as "150709" at the end.
			Calendar rightNow = Calendar.getInstance();
			itemChar = String.format("%02d%02d%02d%02d%02d%02d",
					rightNow.get(Calendar.YEAR) % 100, 1+rightNow.get(Calendar.MONTH),
					rightNow.get(Calendar.DATE), rightNow.get(Calendar.HOUR_OF_DAY), 
					rightNow.get(Calendar.MINUTE), rightNow.get(Calendar.SECOND));
			break;
		}
		case 0x8031: {// 历史信息：倍率；测点个数;采样间隔
			// Three fields "a;b;c" become 2, 2 and 4 characters. Text of any other shape is padded
			// as a whole to six.
			String rule[] = value.split(";");
			if(rule.length != 3){
				itemChar = StringUtil.AddjustLength(value, 6, "0");
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0], 2, "0");
			itemChar += StringUtil.AddjustLength(rule[1], 2, "0");
			itemChar += StringUtil.AddjustLength(rule[2], 4, "0");
			break;
		}
		case 0x8032:// 历史信息：定时上报帧数设置
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case 0x8033: // 历史信息：历史地址表
			itemChar = StringUtil.AddjustLength(value,32,"0");
			break;
		case 0x8034:
		case 0x8035:
		case 0x8036:// 定时任务控制字，1字节
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case 0x8037:
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			//工况信息：要发给工控信息的DCM配置索引，关联工控信息ID = 工况信息DCM索引
			//历史信息：要发给工控信息的DCM配置索引，关联工控信息ID = 历史信息DCM索引
			break;
		case 0x8038: { //3个字节
			String rule[] = value.split(";");
			if(rule.length != 3){
				itemChar = StringUtil.AddjustLength(value, 6, "0");
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0], 2, "0");//年
			itemChar += StringUtil.AddjustLength(rule[1], 2, "0");//月
			itemChar += StringUtil.AddjustLength(rule[2], 2, "0");//日
			break;
		}
		case 0x8039: { //2个字节  工况信息：工况频率 2~65535
			String rule[] = value.split(";");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 4, "0");
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0], 2, "0");//HiByte 0~255
			itemChar += StringUtil.AddjustLength(rule[1], 2, "0");//LowByte 0~255
			break;
		}
		case 0x8040: // 报警： 级别；使能标识
		case 0x8041: {
			String rule[] = value.split(";");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 2, "0");
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0], 1, "0");//0~1
			itemChar += StringUtil.AddjustLength(rule[1], 1, "0");//0~1
			break;
		}
		case 0x8042: //1字节 报警控制 如:01011001
			//按位置与的方式，数组下标从0到7，依次对应控制字中从左到右的比特位
			itemChar = String.format("%02X",Integer.parseInt(value,2));
			break;
		case 0x8043://1字节 报警关联工控信息ID 0~255
		case 0x8044://1字节 报警注销设置
		case 0x8047:// 报警_定长协议_数据有无的比较规则
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case 0x8045:
		case 0x8046:
			itemChar = StringUtil.AddjustLength(value, 6, "0");
			break;
		case 0x8048:
		case 0x8049:{
			// Empty fields become "-0" first, so "1;;3" turns into "1;-0;3". The loop repeats
			// until no ";;" is left, because one replace pass turns ";;;" into ";-0;;", which
			// still contains one.
			for(; value.indexOf(";;")!=-1; value = value.replace(";;", ";-0;"));//单独一个";"，变-0
			if(value.substring(0,1).equals(";")){
				value = value.substring(1,value.length());
			}
			if(!value.substring(value.length()-1).equals(";")){
				value += ";";
			}
			// Eight "-0" fields are appended so that rule[0..7] always exist, however many fields
			// were given.
			value += "-0;-0;-0;-0;-0;-0;-0;-0";
			String rule[] = value.split(";");
			byte mask = 0;
			// A leading '+' or a bare number sets bit i of the mask, while '-' leaves it clear; in
			// every case the number is written as one hex byte. For example, "+1;-2;3" gives the
			// mask 05 followed by the bytes 01 02 03 00 00 00 00 00.
			for(int i=0;i<8;i++){
				if(rule[i].substring(0,1).equals("+")){
					mask |= (1<<i);
					itemChar += String.format("%02X",Integer.parseInt(rule[i].substring(1)));
				}else if(rule[i].substring(0,1).equals("-")){
					itemChar += String.format("%02X",Integer.parseInt(rule[i].substring(1)));
				}else{
					mask |= (1<<i);
					itemChar += String.format("%02X",Integer.parseInt(rule[i]));
				}
			}
			itemChar = String.format("%02X",mask) + itemChar;
			break;
		}
		case 0x804a: {//1字节 二次转换类型设置
			String dataid[] = value.split(";");
			// Text "flag;value": bit 7 comes from the lowest bit of the flag and is added to the
			// value, so "1;20" gives 0x94.
			byte valuechar = (byte) (((Integer.parseInt(dataid[0]) & 1)<<7) + Integer.parseInt(dataid[1]));
			itemChar = String.format("%02X",valuechar);
			break;
		}
		case 0x804b: {// 普通转换信息
			String rule[] = value.split(";");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 4, "0");
				break;
			}
			int byteValue = 0;
			// Flag 1 sets bit 7 over the value, and any other flag clears it. "1;5" gives "85",
			// and "0;133" gives "05".
			if(Integer.parseInt(rule[0]) == 1){
				byteValue = ((0x00000080) | (Integer.parseInt(rule[1]) & (0x000000ff)));
			}else{
				byteValue = ((~(0x00000080)) & (Integer.parseInt(rule[1]) & (0x000000ff)));
			}
			itemChar = String.format("%02X",byteValue);
			itemChar = StringUtil.AddjustLength(itemChar, 2, "0");
			break;
		}
		case 0x804c: { // 特殊转换信息
			String rule[] = value.split(";");
			if(rule.length != 5){
				itemChar = StringUtil.AddjustLength(value, 8, "0");
				break;
			}
			// Takes five fields. The first becomes a whole byte, 01 or 00. The next two form one
			// byte as in 0x804B, and the last two take two characters each.
			if(Integer.parseInt(rule[0]) == 1){
				itemChar = "01";
			}else{
				itemChar = "00";
			}
			int byteValue = 0;
			if(Integer.parseInt(rule[1])==1){
				byteValue = ((0x00000080) | (Integer.parseInt(rule[2]) & (0x000000ff)));
			}else{
				byteValue = ((~(0x00000080)) & (Integer.parseInt(rule[2]) & (0x000000ff)));
			}
			itemChar += String.format("%02X",byteValue);
			itemChar += StringUtil.AddjustLength(rule[3], 2, "0");
			itemChar += StringUtil.AddjustLength(rule[4], 2, "0");
			break;
		}
		case 0x804d: //1字节 值转换开关控制字
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case 0x804e: {// 本机超级终端设置
			String rule[] = value.split("\\.");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 8, "0");
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0], 6, "0");//GSM串口号
			itemChar += StringUtil.zeroAppendString(rule[1], 2);//波特率
			
			break;
		}
		case 0x8050: // 工况信息：工况频率单位，0=秒，1=分钟
		case 0x8070: // 历史信息：记录数，1个字节
		case 0x8080: // 定时上报 :定时上报参数时间长度 ,只能为0
		case 0x8090: // 注册：注册间隔时间,略 
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;		
		case 0x8051: // 工况信息：测点得到数量 1字节
		case 0x8052: // 工况信息：根据测点获取GPRS信号       1字节
		case 0x8053: // 工况信息：根据测点获取超级终电压     1字节
		case 0x8054: // 工况信息：根据测点获取GPRS电压       1字节
		case 0x8055: // 工况信息：根据测点获取adc1采样电压   1字节
		case 0x8056: // 工况信息：根据测点获取adc2采样电压   1字节
		case 0x8057: // 工况信息：根据测点获取adc3采样电压   1字节
		case 0x8058: // 工况信息：根据测点获取adc4采样电压   1字节
		case 0x8071: // 历史信息：历史数据第1个数据采样点的ID	
		case 0x8072: // 历史信息：历史数据第2个数据采样点的ID	
		case 0x8073: // 历史信息：历史数据第3个数据采样点的ID	
		case 0x8074: // 历史信息：历史数据第4个数据采样点的ID	
		case 0x8075: // 历史信息：历史数据第5个数据采样点的ID	
		case 0x8076: // 历史信息：历史数据第6个数据采样点的ID	
		case 0x8077: // 历史信息：历史数据第7个数据采样点的ID	
		case 0x8078: // 历史信息：历史数据第8个数据采样点的ID	
		case 0x8081: // 报警_定长协议_优先级1的数据索引
		case 0x8082: // 报警_定长协议_优先级2的数据索引
		case 0x8083: // 报警_定长协议_优先级3的数据索引
		case 0x8084: // 报警_定长协议_优先级4的数据索引
		case 0x8085: // 报警_定长协议_优先级5的数据索引
		case 0x8086: // 报警_定长协议_优先级6的数据索引
		case 0x8087: // 报警_定长协议_优先级7的数据索引
		case 0x8088: // 报警_定长协议_优先级8的数据索引
		case 0x8091: // 报警_变长协议_优先级1的数据索引
		case 0x8092: // 报警_变长协议_优先级2的数据索引
		case 0x8093: // 报警_变长协议_优先级3的数据索引
		case 0x8094: // 报警_变长协议_优先级4的数据索引
		case 0x8095: // 报警_变长协议_优先级5的数据索引
		case 0x8096: // 报警_变长协议_优先级6的数据索引
		case 0x8097: // 报警_变长协议_优先级7的数据索引
		case 0x8098: { // 报警_变长协议_优先级8的数据索引
			// Text "HH:MM;p;value": hour and minute take two characters each and p takes two
			// characters. The value is formatted with two decimals by NumberUtil.format, its point
			// is removed, and the result is padded to eight characters. A first field without
			// exactly one colon is padded as a whole to four characters instead.
			String rule[] = value.split(";");
			if(rule.length != 3){
				itemChar = StringUtil.AddjustLength(value, 14, "0");
				break;
			} 
			String hourMinute[] = rule[0].split(":");
			if(hourMinute.length !=2){
				itemChar = StringUtil.AddjustLength(value, 4, "0");
			} else {
				itemChar = StringUtil.AddjustLength(hourMinute[0], 2, "0");//小时
				itemChar += StringUtil.AddjustLength(hourMinute[1], 2, "0");//分钟
			}
			itemChar += StringUtil.AddjustLength(rule[1], 2, "0");//精度
			String powerValue = NumberUtil.format(Double.parseDouble(rule[2]),2).replace(".", "");
			itemChar += StringUtil.AddjustLength(powerValue, 8, "0");//精确值
			break;
		}
		
		case 0x8059:
		case 0x8079:
		case 0x8089:
		case 0x8099: { // 四段：两个2字节值，类型，按类型(04/05/06)编码的数据
			// Takes four fields: two four-character values, a two-character type, then data that
			// depends on the type. Type 04 takes eight characters as given. Type 05 splits a
			// binary string of at least 32 digits into four bytes. Type 06 writes one binary byte
			// after six zeros, so "00000101" adds "00000005".
			String rule[] = value.split(";");
			if(rule.length != 4){
				itemChar = StringUtil.AddjustLength(value, 18, "0");
				break;
			}
			itemChar += StringUtil.AddjustLength(rule[0], 4, "0");
			itemChar += StringUtil.AddjustLength(rule[1], 4, "0");
			itemChar += StringUtil.AddjustLength(rule[2], 2, "0");
			if("04".equals(rule[2])){
				itemChar += StringUtil.AddjustLength(rule[3], 8, "0");
			}else if("05".equals(rule[2])){
				//32位二进制串，每8位一个字节
				for(int i = 0; i < 4; i++){
					String temp = rule[3].substring(i*8, (i+1)*8);
					itemChar += String.format("%02X", Integer.parseInt(temp, 2) & 0xff);
				}
			}else if("06".equals(rule[2])){
				itemChar += String.format("000000%02X", Integer.parseInt(rule[3], 2) & 0xff);
			}
			break;
		}

		case 0x8060: //4字节 参数过程_登陆密码
			itemChar = StringUtil.AddjustLength(value, 8, "0");
		case 0x8061: { // 参数过程_中心监听端口：IP.端口号
			String rule[] = value.split("\\.");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 8, "0");
			}else{
				itemChar = StringUtil.AddjustLength(rule[0], 7, "0");//端口号
				itemChar += StringUtil.AddjustLength(rule[1], 1, "0");//DTU序列号
			}
			break;
		}
		case 0x8062: {//5字节 参数过程_GPS 时区，夏时制
			String rule[] = value.split(";");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 10, "0");
				break;
			}
			// A '+' sign becomes a leading 0 and a '-' sign a leading 1, placed before the seven
			// padded digits.
			if(rule[0].substring(0,1).equals("+")){
				itemChar = "0" + StringUtil.AddjustLength(rule[0].substring(1),7, "0");
			}else if(rule[0].substring(0,1).equals("-")){
				itemChar = "1" +StringUtil.AddjustLength(rule[0].substring(1),7, "0");
			}else{
				itemChar = "0" + StringUtil.AddjustLength(rule[0],8, "0");
			}
			itemChar += StringUtil.AddjustLength(rule[1],2, "0");
			break;
		}
		case 0x8063: {// 参数过程_GPS经纬度
			String rule[] = value.split("\\.");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 10, "0");
				break;
			}
			if(rule[0].substring(0,1).equals("+")){
				itemChar = "0" + StringUtil.AddjustLength(rule[0].substring(1),6, "0");
			}else if(rule[0].substring(0,1).equals("-")){
				itemChar = "1" +StringUtil.AddjustLength(rule[0].substring(1),6, "0");
			}else{
				itemChar = "0" + StringUtil.AddjustLength(rule[0],7, "0");
			}
			itemChar += StringUtil.AddjustLength(rule[1],1, "0");
			break;
		}
		case 0x8064: {//2个字节  参数过程_在线隧道时间：DTU在线隧道时间, x 小时:y 分钟
			// "h:m" gives two characters each. Other text is padded as a whole to four.
			String rule[] = value.split(":");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 4, "0");
			}else{
				itemChar = StringUtil.AddjustLength(rule[0],2,"0");//小时
				itemChar += StringUtil.AddjustLength(rule[1],2,"0");//分钟
			}
			break;
		}
		case 0x8065: // 参数过程_PPP拨号重试时间间隔
		case 0x8066: // 参数过程_PPP拨号服务中心ID			
		case 0x8067: // 参数过程_在线时间：需要保持在线的时间间隔,单位为分钟
		case 0x8068: // 参数过程_心跳时间 单位：秒
		case 0x8069: // 遥控报警
		case 0x806a: // 参数过程_监听端口：本地启动监听的端口
		case 0x806b: // 参数过程_最大值计数与最大流量计数选择_带云台相机型号
		case 0x806c:// 参数过程_是否有加解密类型_带云台相机型号：0=无，1=有
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case 0x806d: { //参数过程_GPRS 通过通讯服务器建立数据通道
			// "a.b" is sent as b followed by a. Without exactly two parts, the first part is
			// followed by "00".
			String rule[] = value.split("\\.");
			if(rule.length != 2){
				itemChar = StringUtil.zeroAppendString(rule[0],2) + "00";
			}else{
				itemChar = StringUtil.AddjustLength(rule[1],2, "0") + StringUtil.zeroAppendString(rule[0],2);
			}
			break;
		}

		case 0x806e: { //3字节  参数过程_GPRS SIM卡 ICCID_MNC
			// Needs exactly three fields of two characters each. Otherwise it gives null, and
			// FillItemData writes the id with no data.
			String rule[] = value.split(";");
			if(rule.length != 3){
				itemChar = null;
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0],2, "0") + StringUtil.AddjustLength(rule[1],2, "0") 
				+ StringUtil.AddjustLength(rule[2],2, "0");
			break;
		}
		default:
			// Ids without a case are sent as given, made even with a leading 0, so "ABC" becomes
			// "0ABC".
			if (value.length() % 2 == 1) {
				itemChar = "0" + value;
			} else {
				itemChar = value;
			}
			
			break;
		}
		
		return itemChar;
	}

    /**
     * Encodes task items. 0x8100 takes a decimal count as one hex byte, so "12" gives "0C".
     * 0x8101..0x81FD take a task definition of more than ten fields, and since each field is
     * prepended, the first field ends up last in the string. 0x81FE builds a 32-byte mask of
     * active task numbers. Other input, such as a definition of one to ten fields, returns an
     * empty string.
     */
    private String getItemChar_81XX(char wdi, String msgText) {
        String itemChar = "";

        if (wdi == 0x8100) {
            itemChar = String.format("%02X", Integer.valueOf(msgText));
        } else if ((wdi > 0x8100 && wdi < 0x81FE)) {
            String[] temps = msgText.split(";");
            if (temps == null || temps.length == 0) {
                itemChar = msgText;
            } else if (temps.length > 10) {
                // Fields are prepended, so the first field ends up last
                if ("01".equals(StringUtil.zeroPadString(temps[0], 2))) {
                    // Type 01 puts fields 1..4 in as byte-swapped two-byte values. They are
                    // followed by 2, 2, 4, 4 and 2 characters, then four characters for each field
                    // from the eleventh on.
                    itemChar = StringUtil.AddjustLength(temps[0], 2, "0");
                    // Pads a field to four characters, then swaps its two bytes, so "1234" becomes
                    // "3412" and "12" becomes "1200".
                    String temp = StringUtil.AddjustLength(temps[1], 4, "0");
                    itemChar = temp.substring(2, 4)+temp.substring(0, 2)+itemChar;
                    temp = StringUtil.AddjustLength(temps[2], 4, "0");
                    itemChar = temp.substring(2, 4)+temp.substring(0, 2)+itemChar;
                    temp = StringUtil.AddjustLength(temps[3], 4, "0");
                    itemChar = temp.substring(2, 4)+temp.substring(0, 2)+itemChar;
                    temp = StringUtil.AddjustLength(temps[4], 4, "0");
                    itemChar = temp.substring(2, 4)+temp.substring(0, 2)+itemChar;
                    itemChar = StringUtil.AddjustLength(temps[5], 2, "0")+itemChar;
                    itemChar = StringUtil.AddjustLength(temps[6], 2, "0")+itemChar;
                    itemChar = StringUtil.AddjustLength(temps[7], 4, "0")+itemChar;
                    itemChar = StringUtil.AddjustLength(temps[8], 4, "0")+itemChar;
                    itemChar = StringUtil.AddjustLength(temps[9], 2, "0")+itemChar;
                    for(int i=10;i<temps.length;i++){
                    	itemChar =  StringUtil.AddjustLength(temps[i], 4, "0")+itemChar;
                    }
                } else {
                     // Type 02 keeps its fields unswapped and uses fixed widths up to field 13,
                     // with four characters for each later field. Types other than 01 and 02 give
                     // an empty string.
                     if ("02".equals(StringUtil.zeroPadString(temps[0], 2))) {
                    	 itemChar = StringUtil.AddjustLength(temps[0], 2, "0");
                    	 itemChar = StringUtil.AddjustLength(temps[1], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[2], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[3], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[4], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[5], 2, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[6], 2, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[7], 2, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[8], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[9], 2, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[10], 2, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[11], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[12], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[13], 2, "0")+itemChar;
                         for(int i=14;i<temps.length;i++){
                         	itemChar =  StringUtil.AddjustLength(temps[i], 4, "0")+itemChar;
                         }
                     }
                }
            }
        }else if(wdi == 0x81FE) {
			// Entries are "number#state"; each active number sets one bit of a 32-byte mask
			String[] temps = msgText.split("@");
			byte[] bits = new byte[32];
			if (temps == null || temps.length == 0) {
				itemChar = StringUtil.AddjustLength("0", 64, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					String[] temp = temps[i].split("#");
					// An entry with state 0 sets nothing. For example, "1#1@10#1" sets bit 0 of
					// byte 0 and bit 1 of byte 1, so the 64-digit result ends in "0201".
					if (Integer.parseInt(temp[1]) != 0) {
						int bit = Integer.parseInt(temp[0])-1;
						// Task numbers above 254 are skipped, which keeps the byte index below 32.
						if(bit<=253){
						bits[bit/8] |= (0x1) << (bit % 8);
						}
					}
				}
				// Bytes are written from the last to the first, so byte 0 ends the string.
				for(int i =bits.length-1;i>=0;i--){
					itemChar += String.format("%02X", bits[i]);
				}
			}
		}

        return itemChar;
   }

    /**
     * Switch items 0x8210..0x821E, 0x8220..0x822E and 0x8230..0x823E take two characters. Any
     * other id, the group ids ending in F included, gives an empty string.
     */
    private String getItemChar_82XX(char wdi, String msgText) {
        String itemChar = "";

        if (wdi >= 0x8210 && wdi < 0x821F) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        } else if (wdi >= 0x8220 && wdi < 0x822F) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        } else if (wdi >= 0x8230 && wdi < 0x823F) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        }

        return itemChar;
    }

    /**
     * 0x8300 is a decimal count sent as one byte, modulo 256. Items 0x8301..0x83FD take "a;b;c" as
     * 4, 1 and 1 characters, or otherwise the whole text padded to four. 0x83FE lists the active
     * numbers for a mask.
     */
    private String getItemChar_83XX(char wdi, String msgText) {
        String itemChar = "";

        if (wdi == 0x8300) {
            itemChar = String.format("%02X", Integer.parseInt(msgText) % 256);
        } else if (wdi > 0x8300 && wdi < 0x83FE) {
            String[] temps = msgText.split(";");
            if (temps.length != 3) {
                itemChar = StringUtil.AddjustLength(msgText, 4, "0");
            } else{
            	itemChar = StringUtil.AddjustLength(temps[0], 4, "0");
    			itemChar += StringUtil.AddjustLength(temps[1], 1, "0");
    			itemChar += StringUtil.AddjustLength(temps[2], 1, "0");
            }
        } else if (wdi == 0x83FE) {
			// Each listed number (1..254) sets one bit of a 32-byte mask, highest byte first
			String[] temps = msgText.split(";");
			byte[] bits = new byte[32];
			if (temps == null || temps.length == 0) {
				itemChar = StringUtil.AddjustLength("0", 64, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					int b = Integer.parseInt(temps[i]);
					// Numbers 1 to 253 set bit b-1, and 0 or larger numbers set nothing. For
					// example, "1;9" sets bit 0 of byte 0 and bit 0 of byte 1.
					if (b <= 253) {
						if (b != 0) {
							bits[(b - 1) / 8] |= (0x1) << ((b - 1) % 8);
						}
					}
				}
				for (int i = bits.length - 1; i >= 0; i--) {
					itemChar += String.format("%02X", bits[i]);
				}
			}
		}
        return itemChar;
    }

    private String getItemChar_84XX(char wdi, String msgText) {
        String itemChar = "";

        // The count works as in 0x8300. Pulse items take "a;b;c" as 2, 2 and 6 characters, five
        // bytes in all, or otherwise the whole text padded to ten. 0x84FE builds the same mask as
        // 0x83FE.
        if (wdi == 0x8400) {
            itemChar = String.format("%02X", Integer.parseInt(msgText) % 256);
        } else if (wdi > 0x8400 && wdi < 0x84FE){
            String[] temps = msgText.split(";");
            if (temps.length != 3) {
                itemChar = StringUtil.AddjustLength(msgText, 10, "0");
            }else{
    			itemChar = StringUtil.AddjustLength(temps[0], 2, "0");
    			itemChar += StringUtil.AddjustLength(temps[1], 2, "0");
    			itemChar += StringUtil.AddjustLength(temps[2], 6, "0");

            }
        }else if (wdi == 0x84FE) {
			// Each listed number (1..254) sets one bit of a 32-byte mask, highest byte first
			String[] temps = msgText.split(";");
			byte[] bits = new byte[32];
			if (temps == null || temps.length == 0) {
				itemChar = StringUtil.AddjustLength("0", 64, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					int b = Integer.parseInt(temps[i]);
					if (b <= 253) {
						if (b != 0) {
							bits[(b - 1) / 8] |= (0x1) << ((b - 1) % 8);
						}
					}
				}
				for (int i = bits.length - 1; i >= 0; i--) {
					itemChar += String.format("%02X", bits[i]);
				}
			}
      }
        return itemChar;
    }

    private String getItemChar_85XX(char wdi, String msgText) {
        String itemChar = "";

        // A computed item needs 18 fields: the point as two characters, the item id byte-swapped,
        // then eight pairs of an operator (two characters) and a point (decimal, written as hex).
        // That makes 38 characters, the 19 bytes the 85XX decoder reads. Any other field count is
        // padded as a whole to 38.
        if (wdi == 0x8500) {
            itemChar = String.format("%02X", Integer.parseInt(msgText) % 256);
        } else if (wdi > 0x8500 && wdi < 0x85FE){
            String[] temps = msgText.split(";");
            if(temps.length==18){
                itemChar = StringUtil.AddjustLength(temps[0], 2, "0");
                String di = StringUtil.AddjustLength(temps[1], 4, "0");
                // The id "9010" is sent as "1090".
                itemChar += (di.substring(2)+di.substring(0,2));
                for(int i=1;i<9;i++){
                	itemChar += StringUtil.AddjustLength(temps[i*2], 2, "0");
                	itemChar += String.format("%02X", Integer.parseInt(temps[i*2+1]));
                }

            } else {
                itemChar = StringUtil.AddjustLength(msgText, 38, "0");
            }
        } else if(wdi == 0x85FE){
			// Each listed number (1..254) sets one bit of a 32-byte mask, highest byte first
			String[] temps = msgText.split(";");
			byte[] bits = new byte[32];
			if (temps == null || temps.length == 0) {
				itemChar = StringUtil.AddjustLength("0", 64, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					int b = Integer.parseInt(temps[i]);
					if (b <= 253) {
						if (b != 0) {
							bits[(b - 1) / 8] |= (0x1) << ((b - 1) % 8);
						}
					}
				}
				for (int i = bits.length - 1; i >= 0; i--) {
					itemChar += String.format("%02X", bits[i]);
				}
			}
        }
        return itemChar;

    }

    private String getItemChar_86XX(char wdi, String msgText) {
        String itemChar = "";

        // A rule needs six fields: the item id swapped, two decimal points written as hex bytes,
        // and three dotted numbers split at the point into 4+2, 2+2 and 2+2 characters. That makes
        // 22 characters, the eleven bytes the 86XX decoder reads. Any other field count is padded
        // as a whole to 22.
        if (wdi == 0x8600) {
            itemChar = String.format("%02X", Integer.parseInt(msgText) % 256);
        } else if (wdi > 0x8600 && wdi < 0x86FE){
        	String[] temps = msgText.split(";");
            if (temps.length != 6) {
                itemChar = StringUtil.AddjustLength(msgText, 22, "0");
            }else{
            	// Two-byte value with its bytes swapped
            	String s= StringUtil.AddjustLength(temps[0], 4, "0");
    			itemChar += s.substring(2)+s.substring(0,2);
    			itemChar += String.format("%02X", Integer.parseInt(temps[1]));
    			itemChar += String.format("%02X", Integer.parseInt(temps[2]));

    			String[] hh_mms=temps[3].split("\\.");
    			if(hh_mms.length!=2){
        			itemChar += StringUtil.AddjustLength(temps[3], 6, "0");
        		}else{
        			itemChar += StringUtil.AddjustLength(hh_mms[0], 4, "0");
        			itemChar += StringUtil.zeroAppendString(hh_mms[1], 2);
        		}

    			String[] rrs=temps[4].split("\\.");
    			if(rrs.length!=2){
    				itemChar += StringUtil.AddjustLength(temps[4], 4, "0");
        		}else{
        			itemChar += StringUtil.AddjustLength(rrs[0], 2, "0");
        			itemChar += StringUtil.zeroAppendString(rrs[1], 2);
        		}

    			String[] sss=temps[5].split("\\.");
    			if(sss.length!=2){
    				itemChar += StringUtil.AddjustLength(temps[5], 4, "0");
        		}else{
        			itemChar += StringUtil.AddjustLength(sss[0], 2, "0");
        			itemChar += StringUtil.zeroAppendString(sss[1], 2);
        		}

            }
        }else if(wdi == 0x86FE) {
			// Each listed number (1..254) sets one bit of a 32-byte mask, highest byte first
			String[] temps = msgText.split(";");
			byte[] bits = new byte[32];
			if (temps == null || temps.length == 0) {
				itemChar = StringUtil.AddjustLength("0", 64, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					int b = Integer.parseInt(temps[i]);
					if (b <= 253) {
						if (b != 0) {
							bits[(b - 1) / 8] |= (0x1) << ((b - 1) % 8);
						}
					}
				}
				for (int i = bits.length - 1; i >= 0; i--) {
					itemChar += String.format("%02X", bits[i]);
				}
			}

        }
        return itemChar;

    }

    private String getItemChar_87XX(char wdi, String msgText) {
        String itemChar = "";

        // The low hex digit of the id selects the port parameter. Digit 0 is a baud rate sent
        // divided by 300 in hex, so 9600 gives "20". Digits 1..4 take two characters, and any
        // other digit gives an empty string.
        if ((wdi & 0x000F) == 0x0000) {
            itemChar = String.format("%02X", Integer.parseInt(msgText) / 300);
        } else if ((wdi & 0x000F) == 0x0001) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        } else if ((wdi & 0x000F) == 0x0002) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        }else if ((wdi & 0x000F) == 0x0003) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        }else if ((wdi & 0x000F) == 0x0004) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        }
        return itemChar;

    }

    private String getItemChar_88XX(char wdi, String msgText) {
        String itemChar = "";

        // Address lists: 0x881D takes 16 characters per entry and pads a list of fewer than four
        // to 64. 0x881E takes 8 per entry and pads a list of fewer than five to 40 with "F".
        // 0x8823..0x8825 have fixed widths, and other ids give an empty string.
        switch (wdi) {
        // Entries are prepended, so the first entry ends up last
        case 0x881D: {
            String[] temp = msgText.split(";");
            int i = 0;
            for (i = 0; i<temp.length; i++) {
                itemChar = StringUtil.AddjustLength(temp[i], 8*2,"0")+itemChar;
            }
            if (temp.length < 4) {
                itemChar = StringUtil.AddjustLength(itemChar, 64,"0");
            }
            break;
        }

        case 0x881E: {
            String[] temp = msgText.split(";");
            int i = 0;
            for (i = 0; i<temp.length; i++) {
            	itemChar = StringUtil.AddjustLength(temp[i], 4*2,"0")+itemChar;
            }
            if (temp.length < 5) {
                itemChar = StringUtil.AddjustLength(itemChar, 40,"F");
            }
            break;
        }

        case 0x8823:
            itemChar = StringUtil.AddjustLength(msgText, 16, "0");
            break;
        case 0x8824:
            itemChar = StringUtil.AddjustLength(msgText, 8, "0");
            break;
        case 0x8825:
            itemChar = StringUtil.AddjustLength(msgText, 4, "0");
            break;

        default:
            break;
        }
        return itemChar;
    }

    private String getItemChar_89XX(char wdi, String msgText) {
        String itemChar = "";

        // Encodes point parameters. Most take a fixed width and dotted values are split at the
        // point. An id without a case is sent as given, with a leading 0 when its length is odd.
        switch (wdi) {
        case 0x8900:
        case 0x8901:
        case 0x8903:
        case 0x8904:
        case 0x8910:
        case 0x8930:
        case 0x8931:
        case 0x8932:
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
            break;

        case 0x8902:
            itemChar = StringUtil.AddjustLength(msgText, 12, "0");
            break;

        case 0x8905:
            // 0x8905 sends the decimal text as one hex byte, modulo 256. This differs from the
            // 0x87X0 baud rate, which is divided by 300 first.
            itemChar = String.format("%02X", Integer.parseInt(msgText) % 256);
            break;
        case 0x8911:
        case 0x8912:
        case 0x8913:
            itemChar = StringUtil.AddjustLength(msgText, 4, "0");
            break;
        case 0x8914:
        case 0x8915:
        case 0x8916:
        	// "a.b" sends a in two characters and b in two, and a one-digit b gets a trailing 0,
        	// so ".5" is sent as 50. Without a point, the integer is followed by "00".
        	String[] subValue = msgText.split("\\.");
        	if(subValue.length==1){
        		itemChar = StringUtil.AddjustLength(msgText,2,"0")+"00";
        	}else{
        		if(subValue[1].length()<2){
        			subValue[1] = subValue[1]+"0";
        		}
        		itemChar = StringUtil.AddjustLength(subValue[0],2, "0")+StringUtil.AddjustLength(subValue[1],2,"0");
        	}
        	break;
        case 0x8921:
        case 0x8922:
        case 0x8925:
        case 0x892A:
        	itemChar = encodeNN_NN(msgText);
            break;

        case 0x8923:
        case 0x8924:
        	// Sends three integer characters and one fraction digit. Without exactly two parts the
        	// fraction digit is 0.
        	String[] rule = msgText.split("\\.");
        	if (rule.length != 2) {
				itemChar = StringUtil.AddjustLength(rule[0], 3,"0")+"0";
			} else {
				itemChar = StringUtil.AddjustLength(rule[0], 3,"0")+StringUtil.AddjustLength(rule[1], 1, "0");
			}
        	break;
        case 0x8926:
        case 0x8927:
        case 0x8928:
        case 0x8929:
        	// Only the fraction is sent, through zeroAppendString to two characters, so "0.85"
        	// sends "85". Text without a point sends its whole text that way.
        	String[] rules = msgText.split("\\.");
        	if (rules.length != 2) {
				itemChar = StringUtil.zeroAppendString(rules[0], 2);
			} else {
				itemChar = StringUtil.zeroAppendString(rules[1], 2);
			}
            break;

        case 0x892E:
        	itemChar  = encodeNN_NN(msgText);
        	break;

        case 0x892C:
        	itemChar  = encodeNN_NN(msgText);
        	break;

        case 0x892b:
        	itemChar = encodeNN_NN(msgText);
        	break;
        case 0x8940:
        	itemChar = encodeNN_NN(msgText);
        	break;
        case 0x8942:
        	itemChar = encodeNN_NN(msgText);
        	break;
        case 0x8933:
        case 0x8934:
            // First 8 bytes of the text as hex, padded with "00"
            byte[] temp =msgText.getBytes();
            int length = temp.length;
            for(int i = 0;i <8 ;i++){
                if(i<length){
                    itemChar += String.format("%02X", temp[i]);
                }else{
                    itemChar += "00";
                }
            }

        	break;
        case 0x8950:
			// Eight flags, the i-th non-zero entry sets bit i
			String[] temps = msgText.split(";");
			// Exactly eight fields are needed, and the i-th non-zero field sets bit i, so
			// "1;0;0;0;0;0;0;1" gives "81". Any other field count sends "00".
			byte[] bits = new byte[1];
			if (temps == null || temps.length == 0 || temps.length != 8) {
				itemChar = StringUtil.AddjustLength("0", 2, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					int b = Integer.parseInt(temps[i]);
					if (b != 0) {
						bits[0] |= (0x1) << i;
					}
				}
				for (int i = bits.length - 1; i >= 0; i--) {
					itemChar += String.format("%02X", bits[i]);
				}
			}
        	break;
        case 0x8951:
        	itemChar = encodeNN_NN(msgText);
        	break;
        case 0x8952:
        	itemChar = encodeNN_NN(msgText);
        	break;

        default:
            if (msgText.length()%2 == 1) {
                // Fill with "0" when the number of digits is odd
                itemChar = "0" + msgText;
            } else {
                itemChar = msgText;
            }
            break;
        }

        return itemChar;
    }

	/**
	 * Decodes one 0x80XX parameter, or a 0x80XF group, from the start of pByte. Each case checks
	 * the byte count it needs and returns null when pByte is shorter. It then fills the value's
	 * texts and name and sets valueLen. Unknown ids return null. Multi-byte fields are printed
	 * from the highest index down, and BCD bytes are printed with %X, so the byte 0x15 shows as
	 * 15.
	 */
	private List<DataItemValue> getItemValue_80XX(char wDI, byte[] pByte) {
		// Prints the id on standard output on every call, group members included.
		System.out.println(String.format("wdi:%04X",wDI & 0xffff));
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		DataItemValue value = new DataItemValue();
		value.setDi(wDI);
		value.setValid(true);
		value.setUnit("");
		String tempStr = "";
		int valueLen = 0;

		switch (wDI) {
		case 0x8010:
		case 0x8011:
		case 0x8012:
			if (pByte.length < 9) {
				return null;
			}
			// Byte 8 holds the channel type. 0xFF there marks the whole item as invalid, and no
			// address is decoded.
			if (pByte[8] == (byte) 0xFF) {// 无效数据
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				switch (pByte[8]) {
				case 1:
					tempStr = "通道类型：短信";
					break;
				case 2:
					tempStr = "通道类型：GPRS/CDMA";
					break;
				case 3:
					tempStr = "通道类型：DTMF";
					break;
				case 4:
					tempStr = "通道类型：Ethernet";
					break;
				case 5:
					tempStr = "通道类型：红外";
					break;
				case 6:
					tempStr = "通道类型：RS232";
					break;
				case 7:
					tempStr = "通道类型：CSD";
					break;
				case 8:
					tempStr = "通道类型：Radio";
					break;
				case 9:
					tempStr = "通道类型：短信唤醒(GPRS/CDMA)";
					break;
				}
				value.setStringValue(tempStr + " 地址:");
				if (pByte[8] == 2 || pByte[8] == 4 || pByte[8] == 9) {
					tempStr = String.format("%d.%d.%d.%d:%d",
							ProtocolUtils.Unsignd(pByte[5]),
							ProtocolUtils.Unsignd(pByte[4]),
							ProtocolUtils.Unsignd(pByte[3]),
							ProtocolUtils.Unsignd(pByte[2]),
							ProtocolUtils.Unsignd(pByte[1])
									* 256
									+ ProtocolUtils.Unsignd(pByte[0]));
				} else {
					// Other types show the first eight bytes as hex, from the top down, leaving
					// out the first 0xAA met.
					tempStr = parseByteToHexString(pByte, 8);
				}
				value.setStringValue(value.getStringValue() + tempStr);
				// The simple form is "type;address", the same shape the 0x8010 encoder takes as
				// input.
				value.setSimpleStringValue(String.format("%02X", pByte[8])
						+ ";" + tempStr);
			}
			valueLen = 9;

			value.setItemName("主站通讯地址");
			break;
		case 0x8013:// 短信中心号码
		case 0x8014:// 默认网关或代理服务器地址端口
			if (pByte.length < 8) {
				return null;
			}
			// A byte of 0xFF marks the field as unset. pByte holds signed bytes, so each is
			// compared with (byte) 0xFF.
			if (pByte[7] == (byte) 0xFF || pByte[6] == (byte) 0xFF
					|| pByte[5] == (byte) 0xFF || pByte[4] == (byte) 0xFF
					|| pByte[3] == (byte) 0xFF || pByte[2] == (byte) 0xFF
					|| pByte[1] == (byte) 0xFF || pByte[0] == (byte) 0xFF) {// 无效数据
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				if (wDI == 0x8013) {
					tempStr = parseByteToString(pByte, 8, "");
				} else {
					tempStr = String.format("%d.%d.%d.%d:%d",
							ProtocolUtils.Unsignd(pByte[5]),
							ProtocolUtils.Unsignd(pByte[4]),
							ProtocolUtils.Unsignd(pByte[3]),
							ProtocolUtils.Unsignd(pByte[2]),
							ProtocolUtils.Unsignd(pByte[1])
									* 256
									+ ProtocolUtils.Unsignd(pByte[0]));
				}
			}

			if (wDI == 0x8013) {
				value.setItemName("短信中心号码");
			} else {
				value.setItemName("默认网关或代理服务器地址和端口");
			}
			valueLen = 8;
			value.setSimpleStringValue(tempStr);
			value.setStringValue(value.getItemName() + ":" + tempStr);
			break;
		case 0x8015:// APN
			if (pByte.length < 16) {
				return null;
			}
			// Characters are read from byte 15 down to byte 0, and 0xAA and 0 bytes are skipped
			// wherever they appear, so the fill bytes drop out.
			for (int i = 15; i >= 0; i--) {
				if (((pByte[i] & 0xff) != 0xaa) && ((pByte[i] & 0xff) != 0)) {
					tempStr += Character.toString((char) pByte[i]);
				}
			}
			value.setSimpleStringValue(tempStr);
			value.setStringValue("APN:" + tempStr);
			valueLen = 16;
			value.setItemName("APN");
			break;
		case 0x8016:
		case 0x8017:
			if (pByte.length < 2) {
				return null;
			}
			// Same signed-byte comparison as above.
			if ((byte) 0xFF == pByte[0] || (byte) 0xFF == pByte[1]) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				if (wDI == 0x8016) {
					value.setItemName("区县编码");
					// 0x8016 prints byte 0 then byte 1, while 0x8017 prints them the other way
					// round.
					tempStr = String.format("%02X%02X", pByte[0], pByte[1]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue("区县编码:" + tempStr);
				} else {
					value.setItemName("终端地址");
					tempStr = String.format("%02X%02X", pByte[1], pByte[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue("终端地址:" + tempStr);
				}
			}
			valueLen = 2;
			break;
		case 0x8018:// 心跳间隔
			if (pByte.length < 1) {
				return null;
			}

			// Printed as hex digits, so the BCD byte 0x30 shows as 30.
			tempStr = String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("心跳间隔:" + tempStr + "分钟");
			value.setItemName("心跳间隔");
			valueLen = 1;
			break;
		case 0x8019:// CDMA鉴权用户名
		case 0x801A:// CDMA鉴权密码
			if (pByte.length < 32) {
				return null;
			}
			for (int i = 31; i >= 0; i--) {
				if (((pByte[i] & 0xff) != 0xaa) && ((pByte[i] & 0xff) != 0)) {
					tempStr += Character.toString((char) pByte[i]);
				}
			}

			value.setSimpleStringValue(tempStr);
			if (wDI == 0x8019) {
				value.setStringValue("CDMA鉴权用户名:" + tempStr);
				value.setItemName("CDMA鉴权用户名");
			} else {
				value.setStringValue("CDMA鉴权密码:" + tempStr);
				value.setItemName("CDMA鉴权密码");
			}
			valueLen = 32;
			break;
		case 0x801B:// 掉线重播间隔
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("掉线重播间隔:" + tempStr + "分钟");
			value.setItemName("掉线重播间隔");
			valueLen = 1;
			break;
		case 0x801C:// TCP/UDP标识
			if (pByte.length < 1) {
				return null;
			}
			// Printed as a signed decimal.
			tempStr = String.format("%d", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("TCP/UDP标识:" + tempStr);
			value.setItemName("TCP/UDP标识");
			valueLen = 1;
			break;
		case 0x801F:
		case 0x802F:
		case 0x803F:
		case 0x804F:
		case 0x805F:
		case 0x806F:
		case 0x807F:
		case 0x808F:
		case 0x809F:
		{
			// 组合数据项：依次解析本组的各子数据项，每项从上一项之后的字节开始
			int len = 0;
			int mini = 0;
			int maxi = 0;
			// maxi is the low digit of the last member. 0x801F decodes 0x8010..0x801C, 0x802F
			// decodes 0x8020..0x8023, and so on. Members whose decoder returns null, including ids
			// with no case, are skipped without consuming bytes.
			if ((wDI & 0xffff) == 0x801f) {
				maxi = 12;
			} else if ((wDI & 0xffff) == 0x802f) {
				maxi = 3;
			} else if ((wDI & 0xffff) == 0x803f) {
				maxi = 8;
			} else if ((wDI & 0xffff) == 0x804f) {
				maxi = 14;
			} else if ((wDI & 0xffff) == 0x805f) {
				maxi = 9;
			} else if ((wDI & 0xffff) == 0x806f) {
				maxi = 4;
			} else if ((wDI & 0xffff) == 0x807f) {
				maxi = 9;
			} else if ((wDI & 0xffff) == 0x808f) {
				maxi = 9;
			} else if ((wDI & 0xffff) == 0x809f) {
				maxi = 9;
			}

			for (int i = mini; i <= maxi; i++) {
				char wTemp = (char) ((wDI & 0xfff0) + i);
				byte[] tempByte = new byte[pByte.length - len];
				System.arraycopy(pByte, len, tempByte, 0, tempByte.length);

				List<DataItemValue> tempList = getItemValue_80XX(wTemp,
						tempByte);
				// len advances by the byte count each member recorded, so the next member reads
				// right after it.
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
			return list;
		}
		case 0x8020:
		case 0x8021:
		case 0x8022:
			// 终端密码
			if (pByte.length < 3) {
				return null;
			}
			// Three bytes are read from byte 2 down to 0 as characters, skipping 0xAA and 0. The
			// display text is masked, while the simple form keeps the characters.
			for (int i = 2; i >= 0; i--) {
				if (((pByte[i] & 0xff) != 0xaa) && ((pByte[i] & 0xff) != 0)) {
					tempStr += Character.toString((char) pByte[i]);
				}
			}
			value.setSimpleStringValue(tempStr);
			value.setStringValue("终端密码:******");
			value.setItemName("终端密码");
			valueLen = 3;
			break;
		case 0x8025: {
			// 终端IP
			if (pByte.length < 24) {
				return null;
			}
			int index = 0;
			boolean end = false;
			String strValue = "";
			tempStr = String.format("%d.%d.%d.%d",
					ProtocolUtils.Unsignd(pByte[index]),
					ProtocolUtils.Unsignd(pByte[index + 1]),
					ProtocolUtils.Unsignd(pByte[index + 2]),
					ProtocolUtils.Unsignd(pByte[index + 3]));
			index += 4;
			if (tempStr.equals("0.0.0.0")) {
				strValue = "终端IP:自动获取";
			} else {
				tempStr += ";";
				strValue += "IP:" + tempStr;
				// 掩码
				tempStr += String.format("%d.%d.%d.%d",
						ProtocolUtils.Unsignd(pByte[index]),
						ProtocolUtils.Unsignd(pByte[index + 1]),
						ProtocolUtils.Unsignd(pByte[index + 2]),
						ProtocolUtils.Unsignd(pByte[index + 3]));
				strValue += "掩码:" + String.format("%d.%d.%d.%d",
						ProtocolUtils.Unsignd(pByte[index]),
						ProtocolUtils.Unsignd(pByte[index + 1]),
						ProtocolUtils.Unsignd(pByte[index + 2]),
						ProtocolUtils.Unsignd(pByte[index + 3]));
				index += 4;
				// 网关
				tempStr += ";" + String.format("%d.%d.%d.%d",
						ProtocolUtils.Unsignd(pByte[index]),
						ProtocolUtils.Unsignd(pByte[index + 1]),
						ProtocolUtils.Unsignd(pByte[index + 2]),
						ProtocolUtils.Unsignd(pByte[index + 3]));
				strValue += ";网关:" + String.format("%d.%d.%d.%d",
						ProtocolUtils.Unsignd(pByte[index]),
						ProtocolUtils.Unsignd(pByte[index + 1]),
						ProtocolUtils.Unsignd(pByte[index + 2]),
						ProtocolUtils.Unsignd(pByte[index + 3]));
				index += 4;
				// 代理模式
				tempStr += ";" + String.format("%d", ProtocolUtils.Unsignd(pByte[index]));
				if (pByte[index] == 1) {
					strValue += ";代理模式:http代理";
				} else if (pByte[index] == 2) {
					strValue += ";代理模式:socks4代理";
				} else if (pByte[index] == 3) {
					strValue += ";代理模式:socks5代理";
				} else {
					strValue += ";代理模式:无代理";
					end = true;
				}
				if (!end) {
					index++;
					// 代理IP
					tempStr += ";" + String.format("%d.%d.%d.%d",
							ProtocolUtils.Unsignd(pByte[index]),
							ProtocolUtils.Unsignd(pByte[index + 1]),
							ProtocolUtils.Unsignd(pByte[index + 2]),
							ProtocolUtils.Unsignd(pByte[index + 3]));
					strValue += ";代理IP:" + String.format("%d.%d.%d.%d",
							ProtocolUtils.Unsignd(pByte[index]),
							ProtocolUtils.Unsignd(pByte[index + 1]),
							ProtocolUtils.Unsignd(pByte[index + 2]),
							ProtocolUtils.Unsignd(pByte[index + 3]));
					index += 4;
					// 代理端口
					tempStr += ";" + String.format("%d",
							ProtocolUtils.Unsignd(pByte[index])
									+ 256 * ProtocolUtils.Unsignd(pByte[index + 1]));
					strValue += ";代理端口:" + String.format("%d",
							ProtocolUtils.Unsignd(pByte[index])
									+ 256 * ProtocolUtils.Unsignd(pByte[index + 1]));
					index += 2;
					// 是否需要验证
					tempStr += ";" + String.format("%d", ProtocolUtils.Unsignd(pByte[index]));
					if (pByte[index] == 0) {
						strValue += ";无需验证";
						end = true;
					}
					if (pByte[index] == 1) {
						strValue += ";需验证";
					}
					index++;
					if (!end) {
						// 用户名：长度字节后跟倒序存放的字符
						int len = pByte[index];
						index++;
						// A negative length, which comes from a byte above 127, or a length that
						// reaches past the data returns null.
						if (len < 0 || index + len >= pByte.length) {
							return null;
						}
						tempStr += ";";
						strValue += ";用户:";
						for (int i = len - 1; i >= 0; i--) {
							tempStr += String.valueOf((char) pByte[index + i]);
							strValue += String.valueOf((char) pByte[index + i]);
						}
						index += len;
						// 密码：长度字节后跟倒序存放的字符
						len = pByte[index];
						index++;
						if (len < 0 || index + len + 2 > pByte.length) {
							return null;
						}
						tempStr += ";";
						strValue += ";密码:";
						for (int i = len - 1; i >= 0; i--) {
							tempStr += String.valueOf((char) pByte[index + i]);
							strValue += String.valueOf((char) pByte[index + i]);
						}
						index += len;
						index += 2;
					}
				}
			}
			value.setStringValue(strValue);
			value.setSimpleStringValue(tempStr);
			value.setItemName("终端IP");
			// A layout shorter than 24 bytes still counts as 24, so a group walk moves past the
			// full block.
			if (index < 24) {
				index = 24;
			}
			valueLen = index;
			break;
		}
		case 0x8030:
			// 终端时间
			if (pByte.length < 6) {
				return null;
			}
			if (pByte[5] == (byte) 0xFF || pByte[4] == (byte) 0xFF
					|| pByte[3] == (byte) 0xFF || pByte[2] == (byte) 0xFF
					|| pByte[1] == (byte) 0xFF || pByte[0] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				// BCD bytes 5 down to 0, printed with %02X, give the digits directly. For example,
				// bytes 2..0 = 15, 07, 30 show as "15:07:30", and "20" is put before the year.
				tempStr = String.format("20%02X-%02X-%02X %02X:%02X:%02X",
						pByte[5], pByte[4], pByte[3], pByte[2], pByte[1],
						pByte[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue("终端时间:" + tempStr);
			}
			value.setItemName("终端时间");
			valueLen = 6;
			break;
		case 0x8031:
			// 对时规则
			if (pByte.length < 4) {
				return null;
			}
			if (pByte[3] == (byte) 0xFF || pByte[2] == (byte) 0xFF
					|| pByte[1] == (byte) 0xFF || pByte[0] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				tempStr = String.format("%02X;%02X;%02X:%02X", pByte[3],
						pByte[2], pByte[1], pByte[0]);
				value.setSimpleStringValue(tempStr);
				// Byte 3 selects the rule: 0 for none, 1 for one direction, and any other value
				// for the other direction. Byte 2 is the interval and bytes 1,0 the time.
				if (pByte[3] == 0) {
					value.setStringValue("对时规则:不对时");
				} else if (pByte[3] == 1) {
					value.setStringValue("对时规则:终端对表计,间隔："
							+ String.format("%02X", pByte[2]) + ",时间:"
							+ String.format("%02X:%02X", pByte[1], pByte[0]));
				} else {
					value.setStringValue("对时规则:表计对终端,间隔："
							+ String.format("%02X", pByte[2]) + ",时间:"
							+ String.format("%02X:%02X", pByte[1], pByte[0]));
				}
			}
			value.setItemName("对时规则");
			valueLen = 4;
			break;
		case 0x8032:
			// 终端电源接线方式
			if (pByte.length < 1) {
				return null;
			}
			if (pByte[0] == 1) {
				value.setStringValue("单相");
			} else if (pByte[0] == 3) {
				value.setStringValue("三相三线");
			} else if (pByte[0] == 4) {
				value.setStringValue("三相四线");
			} else {
				value.setValid(false);
				value.setStringValue("无效数据");
			}
			// Values other than 1, 3 and 4 are marked invalid but still get the simple form.
			value.setSimpleStringValue(String.format("%02X", pByte[0]));
			value.setItemName("终端电源接线方式");
			valueLen = 1;
			break;
		case 0x8033: {
			// 告警屏蔽字：位为0的告警码被列出
			if (pByte.length < 16) {
				return null;
			}
			StringBuffer s = new StringBuffer();
			// Each clear bit lists the code "01" followed by the bit number counted from 1, the
			// same form as the HLUALARMTYPE ids. For example, byte 0 = 0xFE leaves bit 0 clear and
			// lists "0101;".
			for (int i = 0; i < 16; i++) {
				for (int j = 0; j < 8; j++) {
					int stat = (pByte[i] & (1 << j)) >> j;
					if (stat == 0) {
						String wAlrCode = String.format("01%02X", (i * 8 + j + 1) & 0xff);
						s.append(wAlrCode).append(";");
					}
				}
			}
			value.setSimpleStringValue(s.toString());
			value.setStringValue("告警屏蔽字:" + s);
			value.setItemName("告警屏蔽字");
			valueLen = 16;
			break;
		}
		case 0x8037: {
			if (pByte.length < 1) {
				return null;
			}

			String ss = "";
			// Bits are read from bit 0 up. The simple form is eight 0/1 characters, bit 0 first.
			for (int i = 0; i < 8; i++) {
				tempStr += (pByte[0] & (1 << i)) == 0 ? "常开," : "常闭,";
				ss += (pByte[0] & (1 << i)) == 0 ? "0" : "1";
			}

			value.setSimpleStringValue(ss);
			value.setStringValue("开关接点信号量输入类型:" + tempStr);
			value.setItemName("开关接点信号量输入类型");
			valueLen = 1;
			break;
		}

		case 0x8034:
		case 0x8035:
			if (pByte.length < 1) {
				return null;
			}
			// 判断过负荷等告警时间
			if (pByte[0] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				tempStr = String.format("%02X", pByte[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue("判断过负荷等告警时间:" + tempStr + "分");
			}
			value.setItemName("判断过负荷等告警时间");
			valueLen = 1;
			break;
		case 0x8036:
			if (pByte.length < 1) {
				return null;
			}
			// 测量点数量
			if (pByte[0] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				tempStr = String.format("%02X", pByte[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue("测量点数量:" + tempStr);
			}
			value.setItemName("测量点数量");
			valueLen = 1;
			break;
		case 0x8038:
			// 缺相断相报警阀值
			if (pByte.length < 3) {
				return null;
			}
			if (pByte[0] == (byte) 0xFF || pByte[1] == (byte) 0xFF
					|| pByte[2] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				// The simple form orders the bytes 2, 0, 1, the same order as the three
				// percentages in the display text.
				tempStr = String.format("%02X%02X%02X", pByte[2], pByte[0],
						pByte[1]);
				value.setSimpleStringValue(tempStr);
				tempStr = String.format("启动电压:%02X%%;恢复电压:%02X%%;启动电流:%02X%%",
						pByte[2], pByte[0], pByte[1]);
				value.setStringValue(tempStr);
			}
			value.setItemName("缺相断相报警阀值");
			valueLen = 3;
			break;
		case 0x8039:
			// 月结算时间
			if (pByte.length < 2) {
				return null;
			}
			if (pByte[0] == (byte) 0xFF || pByte[1] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				// Byte 1 is shown first, then byte 0, in both forms.
				tempStr = String.format("%02X%02X", pByte[1], pByte[0]);
				value.setSimpleStringValue(tempStr);
				tempStr = String.format("月结算时间:%02X日%02X时", pByte[1],
						pByte[0]);
				value.setStringValue(tempStr);
			}
			value.setItemName("月结算时间");
			valueLen = 2;
			break;
		case 0x8040:
			// 功率控制
			if (pByte.length < 1) {
				return null;
			}
			if (pByte[0] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				tempStr = String.format("%X", pByte[0]);
				value.setSimpleStringValue(tempStr);
				tempStr = "功率控制:" + ((pByte[0] == 1) ? "有效" : "无效");
				value.setStringValue(tempStr);
			}
			value.setItemName("功率控制");
			valueLen = 1;
			break;

		case 0x8041:
			// 月电量控、购电量控
			if (pByte.length < 1) {
				return null;
			}
			if (pByte[0] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				tempStr = String.format("%02X", pByte[0]);
				// The simple form splits the two hex digits with ';', high nibble first, so 0x10
				// gives "1;0".
				value.setSimpleStringValue(tempStr.substring(0, 1) + ";"
						+ tempStr.substring(1));
				tempStr = "月电量控:" + (((pByte[0] & 0xF0) == 0) ? "无效" : "有效");
				tempStr += " 购电量控:"
						+ (((pByte[0] & 0x0F) == 0) ? "无效" : "有效");
				value.setStringValue(tempStr);
			}
			value.setItemName("月电量/购电量控制");
			valueLen = 1;
			break;
		case 0x8042:
			// 各轮次跳闸
			if (pByte.length < 1) {
				return null;
			}

			{
				String ss = "";
				// Here bits are read from bit 7 down, so the simple form starts with bit 7. 0x8043
				// below reads its byte from bit 0 up.
				for (int i = 0; i < 8; i++) {
					tempStr += (pByte[0] & (1 << (7 - i))) == 0 ? "无效," : "有效,";
					ss += (pByte[0] & (1 << (7 - i))) == 0 ? "0" : "1";
				}

				value.setSimpleStringValue(ss);
				value.setStringValue("各轮次跳闸:" + tempStr);
				value.setItemName("各轮次跳闸");
			}
			valueLen = 1;
			break;

		case 0x8043:
			if (pByte.length < 1) {
				return null;
			}

			{
				String ss = "";
				for (int i = 0; i < 8; i++) {
					tempStr += (pByte[0] & (1 << i)) == 0 ? "无效," : "有效,";
					ss += (pByte[0] & (1 << i)) == 0 ? "0" : "1";
				}
				value.setSimpleStringValue(ss);
				value.setStringValue("各轮次跳闸:" + tempStr);
				value.setItemName("各轮次跳闸");
			}
			valueLen = 1;
			break;
		case 0x8044:
			// 保电状态
			if (pByte.length < 1) {
				return null;
			}
			if (pByte[0] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				tempStr = String.format("%X", pByte[0]);
				value.setSimpleStringValue(tempStr);
				tempStr = "保电状态:"
						+ ((pByte[0] == 0) ? "非保电状态" : "保电状态");
				value.setStringValue(tempStr);
			}
			value.setItemName("保电状态");
			valueLen = 1;
			break;
		case 0x8045:// 超过设定值跳闸的过负荷持续时间
			if (pByte.length < 3) {
				return null;
			}
			tempStr = String.format("%02X%02X%02X", pByte[2], pByte[1],
					pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "超过设定值跳闸的过负荷持续时间:" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("超过设定值跳闸的过负荷持续时间");
			valueLen = 3;

			break;
		case 0x8046:// 超过设定值跳闸的过负荷恢复持续时间
			if (pByte.length < 3) {
				return null;
			}
			tempStr = String.format("%02X%02X%02X", pByte[2], pByte[1],
					pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "超过设定值跳闸的过负荷恢复持续时间:" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("超过设定值跳闸的过负荷恢复持续时间");
			valueLen = 3;
			break;
		case 0x8047:// 拉闸命令告警延时
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "拉闸命令告警延时:" + tempStr + "分";
			value.setStringValue(tempStr);
			value.setItemName("拉闸命令告警延时");
			valueLen = 1;
			break;
		case 0x8048:// 功率累加标志
		case 0x8049:// 电量加标志
			if (pByte.length < 9) {
				return null;
			}
			// Byte 8 is the sign mask, with bit 7-i for value i. Values are prepended, so the
			// result lists value 7 first. For example, mask 0x80 with bytes 0..7 = 1..8 gives
			// "-8;-7;-6;-5;-4;-3;-2;+1".
			for (int i = 0; i < 8; i++) {
				String symbol = (pByte[8] & (1 << (7 - i))) == 0 ? "-" : "+";
				if (i == 0) {
					tempStr = ";" + symbol + String.format("%d", pByte[i] & 0xFF)
							+ tempStr;
				} else {
					tempStr = ";" + symbol
							+ String.format("%d", pByte[i] & 0xFF) + tempStr;
				}
			}
			tempStr = tempStr.substring(1);
			String name = "";
			if (wDI == 0x8048) {
				name = "功率累加标志";
			} else {
				name = "电量加标志";
			}

			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 9;
			break;
		case 0x804a: {
			// 功率定值浮动系数
			if (pByte.length < 1) {
				return null;
			}

			// Bit 7 and the low seven bits are printed as two-digit decimals, so 0x94 gives
			// "01;20".
			tempStr = String.format("%02d;%02d", (pByte[0] & 0x80) >> 7, pByte[0] & 0x7F);

			String name1 = "功率定值浮动系数";

			value.setSimpleStringValue(tempStr);
			value.setStringValue(name1 + ":" + tempStr);
			value.setItemName(name1);
			valueLen = 1;
			break;
		}
		case 0x804b: {
			// 月电控定值浮动系数
			if (pByte.length < 1) {
				return null;
			}

			tempStr = (pByte[0] & 0x80) == 0 ? "0" : "1";
			tempStr += ";";
			tempStr += String.format("%02d", pByte[0] & 0x7F);

			String name1 = "";
			if (wDI == 0x804a) {
				name1 = "功率定值浮动系数";
			} else {
				name1 = "月电控定值浮动系数";
			}

			value.setSimpleStringValue(tempStr);
			value.setStringValue(name1 + ":" + tempStr);
			value.setItemName(name1);
			// One byte, as written for 0x804B. This sets the offset for the next item in the 0x804F
			// group.
			valueLen = 1;
			break;
		}

		case 0x804c:
			// 临时限电控标示
			if (pByte.length < 4) {
				return null;
			}

			// The simple form holds whether byte 3 is zero, bit 7 of byte 2, the low seven bits of
			// byte 2, then bytes 1 and 0 in hex.
			tempStr = ((pByte[3] == 0x00) ? "0" : "1");
			tempStr += ";";
			tempStr += ((pByte[2] & 0x80) == 0) ? "0" : "1";
			tempStr += ";";
			tempStr += String.format("%02d", pByte[2] & 0x7F);
			tempStr += ";";
			tempStr += String.format("%02X;%02X", pByte[1], pByte[0]);

			value.setSimpleStringValue(tempStr);
			value.setStringValue("临时限电控标示:" + tempStr);
			value.setItemName("临时限电控标示");
			valueLen = 4;
			break;
		case 0x804d:
			// 时限电的计算滑窗时间
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "时限电的计算滑窗时间:" + tempStr + "分钟";
			value.setStringValue(tempStr);
			value.setItemName("时限电的计算滑窗时间");
			valueLen = 1;
			break;
		case 0x804e:
			// 最低负荷
			if (pByte.length < 4) {
				return null;
			}
			tempStr = String.format("%02X%02X%02X.%02X", pByte[3], pByte[2],
					pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "最低负荷:" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("最低负荷");
			valueLen = 4;
			break;
		case 0x8050:
			// 功率控制时段数
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "功率控制时段数:" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("功率控制时段数");
			valueLen = 1;
			break;
		case 0x8051:
		case 0x8052:
		case 0x8053:
		case 0x8054:
		case 0x8055:
		case 0x8056:
		case 0x8057:
		case 0x8058:
		case 0x8071:
		case 0x8072:
		case 0x8073:
		case 0x8074:
		case 0x8075:
		case 0x8076:
		case 0x8077:
		case 0x8078:
		case 0x8081:
		case 0x8082:
		case 0x8083:
		case 0x8084:
		case 0x8085:
		case 0x8086:
		case 0x8087:
		case 0x8088:
		case 0x8091:
		case 0x8092:
		case 0x8093:
		case 0x8094:
		case 0x8095:
		case 0x8096:
		case 0x8097:
		case 0x8098:
			// 功率控制时段
			if (pByte.length < 7) {
				return null;
			}

			// Bytes 6 and 5 are the hour and minute, byte 4 a flag, and bytes 3..0 a value with
			// two decimals. For example, bytes 6 down to 0 = 08 30 01 00 12 34 50 give
			// "08:30;1;001234.50".
			tempStr = String.format("%02X:%02X", pByte[6], pByte[5]);
			tempStr += ";";
			tempStr += ((pByte[4] == 0) ? "0" : "1");
			tempStr += ";";
			tempStr += String.format("%02X%02X%02X.%02X", pByte[3], pByte[2],
					pByte[1], pByte[0]);

			value.setSimpleStringValue(tempStr);
			value.setStringValue("功率控制时段 :" + tempStr);
			value.setItemName("功率控制时段 ");
			valueLen = 7;
			break;
		case 0x8059:
		case 0x8079:
		case 0x8089:
		case 0x8099:
			// 功控执行时间
			if (pByte.length < 9) {
				return null;
			}

			tempStr = String.format("%02X%02X", pByte[8], pByte[7]);
			tempStr += ";";
			tempStr += String.format("%02X%02X", pByte[6], pByte[5]);
			// Byte 4 is the type. Type 04 adds bytes 3..0 as hex, 05 adds them as a 32-digit
			// binary string, and 06 adds byte 0 as eight binary digits. Other types add nothing
			// more.
			String ti = String.format("%02X", pByte[4]);
			tempStr += ";";
			tempStr += ti;
			if ("04".equals(ti)) {
				tempStr += ";";
				tempStr += String.format("%02X%02X%02X%02X", pByte[3], pByte[2], pByte[1], pByte[0]);
			} else if ("05".equals(ti)) {
				tempStr += ";";
				tempStr += StringUtil.zeroPadString(Integer.toBinaryString(pByte[3] & 0xff), 8);
				tempStr += StringUtil.zeroPadString(Integer.toBinaryString(pByte[2] & 0xff), 8);
				tempStr += StringUtil.zeroPadString(Integer.toBinaryString(pByte[1] & 0xff), 8);
				tempStr += StringUtil.zeroPadString(Integer.toBinaryString(pByte[0] & 0xff), 8);
			} else if ("06".equals(ti)) {
				tempStr += ";";
				tempStr += StringUtil.zeroPadString(Integer.toBinaryString(pByte[0] & 0xff), 8);
			}

			value.setSimpleStringValue(tempStr);
			value.setStringValue("功控执行时间 :" + tempStr);
			value.setItemName("功控执行时间");
			valueLen = 9;
			break;
		case 0x8060:
			// 月度电量限额
			if (pByte.length < 4) {
				return null;
			}
			tempStr = String.format("%02X%02X%02X%02X", pByte[3], pByte[2],
					pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "月度电量限额 :" + tempStr + "kWh";
			value.setStringValue(tempStr);
			value.setItemName("月度电量限额");
			valueLen = 4;
			break;
		case 0x8061:
			// 月度电量限额
			if (pByte.length < 4) {
				return null;
			}
			// The last byte splits into nibbles around a decimal point. For example, bytes 3..0 =
			// 00 01 23 45 give "0001234.5".
			tempStr = String.format("%02X%02X%02X%01X.%01X", pByte[3], pByte[2],
					pByte[1], (pByte[0] & 0xF0) >> 4, pByte[0] & 0x0F);
			value.setSimpleStringValue(tempStr);
			tempStr = "月度电量限额 :" + tempStr + "kWh";
			value.setStringValue(tempStr);
			value.setItemName("月度电量限额");
			valueLen = 4;
			break;
		case 0x8062:
			// 本次购电量
			if (pByte.length < 5) {
				return null;
			}
			// A high nibble of zero in byte 4 means '+', anything else '-'. The low nibble and
			// bytes 3..1 form the amount, and byte 0 follows after ';'.
			tempStr = ((pByte[4] & 0xF0) == 0) ? "+" : "-";
			tempStr += String.format("%01X%02X%02X%02X", pByte[4] & 0x0F,
					pByte[3], pByte[2], pByte[1]);
			tempStr += ";";
			tempStr += String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "本次购电量 :" + tempStr + "kWh";
			value.setStringValue(tempStr);
			value.setItemName("本次购电量");
			valueLen = 5;
			break;

		case 0x8063:
			// 剩余电量
			if (pByte.length < 5) {
				return null;
			}
			tempStr = ((pByte[4] & 0xF0) == 0) ? "+" : "-";
			tempStr += String.format("%01X%02X%02X%02X%01X.%01X",
					pByte[4] & 0x0F, pByte[3], pByte[2], pByte[1],
					(pByte[0] & 0xF0) >> 4, pByte[0] & 0x0F);
			value.setSimpleStringValue(tempStr);
			tempStr = "剩余电量 :" + tempStr + "kWh";
			value.setStringValue(tempStr);
			value.setItemName("剩余电量");
			valueLen = 5;
			break;

		case 0x8064:
			// 遥控拉闸时间
			if (pByte.length < 2) {
				return null;
			}
			tempStr = String.format("%02X%02X", pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "遥控拉闸时间 :" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("遥控拉闸时间");
			valueLen = 2;
			break;
		case 0x8065:
			// 判断断相、缺相时间
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "判断断相、缺相时间 :" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("判断断相、缺相时间");
			valueLen = 1;
			break;
		case 0x8066:
			// 判断断相、缺相恢复时间
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "判断断相、缺相恢复时间 :" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("判断断相、缺相恢复时间");
			valueLen = 1;
			break;
		case 0x8067:
			// 判断电压逆相序时间
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "判断电压逆相序时间 :" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("判断电压逆相序时间");
			valueLen = 1;
			break;
		case 0x8068:
			// 判断电压逆相序恢复时间
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "判断电压逆相序恢复时间 :" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("判断电压逆相序恢复时间");
			valueLen = 1;
			break;
		case 0x8069:
			// 判断电流反极性时间
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "判断电流反极性时间 :" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("判断电流反极性时间");
			valueLen = 1;
			break;
		case 0x806a:
			// 判断电流反极性恢复时间
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "判断电流反极性恢复时间 :" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("判断电流反极性恢复时间");
			valueLen = 1;
			break;
		case 0x806b:
			// 电表时钟误差阀值
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "电表时钟误差阀值:" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("电表时钟误差阀值");
			valueLen = 1;
			break;
		case 0x806c:
			// 电能表飞走阀值
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "电能表飞走阀值:" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("电能表飞走阀值");
			valueLen = 1;
			break;
		case 0x806d:
			// 电能表停走阀值
			if (pByte.length < 2) {
				return null;
			}
			// Printed in lower-case hex.
			tempStr = String.format("%02x.%02x", ProtocolUtils.Unsignd(pByte[1]), ProtocolUtils.Unsignd(pByte[0]));
			value.setSimpleStringValue(tempStr);
			tempStr = "电能表停走阀值:" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("电能表停走阀值");
			valueLen = 2;
			break;
		case 0x806e:
			// 电压合格率月冻结时间
			if (pByte.length < 3) {
				return null;
			}
			tempStr = String.format("%d;%d;%d",
					ProtocolUtils.Unsignd(pByte[2]),
					ProtocolUtils.Unsignd(pByte[1]),
					ProtocolUtils.Unsignd(pByte[0]));

			value.setSimpleStringValue(tempStr);
			tempStr = "电压合格率月冻结时间:" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("电压合格率月冻结时间");
			valueLen = 3;
			break;
		default:
			return null;
		}
		// Only the first valueLen bytes are recorded as raw data, which fixes how much a group
		// parser skips. pByte must be at least valueLen long. Every single-item case checks that
		// first.
		value.setCharValue(ProtocolUtils.getByteToHexStringDesc(pByte, valueLen, ""));
		value.setByteValue(pByte, 0, valueLen);
		list.add(value);
		return list;
	}

	/**
	 * Decodes task items: 0x8100 is a one-byte count, 0x8101..0x81FD a task definition whose
	 * layout depends on its first byte, and 0x81FE a 256-bit status mask. A definition whose type
	 * byte is neither 01 nor 02 records no bytes.
	 */
	private List<DataItemValue> getItemValue_81XX(char wDI, byte[] pByte) {
		System.out.println(String.format("wdi:%04X", wDI & 0x0000FFFF));
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		DataItemValue value = new DataItemValue();
		value.setDi(wDI);
		value.setValid(true);
		value.setUnit("");
		String tempStr = "";
		int valueLen = 0;
		int di = wDI;
		if (di == 0x8100) {// 任务总数
			if (pByte.length < 1)
				return null;
			tempStr = String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(new StringBuilder("任务总数 :").append(tempStr).toString());
			value.setItemName("任务总数");
			valueLen = 1;
		}
		if (di > 0x8100 && di < 0x81FE) {
			int len = pByte.length;
			// A definition needs at least 20 bytes before its type byte is checked.
			if (len < 20)
				return null;
			StringBuffer tempBuffer = new StringBuffer();
			String tt = String.format("%02X", pByte[0]);
			if ("01".equals(tt)) {
				tempBuffer.append("tt:'").append(tt).append("',");
				// Type 01 two-byte fields are printed high byte first, as "high;low" in signed
				// decimal.
				String ts = String.format("%d;%d", pByte[2], pByte[1]);
				tempBuffer.append("ts:'").append(ts).append("',");
				String ti = String.format("%d;%d", pByte[4], pByte[3]);
				tempBuffer.append("ti:'").append(ti).append("',");
				String rs = String.format("%d;%d", pByte[6], pByte[5]);
				tempBuffer.append("rs:'").append(rs).append("',");
				String ri = String.format("%d;%d", pByte[8], pByte[7]);
				tempBuffer.append("ri:'").append(ri).append("',");
				String rdi = String.format("%02X", pByte[9]);
				tempBuffer.append("rdi:'").append(rdi).append("',");
				String pn = String.format("%1X", pByte[10]);
				tempBuffer.append("tn:'").append(pn).append("',");
				String sp = String.format("%02X%02X", pByte[12] & 0xFF, pByte[11] & 0xFF);
				tempBuffer.append("sp:'").append(sp).append("',");
				String rt = String.format("%02X%02X", pByte[14], pByte[13]);
				tempBuffer.append("rt:'").append(rt).append("',");
				String din = String.format("%02x", pByte[15]);
				tempBuffer.append("din:'").append(din).append("',");
				// din is written in hex, so it is read back as hex
				int count = Integer.parseInt(din, 16);
				if (len < 16 + count * 2)
					return null;
				tempBuffer.append("di:'");
				String items = "";
				// Ids are two bytes each, low byte first, joined by commas. For example, count 2
				// with bytes 10 90 20 90 gives "9010,9020". i steps twice per id, once in the body
				// and once in the loop header.
				for (int i = 0; i < count * 2; i++) {
					items += String.format("%02X%02X", pByte[16 + i + 1], pByte[16 + i]);
					i++;
					if (i + 1 < count * 2)
						items += ",";
				}
				// The id list appears twice, once inside the quoted field and again after "@".
				tempBuffer.append(items).append("'@").append(items);
				tempStr = tempBuffer.toString();
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder("任务内容 :").append(tempStr).toString());
				value.setItemName("任务内容");
				valueLen = 16 + count * 2;
			}
			if ("02".equals(tt)) {
				// Type 02 ends with a length byte at index 20 followed by that many bytes, so the
				// total is 21 plus that length.
				if (len < 21 || len < 21 + (pByte[20] & 0xFF))
					return null;
				tempBuffer.append("tt:'").append(tt).append("',");
				String ts = String.format("%d;%d", pByte[1], pByte[2]);
				tempBuffer.append("ts:'").append(ts).append("',");
				String ti = String.format("%d;%d", pByte[3], pByte[4]);
				tempBuffer.append("ti:'").append(ti).append("',");
				String rs = String.format("%d;%d", pByte[5], pByte[6]);
				tempBuffer.append("rs:'").append(rs).append("',");
				String ri = String.format("%d;%d", pByte[7], pByte[8]);
				tempBuffer.append("ri:'").append(ri).append("',");
				String rdi = String.format("%02X", pByte[9]);
				tempBuffer.append("rdi:'").append(rdi).append("',");
				String pn = String.format("%1X", pByte[10]);
				tempBuffer.append("pn:'").append(pn).append("',");
				// ps is byte 11 multiplied by 300.
				String ps = String.format("%d", 300 * pByte[11]);
				tempBuffer.append("ps:'").append(ps).append("',");
				String sp = String.format("%02X%02X", pByte[12], pByte[13]);
				tempBuffer.append("sp:'").append(sp).append("',");
				String wt = String.format("%02X", pByte[14]);
				tempBuffer.append("wt:'").append(wt).append("',");
				String cc = String.format("%02X", pByte[15]);
				tempBuffer.append("cc:'").append(cc).append("',");
				String gf = String.format("%02X%02X", pByte[16], pByte[17]);
				tempBuffer.append("gf:'").append(gf).append("',");
				String gl = String.format("%02X%02X", pByte[18], pByte[19]);
				tempBuffer.append("gl:'").append(gl).append("',");
				String cl = String.format("%d", pByte[20] & 0xFF);
				tempBuffer.append("cl:'").append(cl).append("',");
				tempBuffer.append("ci:'");
				int count = pByte[20] & 0xFF;
				for (int i = 0; i < count; i++) {
					tempBuffer.append(String.format("%02X", pByte[21 + i]));
				}
				tempBuffer.append("'");
				tempStr = tempBuffer.toString();
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder("任务内容 :").append(tempStr).toString());
				value.setItemName("任务内容");
				valueLen = 21 + count;
			}
		} else if (di == 0x81FE) { // 任务状态标记
			if (pByte.length < 32)
				return null;
			String ss = "";
			// Bit i of the mask is bit i%8 of byte i/8. The simple form is 256 characters of 0/1,
			// task 1 first.
			for (int i = 0; i < 256; i++) {
				int pos = (int) Math.floor(i / 8.0);
				tempStr += ((pByte[pos] & (1 << (i % 8))) == 0) ? "无效," : "有效,";
				ss += ((pByte[pos] & (1 << (i % 8))) == 0) ? "0" : "1";
			}
			value.setSimpleStringValue(ss);// 不带解析的简易内容
			value.setStringValue(new StringBuilder("任务状态标记:").append(tempStr).toString());
			value.setItemName("任务状态标记");
			valueLen = 32;
		}
		value.setCharValue(ProtocolUtils.getByteToHexStringDesc(pByte, valueLen, ""));
		value.setByteValue(pByte, 0, valueLen);
		list.add(value);
		return list;
	}

	/**
	 * Decodes switch states. 0x8210..0x821E and 0x8220..0x822E are one byte each, with 0 and 1
	 * given text, and 0x8230..0x823E is a round number. An id ending in F decodes xxx0..xxxE in
	 * turn from consecutive bytes. Other single ids add a value with no bytes.
	 */
	private List<DataItemValue> getItemValue_82XX(char wdi, byte[] data) {
		System.out.println(String.format("wdi:%04X", wdi & 0x0000FFFF));
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		DataItemValue value = new DataItemValue();
		value.setDi(wdi);
		value.setValid(true);
		value.setUnit("");
		String tempStr = "";
		int valueLen = 0;
		int mini = 0;
		int maxi = 0;
		int di = wdi;
		if ((di & 0xF) < 0xF) {
			if ((di & 0xFFF0) == 0x8210 || (di & 0xFFF0) == 0x8220) {
				if (data.length < 1)
					return null;
				tempStr = String.format("%d", data[0]);
				value.setSimpleStringValue(tempStr);
				if ("0".equals(tempStr)) {
					value.setStringValue("输入开关状态:合");
				} else if ("1".equals(tempStr)) {
					value.setStringValue("输入开关状态:分");
				}
				value.setItemName("输入开关状态");
				valueLen = 1;
			} else if ((di & 0xFFF0) == 0x8230) {// 开关轮次号
				if (data.length < 1)
					return null;
				tempStr = String.format("%d", data[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder("开关轮次号:").append(tempStr).toString());
				value.setItemName("开关轮次号");
				valueLen = 1;
			}
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
			value.setByteValue(data, 0, valueLen);
			list.add(value);
		} else {
			// xxxF: parse the items xxx0 to xxxE one after another
			int len = 0;
			mini = 0;
			maxi = 15 - 1;
			for (int i = mini; i <= maxi; i++) {
				char wTemp = (char) ((di & 0xFFF0) + i);
				byte[] tempByte = new byte[data.length - len];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = this.getItemValue_82XX(wTemp, tempByte);
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
		}
		return list;
	}

	/**
	 * Decodes analog inputs. The id 0x83FF decodes the count item 0x8300, then 0x8301 up to that
	 * count, then the 0x83FE mask, each from where the previous one ended. For example, a count of
	 * 2 reads 1 + 3 + 3 + 32 = 39 bytes. Other ids are single items: the count, the mask, or a
	 * three-byte analog definition.
	 */
	private List<DataItemValue> getItemValue_83XX(char wdi, byte[] data) {
		System.out.println(String.format("wdi:%04X", wdi & 0x0000FFFF));
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		DataItemValue value = new DataItemValue();
		value.setDi(wdi);
		value.setValid(true);
		value.setUnit("");
		String tempStr = "";
		int valueLen = 0;
		int di = wdi;
		if ((di & 0xFF) < 0xFF) {
			if (di == 0x8300) {// 模拟量数量
				if (data.length < 1)
					return null;
				tempStr = String.format("%d", data[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder("模拟量数量:").append(tempStr).toString());
				value.setItemName("模拟量数量");
				valueLen = 1;
			} else if (di == 0x83FE) {// 开关轮次号
				if (data.length < 32)
					return null;
				String ss = "";
				for (int i = 0; i < 256; i++) {
					int pos = (int) Math.floor(i / 8.0);
					tempStr += ((data[pos] & (1 << (i % 8))) == 0) ? "无效," : "有效,";
					ss += ((data[pos] & (1 << (i % 8))) == 0) ? "0" : "1";
				}
				value.setSimpleStringValue(ss);// 不带解析的简易内容
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder("开关轮次号:").append(tempStr).toString());
				value.setItemName("开关轮次号");
				valueLen = 32;
			} else if ((di & 0xFF00) == 0x8300) {// 模拟量
				if (data.length < 3)
					return null;
				// The simple form is byte 1, followed by the two nibbles of byte 0.
				tempStr = String.format("%d;%d;%d", data[1], (data[0] & 0xF0) >> 4, (data[0] & 0x0F));
				value.setSimpleStringValue(tempStr);// 不带解析的简易内容
				tempStr = new StringBuilder("[测量点号 ").append(String.format("%d", data[0])).append("]").toString();
				if ("1".equals(String.format("%d", data[1]))) {
					tempStr += "[电压]";
				} else if ("2".equals(String.format("%d", data[1]))) {
					tempStr += "[电流]";
				}
				if ("1".equals(String.format("%d", data[2]))) {
					tempStr += "[A相]";
				} else if ("2".equals(String.format("%d", data[2]))) {
					tempStr += "[B相]";
				} else if ("3".equals(String.format("%d", data[2]))) {
					tempStr += "[C相]";
				}
				value.setStringValue(new StringBuilder("模拟量:").append(tempStr).toString());
				value.setItemName("输出开关状态");
				valueLen = 3;
			}
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
			value.setByteValue(data, 0, valueLen);
			list.add(value);
		} else {
			// xxFF: count item, then each analog item, then the status mark
			int len = 0;
			char wTemp = 0x8300;
			byte[] tempByte = new byte[data.length - len];
			System.arraycopy(data, len, tempByte, 0, tempByte.length);
			List<DataItemValue> tempList = this.getItemValue_83XX(wTemp, tempByte);
			if (tempList != null && tempList.size() == 1) {
				len += tempList.get(0).getByteLen();
				list.add(tempList.get(0));
				// The count is taken from the simple text of the count item, a signed decimal. A
				// count byte above 127 therefore reads as negative and no items are decoded.
				int count = Integer.parseInt(tempList.get(0).getSimpleStringValue());// 模拟量数量
				for (int i = 1; i <= count; i++) {
					wTemp = (char) ((di & 0xFF00) + i);
					tempByte = new byte[data.length - len];
					System.arraycopy(data, len, tempByte, 0, tempByte.length);
					tempList = this.getItemValue_83XX(wTemp, tempByte);
					if (tempList != null && tempList.size() == 1) {
						len += tempList.get(0).getByteLen();
						list.add(tempList.get(0));
					}
				}
				wTemp = 0x83FE;
				tempByte = new byte[data.length - len];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				tempList = this.getItemValue_83XX(wTemp, tempByte);
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
		}
		return list;
	}

	/**
	 * Decodes pulse inputs with the same layout as the 83XX family. For 0x84FF that means the
	 * count item 0x8400, then items 0x8401 onward of five bytes each, then the 0x84FE mask.
	 */
	private List<DataItemValue> getItemValue_84XX(char wdi, byte[] data) {
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		System.out.println(String.format("wdi:%04X", wdi & 0x0000FFFF));
		DataItemValue value = new DataItemValue();
		value.setDi(wdi);
		value.setValid(true);
		value.setUnit("");
		String tempStr = "";
		int valueLen = 0;
		int di = wdi;
		if ((di & 0xFF) < 0xFF) {
			if (di == 0x8400) {// 脉冲量数量
				if (data.length < 1)
					return null;
				tempStr = String.format("%d", data[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder("脉冲量数量:").append(tempStr).toString());
				value.setItemName("脉冲量数量");
				valueLen = 1;
			} else if (di == 0x84FE) {// 脉冲量状态标记
				if (data.length < 32)
					return null;
				String ss = "";
				for (int i = 0; i < 256; i++) {
					int pos = (int) Math.floor(i / 8.0);
					tempStr += ((data[pos] & (1 << (i % 8))) == 0) ? "无效," : "有效,";
					ss += ((data[pos] & (1 << (i % 8))) == 0) ? "0" : "1";
				}
				value.setSimpleStringValue(ss);// 不带解析的简易内容
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder("脉冲量状态标记:").append(tempStr).toString());
				value.setItemName("脉冲量状态标记");
				valueLen = 32;
			} else if ((di & 0xFF00) == 0x8400) {// 脉冲量
				if (data.length < 5)
					return null;
				// The simple form is "point;kind;constant", with the constant taken from bytes
				// 2..0 as a number. For example, bytes 0..4 = 00 10 00 01 02 give "2;01;4096".
				tempStr = String.format("%d;%02d;%d", data[4], data[3], ((data[2] & 0xFF) << 16) + ((data[1] & 0xFF) << 8) + ((data[0] & 0xFF)));
				value.setSimpleStringValue(tempStr);// 不带解析的简易内容
				tempStr = new StringBuilder("[测量点号 ").append(String.format("%d", data[4])).append("]").toString();
				String yy = String.format("%02d", data[3]);
				if ("01".equals(yy)) {
					tempStr += "[正向有功]";
				} else if ("02".equals(yy)) {
					tempStr += "[反向有功]";
				} else if ("03".equals(yy)) {
					tempStr += "[正向感性有功]";
				} else if ("04".equals(yy)) {
					tempStr += "[正向容性有功]";
				} else if ("05".equals(yy)) {
					tempStr += "[反向容性有功]";
				} else if ("06".equals(yy)) {
					tempStr += "[反向感性有功]";
				}
				tempStr += "[脉冲常数 " + String.format("%02X%02X%02X", data[2], data[1], data[0]) + "]";
				value.setStringValue(new StringBuilder("脉冲量:").append(tempStr).toString());
				value.setItemName("脉冲量");
				valueLen = 5;
			}
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
			value.setByteValue(data, 0, valueLen);
			list.add(value);
		} else {
			// xxFF: count item, then each pulse item, then the status mark
			int len = 0;
			char wTemp = 0x8400;
			byte[] tempByte = new byte[data.length - len];
			System.arraycopy(data, len, tempByte, 0, tempByte.length);
			List<DataItemValue> tempList = this.getItemValue_84XX(wTemp, tempByte);
			if (tempList != null && tempList.size() == 1) {
				len += tempList.get(0).getByteLen();
				list.add(tempList.get(0));
				int count = Integer.parseInt(tempList.get(0).getSimpleStringValue());// 脉冲量数量
				for (int i = 1; i <= count; i++) {
					wTemp = (char) ((di & 0xFF00) + i);
					tempByte = new byte[data.length - len];
					System.arraycopy(data, len, tempByte, 0, tempByte.length);
					tempList = this.getItemValue_84XX(wTemp, tempByte);
					if (tempList != null && tempList.size() == 1) {
						len += tempList.get(0).getByteLen();
						list.add(tempList.get(0));
					}
				}
				wTemp = 0x84FE;
				tempByte = new byte[data.length - len];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				tempList = this.getItemValue_84XX(wTemp, tempByte);
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
		}
		return list;
	}


    /**
     * 通过databody取85XX数据
     */
    private List<DataItemValue> getItemValue_85XX(char wdi, byte[] data) {
    	System.out.println(String.format("wdi:%04X", (int)wdi));
    	List<DataItemValue> list = new ArrayList<DataItemValue>(); // 针对多枚举值返回
    	
        DataItemValue value = new DataItemValue();
        value.setDi(wdi); // dataitem
        value.setValid(true);
        value.setUnit("");
        String tempStr = "";
        int valueLen = 0;
		// Ids whose low digit is not F are single items: the count, the mask, or a 19-byte
		// computed item. Ids ending in F decode the whole table.
		if ((wdi & 0xf) < 15) {
			switch(wdi) {
				case 0x8500:
					if (data.length < 1) {
						return null;
					}
					// The count is read unsigned, so the group loop below never sees a negative
					// count.
					tempStr = String.format("%d", data[0] & 0xFF);
					value.setSimpleStringValue(tempStr);
					value.setStringValue("运算量数量:" + tempStr);
					value.setItemName("运算量数量");
					valueLen = 1;
					break;
				case 0x85fe:
					if (data.length < 32) {
						return null;
					}
					String ss = "";
					for (int i = 0; i < 256; i++) {
						int pos = (int)Math.floor(i / 8.0);
						tempStr += ((data[pos] & (1 << (i % 8))) == 0) ? "无效," : "有效,";
						ss += ((data[pos] & (1 << (i % 8))) == 0) ? "0" : "1";
					}
					value.setSimpleStringValue(ss);
					value.setSimpleStringValue(tempStr);
					value.setStringValue("运算量状态标记:" + tempStr);
					value.setItemName("运算量状态标记");
					valueLen = 32;
					break;
				default:
					// 85xx
					if (((wdi & 0xFF00) == 0x8500))
					{
				        // [测量点号 00]
				        // [数据项 53 54]
				        // [ 运算符 01;测量点 01]
				        // [ 运算符 81;测量点 02]

				        // 运算量由测量点号、数据项(2 字节)、运算符和运算数的测量点号组成;
				        // 运算符 01 为加, 81 为减

						if (data.length < 19) {
							return null;
						}
						
						// The simple form lists all 19 bytes from byte 18 down, with point bytes
						// as signed decimal and the rest as hex.
						tempStr = String.format("%02d;%02X;%02X;%02X;%02d;%02X;%02d;%02X;%02d;%02X;%02d;%02X;%02d;%02X;%02d;%02X;%02d;%02X;%02d", 
								data[18],
								data[17],
								data[16],
								data[15],
								data[14],
								data[13],
								data[12],
								data[11],
								data[10],
								data[9],
								data[8],
								data[7],
								data[6],
								data[5],
								data[4],
								data[3],
								data[2],
								data[1],
								data[0]);
						value.setSimpleStringValue(tempStr);

						tempStr = String.format("[测量点号 %d]", data[18]);
						tempStr += String.format("[数据项 %02X%02X]", data[17],
								data[16]);// 数据项codeDesc

						String opp;
						// i drops by two on each pass, once in the loop header and once in
						// data[i--]. The pairs run from an operator at 15 with its point at 14
						// down to an operator at 3 with its point at 2, seven pairs in all.
						for (int i = 15; i > 1; i--) {
							opp = String.format("%02X", data[i]);
							if ("01".equals(opp)) {
								opp = "+";
							} else if ("81".equals(opp)) {
								opp = "-";
							} else {
								opp = "无效";
							}
							tempStr += String.format("[ 运算符 %s;测量点 %d]",
									opp, data[i--]);
						}

						value.setStringValue("运算量:" + tempStr);
						value.setItemName("运算量");
						valueLen = 19;
					}
					break;
			}
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data,
					valueLen, ""));
			value.setByteValue(data, 0, valueLen);
			list.add(value);
		} else {
			// 截取databody
			int len = 0;
			char wTemp = 0x8500;
			byte[] tempByte = new byte[data.length-len];
			System.arraycopy(data, len, tempByte, 0, tempByte.length);
			List<DataItemValue> tempList = getItemValue_85XX(wTemp, tempByte);
			if (tempList != null && tempList.size() == 1) {
				len += tempList.get(0).getByteLen();
				list.add(tempList.get(0));
				// The first byte is the item count, read unsigned.
				int count = Integer.parseInt(tempList.get(0).getSimpleStringValue());
				for (int i = 1; i <= count; i++) {
					wTemp = (char) ((wdi & 0xFF00) + i); 
					tempByte = new byte[data.length-len]; // 重值, 防止有缓存
					System.arraycopy(data, len, tempByte, 0, tempByte.length);
					// Every item decodes alike, and codes ending in F (850F, 851F, ...) would
					// re-enter this group branch, so each item is decoded as 8501 and then given
					// its own code.
					tempList = getItemValue_85XX((char) 0x8501, tempByte);
					if (tempList != null && tempList.size() == 1) {
						tempList.get(0).setDi(wTemp);
						len += tempList.get(0).getByteLen();
						list.add(tempList.get(0));
					}
				}
				wTemp = 0x85fe;
				tempByte = new byte[data.length-len];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				tempList = getItemValue_85XX(wTemp, tempByte);
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
			
		}
    	return list;
    }

    /**
     * 通过databody取86XX数据
     */
    private List<DataItemValue> getItemValue_86XX(char wdi, byte[] data) {
    	System.out.println(String.format("wdi:%04X", (int)wdi));
    	List<DataItemValue> list = new ArrayList<DataItemValue>(); // 针对多枚举值返回
        DataItemValue value = new DataItemValue();
        value.setDi(wdi); // dataitem
        value.setValid(true);
        value.setUnit("");
        String tempStr = "";
        int valueLen = 0;
		// Single ids are 0x8600, the count, 0x86FE, the mask, and any other 86xx, an eleven-byte
		// rule. Ids ending in F decode the count, the rules and the mask in order.
		if ((wdi & 0xf) < 15) {
			switch(wdi) {
				case 0x86fe:
					if (data.length < 32) {
						return null;
					}
					String ss = "";
					for (int i = 0; i < 256; i++) {
						int pos = (int)Math.floor(i / 8.0);
						tempStr += ((data[pos] & (1 << (i % 8))) == 0) ? "无效," : "有效,";
						// Here the simple form names each active rule: "0;" for a clear bit and
						// the rule number for a set one. For example, bits 0 and 2 set begin
						// "1;0;3;".
						ss += ((data[pos] & (1 << (i % 8))) == 0) ? "0;" : (i + 1) + ";";
					}
					value.setSimpleStringValue(ss); //用于保存
					value.setStringValue("差动规则状态标记:" + tempStr);//显示
					value.setItemName("差动规则状态标记");
					valueLen = 32;
					break;
				default:
					// 86 xx
					if (wdi == 0x8600) {
						if (data.length < 1) {
							return null;
						}
						tempStr = String.format("%d", data[0] & 0xFF);
						value.setSimpleStringValue(tempStr);
						value.setStringValue("差动规则数量:" + tempStr);
						value.setItemName("差动规则数量");
						valueLen = 1;
					} else if ((wdi & 0xFF00) == 0x8600) {
						// 差动规则: 数据项、比较测量点号、被比较测量点号、报警最小绝对差值、报警阀值、恢复阀值
						if (data.length < 11) {
							return null;
						}
						// Six fields are read from byte 10 down: the item id, two points in signed
						// decimal, then three decimal values. The split below relies on the five
						// semicolons between those six fields.
						tempStr = String.format("%02X%02X;%02d;%02d;%02X%02X.%02X;%02X.%02X;%02X.%02X", 
								data[10],
								data[9],
								data[8],
								data[7],
								data[6],
								data[5],
								data[4],
								data[3],
								data[2],
								data[1],
								data[0]);
						value.setSimpleStringValue(tempStr);

						String[] valueArray = tempStr.split(";");
						tempStr = "差动规则:[数据项" + valueArray[0] + " ]" +
								"[比较测量点号 " + valueArray[1] + "]" +
								"[被比较测量点号 " + valueArray[2] + "]" +
								"[报警最小绝对差值 " + valueArray[3] + "]" +
								"[报警阀值 " + valueArray[4] + "]" +
								"[恢复阀值 " + valueArray[5] + "]";
						value.setStringValue(tempStr);

						value.setItemName("数据位");
						valueLen = 11;
					}
					break;
			}
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data,
					valueLen, ""));
			value.setByteValue(data, 0, valueLen);
			list.add(value);
		} else {
			// 截取databody
			int len = 0;
			char wTemp = 0x8600;
			byte[] tempByte = new byte[data.length-len];
			System.arraycopy(data, len, tempByte, 0, tempByte.length);
			List<DataItemValue> tempList = getItemValue_86XX(wTemp, tempByte);
			if (tempList != null && tempList.size() == 1) {
				len += tempList.get(0).getByteLen();
				list.add(tempList.get(0));
				int count = Integer.parseInt(tempList.get(0).getSimpleStringValue());
				for (int i = 1; i <= count; i++) {
					wTemp = (char) ((wdi & 0xFF00) + i); //每次+1
					tempByte = new byte[data.length-len]; // 重值, 防止有缓存
					System.arraycopy(data, len, tempByte, 0, tempByte.length);
					// As in 85XX: each rule is decoded as 8601, so that 860F, 861F, ... do not
					// re-enter this group branch, and then given its own code.
					tempList = getItemValue_86XX((char) 0x8601, tempByte);
					if (tempList != null && tempList.size() == 1) {
						tempList.get(0).setDi(wTemp);
						len += tempList.get(0).getByteLen();
						list.add(tempList.get(0));
					}
				}
				wTemp = 0x86fe;
				tempByte = new byte[data.length-len];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				tempList = getItemValue_86XX(wTemp, tempByte);
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
			
		}
    	return list;
    }

    /**
     * 通过databody取87XX数据
     */
    private List<DataItemValue> getItemValue_87XX(char wdi, byte[] data) {
    	System.out.println(String.format("wdi:%04X", (int)wdi));
    	List<DataItemValue> list = new ArrayList<DataItemValue>(); // 针对多枚举值返回
        DataItemValue value = new DataItemValue();
        value.setDi(wdi); // dataitem
        value.setValid(true);
        value.setUnit("");
        String tempStr = "";
        // The branches below mask the id with 0xFF0F, which ignores the middle digit, the port
        // index. So 0x8700, 0x8710 .. 0x87F0 all decode as a baud rate.
        int valueLen = 0;
		// 87 xx
		if ((wdi & 0xFF0F) == 0x8700) {
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%d", data[0] & 0xFF);
			if (NumberUtil.isNumber(tempStr)) {
				// Baud rate is held as a multiple of 300, so the value 32 gives 9600 and 0x80 gives
				// 38400.
				tempStr = String.valueOf(Integer.parseInt(tempStr) * 300);
				value.setSimpleStringValue(tempStr);
				value.setStringValue("通信波特率:" + tempStr);
			}
			value.setItemName("通信波特率");
			valueLen = 1;
		} else if ((wdi & 0xFF0F) == 0x8701) {
			// 87 xx
			if (data.length < 1) {
				return null;
			}
			// Parity values 0, 1 and 2 get text. Other values leave the display text unset.
			tempStr = String.format("%01d", data[0]);
			value.setSimpleStringValue(tempStr);
			if ("0".equals(tempStr)) {
				value.setStringValue("奇偶校验: 无校验");
			} else if ("1".equals(tempStr)) {
				value.setStringValue("奇偶校验: 偶校验");
			} else if ("2".equals(tempStr)) {
				value.setStringValue("奇偶校验: 奇校验");
			}
			value.setItemName("奇偶校验");
			valueLen = 1;
		} else if ((wdi & 0xFF0F) == 0x8702) {
			// 87 xx
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%01d", data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("数据位 :" + tempStr + "位");
			value.setItemName("数据位");
			valueLen = 1;
		} else if ((wdi & 0xFF0F) == 0x8703) {
			// 87 xx
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%01d", data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("停止位: " + tempStr + "位");
			value.setItemName("停止位");
			valueLen = 1;
		} else if ((wdi & 0xFF0F) == 0x8704) {
			// 87 xx
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%01d", data[0]);
			value.setSimpleStringValue(tempStr);
			if ("0".equals(tempStr)) {
				value.setStringValue("端口功能: 485抄表");
			} else if ("1".equals(tempStr)) {
				value.setStringValue("端口功能: 485被抄");
			}
			value.setItemName("端口号");
			valueLen = 1;
		} else if ((wdi & 0xFF0F) == 0x870F) {
			// 低4位为参数项(0~4), 次低4位为序号(0~15), 各参数项依次接在前一项之后
			// len runs on across the parameters: the 16 ports of each parameter follow those of
			// the one before.
			int len = 0;
			// The order is all 16 ports of parameter 0, then all of parameter 1, and so on up to
			// 4: 0x8700, 0x8710 .. 0x87F0, then 0x8701, and so on. Any id in this range ending in
			// 0F, such as 0x875F, starts the same full walk.
			for (int j = 0; j < 5; j++) {
				char tWdi = (char) ((wdi & 0xFFF0) + j);
				for (int i = 0; i < 16; i++) {
					tWdi = (char) ((tWdi & 0xFF0F) + ((i & 0x0F) << 4));
					byte[] tempByte = new byte[data.length-len];
					System.arraycopy(data, len, tempByte, 0, tempByte.length);
					List<DataItemValue> tempList = getItemValue_87XX(tWdi, tempByte);
					if (tempList != null && tempList.size() == 1) {
						len += tempList.get(0).getByteLen();
						list.add(tempList.get(0));
					}
				}
			}
			return list;
		}
		// Ids with other low digits, 5 to E, add a value with no bytes.
		value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen,
				""));
		value.setByteValue(data, 0, valueLen);
		list.add(value);
    	return list;
    }

	/**
	 * Decodes a terminal data item of the 88XX range into a list of item values.
	 * 0x880F decodes the items 0x8800 to 0x880A one after another.
	 */
	private List<DataItemValue> getItemValue_88XX(char wdi, byte[] data) {
		System.out.println(String.format("wdi:%04X", wdi & 0xFFFF));
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		DataItemValue dataItemValue = new DataItemValue();
		dataItemValue.setDi(wdi);
		dataItemValue.setValid(true);
		dataItemValue.setUnit("");
		String tempStr = "";
		String ss = "";
		int valueLen = 0;
		switch (wdi) {
		case 0x8800: //终端状态字
			if (data.length < 2) {
				return null;
			}
			// Reads sixteen bits starting from bit 0 of byte 0. Bits 7 and 15 have no label but
			// still appear in the simple 0/1 string.
			for (int i = 0; i < 16; i++) {
				boolean bitClear = (data[i / 8] & (0x01 << (i % 8))) == 0;
				switch (i) {
				case 0: // 计量柜 门开,门闭
					tempStr += "计量柜 " + (bitClear ? "门开," : "门闭,");
					break;
				case 1: // 端子盖 门开,门闭
					tempStr += "端子盖 " + (bitClear ? "门开," : "门闭,");
					break;
				case 2: // 本体 门开,门闭
					tempStr += "本体 " + (bitClear ? "门开," : "门闭,");
					break;
				case 3: // 第一轮开关 分,合
					tempStr += "第一轮开关 " + (bitClear ? "分," : "合,");
					break;
				case 4: // 第二轮开关 分,合
					tempStr += "第二轮开关 " + (bitClear ? "分," : "合,");
					break;
				case 5: // 第三轮开关 分,合
					tempStr += "第三轮开关 " + (bitClear ? "分," : "合,");
					break;
				case 6: // 第四轮开关 分,合
					tempStr += "第四轮开关 " + (bitClear ? "分," : "合,");
					break;
				case 8: // 电控 解除,投入
					tempStr += "电控 " + (bitClear ? "解除," : "投入,");
					break;
				case 9: // 功控 解除,投入
					tempStr += "功控 " + (bitClear ? "解除," : "投入,");
					break;
				case 10: // 遥控 解除,投入
					tempStr += "遥控 " + (bitClear ? "解除," : "投入,");
					break;
				case 11: // 第一轮开关 分,合
					tempStr += "第一轮开关 " + (bitClear ? "分," : "合,");
					break;
				case 12: // 第二轮开关 分,合
					tempStr += "第二轮开关 " + (bitClear ? "分," : "合,");
					break;
				case 13: // 第三轮开关 分,合
					tempStr += "第三轮开关 " + (bitClear ? "分," : "合,");
					break;
				case 14: // 第四轮开关 分,合
					tempStr += "第四轮开关 " + (bitClear ? "分," : "合,");
					break;
				}
				ss += ((data[i / 8] & (0x01 << (i % 8))) == 0 ? "0" : "1");
			}
			dataItemValue.setSimpleStringValue(ss);
			dataItemValue.setStringValue("终端状态字:" + tempStr);
			dataItemValue.setItemName("终端状态字");
			valueLen = 2;
			break;
		case 0x8801: //额定供电电压
			if (data.length < 2) {
				return null;
			}
			// The high byte is followed by the nibbles of the low byte around a point, so 22 00 in
			// bytes 1,0 gives "220.0".
			tempStr = String.format("%02X%01X.%01X", data[1], (data[0] & 0xF0) >> 4, data[0] & 0x0F);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("额定供电电压: " + tempStr + "V");
			dataItemValue.setItemName("额定供电电压");
			valueLen = 2;
			break;
		case 0x8802: //最大脉冲量
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%d", data[0]);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("最大脉冲量: " + tempStr + "路");
			dataItemValue.setItemName("最大脉冲量");
			valueLen = 1;
			break;
		case 0x8803: //最大遥控路数
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%d", data[0]);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("最大遥控路数: " + tempStr + "路");
			dataItemValue.setItemName("最大遥控路数");
			valueLen = 1;
			break;
		case 0x8804: //最大遥信路数
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%d", data[0]);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("最大遥信路数: " + tempStr + "路");
			dataItemValue.setItemName("最大遥信路数");
			valueLen = 1;
			break;
		case 0x8805: //串行通讯端口数量
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%d", data[0]);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("串行通讯端口数量: " + tempStr);
			dataItemValue.setItemName("串行通讯端口数量");
			valueLen = 1;
			break;
		case 0x8806: //支持最大测量点数
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%d", data[0]);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("支持最大测量点数: " + tempStr);
			dataItemValue.setItemName("支持最大测量点数");
			valueLen = 1;
			break;
		case 0x8807: //终端功能支持
			if (data.length < 2) {
				return null;
			}
			// Bits 0..9 are named, and all 16 appear in the simple string.
			for (int i = 0; i < 16; i++) {
				boolean bitClear = (data[i / 8] & (0x01 << (i % 8))) == 0;
				switch (i) {
				case 0: // 01#自动任务 不支持,支持
					tempStr += "01#自动任务 " + (bitClear ? "不支持," : "支持,");
					break;
				case 1: // 02#自动任务 不支持,支持
					tempStr += "02#自动任务 " + (bitClear ? "不支持," : "支持,");
					break;
				case 2: // 03#自动任务 不支持,支持
					tempStr += "03#自动任务 " + (bitClear ? "不支持," : "支持,");
					break;
				case 3: // 04#自动任务 不支持,支持
					tempStr += "04#自动任务 " + (bitClear ? "不支持," : "支持,");
					break;
				case 4: // 分时段功率控制 不支持,支持
					tempStr += "分时段功率控制 " + (bitClear ? "不支持," : "支持,");
					break;
				case 5: // 电量控制 不支持,支持
					tempStr += "电量控制 " + (bitClear ? "不支持," : "支持,");
					break;
				case 6: // 电压质量统计 不支持,支持
					tempStr += "电压质量统计 " + (bitClear ? "不支持," : "支持,");
					break;
				case 7: // 过负荷统计 不支持,支持
					tempStr += "过负荷统计 " + (bitClear ? "不支持," : "支持,");
					break;
				case 8: // 计算量 不支持,支持
					tempStr += "计算量 " + (bitClear ? "不支持," : "支持,");
					break;
				case 9: // 差动 不支持,支持
					tempStr += "差动 " + (bitClear ? "不支持," : "支持,");
					break;
				}
				ss += ((data[i / 8] & (0x01 << i % 8)) == 0 ? "0" : "1");
			}
			dataItemValue.setSimpleStringValue(ss);
			dataItemValue.setStringValue("终端功能支持:" + tempStr);
			dataItemValue.setItemName("终端功能支持");
			valueLen = 2;
			break;
		case 0x8808: //是否优先采用标准规约
			if (data.length < 1) {
				return null;
			}
			// Only 00 and 01 become text. Other values keep the two-digit number.
			tempStr = String.format("%02d", data[0]);
			if ("00".equals(tempStr)) {
				tempStr = "否";
			} else if ("01".equals(tempStr)) {
				tempStr = "是";
			}
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("是否优先采用标准规约: " + tempStr);
			dataItemValue.setItemName("是否优先采用标准规约");
			valueLen = 1;
			break;
		case 0x8809: //终端软件版本号
			if (data.length < 8) {
				return null;
			}
			// Eight bytes printed high byte first as groups with dashes, with byte 4 split into
			// nibbles across a dash boundary.
			tempStr = String.format("%02X%02X-%02X%01X-%01X%02X-%01X%01X%02X", data[7], data[6], data[5], (data[4] & 0xF0) >> 4, data[4] & 0x0F, data[3],
					(data[2] & 0xF0) >> 4, data[2] & 0x0F, data[1]);
			tempStr += String.format("%02X", data[0]);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("终端软件版本号: " + tempStr);
			dataItemValue.setItemName("终端软件版本号");
			valueLen = 8;
			break;
		case 0x880A: //终端硬件版本号
			if (data.length < 2) {
				return null;
			}
			tempStr = String.format("%02X%02X", data[1], data[0]);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("终端硬件版本号: " + tempStr);
			dataItemValue.setItemName("终端硬件版本号");
			valueLen = 2;
			break;
		case 0x880f:
			int len = 0;
			int maxi = 10;
			// Decodes 0x8800..0x880A in turn. Each member that fails is skipped without using
			// bytes.
			for (int i = 0; i <= maxi; i++) {
				char wTemp = (char) ((wdi & 0xFFF0) + i);
				byte[] tempByte = new byte[data.length - len];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = getItemValue_88XX(wTemp, tempByte);
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
			return list;
		case 0x881d:
			if (data.length < 16) {
				return null;
			}
			for (int i = 0; i < 4; i++) {
				// Four addresses of four bytes, printed in their stored byte order.
				tempStr += String.format("%02X%02X%02X%02X;", data[i * 4], data[i * 4 + 1], data[i * 4 + 2], data[i * 4 + 3]);
			}
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("从配变终端地址列表: " + tempStr);
			dataItemValue.setItemName("从配变终端地址列表");
			valueLen = 16;
			break;
		case 0x881e:
			if (data.length < 20) {
				return null;
			}
			for (int i = 0; i < 5; i++) {
				// Five addresses with their bytes reversed. All-zero or all-FF entries are left
				// out of the text but still counted in the 20 bytes.
				String subAddr = String.format("%02X%02X%02X%02X;", data[i * 4 + 3], data[i * 4 + 2], data[i * 4 + 1], data[i * 4]);
				if (subAddr.equals("00000000;") || subAddr.equals("FFFFFFFF;")) {
					continue;
				}
				tempStr += subAddr;
			}
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("从集中器地址列表: " + tempStr);
			dataItemValue.setItemName("从集中器地址列表");
			valueLen = 20;
			break;
		case 0x8823:
			if (data.length < 4) {
				return null;
			}
			tempStr = String.format("%02X%02X%02X%02X", data[0], data[1], data[2], data[3]);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("主终端地址: " + tempStr);
			dataItemValue.setItemName("主终端地址");
			valueLen = 4;
			break;
		case 0x8824:
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%02X", data[0]);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("主终端等待从终端应答的超时判定时间: " + tempStr + "秒");
			dataItemValue.setItemName("主终端等待从终端应答的超时判定时间");
			valueLen = 1;
			break;
		case 0x8825:
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%02X", data[0]);
			dataItemValue.setSimpleStringValue(tempStr);
			dataItemValue.setStringValue("从终端等待主终端级联控制命令的超时判定时间: " + tempStr + "秒");
			dataItemValue.setItemName("从终端等待主终端级联控制命令的超时判定时间");
			valueLen = 1;
			break;
		}
		// An id with no case reaches here with valueLen 0 and adds a value of no bytes.
		dataItemValue.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
		dataItemValue.setByteValue(data, 0, valueLen);
		list.add(dataItemValue);
		return list;
	}


	/**
	 * Decodes a data item of the 89XX family. Group items (0x89X F, 0x89FF)
	 * are split into their sub-items; returns null when pByte is too short.
	 * 
	 * @param wDI
	 * @param pByte
	 * @return
	 */
	private List<DataItemValue> getItemValue_89XX(char wDI, byte[] pByte) {
		System.out.println(String.format("wdi:%04X",wDI & 0xFFFF));

		List<DataItemValue> list = new ArrayList<DataItemValue>();
		DataItemValue value = new DataItemValue();
		value.setDi(wDI);
		value.setValid(true);
		value.setUnit("");
		String tempStr = "";
		int valueLen = 0;
		switch (wDI) {
		case 0x8900:// 测量点有效标志
			if (pByte.length < 1)
				return null;
			// Value 1 means valid, and any other byte is shown as invalid.
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("测量点状态:"
					+ (pByte[0] == 0x01 ? "有效" : "无效"));
			valueLen = 1;
			value.setItemName("测量点状态");
			break;
		case 0x8901:// 测量点特性
			if (pByte.length < 1)
				return null;
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			if (pByte[0] == 0x01) {
				tempStr = "485表";
			} else if (pByte[0] == 0x02) {
				tempStr = "模拟量";
			} else if (pByte[0] == 0x03) {
				tempStr = "脉冲量";
			} else if (pByte[0] == 0x04) {
				tempStr = "计算值";
			} else if (pByte[0] == 0x05) {
				tempStr = "交流采样";
			}
			value.setStringValue("测量点性质:" + tempStr);
			valueLen = 1;
			value.setItemName("测量点性质");
			break;
		case 0x8902:// 测量点地址
			if (pByte.length < 6)
				return null;
			// Six bytes from the top down, leaving out the first 0xAA met, form the point address.
			tempStr = parseByteToHexString(pByte, 6);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("测量点地址:" + tempStr);
			valueLen = 6;
			value.setItemName("测量点地址");
			break;
		case 0x8903:// 测量点规约
			if (pByte.length < 1)
				return null;
			tempStr = String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			if (pByte[0] == 0x10) {
				tempStr = "DL/T 645-1997规约";
			} else if (pByte[0] == 0x11) {
				tempStr = "DL/T 645-2007规约";
			} else if (pByte[0] == 0x20) {
				tempStr = "IEC1107 规约";
			} else if (pByte[0] == 0x31) {
				tempStr = "威胜规约";
			} else if (pByte[0] == 0x32) {
				tempStr = "红相规约";
			} else if (pByte[0] == 0x33) {
				tempStr = "浩宁达规约";
			} else if (pByte[0] == 0x34) {
				tempStr = "华 隆规约";
			} else if (pByte[0] == 0x35) {
				tempStr = "龙电规约";
			} else if (pByte[0] == 0x36) {
				tempStr = "兰吉尔";
			} else if (pByte[0] == 0x37) {
				tempStr = "许继规约";
			} else if (pByte[0] == 0x38) {
				tempStr = "科陆规约";
			} else if (pByte[0] == 0x39) {
				tempStr = "三星规约";
			} else if (pByte[0] == 0x40) {
				tempStr = "爱拓利规约";
			} else if (pByte[0] == 0x41) {
				tempStr = "ABB的α表规约";
			} else if (pByte[0] == 0x42) {
				tempStr = "ABB 圆表规约";
			} else if (pByte[0] == 0x43) {
				tempStr = "大崎表规约";
			} else if (pByte[0] == 0x44) {
				tempStr = "红相MK3表规约";
			} else if (pByte[0] == 0x45) {
				tempStr = "华立规约";
			} else if (pByte[0] == 0x46) {
				tempStr = "兰吉尔B表规约";
			} else if (pByte[0] == 0x47) {
				tempStr = "林洋规约";
			} else if (pByte[0] == 0x48) {
				tempStr = "东方电子规约";
			} else if (pByte[0] == 0x49) {
				tempStr = "伊梅尔规约";
			} else if (pByte[0] == 0x50) {
				tempStr = "伊斯卡规约";
			} else if (pByte[0] == 0x55) {
				tempStr = "埃尔斯特(Elster)规约";
			} else if (pByte[0] == 0x51) {
				tempStr = "威胜国标";
			}
			value.setStringValue("测量点规约:" + tempStr);
			valueLen = 1;
			value.setItemName("测量点规约");
			break;
		case 0x8904:// 测量点端口号
			if (pByte.length < 1)
				return null;
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("测量点端口号:" + tempStr);
			valueLen = 1;
			value.setItemName("测量点端口号");
			break;
		case 0x8905:// 测量点的波特率
			if (pByte.length < 1)
				return null;
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			// The baud rate is stored as a multiple of 300, so 0x20 shows as 9600.
			value.setStringValue("测量点的波特率:" + ((pByte[0] & 0xFF) * 300));
			valueLen = 1;
			value.setItemName("测量点的波特率");
			break;
		case 0x890F:
		case 0x891F:
		case 0x892F:
		case 0x893F:
			int len = 0;
			int mini = 0, maxi = 0;
			// Member ranges: 0x890F decodes 0x8900..0x8905, 0x891F decodes 0x8910..0x8916, 0x892F
			// decodes 0x8921..0x892E, and 0x893F decodes 0x8930..0x8934.
			if ((wDI & 0xFFFF) == 0x890F)
				maxi = 5;
			else if ((wDI & 0xFFFF) == 0x891F)
				maxi = 6;
			else if ((wDI & 0xFFFF) == 0x892F) {
				mini = 1;
				maxi = 14;
			} else if ((wDI & 0xFFFF) == 0x893F)
				maxi = 4;
			for (int i = mini; i <= maxi; i++) {
				char wTemp = (char) ((wDI & 0xFFF0) + i);
				// 0x892C and 0x892D are left out of the 0x892F walk, so no bytes are read for them
				// in a group reply.
				if ((wTemp & 0xFFFF) == 0x892C) {
					continue;
				} else if ((wTemp & 0xFFFF) == 0x892D) {
					continue;
				}
				byte[] tempByte = new byte[pByte.length - len];
				System.arraycopy(pByte, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = getItemValue_89XX(wTemp,
						tempByte);
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				} else {
					continue;
				}
			}
			return list;
		case 0x8910:// 测量点接线方式
			if (pByte.length < 1)
				return null;
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			if (pByte[0] == 0x01) {
				tempStr = "单相";
			} else if (pByte[0] == 0x03) {
				tempStr = "三相三线";
			} else if (pByte[0] == 0x04) {
				tempStr = "三相四线";
			}
			value.setStringValue("测量点接线方式:" + tempStr);
			valueLen = 1;
			value.setItemName("测量点接线方式");
			break;
		case 0x8911:// CT变比
			if (pByte.length < 2)
				return null;
			tempStr = parseByteToHexString(pByte, 2);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("CT变比:" + tempStr);
			valueLen = 2;
			value.setItemName("CT变比");
			break;
		case 0x8912:// PT变比
			if (pByte.length < 2)
				return null;
			tempStr = parseByteToHexString(pByte, 2);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("PT变比:" + tempStr);
			valueLen = 2;
			value.setItemName("PT变比");
			break;
		case 0x8913:// 额定电压(二次侧)
			if (pByte.length < 2)
				return null;
			tempStr = (parseByteToHexString(pByte, 2));
			value.setSimpleStringValue(tempStr);
			value.setStringValue("额定电压(二次侧):" + tempStr + "V");
			valueLen = 2;
			value.setItemName("额定电压(二次侧)");
			break;
		case 0x8914:// 额定电压(二次侧)
			if (pByte.length < 2)
				return null;
			// Two BCD bytes with a point between them, so 22 05 in bytes 1,0 gives "22.05".
			tempStr = String.format("%02X.%02X", pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("额定电压(二次侧):" + tempStr + "A");
			valueLen = 2;
			value.setItemName("额定电压(二次侧)");
			break;
		case 0x8915:// 用户申报容量
			if (pByte.length < 2)
				return null;
			tempStr = String.format("%02X.%02X", pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("用户申报容量:" + tempStr + "KVA");
			valueLen = 2;
			value.setItemName("用户申报容量");
			break;
		case 0x8916:// 变压器容量
			if (pByte.length < 2)
				return null;
			tempStr = String.format("%02X.%02X", pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("变压器容量:" + tempStr + "KVA");
			valueLen = 2;
			value.setItemName("变压器容量");
			break;
		case 0x8921:// 电流不平衡阈值
			if (pByte.length < 2)
				return null;
			tempStr = String.format("%02X.%02X", pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("电流不平衡阈值:" + tempStr + "%");
			valueLen = 2;
			value.setItemName("电流不平衡阈值");
			break;
		case 0x8922:// 电流不平衡恢复阈值
			if (pByte.length < 2)
				return null;
			tempStr = String.format("%02X.%02X", pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("电流不平衡恢复阈值:" + tempStr + "%");
			valueLen = 2;
			value.setItemName("电流不平衡恢复阈值");
			break;
		case 0x8923:// 电流不平衡恢复阈值
			if (pByte.length < 2)
				return null;
			// Three digits, a point and one digit, so 22 05 in bytes 1,0 gives "220.5".
			tempStr = String.format("%02X%01X.%01X", pByte[1],
					(pByte[0] & 0xf0) >> 4, (pByte[0] & 0xf));
			value.setSimpleStringValue(tempStr);
			value.setStringValue("电流不平衡恢复阈值:" + tempStr);
			valueLen = 2;
			value.setItemName("电流不平衡恢复阈值");
			break;
		case 0x8924:// 合格电压下限
			if (pByte.length < 2)
				return null;
			tempStr = String.format("%02X%01X.%01X", pByte[1],
					(pByte[0] & 0xf0) >> 4, (pByte[0] & 0xf));
			value.setSimpleStringValue(tempStr);
			value.setStringValue("合格电压下限:" + tempStr);
			valueLen = 2;
			value.setItemName("合格电压下限");
			break;
		case 0x8925:// 电流过负荷的相对额定值
			if (pByte.length < 2)
				return null;
			tempStr = String.format("%02X.%02X", pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("电流过负荷的相对额定值:" + tempStr + "KVA");
			valueLen = 2;
			value.setItemName("电流过负荷的相对额定值");
			break;
		case 0x8926:// 无功过补偿功率因素 COSФ阀值
			if (pByte.length < 1)
				return null;
			// One BCD byte is shown as a fraction, so 0x85 gives "0.85". This matches the 0x8926
			// encoder, which sends only the fraction digits.
			tempStr = String.format("0.%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("无功过补偿功率因素 COSФ阀值:" + tempStr);
			valueLen = 1;
			value.setItemName("无功过补偿功率因素 COSФ阀值");
			break;
		case 0x8927:// 无功过补偿功率恢复阀值
			if (pByte.length < 1)
				return null;
			tempStr = String.format("0.%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("无功过补偿功率因素 COSФ恢复阀值:" + tempStr);
			valueLen = 1;
			value.setItemName("无功过补偿功率因素 COSФ恢复阀值");
			break;
		case 0x8928:// 无功欠补偿功率因素 COSФ阀值
			if (pByte.length < 1)
				return null;
			tempStr = String.format("0.%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("无功欠补偿功率因素 COSФ阀值:" + tempStr);
			valueLen = 1;
			value.setItemName("无功欠补偿功率因素 COSФ阀值");
			break;
		case 0x8929:// 无功欠补偿功率恢复阀值
			if (pByte.length < 1)
				return null;
			tempStr = String.format("0.%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("无功欠补偿功率因素 COSФ恢复阀值:" + tempStr);
			valueLen = 1;
			value.setItemName("无功欠补偿功率因素 COSФ恢复阀值");
			break;
		case 0x892A:// 负荷过载恢复的相对额定值比例
			if (pByte.length < 2)
				return null;
			// decodeNN_NN reads two bytes, so these cases set valueLen to 2 themselves.
			value = decodeNN_NN(pByte, value, "负荷过载恢复的相对额定值比例");
			valueLen = 2;
			break;
		case 0x892B:// 负荷过载相对额定值比例
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "负荷过载相对额定值比例");
			valueLen = 2;
			break;
		case 0x892C:// 零相电流报警阀值
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "零相电流报警阀值");
			valueLen = 2;
			break;
		case 0x892E:// 电流过负荷恢复的相对额定值比例
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "电流过负荷恢复的相对额定值比例");
			valueLen = 2;
			break;
		case 0x8930:
			if (pByte.length < 1)
				return null;
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			if (pByte[0] == 0x00) {
				tempStr = "无校验";
			} else if (pByte[0] == 0x01) {
				tempStr = "偶校验";
			} else if (pByte[0] == 0x02) {
				tempStr = "寄校验";
			}
			value.setStringValue("校验位:" + tempStr);
			valueLen = 1;
			value.setItemName("校验位");
			break;
		case 0x8931:
			if (pByte.length < 1)
				return null;
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("数据位数:" + tempStr);
			valueLen = 1;
			value.setItemName("数据位数");
			break;
		case 0x8932:
			if (pByte.length < 1)
				return null;
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			if (pByte[0] == 0x00) {
				tempStr = "1位";
			} else if (pByte[0] == 0x01) {
				tempStr = "1.5位";
			} else if (pByte[0] == 0x02) {
				tempStr = "2位";
			}
			value.setStringValue("停止位:" + tempStr);
			valueLen = 1;
			value.setItemName("停止位");
			break;
		case 0x8933:
			if (pByte.length < 8)
				return null;
			String hexString = parseByteToHexString(pByte, 8);
			char[] charArray = new char[8];
			for (int i = 0; i < 8; i++) {
				// Through the hex string the bytes come in reverse order, and each pair of hex
				// digits becomes one character code.
				charArray[i] = (char) Integer.parseInt(
						hexString.substring(i * 2, i * 2 + 2), 16);
			}
			tempStr = new String(charArray);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("电能表通讯密码 :" + tempStr);
			valueLen = 8;
			value.setItemName("电能表通讯密码 ");
			break;
		case 0x8934:
			if (pByte.length < 8)
				return null;
			hexString = parseByteToHexString(pByte, 8);
			charArray = new char[8];
			for (int i = 0; i < 8; i++) {
				charArray[i] = (char) Integer.parseInt(
						hexString.substring(i * 2, i * 2 + 2), 16);
			}
			tempStr = new String(charArray);
			value.setSimpleStringValue(tempStr);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("电能表通讯用户名 :" + tempStr);
			valueLen = 8;
			value.setItemName("电能表通讯用户名 ");
			break;
		case 0x8940:
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "判断过压相对额电压的比例");
			valueLen = 2;
			break;
		case 0x8941:
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "判断过压恢复相对额定电压的比例");
			valueLen = 2;
			break;
		case 0x8942:
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "欠压相对额电压比例");
			valueLen = 2;
			break;
		case 0x8943:
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "判断欠压恢复相对额电压比");
			valueLen = 2;
			break;
		case 0x8950:// 终端无功电量统计标志
			if (pByte.length < 1)
				return null;
			String ss = "";
			for (int i = 0; i < 8; i++) {
				int pos = (int)Math.floor(i/8.0d);
				// pos stays 0 for all eight bits, so only byte 0 is read.
				tempStr = tempStr + ((pByte[pos] & (1 << (i % 8))) == 0 ? "不加," : "加,");
				ss = ss + ((pByte[pos] & (1 << (i % 8))) == 0 ? "0;" : "1;");
			}
			value.setSimpleStringValue(ss);
			value.setStringValue("终端无功电量统计标志:" + tempStr);
			valueLen = 1;
			value.setItemName("终端无功电量统计标志");
			break;
		case 0x8951:// 电压畸变比例
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "电压畸变比例");
			valueLen = 2;
			break;
		case 0x8952:// 电流畸变比例
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "电流畸变比例");
			valueLen = 2;
			break;
		case 0x89FF:// 全部测量点参数组
			len = 0;
			// Decodes the four groups in turn, each from where the last one ended. After each
			// group, the byte counts of all its members are added.
			char[] wdiArray = { 0x890F, 0x891F, 0x892F, 0x893F };
			for (int i = 0; i < wdiArray.length; i++) {
				char wTemp = wdiArray[i];
				byte[] tempByte = new byte[pByte.length - len];
				System.arraycopy(pByte, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = getItemValue_89XX(wTemp,
						tempByte);
				if (tempList == null) {
					continue;
				} else {
					for (int j = 0; j < tempList.size(); j++) {
						len += tempList.get(j).getByteLen();
					}
					list.addAll(tempList);
				}
			}
			return list;
		}
		value.setCharValue(ProtocolUtils.getByteToHexStringDesc(pByte,
				valueLen, ""));
		value.setByteValue(pByte, 0, valueLen);
		list.add(value);
		return list;
	}

	/**
	 * Decodes derived electrical values. Single ids pick a layout by range and take their name
	 * from HLUDATATYPE, or an empty name when it is absent; an id in none of the ranges adds a
	 * value with no bytes. Ids ending in F decode a fixed member range: 0x8E1F and 0x8E2F digits
	 * 1..3; 0x8E3F, 0x8E4F and 0x8E6F digits 0..3; 0x8E8F digits 6..14; 0x8E9F digits 0..12; any
	 * other, digit 0 only.
	 */
	private List<DataItemValue> getItemValue_8EXX(char wdi, byte[] data) {
		System.out.println(String.format("wdi:%04X", wdi & 0xffff));
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		if ((wdi & 0x000f) < 0x000f) {
			// 8EX0定长处理
			DataItemValue value = new DataItemValue();
			value.setDi(wdi);
			value.setValid(true);
			value.setUnit("");
			String tempStr = "";
			int valueLen = 0;
			// The lookup key is the id as four upper-case hex digits, for example "8E11". An id
			// the table does not name gets an empty name.
			DataType dataType = getDataTypeByDi(String.format("%04X", wdi & 0xffff));
			String name = dataType == null ? "" : dataType.getName();
			// Four bytes, highest first, with two decimals. For example, bytes 3..0 = 00 12 34 50
			// give "001234.50".
			if ((wdi & 0x0FFF) >= 0x0E11 && (wdi & 0x0FFF) <= 0x0E23) {
				// 8E11~8E23
				if (data.length < 4) {
					return null;
				}
				tempStr = String.format("%02X%02X%02X.%02X", data[3], data[2], data[1], data[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 4;
			} else if ((wdi & 0x0FFF) >= 0x0E30 && (wdi & 0x0FFF) <= 0x0E61) {
				// 8E30~8E61
				if (data.length < 4) {
					return null;
				}
				// The top bit of the highest byte is the sign. It is masked off before the digits
				// are printed; the lowest byte gives its two digits, one per nibble.
				tempStr = tempStr + ((data[3] & 0x80) == 0 ? "+" : "-");
				tempStr = tempStr + String.format("%02X%02X%02X%01X%01X", (data[3] & 0x7F), data[2],
						data[1], (data[0] & 0xF0) >> 4, (data[0] & 0x0F));
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 4;
			} else if ((wdi & 0x0FFF) >= 0x0E30 && (wdi & 0x0FFF) <= 0x0E61) {
				// 8E30~8E61
				if (data.length < 4) {
					return null;
				}
				tempStr = tempStr + ((data[3] & 0x80) == 0 ? "+" : "-");
				tempStr = tempStr + String.format("%02X%02X%02X", (data[3] & 0x7F), data[2], data[1],
						data[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 4;
			} else if ((wdi & 0x0FFF) >= 0x0E62 && (wdi & 0x0FFF) <= 0x0E63) {
				// 8E62~8E63
				if (data.length < 3) {
					return null;
				}
				tempStr = tempStr + ((data[2] & 0x80) == 0 ? "+" : "-");
				tempStr = tempStr + String.format("%02X%02X.%02X", (data[2] & 0x7F), data[1], data[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 3;
			} else if ((wdi & 0x0FFF) == 0x0E70) {
				// 8E70
				if (data.length < 2) {
					return null;
				}
				tempStr = tempStr + String.format("%02X.%02X", data[1], data[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 2;
			} else if ((wdi & 0x0FFF) >= 0x0E86 && (wdi & 0x0FFF) <= 0x0E8B) {
				// 8E86~8E8B
				if (data.length < 7) {
					return null;
				}
				// Five bytes form one number, followed by ';' and a value made of a fixed 0, the
				// low nibble of byte 1, then byte 0.
				tempStr = tempStr + String.format("%02X%02X%02X%02X%02X;", data[6], data[5], data[4],
						data[3], data[2]);
				tempStr = tempStr + String.format("0%1X%02X", (data[1] & 0x0F), data[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 7;
			} else if ((wdi & 0x0FFF) >= 0x0E8C && (wdi & 0x0FFF) <= 0x0E90) {
				// 8E8C~8E90
				if (data.length < 2) {
					return null;
				}
				// Byte 0 is split into nibbles so the point falls between them. For example,
				// data[1]=45 and data[0]=12 give "451.2".
				tempStr = tempStr + String.format("%02X%01X.%01X", data[1], (data[0] & 0xF0) >> 4,
						(data[0] & 0x0F));
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 2;
			} else if ((wdi & 0x0FFF) >= 0x0E91 && (wdi & 0x0FFF) <= 0x0E92) {
				// 8E91~8E92
				if (data.length < 8) {
					return null;
				}
				tempStr = tempStr + String.format("%02X%02X%02X%02X%02X;", data[7], data[6], data[5],
						data[4], data[3]);
				tempStr = tempStr + String.format("%02X%02X%01X.%01X", data[2], data[1],
						(data[0] & 0xF0) >> 4, (data[0] & 0x0F));
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 8;
			} else if ((wdi & 0x0FFF) >= 0x0E93 && (wdi & 0x0FFF) <= 0x0E98) {
				// 8E93~8E98
				if (data.length < 7) {
					return null;
				}
				tempStr = tempStr + String.format("%02X%02X%02X%02X%02X;", data[6], data[5], data[4],
						data[3], data[2]);
				tempStr = tempStr + String.format("%02X%01X.%01X", data[1], (data[0] & 0xF0) >> 4,
						(data[0] & 0x0F));
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 7;
			} else if ((wdi & 0x0FFF) == 0x0EA0) {
				// 8EA0
				if (data.length < 2) {
					return null;
				}
				tempStr = tempStr + String.format("%02X%02X", data[1], data[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 2;
			} else if ((wdi & 0x0FFF) == 0x0EA0) {
				// 8EA0
				if (data.length < 33) {
					return null;
				}
				for (int i = 0; i < 33; i++) {
					tempStr = tempStr + String.format("%02X", data[32 - i]);
				}
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 33;
			} else if ((wdi & 0x0FFF) == 0x0EA0) {
				// 8EA0
				if (data.length < 12) {
					return null;
				}
				for (int i = 0; i < 6; i++) {
					tempStr = tempStr + String.format("%02X.%02X;", data[11 - i * 2], data[11 - i * 2 - 1]);
				}
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 12;
			} else if ((wdi & 0x0FFF) == 0x0EB6 || (wdi & 0x0FFF) == 0x0EB8 || (wdi & 0x0FFF) == 0x0EBA
					|| (wdi & 0x0FFF) == 0x0EBD) {
				// 8EB6,8EB8,8EBA,8EBD
				if (data.length < 6) {
					return null;
				}
				for (int i = 0; i < 3; i++) {
					tempStr = tempStr + String.format("%02X%02X;", data[5 - i * 2], data[5 - i * 2 - 1]);
				}
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 6;
			} else if ((wdi & 0x0FFF) == 0x0EB7 || (wdi & 0x0FFF) == 0x0EB9 || (wdi & 0x0FFF) == 0x0EBC
					|| (wdi & 0x0FFF) == 0x0EBE || (wdi & 0x0FFF) == 0x0EC7 || (wdi & 0x0FFF) == 0x0EC9
					|| (wdi & 0x0FFF) == 0x0ECC || (wdi & 0x0FFF) == 0x0ECE || (wdi & 0x0FFF) == 0x0EE7
					|| (wdi & 0x0FFF) == 0x0EE9 || (wdi & 0x0FFF) == 0x0EEB || (wdi & 0x0FFF) == 0x0EEE
					|| (wdi & 0x0FFF) == 0x0EF7 || (wdi & 0x0FFF) == 0x0EF9 || (wdi & 0x0FFF) == 0x0EFB
					|| (wdi & 0x0FFF) == 0x0EFE || (wdi & 0x0FFF) == 0x0F07 || (wdi & 0x0FFF) == 0x0F09
					|| (wdi & 0x0FFF) == 0x0F0B || (wdi & 0x0FFF) == 0x0F0E || (wdi & 0x0FFF) == 0x0F17
					|| (wdi & 0x0FFF) == 0x0F19 || (wdi & 0x0FFF) == 0x0F1B || (wdi & 0x0FFF) == 0x0F1E) {
				// 8EB7~8F1E
				if (data.length < 6) {
					return null;
				}
				for (int i = 0; i < 3; i++) {
					tempStr = tempStr + String.format("%1X.%1X%02X;", (data[5 - i * 2] & 0xF0) >> 4,
							(data[5 - i * 2] & 0x0F), data[5 - i * 2 - 1]);
				}
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 6;
			} else if ((wdi & 0x0FFF) == 0x0EC6 || (wdi & 0x0FFF) == 0x0EC8 || (wdi & 0x0FFF) == 0x0ECA
					|| (wdi & 0x0FFF) == 0x0ECD || (wdi & 0x0FFF) == 0x0EF6 || (wdi & 0x0FFF) == 0x0EF8
					|| (wdi & 0x0FFF) == 0x0EFA || (wdi & 0x0FFF) == 0x0F16 || (wdi & 0x0FFF) == 0x0F18
					|| (wdi & 0x0FFF) == 0x0F1A || (wdi & 0x0FFF) == 0x0F1D) {
				// 8EC6~8ECD,8EF6~8EFA,8F16~8F1D
				if (data.length < 9) {
					return null;
				}
				for (int i = 0; i < 3; i++) {
					tempStr = tempStr + String.format("%02X%02X%02X;", data[8 - i * 3], data[8 - i * 3 - 1],
							data[8 - i * 3 - 2]);
				}
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 9;
			} else if ((wdi & 0x0FFF) == 0x0ED2) {
				// 8ED2
				if (data.length < 384) {
					return null;
				}
				// 24 records of 16 bytes each. Each record is a four-byte time read from its byte
				// 3 down, then three voltages and three currents of two bytes each.
				for (int i = 0; i < 24; i++) {
					tempStr = tempStr + "时间:"
							+ String.format("%02X年%02X月%02X日%02X时", data[i * 16 + 3], data[i * 16 + 2],
									data[i * 16 + 1], data[i * 16 + 0]);
					tempStr = tempStr + ";A相电压值:"
							+ String.format("%02X.%02X", data[i * 16 + 5], data[i * 16 + 4]);
					tempStr = tempStr + ";B相电压值:"
							+ String.format("%02X.%02X", data[i * 16 + 7], data[i * 16 + 6]);
					tempStr = tempStr + ";C相电压值:"
							+ String.format("%02X.%02X", data[i * 16 + 9], data[i * 16 + 8]);
					tempStr = tempStr + ";A相电流值:"
							+ String.format("%02X.%02X", data[i * 16 + 11], data[i * 16 + 10]);
					tempStr = tempStr + ";B相电流值:"
							+ String.format("%02X.%02X", data[i * 16 + 13], data[i * 16 + 12]);
					tempStr = tempStr + ";C相电流值:"
							+ String.format("%02X.%02X", data[i * 16 + 15], data[i * 16 + 14]);
				}
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 384;
			} else if ((wdi & 0x0FFF) == 0x0ED3) {
				// 8ED3
				if (data.length < 15) {
					return null;
				}
				tempStr = tempStr + "时间:"
						+ String.format("%02X年%02X月%02X日", data[2], data[1], data[0]);
				tempStr = tempStr + ";A相电压值:"
						+ String.format("%02X.%02X", data[4], data[3]);
				tempStr = tempStr + ";B相电压值:"
						+ String.format("%02X.%02X", data[6], data[5]);
				tempStr = tempStr + ";C相电压值:"
						+ String.format("%02X.%02X", data[8], data[7]);
				tempStr = tempStr + ";A相电流值:"
						+ String.format("%02X.%02X", data[10], data[9]);
				tempStr = tempStr + ";B相电流值:"
						+ String.format("%02X.%02X", data[12], data[11]);
				tempStr = tempStr + ";C相电流值:"
						+ String.format("%02X.%02X", data[14], data[13]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder(String.valueOf(name)).append(":").append(tempStr).toString());
				value.setItemName(name);
				valueLen = 15;
			}
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
			value.setByteValue(data, 0, valueLen);
			list.add(value);
		} else {
			int len = 0;
			int mini = 0;
			int maxi = 0;
			switch (wdi) {
			case 0x8E1F:
			case 0x8E2F:
				mini = 1;
				maxi = 3;
				break;
			case 0x8E3F:
			case 0x8E4F:
			case 0x8E6F:
				maxi = 3;
				break;
			case 0x8E8F:
				mini = 6;
				maxi = 14;
				break;
			case 0x8E9F:
				maxi = 12;
				break;
			}
			// Members that fail are skipped without consuming bytes.
			for (int i = mini; i <= maxi; i++) {
				char wTemp = (char) ((wdi & 0xFFF0) + i);
				byte[] tempByte = new byte[data.length - len];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = getItemValue_8EXX(wTemp, tempByte);
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
		}
		return list;
	}

	private List<DataItemValue> getItemValue_8FXX(char wdi, byte[] data) {
		return null;
	}

	/**
	 * Ids ending in F decode digits 0..4 of the same range in turn. Other ids are three-byte
	 * values with two hex digits before the point and four after, so bytes 0..2 = 34 12 05 give
	 * "05.1234". The name comes from HLUDATATYPE and is blank when absent.
	 */
	private List<DataItemValue> getItemValue_AXXX(char wdi,byte[] data)
	{
		System.out.println(String.format("wdi:%04X", wdi & 0xffff));
    	List<DataItemValue> list = new ArrayList<DataItemValue>();
    	//编码为f为组合数据项
    	if ((wdi&0x0F) >= 0x0F)
    	{
    		int len = 0;
    		//计算成员数据项的编码范围
    		int mini = 0;
    		int maxi = 0;
    		
        	maxi = 4;
        	
    		for (int i = mini; i <= maxi; i++)
    		{
    			char wTemp = (char) ((wdi & 0xFFF0) + i);
    			//继续分解
    			byte[] tempByte = new byte[data.length - len];
    			System.arraycopy(data, len, tempByte, 0, tempByte.length);
    			List<DataItemValue> tempList = getItemValue_AXXX(wTemp, tempByte);
    			if(tempList != null && tempList.size() == 1){
    				len += tempList.get(0).getByteLen();
    				list.add(tempList.get(0));
    			}
    		}
    		return list;//继续运行会重复读取数据
    	}
    	else
    	{

    		DataItemValue value = new DataItemValue();
    		value.setDi(wdi);
    		value.setValid(true);
    		value.setUnit("");
    			
    		String tempStr = "";
    		String name = "";
    		int valueLen = 0;
    		
			//单个数据项
			
				if (((wdi & 0x0F) < 0x0F))
				{
					if (data.length < 3) { return null; }
					DataType dataType = getDataTypeByDi(String.format("%04X", wdi & 0xffff));
					if (dataType != null) {
						name = dataType.getName();
					}
					tempStr = String.format("%02X.%02X%02X",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 3;
				}
				
				value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
				value.setByteValue(data, 0, valueLen);
			
				list.add(value);
        }        	        	
        return list;
    }
	
	/**
	 * 0x93FF and 0x95FF decode eight listed groups each, in order, and any other id ending in FF
	 * yields an empty list. Other ids ending in F decode digits 0..4. Single ids are four bytes
	 * with two decimals, so bytes 0..3 = 50 34 12 00 give "001234.50".
	 */
	private List<DataItemValue> getItemValue_9XXX(char wdi,byte[] data)
	{
		System.out.println(String.format("wdi:%04X", wdi & 0xffff));
    	List<DataItemValue> list = new ArrayList<DataItemValue>();
    	//编码为f为组合数据项
    	if ((wdi&0x0F) >= 0x0F)
    	{
    		int len = 0;
    		//编码为ff时依次分解所列的组合数据项
    		if ((wdi & 0xFF) == 0xFF)
    		{
    			char[] wdiArray = new char[0];
    			if ((wdi & 0xFFFF) == 0x93FF)
    			{
    				wdiArray = new char[] {0x921F, 0x922F, 0x931F, 0x932F, 0x933F, 0x934F, 0x935F, 0x936F};
    			}
    			else if ((wdi & 0xFFFF) == 0x95FF)
    			{
    				wdiArray = new char[] {0x941F, 0x942F, 0x951F, 0x952F, 0x953F, 0x954F, 0x955F, 0x956F};
    			}
    			for (int i = 0; i < wdiArray.length; i++)
    			{
    				char wTemp = wdiArray[i];
    				byte[] tempByte = new byte[data.length - len];
    				System.arraycopy(data, len, tempByte, 0, tempByte.length);
    				List<DataItemValue> tempList = getItemValue_9XXX(wTemp, tempByte);
    				if (tempList != null)
    				{
    					// The byte counts of all members are added before the next group starts.
    					for (int j = 0; j < tempList.size(); j++)
    					{
    						len += tempList.get(j).getByteLen();
    					}
    					list.addAll(tempList);
    				}
    			}
    			return list;
    		}
    		//计算成员数据项的编码范围
    		int mini = 0;
    		int maxi = 4;
        	
    		for (int i = mini; i <= maxi; i++)
    		{
    			char wTemp = (char) ((wdi & 0xFFF0) + i);
    			//继续分解
    			byte[] tempByte = new byte[data.length - len];
    			System.arraycopy(data, len, tempByte, 0, tempByte.length);
    			List<DataItemValue> tempList = getItemValue_9XXX(wTemp, tempByte);
    			if(tempList != null && tempList.size() == 1){
    				len += tempList.get(0).getByteLen();
    				list.add(tempList.get(0));
    			}
    		}
    		return list;//继续运行会重复读取数据
    	}
    	else
    	{

    		DataItemValue value = new DataItemValue();
    		value.setDi(wdi);
    		value.setValid(true);
    		value.setUnit("");
    			
    		String tempStr = "";
    		String name = "";
    		int valueLen = 0;
    		
			//单个数据项
			if (data.length < 4) { return null; }
			
			DataType dataType = getDataTypeByDi(String.format("%04X", wdi & 0xffff));
			if (dataType != null) {
				name = dataType.getName();
			}
			
			tempStr = String.format("%02X%02X%02X.%02X",data[3],data[2],data[1],data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			
			valueLen = 4;
			
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
			value.setByteValue(data, 0, valueLen);
			
			list.add(value);
        }        	        	
        return list;
    }
	
	/**
	 * For ids ending in FF, 0xB6FF lists six groups and any other gives an empty list. Ids ending
	 * in F decode a member range set per group in the switch, and groups not listed decode digit 0
	 * alone. Single ids pick a layout by their low three digits. One outside every range adds a
	 * value with no bytes, named from HLUDATATYPE or with a fixed unknown-item text.
	 */
	private List<DataItemValue> getItemValue_BXXX(char wdi,byte[] data)
	{
		System.out.println(String.format("wdi:%04X", wdi & 0xffff));
    	List<DataItemValue> list = new ArrayList<DataItemValue>();
    	//编码为f为组合数据项
    	if ((wdi&0x0F) >= 0x0F)
    	{
    		int len = 0;
    		//编码为ff时依次分解所列的组合数据项
    		if ((wdi & 0xFF) == 0xFF)
    		{
    			char[] wdiArray = new char[0];
    			if ((wdi & 0xFFFF) == 0xB6FF)
    			{
    				wdiArray = new char[] {0xB61F, 0xB62F, 0xB63F, 0xB64F, 0xB65F, 0xB66F};
    			}
    			for (int i = 0; i < wdiArray.length; i++)
    			{
    				char wTemp = wdiArray[i];
    				byte[] tempByte = new byte[data.length - len];
    				System.arraycopy(data, len, tempByte, 0, tempByte.length);
    				List<DataItemValue> tempList = getItemValue_BXXX(wTemp, tempByte);
    				if (tempList != null)
    				{
    					for (int j = 0; j < tempList.size(); j++)
    					{
    						len += tempList.get(j).getByteLen();
    					}
    					list.addAll(tempList);
    				}
    			}
    			return list;
    		}
    		//计算成员数据项的编码范围
    		int mini = 0;
    		int maxi = 0;
    		// For example, 0xB61F decodes 0xB611..0xB613, and 0xB33F decodes 0xB330..0xB336.
    		switch (wdi)
        	{
    		case 0xB01F:
    		case 0xB02F:
    		case 0xB41F:
    		case 0xB42F:    			
    			maxi = 4;
    			break;
    		case 0xB31F:
    		case 0xB32F:
    		case 0xB21F:
    			maxi = 3;
    			break;
    		case 0xB33F:
    		case 0xB34F:
    		case 0xB35F:
    			maxi = 6;
    			break;
    		case 0xB61F:
    			mini = 1;
    			maxi = 3;    			
    			break;
    		case 0xB62F:
    			mini = 1;
    			maxi = 3;
    			break;
    		case 0xB63F:
    		case 0xB64F:
    		case 0xB65F:
    			maxi = 3;
    			break;
    		case 0xB66F:
    			maxi = 5;
    			break;
    		case 0xB71F:
    		case 0xB81F:
    			mini = 1;
    			maxi = 3;
    			break;
        	}
        	
    		for (int i = mini; i <= maxi; i++)
    		{
    			char wTemp = (char) ((wdi & 0xFFF0) + i);
    			//继续分解
    			byte[] tempByte = new byte[data.length - len];
    			System.arraycopy(data, len, tempByte, 0, tempByte.length);
    			List<DataItemValue> tempList = getItemValue_BXXX(wTemp, tempByte);
    			if(tempList != null && tempList.size() == 1){
    				len += tempList.get(0).getByteLen();
    				list.add(tempList.get(0));
    			}
    		}
    		return list;//继续运行会重复读取数据
    	}
    	else
    	{
			//单个数据项
			if ((wdi & 0x0F) < 0x0F)	
			{
	    		DataItemValue value = new DataItemValue();
	    		value.setDi(wdi);
	    		value.setValid(true);
	    		value.setUnit("");
	    			
	    		String tempStr = "";
	    		String name = "未知数据项";    
				int valueLen = 0;
				
				DataType dt = getDataTypeByDi(String.format("%04X", wdi & 0xffff));
				
				if (dt != null){
					name = getDataTypeByDi(String.format("%04X", wdi & 0xffff)).getName();								
				}
						
				// Layout is month, day, hour, minute, read from the highest byte down.
				// 0x20,0x10,0x15,0x03 gives "03月15日10时20分". B41x and B42x (the B41F and B42F
				// groups) have the layout of B01x and B02x.
				if (((wdi & 0xFFF) > 0 && (wdi & 0xFFF) <= 0x0211)
						|| ((wdi & 0xFFF) >= 0x0410 && (wdi & 0xFFF) <= 0x0424))	//月日时分
				{		
					if (data.length < 4) { return null; }
					tempStr = String.format("%02X月%02X日%02X时%02X分",data[3],data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 4;
				}
				else if ((wdi & 0xFFF) >= 0x212 && (wdi & 0xFFF) <= 0x0313)
				{
					if (data.length < 2) { return null; }					
					tempStr = String.format("%02X%02X",data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x320 && (wdi & 0xFFF) <= 0x0332)
				{
					if (data.length < 3) { return null; }					
					tempStr = String.format("%02X%02X%02X",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 3;
				}
				else if ((wdi & 0xFFF) >= 0x0333 && (wdi & 0xFFF) <= 0x0336)
				{
					if (data.length < 4) { return null; }					
					tempStr = String.format("%02X%02X%02X.%02X",data[3],data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 4;
				}
				else if ((wdi & 0xFFF) >= 0x340 && (wdi & 0xFFF) <= 0x0342)
				{
					if (data.length < 3) { return null; }					
					tempStr = String.format("%02X%02X%02X",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 3;
				}
				else if ((wdi & 0xFFF) >= 0x0343 && (wdi & 0xFFF) <= 0x0346)
				{
					if (data.length < 4) { return null; }					
					tempStr = String.format("%02X%02X%02X.%02X",data[3],data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 4;
				}
				else if ((wdi & 0xFFF) >= 0x0350 && (wdi & 0xFFF) <= 0x0352)
				{
					if (data.length < 3) { return null; }					
					tempStr = String.format("%02X%02X%02X",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 3;
				}
				else if ((wdi & 0xFFF) >= 0x0353 && (wdi & 0xFFF) <= 0x0356)
				{
					if (data.length < 4) { return null; }					
					tempStr = String.format("%02X%02X%02X.%02X",data[3],data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 4;
				}
				else if ((wdi & 0xFFF) >= 0x0611 && (wdi & 0xFFF) <= 0x0613)
				{
					if (data.length < 2) { return null; }					
					// B611..B613: a fixed 0, the low nibble of byte 1, then byte 0, so 02 20 in
					// bytes 1,0 gives "0220".
					tempStr = String.format("0%01X%02X",data[1]&0x0F,data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0621 && (wdi & 0xFFF) <= 0x0623)
				{
					if (data.length < 2) { return null; }					
					// B621..B623: two BCD bytes with a point between them, so 12 34 gives "12.34".
					tempStr = String.format("%02X.%02X",data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0630 && (wdi & 0xFFF) <= 0x0633)
				{
					if (data.length < 3) { return null; }					
					// B630..B633: one byte, a point, then two more, so 01 23 45 in bytes 2..0
					// gives "01.2345".
					tempStr = String.format("%02X.%02X%02X",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 3;
				}
				else if ((wdi & 0xFFF) >= 0x0640 && (wdi & 0xFFF) <= 0x0643)
				{
					if (data.length < 2) { return null; }					
					tempStr = String.format("%02X.%02X",data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0650 && (wdi & 0xFFF) <= 0x0653)
				{
					if (data.length < 2) { return null; }					
					// The nibbles of byte 1 around a point, then byte 0, so 09 85 in bytes 1,0
					// gives "0.985".
					tempStr = String.format("%01X.%01X%02X",(data[1]&0xf0)>>4,(data[1]&0x0F),data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0660 && (wdi & 0xFFF) <= 0x0665)
				{
					if (data.length < 2) { return null; }					
					tempStr = String.format("%02X%1X.%1X",data[1],(data[0]&0xF0)>>4,(data[0]&0x0F));
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0711 && (wdi & 0xFFF) <= 0x0713)
				{
					if (data.length < 2) { return null; }					
					tempStr = String.format("0%1X%02X",data[1] & 0x0F,data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0811 && (wdi & 0xFFF) <= 0x0813)
				{
					if (data.length < 2) { return null; }					
					tempStr = String.format("%02X%1X.%1X",data[1],(data[0]&0xF0)>>4,(data[0]&0x0F));
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				//三组,每组3字节
				else if ( (wdi & 0xFFF) == 0x0EC6 || (wdi & 0xFFF) == 0x0EC8  || (wdi & 0xFFF) == 0x0ECA || (wdi & 0xFFF) == 0x0ECD)
				{
					if (data.length < 9) { return null; }					
					tempStr += String.format("%02X%02X%02X;",data[8],data[7],data[6]);
					tempStr += String.format("%02X%02X%02X;",data[5],data[4],data[3]);
					tempStr += String.format("%02X%02X%02X;",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 9;
				}
				//三组,每组2字节
				else if ( (wdi & 0xFFF) == 0x0EB6 || (wdi & 0xFFF) == 0x0EB8  || (wdi & 0xFFF) == 0x0EBA || (wdi & 0xFFF) == 0x0EBD)
				{
					if (data.length < 6) { return null; }					
					tempStr += String.format("%02X%02X;",data[5],data[4]);
					tempStr += String.format("%02X%02X;",data[3],data[2]);
					tempStr += String.format("%02X%02X;",data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 6;
				}
				//三组,每组2字节,带小数点
				else if ((wdi & 0xFFF) == 0x0EB7 || (wdi & 0xFFF) == 0x0EB9  || (wdi & 0xFFF) == 0x0EBB || (wdi & 0xFFF) == 0x0EBE
						|| (wdi & 0xFFF) == 0x0EC7 || (wdi & 0xFFF) == 0x0ECB  || (wdi & 0xFFF) == 0x0ECE) 
				{
					if (data.length < 6) { return null; }					
					tempStr += String.format("%1X.%1X%02X;",(data[5]&0xf0)>>4,data[5]&0x0f,data[4]);
					tempStr += String.format("%1X.%1X%02X;",(data[3]&0xf0)>>4,data[3]&0x0f,data[2]);
					tempStr += String.format("%1X.%1X%02X;",(data[1]&0xf0)>>4,data[1]&0x0f,data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 6;
				}
				
				value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
				value.setByteValue(data, 0, valueLen);
			
				list.add(value);

			}
        }        	        	
        return list;
    }

	/**
	 * Ids ending in F decode digits 1..7 in turn; the loop bound is exclusive, so digit 8 is not
	 * tried. Single ids choose a layout by their low three digits, and one matching no layout adds
	 * a value with no bytes.
	 */
	private List<DataItemValue> getItemValue_CXXX(char wdi, byte[] data)
	{
		System.out.println(String.format("wdi:%04X", 0 + wdi));
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		// 如果一次性读取多个测点
		if ((wdi & 0xF) >= 15)
		{
			int len = 0;
			int mini = 1;
			int maxi = 8;
			//将多个测点拆开
			for (int i = mini; i < maxi; i++)
			{
				char wTemp = (char) ((wdi & 0xFFF0) + i);
				byte[] tempByte = new byte[(data.length - len)];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = getItemValue_CXXX(wTemp, tempByte);
				if (tempList != null && tempList.size() == 1)
				{
					len = len + tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
			return list;
		}
		DataItemValue value = new DataItemValue();
		value.setDi(wdi);
		value.setValid(true);
		value.setUnit(""); // 测量值的单位

		String tempStr = "";
		int valueLen = 0;
		// An id the table does not name gets an empty name.
		DataType dataType = getDataTypeByDi(String.format("%04X", 0 + wdi));
		String name = dataType == null ? "" : dataType.getName();
		if ((wdi & 0xFFF) >= 0x1 && (wdi & 0xFFF) <= 0x2)
		{
			if (data.length < 4) return null; // 有问题
			tempStr = String.format("%02X%02X%02X%02X", data[3], data[2], data[1], data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 4;
		}
		else if ((wdi & 0xFFF) >= 0x3 && (wdi & 0xFFF) <= 0x4)
		{
			if (data.length < 2) return null; // 有问题
			tempStr = String.format("%02X%02X", data[1], data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 2;
		}
		else if ((wdi & 0xFFF) == 0x5)
		{
			if (data.length < 50) return null; // 有问题
			for (int i = 0; i < 10; i++)
			{
				// Ten five-byte groups read from the end, so the first group is bytes 49..45,
				// highest first.
				tempStr += String.format("%02X%02X%02X%02X%02X;", data[50 - 1 - i * 5], data[50 - 1 - i * 5 - 1], data[50 - 1 - i * 5 - 2], data[50 - 1 - i * 5 - 3], data[50 - 1 - i * 5 - 4]);

			}
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 50;
		}
		else if ((wdi & 0xFFF) == 0x6)
		{
			// 25个字节数据，每五个字节做为一个数据，取出其5个数
			if (data.length < 25) return null; // 有问题
			for (int i = 0; i < 5; i++)
			{
				tempStr += String.format("%02X%02X%02X%02X%02X;", data[25 - 1 - i * 5], data[25 - 1 - i * 5 - 1], data[25 - 1 - i * 5 - 2], data[25 - 1 - i * 5 - 3], data[25 - 1 - i * 5 - 4]);

			}
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 25;
		}
		else if ((wdi & 0xFFF) == 0x7)
		{
			return null; // 协议中无此项
		}
		else if ((wdi & 0xFFF) == 0x8)
		{
			return null; // 协议中无此项
		}
		else if ((wdi & 0xFFF) == 0x9)
		{
			if (data.length < 1) return null; // 有问题
			tempStr += String.format("%02X", data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 1;
		}
		else if ((wdi & 0xFFF) == 0x10)
		{
			if (data.length < 4) return null; // 有问题
			// C010 is four bytes, highest first, with no point. getAlertItem steps four bytes over
			// it, and three over C011 below.
			tempStr += String.format("%02X%02X%02X%02X", data[3], data[2], data[1], data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 4;
		}
		else if ((wdi & 0xFFF) == 0x11)
		{
			if (data.length < 3) return null; // 有问题
			tempStr += String.format("%02X%02X%02X", data[2], data[1], data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 3;
		}
		else if ((wdi & 0xFFF) == 0x20)
		{
			if (data.length < 1) return null; // 有问题
			tempStr += String.format("%02X", data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 1;
		}
		else if ((wdi & 0xFFF) == 0x119 || (wdi & 0xFFF) == 0x11A)
		{
			if (data.length < 4) return null; // 有问题
			tempStr += String.format("%02X%02X%02X.%02X", data[3], data[2], data[1], data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 4;
		}
		else if ((wdi & 0xFFF) == 0x30 || (wdi & 0xFFF) == 0x31)
		{
			if (data.length < 3) return null; // 有问题
			tempStr += String.format("%02X%02X%02X", data[2], data[1], data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 3;
		}
		else if ((wdi & 0xFFF) == 0x41 || ((wdi & 0xFFF) >= 0x50 && (wdi & 0xFFF) <= 0x5B))
		{
			if (data.length < 4) return null; // 有问题
			tempStr += String.format("%02X%02X%02X%02X", data[3], data[2], data[1], data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 4;
		}
		else if ((wdi & 0xFFF) == 0x42 || ((wdi & 0xFFF) >= 0x60 && (wdi & 0xFFF) <= 0x6b))
		{
			if (data.length < 2) return null; // 有问题
			tempStr += String.format("%02X%02X", data[1], data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 2;
		}
		else if ((wdi & 0xFFF) >= 0x70 && (wdi & 0xFFF) <= 0x79)
		{
			if (data.length < 12) return null; // 有问题
			// Two six-byte times, the start in bytes 5..0 and the end in bytes 11..6, each with
			// "20" put before the year.
			tempStr += String.format("发生:20%02X-%02X-%02X %02X:%02X:%02X", data[5], data[4], data[3], data[2], data[1], data[0]);
			tempStr += String.format("结束:20%02X-%02X-%02X %02X:%02X:%02X ", data[5 + 6], data[4 + 6], data[3 + 6], data[2 + 6], data[1 + 6], data[0 + 6]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 12;
		}
		else if ((wdi & 0xFFF) >= 0x331 && (wdi & 0xFFF) <= 0x338)
		{
			if (data.length < 3) return null; // 有问题
			tempStr += String.format("%02X%02X%02X", data[2], data[1], data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 3;
		}

		value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
		value.setByteValue(data, 0, valueLen);
		list.add(value);

		return list;
	}

	/**
	 * Returns null for every id. When parseCurrentData gets null for an item, it consumes no bytes
	 * for it.
	 */
	private List<DataItemValue> getItemValue_EXXX(char wdi, byte[] data)
	{
		return null;
	}

	private List<DataItemValue> getItemValue_Self(char wdi, byte[] data)
	{
		return null;
	}

	private List<DataItemValue> getItemValue_Other(char wdi, byte[] data)
	{
		return null;
	}

	/**
	 * 填充项目标识
	 * 
	 * @param buf
	 * @param len
	 * @param diList
	 * @return
	 */
	private int FillItem(byte[] buf, int len, List<Character> diList)
	{
		// Writes each id low byte first, so 0x9010 becomes 10 90, and returns the bytes written,
		// two per id. buf must have room for them, or an ArrayIndexOutOfBoundsException follows.
		int index = len;

		for (char wDI : diList)
		{
			buf[index++] = (byte) (wDI & 0xFF);
			buf[index++] = (byte) (wDI >> 8 & 0xFF);
		}
		return index - len;

	}

	/**
	 * 填充测量点数值
	 * 
	 * @param buf
	 * @param from
	 * @param para
	 * @return
	 */
	private int FillItemData(byte[] buf, int from, Map<Character, String> para)
	{
		// Writes each map entry as its id, low byte first, followed by the bytes of its encoded
		// hex text, in the map's iteration order, and returns the total written. An id whose value
		// encodes to null, or whose hex text converts to null, is still written, with no data
		// after it.
		int len = from;
		Iterator<Map.Entry<Character, String>> it = para.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Character, String> m = it.next();
			Character wDI = m.getKey();
			buf[len++] = (byte) (wDI & 0xFF);
			buf[len++] = (byte) (wDI >> 8 & 0xFF);
			// getItemCharByValue gives the hex string, such as "02AAAAC0A8010A1F90" for a 0x8010
			// address, which StringToHex turns into bytes.
			String strValue = getItemCharByValue(wDI, m.getValue());
			if (strValue == null) continue;

			byte[] value = ProtocolUtils.StringToHex(strValue);
			if (value == null) continue;
			for (int i = 0; i < value.length; i++)
			{
				buf[len++] = value[i];
			}
		}

		return (len - from);
	}

	/**
	 * Writes the point, the authority and a three-byte password, and returns 5. An empty password
	 * becomes "000000" and an odd length gets a leading 0. AddjustLength then fixes it at six
	 * characters with "A" as filler. A conversion shorter than three bytes sends three zero bytes
	 * instead.
	 */
	private int makeWriteHead(byte[] buf, int from, int tn, int aut, String pwd)
	{
		int len = from;
		buf[len++] = (byte) tn;
		buf[len++] = (byte) aut;

		if (StringUtil.isEmpty(pwd)) pwd = "000000";
		if (pwd.length() % 2 == 1) pwd = "0" + pwd;
		pwd = StringUtil.AddjustLength(pwd, 6, "A");
		byte[] passwords = ProtocolUtils.StringToHex(pwd);
		if (passwords == null || passwords.length < 3)
		{
			buf[len++] = 0;
			buf[len++] = 0;
			buf[len++] = 0;
		}
		else
		{
			buf[len++] = passwords[0];
			buf[len++] = passwords[1];
			buf[len++] = passwords[2];
		}
		return (len - from);
	}

	private byte[] makeFrame(byte fc, String rtuAddr, byte[] data, int dataLen)
	{
		// The frame is 13 bytes plus the payload: 0x68, four address bytes, two sequence bytes,
		// 0x68, the control code, length low and high, the payload, a checksum over everything
		// before it, and 0x16.
		byte[] buf = new byte[dataLen + 13];
		int len = 0;
		buf[len++] = (byte) 0x68;

		// 地址
		byte[] tempbytes = getAddrBytes(rtuAddr);
		if (tempbytes == null || tempbytes.length < 4)
		{
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
		}
		else
		{
			// If StringToHex gives 12 34 56 78 for address "12345678", it is sent as 78 56 12 34.
			// A short or failed conversion sends 99 99 99 99.
			buf[len++] = tempbytes[3];
			buf[len++] = tempbytes[2];
			buf[len++] = tempbytes[0];
			buf[len++] = tempbytes[1];
		}

		// MSTA|SEQ
		tempbytes = getMstaAndSeq();
		buf[len++] = tempbytes[0];
		buf[len++] = tempbytes[1];

		buf[len++] = (byte) 0x68;
		buf[len++] = fc;// 控制码
		buf[len++] = (byte) (dataLen % 256);// L
		buf[len++] = (byte) (dataLen / 256);// H
		System.arraycopy(data, 0, buf, len, dataLen);
		len = len + dataLen;

		// CS
		buf[len] = ProtocolUtils.CheckSum(buf, 0, len);
		len++;

		// 0X16
		buf[len] = (byte) 0x16;
		// Prints the finished frame on standard output.
		System.out.println(ProtocolUtils.getByteToHexString(buf, 0, buf.length, " "));
		return buf;
	}

	public byte[] makeFrameForAlert(byte fc, String rtuAddr, int dataLen, Date beginTime, String EvtType, int number)
	{
		// The caller sizes the buffer through dataLen, which must be at least 22. That covers
		// eleven header bytes, nine payload bytes (the count byte, two event bytes, five date
		// bytes and a 0xFF), the checksum and the end byte. The length field is fixed at 9, and
		// control code 0x09 is the function that parseGDLAFrame hands to the alert parser.
		byte[] buf = new byte[dataLen];
		int len = 0;
		buf[len++] = (byte) 0x68;

		// 地址
		byte[] tempbytes = getAddrBytes(rtuAddr);
		if (tempbytes == null || tempbytes.length < 4)
		{
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
		}
		else
		{
			buf[len++] = tempbytes[3];
			buf[len++] = tempbytes[2];
			buf[len++] = tempbytes[0];
			buf[len++] = tempbytes[1];
		}

		// MSTA|SEQ
		tempbytes = getMstaAndSeq();
		buf[len++] = tempbytes[0];
		buf[len++] = tempbytes[1];

		buf[len++] = (byte) 0x68;
		buf[len++] = (byte) 0x09;// 控制码
		buf[len++] = (byte) 0x09;// L
		buf[len++] = (byte) 0x00;// H
		buf[len++] = (byte) (number & 0xFF);

		// EvtType is hex text whose first two bytes go out in that order. It must convert to at
		// least two bytes.
		byte[] EvtItem = ProtocolUtils.StringToHex(EvtType);
		buf[len++] = EvtItem[0];
		buf[len++] = EvtItem[1];

		// Bytes 5 down to 1 of the BCD date from getBCDDateByDate are sent, with 0xFF in the sixth
		// slot.
		byte[] date = ProtocolUtils.getBCDDateByDate(beginTime);
		buf[len++] = date[5];
		buf[len++] = date[4];
		buf[len++] = date[3];
		buf[len++] = date[2];
		buf[len++] = date[1];
		buf[len++] = (byte) 0xFF;

		// CS
		buf[len] = ProtocolUtils.CheckSum(buf, 0, len);
		len++;

		// 0X16
		buf[len] = (byte) 0x16;

		return buf;
	}

	private boolean parseCurrentDataAlert(byte[] msg, int from, RtuCommData data)
	{
		// The alert payload is a count byte followed by, for each alert, a point byte, five BCD
		// time bytes (year to minute), a two-byte alarm id low byte first, and the data items
		// getAlertItem reads for that id. Each alert becomes an AlrEventCommData added to data.
		// Returns false when a header runs past the message or getAlertItem gives null. A count of
		// 0, or one above 127 that reads as negative, adds nothing.
		if (from < 0 || from >= msg.length) return false;
		int alrn = msg[from++];
		if (alrn > 0)
		{
			for (int i = 0; i < alrn; i++)
			{
				if (from < 0 || from + 8 > msg.length) return false;
				AlrEventCommData alrEvent = new AlrEventCommData();
				alrEvent.setPn(String.valueOf(msg[from++]));

				String yy = (String.format("%02X", msg[from++]));
				String mm = (String.format("%02X", msg[from++]));
				String dd = (String.format("%02X", msg[from++]));
				String hh = (String.format("%02X", msg[from++]));
				String mi = (String.format("%02X", msg[from++]));
				alrEvent.setDatetime("20" + yy + "-" + mm + "-" + dd + " " + hh + ":" + mi);

				// Id bytes 02 01 give "0102", the form of the HLUALARMTYPE ids.
				alrEvent.setAlr(String.format("%02X%02X", msg[from + 1] & 0xFF, (msg[from] & 0xFF)));
				from = from + 2;

				int index = from;
				char alertItem = (char) Integer.parseInt(alrEvent.getAlr(), 16);
				List<DataItemValue> list = this.getAlertItem(msg, alertItem, index);
				if (list == null) return false;

				for (int count = 0; count < list.size(); count++)
				{
					DataItemValue v = list.get(count);
					if (v == null) continue;
					// Each item's unit field carries the alarm id, such as "0102", rather than a
					// measuring unit.
					v.setUnit(String.format("%04X", alertItem & 0xFFFF));

					index = index + v.getByteLen();
					alrEvent.addDataItem(v);
				}
				data.addAlrValue(alrEvent);
				// The next alert starts right after the items of this one.
				from = index;
			}
			return true;
		}

		return true;

	}

	/**
	 * Shared instance used by main.
	 */
	public static ProtocolGDLA protocolGDLA  = new ProtocolGDLA();
	/**
	 * Sequence counter read and advanced by getMstaAndSeq for each frame this class builds. It is
	 * static, so all instances draw from one sequence.
	 */
	public static int frameNo = 0;
	
	// Reads the data items that belong to an alert item; len is the read offset and moves on by each item's byte length
	private List<DataItemValue> getAlertItem(byte[] msg,char alertItem,int len){
		// Each alarm id has a fixed list of item ids, decoded one after another from msg starting
		// at len. After each id, len advances by a fixed width: four bytes for 9010..9160, B010,
		// B020, C010 and 8E30; three for A010, A020, C011 and B630..B633; two for B611..B623.
		// These widths are the ones the 9XXX, AXXX, BXXX, CXXX and 8EXX decoders record. Ids with
		// no case, such as 0x101, return an empty list and consume nothing.
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		switch (alertItem) {
		case 0x102:
		case 0x109:
		case 0x10a:
		case 0x141:
		case 0x182:
		case 0x189:
		case 0x18a:
		case 0x1c1:
			{
			// The fourteen four-byte ids 9010..9160 come first, so A010 is read 56 bytes after the
			// starting len.
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020){
					len += 3;
				}
			}
			break;
			}
		case 0x103:
		case 0x183:
		{
			String[] params = {"B611","B612","B613","B621","B622","B623","B630","B631","B632","B633"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
				if((wdi&0xFFFF) >= 0xB630 && (wdi&0xFFFF) <= 0xB633){
					len += 3;
				}
			}
			break;
			}
		case 0x114:
		case 0x115:
		case 0x116:
		case 0x117:
		case 0x118:
		case 0x119:
		case 0x152:
		case 0x194:
		case 0x195:
		case 0x196:
		case 0x197:
		case 0x198:
		case 0x199:
		case 0x1d2:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x11a:
		case 0x11b:
		case 0x11c:
		case 0x19a:
		case 0x19b:
		case 0x19c:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B621","B622","B623","B630","B631","B632","B633"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				// A010, A020 and B630..B633 take 3 bytes.
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020 || ((wdi&0xFFFF) >= 0xB630 && (wdi&0xFFFF) <= 0xB633) ){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x125:
		{
			String[] params = {"C010","C011"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) == 0xC010){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xC011){
					len += 3;
				}
			}
			break;
		}
		case 0x136:
		case 0x1b6:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B621","B622","B623","B630","B631","B632","B633","B611","B612","B613"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				// As above, B630..B633 take 3 bytes. B611..B613 come last, after the B63x items.
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020 || ((wdi&0xFFFF) >= 0xB630 && (wdi&0xFFFF) <= 0xB633) ){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x142:
		case 0x1c2:
		{
			String[] params = {"B611","B612","B613","B621","B622","B623","B630","B631","B632","B633"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
				if((wdi&0xFFFF) >= 0xB630 && (wdi&0xFFFF) <= 0xB633){
					len += 3;
				}
			}
			break;
		}
		case 0x143:
		case 0x144:
		case 0x145:
		case 0x1c3:
		case 0x1c4:
		case 0x1c5:
		{
			String[] params = {"B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x146:
		case 0x147:
		case 0x148:
		case 0x1c6:
		case 0x1c7:
		case 0x1c8:
		{
			String[] params = {"B611","B612","B613","B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}	
		case 0x149:
		case 0x14a:
		case 0x14b:
		case 0x1c9:
		case 0x1ca:
		case 0x1cb:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B611","B612","B613","B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x150:
		case 0x151:
		case 0x1d0:
		case 0x1d1:
		{
			String[] params = {"B611","B612","B613","B630","B631","B632","B633"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB613){
					len += 2;
				}
				if((wdi&0xFFFF) >= 0xB630 && (wdi&0xFFFF) <= 0xB633){
					len += 3;
				}
			}
			break;
		}
		case 0x153:
		case 0x1d3:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x154:
		case 0x1d4:
		{
			String[] params = {"B621","B622","B623","B630","B631","B632","B633"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
				if((wdi&0xFFFF) >= 0xB630 && (wdi&0xFFFF) <= 0xB633){
					len += 3;
				}
			}
			break;
		}
		case 0x166:
		{
			// Every id in this list, 8063 included, is followed by a four-byte step.
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","8063"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				len += 4;
			}
			break;
		}
		case 0x167:
		case 0x1e7:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","8E30"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				len += 4;
			}
			break;
		}
		case 0x168:
		case 0x169:
		case 0x16a:
		case 0x16b:
		case 0x1e8:
		case 0x1e9:
		case 0x1ea:
		case 0x1eb:
		{
			String[] params = {"8E30"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				len += 4;
			}
			break;
		}
		
		case 0x170:
		case 0x171:
		case 0x172:
		case 0x1f0:
		case 0x1f1:
		case 0x1f2:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B611","B612","B613","B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB613
						|| (wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623 ){
					len += 2;
				}
			}
			break;
		}
		default:
			break;
		}
		return list;
	}
	
	private byte[] getMstaAndSeq(){
		byte[] res = new byte[2];
		// the two low bits of frameNo go into the top of the first byte, the next five bits into the second byte
		res[0] = (byte)0x0D;
		// frameNo 5 gives 0x4D and 0x01, and frameNo 128 gives 0x0D and 0x00.
		res[0] |= ((frameNo&0x03)<<6);
		res[1] = (byte)((frameNo&0x7C)>>2);
		// The counter runs from 0 to 128 and then starts again at 0.
		if(frameNo > 127){
			frameNo = 0;
		}else{
			frameNo++;
		}
		return res;
	}

	private byte[] getAddrBytes(String rtuAddr){
		// An address that is not eight characters long is brought to eight by AddjustLength with
		// "0" before the hex conversion. A null address throws at length().
		if(rtuAddr.length() != 8){
			rtuAddr = StringUtil.AddjustLength(rtuAddr, 8, "0");
		}
		return ProtocolUtils.StringToHex(rtuAddr);
	}
	
	private void SetReadPoint( byte[] buf,  int len,  int pn){
		// Point pn sets bit pn%8 of byte len+pn/8, so point 10 sets 0x04 in byte 1. Points outside
		// 0..63 leave buf unchanged.
		if(pn>=0 && pn<64){
			buf[len+pn/8] |= 1<<( (pn&0xff)%8 );
		}
	}
	
	/**
	 * Prints min(len, data.length) bytes as hex, from the highest index down. The first 0xAA met
	 * is left out, and every byte after it is printed. For example, bytes 0..2 = 34 12 AA give
	 * "1234".
	 */
	private String parseByteToString(byte[] data, int len, String label) {
		String res = "";
		boolean bHead = true;
		int count = Math.min(data.length, len);
		for (int i = count - 1; i >= 0; i--) {
			if (bHead && data[i] == (byte) 0xAA) {
				bHead = false;
			} else {
				res += String.format("%02X", (0xff&data[i]));
			}
		}
		return res;
	}
	
	/**
	 * Uses the same walk as parseByteToString. For example, bytes 12 34 56 AA at indexes 0..3 give
	 * "563412".
	 */
	private String parseByteToHexString(byte[] data, int len) {
		String res = "";
		boolean bHead = true;
		int count = Math.min(data.length, len);
		for (int i = count - 1; i >= 0; i--) {
			if (bHead && data[i] == (byte) 0xAA) {
				bHead = false;
			} else {
				res += String.format("%02X", (0xff&data[i]));
			}
		}
		return res;
	}
	
	/**
	 * Converts a list of two-digit hex strings into a frame, parses it with the shared instance
	 * and prints the result.
	 */
	public static void main(String[] args) {
		String[] bytes = {"68","93","04","63","15","0D","02","68","82","84","00","01","10","06","09","00","00","03","02","0F","57","15","04","00","12","00","00","00","21","86","01","00","12","00","00","00","02","01","00","00","02","01","56","00","00","00","39","00","29","08","00","02","00","43","09","08","00","00","00","00","00","59","15","04","00","12","00","00","00","22","86","01","00","12","00","00","00","01","01","00","00","02","01","63","00","00","00","39","00","77","08","00","02","00","61","09","08","00","00","04","00","00","61","15","04","00","12","00","00","00","23","86","01","00","12","00","00","00","02","01","00","00","02","01","39","00","00","00","46","00","57","07","00","02","00","52","09","08","00","00","04","00","00","EB","16"};
		byte[] msg = new byte[bytes.length];
		for(int i=0; i<bytes.length; i++){
			msg[i] = (byte)(Integer.parseInt(bytes[i], 16) & 0xFF);
		}
		RtuCommData rcd = protocolGDLA.parseGDLAFrame(msg);
		System.out.println(rcd);
	}

	/****************************************
	主题：nn.nn类型编码
	功能：填充根据相应的编辑规则进行编码
	返回：编码转换后的nn.nn类型的字符串
	******************************************/
	public static String encodeNN_NN(String value){
		// The integer part is padded to two characters by AddjustLength, and the fraction is
		// filled to two by zeroAppendString.
		String itemChar;
		String[] rule = value.split("\\.");
		// With no fractional part, the fraction becomes "00". Example: "5" gives the integer part
		// padded to two characters by AddjustLength plus "00", "0500", as "5.0" does.
		if( rule.length == 1){
			itemChar = StringUtil.AddjustLength(rule[0], 2, "0")+"00";
		}else{
			itemChar = StringUtil.AddjustLength(rule[0], 2, "0")+StringUtil.zeroAppendString(rule[1], 2);
		}

		
		return itemChar;
	}

	/****************************
	主题：解码nn.nn
	*****************************/
	public static DataItemValue decodeNN_NN(byte[] pByte, DataItemValue value, String itemName){
		
		// Printed in lower-case hex with %02x, so bytes 1,0 = 12 50 give "12.50". With fewer than
		// two bytes the value is returned unchanged; the 89XX callers check for two bytes before
		// calling.
		if(pByte.length >= 2){
			//pByte[1]为整数部分，pByte[0]为小数部分
			String tempStr = String.format("%02x.%02x", pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);	
			value.setStringValue(itemName+":"+tempStr);
			value.setItemName(itemName);
		}
		return value;
	}

}
