package com.syviro.emcp.dcs.common;

import java.util.Calendar;
import java.util.Date;

import com.syviro.emcp.dcs.constant.Global;
import com.syviro.platform.common.util.NumberUtil;

/**
 * 规约解析公用方法: byte/hex/BCD conversions, checksums and the circular receive/send buffer
 * positions (buffers of {@link Global#SIZE_RTU_BUFF} bytes).
 */
public class ProtocolUtils {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private ProtocolUtils() {
	}

	/** Unsigned value (0..255) of a byte. */
	public static int Unsignd(byte b) {
		// Masking stops sign extension: (byte) 0xF0 gives 240, not -16.
		return b & 0xFF;
	}

	/** Binary to BCD: 45 gives 0x45. */
	public static byte HexToBCD(byte b) {
		// Mask first so bytes above 127 are not negative. Only 0..99 give valid BCD: 150 gives
		// 0xF0.
		int v = b & 0xFF;
		return (byte) (((v / 10) << 4) | (v % 10));
	}

	/** BCD to binary: 0x45 gives 45. */
	public static byte BCDToHex(byte b) {
		// No digit check is made: 0x1A gives 1*10 + 10 = 20.
		return (byte) (((b >> 4) & 0x0F) * 10 + (b & 0x0F));
	}

	/** BCD bytes buf[from..from+len) to a number; lowFirst: least significant byte first. */
	public static long BCDsToInt(byte[] buf, int from, int len, boolean lowFirst) {
		long v = 0;
		for (int i = 0; i < len; i++) {
			// Reading from the end turns low-first into high-first, so both orders run the same
			// loop: {0x34, 0x12} read low first gives 1234.
			int b = buf[lowFirst ? from + len - 1 - i : from + i];
			// Each byte adds two decimal digits, so up to 9 bytes (18 digits) fit in a long.
			v = v * 100 + ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
		}
		return v;
	}

	/** BCD time of a date: {ss, mm, hh, DD, MM, YY}. */
	public static byte[] getBCDDateByDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Uses the default time zone. Calendar months are 0-based, hence the +1; the year keeps
		// only its last two digits.
		return new byte[] { HexToBCD((byte) c.get(Calendar.SECOND)), HexToBCD((byte) c.get(Calendar.MINUTE)),
				HexToBCD((byte) c.get(Calendar.HOUR_OF_DAY)), HexToBCD((byte) c.get(Calendar.DAY_OF_MONTH)),
				HexToBCD((byte) (c.get(Calendar.MONTH) + 1)), HexToBCD((byte) (c.get(Calendar.YEAR) % 100)) };
	}

	/** Signed short from a high and a low byte: (0x14, 0x00) gives 0x1400. */
	public static short byteToShort(byte high, byte low) {
		// Masking the low byte keeps a negative low byte from filling the high bits. The result is
		// signed: (0xFF, 0xFF) gives -1.
		return (short) (((high & 0xFF) << 8) | (low & 0xFF));
	}

	/** Int from 4 bytes at index, low byte first. */
	public static int byteToInteger(byte[] buf, int index) {
		// Little-endian: {0x01, 0x00, 0x00, 0x00} gives 1. index + 3 must lie inside buf.
		return (buf[index] & 0xFF) | (buf[index + 1] & 0xFF) << 8 | (buf[index + 2] & 0xFF) << 16
				| (buf[index + 3] & 0xFF) << 24;
	}

	/** IEEE 754 float from 4 bytes at index, low byte first. */
	public static float byte2int_Float(byte[] buf, int index) {
		return Float.intBitsToFloat(byteToInteger(buf, index));
	}

	/** Low byte of a short. */
	public static byte lowByte(short s) {
		return (byte) (s & 0xFF);
	}

	/** High byte of a short. */
	public static byte highByte(short s) {
		return (byte) ((s >> 8) & 0xFF);
	}

	/** Copies the first len bytes of src to the start of dst. */
	public static void copyBytes(byte[] src, byte[] dst, int len) {
		// dst must hold at least len bytes; the copy always starts at index 0 of both arrays.
		System.arraycopy(src, 0, dst, 0, len);
	}

	/** Byte sum mod 256 of buf[from..from+len). */
	public static byte CheckSum(byte[] buf, int from, int len) {
		int sum = 0;
		for (int i = from; i < from + len; i++) {
			// The sign of the bytes does not matter, because the cast keeps only the low 8 bits of
			// the sum.
			sum += buf[i];
		}
		return (byte) sum;
	}

	/** XOR of buf[from..from+len). */
	public static byte CheckXor(byte[] buf, int from, int len) {
		int x = 0;
		for (int i = from; i < from + len; i++) {
			x ^= buf[i];
		}
		return (byte) x;
	}

	/** Copy of buf[from..from+len) with 0x33 taken off every byte (645 data field). */
	public static byte[] makeFrameSub33(byte[] buf, int from, int len) {
		byte[] res = new byte[len];
		for (int i = 0; i < len; i++) {
			// Subtraction wraps round: 0x00 gives 0xCD.
			res[i] = (byte) (buf[from + i] - 0x33);
		}
		return res;
	}

	/**
	 * Hex text to bytes in wire order, low byte first: "0A1B" gives {0x1B, 0x0A} (the packers build
	 * their text back to front); an odd last digit is dropped; null for null or non-hex text.
	 */
	public static byte[] StringToHex(String str) {
		if (str == null) {
			return null;
		}
		try {
			// StringToHex2 gives the bytes in text order; the loop below reverses them in place.
			byte[] buf = StringToHex2(str);
			for (int i = 0, j = buf.length - 1; i < j; i++, j--) {
				byte b = buf[i];
				buf[i] = buf[j];
				buf[j] = b;
			}
			return buf;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Hex text to bytes, two digits a byte in text order; throws NumberFormatException on a non-hex digit. */
	public static byte[] StringToHex2(String str) {
		// Integer division drops an odd last digit: "ABC" gives one byte.
		byte[] buf = new byte[str.length() / 2];
		for (int i = 0; i < buf.length; i++) {
			buf[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		return buf;
	}

	/** Upper-case hex of buf[from..from+len), bytes joined by sep. */
	public static String getByteToHexString(byte[] buf, int from, int len, String sep) {
		StringBuilder sb = new StringBuilder(len * (2 + sep.length()));
		for (int i = from; i < from + len; i++) {
			// The separator goes only between bytes, never before the first byte or after the
			// last.
			if (i > from) {
				sb.append(sep);
			}
			hex(sb, buf[i]);
		}
		return sb.toString();
	}

	/** Upper-case hex of buf[from..from+len), last byte first, joined by sep. */
	public static String getByteToHexStringDesc(byte[] buf, int from, int len, String sep) {
		StringBuilder sb = new StringBuilder(len * (2 + sep.length()));
		// Walks from the last byte down, so low-first data reads most significant byte first.
		for (int i = from + len - 1; i >= from; i--) {
			if (i < from + len - 1) {
				sb.append(sep);
			}
			hex(sb, buf[i]);
		}
		return sb.toString();
	}

	/** Upper-case hex of buf[0..len), last byte first, joined by sep. */
	public static String getByteToHexStringDesc(byte[] buf, int len, String sep) {
		return getByteToHexStringDesc(buf, 0, len, sep);
	}

	private static StringBuilder hex(StringBuilder sb, byte b) {
		// Masking each nibble to 0..15 keeps a negative byte from indexing outside the table.
		return sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
	}

	/** Hex text of the bytes from position from up to (not including) to, wrapping round the end of buf. */
	public static String printMsg(int from, int to, byte[] buf) {
		// A to before from means the span wraps, so buf.length is added: from 1020 to 4 in a
		// 1024-byte buffer gives 8. Equal positions give 0.
		int count = to - from;
		if (count < 0) {
			count += buf.length;
		}
		StringBuilder sb = new StringBuilder(count * 3);
		for (int i = 0; i < count; i++) {
			// floorMod wraps the index past the end of buf back to its start.
			hex(i > 0 ? sb.append(' ') : sb, buf[Math.floorMod(from + i, buf.length)]);
		}
		return sb.toString();
	}

	/** Position offset bytes after ptr in the circular buffer. */
	public static int cycpos(int ptr, int offset) {
		// floorMod keeps the result in 0..SIZE_RTU_BUFF-1, even for a negative offset.
		return Math.floorMod(ptr + offset, Global.SIZE_RTU_BUFF);
	}

	/** Bytes from position from up to position to in the circular buffer. */
	public static int cyclenth(int to, int from) {
		// The argument order is (to, from); equal positions give 0.
		return Math.floorMod(to - from, Global.SIZE_RTU_BUFF);
	}

	/** Reverses the first len characters of hex text byte by byte: "04000102" gives "02010004". */
	public static String reverse(String str, int len) {
		StringBuilder sb = new StringBuilder(len);
		// Steps back two characters at a time. With an odd len the first character comes out alone
		// at the end: "ABC" gives "BCA".
		for (int i = len; i > 0; i -= 2) {
			sb.append(str, Math.max(0, i - 2), i);
		}
		return sb.toString();
	}

	/** Reverses hex text byte by byte. */
	public static String strReverse(String str) {
		return reverse(str, str.length());
	}

	/** 8 binary digits of a byte, most significant bit first. */
	public static String hex2Bin(byte b) {
		// Setting bit 8 forces nine digits so leading zeros survive, and substring(1) then drops
		// that bit: 5 gives "00000101".
		String s = Integer.toBinaryString((b & 0xFF) | 0x100);
		return s.substring(1);
	}

	/** True for a decimal number: optional '-', digits, optional fraction. */
	public static boolean isNum(String str) {
		return NumberUtil.isNumber(str);
	}

	/** Time moved back to the start of its sample interval (minutes, counted from midnight); seconds cleared. */
	public static Date adjustTimeBySampleInterval(Calendar time, Number interval) {
		// A null, zero or negative interval returns the time unchanged, seconds included.
		if (interval == null || interval.intValue() <= 0) {
			return time.getTime();
		}
		// The clone leaves the caller's Calendar unchanged.
		Calendar c = (Calendar) time.clone();
		int minutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		// Rounds down: 10:37 with interval 15 gives 10:30. An interval that does not divide 1440
		// restarts its count at midnight.
		minutes -= minutes % interval.intValue();
		c.set(Calendar.HOUR_OF_DAY, minutes / 60);
		c.set(Calendar.MINUTE, minutes % 60);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
}
