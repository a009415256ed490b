/*
 * Decodes meter fields stored low byte first, whose hex digits are read as decimal digits. The
 * numeric parsers print the bytes in reverse order as hex text with a decimal point inserted, then
 * return a BigDecimal only if ProtocolUtils.isNum accepts that text. Any of them returns null for
 * a short array, or when the first byte is 0xEE. makeDataSubtract33 removes the 0x33 offset from a
 * hex string.
 */
package com.syviro.emcp.dcs.common;

import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;

import java.math.BigDecimal;

/**
 * 
 * <br>
 * <b>功能：</b>ProtocolWifiUtil<br>
 */
public class ProtocolWifiUtil {

	/**
	 * 数据占用四个字节,转换为小数点后两位的bigdecimal格式,如果出错,返回null
	 * 
	 * @param byteValue
	 * @param startIndex
	 * @return
	 */
	public static BigDecimal parseDataBm(byte[] byteValue, int startIndex) {
		// Needs startIndex+4 bytes. Example: 0x56,0x34,0x12,0x00 prints as "001234.56", giving
		// 1234.56.
		if (null == byteValue || byteValue.length < (startIndex + 3) + 1)
			return null;
		if (ProtocolUtils.Unsignd(byteValue[startIndex]) == 0xee) {
			return null;
		}
		String value = String.format("%02X%02X%02X.%02X", byteValue[(startIndex + 3)],
				byteValue[(startIndex + 2)], byteValue[(startIndex + 1)], byteValue[(startIndex)]);
		return ProtocolUtils.isNum(value) ? new BigDecimal(value) : null;
	}

	/**
	 * 数据占用两个字节,转换为小数点后一位的bigdecimal格式,如果出错,返回null
	 * 
	 * @param byteValue
	 * @param startIndex
	 * @return
	 */
	public static BigDecimal parseDataU(byte[] byteValue, int startIndex) {
		if (null == byteValue || byteValue.length < (startIndex + 1) + 1)
			return null;
		if (ProtocolUtils.Unsignd(byteValue[startIndex]) == 0xee) {
			return null;
		}
		// Shifting before masking strips sign extension from the low byte. Example: 0x05,0x22
		// gives "220.5".
		String value = String.format("%02X%01X.%01X", byteValue[(startIndex + 1)],
				(byteValue[(startIndex)] >> 0x04 & 0x0f), (byteValue[(startIndex)] & 0x0f));
		return ProtocolUtils.isNum(value) ? new BigDecimal(value) : null;
	}

	/**
	 * 数据占用三个字节,转换为小数点后三位的bigdecimal格式,如果出错,返回null
	 * 
	 * @param byteValue
	 * @param startIndex
	 * @return
	 */
	public static BigDecimal parseDataI(byte[] byteValue, int startIndex) {
		if (null == byteValue || byteValue.length < (startIndex + 2) + 1)
			return null;
		if (ProtocolUtils.Unsignd(byteValue[startIndex]) == 0xee) {
			return null;
		}
		// Example: 0x45,0x23,0x01 gives "01" + "2" + "." + "3" + "45" = "012.345", which is
		// 12.345.
		String value = String.format("%02X%01X.%01X%02X", byteValue[(startIndex + 2)],
				(byteValue[(startIndex + 1)] >> 0x04 & 0x0f), (byteValue[(startIndex + 1)] & 0x0f),
				byteValue[(startIndex)]);
		return ProtocolUtils.isNum(value) ? new BigDecimal(value) : null;
	}

	/**
	 * 数据占用6个字节,转换为string格式,如果出错,返回null
	 * 
	 * @param byteValue
	 * @param startIndex
	 * @return
	 */
	public static String parseDataAddress(byte[] byteValue, int startIndex) {
		if (null == byteValue || byteValue.length < (startIndex + 5) + 1)
			return null;
		if (ProtocolUtils.Unsignd(byteValue[startIndex]) == 0xee) {
			return null;
		}
		// Reverses the six bytes into twelve hex characters with no numeric check, so hex letters
		// pass through.
		String value = String.format("%02X%02X%02X%02X%02X%02X",
				byteValue[(startIndex + 5)], byteValue[(startIndex + 4)],
				byteValue[(startIndex + 3)], byteValue[(startIndex + 2)],
				byteValue[(startIndex + 1)], byteValue[(startIndex)]);
		return value;
	}

	/**
	 * 数据每个字节减去硬件的33码
	 * 
	 * @param result
	 * @return
	 *
	 */
	public static String makeDataSubtract33(String result) {
		String newData = "";
		String subData = "";
		int dataSubInt = 0;
		// Walks the string two characters at a time, so a trailing odd character is ignored.
		// Example: "3456" yields 0x01 then 0x23.
		for (int i = 0; i < result.length() / 2; i++) {
			subData = result.substring((i * 2), ((i * 2) + 2));
			dataSubInt = Integer.parseInt(subData, 16);
			dataSubInt = dataSubInt - 0x33;
			// The byte cast wraps a negative difference into one byte, so 0x20 - 0x33 becomes
			// 0xED.
			dataSubInt = ProtocolUtils.Unsignd((byte) dataSubInt);
			newData += StringUtil.AddjustLength(
					NumberUtil.num2PadString(dataSubInt, 16, 2, "0"), 2, "0");
		}
		return newData;
	}

}
