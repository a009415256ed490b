/*
 * Checks ProtocolWifiUtil's BCD field parsers at offsets within one shared buffer, covering
 * values, the address, and the cases that give null.
 */
package com.syviro.emcp.dcs.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

/** BCD fields low byte first; 0xEE first byte or a short buffer means no data (null). */
public class ProtocolWifiUtilTest {

	/**
	 * Offset 0 holds the 0xEE no-data marker; offset 1 starts the BCD bytes 56 34 12 00, low byte
	 * first.
	 */
	private static final byte[] DATA = { (byte) 0xEE, 0x56, 0x34, 0x12, 0x00, 0x05, 0x06 };

	@Test
	public void parsesValues() {
		assertEquals(new BigDecimal("1234.56"), ProtocolWifiUtil.parseDataBm(DATA, 1));
		// Two bytes 56 34 read as 3456 with one decimal.
		assertEquals(new BigDecimal("345.6"), ProtocolWifiUtil.parseDataU(DATA, 1));
		assertEquals(new BigDecimal("123.456"), ProtocolWifiUtil.parseDataI(DATA, 1));
		// Six bytes are printed last byte first as 06 05 00 12 34 56.
		assertEquals("060500123456", ProtocolWifiUtil.parseDataAddress(DATA, 1));
	}

	@Test
	public void givesNullWithoutData() {
		assertNull(ProtocolWifiUtil.parseDataBm(DATA, 0));
		assertNull(ProtocolWifiUtil.parseDataU(DATA, 0));
		assertNull(ProtocolWifiUtil.parseDataI(DATA, 0));
		assertNull(ProtocolWifiUtil.parseDataAddress(DATA, 0));
		// Only three bytes remain after offset 4, too few for the four-byte field.
		assertNull(ProtocolWifiUtil.parseDataBm(DATA, 4));
		assertNull(ProtocolWifiUtil.parseDataAddress(DATA, 2));
		// 0x3A is not a BCD digit, so no value is returned.
		assertNull(ProtocolWifiUtil.parseDataBm(new byte[] { 0x56, 0x3A, 0x12, 0x00 }, 0));
	}
}
