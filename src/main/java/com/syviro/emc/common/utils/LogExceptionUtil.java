package com.syviro.emc.common.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns an exception's stack trace into text and logs it.
 */
public class LogExceptionUtil {

	private static final Logger logger = LoggerFactory.getLogger(LogExceptionUtil.class);

	/** Returns the full stack trace of e as text. */
	public static String printException(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// The trace includes causes and suppressed exceptions, as printStackTrace always does.
		e.printStackTrace(pw);
		// Flush before reading sw so the whole trace is in the text.
		pw.flush();
		return sw.toString();
	}

	/** Logs the stack trace of e at error level. */
	public static void logException(Throwable e) {
		logger.error(printException(e));
	}
}
