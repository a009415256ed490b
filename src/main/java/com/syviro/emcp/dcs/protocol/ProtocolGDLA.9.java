package com.syviro.emcp.dcs.protocol;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emcp.dcs.common.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Decoder for parameter data items in the 89XX group; each decoded item becomes a DataItemValue.
 */
public class ProtocolGDLA extends BaseProtocol {

	/**
	 * Decodes a data item of the 89XX family. Group items (0x89X F, 0x89FF)
	 * are split into their sub-items; returns null when pByte is too short.
	 * 
	 * @param wDI
	 * @param pByte
	 * @return
	 */
	private List<DataItemValue> getItemValue_89XX(char wDI, byte[] pByte) {
		// Prints the item code as four hex digits on every call, including each recursive call
		// made for a group item.
		System.out.println(String.format("wdi:%04X",wDI & 0xFFFF));

		List<DataItemValue> list = new ArrayList<DataItemValue>();
		DataItemValue value = new DataItemValue();
		value.setDi(wDI);
		value.setValid(true);
		value.setUnit("");
		String tempStr = "";
		int valueLen = 0;
		// Each single-item case checks the minimum byte count and returns null if pByte is short,
		// so a group caller can skip that item.
		switch (wDI) {
		case 0x8900:// 测量点有效标志
			if (pByte.length < 1)
				return null;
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
			// The byte counts units of 300 baud, so 0x20 (32) gives 9600.
			value.setStringValue("测量点的波特率:" + (pByte[0] * 300));
			valueLen = 1;
			value.setItemName("测量点的波特率");
			break;
		case 0x890F:
		case 0x891F:
		case 0x892F:
		case 0x893F:
			int len = 0;
			int mini = 0, maxi = 0;
			// Sets the sub-item range for each group: 0x890F covers 0x8900..05, 0x891F covers
			// 0x8910..16, 0x892F covers 0x8921..2E, and 0x893F covers 0x8930..34.
			if ((wDI & 0xFFFF) == 0x890F)
				maxi = 5;
			else if ((wDI & 0xFFFF) == 0x891F)
				maxi = 6;
			else if ((wDI & 0xFFFF) == 0x892F) {
				// The 0x892F range starts at 1, so 0x8920 is never requested.
				mini = 1;
				maxi = 14;
			} else if ((wDI & 0xFFFF) == 0x893F)
				maxi = 4;
			// Sub-items are laid out back to back, and len is the offset where the next one
			// starts.
			for (int i = mini; i <= maxi; i++) {
				// Keeps the group's upper three hex digits and adds i, so group 0x892F with i = 3
				// gives 0x8923.
				char wTemp = (char) ((wDI & 0xFFF0) + i);
				if ((wDI & 0xFFFF) == 0x892C) {
					continue;
				} else if ((wDI & 0xFFFF) == 0x892D) {
					continue;
				}
				// Passes only the unread tail, so each sub-decoder finds its own item at index 0.
				byte[] tempByte = new byte[pByte.length - len];
				System.arraycopy(pByte, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = getItemValue_89XX(wTemp,
						tempByte);
				// Only a single-entry result moves the offset forward. A null result, meaning too
				// few bytes remain, is skipped and the offset stays where it was.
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
			// The high byte comes first and each byte is printed as two hex digits, so bytes
			// {0x25, 0x01} read "01.25".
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
			// Three digits before the point and one after. Bytes {0x35, 0x02} read "023.5".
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
			// One byte gives two fractional digits, so 0x85 reads "0.85".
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
			// For the decodeNN_NN cases valueLen stays 0, and the final char and byte value below
			// are built with that length.
			value = decodeNN_NN(pByte, value, "负荷过载恢复的相对额定值比例");
			break;
		case 0x892B:// 负荷过载相对额定值比例
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "负荷过载相对额定值比例");
			break;
		case 0x892C:// 零相电流报警阀值
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "零相电流报警阀值");
			break;
		case 0x892E:// 电流过负荷恢复的相对额定值比例
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "电流过负荷恢复的相对额定值比例");
			break;
		case 0x8930:
			if (pByte.length < 1)
				return null;
			tempStr = String.format("%X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			// Any byte other than 0 to 2 leaves tempStr empty, so the text shows only the label.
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
			// Each byte becomes one char with the same code, 0 to 255. For example, 0x31 becomes
			// '1'.
			String hexString = parseByteToHexString(pByte, 8);
			char[] charArray = new char[8];
			for (int i = 0; i < 8; i++) {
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
			break;
		case 0x8941:
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "判断过压恢复相对额定电压的比例");
			break;
		case 0x8942:
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "欠压相对额电压比例");
			break;
		case 0x8943:
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "判断欠压恢复相对额电压比");
			break;
		case 0x8950:// 终端无功电量统计标志
			if (pByte.length < 1)
				return null;
			String ss = "";
			// Reads bits 0 through 7 of byte 0, lowest first; pos is always 0 because i stays
			// below 8. For example, 0x05 gives "1;0;1;0;0;0;0;0;".
			for (int i = 0; i < 8; i++) {
				int pos = (int)Math.floor(i/8.0d);
				// tempStr is still empty at this point, so the text list starts fresh.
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
			break;
		case 0x8952:// 电流畸变比例
			if (pByte.length < 2)
				return null;
			value = decodeNN_NN(pByte, value, "电流畸变比例");
			break;
		case 0x89FF:// 全部测量点参数组
			// len is reused from the group case above and reset here, because this branch measures
			// its own offsets.
			len = 0;
			// The full set is the four groups in a fixed order. That order is the byte layout, so
			// reordering the array would shift every later item.
			char[] wdiArray = { 0x890F, 0x891F, 0x892F, 0x893F };
			for (int i = 0; i < wdiArray.length; i++) {
				char wTemp = wdiArray[i];
				byte[] tempByte = new byte[pByte.length - len];
				System.arraycopy(pByte, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = getItemValue_89XX(wTemp,
						tempByte);
				// A null group is skipped without consuming any bytes. Otherwise the offset moves
				// by the byte lengths of all the sub-items returned.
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
		// Only single items reach this point; both group branches return earlier. Codes without a
		// matching case also reach it, still with valueLen 0 and no name set.
		value.setCharValue(ProtocolUtils.getByteToHexStringDesc(pByte,
				valueLen, ""));
		value.setByteValue(pByte, 0, valueLen);
		list.add(value);
		return list;
	}

}
