/*
 * Drives the Wifi protocol (id 6) end to end. wifi() builds terminal frames and report() wraps a
 * 645 read answer in an AFN 0x89 frame. start() seeds a TCP server channel, a terminal and its
 * point, starts the DCS and connects a ScriptedTerminal, and stop() closes both after each test.
 * The tests check that auto-reports are saved and acknowledged, that a platform parameter call
 * reaches the terminal and its answer is parsed, how the receiver treats noise and split frames,
 * and that an unanswered switching command ends as a failed result.
 */
package com.syviro.emcp.dcs.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syviro.emc.common.dataobject.dcs.meter645.PointCommInfo;
import com.syviro.emc.common.dataobject.dcs.wifi.WifiItemData;
import com.syviro.emc.common.dataobject.dcs.wifi.c02.WifiParamF2;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsCmd;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.RunningDcs;
import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolHandleFactory;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsgWifi;
import com.syviro.emcp.dcs.server.DCSService;
import com.syviro.emcp.dcs.server.SpringSupport;
import com.syviro.emcp.dcs.service.DeviceService;
import com.syviro.emcp.dcs.service.ProtocolService;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.rmi.CommForThirdRMIImpl;
import com.syviro.emcp.dcs.service.task.TaskResultType;
import com.syviro.emcp.dcs.stub.ScriptedTerminal;
import com.syviro.platform.common.exception.CommunicationException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

/**
 * Wifi terminal 123456789012 (address bytes 12 34 56 78 90 12 in text order) on TCP server channel
 * 6601, rtu 6601 with point 6601 (pn 1). Frame: 7E A1..A6 AFN lenLo lenHi data sum xor.
 */
public class ProtocolWifiTest {

	/**
	 * Set by start(); stop() exits it only when non-null, so tests that never call start() tear
	 * down nothing.
	 */
	private DCSService dcs;
	private ScriptedTerminal term;

	static byte[] wifi(int afn, int... data) {
		// Ten header bytes, the data, then one sum byte and one xor byte: the data length plus 12.
		int n = data.length + 12;
		// The length goes in low byte first: the (byte) cast below keeps the low eight bits of
		// data.length, and data.length >> 8 supplies the high byte.
		int[] head = { 0x7E, 0x12, 0x34, 0x56, 0x78, 0x90, 0x12, afn, data.length, data.length >> 8 };
		byte[] f = new byte[n];
		// The sum and the xor cover every byte before them, start byte included, and byte
		// arithmetic keeps the sum modulo 256; e.g. wifi(3, 2) is 13 bytes, with data byte 2 at
		// index 10 and the checks at 11 and 12.
		for (int i = 0; i < n - 2; i++) {
			f[i] = (byte) (i < 10 ? head[i] : data[i - 10]);
			f[n - 2] += f[i];
			f[n - 1] ^= f[i];
		}
		return f;
	}

	/** Auto-report (AFN 89) of a 645 read answer (C 91): DI on the wire DI0 first, both +33. */
	static byte[] report(int[] di, int... data) {
		// Ten header bytes, four DI bytes, the data, a checksum and the 0x16 end, hence 16 plus
		// the data length.
		int[] f = new int[16 + data.length];
		// Start 0x68, the six address bytes 01 00 00 00 00 00, a second 0x68, control 0x91 and a
		// length that counts the four DI bytes with the data.
		int[] head = { 0x68, 1, 0, 0, 0, 0, 0, 0x68, 0x91, 4 + data.length };
		for (int i = 0; i < f.length - 2; i++) {
			// Only the DI and data bytes get the 0x33 offset, masked back to one byte; the
			// checksum is the plain sum of all bytes before it, kept in 0..255 at each step.
			f[i] = i < 10 ? head[i] : ((i < 14 ? di[i - 10] : data[i - 14]) + 0x33) & 0xFF;
			f[f.length - 2] = (f[f.length - 2] + f[i]) & 0xFF;
		}
		f[f.length - 1] = 0x16;
		return wifi(0x89, f);
	}

	/**
	 * Five four-byte BCD values, low byte first with two decimals: the first, 56 34 12 00, is the
	 * 1234.56 the first test reads back as zybm, and five values give the five dat_power_bm rows
	 * it expects.
	 */
	static final int[] ENERGY = { 0x56, 0x34, 0x12, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0x56, 0x34, 0x06, 0 };

	/**
	 * Joins the arrays in order, e.g. cat({1}, {2, 3}) is {1, 2, 3}; used to append phase values
	 * after ENERGY.
	 */
	static int[] cat(int[]... parts) {
		return Arrays.stream(parts).flatMapToInt(Arrays::stream).toArray();
	}

	private void start(int port, byte[] send, byte[]... replies) throws Exception {
		// Tables are emptied before seeding, so rows from an earlier test can't satisfy a later
		// count.
		RunningDcs.clean();
		RunningDcs.jdbc.update("insert into channel (channelid, disc, channeltypeid, portaddr) values (6601, 'wifi', 3, ?)", "127.0.0.1:" + port);
		// The rtu's address 123456789012 is the one wifi() writes into every frame, and protocol 6
		// selects the Wifi handling.
		RunningDcs.jdbc.update("insert into rtu (rtuid, name, commaddr, protocolid, channelid1) values (6601, 'wifi', '123456789012', 6, 6601)");
		RunningDcs.jdbc.update("insert into point (pointid, rtuid, numberid) values (6601, 6601, 1)");
		dcs = RunningDcs.start();
		// The server channel may not listen yet right after start: each ConnectException is
		// retried after 100 ms and rethrown once i passes 100, roughly ten seconds in all.
		for (int i = 0; term == null; i++) {
			try {
				term = new ScriptedTerminal(Collections.singletonList(send), Arrays.asList(replies)).start("tcp", "127.0.0.1:" + port);
			} catch (java.net.ConnectException e) {
				if (i > 100) throw e;
				Thread.sleep(100);
			}
		}
	}

	@After
	public void stop() throws Exception {
		if (term != null) term.close();
		if (dcs != null) dcs.exit();
	}

	/**
	 * Takes the rest of a query after "from", e.g. count("dat_power_bm") counts every row of that
	 * table.
	 */
	private static int count(String sql) {
		return RunningDcs.jdbc.queryForObject("select count(*) from " + sql, Integer.class);
	}

	@Test
	public void autoReportIsSavedAndAcknowledged() throws Exception {
		// wifi(0) is the 12-byte frame with no data.
		byte[] ack = wifi(0); // the acknowledgement: address, zero AFN and length, sum and xor
		// The DI 00 01 00 EA on the wire reads EA000100; after ENERGY come phase A voltage 05 22,
		// i.e. 220.5, and current 23 51 00, i.e. 5.123, with no B or C values, so ub stays null.
		start(19661, report(new int[] { 0, 1, 0, 0xEA }, cat(ENERGY, new int[] { 0x05, 0x22, 0x23, 0x51, 0 })));
		// Waits up to 20 s until both the acknowledgement has arrived and the real-time row is
		// saved.
		assertTrue(RunningDcs.waitFor(20000, () -> term.received.size() == 1 && count("dat_power_ssl where pointid = 6601") == 1));
		assertArrayEquals(ack, term.received.get(0));
		// The five ENERGY values give five phase-0 rows.
		assertEquals(5, count("dat_power_bm where pointid = 6601 and phasetype = 0"));
		assertEquals(new BigDecimal("1234.56"), RunningDcs.jdbc.queryForObject(
				"select zybm from dat_power_bm_real where pointid = 6601 and tarriftypeid = 0", BigDecimal.class).stripTrailingZeros());
		assertEquals(1, count("dat_power_ssl where ua = 220.5 and ia = 5.123 and ub is null"));
		// an unknown 645 identifier (00010000) is neither saved nor acknowledged; EA000200 is both
		// (a second later: the rows are keyed by the time of receipt in whole seconds)
		Thread.sleep(1000);
		// DI 00010000 with ENERGY only: this report gets neither a row nor an acknowledgement.
		term.write(report(new int[] { 0, 0, 1, 0 }, ENERGY));
		// EA000200 with voltages 220.5, 221.0 and 222.0 and currents 5.123, 1.000 (00 10 00) and
		// 12.345 (45 23 01).
		term.write(report(new int[] { 0, 2, 0, 0xEA }, cat(ENERGY, new int[] { 0x05, 0x22, 0x10, 0x22, 0x20, 0x22, 0x23, 0x51, 0, 0, 0x10, 0, 0x45, 0x23, 1 })));
		assertTrue(RunningDcs.waitFor(20000, () -> count("dat_power_ssl where ub = 221.0 and uc = 222.0 and ib = 1.000 and ic = 12.345") == 1));
		assertTrue(RunningDcs.waitFor(5000, () -> term.received.size() == 2));
		assertArrayEquals(ack, term.received.get(1));
		// Still two frames after a further 300 ms, so the report with the unknown DI was not
		// acknowledged.
		Thread.sleep(300);
		assertEquals(2, term.received.size());
	}

	@Test
	public void platformCommandIsAnsweredByTheTerminal() throws Exception {
		// the terminal shows up with a report of an unknown identifier (no acknowledgement), then
		// answers the parameter call F2 with IP 192.168.1.10 port 9001
		start(19662, report(new int[] { 0, 0, 1, 0 }, ENERGY), wifi(0x83, 2, 192, 168, 1, 10, 0x29, 0x23));
		DeviceService devices = (DeviceService) SpringSupport.springHandle.getBean("deviceService");
		// The call can go out only once the rtu has a current channel, which the terminal's first
		// report establishes.
		assertTrue(RunningDcs.waitFor(20000, () -> devices.getRtuObjectByID(6601) != null && devices.getRtuObjectByID(6601).getCurrentChan() != null));
		CommForThirdRMIImpl comm = new CommForThirdRMIImpl();
		comm.setDeviceService(devices);
		MsgDcsCmd cmd = new MsgDcsCmd();
		cmd.setCmdid("wifi-1");
		cmd.setCmdtype(3);
		cmd.setRtuid(6601);
		cmd.setProtocolid((short) 6);
		WifiItemData item = new WifiItemData();
		item.setFn(2);
		cmd.setData(item);
		// No wait follows, so the assertions below rely on doHandle returning only after the
		// terminal's answer.
		MsgDcsResult r = ProtocolHandleFactory.createHandle(6, comm).doHandle(devices.getRtuObjectByID(6601), cmd);
		// The call frame is AFN 3 carrying the single data byte 2, the Fn.
		assertArrayEquals(wifi(3, 2), term.received.get(0));
		assertTrue(r.isSuccess());
		assertEquals(2, ((WifiItemData) r.getData()).getFn());
		WifiParamF2 f2 = (WifiParamF2) ((WifiItemData) r.getData()).getData();
		assertEquals("192.168.1.10", f2.getIp());
		assertEquals(9001, f2.getPort());
		// The unknown-identifier report left no energy rows.
		assertEquals(0, count("dat_power_bm"));
	}

	@Test(timeout = 10000)
	public void noiseShortFrameAndUnknownItem() throws Exception {
		// No DCS runs here: the protocol, a channel built with no Channel row and a bare rtu are
		// driven directly.
		ProtocolWifi p = (ProtocolWifi) new ProtocolService().createProtocol((short) 6);
		ChannelIO chan = new ChannelIO((Channel) null);
		RtuObject rtu = new RtuObject();
		TaskResultType[] res = { TaskResultType.NOTDEAL };
		// 17 bytes: 12 of framing plus 5 of data.
		byte[] frame = wifi(0x83, 1, 15, 1, 3, 3);
		// noise without a start byte is skipped; a frame short of its length waits for the rest
		chan.onReceive(new byte[16]);
		// The 16 zero bytes hold no 0x7E start and are skipped; the 13 frame bytes, 4 short of the
		// length, stay buffered.
		chan.onReceive(Arrays.copyOf(frame, 13));
		assertEquals(RecvResult.NODATA, p.onReceive(rtu, chan, res));
		// The deal pointer stops at 16, the start of the partial frame, so the next call reads it
		// again from there.
		assertEquals(16, chan.getReadDealPtr());
		chan.onReceive(Arrays.copyOfRange(frame, 13, frame.length));
		// With the last 4 bytes the frame parses whole, is stored on the rtu, and the deal pointer
		// catches up with the read pointer.
		assertEquals(RecvResult.OK, p.onReceive(rtu, chan, res));
		assertEquals(TaskResultType.EXEOK, res[0]);
		assertArrayEquals(frame, rtu.getMsg(null).get(0).getMsg());
		assertEquals(chan.getReadPtr(), chan.getReadDealPtr());
		// a parameter answer of an unknown Fn is refused by the parser
		RtuCommData data = new RtuCommData();
		data.setAfn(0x83);
		DataItemValue v = new DataItemValue();
		// Fn byte 5, one the parameter parser does not know.
		v.setByteValue(new byte[] { 5, 0 }, 0, 2);
		data.addPnValue(0, v);
		DCSResult dr = new DCSResult();
		dr.setResult(data);
		try {
			new ProtocolMsgWifi().parseCommand(dr);
			fail();
		} catch (CommunicationException e) {
			assertFalse(e.getMessage().isEmpty());
		}
	}

	@Test
	public void unansweredSwitchingEndsAsFailedResult() throws Exception {
		RtuObject rtu = new RtuObject();
		rtu.setCommaddr("123456789012");
		PointCommInfo meter = new PointCommInfo();
		meter.setProtocolid(30);
		meter.setCommaddr("000000000001");
		meter.setSafetylevel("98");
		WifiItemData item = new WifiItemData();
		item.setData(meter);
		MsgDcsCmd cmd = new MsgDcsCmd();
		cmd.setCmdid("wifi-9");
		cmd.setCmdtype(9);
		cmd.setRtuid(6601);
		cmd.setData(item);
		// a 645-2007 disconnect at level 98: no answer to the authentication, then (authenticated) none to the switching
		for (DCSResult[] replies : new DCSResult[][] { { new DCSResult() }, { ProtocolGWBaseTest.answer(137, ProtocolGWBaseTest.AUTH07), new DCSResult() } }) {
			// Set at the start of each pass so both runs begin with control type 2.
			meter.setControltype(2);
			MsgDcsResult r = ProtocolHandleFactory.createHandle(6, ProtocolGWBaseTest.answers(replies)).doHandle(rtu, cmd);
			assertFalse(r.isSuccess());
			// Both missing answers end in the same no-answer message.
			assertEquals("终端无回应！", r.getMessage());
		}
	}
}
