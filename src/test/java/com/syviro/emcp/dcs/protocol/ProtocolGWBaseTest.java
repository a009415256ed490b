package com.syviro.emcp.dcs.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.ReqDataComm;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF1;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF10;
import com.syviro.emc.common.dataobject.dcs.gw.afn10.TransitParamF1;
import com.syviro.emc.common.dataobject.dcs.meter645.PointCommInfo;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.MsgObject;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsCmd;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.common.ByteLoopBuff;
import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.protocol.analysis.IProtocolMsgInterface;
import com.syviro.emcp.dcs.protocol.analysis.Protocol188;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolGW_09Handle;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsg645_1997;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsg645_2007;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsgGW_09;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsgGw_09_CallParam;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsgGw_09_ClassOneData;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsgGw_09_ClassThreeData;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsgGw_09_Confirm;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsgGw_09_SetParam;
import com.syviro.emcp.dcs.service.ICommForThird;
import com.syviro.emcp.dcs.service.ProtocolService;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskAttribute;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskResultType;
import com.syviro.emcp.dcs.service.task.TaskType;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * Q/GDW 376.1 frames of a terminal with address "12345678" (A1 1234, A2 5678: 34 12 78 56 on the
 * wire): 68 L L 68 C A AFN SEQ units CS 16, L = user data length << 2 | protocol id.
 */
public class ProtocolGWBaseTest {

	private ChannelIO server;
	private ScheduledExecutorService deviceThread;

	/** Upstream frame (C 88 = answer, C9 = link) of protocol id proto. */
	static byte[] up(int proto, int c, int afn, int seq, int... body) {
		// The head is 14 bytes (68 L L L L 68, C, five A bytes, AFN, SEQ), plus CS and 16. User
		// data is C, A, AFN and SEQ, 8 bytes plus the body.
		int n = body.length + 16, l = (body.length + 8) << 2 | proto;
		byte[] f = new byte[n];
		int[] head = { 0x68, l, l >> 8, l, l >> 8, 0x68, c, 0x34, 0x12, 0x78, 0x56, 0, afn, seq };
		for (int i = 0; i < n - 2; i++) {
			// The byte cast keeps the low 8 bits of l and l >> 8.
			f[i] = (byte) (i < 14 ? head[i] : body[i - 14]);
			// CS covers the user data only, from C at index 6.
			if (i >= 6) f[n - 2] += f[i];
		}
		f[n - 1] = 0x16;
		return f;
	}

	static byte[] readFrame(DataInputStream in) throws IOException {
		byte[] h = new byte[6];
		in.readFully(h);
		// Masking stops byte 1 from sign-extending. The frame is L >> 2 user bytes plus 6 head
		// bytes, CS and 16.
		byte[] f = Arrays.copyOf(h, ((h[1] & 0xFF | (h[2] & 0xFF) << 8) >> 2) + 8);
		in.readFully(f, 6, f.length - 6);
		return f;
	}

	/** A GW09 terminal on a TCP server channel, driven every 20 ms as the device thread does. */
	private RtuObject startTerminalChannel() throws IOException {
		Channel ch = new Channel();
		ch.setChannelid(1);
		ch.setChanneltypeid((short) 3);
		// Port 0 takes a free port, which is released when the socket closes so the channel can
		// bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			ch.setPortaddr("127.0.0.1:" + s.getLocalPort());
		}
		server = new ChannelIO(ch);
		server.openMedia(null);
		RtuObject rtu = new RtuObject();
		rtu.setRtuid(7);
		rtu.setCommaddr("12345678");
		rtu.setProtocol(new ProtocolService().createProtocol((short) 2));
		rtu.setChanByIndex(0, server);
		deviceThread = Executors.newSingleThreadScheduledExecutor();
		// A fixed delay counts from the end of each run, so onTimer calls never overlap.
		deviceThread.scheduleWithFixedDelay(rtu::onTimer, 0, 20, TimeUnit.MILLISECONDS);
		return rtu;
	}

	@After
	public void stop() {
		// The timer stops first so onTimer no longer drives a channel that is being closed.
		if (deviceThread != null) deviceThread.shutdownNow();
		if (server != null) server.closeMedia();
	}

	/** Logs in and returns the DCS's confirm. */
	private static byte[] login(Socket term, DataInputStream in) throws IOException {
		// AFN 02 link frame with SEQ 71 (PSEQ 1) and p0 F1 (00 00 01 00).
		term.getOutputStream().write(up(2, 0xC9, 0x02, 0x71, 0, 0, 1, 0));
		return readFrame(in);
	}

	@Test
	public void loginIsConfirmedByTheRunningChannel() throws Exception {
		assertTrue(new ProtocolService().createProtocol((short) 1) instanceof ProtocolGW05);
		RtuObject rtu = startTerminalChannel();
		try (Socket term = new Socket("127.0.0.1", Integer.parseInt(server.getChannel().getPortaddr().split(":")[1]))) {
			// A reply that never comes fails after 10 s instead of hanging.
			term.setSoTimeout(10000);
			DataInputStream in = new DataInputStream(term.getInputStream());
			byte[] confirm = login(term, in);
			// C 0B, A3 = MSTA 0D << 1, AFN 00, SEQ 60 | login PSEQ 1, p0 F1; L = 12 << 2 | 2
			byte[] expect = { 0x68, 0x32, 0, 0x32, 0, 0x68, 0x0B, 0x34, 0x12, 0x78, 0x56, 0x1A, 0, 0x61, 0, 0, 1, 0, 0, 0x16 };
			// CS sums bytes 6..17 into expect[18], which starts at 0.
			for (int i = 6; i < 18; i++) expect[18] += expect[i];
			assertArrayEquals(expect, confirm);
			// After the login, the channel holds the terminal's address in its client map.
			assertTrue(server.getClientChannelMap().containsKey("12345678"));
			// a cyclic task reads its data code "AFN.DADT": AFN 0C, pn 1 F129
			TaskAttribute att = new TaskAttribute();
			att.setTaskType(TaskType.CYCLEREAD);
			att.setMaxSendTimes(1);
			att.setDataCode("0C." + ((ProtocolGWBase) rtu.getProtocol()).getDADTFrame(1, 129));
			rtu.addTask(new TaskItem(att, RtuObject.getMaxTaskId()), false);
			byte[] req = readFrame(in);
			// F129 sits in group 16 because (129-1)/8 = 16, so DT is 01 10 and pn 1 gives DA 01
			// 01.
			assertArrayEquals(new byte[] { 0x4B, 0x34, 0x12, 0x78, 0x56, 0x1A, 0x0C, 0x70, 1, 1, 1, 0x10 }, Arrays.copyOfRange(req, 6, 18));
		}
	}

	@Test
	public void gw05KeepsItsOwnDaDtAndParsing() throws Exception {
		ProtocolGW05 p = new ProtocolGW05();
		// 2005: DA2 is the group bit, 2009: the group number
		assertEquals("04010104", p.getDADTFrame(17, 11));
		assertEquals("03010104", new ProtocolGW09().getDADTFrame(17, 11));
		// The first argument is DA2 (group bit 1 = group 2) and the second DA1 (bit 7 = point 8),
		// so pn = 8 + 8 = 16.
		assertEquals(Arrays.asList(16), p.getPnFromDA((byte) 0x02, (byte) 0x80));
		assertEquals(11, p.getFnFromDT((byte) 1, (byte) 0x04));
		// the request goes out DA1 DA2 DT1 DT2 after AFN and SEQ 70 | frame counter
		byte[] buf = new byte[16];
		// Six bytes are AFN, SEQ and the four DA/DT bytes; with no time tag nothing more is added.
		assertEquals(6, p.makeAppFrame(buf, 0, (byte) 0x0C, Arrays.asList(p.getDADTFrame(16, 11)), null, 0, null));
		assertArrayEquals(new byte[] { 0x0C, 0x70, (byte) 0x80, 0x02, 0x04, 0x01 }, Arrays.copyOf(buf, 6));
		// GW05 class 1 F7 (2 bytes) for pn 1 and 2 in one DA, cut by GW05's own lengths
		byte[] f = up(1, 0x88, 0x0C, 0x60, 0x03, 0x01, 0x40, 0, 0x12, 0x34);
		RtuCommData data = new RtuCommData();
		// Index 13 is SEQ, and the first unit's DA starts at 14.
		assertTrue(p.parseClassOneData(f, 13, data, false));
		assertEquals("7", data.getPnValueMap().get(2).getDataList().get(0).getDi());
		assertEquals(2, data.getPnValueMap().size());
		assertEquals(1, f[1] & 3); // protocol id 1 in the length
	}

	@Test
	public void gw05PointsOfSeveralGroupsAndTheTimeTag() throws Exception {
		ProtocolGW05 p = new ProtocolGW05();
		// groups 1 and 2 with point 1: pn 1 and 9; groups 3 and 4 with point 8: pn 24 and 32
		assertEquals(Arrays.asList(1, 9), p.getPnFromDA((byte) 0x03, (byte) 0x01));
		assertEquals(Arrays.asList(24, 32), p.getPnFromDA((byte) 0x0C, (byte) 0x80));
		// the time tag after the DA/DT: counter, BCD second minute hour day, then the delay
		byte[] buf = new byte[16];
		// Adds a 6-byte time tag: counter, four BCD time bytes and the delay byte.
		assertEquals(12, p.makeAppFrame(buf, 0, (byte) 0x0C, Arrays.asList(p.getDADTFrame(1, 2)), 100, 0, null));
		assertEquals(0, buf[6]);
		assertEquals(100, buf[11]);
	}

	@Test
	public void itemsAreCutBy2009LengthsAndBadChecksumIsNoFrame() throws Exception {
		ProtocolGW09 p = new ProtocolGW09();
		ChannelIO chan = new ChannelIO((Channel) null);
		RtuObject rtu = new RtuObject();
		// move the buffer pointers near the end so that the frames wrap round
		chan.onReceive(new byte[Global.SIZE_RTU_BUFF - 20]);
		chan.setReadDealPtr(chan.getReadPtr());
		// pn 1 F129 (A15, M=1, two A14) and pn 0 F2 (A1 clock)
		byte[] good = up(2, 0x88, 0x0C, 0x60, 0x01, 0x01, 0x01, 0x10, 0, 0x12, 5, 6, 0x24, 1,
				0, 0, 0x34, 0x12, 0, 0, 0, 0x34, 0x12, 0, 0, 0, 0x02, 0, 0, 0, 0x12, 5, 6, 0x24);
		byte[] bad = good.clone();
		bad[bad.length - 2]++;
		TaskResultType[] res = { TaskResultType.NOTDEAL };
		chan.onReceive(bad);
		assertEquals(RecvResult.CHECKERR, p.onReceive(rtu, chan, res));
		// A frame with a bad checksum leaves the task result untouched and queues no message.
		assertEquals(TaskResultType.NOTDEAL, res[0]);
		assertTrue(rtu.getMsg(null).isEmpty());
		chan.onReceive(Arrays.copyOf(good, 10));
		// With only 10 bytes there is no whole frame yet, and they stay for the next read.
		assertEquals(RecvResult.NODATA, p.onReceive(rtu, chan, res));
		chan.onReceive(Arrays.copyOfRange(good, 10, good.length));
		assertEquals(RecvResult.OK, p.onReceive(rtu, chan, res));
		assertEquals(TaskResultType.EXEOK, res[0]);
		assertArrayEquals(good, rtu.getMsg(null).get(0).getMsg());
		// The whole frame has been consumed.
		assertEquals(chan.getReadPtr(), chan.getReadDealPtr());
		// the same answer as RtuCommData, read by ProtocolMsgGW_09
		RtuCommData data = new RtuCommData();
		assertTrue(p.parseClassOneData(good, 13, data, false));
		// 16 = A15 (5) + M (1) + two A14 (5 each).
		assertEquals(16, data.getPnValueMap().get(1).getDataList().get(0).getByteValue().length);
		assertEquals("2", data.getPnValueMap().get(0).getDataList().get(0).getDi());
		data.setAfn(0x0C);
		DCSResult dr = new DCSResult();
		dr.setResult(data);
		List<GwItemData> items = (List<GwItemData>) new ProtocolMsgGW_09().parseCommand(dr).getData();
		assertEquals(2, items.size());
		// an item of unknown length (class 1 F12) stops the cut
		assertFalse(p.parseClassOneData(up(2, 0x88, 0x0C, 0x60, 0, 0, 0x08, 0x01, 1), 13, new RtuCommData(), false));
	}

	/** A data unit fn with its body, as ProtocolGWBase cuts it from a frame. */
	static DataItemValue item(int fn, int... body) {
		byte[] b = new byte[body.length];
		for (int i = 0; i < b.length; i++) b[i] = (byte) body[i];
		DataItemValue v = new DataItemValue();
		v.setDi(String.valueOf(fn));
		v.setByteValue(b, 0, b.length);
		return v;
	}

	static DCSResult result(int pn, DataItemValue... items) {
		RtuCommData data = new RtuCommData();
		for (DataItemValue v : items) data.addPnValue(pn, v);
		DCSResult r = new DCSResult();
		r.setResult(data);
		return r;
	}

	/** The text m makes of the one unit fn (pn 1). */
	@SuppressWarnings("unchecked")
	static String text(IProtocolMsgInterface<List<GwItemData>, MsgDcsResult> m, int fn, int... body) throws Exception {
		Object d = ((List<GwItemData>) m.parseCommand(result(1, item(fn, body))).getData()).get(0).getData();
		assertNotNull(d);
		Field f = ReqDataComm.class.getDeclaredField("value");
		f.setAccessible(true);
		return (String) f.get(d);
	}

	static void has(String part, String text) {
		// String.valueOf turns a null text into "null" instead of throwing, and the text shows on
		// failure.
		assertTrue(text, String.valueOf(text).contains(part));
	}

	/** Zero body of len bytes with v from offset at. */
	static int[] body(int len, int at, int... v) {
		int[] b = new int[len];
		System.arraycopy(v, 0, b, at, v.length);
		return b;
	}

	@Test
	public void gw09ClassOneUnitsReadAtTheirWidths() throws Exception {
		ProtocolMsgGw_09_ClassOneData m = new ProtocolMsgGw_09_ClassOneData();
		// F25: Ib (A25, 3 bytes) at 46, Sc (A9) at 64
		String t = text(m, 25, body(67, 46, 0x78, 0x56, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x56, 0x34, 0x12));
		has("当前B相电流:5.678A;", t);
		has("当前C相视在功率:12.3456kVA;", t);
		// F26: break time totals are A10 minutes
		t = text(m, 26, body(57, 13, 0x56, 0x34, 0x12, 0, 0, 0, 0x01, 0x00, 0x01));
		has("断相时间累计值:123456min;", t);
		has("B相断相时间累计值:10001min;", t);
		// F97 hour freeze: hour 13, density byte 3 (60 min, 1 point) or 1 (15 min, 4 points)
		has("冻结间隔时间:60 min;;小时冻结A相电压1:220.5V;", text(m, 97, 0x13, 0x03, 0x05, 0x22));
		has("冻结间隔时间:15 min;", text(m, 97, 0x13, 0x01, 0x05, 0x22, 0x05, 0x22, 0x05, 0x22, 0x05, 0x22));
		// F130: M = 1, total and tariff 1 are A11 (4 bytes)
		t = text(m, 130, 0, 0, 0, 0, 0, 1, 0x56, 0x34, 0x12, 0, 0, 0x10, 0, 0);
		has("电能示值:1234.56kvarh;费率1当前正向无功（组合无功1）电能示值:10.00kvarh;", t);
	}

	/** ERC record: ERC, Le, A15 time 2024-03-05 10:30, then rest. */
	static int[] erc(int erc, int... rest) {
		int[] r = new int[rest.length + 7];
		// Le counts the five time bytes: minute 30, hour 10, day 05, month 03, year 24.
		int[] head = { erc, rest.length + 5, 0x30, 0x10, 0x05, 0x03, 0x24 };
		System.arraycopy(head, 0, r, 0, 7);
		System.arraycopy(rest, 0, r, 7, rest.length);
		return r;
	}

	@Test
	public void gw09EventRecordsAreDecoded() throws Exception {
		ProtocolMsgGw_09_ClassThreeData m = new ProtocolMsgGw_09_ClassThreeData();
		has("状态变位:00000001;变位后状态:00000011;", text(m, 1, erc(4, 0x01, 0x03)));
		// ERC6/7: group, round, type, then A2 x3 / A3 x2
		has("pn（总加组号）:000001;跳闸轮次:00000011;功控类别:00000001;跳闸前功率（总加功率）:145000;跳闸后2分钟的功率（总加功率）:130000;跳闸时功率定值:150000;",
				text(m, 1, erc(6, 0x01, 0x03, 0x01, 0x45, 0x21, 0x30, 0x21, 0x50, 0x21)));
		has("跳闸轮次:00000011;电控类别:00000010;跳闸时电能量（总加电能量）:1234567kWh(厘);跳闸时电能量定值:1300000kWh(厘);",
				text(m, 1, erc(7, 0x01, 0x03, 0x02, 0x67, 0x45, 0x23, 0x01, 0, 0, 0x30, 0x01)));
		// ERC17: pn 1 (start), flag byte, two A5, three A7, three A25
		has("起止标志:1;pn(测量点号):1;电压不平衡度越限;;发生时的电压不平衡度（％）:12.5;发生时的电流不平衡度（％）:3.0;发生时的Ua/Uab:220.5;"
				+ "发生时的Ub:220.5;发生时的Uc/Ucb:220.5;发生时的Ia:15.000;发生时的Ib:16.000;发生时的Ic:17.000;",
				text(m, 1, erc(17, 0x01, 0x80, 0x01, 0x25, 0x01, 0x30, 0, 0x05, 0x22, 0x05, 0x22, 0x05, 0x22, 0, 0x50, 0x01, 0, 0x60, 0x01, 0, 0x70, 0x01)));
		// ERC18: A5, A23 (3 bytes), A7
		has("越限发生时功率因数:95.0;越限发生时无功功率:1.2500;越限发生时电压:220.5;",
				text(m, 1, erc(18, 0x01, 0, 0x01, 0x01, 0x50, 0x09, 0, 0x25, 0x01, 0x05, 0x22)));
		// ERC19: group, order number (4), append flag, A3 x5
		has("pn(总加组号):1;购电单号:12345追加标志;购电量值:100000kWh(厘);报警门限:20000kWh(厘);跳闸门限:10000kWh(厘);"
				+ "本次购电前剩余电能量（费）:5000kWh(厘);本次购电后剩余电能量（费）:105000kWh(厘);",
				text(m, 1, erc(19, 0x01, 0x39, 0x30, 0, 0, 0x55, 0, 0, 0x10, 0, 0, 0, 0x02, 0, 0, 0, 0x01, 0, 0, 0x50, 0, 0, 0, 0x50, 0x10, 0)));
		// ERC35: port 2, one block: address (A12), phase A, 645-2007
		has("第1块未知电表通信地址:000000000001;", text(m, 1, erc(35, 0x02, 0x01, 0x01, 0, 0, 0, 0, 0, 0x21, 0x01)));
	}

	@Test
	public void gw09PartialErrorListsTheFailedUnits() throws Exception {
		// AFN 00 F3: units F1 and F3 in error
		DCSResult r = result(0, item(3));
		RtuCommData data = (RtuCommData) r.getResult();
		data.setDataError(true);
		data.setRtuCommData((RtuCommData) result(0, item(1), item(3)).getResult());
		assertEquals("部分出错:fn=1出错;fn=3出错;", new ProtocolMsgGw_09_Confirm().parseCommand(r).getMessage());
		assertEquals("部分出错:fn=1出错;fn=3出错;", new ProtocolMsgGw_09_SetParam().parseCommand(r).getMessage());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void gw09MeterConfigReadsHighBits() throws Exception {
		// AFN 0A F10, one meter: rate 4 / port 2 (0x82), password 99
		DCSResult r = result(0, item(10, 1, 0, 1, 0, 1, 0, 0x82, 0x1E, 1, 0, 0, 0, 0, 0, 0x99, 0, 0, 0, 0, 0, 4, 0x1A, 0, 0, 0, 0, 0, 0, 0));
		RtuParamF10 f10 = ((List<RtuParamF10>) ((List<GwItemData>) new ProtocolMsgGw_09_CallParam().parseCommand(r).getData()).get(0).getData()).get(0);
		assertEquals(4, f10.getRate());
		assertEquals(2, f10.getPort());
		assertEquals("000000000099", f10.getCommpwd());
		// AFN 0A F1: timeout 0x900 s (12 bits) and 1 resend share two bytes
		RtuParamF1 f1 = (RtuParamF1) ((List<GwItemData>) new ProtocolMsgGw_09_CallParam().parseCommand(result(0, item(1, 5, 3, 0, 0x19, 1, 15))).getData()).get(0).getData();
		assertEquals(0x900, f1.getResponseTimes());
		assertEquals(1, f1.getSendCount());
	}

	/** A reply whose point 0 item (DI "1") holds the given bytes, as the terminal protocols hand it on. */
	static DCSResult answer(int afn, int... bytes) {
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
		DataItemValue v = new DataItemValue();
		v.setDi("1");
		v.setByteValue(b, 0, b.length);
		RtuCommData d = new RtuCommData();
		d.setAfn(afn);
		d.addPnValue(0, v);
		DCSResult r = new DCSResult();
		r.setResult(d);
		return r;
	}

	/** Reads that get the given results in turn; a DCSResult without result is a terminal that did not answer. */
	static ICommForThird answers(DCSResult... results) {
		Iterator<DCSResult> it = Arrays.asList(results).iterator();
		return new ICommForThird() {
			public List<MsgObject> getRtuMsg(int rtuId, int fcode, boolean addMsg) { return null; }
			// One result per read, in order; a read beyond the last one throws
			// NoSuchElementException.
			public DCSResult readRtuData(Integer rtuid, byte[] frame, int len) { return it.next(); }
			public boolean getDeviceOnlineStatus(Integer rtuId) { return true; }
		};
	}

	/** 645-2007 answer (C 83) to the security authentication: DI 070000FF, then wire bytes 1..12 (ESAM 0C0B..05, random 04030201), +33. */
	static final int[] AUTH07 = { 0x68, 1, 0, 0, 0, 0, 0, 0x68, 0x83, 16, 0x32, 0x33, 0x33, 0x3A,
			0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3A, 0x3B, 0x3C, 0x3D, 0x3E, 0x3F, 0, 0x16 };

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared on the object's own class, not inherited
		// ones.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void loopBufferTakesDataAgainOnceRead() {
		ByteLoopBuff b = ByteLoopBuff.allocate(8);
		// put returns the count of bytes it could not store: 0 while room remains, 1 once full.
		assertEquals(0, b.put(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
		assertEquals(1, b.put(new byte[] { 9 }));
		byte[] got = new byte[3];
		assertEquals(3, b.get(got));
		assertArrayEquals(new byte[] { 1, 2, 3 }, got);
		// the three freed bytes are written round to the front; then it is full again
		assertEquals(1, b.put(new byte[] { 9, 10, 11, 12 }));
		assertEquals(1, b.put(new byte[] { 13 }));
		got = new byte[10];
		// get returns only the 8 stored bytes and leaves the rest of the array as it was.
		assertEquals(8, b.get(got));
		assertArrayEquals(new byte[] { 4, 5, 6, 7, 8, 9, 10, 11, 0, 0 }, got);
	}

	@Test
	public void meterAnswersAreReadFromTheirHeader() throws Exception {
		// 188 valve answer (C 84, DI A017): state 01 = closed, 00 = open
		int[] valve = { 0x68, 0x10, 1, 0, 0, 0, 0, 0, 0, 0x84, 5, 0xA0, 0x17, 0, 1, 0, 0, 0x16 };
		assertEquals("拉闸成功", field(new Protocol188().parseCommand(answer(0, valve)), "resultData"));
		valve[14] = 0;
		assertEquals("合闸成功", field(new Protocol188().parseCommand(answer(0, valve)), "resultData"));
		// a stray 68 ahead of the 645-1997 run status answer (DI C029, status 02 = power off)
		PointCommInfo run97 = new ProtocolMsg645_1997().parseCommand(
				answer(0, 0x68, 0, 0x68, 1, 0, 0, 0, 0, 0, 0x68, 0x81, 3, 0x5C, 0xF3, 0x35, 0, 0x16));
		assertEquals("1", field(run97, "resultData"));
		// and ahead of the 645-2007 authentication answer
		int[] auth = new int[AUTH07.length + 2];
		// A stray 68 and a zero ahead of the 645-2007 frame.
		auth[0] = 0x68;
		System.arraycopy(AUTH07, 0, auth, 2, AUTH07.length);
		assertEquals("04030201", new ProtocolMsg645_2007().parseCommand(answer(0, auth)).getUserCtrl().getInRand());
	}

	@Test
	public void dataTransmitOfAnyFnAndUnansweredSwitchingEndAsFailedResults() throws Exception {
		RtuObject rtu = new RtuObject();
		rtu.setCommaddr("12345678");
		MsgDcsCmd cmd = new MsgDcsCmd();
		cmd.setCmdid("gw-10");
		cmd.setCmdtype(0x10);
		cmd.setRtuid(7);
		GwItemData item = new GwItemData();
		item.setFn(9);
		cmd.setData(Collections.singletonList(item));
		// F9 is sent like any command; the terminal does not answer
		MsgDcsResult r = new ProtocolGW_09Handle(answers(new DCSResult())).doHandle(rtu, cmd);
		assertFalse(r.isSuccess());
		assertEquals("终端无回应！", r.getMessage());
		// F1 switching of a 645-2007 meter at level 98: no answer to the authentication, then none to the switching
		TransitParamF1 f1 = new TransitParamF1();
		short z = 0;
		f1.setPort(z);
		f1.setDatabit(z);
		f1.setParitytype(z);
		f1.setParitybit(z);
		f1.setStopbit(z);
		f1.setBaudrate(z);
		f1.setMsgtimeout(z);
		f1.setMsgtimeoutunit(z);
		f1.setBytetimeout(z);
		f1.setProtocolid((short) 30);
		PointCommInfo meter = new PointCommInfo();
		meter.setProtocolid(30);
		meter.setCommaddr("000000000001");
		meter.setSafetylevel("98");
		meter.setControltype(2);
		f1.setContentparam(meter);
		item.setFn(1);
		item.setData(f1);
		int[] auth = new int[AUTH07.length + 3];
		auth[1] = AUTH07.length;
		System.arraycopy(AUTH07, 0, auth, 3, AUTH07.length);
		// The first run gets no answer to the authentication; the second is authenticated but gets
		// no answer to the switching.
		for (DCSResult[] replies : new DCSResult[][] { { new DCSResult() }, { answer(0x10, auth), new DCSResult() } }) {
			// Both runs start with control type 2.
			meter.setControltype(2);
			r = new ProtocolGW_09Handle(answers(replies)).doHandle(rtu, cmd);
			assertFalse(r.isSuccess());
			assertEquals("终端无回应！", r.getMessage());
		}
	}
}
