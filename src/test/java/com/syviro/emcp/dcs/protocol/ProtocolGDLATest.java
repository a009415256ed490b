package com.syviro.emcp.dcs.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syviro.emc.common.dcs.AlrEventCommData;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * GDLA frame: 68, address (bytes 3,2,0,1 of the address text), MSTA = 0D | (frameNo&3)<<6,
 * SEQ = (frameNo&7C)>>2, 68, control, data length low byte first, data, CS = byte sum of all
 * bytes before it, 16. Replies: control bit 40 = error, control&1F = function.
 */
public class ProtocolGDLATest {

	private static final String ADDR = "12345678";
	private final ProtocolGDLA p = new ProtocolGDLA();

	/**
	 * Values are truncated to their low byte, so 0xFF and 0x80 can be written without casts.
	 */
	private static byte[] b(int... v) {
		byte[] r = new byte[v.length];
		for (int i = 0; i < v.length; i++) r[i] = (byte) v[i];
		return r;
	}

	/** Reply from address bytes 12 34 56 78 with the given control byte and data. */
	private static byte[] reply(int c, int... data) {
		// Eleven bytes before the data (68, four address bytes, MSTA, SEQ, 68, control and a
		// two-byte length) plus CS and 16 after it.
		byte[] f = new byte[data.length + 13];
		// MSTA 0D with SEQ 0 means frame number 0. The first length byte keeps only the low 8 bits
		// after the byte cast.
		System.arraycopy(b(0x68, 0x12, 0x34, 0x56, 0x78, 0x0D, 0, 0x68, c, data.length, data.length >> 8), 0, f, 0, 11);
		System.arraycopy(b(data), 0, f, 11, data.length);
		// CS starts at 0 in the new array and sums every byte before it; byte addition wraps
		// modulo 256.
		for (int i = 0; i < f.length - 2; i++) f[f.length - 2] += f[i];
		f[f.length - 1] = 0x16;
		return f;
	}

	/**
	 * Throws a NullPointerException if the reply holds no values for that point.
	 */
	private static List<DataItemValue> pn(RtuCommData d, int pn) {
		return d.getPnValueMap().get(pn).getDataList();
	}

	@Test
	public void readFrameFollowsFraming() {
		byte[] a = ProtocolUtils.StringToHex(ADDR);
		// frameNo is static, so every instance shares it; tests set it so MSTA and SEQ are known.
		ProtocolGDLA.frameNo = 5;
		byte[] f = p.makeGDLAReadFrame(Arrays.asList((char) 0x9010, (char) 0xC011), Arrays.asList(0, 10), ADDR);
		// MSTA 0D|1<<6 = 4D, SEQ 4>>2 = 01; control 01, length 12; pn mask: pn 0 = bit 0 of byte 0,
		// pn 10 = bit 2 of byte 1; items low byte first.
		// CS 68+12+34+56+78+4D+01+68+01+0C+01+04+10+90+11+C0 = 949 = 3B5 -> B5
		assertArrayEquals(b(0x68, a[3], a[2], a[0], a[1], 0x4D, 0x01, 0x68, 0x01, 0x0C, 0x00,
				0x01, 0x04, 0, 0, 0, 0, 0, 0, 0x10, 0x90, 0x11, 0xC0, 0xB5, 0x16), f);
		// frameNo 127: MSTA 0D|3<<6 = CD, SEQ 7C>>2 = 1F; 128 sends 0D 00 and wraps to 0
		ProtocolGDLA.frameNo = 127;
		f = p.makeGDLAReadFrame(Arrays.asList((char) 0x9010), Arrays.asList(1), ADDR);
		assertArrayEquals(b(0xCD, 0x1F), Arrays.copyOfRange(f, 5, 7));
		f = p.makeGDLAReadFrame(Arrays.asList((char) 0x9010), Arrays.asList(1), ADDR);
		assertArrayEquals(b(0x0D, 0x00), Arrays.copyOfRange(f, 5, 7));
		// The counter reads back as 0, not 129, after the frame that used 128.
		assertEquals(0, ProtocolGDLA.frameNo);
	}

	@Test
	public void otherRequestFrames() {
		// task: point, BCD YY MM DD hh mm, count, 01; control 02
		byte[] f = p.makeGDLAReadTaskFrame("3", "24", "5", "6", "7", "8", "2", ADDR);
		// Eight data bytes for the task request plus the 13 framing bytes.
		assertEquals(8 + 13, f.length);
		// Bytes 8..18 are control, length 08 00, then the data. Single-digit values such as "5"
		// are sent as 05.
		assertArrayEquals(b(0x02, 8, 0, 3, 0x24, 5, 6, 7, 8, 2, 1), Arrays.copyOfRange(f, 8, 19));
		// relay: pn, t, cc, gf and gl low byte first (300 = 2C 01), message "68ABC" as 06 8A BC; control 00
		f = p.makeGDLAReadRelayFrame("68 AB C", "1", "2", "0B", "300", "1", ADDR);
		// Length 10 is pn, t and cc (3 bytes), gf (2), gl (2) and the 3 message bytes. Spaces are
		// dropped and the odd-length text gets a leading 0.
		assertArrayEquals(b(0x00, 10, 0, 1, 2, 0x0B, 0x2C, 0x01, 1, 0, 0x06, 0x8A, 0xBC), Arrays.copyOfRange(f, 8, 21));
		// write: tn, aut, password "123" -> "0123" -> "AA0123", item 8023 low byte first, value "5" -> 05; control 08
		Map<Character, String> para = new LinkedHashMap<Character, String>();
		para.put((char) 0x8023, "5");
		byte[] pw = ProtocolUtils.StringToHex("AA0123");
		f = p.makeGDLAWriteFrame(para, 1, 0x11, "123", ADDR);
		// Length 8 is tn, aut, three password bytes, the two item bytes and the one value byte.
		assertArrayEquals(b(0x08, 8, 0, 1, 0x11, pw[0], pw[1], pw[2], 0x23, 0x80, 0x05), Arrays.copyOfRange(f, 8, 19));
		// alert: control 09, length 9: count, event code, YY MM DD hh mm (BCD), FF; CS, 16
		byte[] ev = ProtocolUtils.StringToHex("0125");
		// GregorianCalendar months start at 0, so 4 is May and goes out as 05. The seconds are not
		// sent.
		f = p.makeFrameForAlert((byte) 9, ADDR, 22, new GregorianCalendar(2024, 4, 6, 7, 8, 9).getTime(), "0125", 3);
		assertArrayEquals(b(0x09, 9, 0, 3, ev[0], ev[1], 0x24, 5, 6, 7, 8, 0xFF), Arrays.copyOfRange(f, 8, 20));
		int sum = 0;
		// The int sum of signed bytes, cast to byte, gives the same wrapped value as the frame's
		// CS.
		for (int i = 0; i < 20; i++) sum += f[i];
		assertEquals((byte) sum, f[20]);
		assertEquals(0x16, f[21]);
	}

	@Test
	public void parsesCurrentData() {
		// pn mask 0A = points 1 and 3; item 9010 (4 bytes) then 8EA0 (2 bytes), one value per point
		RtuCommData d = p.parseGDLAFrame(reply(0x81, 0x0A, 0, 0, 0, 0, 0, 0, 0,
				0x10, 0x90, 0x78, 0x56, 0x34, 0x12, 0x00, 0x01, 0x00, 0x00,
				0xA0, 0x8E, 0x34, 0x12, 0x00, 0x00));
		assertEquals("12347856", d.getRtuAddr()); // bytes 1, 2, 4, 3
		assertFalse(d.isDataError());
		assertEquals(2, d.getLength());
		DataItemValue v = pn(d, 1).get(0);
		assertEquals("9010", v.getDi());
		// Bytes 78 56 34 12, low first, read as 12345678 with two decimals.
		assertEquals("当前正向有功总电能:123456.78", v.getStringValue());
		// The mask gives point 3 the next 4 bytes of 9010, 00 01 00 00, which read as 000001.00.
		assertEquals("000001.00", pn(d, 3).get(0).getSimpleStringValue());
		v = pn(d, 1).get(1);
		assertEquals("电表状态字:1234", v.getStringValue());
		assertEquals(2, v.getByteLen());
		assertEquals("0000", pn(d, 3).get(1).getSimpleStringValue());
		// C010 and C011 are named from the same table
		assertEquals("日期及周日:24050603", p.getValueByByte((char) 0xC010, b(3, 6, 5, 0x24), 0).get(0).getStringValue());
		assertEquals("时间:070809", p.getValueByByte((char) 0xC011, b(9, 8, 7), 0).get(0).getStringValue());
	}

	@Test
	public void parsesWriteBackTaskAndRelayReplies() {
		// point 5; records: item (low byte first) and result code
		List<DataItemValue> l = pn(p.parseGDLAFrame(reply(0x88, 5, 0x23, 0x80, 0, 0x20, 0x80, 3)), 5);
		assertEquals("8023", l.get(0).getDi());
		assertEquals("正确，无错误", l.get(0).getStringValue());
		assertEquals("8020", l.get(1).getDi());
		assertEquals("密码权限不足", l.get(1).getStringValue());
		// task 3 from 24-05-06 07:08, 2 points, every 15 of unit 2 (minutes), then 9 header bytes less than L
		RtuCommData d = p.parseGDLAFrame(reply(0x82, 3, 0x24, 5, 6, 7, 8, 2, 2, 15, 0x12, 0x34));
		DataItemValue v = pn(d, 3).get(0);
		assertEquals("3;2024-05-06 07:08;2;15@2", v.getSimpleStringValue());
		assertEquals("数据起始时间:2024-05-06 07:08 历史数据点数:2 数据间隔:15分", v.getStringValue());
		assertArrayEquals(b(0x12, 0x34), v.getByteValue());
		assertEquals(2, d.getDataPointNum());
		// relay: the first data byte is skipped, the other L-1 bytes go to point 0
		assertEquals("AA BB", pn(p.parseGDLAFrame(reply(0x80, 1, 0xAA, 0xBB)), 0).get(0).getStringValue());
	}

	@Test
	public void parsesAlarms() {
		// 2 events of pn, YY MM DD hh mm, code low byte first; 0125 carries C010 (4 bytes) and C011
		// (3 bytes), 0161 nothing: the second code is found only if those 7 bytes are taken
		RtuCommData d = p.parseGDLAFrame(reply(0x89, 2, 1, 0x24, 5, 6, 7, 8, 0x25, 0x01,
				3, 6, 5, 0x24, 9, 8, 7, 1, 0x24, 5, 6, 7, 9, 0x61, 0x01));
		assertEquals(2, d.getLength());
		assertEquals("0125", d.getAlrValueList().get(0).getAlr());
		assertEquals("0161", d.getAlrValueList().get(1).getAlr());
	}

	@Test
	public void rejectsShortUnknownAndErrorReplies() {
		assertNull(p.parseGDLAFrame(null));
		// Eight bytes end before the control byte.
		assertNull(p.parseGDLAFrame(b(0x68, 0x12, 0x34, 0x56, 0x78, 0x0D, 0, 0x68))); // no control byte
		// 8A & 1F = 0A, function 10.
		assertNull(p.parseGDLAFrame(reply(0x8A))); // function 10 unknown
		// C1 carries error bit 40 with function 01.
		RtuCommData d = p.parseGDLAFrame(reply(0xC1, 2, 0)); // error bit: flag only, body not read
		assertTrue(d.isDataError());
		assertTrue(d.getPnValueMap().isEmpty());
		byte[] f = reply(0x80, 1, 0xAA); // relay: L says 16 bytes, 2 present
		// Byte 9 is the low byte of L; the checksum is left as built for L = 2.
		f[9] = 16;
		assertNull(p.parseGDLAFrame(f));
		f = reply(0x82, 3, 0x24, 5, 6, 7, 8, 2, 2, 15, 0x12); // task: L says 32 bytes
		f[9] = 32;
		assertNull(p.parseGDLAFrame(f));
		assertNull(p.parseGDLAFrame(reply(0x82, 3, 0x24, 5, 6, 7, 8, 2, 2))); // task: L shorter than its head
		// an unknown item (8F00) decodes to nothing
		assertTrue(p.parseGDLAFrame(reply(0x81, 2, 0, 0, 0, 0, 0, 0, 0, 0x00, 0x8F, 0x11, 0x22)).getPnValueMap().isEmpty());
		assertNull(p.getValueByItemChar((char) 0x8F00, "11"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void alarmItemsTakeTheirWidths() throws Exception {
		// 011A carries 9010..9160 (4 bytes each), A010, A020 (3), B010, B020 (4), B621..B623 (2)
		// and B630..B633 (3 each, from byte 76); 0136 adds B611..B613 (2 each, from byte 88)
		Field items = AlrEventCommData.class.getDeclaredField("dataItemList");
		items.setAccessible(true);
		for (int code : new int[] { 0x1A, 0x36 }) {
			// Nine head bytes (count, pn, five time bytes, two code bytes) followed by 94 item
			// bytes. 94 = 76 + 12 bytes of B630..B633 + 6 bytes of B611..B613.
			int[] f = new int[9 + 94];
			f[0] = 1;
			// Code bytes XX 01 are read low first as 01XX.
			System.arraycopy(new int[] { 1, 0x24, 5, 6, 7, 8, code, 0x01 }, 0, f, 1, 8);
			// B630 gets 03 02 01 and B631 gets 06 05 04. Bytes 88..89, 11 01, are B611 for 0136.
			System.arraycopy(new int[] { 3, 2, 1, 6, 5, 4, 0, 0, 0, 0, 0, 0, 0x11, 0x01 }, 0, f, 9 + 76, 14);
			List<DataItemValue> l = (List<DataItemValue>) items.get(p.parseGDLAFrame(reply(0x89, f)).getAlrValueList().get(0));
			// Index 21 = fourteen 4-byte 9010..9160 items, A010, A020, B010, B020 and B621..B623
			// before B630. 14*4+6+8+6 = 76 bytes.
			assertEquals("01.0203", l.get(21).getSimpleStringValue());
			assertEquals("04.0506", l.get(22).getSimpleStringValue());
			// 0136 puts its three B611..B613 items after the four B630..B633, so B611 is index 25.
			if (code == 0x36) assertEquals("0111", l.get(25).getSimpleStringValue());
		}
	}

	@Test
	public void countsAndFlagsReadUnsigned() {
		// task reply with 200 history points
		RtuCommData d = p.parseGDLAFrame(reply(0x82, 3, 0x24, 5, 6, 7, 8, 200, 2, 15, 0x12));
		assertEquals(200, d.getDataPointNum());
		assertEquals("3;2024-05-06 07:08;200;15@2", pn(d, 3).get(0).getSimpleStringValue());
		// 8013/8014 and 8016/8017 bytes of FF are unset
		assertEquals("", p.getValueByByte((char) 0x8014, b(0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF), 0).get(0).getSimpleStringValue());
		// 8014 holds the port 50 00 = 80 low byte first, then the IP bytes reversed. The two
		// trailing AA bytes do not appear.
		assertEquals("192.168.0.1:80", p.getValueByByte((char) 0x8014, b(0x50, 0, 1, 0, 168, 192, 0xAA, 0xAA), 0).get(0).getSimpleStringValue());
		assertEquals("无效数据", p.getValueByByte((char) 0x8016, b(0xFF, 0xFF), 0).get(0).getStringValue());
		// 81xx task content of type 02 with 128 content bytes
		byte[] t = new byte[21 + 128];
		t[0] = 2;
		// 128 as a signed byte would be -128.
		t[20] = (byte) 128;
		DataItemValue v = p.getValueByByte((char) 0x8101, t, 0).get(0);
		// 149 = 21 head bytes + 128 content bytes.
		assertEquals(149, v.getByteLen());
		assertTrue(v.getSimpleStringValue().contains("cl:'128'"));
		// 0x80 baud units are 38400 baud; 0x80 operands and rules
		assertEquals("通信波特率:38400", p.getValueByByte((char) 0x8700, b(0x80), 0).get(0).getStringValue());
		assertEquals("测量点的波特率:38400", p.getValueByByte((char) 0x8905, b(0x80), 0).get(0).getStringValue());
		assertEquals("128", p.getValueByByte((char) 0x8500, b(0x80), 0).get(0).getSimpleStringValue());
		assertEquals("128", p.getValueByByte((char) 0x8600, b(0x80), 0).get(0).getSimpleStringValue());
	}

	@Test
	public void ruleGroupsReadEachRuleOnce() {
		// 850F: count 15, fifteen 19-byte operands, 32-byte status map; rule 15 is 850F itself
		byte[] g = new byte[1 + 15 * 19 + 32];
		g[0] = 15;
		for (int i = 0; i < 15; i++) g[1 + i * 19] = 1;
		List<DataItemValue> l = p.getValueByByte((char) 0x850F, g, 0);
		// Seventeen values: one before the fifteen rules and 85FE after them. The 850F at index 15
		// is the fifteenth rule at 19 bytes, read only once.
		assertEquals(17, l.size());
		assertEquals("850F", l.get(15).getDi());
		assertEquals(19, l.get(15).getByteLen());
		assertEquals("85FE", l.get(16).getDi());
		// 860F: count 16, sixteen 11-byte rules (860F and 8610 among them), status map
		g = new byte[1 + 16 * 11 + 32];
		g[0] = 16;
		for (int i = 0; i < 16; i++) g[1 + i * 11] = 1;
		l = p.getValueByByte((char) 0x860F, g, 0);
		assertEquals(18, l.size());
		assertEquals("860F", l.get(15).getDi());
		assertEquals(11, l.get(16).getByteLen());
		assertEquals("86FE", l.get(17).getDi());
		assertEquals(11, p.getValueByByte((char) 0x8610, new byte[11], 0).get(0).getByteLen());
		// 870F: sixteen bauds, then sixteen parities, data bits, stop bits and functions
		g = new byte[80];
		g[0] = 32;
		g[16] = 1;
		g[32] = 8;
		l = p.getValueByByte((char) 0x870F, g, 0);
		assertEquals(80, l.size());
		assertEquals("通信波特率:9600", l.get(0).getStringValue());
		assertEquals("奇偶校验: 偶校验", l.get(16).getStringValue());
		assertEquals("数据位 :8位", l.get(32).getStringValue());
	}

	@Test
	public void terminalAndPointItems() {
		// 8809 version: all eight bytes, high first
		assertEquals("0807-060-504-030201",
				p.getValueByByte((char) 0x8809, b(1, 2, 3, 4, 5, 6, 7, 8), 0).get(0).getSimpleStringValue());
		// 892F: 8921..892B and 892E (892C, 892D skipped); 892A, 892B and 892E are nn.nn, two bytes
		List<DataItemValue> l = p.getValueByByte((char) 0x892F,
				b(0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 6, 7, 8, 9, 0x50, 0x10, 0x60, 0x11, 0x70, 0x12), 0);
		// Nine items 8921..8929 plus 892A, 892B and 892E.
		assertEquals(12, l.size());
		// Index 9 is 892A, whose bytes 50 10 read high byte last as 10.50.
		assertEquals("10.50", l.get(9).getSimpleStringValue());
		assertEquals(2, l.get(9).getByteLen());
		assertEquals("892E", l.get(11).getDi());
		assertEquals("12.70", l.get(11).getSimpleStringValue());
		// 804B is one byte
		assertEquals(1, p.getValueByByte((char) 0x804B, b(0x85), 0).get(0).getByteLen());
	}

	@Test
	public void meterItems() {
		// 8E30: sign bit, then the digits of all four bytes
		assertEquals("-00123499", p.getValueByByte((char) 0x8E30, b(0x99, 0x34, 0x12, 0x80), 0).get(0).getSimpleStringValue());
		// B41F: B410..B414, month day hour minute each
		List<DataItemValue> l = p.getValueByByte((char) 0xB41F, new byte[20], 0);
		assertEquals(5, l.size());
		assertEquals(4, l.get(4).getByteLen());
		// Bytes are minute, hour, day, month, so they read reversed as 03 15 10 20.
		assertEquals("03月15日10时20分", p.getValueByByte((char) 0xB410, b(0x20, 0x10, 0x15, 0x03), 0).get(0).getSimpleStringValue());
		// C331: hhmmNN
		DataItemValue v = p.getValueByByte((char) 0xC331, b(0x01, 0x30, 0x08), 0).get(0);
		// 01 30 08 reversed gives 083001.
		assertEquals("083001", v.getSimpleStringValue());
		assertEquals(3, v.getByteLen());
	}

	@Test
	public void encodesValues() {
		// 8101 layout 01: short two-byte fields are padded, then swapped
		assertEquals("00010A0009000807060500040003001200" + "01",
				p.getItemCharByValue((char) 0x8101, "01;12;3;4;5;06;07;0008;0009;0A;1"));
		// a whole number encodes as the same number with a fraction
		assertEquals("0500", ProtocolGDLA.encodeNN_NN("5"));
		assertEquals("0500", ProtocolGDLA.encodeNN_NN("5.0"));
		// a relay message that is not hex makes no frame
		assertNull(p.makeGDLAReadRelayFrame("68 ZZ", "1", "2", "0B", "300", "1", ADDR));
	}
}
