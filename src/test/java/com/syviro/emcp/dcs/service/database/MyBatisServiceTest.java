/*
 * Exercises the database service as the Spring context from config/spring-db.xml wires it. start()
 * builds the context once per class and takes the service and a JdbcTemplate on the same
 * DataSource. Tests write fixtures with plain SQL or through the service and read results back the
 * other way, while clean() empties the tables before and after each test. Covered are loading
 * terminals, points and schemes, saving readings into history and real-time tables, the change and
 * recall queues, terminal status and the command tables.
 */
package com.syviro.emcp.dcs.service.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syviro.emc.model.dat.DatEvtHis;
import com.syviro.emc.model.dat.DatPowerPurchaseReal;
import com.syviro.emc.model.obj.ObjPointCommParam;
import com.syviro.emc.model.obj.ObjSleepCmd;
import com.syviro.emc.model.ppf.PpfControlCmd;
import com.syviro.emcp.dcs.RunningDcs;
import com.syviro.emcp.dcs.dao.model.CollectScheme;
import com.syviro.emcp.dcs.dao.model.DCSDataRecall;
import com.syviro.emcp.dcs.dao.model.DCSLog;
import com.syviro.emcp.dcs.dao.model.DCSParaChan;
import com.syviro.emcp.dcs.dao.model.DCSRtuCurStatus;
import com.syviro.emcp.dcs.dao.model.DatBM;
import com.syviro.emcp.dcs.dao.model.DatPowerBM;
import com.syviro.emcp.dcs.dao.model.DatPowerSSL;
import com.syviro.emcp.dcs.dao.model.DatPowerXL;
import com.syviro.emcp.dcs.dao.model.DatSSL;
import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.dao.model.Rtu;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * MyBatisService as config/spring-db.xml wires it, against the test database (db.url, schema from
 * sql/dcs.sql), emptied around each test.
 */
public class MyBatisServiceTest {
	/**
	 * Base id for fixtures; tests use ID and ID + 1 and filter the loaders' results on them.
	 */
	private static final int ID = 990001;
	private static ClassPathXmlApplicationContext ctx;
	private static IDataBaseService db;
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void start() {
		ctx = new ClassPathXmlApplicationContext("config/spring-db.xml");
		db = ctx.getBean("dataBaseService", IDataBaseService.class);
		// Built on the context's own dataSource, so rows written through the service are visible
		// here and the other way round.
		jdbc = new JdbcTemplate(ctx.getBean("dataSource", javax.sql.DataSource.class));
	}

	@AfterClass
	public static void stop() {
		ctx.close();
	}

	/**
	 * Runs both before and after each test, so neither leftovers nor this test's rows remain.
	 */
	@Before
	@After
	public void clean() {
		RunningDcs.clean();
	}

	private static Date t(String s) {
		// Timestamp.valueOf needs "yyyy-mm-dd hh:mm:ss"; a plain Date is returned because
		// Date.equals compares milliseconds with any Date, while Timestamp.equals rejects a
		// non-Timestamp, so assertEquals(t(...), loaded) holds whichever type the mapper returns.
		return new Date(Timestamp.valueOf(s).getTime());
	}

	private static double num(String sql, Object... args) {
		// Reads one numeric column as a double; callers compare with a delta of 0.
		return jdbc.queryForObject(sql, Double.class, args);
	}

	private static int count(String sql, Object... args) {
		// Also used to read a single integer column, not only counts.
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	@Test
	public void loadsTerminalsWithStatusAndPoints() {
		// Values go in column order; the assertions below show the third is the address, the
		// fourth the protocol id and the last channelid2.
		jdbc.update("insert into rtu values (?, 'r1', '0001', 3, 7, 11, 12)", ID);
		jdbc.update("insert into dcs_rtu_cur_status (rtuid, onlinetime, chanid, lastdatatime) values (?, ?, 11, ?)", ID,
				t("2024-01-02 03:04:05"), t("2024-01-02 03:00:00"));
		// Two points of rtu ID, with ids ID and ID + 1, numbers 1 and 2, addresses A1 and A2.
		jdbc.update("insert into point values (?, ?, 1, 'A1', 15), (?, ?, 2, 'A2', 15)", ID, ID, ID + 1, ID);
		Rtu r = db.loadRtu().stream().filter(x -> x.getRtuid() == ID).findFirst().get();
		assertEquals("0001", r.getCommaddr());
		assertEquals(Short.valueOf((short) 3), r.getProtocolid());
		assertEquals(Integer.valueOf(12), r.getChannelid2());
		// onlinetime comes from the dcs_rtu_cur_status row, loaded together with the rtu.
		assertEquals(t("2024-01-02 03:04:05"), r.getOnlinetime());
		assertEquals(Integer.valueOf(11), db.loadRtubyID(ID).getChanid());
		// No rtu has id ID + 1, only a point does.
		assertNull(db.loadRtubyID(ID + 1));
		assertEquals(2, db.loadPoint().stream().filter(p -> p.getRtuid() == ID).count());
		List<Point> pts = db.loadPointByRID(ID);
		assertEquals("A2", pts.get(1).getCommaddr());
		assertEquals(Short.valueOf((short) 15), pts.get(0).getSampleinterval());
		// A null rtu id gives null, not an empty list.
		assertNull(db.loadPointByRID(null));
	}

	@Test
	public void loadsSchemesWithDetailsAndDataCodes() {
		jdbc.update("insert into collect_scheme values (?, 's', 30001, null), (?, 's2', 30001, null)", ID, ID + 1);
		// Scheme ID gets data types 1 and 2 and scheme ID + 1 only type 1, so ID's list must hold
		// exactly its own two details.
		jdbc.update("insert into collect_scheme_detail (schemeid, datatype, collectcyctype) values (?, 1, 0), (?, 2, 0), (?, 1, 1)", ID, ID, ID + 1);
		// Only data type 1 of protocol 30001 has a code, so the type-2 detail's code stays null.
		jdbc.update("insert into protocol_data values (30001, 1, 'C1')");
		CollectScheme s = db.loadCollectScheme().stream().filter(x -> x.getSchemeid() == ID).findFirst().get();
		assertEquals(2, s.getDetailList().size());
		assertEquals("C1", s.getDetailList().get(0).getDataCode());
		assertNull(s.getDetailList().get(1).getDataCode());
	}

	@Test
	public void savesLogInsertThenUpdate() {
		DCSLog l = new DCSLog();
		l.setRtuid(ID);
		l.setDatatype((short) 1);
		l.setLastdatatime(t("2024-01-01 00:00:00"));
		assertTrue(db.saveData(l));
		l.setLastdatatime(t("2024-01-01 01:00:00"));
		// An Object[] is accepted as well; this save, for the same rtu and data type, yields the
		// later time on load.
		assertTrue(db.saveData(new Object[] { l }));
		DCSLog read = db.loadDCSLog().stream().filter(x -> x.getRtuid() == ID).findFirst().get();
		assertEquals(t("2024-01-01 01:00:00"), read.getLastdatatime());
	}

	@Test
	public void savesBmAndRealOnlyOnInsert() {
		DatBM bm = new DatBM();
		bm.setPointid(ID);
		bm.setDataitem((short) 30);
		bm.setDatatime(t("2024-01-01 00:00:00"));
		// The first save goes in with bm still null.
		assertTrue(db.saveData(bm));
		bm.setBm(new BigDecimal("12.5"));
		assertTrue(db.saveData(bm));
		bm.setBm(new BigDecimal("13"));
		assertTrue(db.saveData(bm));
		// History holds the last value 13, while the real row keeps 12.5 from the second save and
		// the third save leaves it.
		assertEquals(13, num("select bm from dat_bm where pointid = ?", ID), 0);
		assertEquals(12.5, num("select bm from dat_bm_real where pointid = ?", ID), 0);
	}

	@Test
	public void savesPowerBmWithWrappedSumsAndNewestReal() {
		// zybm 500000 and fybm 400000 are stored with zhybm 100001, the value this test expects
		// for sums this large.
		assertTrue(db.saveData(powerBm("2024-01-01 00:00:00", "500000", "400000")));
		assertEquals(100001, num("select zhybm from dat_power_bm where pointid = ?", ID), 0);
		// With small values zhybm is the plain sum, e.g. 10 + 1 = 11.
		assertTrue(db.saveData(powerBm("2024-01-02 00:00:00", "10", "1")));
		// an update of the older reading leaves the newer real row
		assertTrue(db.saveData(powerBm("2024-01-01 00:00:00", "20", "2")));
		assertEquals(22, num("select zhybm from dat_power_bm where pointid = ? and datatime = '2024-01-01'", ID), 0);
		// The real row still shows 11 from the 2024-01-02 reading though the older row became 22.
		assertEquals(11, num("select zhybm from dat_power_bm_real where pointid = ?", ID), 0);
		// an update of the newest reading replaces it
		assertTrue(db.saveData(powerBm("2024-01-02 00:00:00", "30", "3")));
		assertEquals(33, num("select zhybm from dat_power_bm_real where pointid = ?", ID), 0);
		// Saves with an existing datatime change that row instead of adding one.
		assertEquals(2, count("select count(*) from dat_power_bm where pointid = ?", ID));
	}

	private static DatPowerBM powerBm(String time, String zy, String fy) {
		DatPowerBM bm = new DatPowerBM();
		bm.setPointid(ID);
		bm.setDatatime(t(time));
		bm.setPhasetype((short) 0);
		bm.setTarriftypeid((short) 0);
		bm.setZybm(new BigDecimal(zy));
		bm.setFybm(new BigDecimal(fy));
		return bm;
	}

	@Test
	public void savesOtherTypes() {
		DatSSL ssl = new DatSSL();
		ssl.setPointid(ID);
		ssl.setDataitem((short) 1);
		ssl.setDatatime(t("2024-01-01 00:00:00"));
		ssl.setDatavalue(BigDecimal.ONE);
		DatPowerSSL pssl = new DatPowerSSL();
		pssl.setPointid(ID);
		pssl.setDatatime(t("2024-01-01 00:00:00"));
		pssl.setUa(new BigDecimal("220.1"));
		DatPowerXL xl = new DatPowerXL();
		xl.setPointid(ID);
		xl.setOccutime(t("2024-01-01 00:00:00"));
		xl.setPowertype((short) 1);
		xl.setTarriftypeid((short) 0);
		xl.setMaxdemand(BigDecimal.TEN);
		DatEvtHis evt = new DatEvtHis();
		evt.setPointid(ID);
		DatPowerPurchaseReal pur = new DatPowerPurchaseReal();
		pur.setPointid(ID);
		pur.setPurchasetimes(2);
		// pur is passed twice, yet only one purchase row results below.
		assertTrue(db.saveData(new Object[] { ssl, pssl, xl, evt, pur, pur }));
		ssl.setDatavalue(BigDecimal.TEN);
		pssl.setUa(new BigDecimal("221"));
		xl.setMaxdemand(BigDecimal.ONE);
		// Only the history rows take the new values: dat_ssl and dat_power_ssl change while their
		// real rows keep the first values, and dat_power_xl is updated.
		assertTrue(db.saveData(new Object[] { ssl, pssl, xl }));
		assertEquals(10, num("select datavalue from dat_ssl where pointid = ?", ID), 0);
		assertEquals(1, num("select datavalue from dat_ssl_real where pointid = ?", ID), 0);
		assertEquals(221, num("select ua from dat_power_ssl where pointid = ?", ID), 0);
		assertEquals(220.1, num("select ua from dat_power_ssl_real where pointid = ?", ID), 0);
		assertEquals(1, num("select maxdemand from dat_power_xl where pointid = ?", ID), 0);
		assertEquals(1, count("select count(*) from dat_evt_his where pointid = ?", ID));
		assertEquals(1, count("select count(*) from dat_power_purchase_real where pointid = ?", ID));
		// A type the service doesn't handle returns false; null returns true.
		assertFalse(db.saveData("unknown"));
		assertTrue(db.saveData(null));
	}

	@Test
	public void savesBmListWithLastAsReal() {
		List<Object> list = new ArrayList<>();
		for (int i = 1; i <= 2; i++) {
			DatBM bm = new DatBM();
			bm.setPointid(ID);
			bm.setDataitem((short) 30);
			// Datatimes 2024-01-01 and 2024-01-02 with bm 1 and 2.
			bm.setDatatime(t("2024-01-0" + i + " 00:00:00"));
			bm.setBm(new BigDecimal(i));
			list.add(bm);
		}
		assertTrue(db.saveDataList(list));
		assertEquals(2, count("select count(*) from dat_bm where pointid = ?", ID));
		// The real row holds bm 2 from the last, newest element.
		assertEquals(2, num("select bm from dat_bm_real where pointid = ?", ID), 0);
	}

	@Test
	public void loadsThenDeletesChanges() {
		// The second row has a null changetime and is still loaded.
		jdbc.update("insert into dcs_para_chan (rtuid, changetime, changetype) values (?, '2024-01-01', 1), (?, null, 2)", ID, ID + 1);
		List<DCSParaChan> list = db.loadChangeRtu();
		// Drops any rows below ID that the loader returns.
		list.removeIf(c -> c.getRtuid() < ID);
		assertEquals(2, list.size());
		// Removes exactly the listed rows; deleteAllDCSParaChan then clears whatever is left.
		db.deleteDCSParaChan(list);
		assertEquals(0, count("select count(*) from dcs_para_chan where rtuid >= ?", ID));
		jdbc.update("insert into dcs_para_chan (rtuid, changetype) values (?, 1)", ID);
		db.deleteAllDCSParaChan();
		assertEquals(0, count("select count(*) from dcs_para_chan"));
	}

	@Test
	public void readsThenDeletesRecalls() {
		jdbc.update("insert into dcs_data_recall values (?, 1, '2024-01-01', null), (?, 2, '2024-01-01', null), (?, 1, '2024-01-01', null)", ID, ID, ID + 1);
		List<DCSDataRecall> list = db.loadDataRecallByRtuID(ID);
		assertEquals(2, list.size());
		// Loading the recalls removed them: a second call finds none and gives null, while ID +
		// 1's row is untouched.
		assertNull(db.loadDataRecallByRtuID(ID));
		assertEquals(1, count("select count(*) from dcs_data_recall where rtuid = ?", ID + 1));
		assertNull(db.loadDataRecallByRtuID(null));
	}

	@Test
	public void insertsThenUpdatesStatus() {
		DCSRtuCurStatus a = new DCSRtuCurStatus();
		a.setRtuid(ID);
		a.setCurstatus((short) 1);
		DCSRtuCurStatus b = new DCSRtuCurStatus();
		b.setRtuid(ID + 1);
		db.insertOrUpdateList(Arrays.asList(a, b));
		a.setCurstatus((short) 0);
		a.setChanid(5);
		// The second call updates a's row instead of adding one: status 0, chanid 5, and still two
		// rows in all.
		db.insertOrUpdateList(Arrays.asList(a));
		DCSRtuCurStatus read = db.loadDCSRtuCurStatus().stream().filter(x -> x.getRtuid() == ID).findFirst().get();
		assertEquals(Short.valueOf((short) 0), read.getCurstatus());
		assertEquals(Integer.valueOf(5), read.getChanid());
		assertEquals(2, count("select count(*) from dcs_rtu_cur_status where rtuid >= ?", ID));
	}

	@Test
	public void handlesCommands() {
		// Rtu ID has two type-1 commands with status 0 and 1; point ID + 1 has one type-2 command
		// with status 0.
		jdbc.update("insert into obj_sleep_cmd (objid, objtype, cmdtype, status) values (?, 1, 1, 0), (?, 1, 2, 1), (?, 2, 0, 0)", ID, ID, ID + 1);
		Map<String, Object> param = new HashMap<>();
		param.put("rtuid", ID);
		param.put("rtutype", (short) 1);
		param.put("pointtype", (short) 2);
		param.put("pointid", null);
		// With no point, only rtu ID's status-0 command is selected.
		assertEquals(1, db.selectCmdList(param).size());
		Point p = new Point();
		p.setPointid(ID + 1);
		// pointid takes a Point, not a number; with point ID + 1 its status-0 command is added,
		// making two.
		param.put("pointid", p);
		List<ObjSleepCmd> cmds = db.selectCmdList(param);
		assertEquals(2, cmds.size());
		cmds.get(0).setStatus((short) 1);
		cmds.get(0).setExecutetime(new Date());
		// Saved with status 1, that command drops out of the selection.
		db.updateCmd(cmds.get(0));
		assertEquals(1, db.selectCmdList(param).size());

		jdbc.update("insert into obj_point_comm_param values (?, 0)", ID);
		ObjPointCommParam pp = new ObjPointCommParam();
		pp.setPointid(ID);
		pp.setPowerstatus((short) 1);
		db.updatePointStatus(pp);
		// Here count reads the powerstatus value itself, now 1.
		assertEquals(1, count("select powerstatus from obj_point_comm_param where pointid = ?", ID));
		PpfControlCmd cmd = new PpfControlCmd();
		cmd.setPointid(ID);
		cmd.setCmdtype((short) 1);
		cmd.setResult((short) 2);
		db.insertControlCmd(cmd);
		// Reads back the stored result value, 2.
		assertEquals(2, count("select result from ppf_control_cmd where pointid = ?", ID));
	}
}
