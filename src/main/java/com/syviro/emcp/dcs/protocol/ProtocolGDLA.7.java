package com.syviro.emcp.dcs.protocol;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.platform.common.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the 85XX, 86XX and 87XX data items from a frame data body into DataItemValue lists; each
 * parser returns null when the body is shorter than the item it was asked for.
 */
public class ProtocolGDLA extends BaseProtocol {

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
		// A low nibble of 0xF asks for the whole group, which is walked in the else branch by
		// calling this method again for each sub-item.
		if ((wdi & 0xf) < 15) {
			switch(wdi) {
				case 0x8500:
					if (data.length < 1) {
						return null;
					}
					tempStr = String.format("%d", data[0]);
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
					// Bit i of the 32 bytes is read least significant bit first, so byte 0 bit 0
					// is entry 1 and byte 31 bit 7 is entry 256.
					for (int i = 0; i < 256; i++) {
						int pos = (int)Math.floor(i / 8.0);
						tempStr += ((data[pos] & (1 << (i % 8))) == 0) ? "无效," : "有效,";
						ss += ((data[pos] & (1 << (i % 8))) == 0) ? "0" : "1";
					}
					value.setSimpleStringValue(ss);
					// This second call replaces the "0"/"1" string set just above with the text
					// list.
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
						
						// The 19 bytes are printed from the last byte to the first, so the simple
						// string begins with the measuring point held in data[18].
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
						// i also drops once inside the format call, so each pass reads one
						// operator and one measuring point: operators come from 15, 13, 11, 9, 7,
						// 5, 3 and points from 14, 12, 10, 8, 6, 4, 2.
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
			// A wdi that matches no case leaves valueLen at 0, so an empty value is still added to
			// the list.
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data,
					valueLen, ""));
			value.setByteValue(data, 0, valueLen);
			list.add(value);
		} else {
			// 截取databody
			int len = 0;
			char wTemp = 0x8500;
			// Each sub-item is given a fresh copy of the bytes not yet used, so every parse starts
			// reading at index 0.
			byte[] tempByte = new byte[data.length-len];
			System.arraycopy(data, len, tempByte, 0, tempByte.length);
			List<DataItemValue> tempList = getItemValue_85XX(wTemp, tempByte);
			if (tempList != null && tempList.size() == 1) {
				len += tempList.get(0).getByteLen();
				list.add(tempList.get(0));
				// The first byte is the item count; the simple string was formatted from a signed
				// byte, so a byte above 0x7F gives a negative count and the loop runs no times.
				int count = Integer.parseInt(tempList.get(0).getSimpleStringValue());
				for (int i = 1; i <= count; i++) {
					// Item i is read as wdi high byte plus i, so items follow one another in the
					// body in order from 1 to count.
					wTemp = (char) ((wdi & 0xFF00) + i); 
					tempByte = new byte[data.length-len]; // 重值, 防止有缓存
					System.arraycopy(data, len, tempByte, 0, tempByte.length);
					tempList = getItemValue_85XX(wTemp, tempByte);
					if (tempList != null && tempList.size() == 1) {
						len += tempList.get(0).getByteLen();
						list.add(tempList.get(0));
					}
				}
				// The 32-byte status bitmap comes after the last item.
				wTemp = (char) 0x85fe;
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
						// Unlike 85FE, a set bit is saved as its 1-based number, for example bit 3
						// of byte 0 gives "4;".
						ss += ((data[pos] & (1 << (i % 8))) == 0) ? "0;" : (i + 1) + ";";
					}
					value.setSimpleStringValue(ss); //用于保存
					value.setStringValue("差动规则状态标记:" + tempStr);//显示
					value.setItemName("差动规则状态标记");
					valueLen = 32;
					break;
				default:
					// 86 xx
					if ((wdi & 0xFF0F) == 0x8600) {
						if (data.length < 1) {
							return null;
						}
						tempStr = String.format("%d", data[0]);
						value.setSimpleStringValue(tempStr);
						value.setStringValue("差动规则数量:" + tempStr);
						value.setItemName("差动规则数量");
						valueLen = 1;
					} else if ((wdi & 0xFF00) == 0x8600) {
						// 差动规则: 数据项、比较测量点号、被比较测量点号、报警最小绝对差值、报警阀值、恢复阀值
						if (data.length < 11) {
							return null;
						}
						// The layout puts the data item first, then the two measuring points, then
						// three values in BCD. Two bytes are shown as "xx.xx" and the first value
						// has one more integer byte, for example bytes 12 34 56 become "1234.56".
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

						// The format always yields six fields separated by ";", so indexes 0 to 5
						// are always present.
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
					tempList = getItemValue_86XX(wTemp, tempByte);
					if (tempList != null && tempList.size() == 1) {
						len += tempList.get(0).getByteLen();
						list.add(tempList.get(0));
					}
				}
				wTemp = (char) 0x86fe;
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
        int valueLen = 0;
		// 87 xx
		if ((wdi & 0xFF0F) == 0x8700) {
			if (data.length < 1) {
				return null;
			}
			tempStr = String.format("%d", data[0]);
			if (NumberUtil.isNumber(tempStr)) {
				// Baud rate is held as a multiple of 300, so the value 32 gives 9600.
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
			tempStr = String.format("%01d", data[0]);
			value.setSimpleStringValue(tempStr);
			// A value outside 0 to 2 leaves the display string unset, though the simple string is
			// still saved.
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
			// 低4位为参数项(0~4), 次低4位为序号(0~15), 每个参数项从数据起始处重新解析
			for (int j = 0; j < 5; j++) {
				// j picks the parameter, 0 to 4, in the low nibble and i picks the port number, 0
				// to 15, in the second nibble; for example j=2, i=3 gives 0x8732.
				char tWdi = (char) ((wdi & 0xFFF0) + j);
				// len goes back to 0 for each parameter, so all 16 ports of a parameter are read
				// starting at the front of the body.
				int len = 0;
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
			// The combined request returns right after the loop so that no empty value for 870F
			// itself is added.
			return list;
		}
		value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen,
				""));
		value.setByteValue(data, 0, valueLen);
		list.add(value);
    	return list;
    }

}
