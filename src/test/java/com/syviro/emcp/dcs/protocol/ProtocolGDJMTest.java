package com.syviro.emcp.dcs.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syviro.emc.common.dcs.LowRtuCommData;
import com.syviro.emc.common.dcs.MeterCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * GDJM frame: 68, address (bytes 3,2,0,1 of the address text), MSTA = 0D | (frameNo&3)<<6,
 * SEQ = (frameNo&7C)>>2, 68, control, data length low byte first, data, CS = byte sum of all
 * bytes before it, 16. Replies: control bit 40 = error, control&1F = function.
 */
public class ProtocolGDJMTest {

	private static final String ADDR = "86440117";
	private final ProtocolGDJM p = new ProtocolGDJM();

	private static byte[] b(int... v) {
		byte[] r = new byte[v.length];
		for (int i = 0; i < v.length; i++) r[i] = (byte) v[i];
		return r;
	}

	/** Reply with the given control byte and data. */
	private static byte[] reply(int c, int... data) {
		byte[] f = new byte[data.length + 13];
		// 11 header bytes, data, CS and 16 make data.length + 13. The length goes low byte first.
		System.arraycopy(b(0x68, 0x86, 0x44, 0x17, 0x01, 0x0D, 0, 0x68, c, data.length, data.length >> 8), 0, f, 0, 11);
		System.arraycopy(b(data), 0, f, 11, data.length);
		// The byte sum wraps, keeping only the low 8 bits the CS needs.
		for (int i = 0; i < f.length - 2; i++) f[f.length - 2] += f[i];
		f[f.length - 1] = 0x16;
		return f;
	}

	private static Map<String, String> map(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	@Test
	public void meterNumberFrameFollowsFraming() {
		byte[] a = ProtocolUtils.StringToHex(ADDR);
		// frameNo is static and shared by every ProtocolGDJM. Setting it fixes the MSTA and SEQ
		// bits of the next frame.
		ProtocolGDJM.frameNo = 0x7F;
		byte[] f = p.makeGDJMReadMeterNumberFrame(0x0102, 3, ADDR);
		// MSTA 0D|3<<6 = CD, SEQ 7C>>2 = 1F; control 15, length 4; start and count low byte first
		// CS 68+86+44+01+17+CD+1F+68+15+04+02+01+03 = 701 = 2BD -> BD
		assertArrayEquals(b(0x68, a[3], a[2], a[0], a[1], 0xCD, 0x1F, 0x68, 0x15, 4, 0, 2, 1, 3, 0, 0xBD, 0x16), f);
		// frameNo is now 80: counter bits all 0, then back to 0
		f = p.makeGDJMReadMeterNumberFrame(0, 1, ADDR);
		assertArrayEquals(b(0x0D, 0x00), Arrays.copyOfRange(f, 5, 7));
		assertEquals(0, ProtocolGDJM.frameNo);
	}

	@Test
	public void otherRequestFrames() {
		// alarms from BCD YY MM DD hh mm, count; control 19
		byte[] f = p.makeGDJMReadALRDataFrame(2024, 5, 6, 7, 8, 3, ADDR);
		// 6 data bytes plus 13 framing bytes.
		assertEquals(6 + 13, f.length);
		// Offset 8 is the control byte and 9-10 the length. Year 2024 goes out as BCD 24.
		assertArrayEquals(b(0x19, 6, 0, 0x24, 5, 6, 7, 8, 3), Arrays.copyOfRange(f, 8, 17));
		// month data 80, 01, start, count 0 = all (FF FF), BCD YY MM DD; control 12
		f = p.makeGDJMReadDailyDataFrame(ProtocolGDJM.MONTHDATA, 0x0102, 0, 24, 5, 6, ADDR);
		assertArrayEquals(b(0x12, 9, 0, 0x80, 1, 2, 1, 0xFF, 0xFF, 0x24, 5, 6), Arrays.copyOfRange(f, 8, 20));
		// hourly data: 01, start, count 1, BCD YY MM DD, days; control 13
		f = p.makeGDJMReadKeyDataFrame(2, 24, 5, 6, 2, ADDR);
		assertArrayEquals(b(0x13, 8, 0, 1, 2, 0, 1, 0x24, 5, 6, 2), Arrays.copyOfRange(f, 8, 19));
		// read: pn mask (pn 0 = bit 0 of byte 0, pn 9 = bit 1 of byte 1), items low byte first; control 01
		f = p.makeGDJMReadFrame(Arrays.asList((char) 0x9010, (char) 0x8EA0), Arrays.asList(0, 9), ADDR);
		// The pn mask is 8 bytes: 01 in byte 0 for pn 0, 02 in byte 1 for pn 9. Length 12 is 8 +
		// two 2-byte items.
		assertArrayEquals(b(0x01, 12, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0x10, 0x90, 0xA0, 0x8E), Arrays.copyOfRange(f, 8, 23));
		// write: value, item, password, authority, 0000 sent last byte first; 8818 "12.3" packs as 1230; control 08
		f = p.makeGDJMWriteRtuParaFrame("0", "11", "111111", map("8818", "12.3"), ADDR);
		// In frame order: 0000, authority 11, password 111111, item 8818 as 18 88, value 1230 as
		// 30 12. That is 2+1+3+2+2 = 10 bytes.
		assertArrayEquals(b(0x08, 10, 0, 0, 0, 0x11, 0x11, 0x11, 0x11, 0x18, 0x88, 0x30, 0x12), Arrays.copyOfRange(f, 8, 21));
	}

	@Test
	public void parsesRtuParameters() {
		// pn mask, then 8810 (1 byte, decimal), 8817 (1 byte, hex), C010 (week DD MM YY)
		LowRtuCommData d = p.parseGDJMFrame(reply(0x81, 1, 0, 0, 0, 0, 0, 0, 0,
				0x10, 0x88, 5, 0x17, 0x88, 0x0A, 0x10, 0xC0, 3, 6, 5, 0x24));
		// 8810 comes out as decimal, 8817 as two hex digits. C010's bytes are week, DD, MM, YY.
		assertEquals(map("b8810", "5", "b8817", "0A", "bC010", "24年05月06日  周03"), d.getParaMap());
	}

	@Test
	public void parsesRelayedMeterReading() {
		// meter address, then 9010 (4 bytes), 8EA0 (2 bytes), C011 (ss mm hh)
		LowRtuCommData d = p.parseGDJMFrame(reply(0x91, 0x12, 0x90, 0x78, 0x56, 0x34, 0x12,
				0x10, 0x90, 0x78, 0x56, 0x34, 0x12, 0xA0, 0x8E, 0x00, 0x01, 0x11, 0xC0, 0x56, 0x34, 0x12));
		// 9010 carries two decimals: 12345678 becomes 123456.78.
		assertEquals(map("b9010", "123456.78", "b8EA0", "100.0", "bC011", "12:34:56"),
				d.getMeterCommDataList().get(0).getDataMap());
	}

	@Test
	public void parsesMeterFiles() {
		// one 34-byte record: operation, number, address, phase/control bits, relays 1-4 (FFFF = none),
		// rate (BCD), comm/meter type bits, line ids (F = none), phase, box, module, terminal address
		LowRtuCommData d = p.parseGDJMFrame(reply(0x95, 1, 5, 0, 0x12, 0x90, 0x78, 0x56, 0x34, 0x12, 0x05,
				0x34, 0x12, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x50, 0x00, 0x8A, 0xFF, 0x1F, 0x02,
				0x01, 0x00, 0xFF, 0xFF, 0x17, 0x01, 0x44, 0x86, 0, 0));
		assertEquals(map("operateType", "1", "number", "5", "commaddress", "123456789012", "defaultphase", "1",
				"enablecontrol", "1", "repeatercode1", "1234", "rate", "50", "commtype", "2", "metertype", "1",
				"type", "1", "mainlineid", "1", "phasecode", "02", "meterboxid", "0001", "rtuaddress", "000086440117"),
				d.getMeterCommDataList().get(0).getDataMap());
	}

	@Test
	public void parsesDayData() {
		// total, first meter number, count, 2 bytes, YY MM DD; records: address, size, status word, 9010
		LowRtuCommData d = p.parseGDJMFrame(reply(0x92, 1, 5, 0, 2, 0, 0, 0x24, 5, 6,
				0x12, 0x90, 0x78, 0x56, 0x34, 0x12, 6, 0x21, 0x80, 0x78, 0x56, 0x34, 0x12,
				0x01, 0, 0, 0, 0, 0, 6, 0, 0, 0xFF, 0xFF, 0xFF, 0xFF));
		List<MeterCommData> l = d.getMeterCommDataList();
		assertEquals(map("commAddress", "123456789012", "b8ea0", "1000000000100001", "ld67", "0", "ld5", "1",
				"ld4", "0", "ld3", "0", "hd7", "1", "hd6", "0", "hd5", "0", "hd4", "0", "b9010", "123456.78"),
				l.get(0).getDataMap());
		assertEquals("000000000001", l.get(1).getDataMap().get("commAddress"));
		// An all-FF 9010 gives the invalid text instead of a number.
		assertEquals("无效", l.get(1).getDataMap().get("b9010"));
	}

	@Test
	public void parsesHourlyData() {
		// head: 1, total, count, YY MM DD, days 2; record: address, then 2 x 24 values of 4 bytes,
		// here value k (k = 0..47) is k 00 00 00
		int[] data = new int[7 + 6 + 192];
		System.arraycopy(new int[] { 1, 1, 1, 0x24, 5, 6, 2, 0x12, 0x90, 0x78, 0x56, 0x34, 0x12 }, 0, data, 0, 13);
		for (int k = 0; k < 48; k++) data[13 + 4 * k] = k;
		Map<String, String> m = p.parseGDJMFrame(reply(0x93, data)).getMeterCommDataList().get(0).getDataMap();
		assertEquals("123456789012", m.get("commAddress"));
		// Each value is printed as hex with two places after the point, so 23 shows as 17.
		assertEquals("000000.00", m.get("d1h0"));
		assertEquals("000000.17", m.get("d1h23")); // value 23
		assertEquals("000000.1D", m.get("d2h5")); // value 24 + 5
		assertEquals("000000.2F", m.get("d2h23")); // value 47
	}

	@Test
	public void meterNumberWriteFrameCarriesPointAndRepeatNibbles() {
		// point 0102 low byte first after control 08 and length; repeat nibbles 0,1 and 0,2 pack as 01 and 02
		String[] params = { "01", "5", "123456789012", "1,1", "", "", "", "", "50", "2,1,0", "0,1,0,2,01,0001,0002", "000086440117" };
		byte[] f = p.makeGDJMWriteAMRNumberFrame(params, 0x0102, 0x11, "111111", ADDR);
		// Offsets 11-12 hold point 0x0102 as 02 01, then the 0x11 argument.
		assertArrayEquals(b(0x02, 0x01, 0x11), Arrays.copyOfRange(f, 11, 14));
		assertArrayEquals(b(0x01, 0x02, 0x01), Arrays.copyOfRange(f, 40, 43));
	}

	@Test
	public void parametersOfSixteenAndEightBitsAndMeterCurves() {
		// 8811 = 256 goes out as 00 01, 8810 with all bits set as FF
		byte[] f = p.makeGDJMWriteRtuParaFrame("0", "11", "111111", map("8811", "256"), ADDR);
		// Offset 17 is the item. Offsets 11-16 hold 0000, authority and password.
		assertArrayEquals(b(0x11, 0x88, 0x00, 0x01), Arrays.copyOfRange(f, 17, 21));
		f = p.makeGDJMWriteRtuParaFrame("0", "11", "111111", map("8810", "11111111"), ADDR);
		// 8810 is given as eight binary digits and packs into one byte.
		assertArrayEquals(b(0x10, 0x88, 0xFF), Arrays.copyOfRange(f, 17, 20));
		// and 00 01 reads back as 256, for 8812 as well
		LowRtuCommData d = p.parseGDJMFrame(reply(0x81, 0, 0, 0, 0, 0, 0, 0, 0, 0x11, 0x88, 0, 1, 0x12, 0x88, 0, 1));
		assertEquals(map("b8811", "256", "b8812", "256"), d.getParaMap());
		// E403: three currents of 3 bytes each; E050: 48 voltages of 2 bytes (here 222.0 V)
		int[] data = new int[6 + 2 + 9 + 2 + 96];
		System.arraycopy(new int[] { 0x12, 0x90, 0x78, 0x56, 0x34, 0x12, 0x03, 0xE4, 0x56, 0x34, 0x12, 0x89, 0x67, 0x05, 0, 0, 1,
				0x50, 0xE0 }, 0, data, 0, 19);
		for (int k = 0; k < 48; k++) {
			data[19 + 2 * k] = 0x20;
			data[20 + 2 * k] = 0x22;
		}
		Map<String, String> m = p.parseGDJMFrame(reply(0x91, data)).getMeterCommDataList().get(0).getDataMap();
		// Three currents with three decimals each, every one followed by " | ".
		assertEquals("123.456 | 056.789 | 010.000 | ", m.get("bE403"));
		// Voltages are labelled every 30 minutes from 00:00 to 23:30.
		assertTrue(m.get("bE050").startsWith("00:00:222.0|00:30:222.0|"));
		assertTrue(m.get("bE050").endsWith("|23:30:222.0|"));
	}

	@Test
	public void hourlyDataKeepsItsDate() throws Exception {
		// head: 1, total, count, YY MM DD = 24-05-06, days 1; record: address, 24 values
		int[] data = new int[7 + 6 + 96];
		System.arraycopy(new int[] { 1, 1, 1, 0x24, 5, 6, 1, 0x12, 0x90, 0x78, 0x56, 0x34, 0x12 }, 0, data, 0, 13);
		MeterCommData m = p.parseGDJMFrame(reply(0x93, data)).getMeterCommDataList().get(0);
		// BCD year 24 comes back as 2024.
		assertEquals(Arrays.asList(2024, 5, 6), Arrays.asList(ProtocolGWBaseTest.field(m, "year"), ProtocolGWBaseTest.field(m, "month"), ProtocolGWBaseTest.field(m, "day")));
	}

	@Test
	public void eventAfterAn8EA0EventAndOutageEnergy() throws Exception {
		// two events (address, YY MM DD hh mm, code low byte first, then a byte and the values): 017E
		// with 8EA0, then 017D with the outage time ss mm hh DD MM YY and the energy 9010
		LowRtuCommData d = p.parseGDJMFrame(reply(0x99, 2,
				0x01, 0, 0, 0, 0, 0, 0x24, 5, 6, 7, 8, 0x7E, 0x01, 0, 0x00,
				0x02, 0, 0, 0, 0, 0, 0x24, 5, 6, 7, 9, 0x7D, 0x01, 0, 0x56, 0x34, 0x12, 6, 5, 0x24, 0x78, 0x56, 0x34, 0x12));
		// toString lists the alarms by code, in frame order.
		assertTrue(d.toString().endsWith(", alarm 017E, alarm 017D]"));
		Object outage = ((List<?>) ProtocolGWBaseTest.field(d, "lowPointALRDataList")).get(1);
		assertEquals("000000000002", ProtocolGWBaseTest.field(outage, "commaddress"));
		assertEquals(map("停电时间", "24-05-06 12:34:56", "9010", "12345678"), ProtocolGWBaseTest.field(outage, "daMap"));
	}

	@Test
	public void rejectsErrorsUnknownItemsAndShortData() {
		// With error bit 0x40 set, function 1 gives null and function 7 gives a result.
		assertNull(p.parseGDJMFrame(reply(0xC1, 0))); // error bit: only function 7 gives a result
		assertNotNull(p.parseGDJMFrame(reply(0xC7, 0)));
		assertNull(p.parseGDJMFrame(reply(0x8A))); // function 10 unknown
		assertNull(p.parseGDJMFrame(reply(0x81, 0, 0, 0, 0, 0, 0, 0, 0, 0x34, 0x12, 0, 0))); // item 1234 unknown
		assertNull(p.parseGDJMFrame(reply(0x81, 0, 0, 0, 0, 0, 0, 0, 0, 0x10, 0x90, 0x78))); // 9010 cut short
		assertNull(p.parseGDJMFrame(reply(0x92, 1, 5, 0))); // day data shorter than its head
		// A count of 2 with no records after it gives null, not a partial list.
		assertNull(p.parseGDJMFrame(reply(0x99, 2))); // 2 alarms of 11 bytes announced, none there
	}
}
