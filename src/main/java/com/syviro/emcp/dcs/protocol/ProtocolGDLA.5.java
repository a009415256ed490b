package com.syviro.emcp.dcs.protocol;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.platform.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ProtocolGDLA extends BaseProtocol {

	/**
	 * Decodes one 0x80xx parameter item, or a group item that expands into its sub-items, from
	 * pByte, which starts at the item's first byte. The result is a one-element list for a single
	 * item. For a group it is one element per sub-item that decoded. The result is null when pByte
	 * is too short for the item or wDI is not handled.
	 */
	private List<DataItemValue> getItemValue_80XX(char wDI, byte[] pByte) {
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
			// Byte 8 is the channel type. Only the value 0xFF on that byte marks the whole item
			// invalid.
			if (pByte[8] == (byte) 0xFF) {// 无效数据
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				// Channel values outside 1..9 leave tempStr empty, so the text reads " 地址:"
				// followed by the address part.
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
					tempStr = parseByteToHexString(pByte, 8);
				}
				value.setStringValue(value.getStringValue() + tempStr);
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
			// pByte holds signed bytes, so comparing against the int 255 is never true and this
			// branch is never taken. Any byte pattern is decoded as data.
			if (pByte[7] == 255 || pByte[6] == 255
					|| pByte[5] == 255 || pByte[4] == 255
					|| pByte[3] == 255 || pByte[2] == 255
					|| pByte[1] == 255 || pByte[0] == 255) {// 无效数据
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
		case (char) 0x8015:// APN
			if (pByte.length < 16) {
				return null;
			}
			// Characters are stored reversed, so reading from the last index back rebuilds the
			// text. Padding bytes 0xAA and 0x00 are dropped anywhere in the field, not just at the
			// ends.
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
		case (char) 0x8016:
		case (char) 0x8017:
			if (pByte.length < 2) {
				return null;
			}
			// Same signed-byte comparison as above: 255 never equals a byte value.
			if (255 == pByte[0] || 255 == pByte[1]) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				if (wDI == 0x8016) {
					value.setItemName("区县编码");
					tempStr = String.format("%02X%02X", pByte[0], pByte[1]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue("区县编码:" + tempStr);
				} else {
					value.setItemName("终端地址");
					// The terminal address is printed high byte first (pByte[1] then pByte[0]).
					// The county code keeps wire order.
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

			tempStr = String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("心跳间隔:" + tempStr + "分钟");
			value.setItemName("心跳间隔");
			valueLen = 1;
			break;
		case (char) 0x8019:// CDMA鉴权用户名
		case (char) 0x801A:// CDMA鉴权密码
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
		case (char) 0x801B:// 掉线重播间隔
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("掉线重播间隔:" + tempStr + "分钟");
			value.setItemName("掉线重播间隔");
			valueLen = 1;
			break;
		case (char) 0x801C:// TCP/UDP标识
			if (pByte.length < 1) {
				return null;
			}
			tempStr = String.format("%d", pByte[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue("TCP/UDP标识:" + tempStr);
			value.setItemName("TCP/UDP标识");
			valueLen = 1;
			break;
		case (char) 0x801F:
		case (char) 0x802F:
		case (char) 0x803F:
		case (char) 0x804F:
		case (char) 0x805F:
		case (char) 0x806F:
		case (char) 0x807F:
		case (char) 0x808F:
		case (char) 0x809F:
		{
			// 组合数据项：依次解析本组的各子数据项，每项从上一项之后的字节开始
			int len = 0;
			int mini = 0;
			int maxi = 0;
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

			// The range is inclusive, so 0x801F walks sub-items 0x8010 through 0x801C (13 items)
			// and 0x802F walks 0x8020 through 0x8023. Sub-IDs with no case return null and are
			// skipped without advancing len.
			for (int i = mini; i <= maxi; i++) {
				char wTemp = (char) ((wDI & 0xfff0) + i);
				// Each sub-item gets a copy of the remaining bytes, starting right after the
				// previous decoded sub-item. With len=9 after 0x8010, for example, 0x8011 reads
				// from pByte[9].
				byte[] tempByte = new byte[pByte.length - len];
				System.arraycopy(pByte, len, tempByte, 0, tempByte.length);

				List<DataItemValue> tempList = getItemValue_80XX(wTemp,
						tempByte);
				// A sub-item that fails (too short, or an unknown ID) adds nothing to len, so the
				// next sub-item is read from the same offset. The offset comes from getByteLen, so
				// it depends on valueLen set by each case.
				if (tempList != null && tempList.size() == 1) {
					len += tempList.get(0).getByteLen();
					list.add(tempList.get(0));
				}
			}
			// Group items return here and never reach the charValue/byteValue step at the end of
			// the method. Only the sub-items carry raw bytes.
			return list;
		}
		case (char) 0x8020:
		case (char) 0x8021:
		case (char) 0x8022:
			// 终端密码
			if (pByte.length < 3) {
				return null;
			}
			// The password is kept raw in the simple value, but the display string always masks
			// it.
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
		case (char) 0x8025: {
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
			// An all-zero IP means "obtain automatically", and no further fields are parsed.
			// valueLen is still forced to 24 below.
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
				// Proxy modes 1..3 are followed by the proxy address. Any other value ends parsing
				// after 13 bytes.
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
					// Values other than 0 or 1 add no text but still go on to parse username and
					// password.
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
						// The >= also reserves at least one byte for the password length that
						// follows.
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
						// The check requires the password plus 2 trailing bytes, which are skipped
						// without being decoded.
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
			// The item always consumes at least 24 bytes, even when parsing stopped early. Longer
			// items consume exactly what was parsed.
			if (index < 24) {
				index = 24;
			}
			valueLen = index;
			break;
		}
		case (char) 0x8030:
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
				// Fields are BCD, read with year in byte 5 and seconds in byte 0. %02X prints the
				// digits directly, so 0x24 shows as "24".
				tempStr = String.format("20%02X-%02X-%02X %02X:%02X:%02X",
						pByte[5], pByte[4], pByte[3], pByte[2], pByte[1],
						pByte[0]);
				value.setSimpleStringValue(tempStr);
				value.setStringValue("终端时间:" + tempStr);
			}
			value.setItemName("终端时间");
			valueLen = 6;
			break;
		case (char) 0x8031:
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
		case (char) 0x8032:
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
			value.setSimpleStringValue(String.format("%02X", pByte[0]));
			value.setItemName("终端电源接线方式");
			valueLen = 1;
			break;
		case (char) 0x8033: {
			// 告警屏蔽字：位为0的告警码被列出
			if (pByte.length < 16) {
				return null;
			}
			StringBuffer s = new StringBuffer();
			for (int i = 0; i < 16; i++) {
				for (int j = 0; j < 8; j++) {
					// A cleared bit adds an alarm code "01" plus its 1-based bit number, LSB
					// first. Byte 1, bit 2 gives code 010B.
					int stat = (pByte[i] & (1 << j)) >> j;
					if (stat == 0) {
						// The & 0xff is only a safeguard: 16*8 = 128 is the largest bit number, so
						// it never wraps.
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
			for (int i = 0; i < 8; i++) {
				// Bit 0 is reported first, so ss reads LSB-first, unlike 0x8042, which reads
				// MSB-first.
				tempStr += (pByte[0] & (1 << i)) == 0 ? "常开," : "常闭,";
				ss += (pByte[0] & (1 << i)) == 0 ? "0" : "1";
			}

			value.setSimpleStringValue(ss);
			value.setStringValue("开关接点信号量输入类型:" + tempStr);
			value.setItemName("开关接点信号量输入类型");
			valueLen = 1;
			break;
		}

		case (char) 0x8034:
		case (char) 0x8035:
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
		case (char) 0x8036:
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
		case (char) 0x8038:
			// 缺相断相报警阀值
			if (pByte.length < 3) {
				return null;
			}
			if (pByte[0] == (byte) 0xFF || pByte[1] == (byte) 0xFF
					|| pByte[2] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				// The simple value reorders bytes as 2,0,1 to match the labelled order: start
				// voltage, recovery voltage, start current.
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
		case (char) 0x8039:
			// 月结算时间
			if (pByte.length < 2) {
				return null;
			}
			if (pByte[0] == (byte) 0xFF || pByte[1] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				tempStr = String.format("%02X%02X", pByte[1], pByte[0]);
				value.setSimpleStringValue(tempStr);
				tempStr = String.format("月结算时间:%02X日%02X时", pByte[1],
						pByte[0]);
				value.setStringValue(tempStr);
			}
			value.setItemName("月结算时间");
			valueLen = 2;
			break;
		case (char) 0x8040:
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

		case (char) 0x8041:
			// 月电量控、购电量控
			if (pByte.length < 1) {
				return null;
			}
			if (pByte[0] == (byte) 0xFF) {
				value.setValid(false);
				value.setStringValue("无效数据");
			} else {
				tempStr = String.format("%02X", pByte[0]);
				// The two hex digits are split by ';'. High nibble = monthly energy control, low
				// nibble = purchase control. 0x10 gives "1;0".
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
		case (char) 0x8042:
			// 各轮次跳闸
			if (pByte.length < 1) {
				return null;
			}

			{
				String ss = "";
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

		case (char) 0x8043:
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
		case (char) 0x8044:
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
		case (char) 0x8045:// 超过设定值跳闸的过负荷持续时间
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
		case (char) 0x8046:// 超过设定值跳闸的过负荷恢复持续时间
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
		case (char) 0x8047:// 拉闸命令告警延时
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
		case (char) 0x8048:// 功率累加标志
		case (char) 0x8049:// 电量加标志
			if (pByte.length < 9) {
				return null;
			}
			for (int i = 0; i < 8; i++) {
				// Bit 7 of byte 8 is the sign of flag byte 0, bit 6 of byte 1, and so on. Each
				// entry is prepended, so the output lists byte 7 first. The leading ';' is
				// stripped after the loop.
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
		case (char) 0x804a: {
			// 功率定值浮动系数
			if (pByte.length < 1) {
				return null;
			}

			// Bit 7 is the sign flag and bits 0..6 are the magnitude, printed in decimal. 0x85
			// gives "01;05".
			tempStr = String.format("%02d;%02d", (pByte[0] & 0x80) >> 7, pByte[0] & 0x7F);

			String name1 = "功率定值浮动系数";

			value.setSimpleStringValue(tempStr);
			value.setStringValue(name1 + ":" + tempStr);
			value.setItemName(name1);
			valueLen = 1;
			break;
		}
		case (char) 0x804b: {
			// 月电控定值浮动系数
			if (pByte.length < 1) {
				return null;
			}

			tempStr = (pByte[0] & 0x80) == 0 ? "0" : "1";
			tempStr += ";";
			tempStr += String.format("%02d", pByte[0] & 0x7F);

			String name1 = "";
			// This case is reached only for 0x804B, so the first branch never runs.
			if (wDI == 0x804a) {
				name1 = "功率定值浮动系数";
			} else {
				name1 = "月电控定值浮动系数";
			}

			value.setSimpleStringValue(tempStr);
			value.setStringValue(name1 + ":" + tempStr);
			value.setItemName(name1);
			// The consumed length is 9 although only byte 0 is decoded. This sets the offset for
			// the next item in the 0x804F group.
			valueLen = 9;
			break;
		}

		case (char) 0x804c:
			// 临时限电控标示
			if (pByte.length < 4) {
				return null;
			}

			// Byte 3 is either zero or non-zero, reported as 0/1. Byte 2 splits into a flag bit
			// and a 7-bit decimal value. Bytes 1 and 0 are printed in hex.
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
		case (char) 0x804d:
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
		case (char) 0x804e:
			// 最低负荷
			if (pByte.length < 4) {
				return null;
			}
			// Four BCD bytes with two implied decimals: 00 12 34 56 in order 3..0 gives
			// "001234.56".
			tempStr = String.format("%02X%02X%02X.%02X", pByte[3], pByte[2],
					pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "最低负荷:" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("最低负荷");
			valueLen = 4;
			break;
		case (char) 0x8050:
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
		case (char) 0x8051:
		case (char) 0x8052:
		case (char) 0x8053:
		case (char) 0x8054:
		case (char) 0x8055:
		case (char) 0x8056:
		case (char) 0x8057:
		case (char) 0x8058:
		case (char) 0x8071:
		case (char) 0x8072:
		case (char) 0x8073:
		case (char) 0x8074:
		case (char) 0x8075:
		case (char) 0x8076:
		case (char) 0x8077:
		case (char) 0x8078:
		case (char) 0x8081:
		case (char) 0x8082:
		case (char) 0x8083:
		case (char) 0x8084:
		case (char) 0x8085:
		case (char) 0x8086:
		case (char) 0x8087:
		case (char) 0x8088:
		case (char) 0x8091:
		case (char) 0x8092:
		case (char) 0x8093:
		case (char) 0x8094:
		case (char) 0x8095:
		case (char) 0x8096:
		case (char) 0x8097:
		case (char) 0x8098:
			// 功率控制时段
			if (pByte.length < 7) {
				return null;
			}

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
		case (char) 0x8059:
		case (char) 0x8079:
		case (char) 0x8089:
		case (char) 0x8099:
			// 功控执行时间
			if (pByte.length < 9) {
				return null;
			}

			tempStr = String.format("%02X%02X", pByte[8], pByte[7]);
			tempStr += ";";
			tempStr += String.format("%02X%02X", pByte[6], pByte[5]);
			String ti = String.format("%02X", pByte[4]);
			tempStr += ";";
			tempStr += ti;
			// Byte 4 selects how bytes 3..0 are shown. 04 gives a hex date, 05 gives 32 bit flags
			// MSB-first from byte 3, and 06 gives byte 0 as 8 bits. Any other value omits the
			// field.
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
		case (char) 0x8060:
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
		case (char) 0x8061:
			// 月度电量限额
			if (pByte.length < 4) {
				return null;
			}
			// The last byte's nibbles give one decimal digit, so the value has one decimal place.
			// 00 01 23 45 gives "000123" + "4.5".
			tempStr = String.format("%02X%02X%02X%01X.%01X", pByte[3], pByte[2],
					pByte[1], (pByte[0] & 0xF0) >> 4, pByte[0] & 0x0F);
			value.setSimpleStringValue(tempStr);
			tempStr = "月度电量限额 :" + tempStr + "kWh";
			value.setStringValue(tempStr);
			value.setItemName("月度电量限额");
			valueLen = 4;
			break;
		case (char) 0x8062:
			// 本次购电量
			if (pByte.length < 5) {
				return null;
			}
			// A non-zero high nibble of byte 4 means negative. The low nibble is the top BCD
			// digit.
			tempStr = ((pByte[4] & 0xF0) == 0) ? "+" : "-";
			tempStr += String.format("%01X%02X%02X%02X", pByte[4] & 0x0F,
					pByte[3], pByte[2], pByte[1]);
			tempStr += ";";
			// Byte 0 is appended as a separate field after ';', not as a fraction.
			tempStr += String.format("%02X", pByte[0]);
			value.setSimpleStringValue(tempStr);
			tempStr = "本次购电量 :" + tempStr + "kWh";
			value.setStringValue(tempStr);
			value.setItemName("本次购电量");
			valueLen = 5;
			break;

		case (char) 0x8063:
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

		case (char) 0x8064:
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
		case (char) 0x8065:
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
		case (char) 0x8066:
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
		case (char) 0x8067:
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
		case (char) 0x8068:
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
		case (char) 0x8069:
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
		case (char) 0x806a:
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
		case (char) 0x806b:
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
		case (char) 0x806c:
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
		case (char) 0x806d:
			// 电能表停走阀值
			if (pByte.length < 2) {
				return null;
			}
			// Lowercase hex with a dot: bytes 1,0 = 0x01,0x50 give "01.50".
			tempStr = String.format("%02x.%02x", ProtocolUtils.Unsignd(pByte[1]), ProtocolUtils.Unsignd(pByte[0]));
			value.setSimpleStringValue(tempStr);
			tempStr = "电能表停走阀值:" + tempStr;
			value.setStringValue(tempStr);
			value.setItemName("电能表停走阀值");
			valueLen = 2;
			break;
		case (char) 0x806e:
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
		// first, except 0x804B, whose length check is 1 but whose valueLen is 9.
		value.setCharValue(ProtocolUtils.getByteToHexStringDesc(pByte, valueLen, ""));
		value.setByteValue(pByte, 0, valueLen);
		list.add(value);
		return list;
	}

}
