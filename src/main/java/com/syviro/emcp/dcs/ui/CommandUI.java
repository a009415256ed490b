package com.syviro.emcp.dcs.ui;

import com.syviro.emcp.dcs.server.DCSService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommandUI {

	private DCSService server;

	static Log logger = LogFactory.getLog(CommandUI.class.getName());

	private volatile boolean bStopThread;

	public CommandUI(DCSService server) {
		super();

		bStopThread = false;
		this.server = server;
	}

	public void startUI() {

		InputStreamReader isr = new java.io.InputStreamReader(System.in);
		BufferedReader br = new BufferedReader(isr);

		// The loop exits when both the stop flag and the interrupt status are set, which the exit
		// command does together, or at the end of the input.
		while (!(Thread.currentThread().isInterrupted() && bStopThread)) {
			printHelp();
			String input = null;

			try {
				input = br.readLine();
			} catch (IOException e) {

				printHelp();
				continue;
			}

			// at the end of the input no command can come any more: the console ends, the server runs on
			if (input == null) {
				break;
			}
			// A line split on spaces always gives at least one element, so only the first word is
			// used as the command.
			String[] para = input.split(" ");

			if (para.length == 0) {
				printHelp();
				continue;
			}
			String cmd = para[0];

			command(cmd);

		}

		logger.info("Command UI exit!");
	}

	private void printHelp() {
		String cmdhead = "         ";
		System.out.println(cmdhead + LocaleUtil.getString("menu_cmd_title"));
		System.out.println(cmdhead + LocaleUtil.getString("menu_cmd_exit"));

	}

	/**
	 * Only "E" in either case is handled: it stops the server, then ends the input loop.
	 */
	private void command(String cmdID) {

		if (cmdID == null || cmdID.isEmpty()) {
			return;
		}

		if (cmdID.equalsIgnoreCase("E")) {
			server.exit();
			bStopThread = true;
			Thread.currentThread().interrupt();
			return;

		}

	}

}
