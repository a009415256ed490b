/*
 * Runs a DCS against an in-process ActiveMQ broker and drives it over RMI, JMS and its Spring
 * bean, while ScriptedTerminal instances act as GW09 terminals over TCP. Class setup picks free
 * ports, seeds channel, rtu and point rows, starts the server and waits for the channel. Each test
 * opens its own terminals through terminal(), which blocks until they are on line, and
 * closeTerminals shuts them afterwards. up() and transmitAnswer() build the frames byte by byte.
 */
package com.syviro.emcp.dcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syviro.emc.common.constants.dcs.gw.GwAfnEnum;
import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF1;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.dcs.TaskVO;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emc.common.utils.ObjectTranscoder;
import com.syviro.emcp.common.msg.CloseCustomerMsg;
import com.syviro.emcp.dcs.server.DCSService;
import com.syviro.emcp.dcs.server.SpringSupport;
import com.syviro.emcp.dcs.service.ICommForThird;
import com.syviro.emcp.dcs.service.IUIService;
import com.syviro.emcp.dcs.stub.BrokerLauncher;
import com.syviro.emcp.dcs.stub.PlatformClient;
import com.syviro.emcp.dcs.stub.ScriptedTerminal;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.activemq.broker.BrokerService;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DCS with its remote part (config/spring-remote.xml) on an in-process ActiveMQ broker and
 * Redis: the operator UI over RMI, platform commands and switching orders over JMS, answered by
 * scripted GW09 terminals (rtu 601-604; 605 stays off line) on one TCP server channel (601).
 */
public class RemoteServicesTest {

	private static BrokerService broker;
	private static DCSService server;
	private static PlatformClient client;
	private static int chanPort;
	private final List<ScriptedTerminal> terminals = new ArrayList<>();

	/**
	 * The OS picks an unused port for port 0; the socket is closed before the number is used.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		String url = "tcp://127.0.0.1:" + freePort();
		// Both ports are set as system properties before the server starts, and stop clears them
		// so they do not leak into later test classes.
		System.setProperty("rmi.port", String.valueOf(freePort()));
		System.setProperty("jms.broker.url", url);
		broker = BrokerLauncher.start(url);
		chanPort = freePort();
		RunningDcs.clean();
		RunningDcs.jdbc.update("insert into channel (channelid, disc, chanuseflag, channeltypeid, portaddr) values (601, 'remote', 1, 3, ?)",
				"127.0.0.1:" + chanPort);
		// Rtus 601 to 605 all sit on channel 601 with protocol 2. Their address is "12345" plus
		// the id, e.g. 12345601, which up() splits into A1 1234 and A2 5601.
		for (int id = 601; id <= 605; id++)
			RunningDcs.jdbc.update("insert into rtu (rtuid, name, commaddr, protocolid, channelid1) values (?, ?, ?, 2, 601)", id, "rtu" + id,
					"12345" + id);
		// Points 603 and 604 start with power status 0, so a read of 1 in assertSwitched shows the
		// switching order changed them.
		RunningDcs.jdbc.update("insert into obj_point_comm_param (pointid, powerstatus) values (603, 0), (604, 0)");
		server = RunningDcs.start();
		client = new PlatformClient();
		IUIService ui = client.rmi("rmi.ui.service", IUIService.class);
		// Setup blocks up to 20 s until the UI lists the single channel with a status above zero;
		// otherwise the class fails before any test runs.
		assertTrue(RunningDcs.waitFor(20000, () -> ui.readChannelList().size() == 1 && ui.readChannelList().get(0).getStatus() > 0));
	}

	@AfterClass
	public static void stop() throws Exception {
		if (server != null)
			server.exit();
		if (broker != null)
			broker.stop();
		System.clearProperty("rmi.port");
		System.clearProperty("jms.broker.url");
	}

	@After
	public void closeTerminals() throws Exception {
		for (ScriptedTerminal t : terminals)
			t.close();
	}

	/** Upstream GW09 frame of the terminal "12345" + rtuid (A1 1234, A2 5+rtuid): C, AFN, SEQ, units. */
	static byte[] up(int rtuid, int c, int afn, int seq, int... body) {
		// n counts 14 header bytes, the body, the checksum and the end byte. l is the 8 bytes of
		// C, address, AFN and SEQ plus the body, shifted left by two with the low bits set to 2,
		// so a 4-byte body gives n 20 and l 50. A2 reads "5" plus the id as hex, so 601 gives
		// 0x5601.
		int n = body.length + 16, l = (body.length + 8) << 2 | 2, a2 = Integer.parseInt("5" + rtuid, 16);
		// The length is written twice, and A1 and A2 go low byte first; index 12 holds the AFN
		// that the tests check.
		int[] head = { 0x68, l, l >> 8, l, l >> 8, 0x68, c, 0x34, 0x12, a2, a2 >> 8, 0, afn, seq };
		byte[] f = new byte[n];
		for (int i = 0; i < n - 2; i++) {
			f[i] = (byte) (i < 14 ? head[i] : body[i - 14]);
			// The checksum sums every byte from C (index 6) through the last body byte; adding
			// into a byte wraps it modulo 256.
			if (i >= 6)
				f[n - 2] += f[i];
		}
		f[n - 1] = 0x16;
		return f;
	}

	/** AFN 10 F1 answer carrying a 645 frame of control code c and data (each byte +33). */
	static byte[] transmitAnswer(int rtuid, int c, int... data) {
		int[] body = new int[19 + data.length];
		// After the F1 unit, index 5 holds the length of the embedded 645 frame: 12 fixed bytes
		// (two 0x68, six address bytes, C, L, checksum, 0x16) plus the data. Address 1,0,0,0,0,0
		// is meter 000000000001 written low byte first.
		int[] head = { 0, 0, 1, 0, 2, data.length + 12, 0, 0x68, 1, 0, 0, 0, 0, 0, 0x68, c, data.length };
		System.arraycopy(head, 0, body, 0, head.length);
		// Each data byte is sent plus 0x33 modulo 256, e.g. 0xFF becomes 0x32.
		for (int i = 0; i < data.length; i++)
			body[17 + i] = data[i] + 0x33 & 0xFF;
		// The 645 checksum covers the embedded frame from its first 0x68 (index 7) through the
		// last data byte, kept to one byte.
		for (int i = 7; i < body.length - 2; i++)
			body[body.length - 2] += body[i];
		body[body.length - 2] &= 0xFF;
		body[body.length - 1] = 0x16;
		return up(rtuid, 0x88, 0x10, 0x60, body);
	}

	/** A terminal that logs in (its confirm from the DCS gets no answer), then answers with replies. */
	private ScriptedTerminal terminal(int rtuid, byte[]... replies) throws Exception {
		List<byte[]> script = new ArrayList<>(Arrays.asList(replies));
		// The empty first entry stands for the DCS's login confirm, which gets no reply; the given
		// replies follow in order.
		script.add(0, new byte[0]);
		ScriptedTerminal t = new ScriptedTerminal(Arrays.asList(up(rtuid, 0xC9, 0x02, 0x71, 0, 0, 1, 0)), script).start("tcp",
				"127.0.0.1:" + chanPort);
		terminals.add(t);
		ICommForThird third = client.rmi("rmi.third.service", ICommForThird.class);
		// Blocks until the DCS reports the rtu on line and the terminal has received only the
		// login confirm, so each test's first command frame is received.get(1).
		assertTrue(RunningDcs.waitFor(20000, () -> third.getDeviceOnlineStatus(rtuid) && t.received.size() == 1));
		return t;
	}

	private static TaskVO task(int rtuid, int type, String dataCode) {
		TaskVO task = new TaskVO();
		task.setRtuid(rtuid);
		task.setType(type);
		task.setDataCode(dataCode);
		return task;
	}

	@Test
	public void operatorUiListsAddsAndDeletesTasksOverRmi() throws Exception {
		IUIService ui = client.rmi("rmi.ui.service", IUIService.class);
		assertEquals(5, ui.readRtulList().size());
		assertEquals(601, ui.readChannelList().get(0).getChannelid());
		// a transparent random read the terminal leaves unanswered keeps 602 busy (60 s) ...
		ScriptedTerminal t = terminal(602);
		TaskVO busy = task(602, 4, null);
		busy.setTransparent(true);
		busy.setMsg(up(602, 0x4B, 0x0C, 0x70, 0, 0, 1, 0));
		ui.addTask(602, busy, true);
		assertTrue(RunningDcs.waitFor(5000, () -> t.received.size() == 2));
		// ... so a cyclic task added now stays in its list
		ui.addTask(602, task(602, 1, "0C.00000101"), false);
		List<TaskVO> tasks = ui.readRtuTaskList(602);
		assertEquals(1, tasks.size());
		assertEquals("0C.00000101", tasks.get(0).getDataCode());
		ui.delTask(602, tasks.get(0).getTaskid());
		assertTrue(ui.readRtuTaskList(602).isEmpty());
		// a task of no known type is not taken
		ui.addTask(602, task(602, 99, "0C.00000101"), false);
		assertTrue(ui.readRtuTaskList(602).isEmpty());
		// login, its confirm and the transparent frame
		assertEquals(3, ui.getMsgByRtu(602, null).size());
	}

	@Test
	public void platformCommandIsAnsweredByTheTerminalIntoRedis() throws Exception {
		// AFN 0A F1 answer with Tp: RTS 5, delay 3, timeout 30 / 3 sends, CON 1, heartbeat 15
		ScriptedTerminal t = terminal(601, up(601, 0x88, 0x0A, 0xE0, 0, 0, 1, 0, 5, 3, 0x1E, 0x30, 1, 15, 1, 0, 0, 0, 0, 0));
		MsgDcsResult r = client.command(601, GwAfnEnum.AFN_CALL_PARAM.getValue(), 1, 0);
		assertTrue(r.getMessage(), r.isSuccess());
		// Index 12 of the second frame the terminal received is its AFN, so the DCS sent an AFN 0A
		// read.
		assertEquals(0x0A, t.received.get(1)[12]);
		RtuParamF1 f1 = (RtuParamF1) ((List<GwItemData>) r.getData()).get(0).getData();
		assertEquals(5, f1.getRts());
		assertEquals(15, f1.getHeartbeatCycle());
	}

	@Test
	public void transparentReadsKeepTheirOwnAnswers() throws Exception {
		// These are two answers that differ in SEQ (E1, E2) and in the first parameter byte (5,
		// 6), sent in this order for two identical asks.
		byte[] a = up(601, 0x88, 0x0A, 0xE1, 0, 0, 1, 0, 5, 3, 0x1E, 0x30, 1, 15), b = up(601, 0x88, 0x0A, 0xE2, 0, 0, 1, 0, 6, 3, 0x1E, 0x30, 1, 15);
		terminal(601, a, b);
		ICommForThird comm = (ICommForThird) SpringSupport.springHandle.getBean("commForThird");
		byte[] ask = up(601, 0x4B, 0x0A, 0x70, 0, 0, 1, 0);
		DCSResult ra = comm.readRtuData(601, ask, ask.length), rb = comm.readRtuData(601, ask, ask.length);
		// Each read must return the hex of the answer given in its own turn: a for the first call,
		// b for the second.
		assertEquals(ScriptedTerminal.hex(a, a.length), ((RtuCommData) ra.getResult()).getMessage());
		assertEquals(ScriptedTerminal.hex(b, b.length), ((RtuCommData) rb.getResult()).getMessage());
	}

	@Test
	public void commandForAnOfflineTerminalFails() throws Exception {
		MsgDcsResult r = client.command(605, GwAfnEnum.AFN_CALL_PARAM.getValue(), 1, 0);
		assertFalse(r.isSuccess());
		assertEquals("终端不在线", r.getMessage());
	}

	private static CloseCustomerMsg order(int rtuid, int mode) {
		CloseCustomerMsg m = new CloseCustomerMsg();
		m.setRtuid(rtuid);
		m.setPointid(rtuid);
		m.setRtuProtocolid((short) 1);
		m.setDisconnectmode((short) mode);
		m.setOperatetype((short) 1);
		m.setRound((short) 1);
		return m;
	}

	private static void assertSwitched(int pointid) throws Exception {
		// Waits up to 20 s for exactly one control record of type 1 with result 2 for the point,
		// then checks that its power status moved from 0 to 1.
		assertTrue(RunningDcs.waitFor(20000, () -> RunningDcs.jdbc.queryForObject(
				"select count(*) from ppf_control_cmd where pointid = ? and cmdtype = 1 and result = 2", Integer.class, pointid) == 1));
		assertEquals(1, (int) RunningDcs.jdbc.queryForObject("select powerstatus from obj_point_comm_param where pointid = ?",
				Integer.class, pointid));
	}

	@Test
	public void terminalSwitchingUpdatesThePoint() throws Exception {
		ScriptedTerminal t = terminal(603, up(603, 0x88, 0x00, 0x60, 0, 0, 1, 0));
		client.switchPoint(603, 603, (short) 1, (short) 1);
		assertSwitched(603);
		assertEquals(0x05, t.received.get(1)[12]);
	}

	@Test
	public void meter645SwitchAtLevel98AuthenticatesFirst() throws Exception {
		// identity authentication answer (DI 070000FF, random, ESAM number), then the switch confirm
		ScriptedTerminal t = terminal(604, transmitAnswer(604, 0x83, 0xFF, 0, 0, 7, 1, 2, 3, 4, 1, 2, 3, 4, 5, 6, 7, 8),
				transmitAnswer(604, 0x9C));
		CloseCustomerMsg m = order(604, 2);
		m.setPointProtocolid((short) 30);
		m.setCommaddr("000000000001");
		m.setComm(0x62);
		m.setSafetylevel("98");
		m.setSafetypwd("000000");
		client.send("jms.switch.queue", ObjectTranscoder.serialize(m));
		assertSwitched(604);
		// There are three frames in all: the login confirm, the authentication transmit and the
		// switch transmit, the last with AFN 10.
		assertEquals(3, t.received.size());
		assertEquals(0x10, t.received.get(2)[12]);
	}
}
