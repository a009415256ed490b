/*
 * Converts between values and the byte or hex-digit encodings of a GW data protocol. getDADTFrame
 * and getDTDAFrame build the four-byte point and item identifier that getDA, getDT, getPnFromDA
 * and getFnFromDT take apart. The pick methods render Dates and BigDecimals as fixed-width digit
 * strings, most significant first. The parse methods read a byte array from a start index, with
 * the lowest-order field or byte at that index, and return text, a Date or a BigDecimal. Every
 * method is static and no state is shared; text parsers answer 无此项 when input is short or its
 * first byte is 0xEE, date ones adding a semicolon, while parseA1 and parseA12 return null
 * instead.
 */
package com.syviro.emcp.dcs.common;

import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.DateUtil;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * GW规约数据格式工具类
 */
public class ProtocolGW_09Util {

	/**
	 * Builds the DA-then-DT identifier as eight hex digits. DA is a group byte (pn-1)/8+1 followed
	 * by the one-hot bit 1<<((pn-1)%8); DT is a group byte (fn-1)/8, with no +1, followed by its
	 * one-hot bit. For pn 10 and fn 25 this gives 02 02 03 01, so 02020301, and getPnFromDA and
	 * getFnFromDT invert each half.
	 */
	public static String getDADTFrame(int pn,int fn){
		int da2 ,da1,dt2,dt1;
		da2=da1=dt2=dt1=0;
		if(pn>0){
			da2=((pn-1)/8)+1;
		}
		// For pn 0 the group stays 0 and da1 becomes (-1)%8 = -1; 1<<-1 is 1<<31, whose low byte
		// is 0, so pn 0 encodes as 0000.
		da1=(pn-1)%8;

		// fn 0 works the same way: (0-1)/8 truncates to 0 and the bit byte is 0, giving 0000.
		dt2=(fn-1)/8;
		dt1= (fn-1)%8;
		// The byte casts keep the low eight bits, and %02X prints a negative Byte as its unsigned
		// value, so bit 7 (pn 8) prints as 80.
		String pnfn= String.format("%02X%02X%02X%02X", da2,(byte)(1<<da1),dt2,(byte)(1<<dt1));
		return pnfn;
	}

	/**
	 * Same arithmetic as getDADTFrame, but DT's two bytes are written first: pn 10 and fn 25 give
	 * 03010202.
	 */
	public static String getDTDAFrame(int pn,int fn){
		int da2 ,da1,dt2,dt1;
		da2=da1=dt2=dt1=0;
		if(pn>0){
			da2=((pn-1)/8)+1;
		}
		da1=(pn-1)%8;

		dt2=(fn-1)/8;
		dt1= (fn-1)%8;
		String pnfn= String.format("%02X%02X%02X%02X", dt2,(byte)(1<<dt1), da2,(byte)(1<<da1));
		return pnfn;
	}

	/**
	 * 字符DADT 转换出DA =PN
	 * @param dadt
	 * @return
	 * @throws CommunicationException
	 */
	public static short getDA(String dadt) throws CommunicationException{
		// Only exactly eight hex characters are accepted; null or any other length raises
		// CommunicationException.
		if ( dadt != null && dadt.length() == 8){
			byte[] buf = ProtocolUtils.StringToHex(dadt);
			// The two DA bytes are taken from the last two bytes of the buffer. This matches the
			// DA-first layout written by getDADTFrame.
			short pn = ProtocolUtils.byteToShort(buf[3],buf[2]);
			return pn;
		}else{
			throw new CommunicationException("DADT数据表示非法...GW规约.");
		}

	}

	/**
	 * 字符DADT 转换出DT =FN
	 * @param dadt
	 * @return
	 * @throws CommunicationException
	 */
	public static short getDT(String dadt) throws CommunicationException{
		// Same length check as getDA; the result comes from the first two decoded bytes.
		if ( dadt != null && dadt.length() == 8){
			byte[] buf = ProtocolUtils.StringToHex(dadt);
			short fn = ProtocolUtils.byteToShort(buf[0],buf[1]);
			return fn;
		}else{
			throw new CommunicationException("DADT数据表示非法...GW规约.");
		}

	}

	/**
	 * extract the time "yymmddhhnn" from the given date
	 * @param date
	 * @return String
	 */
	public static String pickA15(Date date) {
		String dateA15 = "";
		// Fields come from a Calendar in the JVM default time zone. substring(2) keeps the last
		// two digits of a four-digit year, the zero-based month gets +1, and the other fields are
		// left-padded to two digits, so month index 2 becomes 03.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// convert date to "yymmddhhnn" format
		dateA15 += String.valueOf(cal.get(Calendar.YEAR)).substring(2);// yy.
		dateA15 += StringUtil.AddjustLength(
				String.valueOf(cal.get(Calendar.MONTH) + 1), 2, "0");// mm.
		dateA15 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), 2,
				"0");
		dateA15 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)), 2,
				"0");// hh
		dateA15 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.MINUTE)), 2,
				"0");// nn

		return dateA15;
	}

	/**
	 * extract the time "yymmddhhnnss" from the given date
	 * @param date
	 * @return String
	 */
	public static String pickA29(Date date) {
		// Same layout as pickA15 with two-digit seconds appended, twelve characters in all.
		String dateA29 = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// convert date to "yymmddhhnnss" format
		dateA29 += String.valueOf(cal.get(Calendar.YEAR)).substring(2);// yy.
		dateA29 += StringUtil.AddjustLength(
				String.valueOf(cal.get(Calendar.MONTH) + 1), 2, "0");// mm.
		dateA29 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), 2,
				"0");
		dateA29 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)), 2,
				"0");// hh
		dateA29 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.MINUTE)), 2,
				"0");// nn
		dateA29 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.SECOND)), 2,
				"0");// ss

		return dateA29;
	}

	/**
	 * 把时间转换为yymmdd的方式
	 * @param date
	 * @return
	 */
	public static String pickA20(Date date) {
		// Only the year, month and day part of the pickA15 layout, six characters.
		String dateA20 = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// convert date to "yymmdd" format
		// pickA15实现根据时分秒的格式化
		dateA20 += String.valueOf(cal.get(Calendar.YEAR)).substring(2);// yy.
		dateA20 += StringUtil.AddjustLength(
				String.valueOf(cal.get(Calendar.MONTH) + 1), 2, "0");// mm.
		dateA20 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), 2,
				"0");// dd.

		return dateA20;
	}

	/**
	 * 把时间转换为yymm的方式
	 * 日期类数据格式
	 */
	public static String pickA21(Date date) {
		// Four characters: two-digit year and padded month.
		String dateA21 = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// convert date to "yymm" format
		dateA21 += String.valueOf(cal.get(Calendar.YEAR)).substring(2);// yy.
		dateA21 += StringUtil.AddjustLength(
				String.valueOf(cal.get(Calendar.MONTH) + 1), 2, "0");// mm.
		return dateA21;
	}

	/**
	 * 解析时间格式,格式:nnhhddmmyy
	 * Function:解析日期和时间格式
	 */
	public static String parseA15(byte[] data, int index) {
		// The 0xEE test runs before the length test, and data.length > index keeps it from reading
		// past the end.
		if(data != null && data.length > index && ProtocolUtils.Unsignd(data[index])==0xEE){
			return "无此项;";
		}
		// The instance starts at the current time; seconds and milliseconds are cleared because
		// the five bytes carry neither.
		Calendar date = Calendar.getInstance();
		date.set(Calendar.MILLISECOND, 0);
		date.set(Calendar.SECOND, 0);
		// Five bytes are needed from index: minute, hour, day, month and year, each decoded by
		// BCDToHex.
		if (data == null || (data.length - index) < 5) {
			return "无此项;";
		} else {
			date.set(Calendar.MINUTE, ProtocolUtils.BCDToHex(data[index]));
			date.set(Calendar.HOUR_OF_DAY, ProtocolUtils.BCDToHex(data[index + 1]));
			date.set(Calendar.DAY_OF_MONTH, ProtocolUtils.BCDToHex(data[index + 2]));
			// Calendar months are zero-based, so month 12 becomes index 11. The default lenient
			// Calendar rolls out-of-range values such as day 32 into the next month rather than
			// failing.
			date.set(Calendar.MONTH, ProtocolUtils.BCDToHex(data[index + 3]) - 1);
			date.set(Calendar.YEAR, ProtocolUtils.BCDToHex(data[index + 4]) + 2000);
			return DateUtil.DateToStr(date.getTime(), DateUtil.TIME_NO_SEC);

		}
	}

	/**
	 * 解析日期和时间
	 * 时间秒为默认0，没有秒的字段
	 * dd-mm hh:mm
	 */
	public static String parseA17(byte[] data, int index) {
		if(data != null && data.length > index && ProtocolUtils.Unsignd(data[index])==0xEE){
			return "无此项;";
		}
			// The four bytes hold no year, so the year stays the current one from getInstance.
			Calendar date = Calendar.getInstance();
			date.set(Calendar.MILLISECOND, 0);
			date.set(Calendar.SECOND, 0);
			if (data == null || (data.length - index) < 4) {
				return "无此项;";
			} else {
				date.set(Calendar.MINUTE, ProtocolUtils.BCDToHex(data[index]));
				date.set(Calendar.HOUR_OF_DAY, ProtocolUtils.BCDToHex(data[index + 1]));
				date.set(Calendar.DAY_OF_MONTH, ProtocolUtils.BCDToHex(data[index + 2]));
				date.set(Calendar.MONTH, ProtocolUtils.BCDToHex(data[index + 3]) - 1);

				return DateUtil.DateToStr(date.getTime(), DateUtil.MONTH_DATE_NO_SEC);

			}
	}

	/**
	 * 解析 日期和时间
	 * 分 时 日
	 * @param data
	 * @param index
	 * @return
	 */
	public static String parseA18(byte[] data, int index) {
		if(data != null && data.length > index && ProtocolUtils.Unsignd(data[index])==0xEE){
			return "无此项;";
		}
			// Only minute, hour and day are read; month and year stay those of the current date,
			// so a day past the current month's length rolls over leniently.
			Calendar date = Calendar.getInstance();
			date.set(Calendar.MILLISECOND, 0);
			date.set(Calendar.SECOND, 0);
			if (data == null || (data.length - index) < 3) {
				return "无此项;";
			} else {
				date.set(Calendar.MINUTE, ProtocolUtils.BCDToHex(data[index]));
				date.set(Calendar.HOUR_OF_DAY, ProtocolUtils.BCDToHex(data[index + 1]));
				date.set(Calendar.DAY_OF_MONTH, ProtocolUtils.BCDToHex(data[index + 2]));
				return DateUtil.DateToStr(date.getTime(), DateUtil.DAY_HOUR_MIN_CN);

			}
	}

	/**
	 * 解析时间格式
	 * ddmmyy
	 */
	public static String parseA20(byte[] data, int index) {
		if(data != null && data.length > index && ProtocolUtils.Unsignd(data[index])==0xEE){
			return "无此项;";
		}

			// Only day, month and year are read; hour and minute keep their current values.
			Calendar date = Calendar.getInstance();
			date.set(Calendar.MILLISECOND, 0);
			date.set(Calendar.SECOND, 0);
			if (data == null || (data.length - index) < 3) {
				return "无此项;";
			} else {
				date.set(Calendar.DAY_OF_MONTH, ProtocolUtils.BCDToHex(data[index]));
				date.set(Calendar.MONTH, ProtocolUtils.BCDToHex(data[index + 1]) - 1);
				date.set(Calendar.YEAR, ProtocolUtils.BCDToHex(data[index + 2]) + 2000);
				return DateUtil.DateToStr(date.getTime(), DateUtil.TIME_SHORT);
			}
	}

	/**
	 * extract the time "yy(ww)mmddhhmmss" from the given date
	 * @param date
	 * @return String
	 */
	public static String pickA1(Date date) {
		// Unlike the other pick methods, the month byte also carries the weekday: its high nibble
		// is weekday*2 plus the month tens digit, and its low nibble is the month units digit.
		String dateA1 = "";
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// convert date to "yy(ww)mmddhhmmss" format
		dateA1 += String.valueOf(cal.get(Calendar.YEAR)).substring(2);// yy.
		int week = (cal.get(Calendar.DAY_OF_WEEK) - 1);// 周日时为0，下面按1处理
		if (week < 1) {
			week = 1;
		}
		// Example: a Wednesday (DAY_OF_WEEK 4, week 3) in November gives left 3*2+1 = 7 and right
		// 1, so the byte is 71; parseA1 masks it with 0x1F to recover month 11.
		int left = week * 2 + (cal.get(Calendar.MONTH) + 1) / 10;// ww
		int right = ((cal.get(Calendar.MONTH) + 1) % 10) ;// mm
		dateA1 += NumberUtil.num2PadString(left, 16, 1, "0").concat(NumberUtil.num2PadString(right, 16, 1, "0"));
		dateA1 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), 2, "0");// dd
		dateA1 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)), 2, "0");// hh
		dateA1 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.MINUTE)), 2, "0");// mm
		dateA1 += StringUtil.AddjustLength(String.valueOf(cal.get(Calendar.SECOND)), 2, "0");// ss

		return dateA1;
	}

	/**
	 * Return string HEX value of Parameter
	 * @param data
	 * @return
	 */
	public static String pickA7(BigDecimal data) {
		// Null yields four zeros, the same width as the 3+1 digits pickNumberBase2 returns here.
		if (data == null) {
			return "0000";
		}
		return pickNumberBase2(data, 3, 1);
	}

	/**
	 * Return string HEX value of Parameter
	 * @param data
	 * @return
	 */
	public static String pickA10(BigDecimal data) {
		// Null yields six zeros, matching intlen 6 with no fraction digits.
		if (data == null) {
			return "000000";
		}
		return pickNumberBase2(data, 6, 0);
	}

	/**
	 * @param data
	 * @return
	 */
	public static String pickA5(BigDecimal data) {
		// Null yields four zeros, the width of pickNumberBase with 3+1 digits.
		if (data == null) {
			return "0000";
		}
		return pickNumberBase(data, 3, 1);
	}

	/**
	 * @param data
	 * @return
	 */
	public static String pickA28(BigDecimal data) {
		// Two integer and two fraction digits, four in all, matching the null result.
		if (data == null) {
			return "0000";
		}
		return pickNumberBase2(data, 2, 2);
	}

	/**
	 * @param data
	 * @return BCD + dec
	 *
	 */
	public static String pickA8(BigDecimal data) {
		if (data == null) {
			return "0000";
		}
		return pickNumberBase2(data, 4, 0);
	}

	/**
	 * 二进制展现,小数取小数点后两位
	 * return 0x0A 3506 -> 3506.00 0A02
	 * @param data
	 * @param intlen
	 * @param declen
	 * @return
	 */
	public static String pickNumberBase2(BigDecimal data, int intlen, int declen) {
		// Produces intlen+declen decimal digits with no point: the integer part is zero-padded in
		// front and the fraction padded with zeros behind. For pickA28 (2, 2), 3.5 gives 03 and
		// 50, so 0350; for pickA7 (3, 1), 12.5 gives 012 and 5, so 0125.
		String dataString = "";
		String numString = "";
		// BigDecimal.toString keeps the scale, so 3.50 arrives with fraction digits 50.
		numString = data.toString();
		int pointpos = numString.indexOf(".");

		String intpart = (pointpos == -1) ? numString : numString.substring(0, pointpos);
		// 小数位不足,补零,由于xml中按最大小数位补零就行了，因此这里补的最好是0补后面
		String decpart = StringUtil.AddjustLengthBack(
				(pointpos == -1) ? "0" : numString.substring(pointpos + 1), declen, "0");

		// 整数位不足，补零.由于xml中按最大小数位补零就行了，因此这里补的最好是0补前面
		intpart = StringUtil.AddjustLength(intpart, intlen, "0");

		// 产生二进制字符串
		dataString = intpart + decpart;
		dataString = StringUtil.AddjustLength(dataString, intlen + declen, "0");
		return dataString;
	}

	/**
	 * 十进制展现,小数取小数点后两位
	 * return 0x0A 106.01 -> 6a 01 01
	 * @param data
	 * @param intlen
	 * @param declen
	 * @return
	 */
	public static String pickNumberBase(BigDecimal data, int intlen, int declen) {
		// Like pickNumberBase2, except that the sign and the first integer digit share one hex
		// digit: the sign flag is bit 3 and the digit fills bits 0 to 2.
		String dataString = "";
		String flag = "0";
		String numString = "";

		if (data.compareTo(BigDecimal.ZERO) < 0) {// 负数
			flag = "1";
			numString = data.toString().substring(1);// 去掉负号
		} else {
			numString = data.toString();
		}
		int pointpos = numString.indexOf(".");

		String intpart = (pointpos == -1) ? numString : numString.substring(0, pointpos);
		// 小数位不足,补零,由于xml中按最大小数位补零就行了，因此这里补的最好是0补后面
		String decpart = StringUtil.AddjustLengthBack(
				(pointpos == -1) ? "0" : numString.substring(pointpos + 1), declen, "0");

		// 整数位不足，补零.由于xml中按最大小数位补零就行了，因此这里补的最好是0补前面
		intpart = StringUtil.AddjustLength(intpart, intlen, "0");

		// 产生二进制字符串
		String high = flag
				+ StringUtil.numStr2PadString(intpart.substring(0, 1), 2, 3, "0");
		// The four-character bit string is parsed base 2 and printed as hex, which stays one digit
		// only if the leading integer digit is 0 to 7. For pickA25 with -3.300: intpart 003, flag
		// 1 and digit 0 give 1000, which is 8; then 03 and 300 follow, giving 803300.
		dataString = Integer.toHexString(Integer.parseInt(high, 2))//转换高位的2进制数
				+ intpart.substring(1) + decpart;//加上低两位
		dataString = StringUtil.AddjustLength(dataString, intlen + declen, "0");
		return dataString;
	}

	/**
	 * 按格式A23展示 return 0A 3.300 -> 003300
	 * @param data
	 * @return
	 */
	public static String pickA23(BigDecimal data) {
		// Null yields six zeros, the 2+4 digit width.
		if (data == null) {
			return "000000";
		}
		return pickNumberBase2(data, 2, 4);
	}

	/**
	 * 按格式A25展示
	 * return 10 -3.300 ->8cc03300
	 * @param data
	 * @return
	 */
	public static String pickA25(BigDecimal data) {
		// Null yields six zeros, the 3+3 digit width of pickNumberBase.
		if (data == null) {
			return "000000";
		}
		return pickNumberBase(data, 3, 3);
	}

	/**
	 * 24小时BCD码时钟
	 * return s m h d m y
	 * @param byteValue
	 * @param index
	 * @return
	 */
	public static Date parseA1(byte[] byteValue, int index) {
		// Needs six bytes: second, minute, hour, day, month with weekday bits, and year. Null or
		// shorter input returns null, and there is no 0xEE check.
		Calendar date = Calendar.getInstance();
		date.set(Calendar.MILLISECOND, 0);
		date.set(Calendar.SECOND, 0);
		if (byteValue == null || (byteValue.length - index) < 6) {
			return null;
		} else {
			date.set(Calendar.SECOND, ProtocolUtils.BCDToHex(byteValue[index]));
			date.set(Calendar.MINUTE, ProtocolUtils.BCDToHex(byteValue[index + 1]));
			date.set(Calendar.HOUR_OF_DAY, ProtocolUtils.BCDToHex(byteValue[index + 2]));
			date.set(Calendar.DAY_OF_MONTH, ProtocolUtils.BCDToHex(byteValue[index + 3]));
			// The 0x1F mask drops the three weekday bits that pickA1 packs in and keeps the month
			// tens bit, so 0x71 becomes 0x11: month 11, index 10.
			date.set(Calendar.MONTH, ProtocolUtils.BCDToHex((byte) (byteValue[index + 4] & 0x1F)) - 1);//0-11
			date.set(Calendar.YEAR, ProtocolUtils.BCDToHex((byteValue[index + 5])) + 2000);

			return date.getTime();
		}
	}

	/**
	 * 解析数字
	 * 12位BCD整数,低字节在前
	 */
	public static BigDecimal parseA12(byte[] byteValue, int index) {
		// Six bytes, lowest digit pair first, are reversed into a twelve-digit string: bytes 45 23
		// 01 00 00 00 give 000000012345, which BigDecimal reads as 12345.
		if (byteValue != null && byteValue.length >= index + 6) {
			String value = String
					.format("%02X%02X%02X%02X%02X%02X", ProtocolUtils.Unsignd(byteValue[index + 5]),
							ProtocolUtils.Unsignd(byteValue[index + 4]),
							ProtocolUtils.Unsignd(byteValue[index + 3]),
							ProtocolUtils.Unsignd(byteValue[index + 2]),
							ProtocolUtils.Unsignd(byteValue[index + 1]),
							ProtocolUtils.Unsignd(byteValue[index]));
			// isNum screens the string before BigDecimal parses it; when it fails, null is
			// returned rather than an exception.
			if (!ProtocolUtils.isNum(value))
				return null;
			return new BigDecimal(value);
		}
		return null;
	}

	/**
	 * 解析数字
	 * EdDC XX. X X X X(高有符号8位数,6位小数点带o表示kwh)
	 * Function:parseA3
	 */
	public static String parseA3(byte[] byteValue, int index) {
		// Four bytes make seven digits: the low nibble of the top byte, then bytes 2, 1 and 0. The
		// top byte also holds the sign flag (0x10) and the unit flag (0x40).
		if (byteValue != null && byteValue.length >= index + 4
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			// Example: bytes 78 56 34 51 have the sign set, digits 1345678 and the unit bit set,
			// giving -1345678MWh(元).
			String value = String.format("%s%01X%02X%02X%02X", (byteValue[index + 3] & 0x10) == 0x10 ? "-" : "",
					ProtocolUtils.Unsignd((byte) (byteValue[index + 3] & 0x0F)), ProtocolUtils.Unsignd(byteValue[index + 2]),
					ProtocolUtils.Unsignd(byteValue[index + 1]),
					ProtocolUtils.Unsignd(byteValue[index]));
			String unit = "";
			// Bit 0x40 of the top byte (G) selects the unit: set MWh(元), clear kWh(厘).
			if ((byteValue[index + 3] & 0x40) == 0x40) {
				unit = "MWh(元)";
			}else {
				unit = "kWh(厘)";
			}
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return ( new BigDecimal(value).toString()) + unit;
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * (高有符号8位数，2位小数点)
	 * Function:parseA9
	 */
	public static String parseA9(byte[] byteValue, int index) {
		// Bit 7 of the top byte is the sign and its other seven bits are two integer digits,
		// followed by four fraction digits: bytes 56 34 92 give -12.3456.
		if (byteValue != null && byteValue.length >= index + 3
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%s%02X.%02X%02X", (byteValue[index + 2] & 0x80) == 0x80 ? "-" : "",
					ProtocolUtils.Unsignd((byte) (byteValue[index + 2] & 0x7F)), ProtocolUtils.Unsignd(byteValue[index + 1]),
					ProtocolUtils.Unsignd(byteValue[index]));
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * Function:parseA27
	 */
	public static String parseA27(byte[] byteValue, int index) {
		// Eight-digit unsigned integer with the highest byte printed first: 78 56 34 12 gives
		// 12345678.
		if (byteValue != null && byteValue.length >= index + 4
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String
					.format("%02X%02X%02X%02X", ProtocolUtils.Unsignd(byteValue[index + 3]),
							ProtocolUtils.Unsignd(byteValue[index + 2]),
							ProtocolUtils.Unsignd(byteValue[index + 1]),
							ProtocolUtils.Unsignd(byteValue[index]));
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * XX XX.X(高有符号8位数，1位小数点)
	 * Function:parseA5
	 */
	public static String parseA5(byte[] byteValue, int index) {
		// Three integer digits and one fraction digit. The seven low bits of the high byte are
		// shifted up a nibble and joined with the upper nibble of the low byte before %X prints
		// them: bytes 34 92 give 0x12*16+3 = 0x123, so -123.4.
		if (byteValue != null && byteValue.length >= index + 2
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {

			// >> 4 sign-extends a negative byte, and & 0x0F removes the extended bits.
			String value = String.format("%s%X.%01X", (byteValue[index + 1] & 0x80) == 0x80 ? "-" : "",
					(byteValue[index + 1] & 0x7F) * 16 + ((byteValue[index] >> 4) & 0x0F),
					byteValue[index] & 0x0F);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * X.XX	(高有符号8位数，2位小数点)
	 * Function:parseA6
	 */
	public static String parseA6(byte[] byteValue, int index) {
		// Bit 7 of the high byte is the sign; bytes 25 81 give -1.25.
		if (byteValue != null && byteValue.length >= index + 2
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%s%X.%02X",
					(byteValue[index + 1] & 0x80) == 0x80 ? "-" : "",
					ProtocolUtils.Unsignd((byte) (byteValue[index + 1] & 0x7F)),
					ProtocolUtils.Unsignd(byteValue[index]));
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * (高有符号8位数，1位小数点)
	 * Function:parseA7
	 */
	public static String parseA7(byte[] byteValue, int index) {
		// Same digit packing as parseA5, but the high byte is taken whole and unsigned with no
		// sign bit: bytes 05 22 give 0x220, so 220.5.
		if (byteValue != null && byteValue.length >= index + 2
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%X.%01X", ProtocolUtils.Unsignd(byteValue[index + 1]) * 16
					+ ((byteValue[index] >> 4) & 0x0F), byteValue[index] & 0x0F);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * XXXX(有符号16位数)
	 * Function:parseA8
	 */
	public static String parseA8(byte[] byteValue, int index) {
		// Four-digit integer, high byte first; %02X prints Byte arguments unsigned, so no Unsignd
		// call is needed.
		if (byteValue != null && byteValue.length >= index + 2
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%02X%02X", byteValue[index + 1], byteValue[index]);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * Function:parseA10
	 */
	public static String parseA10(byte[] byteValue, int index) {
		// Six-digit integer from three bytes, highest byte printed first.
		if (byteValue != null && byteValue.length >= index + 3
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {// 无效数据标识
			String value = String.format("%02X%02X%02X", byteValue[index + 2],
					byteValue[index + 1], byteValue[index]);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * Function:parseA23
	 */
	public static String parseA23(byte[] byteValue, int index) {
		// One integer group and four decimals. BigDecimal keeps the scale, so bytes 00 30 03 give
		// 3.3000, not 3.3.
		if (byteValue != null && byteValue.length >= index + 3
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {// 无效数据标识
			String value = String.format("%X.%02X%02X", byteValue[index + 2],
					byteValue[index + 1], byteValue[index]);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * Function:parseA13
	 */
	public static String parseA13(byte[] byteValue, int index) {
		// Four bytes give up to four integer and four fraction digits: 56 34 02 01 gives 102.3456.
		if (byteValue != null && byteValue.length >= index + 4
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%X%02X.%02X%02X", byteValue[index + 3],
					byteValue[index + 2], byteValue[index + 1], byteValue[index]);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * 带幂次和符号位的3位BCD数
	 * Function:parseA2
	 */
	public static String parseA2(byte[] byteValue, int index) {
		if (byteValue != null && byteValue.length >= index + 2
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			// The top three bits of the second byte select the power as 4 minus their value, read
			// unsigned: 0 gives 10^4, 7 gives 10^-3. For 0x21 the power is 3, the sign is clear,
			// and the digits are "1" followed by the low byte.
			int power = 4 - (ProtocolUtils.Unsignd(byteValue[index + 1]) >> 5);
			// Bit 4 of the second byte is the sign, and its low nibble is the leading digit.
			int plusminus = (byteValue[index + 1] & 0x10) >> 4;
			String value = String.format("%s%X%02X", plusminus == 0 ? "" : "-",
					byteValue[index + 1] & 0x0F, byteValue[index]);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			// movePointRight with a negative power shifts left: bytes 23 E1 give power -3 and
			// digits 123, so 0.123.
			return new BigDecimal(value).movePointRight(power).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * 有符号8位整数
	 * Function:parseA4
	 */
	public static String parseA4(byte[] byteValue, int index) {
		if (byteValue != null && byteValue.length >= index + 1
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			// Shifting the byte right by 7 yields -1 when bit 7 is set and 0 otherwise. The other
			// seven bits print as two hex digits, so 0x85 gives -05, returned as -5.
			int sign = (byteValue[index] >> 7);
			String value = String.format("%s%02X", sign == 0 ? "" : "-", byteValue[index] & 0x7F);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * XX. X X(高有符号8位数，3位小数点)
	 * Function:parseA25
	 */
	public static String parseA25(byte[] byteValue, int index) {
		// Bytes 00 33 80 give integer 0*16+3 and fraction digits 3 and 00, so -3.300.
		if (byteValue != null && byteValue.length >= index + 3
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%s%X.%01X%02X", (byteValue[index + 2] & 0x80) == 0x80 ? "-" : "",
					(byteValue[index + 2] & 0x7F) * 16 + ((byteValue[index + 1] >> 4) & 0x0F),
					byteValue[index + 1] & 0x0F, byteValue[index]);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * Function:parseA14
	 */
	public static String parseA14(byte[] byteValue, int index) {
		// Six integer and four fraction digits: bytes 90 78 56 34 12 give 123456.7890.
		if (byteValue != null && byteValue.length >= index + 5
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%X%02X%02X.%02X%02X", byteValue[index + 4],
					byteValue[index + 3], byteValue[index + 2], byteValue[index + 1],
					byteValue[index]);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * "X XX.XX"
	 * Function:parseA11
	 */
	public static String parseA11(byte[] byteValue, int index) {
		// Bytes 45 23 01 00 give 00123.45, which BigDecimal returns as 123.45.
		if (byteValue != null && byteValue.length >= index + 4
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%X%02X%02X.%02X", byteValue[index + 3],
					byteValue[index + 2], byteValue[index + 1], byteValue[index]);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * X XXX.XX(低有符号6位小数，高有符号4位整数)(负荷 功率单位kW
	 * Function:parseA220
	 */
	public static String parseA220(byte[] byteValue, int index) {
		// Five bytes are required, but only bytes index+1 to index+4 are formatted; byte index is
		// read only for the 0xEE test.
		if (byteValue != null && byteValue.length >= index + 5
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%X%02X%02X.%02X", byteValue[index + 4],
					byteValue[index + 3], byteValue[index + 2], byteValue[index + 1]);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 解析数字
	 * .X(高有符号8位数，1位小数点)
	 * Function:parseA22
	 */
	public static String parseA22(byte[] byteValue, int index) {
		// The two nibbles of one byte become one integer and one fraction digit: 0x95 gives 9.5.
		if (byteValue != null && byteValue.length >= index + 1
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%01X.%01X", (byteValue[index] >> 4) & 0x0F, byteValue[index] & 0x0F);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * 小时分 日 分 BCD码 年规约里面给的格式为ssmmhhddmmyy
	 * 标准时间格式
	 * yyyy秒分时日月
	 * Function:parseA32
	 */
	public static String parseA32(byte[] data, int index) {
		if(data != null && data.length > index && ProtocolUtils.Unsignd(data[index])==0xEE){
			return "无此项;";
		}
			Calendar date = Calendar.getInstance();
			date.set(Calendar.MILLISECOND, 0);
			date.set(Calendar.SECOND, 0);
			// Seven bytes are needed: second, minute, hour, day and month in BCD, then a two-byte
			// year whose high byte comes last.
			if (data == null || (data.length - index) < 7) {
				return "无此项;";
			} else {
				date.set(Calendar.SECOND, ProtocolUtils.BCDToHex(data[index]));
				date.set(Calendar.MINUTE, ProtocolUtils.BCDToHex(data[index + 1]));
				date.set(Calendar.HOUR_OF_DAY, ProtocolUtils.BCDToHex(data[index + 2]));
				date.set(Calendar.DAY_OF_MONTH, ProtocolUtils.BCDToHex(data[index + 3]));
				// The year bytes are printed high byte first as hex and then read as decimal, so
				// 12 at index+6 and 34 at index+5 give 1234. Non-decimal nibbles make parseInt
				// throw NumberFormatException instead of returning the marker.
				date.set(Calendar.MONTH, ProtocolUtils.BCDToHex(data[index + 4]) - 1);

				// 年份要特殊处理
				date.set(Calendar.YEAR,
						Integer.parseInt(String.format("%X%02X", data[index + 6], data[index + 5])));

				return DateUtil.DateToStr(date.getTime(), DateUtil.TIME_LONG);
			}
	}

	/**
	 * 解析数字
	 * Function:parseA31
	 */
	public static String parseA31(byte[] byteValue, int index) {
		// Bytes 45 23 01 give 123.45.
		if (byteValue != null && byteValue.length >= index + 3
				&& ProtocolUtils.Unsignd(byteValue[index]) != 0xEE) {
			String value = String.format("%X%02X.%02X", byteValue[index + 2],
					byteValue[index + 1], byteValue[index]);
			if (!ProtocolUtils.isNum(value))
				return "无此项";
			return new BigDecimal(value).toString();
		}
		return "无此项";
	}

	/**
	 * Function: 转换DA到 PN的对应<br/>
	 *
	 */
	public static ArrayList<Integer> getPnFromDA(byte da2, byte da1) {
		// Each set bit k of da1 adds point (da2-1)*8+k+1, so several points can come back. da2 2
		// and da1 0x02 give [10], the inverse of getDADTFrame for pn 10.
		ArrayList<Integer> pnList = new ArrayList<Integer>();

		// Both bytes zero is how pn 0 is encoded; the loop then finds no bit, so the list is
		// exactly [0].
		if (da2 == 0x00 && da1 == 0x00) {
			pnList.add(0);
		}

		for (int k = 0; k < 8; k++) {

			if ((da1 & 0x01) == 1) {
				pnList.add((ProtocolUtils.Unsignd(da2) - 1) * 8 + k + 1);
			}
			// The shift runs on a sign-extended int, but the extra ones fill only high bits, so
			// bit 0 at step k is always the original bit k.
			da1 = (byte) (da1 >> 1);
		}
		return pnList;

	}

	/**
	 * Function: 转换DT 到 FN,只有一个值<br/>
	 *
	 */
	public static int getFnFromDT(byte dt2, byte dt1) {

		// Only the lowest set bit counts: dt2 3 and dt1 0x01 give 25, and an all-zero dt1 falls
		// through to 0.
		for (int k = 0; k < 8; k++) {
			if ((dt1 & 0x01) == 1) {
				return k + 1 + (8 * dt2);
			}
			dt1 = (byte) (dt1 >> 1);
		}
		return 0;
	}
}
