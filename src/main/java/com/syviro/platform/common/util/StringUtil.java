package com.syviro.platform.common.util;

/**
 * String helpers for building and reading protocol frames (padding, number text).
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Makes str exactly len characters long: a shorter string is left-padded with pad, a longer
	 * one keeps its last len characters (the low-order digits).
	 */
	public static String AddjustLength(String str, int len, String pad) {
		// Example: ("12345", 4, "0") gives "2345" and ("7", 3, "0") gives "007". A pad of several
		// characters can overshoot len; the substring trims the extra.
		String s = padFront(str == null ? "" : str, len, pad);
		return s.length() > len ? s.substring(s.length() - len) : s;
	}

	/**
	 * Makes str exactly len characters long: a shorter string is right-padded with pad, a longer
	 * one keeps its first len characters.
	 */
	public static String AddjustLengthBack(String str, int len, String pad) {
		// Example: ("AB", 4, " ") gives "AB  " and ("ABCDEF", 4, " ") gives "ABCD".
		String s = padBack(str == null ? "" : str, len, pad);
		return s.length() > len ? s.substring(0, len) : s;
	}

	/** Left-pads str with '0' up to len characters. */
	public static String zeroPadString(String str, int len) {
		// Unlike AddjustLength, a longer str is kept whole, and str must not be null.
		return padFront(str, len, "0");
	}

	/** Right-pads str with '0' up to len characters, e.g. the fraction "5" gives "50". */
	public static String zeroAppendString(String str, int len) {
		return padBack(str, len, "0");
	}

	/** Right-pads str with c up to len characters. */
	public static String charAppendString(String str, int len, char c) {
		return padBack(str, len, String.valueOf(c));
	}

	/**
	 * Writes the decimal number text numStr in the given radix (upper case), left-padded with pad
	 * to at least len characters: ("192", 16, 2, "0") gives "C0".
	 */
	public static String numStr2PadString(String numStr, int radix, int len, String pad) {
		return NumberUtil.num2PadString(numStr, radix, len, pad);
	}

	/** Formats value with the given number of decimals (half up), without grouping. */
	public static String format(double value, int scale) {
		return NumberUtil.format(value, scale);
	}

	/** Parses a decimal integer; empty or non-numeric text gives 0. */
	public static int parseInt(String str) {
		try {
			// trim lets " 42 " parse. Null input and values outside the int range also land in the
			// catch and give 0, so a result of 0 cannot be told apart from a failure.
			return Integer.parseInt(str.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Returns str reversed character by character. */
	public static String revert(String str) {
		return new StringBuilder(str).reverse().toString();
	}

	static String padFront(String str, int len, String pad) {
		StringBuilder sb = new StringBuilder(str);
		// pad must be non-empty whenever str is shorter than len, or the loop never ends.
		while (sb.length() < len) {
			sb.insert(0, pad);
		}
		return sb.toString();
	}

	static String padBack(String str, int len, String pad) {
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < len) {
			sb.append(pad);
		}
		return sb.toString();
	}
}
