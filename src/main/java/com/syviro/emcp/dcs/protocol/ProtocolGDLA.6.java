package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emcp.dcs.common.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class ProtocolGDLA extends BaseProtocol {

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
			if (len < 20)
				return null;
			StringBuffer tempBuffer = new StringBuffer();
			String tt = String.format("%02X", pByte[0]);
			if ("01".equals(tt)) {
				tempBuffer.append("tt:'").append(tt).append("',");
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
				for (int i = 0; i < count * 2; i++) {
					items += String.format("%02X%02X", pByte[16 + i + 1], pByte[16 + i]);
					i++;
					if (i + 1 < count * 2)
						items += ",";
				}
				tempBuffer.append(items).append("'@").append(items);
				tempStr = tempBuffer.toString();
				value.setSimpleStringValue(tempStr);
				value.setStringValue(new StringBuilder("任务内容 :").append(tempStr).toString());
				value.setItemName("任务内容");
				valueLen = 16 + count * 2;
			}
			if ("02".equals(tt)) {
				if (len < 21 || len < 21 + pByte[20])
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
				String cl = String.format("%d", pByte[20]);
				tempBuffer.append("cl:'").append(cl).append("',");
				tempBuffer.append("ci:'");
				int count = pByte[20];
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

}
