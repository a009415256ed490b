package com.syviro.emcp.dcs.protocol;
import com.syviro.emc.common.dcs.AlrEventCommData;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.platform.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProtocolGDLA extends BaseProtocol
{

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
				// For example, wdi 0xC01F yields 0xC011 through 0xC017 in turn.
				char wTemp = (char) ((wdi & 0xFFF0) + i);
				byte[] tempByte = new byte[(data.length - len)];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = getItemValue_CXXX(wTemp, tempByte);
				// A sub-item that fails or is unknown is skipped without advancing len, so the
				// next sub-item is parsed from the same offset.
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
		String name = getDataTypeByDi(String.format("%04X", 0 + wdi)).getName();
		if ((wdi & 0xFFF) >= 0x1 && (wdi & 0xFFF) <= 0x2)
		{
			if (data.length < 4) return null; // 有问题
			// Bytes arrive low byte first and are printed high byte first. Data 78 56 34 12 gives
			// "12345678".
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
				// There are ten 5-byte groups, taken from the end of the 50 bytes backwards. The
				// first group is bytes 49..45, and each group is followed by ";".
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
				// This is the same layout as 0x5 with five groups over 25 bytes. The first group
				// is bytes 24..20.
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
			// The last byte received is placed after the decimal point. Data 00 01 02 03 gives
			// "030201.00".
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
			// There are two 6-byte timestamps, seconds first, with the year given as two BCD
			// digits after "20". The start time is bytes 0..5 and the end time is bytes 6..11.
			tempStr += String.format("发生:20%02X-%02X-%02X %02X:%02X:%02X", data[5], data[4], data[3], data[2], data[1], data[0]);
			tempStr += String.format("结束:20%02X-%02X-%02X %02X:%02X:%02X ", data[5 + 6], data[4 + 6], data[3 + 6], data[2 + 6], data[1 + 6], data[0 + 6]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 12;
		}
		else if ((wdi & 0xFFF) >= 0x3310 && (wdi & 0xFFF) <= 0x338)
		{
			if (data.length < 3) return null; // 有问题
			tempStr += String.format("%02X%02X%02X", data[2], data[1], data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			valueLen = 3;
		}

		// If no branch matched, valueLen stays 0. The item is still added, with an empty char and
		// byte value and no item name.
		value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
		value.setByteValue(data, 0, valueLen);
		list.add(value);

		return list;
	}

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
		int index = len;

		for (char wDI : diList)
		{
			// Each data identifier is written low byte first, so the count returned is two bytes
			// per entry.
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
		int len = from;
		Iterator<Map.Entry<Character, String>> it = para.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Character, String> m = it.next();
			Character wDI = m.getKey();
			// The identifier is written even when its value cannot be converted, so such entries
			// go out as a bare 2-byte identifier. The caller's buffer must hold every identifier
			// plus its converted value.
			buf[len++] = (byte) (wDI & 0xFF);
			buf[len++] = (byte) (wDI >> 8 & 0xFF);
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

	private int makeWriteHead(byte[] buf, int from, int tn, int aut, String pwd)
	{
		int len = from;
		buf[len++] = (byte) tn;
		buf[len++] = (byte) aut;

		// An empty password becomes "000000". An odd length gets a leading "0" so the string
		// converts to whole bytes. It is then adjusted to 6 characters, which is 3 bytes.
		if (StringUtil.isEmpty(pwd)) pwd = "000000";
		if (pwd.length() % 2 == 1) pwd = "0" + pwd;
		pwd = StringUtil.AddjustLength(pwd, 6, "A");
		byte[] passwords = ProtocolUtils.StringToHex(pwd);
		// If conversion yields fewer than 3 bytes, zeros are sent instead, so the header is always
		// 5 bytes: tn, aut and 3 password bytes.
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
		// The fixed overhead is 13 bytes: start byte, 4 address bytes, 2 MSTA/SEQ bytes, second
		// start byte, control code, 2 length bytes, checksum and end byte.
		byte[] buf = new byte[dataLen + 13];
		int len = 0;
		buf[len++] = (byte) 0x68;

		// 地址
		byte[] tempbytes = getAddrBytes(rtuAddr);
		// An address that cannot be converted to 4 bytes is sent as 99 99 99 99.
		if (tempbytes == null || tempbytes.length < 4)
		{
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
		}
		else
		{
			// The address bytes are reordered as 3, 2, 0, 1 for the frame.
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
		// The data length is written low byte first.
		buf[len++] = (byte) (dataLen % 256);// L
		buf[len++] = (byte) (dataLen / 256);// H
		System.arraycopy(data, 0, buf, len, dataLen);
		len = len + dataLen;

		// CS
		buf[len] = ProtocolUtils.CheckSum(buf, 0, len);
		len++;

		// 0X16
		buf[len] = (byte) 0x16;
		System.out.println(ProtocolUtils.getByteToHexString(buf, 0, buf.length, " "));
		return buf;
	}

	public byte[] makeFrameForAlert(byte fc, String rtuAddr, int dataLen, Date beginTime, String EvtType, int number)
	{
		// The caller sets the buffer size. It must be at least 22 bytes: 11 header bytes, 9 data
		// bytes, the checksum and the end byte.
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
		// A fixed length of 9 covers the count byte, the 2-byte event item and the 6 time bytes
		// written below.
		buf[len++] = (byte) 0x09;// L
		buf[len++] = (byte) 0x00;// H
		buf[len++] = (byte) (number & 0xFF);

		byte[] EvtItem = ProtocolUtils.StringToHex(EvtType);
		// EvtType must convert to at least two bytes.
		buf[len++] = EvtItem[0];
		buf[len++] = EvtItem[1];

		byte[] date = ProtocolUtils.getBCDDateByDate(beginTime);
		// Time bytes 5..1 are sent in reverse order, and the last position is filled with 0xFF
		// instead of date[0].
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
		if (from < 0 || from >= msg.length) return false;
		// The count is a signed byte, so any value of 0x80 or above is negative. In that case no
		// events are read and the method still returns true.
		int alrn = msg[from++];
		if (alrn > 0)
		{
			for (int i = 0; i < alrn; i++)
			{
				// Each event needs at least 8 bytes: point number, five BCD time bytes (year to
				// minute) and a 2-byte alarm code.
				if (from < 0 || from + 8 > msg.length) return false;
				AlrEventCommData alrEvent = new AlrEventCommData();
				alrEvent.setPn(String.valueOf(msg[from++]));

				String yy = (String.format("%02X", msg[from++]));
				String mm = (String.format("%02X", msg[from++]));
				String dd = (String.format("%02X", msg[from++]));
				String hh = (String.format("%02X", msg[from++]));
				String mi = (String.format("%02X", msg[from++]));
				alrEvent.setDatetime("20" + yy + "-" + mm + "-" + dd + " " + hh + ":" + mi);

				// The alarm code arrives low byte first and is stored high byte first as 4 hex
				// digits.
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
					v.setUnit(String.format("%04X", alertItem & 0xFFFF));

					// The next event starts after the total byte length of the items that were
					// parsed. A null entry adds nothing to the offset.
					index = index + v.getByteLen();
					alrEvent.addDataItem(v);
				}
				data.addAlrValue(alrEvent);
				from = index;
			}
			return true;
		}

		return true;

	}
}
