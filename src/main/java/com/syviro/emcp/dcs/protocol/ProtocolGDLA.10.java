package com.syviro.emcp.dcs.protocol;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emcp.dcs.common.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class ProtocolGDLA extends BaseProtocol {

	private List<DataItemValue> getItemValue_8EXX(char wdi, byte[] data) {
		System.out.println(String.format("wdi:%04X", (int) (wdi & 0xffff)));
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		// A low nibble below F means a single fixed-length item. F marks a block of consecutive
		// items, handled in the else branch.
		if ((wdi & 0x000f) < 0x000f) {
			// 8EX0定长处理
			DataItemValue value = new DataItemValue();
			value.setDi(wdi);
			value.setValid(true);
			value.setUnit("");
			String tempStr = "";
			int valueLen = 0;
			// The lookup key is the id as four upper-case hex digits, for example "8E11".
			String name = getDataTypeByDi(String.format("%04X", (int) (wdi & 0xffff))).getName();
			if ((wdi & 0x0FFF) >= 0x0E11 && (wdi & 0x0FFF) <= 0x0E23) {
				// 8E11~8E23
				if (data.length < 4) {
					// Returning null instead of a list tells the block loop to skip this sub-item.
					return null;
				}
				// The bytes arrive low byte first and are printed high byte first as hex digits,
				// with a point before the last byte. For example, 34 12 00 00 gives "000012.34".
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
				// are printed.
				tempStr = tempStr + ((data[3] & 0x80) == 0 ? "+" : "-");
				tempStr = tempStr + String.format("%02X%02X%02X%01X%01X", (data[3] & 0x7F), data[2],
						data[1], (data[0] & 0x80), (data[0] & 0x7F));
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
				// Three bytes here: a sign from the top bit of byte 2, then two digits before the
				// point and two after.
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
				// Bytes 6..2 are printed first, then a ';' and only the low nibble of byte 1
				// together with byte 0.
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
				// Byte 0 is split into nibbles so the point falls between them. For example, 12 45
				// gives "454.2"... that is, data[1]=45 and data[0]=12 give "451.2".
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
					// Six pairs, each printed from the highest pair down as "hi.lo;".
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
					// Three two-byte values, highest pair first, each followed by ';'.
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
					// The high nibble of each pair's upper byte goes before the point. For
					// example, upper byte 0x12 and lower byte 0x34 give "1.234;".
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
					// Three three-byte values, highest triple first, each followed by ';'.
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
					// There are 24 records of 16 bytes (24 * 16 = 384). Each record holds a 4-byte
					// time followed by six two-byte values.
					return null;
				}
				for (int i = 0; i < 24; i++) {
					// i * 16 is the start of record i. Within a record, offsets 0..3 are the time,
					// and 4..15 are the three voltages and then the three currents, each low byte
					// first.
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
			// valueLen stays 0 when no branch matched, so the raw hex and the byte value cover no
			// bytes. The item is still added with its id and valid flag set.
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
			// Only the first valueLen bytes belong to this item. The caller in the block branch
			// relies on this length to find the next sub-item.
			value.setByteValue(data, 0, valueLen);
			list.add(value);
		} else {
			int len = 0;
			int mini = 0;
			int maxi = 0;
			// Any other block id keeps mini = maxi = 0 and so decodes only sub-item 0.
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
			// Block items whose low nibble is F are split into sub-items mini..maxi of the same
			// family. Each call gets the bytes left after the sub-items already decoded, so the
			// order of sub-items must match their order in the data.
			for (int i = mini; i <= maxi; i++) {
				// Swaps the low nibble for the sub-item index. For example, 0x8E1F with i = 1
				// gives 0x8E11.
				char wTemp = (char) ((wdi & 0xFFF0) + i);
				byte[] tempByte = new byte[data.length - len];
				System.arraycopy(data, len, tempByte, 0, tempByte.length);
				List<DataItemValue> tempList = getItemValue_8EXX(wTemp, tempByte);
				// A sub-item that is too short (null) or unrecognised is skipped, and the offset
				// is not moved past it.
				if (tempList != null && tempList.size() == 1) {
					// Advances by the byte length recorded for the sub-item, which sets where the
					// next sub-item starts.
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
}
