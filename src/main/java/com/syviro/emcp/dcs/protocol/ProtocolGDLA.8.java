package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emcp.dcs.common.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class ProtocolGDLA extends BaseProtocol {

	/**
	 * Decodes a terminal data item of the 88XX range into a list of item values.
	 * 0x880F decodes the items 0x8800 to 0x880A one after another.
	 */
	private List<DataItemValue> getItemValue_88XX(char wdi, byte[] data) {
		System.out.println(String.format("wdi:%04X", (int) (wdi & 0xFFFF)));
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
			for (int i = 0; i < 16; i++) {
				// Bit i is read from byte i/8, least significant bit first; a cleared bit selects
				// the first wording of each pair. Bit 7 and bit 15 have no label but still appear
				// in the bit string.
				boolean fa = (data[i / 8] & (0x01 << (i % 8))) == 0;
				switch (i) {
				case 0: // 计量柜 门开,门闭
					tempStr += "计量柜 " + (fa ? "门开," : "门闭,");
					break;
				case 1: // 端子盖 门开,门闭
					tempStr += "端子盖 " + (fa ? "门开," : "门闭,");
					break;
				case 2: // 本体 门开,门闭
					tempStr += "本体 " + (fa ? "门开," : "门闭,");
					break;
				case 3: // 第一轮开关 分,合
					tempStr += "第一轮开关 " + (fa ? "分," : "合,");
					break;
				case 4: // 第二轮开关 分,合
					tempStr += "第二轮开关 " + (fa ? "分," : "合,");
					break;
				case 5: // 第三轮开关 分,合
					tempStr += "第三轮开关 " + (fa ? "分," : "合,");
					break;
				case 6: // 第四轮开关 分,合
					tempStr += "第四轮开关 " + (fa ? "分," : "合,");
					break;
				case 8: // 电控 解除,投入
					tempStr += "电控 " + (fa ? "解除," : "投入,");
					break;
				case 9: // 功控 解除,投入
					tempStr += "功控 " + (fa ? "解除," : "投入,");
					break;
				case 10: // 遥控 解除,投入
					tempStr += "遥控 " + (fa ? "解除," : "投入,");
					break;
				case 11: // 第一轮开关 分,合
					tempStr += "第一轮开关 " + (fa ? "分," : "合,");
					break;
				case 12: // 第二轮开关 分,合
					tempStr += "第二轮开关 " + (fa ? "分," : "合,");
					break;
				case 13: // 第三轮开关 分,合
					tempStr += "第三轮开关 " + (fa ? "分," : "合,");
					break;
				case 14: // 第四轮开关 分,合
					tempStr += "第四轮开关 " + (fa ? "分," : "合,");
					break;
				}
				// Bit string in the same order as the loop, 16 characters, e.g. data {0x01, 0x00}
				// gives "1000000000000000".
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
			// BCD voltage with one decimal, high byte first: data {0x05, 0x22} gives "220.5".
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
			for (int i = 0; i < 16; i++) {
				boolean fa = (data[i / 8] & (0x01 << (i % 8))) == 0;
				switch (i) {
				case 0: // 01#自动任务 不支持,支持
					tempStr += "01#自动任务 " + (fa ? "不支持," : "支持,");
					break;
				case 1: // 02#自动任务 不支持,支持
					tempStr += "02#自动任务 " + (fa ? "不支持," : "支持,");
					break;
				case 2: // 03#自动任务 不支持,支持
					tempStr += "03#自动任务 " + (fa ? "不支持," : "支持,");
					break;
				case 3: // 04#自动任务 不支持,支持
					tempStr += "04#自动任务 " + (fa ? "不支持," : "支持,");
					break;
				case 4: // 分时段功率控制 不支持,支持
					tempStr += "分时段功率控制 " + (fa ? "不支持," : "支持,");
					break;
				case 5: // 电量控制 不支持,支持
					tempStr += "电量控制 " + (fa ? "不支持," : "支持,");
					break;
				case 6: // 电压质量统计 不支持,支持
					tempStr += "电压质量统计 " + (fa ? "不支持," : "支持,");
					break;
				case 7: // 过负荷统计 不支持,支持
					tempStr += "过负荷统计 " + (fa ? "不支持," : "支持,");
					break;
				case 8: // 计算量 不支持,支持
					tempStr += "计算量 " + (fa ? "不支持," : "支持,");
					break;
				case 9: // 差动 不支持,支持
					tempStr += "差动 " + (fa ? "不支持," : "支持,");
					break;
				}
				// Bits 10 to 15 have no label here but are still included in the bit string.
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
			// Decimal formatting of the signed byte; only 0 and 1 map to words, any other value is
			// left as its two-digit number.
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
			// Eight bytes printed high byte first as groups with dashes, with bytes 4 and 2 split
			// into nibbles across the dash boundaries.
			tempStr = String.format("%02X%02X-%02X%01X-%01X%02X-%02X%02X", data[7], data[6], data[5], (data[4] & 0xF0) >> 4, data[4] & 0x0F, data[3],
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
		// Composite item: decodes sub-items 0x8800 to 0x880A in order, each from the bytes left
		// after the previous ones. Offsets advance only by the byte length of a decoded sub-item,
		// so a sub-item that returns null is skipped without consuming bytes and the next one
		// reads from the same offset.
		case 0x880f:
			int len = 0;
			int maxi = 10;
			// The bound is inclusive, so i runs 0 to 10 and covers eleven sub-items, 0x8800
			// through 0x880A.
			for (int i = 0; i <= maxi; i++) {
				// Keeps the high three hex digits of wdi and replaces the low digit with i, e.g.
				// 0x880F with i=3 gives 0x8803.
				char wTemp = (char) ((wdi & 0xFFF0) + i);
				// If len ever exceeded data.length this size would be negative and throw; len only
				// grows by lengths of sub-items that passed their own length checks.
				byte[] tempByte = new byte[data.length - len];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = getItemValue_88XX(wTemp, tempByte);
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
			// Returns the accumulated list directly, bypassing the shared tail, so the composite
			// itself gets no entry of its own.
			return list;
		case 0x881d:
			if (data.length < 16) {
				return null;
			}
			for (int i = 0; i < 4; i++) {
				// Each 4-byte address is printed in received order, unlike 0x881E which reverses
				// the bytes.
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
				// Each 4-byte address is printed with bytes reversed; all-zero and all-0xFF
				// entries are treated as empty slots and left out, though all 20 bytes are still
				// consumed.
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
			// Printed as hex digits although the text labels it seconds.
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
		// For an item code not matched above, valueLen stays 0 and the entry keeps the empty name
		// and values set at the top.
		dataItemValue.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
		dataItemValue.setByteValue(data, 0, valueLen);
		list.add(dataItemValue);
		return list;
	}
}
