package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.AlarmType;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.DataType;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 
 * 广电联协议 <br>
 */
public class ProtocolGDLA extends BaseProtocol {

	/**
	 * Recovery codes are the event code with 0x80 set in the low byte, for example 0101 and 0181.
	 * Events without a recovery code have only one entry.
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
	 * 
	 * 根据DI获取数据类型
	 * 
	 * @param di
	 * @return
	 */
	public static DataType getDataTypeByDi(String di) {
		for (int i = 0; i < HLUDATATYPE.length; i++) {
			// The match is case-insensitive, so "010a" finds "010A". di must not be null, and null
			// is returned when nothing matches.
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
		for (int i = 0; i < HLUALARMTYPE.length; i++) {
			// The lookup is linear and case-insensitive. It returns the first entry whose DI
			// matches, or null.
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
		// This is a fixed 1024-byte buffer. The head and the item data together must fit in it.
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
		// This is a fixed 100-byte buffer. It holds the head, 6 time bytes and the items.
		byte[] buf = new byte[100];
		int len = 0;
		len += makeWriteHead(buf, 0, tn, aut, pwd);

		// 下发时间（年月日时分）及有效分钟数，均为BCD码
		Calendar now = Calendar.getInstance();
		// Time fields are BCD. The year keeps only two digits, so 2024 gives 24, which is 0x24.
		// Calendar.MONTH starts at 0, hence the +1.
		buf[len++] = ProtocolUtils.HexToBCD((byte) (now.get(Calendar.YEAR) % 100));
		buf[len++] = ProtocolUtils.HexToBCD((byte) (now.get(Calendar.MONTH) + 1));
		buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.DAY_OF_MONTH));
		buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.HOUR_OF_DAY));
		buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.MINUTE));
		// Only the low byte of validMins is taken before BCD conversion.
		buf[len++] = ProtocolUtils.HexToBCD((byte) (validMins & 0x00FF));

		len += FillItemData(buf, len, para);
		return makeFrame((byte) 0x07, rtuAddr, buf, len);
	}

	/**
	 * 读任务数据
	 */
	public byte[] makeGDLAReadTaskFrame(String jn, String year, String mon, String day, String hour, String min, String num, String rtuAddr) {
		byte[] buf = new byte[100];
		int len = 0;
		// The point number and the count (byte 6) are raw binary. The date and time fields in
		// bytes 1 to 5 are BCD.
		buf[0] = (byte) (Integer.parseInt(jn) & 0x00FF);
		buf[1] = ProtocolUtils.HexToBCD((byte) (Integer.parseInt(year) & 0x00FF));
		buf[2] = ProtocolUtils.HexToBCD((byte) (Integer.parseInt(mon) & 0x00FF));
		buf[3] = ProtocolUtils.HexToBCD((byte) (Integer.parseInt(day) & 0x00FF));
		buf[4] = ProtocolUtils.HexToBCD((byte) (Integer.parseInt(hour) & 0x00FF));
		buf[5] = ProtocolUtils.HexToBCD((byte) (Integer.parseInt(min) & 0x00FF));
		buf[6] = (byte) (Integer.parseInt(num) & 0x00FF);
		// Byte 7 is always 0x01.
		buf[7] = 0x01;
		len += 8;
		return makeFrame((byte) 0x02, rtuAddr, buf, len);

	}

	/**
	 * 读数据命令---读继电器端报文
	 */
	public byte[] makeGDLAReadRelayFrame(String relayMsg, String pn, String t, String cc, String gf, String gl, String rtuAddr) {
		// An odd digit count gets a leading zero so the hex pairs line up. For example, "ABC"
		// becomes "0ABC", which gives 0x0A, 0xBC.
		String msg = relayMsg.replaceAll(" ", "");
		int msgLen = msg.length();
		if(msgLen%2==1){
			msg = "0"+msg;
			msgLen = msgLen+1;
		}
		// The buffer is at least 100 bytes and grows so it can hold the 7 header bytes plus every
		// message byte.
		byte[] buf = new byte[Math.max(100, 7 + msgLen / 2)];
		int len = 0;
		buf[0] = (byte) (Integer.parseInt(pn) & 0x00FF);
		buf[1] = (byte) (Integer.parseInt(t) & 0x00FF);
		buf[2] = ProtocolUtils.StringToHex(cc)[0];
		buf[3] = (byte) (Integer.parseInt(gf) & 0x00FF);
		// gf and gl are written low byte first. For example, 300 gives 0x2C then 0x01.
		buf[4] = (byte) ((Integer.parseInt(gf)/256) & 0x00FF);
		buf[5] = (byte) (Integer.parseInt(gl) & 0x00FF);
		buf[6] = (byte) ((Integer.parseInt(gl)/256) & 0x00FF);
		// If a pair is not hex, the rest of the bytes stay 0, but len below still counts the full
		// message length.
		try{
			for (int i=0;i < msgLen;i=i+2){
				String temp = msg.substring(i, i+2);
				buf[7+i/2] =(byte) (Integer.parseInt(temp, 16) & 0x00FF);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		len = 7+msgLen/2;
		return makeFrame((byte) 0x00, rtuAddr, buf, len);
	}
	
	/**
	 * 读数据命令
	 */
	public byte[] makeGDLAReadFrame(List<Character> diList, List<Integer> pnList, String rtuAddr) {
		byte[] buf = new byte[100];
		int len = 0;
		// Every point is written at offset 0 of the area. The fixed 8-byte size is then added to
		// len, so the data items start at offset 8.
		for (int pn : pnList) {
			SetReadPoint(buf, len, pn);
		}
		len += 8;
		len += FillItem(buf, len, diList);
		return makeFrame((byte) 0x01, rtuAddr, buf, len);
	}

	public RtuCommData parseGDLAFrame(byte[] msg) {
		// Byte 8 (the control byte) is read below, so any frame shorter than 9 bytes is rejected
		// with null.
		if (msg == null || msg.length < 9) {
			return null;
		}
		RtuCommData data = new RtuCommData();

		data.setMessage(ProtocolUtils.getByteToHexString(msg, 0, msg.length, " "));

		// 设置地址域
		String tempstr = "";
		// The address is 8 hex digits built from bytes 1, 2, 4, 3, in that order: bytes 3 and 4
		// are swapped. For example, bytes 12 34 56 78 give "12347856".
		tempstr = String.format("%02X%02X%02X%02X", msg[1], msg[2], msg[4], msg[3]);
		data.setRtuAddr(tempstr);

		// 判断正常
		boolean error = (msg[8] & 0x40) != 0;
		data.setDataError(error);
		int fc = msg[8] & 0x1F;
		// When a body parser fails, the whole result becomes null. Codes 18, 19 and 25 return only
		// the message text and address, and unknown codes return null.
		if (error == false) {
			switch (fc) {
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
			// Error replies are never body-parsed, and data is returned for every function code
			// with only the message, address and error flag set.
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

	private boolean parseRelayData(byte[] msg, int from, RtuCommData data) {
		if (msg.length < from + 4) {
			return false;
		}
		// The length is little-endian: byte from+1 is low and from+2 is high. For example, 0x10
		// then 0x02 gives 0x0210 = 528.
		int datalen = Integer.parseInt(String.format("%02X%02X", msg[from+2], msg[from+1]),16);
		// Requiring datalen >= 1 keeps datalen - 1 from going negative. The payload is the datalen
		// - 1 bytes starting at from+4.
		if (datalen < 1 || msg.length < datalen + from + 3) {
			return false;
		}
		DataItemValue value = new DataItemValue();
		value.setValid(true);
		value.setUnit("");
		value.setByteValue(msg, from + 4, datalen - 1);
		value.setStringValue(ProtocolUtils.getByteToHexString(msg, from+4, datalen - 1, " "));		
		// Relay payloads are always stored under point 0.
		data.addPnValue(0, value);
		
		return true;
	}

}
