package com.syviro.platform.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting with the patterns the protocol parsers show.
 */
public class DateUtil {

	/** Date and time with seconds. */
	public static final String TIME_LONG = "yyyy-MM-dd HH:mm:ss";
	/** Date and time without seconds. */
	public static final String TIME_NO_SEC = "yyyy-MM-dd HH:mm";
	/** Date only. */
	public static final String TIME_SHORT = "yyyy-MM-dd";
	/** Month, day and time without year and seconds. */
	public static final String MONTH_DATE_NO_SEC = "MM-dd HH:mm";
	/** Day, hour and minute in Chinese, e.g. "15日10时20分". */
	public static final String DAY_HOUR_MIN_CN = "dd日HH时mm分";

	/** Formats date with pattern; a null date gives "". */
	public static String DateToStr(Date date, String pattern) {
		// A new SimpleDateFormat is made on each call because SimpleDateFormat is not thread safe.
		// An invalid pattern throws IllegalArgumentException.
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}

	/** Formats date as TIME_LONG; a null date gives "". */
	public static String DateToLongStr(Date date) {
		return DateToStr(date, TIME_LONG);
	}
}
