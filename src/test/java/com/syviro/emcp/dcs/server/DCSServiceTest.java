/*
 * Runs the whole DCS against the test database. setUp empties the tables; each test inserts
 * channels and rtus, starts a server, finds its MainThread by scanning live threads and inspects
 * the channel and device threads it runs. tearDown exits any server a test left running. One test
 * ends the server through the console's "E" command, one connects a ScriptedTerminal that logs in
 * with a Q/GDW 376.1 frame, and one adds and removes rtus at runtime through dcs_para_chan rows.
 */
package com.syviro.emcp.dcs.server;

import static org.junit.Assert.*;

import com.syviro.emcp.dcs.RunningDcs;
import com.syviro.emcp.dcs.service.DeviceService;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.channel.LinkStatus;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.stub.ScriptedTerminal;
import com.syviro.emcp.dcs.thread.DeviceManThread;
import com.syviro.emcp.dcs.thread.MainThread;
import com.syviro.emcp.dcs.ui.CommandUI;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The DCS as a whole: start, load and console exit; a stand-in terminal matched on a TCP server
 * channel; terminals added and deleted through dcs_para_chan while it runs.
 */
public class DCSServiceTest {

	private DCSService server;

	@Before
	public void setUp() {
		RunningDcs.clean();
	}

	@After
	public void tearDown() {
		// Tests that stop the server themselves null the field, so it isn't exited a second time
		// here.
		if (server != null)
			server.exit();
	}

	@Test
	public void startLoadsAndConsoleEExits() throws Exception {
		addChannel(9111, 19411);
		addRtu(9111, "11111111", 9111);
		server = RunningDcs.start();
		MainThread main = mainThread(server);
		// Channel threads may appear after start() returns, so the test waits up to 10 s for all
		// of them to exist and run.
		assertTrue(RunningDcs.waitFor(10000, () -> main.getChannelManThreads() != null
				&& Arrays.stream(main.getChannelManThreads()).allMatch(t -> t != null && t.isAlive())));
		assertEquals(1, main.getDeviceService().getDeviceNum());
		assertEquals(1, main.getDeviceManThreads().length);
		assertTrue(main.getDeviceManThreads()[0].getDeviceMap().containsKey(9111));
		ChannelIO chan = main.getChannelService().getChanMap().get(9111);
		assertTrue(chan.isOpen());
		assertTrue(main.getChannelManThreads()[0].getChannelMap().containsValue(chan));
		// Every thread is gathered before the exit so that each can be checked as ended
		// afterwards.
		List<Thread> threads = new ArrayList<>(Arrays.asList(main.getDeviceManThreads()));
		threads.addAll(Arrays.asList(main.getChannelManThreads()));
		threads.add(main);

		InputStream in = System.in;
		try {
			// at the end of the input the console ends and the server runs on
			System.setIn(new ByteArrayInputStream(new byte[0]));
			new CommandUI(server).startUI();
			assertTrue(main.isAlive());
			System.setIn(new ByteArrayInputStream("E\n".getBytes()));
			new CommandUI(server).startUI();
		} finally {
			System.setIn(in);
			// "E" interrupts the console's thread to end its loop
			Thread.interrupted();
		}
		// The server already exited through "E"; tearDown must not exit it again.
		server = null;
		// the main thread restarts channel threads it finds ended: their replacements end too
		threads.addAll(Arrays.asList(main.getChannelManThreads()));
		for (Thread t : threads)
			assertFalse(t.getName(), t.isAlive());
		assertFalse(chan.isOpen());
		assertPortFree(19411);
	}

	@Test
	public void tcpTerminalMatchedToItsTerminal() throws Exception {
		addChannel(9121, 19421);
		addRtu(9121, "12345678", 9121);
		server = RunningDcs.start();
		MainThread main = mainThread(server);
		assertTrue(RunningDcs.waitFor(10000, () -> main.getChannelManThreads() != null));
		ChannelIO listening = main.getChannelService().getChanMap().get(9121);
		assertTrue(listening.isOpen());
		RtuObject rtu = main.getDeviceService().getRtuObjectByID(9121);
		// The login carries address 12345678, by which the listening channel matches the
		// connection to rtu 9121.
		try (ScriptedTerminal term = terminal("12345678").start("tcp", "127.0.0.1:19421")) {
			assertTrue(RunningDcs.waitFor(10000, () -> rtu.getCurrentChan() != null));
			// The accepted connection is its own ChannelIO, a child of the listening channel,
			// registered there under the terminal address.
			ChannelIO conn = rtu.getCurrentChan();
			assertNotSame(listening, conn);
			assertSame(listening, conn.getParent());
			assertSame(conn, listening.getClientChannelMap().get("12345678"));
			assertEquals("12345678", conn.getChannelDeviceAddr());
			assertTrue(conn.isOpen());
			assertEquals(LinkStatus.PHYLINK, conn.getRunStatus().getLinkStatus());
			assertTrue(rtu.isOnline());
			// what the device thread puts in the terminal's dcs_rtu_cur_status row (saved every 3000 passes)
			assertTrue(RunningDcs.waitFor(5000, () -> Integer.valueOf(9121).equals(rtu.getChanid())
					&& rtu.getOnlinetime() != null));
		}
		// Exits after the terminal is closed, so the port check below runs with the server gone.
		server.exit();
		server = null;
		assertPortFree(19421);
	}

	@Test
	public void paraChanAddThenDeleteReachesDeviceThreads() throws Exception {
		addChannel(9131, 19431);
		server = RunningDcs.start();
		MainThread main = mainThread(server);
		DeviceService devices = main.getDeviceService();
		assertTrue(RunningDcs.waitFor(10000, () -> main.getChannelManThreads() != null));
		// Channel 9131 has no rtu at start, so no device thread holds 9131 yet.
		assertFalse(inDeviceThread(main, 9131));

		// MainThread polls dcs_para_chan every 30 one-second ticks
		addRtu(9131, "13131313", 9131);
		addRtu(9132, "13131314", 9131);
		addParaChan(9131, 1);
		addParaChan(9132, 1);
		// The 40 s wait covers one 30-tick poll of the change table plus loading.
		assertTrue(RunningDcs.waitFor(40000, () -> inDeviceThread(main, 9131) && inDeviceThread(main, 9132)));
		RtuObject rtu = devices.getRtuObjectByID(9131);
		assertNotNull(rtu);
		// 9131 is dropped while it holds a channel, which is closed; 9132 has none
		try (ScriptedTerminal term = terminal("13131313").start("tcp", "127.0.0.1:19431")) {
			assertTrue(RunningDcs.waitFor(10000, () -> rtu.getCurrentChan() != null));
			// Change type 3 removes the rtus that change type 1 added.
			addParaChan(9131, 3);
			addParaChan(9132, 3);
			assertTrue(RunningDcs.waitFor(40000, () -> !inDeviceThread(main, 9131) && !inDeviceThread(main, 9132)));
			assertNull(devices.getRtuObjectByID(9131));
			assertNull(devices.getRtuObjectByID(9132));
			// rtu is the object fetched before the delete, so its channel stays reachable after
			// the DeviceService has dropped it.
			assertTrue(RunningDcs.waitFor(5000, () -> !rtu.getCurrentChan().isOpen()));
		}
		// Each processed change row is removed from dcs_para_chan.
		assertEquals(0, (int) RunningDcs.jdbc.queryForObject("select count(*) from dcs_para_chan", Integer.class));
	}

	private static void addChannel(int id, int port) {
		// Channel type 3 with only a port number as its address, which the DCS opens as a
		// listening TCP channel.
		RunningDcs.jdbc.update("insert into channel (channelid, disc, channeltypeid, portaddr) values (?, ?, 3, ?)", id,
				"TCP server " + port, String.valueOf(port));
	}

	private static void addRtu(int id, String addr, int channelId) {
		// Protocol 2 with the given address; the tests use 8-digit addresses so terminal() can log
		// in as the rtu.
		RunningDcs.jdbc.update("insert into rtu (rtuid, name, commaddr, protocolid, channelid1) values (?, ?, ?, 2, ?)", id,
				"rtu " + id, addr, channelId);
	}

	private static void addParaChan(int rtuId, int type) {
		// Status 0 and table 'rtu'; the tests use type 1 to add an rtu and type 3 to delete it.
		RunningDcs.jdbc.update("insert into dcs_para_chan (rtuid, changetime, changetype, changetable, status)"
				+ " values (?, now(), ?, 'rtu', 0)", rtuId, type);
	}

	/** A terminal that logs in (Q/GDW 376.1 AFN 02 F1) with its 8-digit address. */
	private static ScriptedTerminal terminal(String addr) {
		byte[] a = ScriptedTerminal.bytes(addr);
		// Byte 6 is control C9; bytes 7 to 10 take the address and byte 18 the checksum, both
		// filled in below.
		byte[] f = ScriptedTerminal.bytes("683200320068C9" + "0000000000027000000100" + "0016");
		// Each half goes in low byte first, so "12345678", i.e. bytes 12 34 56 78, becomes 34 12
		// 78 56.
		f[7] = a[1];
		f[8] = a[0];
		f[9] = a[3];
		f[10] = a[2];
		// The checksum is the sum of bytes 6 to 17, the 12 user-data bytes the length field 0x32
		// (12 shifted left by two, plus 2) counts, wrapped to one byte.
		for (int i = 6; i < 18; i++)
			f[18] += f[i];
		// Sends the login once connected and answers nothing.
		return new ScriptedTerminal(Collections.singletonList(f), Collections.emptyList());
	}

	/** The main thread of this server (the DCS keeps it private). */
	private static MainThread mainThread(DCSService server) {
		// The keys are the live threads; matching getServer picks this server's main thread even
		// if another server's thread still runs.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof MainThread && ((MainThread) t).getServer() == server)
				return (MainThread) t;
		throw new AssertionError("no main thread");
	}

	private static boolean inDeviceThread(MainThread main, int rtuId) {
		return Arrays.stream(main.getDeviceManThreads()).map(DeviceManThread::getDeviceMap).anyMatch(m -> m.containsKey(rtuId));
	}

	private static void assertPortFree(int port) throws Exception {
		// The constructor throws while anything still listens on the port, so this passes only
		// once the server has released it.
		try (ServerSocket s = new ServerSocket(port)) {
			assertTrue(s.isBound());
		}
	}
}
