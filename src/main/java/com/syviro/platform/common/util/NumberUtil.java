package com.syviro.platform.common.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Number helpers for building and reading protocol frames.
 */
public class NumberUtil {

	/**
	 * Used with matches(), so the whole text must fit. No plus sign, exponent or spaces are
	 * allowed, and "1." and ".5" both fail.
	 */
	private static final Pattern DECIMAL = Pattern.compile("-?\\d+(\\.\\d+)?");

	/**
	 * Writes the integer num (any Number, or its decimal text) in the given radix, upper case,
	 * left-padded with pad to at least len characters; a longer result is kept whole, so 300 with
	 * width 2 gives "12C".
	 */
	public static String num2PadString(Object num, int radix, int len, String pad) {
		// A fractional value such as 1.5, or non-numeric text, throws NumberFormatException. A
		// negative keeps its minus sign and the padding goes in front of it: -5 with width 3 and
		// pad "0" gives "0-5".
		String s = new BigInteger(String.valueOf(num)).toString(radix).toUpperCase();
		return StringUtil.padFront(s, len, pad);
	}

	/** True when str is a plain decimal number: optional minus, digits, optional fraction. */
	public static boolean isNumber(String str) {
		return str != null && DECIMAL.matcher(str).matches();
	}

	/** Formats value with the given number of decimals (half up), without grouping. */
	public static String format(double value, int scale) {
		// valueOf goes through Double.toString, so 2.675 stays 2.675 and rounds to "2.68".
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	/** Formats value with two decimals (half up), e.g. 123.4 gives "123.40". */
	public static String formateScale2Str(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
