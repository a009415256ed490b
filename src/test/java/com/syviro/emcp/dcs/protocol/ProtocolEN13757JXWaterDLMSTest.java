package com.syviro.emcp.dcs.protocol;

import static com.syviro.emcp.dcs.RunningDcs.jdbc;
import static com.syviro.emcp.dcs.RunningDcs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syviro.emcp.dcs.RunningDcs;
import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.dao.model.CollectScheme;
import com.syviro.emcp.dcs.dao.model.CollectSchemeDetail;
import com.syviro.emcp.dcs.dao.model.DCSLog;
import com.syviro.emcp.dcs.dao.model.DatSSL;
import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.server.DCSService;
import com.syviro.emcp.dcs.server.SpringSupport;
import com.syviro.emcp.dcs.service.DeviceService;
import com.syviro.emcp.dcs.service.ProtocolService;
import com.syviro.emcp.dcs.service.TaskService;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.database.IDataBaseService;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskAttribute;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskResultType;
import com.syviro.emcp.dcs.service.task.TaskType;
import com.syviro.emcp.dcs.stub.ScriptedTerminal;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * EN 13757 (7), JX water (0) and DLMS (8) terminals on a running DCS: one TCP server channel, each
 * terminal a ScriptedTerminal that the channel identifies by the terminal address in its first
 * bytes. Then the parsers' error paths on a ChannelIO fed bytes.
 */
public class ProtocolEN13757JXWaterDLMSTest {

	/**
	 * The channel row and every ScriptedTerminal use this fixed port, so it must be free on the
	 * machine running the tests.
	 */
	private static final int PORT = 19101;
	/** M-Bus RSP_UD, CI 72: meter ID 12345678 (78 56 34 12), manufacturer 2D2C, medium 04, then records */
	private static final String EN_HEAD = "08 01 72 78 56 34 12 2D 2C 01 04 05 00 00 00 ";
	/** pushed: 2024-05-06 07:15 (04 6D), energy 12000 (0C 0B), volume 6 (0C 13), flow temperature 28.0 (02 5A) */
	private static final String EN_PUSH = "68 25 25 68 " + EN_HEAD + "04 6D 0F 27 06 35 0C 0B 00 20 01 00 0C 13 00 60 00 00 02 5A 18 01 00 16";
	/** answer to REQ_UD2: 2024-05-06 07:30, energy 12345, volume 6.789, flow temperature 30.0 */
	private static final String EN_ANSWER = "68 25 25 68 " + EN_HEAD + "04 6D 1E 27 06 35 0C 0B 45 23 01 00 0C 13 89 67 00 00 02 5A 2C 01 FB 16";
	/** water meter 20240001 (24 20 01 00) reports (AFN 8C, SEQ 70 asks for a confirm): F 0B, 1234.56 m3, status 01 */
	private static final String JX_REPORT = "68 54 00 54 00 68 00 24 20 01 00 00 8C 70 30 00 01 07 00 00 00 00 56 34 12 00 01 16 16";
	private static DCSService server;

	@BeforeClass
	public static void startServer() throws Exception {
		// All rows go in before start() so the DCS finds them when it comes up.
		RunningDcs.clean();
		jdbc.update("insert into channel (channelid, disc, channeltypeid, portaddr) values (7101, 'tcp server', 3, '127.0.0.1:" + PORT + "')");
		jdbc.update("insert into rtu (rtuid, name, commaddr, protocolid, schemeid, channelid1) values (7101, 'JX water', '20240001', 0, null, 7101),"
				+ " (7102, 'M-Bus', '12345678', 7, 7102, 7101), (7103, 'DLMS', '00000123', 8, 7103, 7101)");
		// The M-Bus point's commaddr is manufacturer then meter ID, as the telegram carries them.
		// A telegram from any other meter is not saved.
		jdbc.update("insert into point (pointid, rtuid, numberid, commaddr, sampleinterval) values (7101, 7101, 1, '20240001', 15), (7102, 7102, 1, '2D2C78563412', 15)");
		jdbc.update("insert into collect_scheme values (7102, 'M-Bus', 7, '2000-01-01'), (7103, 'DLMS', 8, '2000-01-01')");
		// data type 1 (EN 13757: meter readings), every 15 minutes
		jdbc.update("insert into collect_scheme_detail values (7102, 1, 0, '2000-01-01', 15, 4), (7103, 1, 0, '2000-01-01', 15, 4)");
		jdbc.update("insert into protocol_data values (7, 1, 'REQ_UD2'), (8, 1, '1.0.1.8.0.255')");
		jdbc.update("insert into obj_point_comm_param values (7101, 0)");
		// a sleep command for the water meter's point: close the valve
		jdbc.update("insert into obj_sleep_cmd (objid, objtype, cmdtype, status) values (7101, 2, 1, 0)");
		server = RunningDcs.start();
	}

	@AfterClass
	public static void stopServer() {
		server.exit();
	}

	/** A terminal on the server channel, once the channel listens. */
	private static ScriptedTerminal terminal(String send, String... replies) throws Exception {
		List<byte[]> r = new ArrayList<>();
		for (String h : replies)
			r.add(ScriptedTerminal.bytes(h));
		// Right after start the channel may not listen yet. Retry every 100 ms, and give up after
		// 101 tries, about 10 s.
		for (int i = 0;; i++) {
			try {
				return new ScriptedTerminal(Arrays.asList(ScriptedTerminal.bytes(send)), r).start("tcp", "127.0.0.1:" + PORT);
			} catch (ConnectException e) {
				if (i == 100)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	/**
	 * All frames received so far as space-separated hex, for prefix and equality checks.
	 */
	private static String received(ScriptedTerminal t) {
		StringBuilder sb = new StringBuilder();
		for (byte[] f : t.received)
			sb.append(' ').append(ScriptedTerminal.hex(f, f.length));
		return sb.toString().trim();
	}

	private static BigDecimal value(String sql) {
		return jdbc.queryForObject(sql, BigDecimal.class);
	}

	@Test
	public void en13757CyclicReadIsSentAndTheAnswerSaved() throws Exception {
		// the pushed telegram is saved and asks for tasks at once; the cyclic read follows
		try (ScriptedTerminal t = terminal(EN_PUSH, "E5", EN_ANSWER)) {
			// Two temperature rows: one from the pushed 07:15 telegram, one from the 07:30 answer.
			assertTrue(waitFor(20000, () -> jdbc.queryForObject("select count(*) from dat_ssl where pointid = 7102", Integer.class) == 2));
			// SND_NKE, then REQ_UD2 (FCB set)
			assertTrue(received(t).startsWith("10 40 FE 3E 16 10 7B FE 79 16"));
		}
		// Values are stored at the time inside the telegram, not the time of receipt.
		String at = " and datatime = '2024-05-06 07:30:00'";
		// Item 44 is energy, 45 volume and 47 flow temperature. The 4-decimal scale comes from the
		// table.
		assertEquals(new BigDecimal("12345.0000"), value("select bm from dat_bm where pointid = 7102 and dataitem = 44" + at));
		assertEquals(new BigDecimal("6.7890"), value("select bm from dat_bm where pointid = 7102 and dataitem = 45" + at));
		assertEquals(new BigDecimal("30.0000"), value("select datavalue from dat_ssl where pointid = 7102 and dataitem = 47" + at));
		assertEquals(new BigDecimal("12345.0000"), value("select bm from dat_bm_real where pointid = 7102 and dataitem = 44"));
		// The pushed reading stays at 07:15 next to the answer, while dat_bm_real holds the later
		// 12345.
		assertEquals(new BigDecimal("12000.0000"), value("select bm from dat_bm where pointid = 7102 and dataitem = 44 and datatime = '2024-05-06 07:15:00'"));
	}

	@Test
	public void jxWaterReportIsConfirmedSavedAndTheSleepCommandSent() throws Exception {
		// the meter confirms the valve close: AFN 00, SEQ 67
		try (ScriptedTerminal t = terminal(JX_REPORT, "68 30 00 30 00 68 00 24 20 01 00 00 00 67 00 00 01 00 AD 16")) {
			// The sleep command counts as done once status is 1 and executetime is set.
			assertTrue(waitFor(20000, () -> jdbc.queryForObject("select count(*) from obj_sleep_cmd where objid = 7101 and status = 1 and executetime is not null", Integer.class) == 1));
			// confirm (AFN 00, F 3: commands wait), then close the valve (AFN 85, SEQ 77, AA)
			assertEquals("68 31 00 31 00 68 00 24 20 01 00 00 00 60 00 00 03 00 A8 16 68 85 00 85 00 68 70 24 20 01 00 00 85 77 20 00 01 02"
					+ " 00 00 00 01 01 00 00 00 00 00 AA 00 00 00 00 00 00 00 00 00 00 80 16", received(t));
		}
		// Item 30 is the water reading: 56 34 12 00, low byte first, is 1234.56.
		assertEquals(new BigDecimal("1234.5600"), value("select bm from dat_bm where pointid = 7101 and dataitem = 30"));
		assertEquals(new BigDecimal("1234.5600"), value("select bm from dat_bm_real where pointid = 7101 and dataitem = 30"));
		// powerstatus, inserted as 0, is 1 once the valve close is confirmed.
		assertEquals(1, (int) jdbc.queryForObject("select powerstatus from obj_point_comm_param where pointid = 7101", Integer.class));
	}

	@Test
	public void dlmsTerminalRunsItsTasksOnTheBaseDefaults() throws Exception {
		DeviceService devices = (DeviceService) SpringSupport.springHandle.getBean("deviceService");
		// Terminals are loaded after start; wait until 7103 is known.
		assertTrue(waitFor(10000, () -> devices.getRtuObjectByID(7103) != null));
		RtuObject rtu = devices.getRtuObjectByID(7103);
		assertTrue(rtu.getProtocol() instanceof DLMSProtocol);
		assertEquals(8, (short) rtu.getProtocol().getProtocolID());
		// a wrapper frame carrying the address 00000123 (23 01 00 00)
		try (ScriptedTerminal t = terminal("00 01 00 01 00 01 00 04 23 01 00 00")) {
			assertTrue(waitFor(10000, () -> rtu.getCurrentChan() != null));
			// Ids taken from here on show how many tasks the run created.
			int before = RtuObject.getMaxTaskId();
			// tasks from the collect scheme at once, as EN 13757 asks on a pushed telegram
			rtu.setAtOnceTask(true);
			// Done when the at-once flag is cleared and no task is current or queued.
			assertTrue(waitFor(10000, () -> !rtu.atOnceTask() && rtu.getCurTask() == null && rtu.getCycleTaskList().isEmpty()));
			assertTrue(RtuObject.getMaxTaskId() > before + 1);
			// nothing is framed: the task ends as unanswered, no bytes go out
			assertTrue(t.received.isEmpty());
			assertTrue(rtu.getCurrentChan().isOpen());
		}
	}

	@Test
	public void dailySchemeIsDueAtItsReferenceTimeOfDay() {
		// due in the afternoon: at the next minute, or at noon before noon
		Calendar due = Calendar.getInstance();
		// Example: with due at 14:00, the reads below fall at 02:00 the day before (36 h) and
		// 02:00 two days before (60 h). Keeping due at or after noon puts the 36 h read in the
		// morning of the day before.
		due.add(Calendar.MINUTE, 1);
		if (due.get(Calendar.HOUR_OF_DAY) < 12) {
			due.set(Calendar.HOUR_OF_DAY, 12);
			due.set(Calendar.MINUTE, 0);
		}
		Calendar ref = (Calendar) due.clone();
		// The reference time is ten days back at the same time of day, so the scheme has already
		// started.
		ref.add(Calendar.DATE, -10);
		CollectSchemeDetail detail = new CollectSchemeDetail();
		detail.setSchemeid(1);
		detail.setDatatype((short) 1);
		detail.setCollectcyctype(CollectSchemeDetail.UNIT_DAY);
		detail.setCollectcyc((short) 1);
		detail.setMaxcollectcyc((short) 4);
		detail.setCollectreftime(ref.getTime());
		CollectScheme scheme = new CollectScheme();
		scheme.setSchemeid(1);
		scheme.setStarttime(ref.getTime());
		scheme.addDetail(detail);
		TaskService tasks = new TaskService();
		tasks.onLoadSchedule(Arrays.asList(scheme));
		RtuObject rtu = new RtuObject();
		rtu.setRtuid(1);
		rtu.setSchemeid(1);
		rtu.setProtocol(new ProtocolService().createProtocol((short) 8));
		// last read the day before in the morning: not due before the reference time of day
		DCSLog log = new DCSLog();
		log.setRtuid(1);
		log.setDatatype((short) 1);
		log.setLastreadtime(new Date(due.getTimeInMillis() - 36 * 3600000L));
		rtu.updateReadLog(log);
		tasks.generatorTask(rtu);
		assertTrue(rtu.getCycleTaskList().isEmpty());
		// a day earlier it is overdue
		log.setLastreadtime(new Date(due.getTimeInMillis() - 60 * 3600000L));
		tasks.generatorTask(rtu);
		assertEquals(1, rtu.getCycleTaskList().size());
	}

	/** A connection that has received the given bytes. */
	private static ChannelIO fed(String... frames) {
		// A channel with no Channel row, used here as a byte buffer for the parsers.
		ChannelIO chan = new ChannelIO((Channel) null);
		for (String f : frames)
			chan.onReceive(ScriptedTerminal.bytes(f));
		return chan;
	}

	/** A terminal with point 1 at the meter address and a database service that keeps what is saved. */
	@SuppressWarnings("unchecked")
	private static RtuObject terminalObject(String pointAddr, List<Object> saved) {
		RtuObject rtu = new RtuObject();
		Point p = new Point();
		p.setPointid(1);
		p.setNumberid((short) 1);
		p.setCommaddr(pointAddr);
		rtu.addPoint(p);
		// A dynamic proxy records every save* argument (array or collection) in saved. Boolean
		// methods return true, selectCmdList returns an empty list and the rest return null.
		rtu.setDataBaseService((IDataBaseService) Proxy.newProxyInstance(IDataBaseService.class.getClassLoader(),
				new Class<?>[] { IDataBaseService.class }, (proxy, m, args) -> {
					if (m.getName().startsWith("save"))
						saved.addAll(args[0] instanceof Object[] ? Arrays.asList((Object[]) args[0]) : (Collection<Object>) args[0]);
					return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getName().equals("selectCmdList") ? new ArrayList<>() : null;
				}));
		return rtu;
	}

	@Test
	public void en13757ParserErrorPaths() {
		ProtocolEN13757 p = new ProtocolEN13757();
		List<Object> saved = new ArrayList<>();
		RtuObject rtu = terminalObject("2D2C78563412", saved);
		// One-element array through which the parser hands back the task result.
		TaskResultType[] res = { TaskResultType.NOTDEAL };
		// the two lengths differ / the frame is not complete yet
		assertEquals(RecvResult.CHECKERR, p.onReceive(rtu, fed("68 25 24 68 08 01 72 78"), res));
		// The first 60 characters are 20 bytes of a longer frame, so it is incomplete.
		assertEquals(RecvResult.UNCOMPLTE, p.onReceive(rtu, fed(EN_ANSWER.substring(0, 60)), res));
		// an unknown CI is taken and ends the task
		ChannelIO chan = fed("68 03 03 68 08 01 78 81 16");
		assertEquals(RecvResult.OK, p.onReceive(rtu, chan, res));
		assertEquals(TaskResultType.EXEOK, res[0]);
		// The read pointer has caught up, so the whole frame was consumed.
		assertEquals(chan.getReadPtr(), chan.getReadDealPtr());
		// an unknown item (VIF 06) is passed over, the flow temperature after it saved
		assertEquals(RecvResult.OK, p.onReceive(rtu, fed("68 19 19 68 " + EN_HEAD + "0C 06 45 23 01 00 02 5A 2C 01 F6 16"), res));
		assertEquals(1, saved.size());
		assertEquals(47, (short) ((DatSSL) saved.get(0)).getDataitem());
		// a meter that is no point of the terminal: nothing saved
		assertEquals(RecvResult.OK, p.onReceive(terminalObject("2D2C00000001", saved), fed(EN_ANSWER), res));
		assertEquals(1, saved.size());
	}

	@Test
	public void en13757RecallAnswerAsksForMoreAndScalesTheTemperature() throws Exception {
		ProtocolEN13757 p = new ProtocolEN13757();
		List<Object> saved = new ArrayList<>();
		RtuObject rtu = terminalObject("2D2C78563412", saved);
		// a recall of meter readings (data type 1) from 2024-05-01 under way: the answer of
		// 2024-05-06 07:30 is newer, so the next telegram is called for
		TaskAttribute att = new TaskAttribute();
		att.setTaskType(TaskType.MISSINGREAD);
		att.setDataClass(1);
		att.setBeginTime(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-01"));
		// currentTaskItem is private. Reflection puts the recall task in place.
		Field cur = RtuObject.class.getDeclaredField("currentTaskItem");
		cur.setAccessible(true);
		cur.set(rtu, new TaskItem(att, 1));
		TaskResultType[] res = { TaskResultType.NOTDEAL };
		assertEquals(RecvResult.OK, p.onReceive(rtu, fed(EN_ANSWER), res));
		assertEquals(TaskResultType.CALLNEXT, res[0]);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-06 07:30"), att.getLastDataTime());
		// flow temperature 300 at VIF 5A (0.1 degrees); 300 at VIF 6A (0.1 bar) likewise
		assertEquals(new BigDecimal("30.0000"), ((DatSSL) saved.get(2)).getDatavalue().setScale(4, RoundingMode.HALF_UP));
		p.onReceive(rtu, fed("68 13 13 68 " + EN_HEAD + "02 6A 2C 01 00 16"), res);
		assertEquals(new BigDecimal("30.0000"), ((DatSSL) saved.get(3)).getDatavalue().setScale(4, RoundingMode.HALF_UP));
	}

	@Test
	public void jxWaterParserErrorPaths() {
		ProtocolJXWater p = (ProtocolJXWater) new ProtocolService().createProtocol((short) 0);
		List<Object> saved = new ArrayList<>();
		RtuObject rtu = terminalObject("20240001", saved);
		TaskResultType[] res = { TaskResultType.NOTDEAL };
		// the two lengths differ / the frame is not complete yet
		assertEquals(RecvResult.CHECKERR, p.onReceive(rtu, fed("68 54 00 50 00 68 00 24 20 01 00 00 8C 70"), res));
		// A cut-off JX frame gives NODATA, where EN 13757 gives UNCOMPLTE.
		assertEquals(RecvResult.NODATA, p.onReceive(rtu, fed(JX_REPORT.substring(0, 60)), res));
		// noise alone is passed over
		assertEquals(RecvResult.OK, p.onReceive(rtu, fed("01 02 03 04 05 06 07 08 09 0A 0B 0C 0D 0E 0F"), res));
		// noise before a report with an unknown item (DI 30 00 01 06): the report is taken, nothing saved
		ChannelIO chan = fed("01 02 03", "68 54 00 54 00 68 00 24 20 01 00 00 8C 60 30 00 01 06 00 00 00 00 56 34 12 00 01 05 16");
		// Noise and frame arrive as two separate receives. The parser skips the noise and takes
		// the frame.
		assertEquals(RecvResult.OK, p.onReceive(rtu, chan, res));
		assertEquals(TaskResultType.EXEOK, res[0]);
		assertEquals(chan.getReadPtr(), chan.getReadDealPtr());
		assertTrue(saved.isEmpty());
	}
}
