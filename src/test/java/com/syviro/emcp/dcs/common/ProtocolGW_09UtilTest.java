/*
 * Checks ProtocolGW_09Util against hand-worked frames. It encodes and decodes the DA and DT
 * identifiers, formats dates and numbers as BCD text for sending, and parses BCD bytes read at a
 * given offset. Each expected value is computed in the comment beside it, so a changed rule shows
 * up as a failed assertion.
 */
package com.syviro.emcp.dcs.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.syviro.platform.common.exception.CommunicationException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * Q/GDW 376.1 data formats: pn -> DA2 group (pn-1)/8+1 and DA1 bit (pn-1)%8, fn -> DT2 group
 * (fn-1)/8 and DT1 bit (fn-1)%8; BCD numbers low byte first.
 */
public class ProtocolGW_09UtilTest {

	/**
	 * Month is given 1-based and shifted to Calendar's 0-based month; the time is taken in the
	 * default time zone.
	 */
	private static Date date(int y, int m, int d, int h, int mi, int s) {
		return new GregorianCalendar(y, m - 1, d, h, mi, s).getTime();
	}

	/**
	 * Narrows each int to a byte, so values such as 0xEE or 0x85 can be written without casts.
	 */
	private static byte[] b(int... v) {
		byte[] r = new byte[v.length];
		for (int i = 0; i < v.length; i++) r[i] = (byte) v[i];
		return r;
	}

	@Test
	public void encodesDaDt() {
		// pn 10: group 2, bit 1 -> 02 02; fn 11: group 1, bit 2 -> 01 04
		assertEquals("02020104", ProtocolGW_09Util.getDADTFrame(10, 11));
		// Same four bytes as getDADTFrame(10, 11), with the DT pair first.
		assertEquals("01040202", ProtocolGW_09Util.getDTDAFrame(10, 11));
		// pn 16 / fn 8: last bit of the group -> 0x80
		assertEquals("02800080", ProtocolGW_09Util.getDADTFrame(16, 8));
		// pn 0 (terminal itself): DA1 = DA2 = 0
		assertEquals("00000001", ProtocolGW_09Util.getDADTFrame(0, 1));
	}

	@Test
	public void decodesDaDt() throws CommunicationException {
		// DA-first text "DA2 DA1 DT2 DT1" = 02 01 | 00 04 (pn 9, fn 3), turned round to wire order
		assertEquals(0x0201, ProtocolGW_09Util.getDA("02010004"));
		// The same text gives DA 0x0201, while DT comes back with its two bytes swapped as 0x0400.
		assertEquals(0x0400, ProtocolGW_09Util.getDT("02010004"));
		// DA2 2 and DA1 0x05 (bits 0 and 2) give pn (2-1)*8+1 = 9 and 9+2 = 11.
		assertEquals(Arrays.asList(9, 11), ProtocolGW_09Util.getPnFromDA((byte) 2, (byte) 0x05));
		assertEquals(Arrays.asList(16), ProtocolGW_09Util.getPnFromDA((byte) 2, (byte) 0x80));
		// DA2 and DA1 both zero give the single pn 0, not an empty list.
		assertEquals(Arrays.asList(0), ProtocolGW_09Util.getPnFromDA((byte) 0, (byte) 0));
		// DT2 1 and DT1 0x04 (bit 2) give fn 1*8+2+1 = 11.
		assertEquals(11, ProtocolGW_09Util.getFnFromDT((byte) 1, (byte) 0x04));
		assertEquals(0, ProtocolGW_09Util.getFnFromDT((byte) 0, (byte) 0));
	}

	@Test
	public void rejectsBadDaDtText() {
		// The valid texts above have eight characters; null, four and nine characters must each
		// throw from both methods.
		for (String s : new String[] { null, "0102", "010203040" }) {
			try {
				ProtocolGW_09Util.getDA(s);
				fail("getDA " + s);
			} catch (CommunicationException e) {
			}
			try {
				ProtocolGW_09Util.getDT(s);
				fail("getDT " + s);
			} catch (CommunicationException e) {
			}
		}
	}

	@Test
	public void picksDates() {
		Date d = date(2024, 3, 5, 7, 9, 8);
		// The output runs from the most significant field down: YY MM DD hh mm, two digits each.
		assertEquals("2403050709", ProtocolGW_09Util.pickA15(d));
		assertEquals("240305070908", ProtocolGW_09Util.pickA29(d));
		assertEquals("240305", ProtocolGW_09Util.pickA20(d));
		assertEquals("2403", ProtocolGW_09Util.pickA21(d));
		// 2024-12-18 is a Wednesday (3): month byte = 3<<5 | 1<<4 | 2 = 0x72
		assertEquals("247218070908", ProtocolGW_09Util.pickA1(date(2024, 12, 18, 7, 9, 8)));
	}

	@Test
	public void picksNumbers() {
		// 12.5 becomes three integer digits and one decimal, zero-padded to four digits.
		assertEquals("0125", ProtocolGW_09Util.pickA7(new BigDecimal("12.5")));
		assertEquals("001234", ProtocolGW_09Util.pickA10(new BigDecimal("1234")));
		assertEquals("0150", ProtocolGW_09Util.pickA28(new BigDecimal("1.5")));
		// 3.3 is given four decimals in six digits.
		assertEquals("033000", ProtocolGW_09Util.pickA23(new BigDecimal("3.3")));
		assertEquals("0042", ProtocolGW_09Util.pickA8(new BigDecimal("42")));
		// sign bit on top of the highest digit: -012.3 -> 8123, -003.300 -> 803300
		assertEquals("8123", ProtocolGW_09Util.pickA5(new BigDecimal("-12.3")));
		assertEquals("0123", ProtocolGW_09Util.pickA5(new BigDecimal("12.3")));
		assertEquals("803300", ProtocolGW_09Util.pickA25(new BigDecimal("-3.3")));
		// A null value gives all zeros instead of an exception.
		assertEquals("0000", ProtocolGW_09Util.pickA7(null));
	}

	@Test
	public void parsesDates() {
		// Wire bytes run from minute up to year, and the century 20 is added in front.
		assertEquals("2024-03-05 07:09", ProtocolGW_09Util.parseA15(b(0x09, 0x07, 0x05, 0x03, 0x24), 0));
		assertEquals("03-05 07:09", ProtocolGW_09Util.parseA17(b(0x09, 0x07, 0x05, 0x03), 0));
		assertEquals("05日07时09分", ProtocolGW_09Util.parseA18(b(0x09, 0x07, 0x05), 0));
		// Offset 1 skips the leading 0xFF.
		assertEquals("2024-03-05", ProtocolGW_09Util.parseA20(b(0xFF, 0x05, 0x03, 0x24), 1));
		assertEquals("2024-03-05 07:09:08",
				ProtocolGW_09Util.parseA32(b(0x08, 0x09, 0x07, 0x05, 0x03, 0x24, 0x20), 0));
		// With the same last byte 0x20, year byte 09 gives 2009.
		assertEquals("2009-03-05 07:09:08",
				ProtocolGW_09Util.parseA32(b(0x08, 0x09, 0x07, 0x05, 0x03, 0x09, 0x20), 0));
		// weekday bits (Tuesday, 2<<5) are masked off the month byte
		assertEquals(date(2024, 3, 5, 7, 9, 8), ProtocolGW_09Util.parseA1(b(0x08, 0x09, 0x07, 0x05, 0x43, 0x24), 0));
		// Only two bytes remain, so there is no date and the result is null.
		assertNull(ProtocolGW_09Util.parseA1(b(0x08, 0x09), 0));
		// All-0xEE bytes give the no-such-item text, which for date formats ends in a semicolon.
		assertEquals("无此项;", ProtocolGW_09Util.parseA15(b(0xEE, 0xEE, 0xEE, 0xEE, 0xEE), 0));
		assertEquals("无此项;", ProtocolGW_09Util.parseA20(b(0x05, 0x03), 0));
	}

	@Test
	public void parsesNumbers() {
		assertEquals(new BigDecimal("123456"), ProtocolGW_09Util.parseA12(b(0x56, 0x34, 0x12, 0, 0, 0), 0));
		// One byte cannot hold the six-byte field, so the result is null.
		assertNull(ProtocolGW_09Util.parseA12(b(0x56), 0));
		// A.2: G3G2G1 = 001 -> 10^3, digits 1 45
		assertEquals("145000", ProtocolGW_09Util.parseA2(b(0x45, 0x21), 0));
		assertEquals("1234567MWh(元)", ProtocolGW_09Util.parseA3(b(0x67, 0x45, 0x23, 0x41), 0));
		// The top bit 0x80 is the sign, and the remaining 5 is the value.
		assertEquals("-5", ProtocolGW_09Util.parseA4(b(0x85), 0));
		assertEquals("-12.3", ProtocolGW_09Util.parseA5(b(0x23, 0x81), 0));
		assertEquals("23.45", ProtocolGW_09Util.parseA6(b(0x45, 0x23), 0));
		assertEquals("234.5", ProtocolGW_09Util.parseA7(b(0x45, 0x23), 0));
		assertEquals("1234", ProtocolGW_09Util.parseA8(b(0x34, 0x12), 0));
		// The high byte 0x92 holds the sign and the digits 12; 34 and 56 follow as four decimals.
		assertEquals("-12.3456", ProtocolGW_09Util.parseA9(b(0x56, 0x34, 0x92), 0));
		assertEquals("123456", ProtocolGW_09Util.parseA10(b(0x56, 0x34, 0x12), 0));
		assertEquals("1234.56", ProtocolGW_09Util.parseA11(b(0x56, 0x34, 0x12, 0x00), 0));
		assertEquals("1234.5678", ProtocolGW_09Util.parseA13(b(0x78, 0x56, 0x34, 0x12), 0));
		assertEquals("1234.5678", ProtocolGW_09Util.parseA14(b(0x78, 0x56, 0x34, 0x12, 0x00), 0));
		assertEquals("2.5", ProtocolGW_09Util.parseA22(b(0x25), 0));
		// The leading 0x99 byte does not show in the result, and only the following four bytes are
		// read.
		assertEquals("1234.56", ProtocolGW_09Util.parseA220(b(0x99, 0x56, 0x34, 0x12, 0x00), 0));
		assertEquals("3.3000", ProtocolGW_09Util.parseA23(b(0x00, 0x30, 0x03), 0));
		// The high byte 0x82 carries the sign and the digit 2, giving -23.500.
		assertEquals("-23.500", ProtocolGW_09Util.parseA25(b(0x00, 0x35, 0x82), 0));
		assertEquals("12345678", ProtocolGW_09Util.parseA27(b(0x78, 0x56, 0x34, 0x12), 0));
		assertEquals("1234.56", ProtocolGW_09Util.parseA31(b(0x56, 0x34, 0x12), 0));
		assertEquals("无此项", ProtocolGW_09Util.parseA27(b(0xEE, 0xEE, 0xEE, 0xEE), 0));
		// 0xAB is not a BCD digit, so the whole field reads as no-such-item.
		assertEquals("无此项", ProtocolGW_09Util.parseA27(b(0x78, 0xAB, 0x34, 0x12), 0));
		assertEquals("无此项", ProtocolGW_09Util.parseA8(b(0x34), 0));
	}

	@Test
	public void readsSignUnitAndHighBits() {
		// A.3: G (0x40) clear is kWh/厘, set is MWh/元
		assertEquals("1234567kWh(厘)", ProtocolGW_09Util.parseA3(b(0x67, 0x45, 0x23, 0x01), 0));
		assertEquals("1234567MWh(元)", ProtocolGW_09Util.parseA3(b(0x67, 0x45, 0x23, 0x41), 0));
		// A.6: sign 0x80 above the digits, -3.45
		assertEquals("-3.45", ProtocolGW_09Util.parseA6(b(0x45, 0x83), 0));
		// A.2: G3G2G1 = 100 -> 10^0, 111 -> 10^-3
		assertEquals("145", ProtocolGW_09Util.parseA2(b(0x45, 0x81), 0));
		// Top bits 111 select 10^-3, so the digits 145 read as 0.145.
		assertEquals("0.145", ProtocolGW_09Util.parseA2(b(0x45, 0xE1), 0));
		// A.22 8.5, A.7 834.5: top digit 8
		assertEquals("8.5", ProtocolGW_09Util.parseA22(b(0x85), 0));
		// In A.7 the top digit 8 is a plain digit, not a sign.
		assertEquals("834.5", ProtocolGW_09Util.parseA7(b(0x45, 0x83), 0));
		// DA2 128: pn (128-1)*8+1
		assertEquals(Arrays.asList(1017), ProtocolGW_09Util.getPnFromDA((byte) 0x80, (byte) 0x01));
	}
}
