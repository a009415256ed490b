package com.syviro.emcp.dcs;

import com.syviro.emcp.dcs.server.DCSService;

import java.util.function.BooleanSupplier;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Test helper: the test database (db.url, set by the pom for the tests) emptied and filled by
 * plain SQL, and the DCS started on it the way DCSService.main does, without the console.
 */
public class RunningDcs {

	/**
	 * clean() empties each of these tables, in this order. A table left out of the list keeps its
	 * rows from one run to the next.
	 */
	private static final String[] TABLES = { "rtu", "point", "channel", "collect_scheme", "collect_scheme_detail",
			"protocol_data", "dcs_log", "dcs_rtu_cur_status", "dcs_para_chan", "dcs_data_recall", "dat_bm", "dat_bm_real",
			"dat_ssl", "dat_ssl_real", "dat_power_bm", "dat_power_bm_real", "dat_power_ssl", "dat_power_ssl_real",
			"dat_power_xl", "dat_evt_his", "dat_power_purchase_real", "obj_sleep_cmd", "obj_point_comm_param",
			"ppf_control_cmd" };

	/**
	 * The db.url system property wins. The local default is used only when the property is unset.
	 */
	public static final JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(
			System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/dcs_test"), "root", ""));

	public static void clean() {
		for (String t : TABLES)
			jdbc.update("delete from " + t);
	}

	public static DCSService start() throws Exception {
		DCSService server = new DCSService();
		server.start();
		return server;
	}

	/** Waits up to timeoutMs for the condition; returns whether it came true. */
	public static boolean waitFor(long timeoutMs, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		// The loop checks the condition every 100 ms until the deadline.
		while (System.currentTimeMillis() < end) {
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(100);
		}
		// One more check after the deadline, so a condition that comes true during the last sleep
		// still counts. A timeout of 0 or less checks it exactly once.
		return condition.getAsBoolean();
	}
}
