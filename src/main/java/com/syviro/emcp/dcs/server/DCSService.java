package com.syviro.emcp.dcs.server;

import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.thread.MainThread;
import com.syviro.emcp.dcs.ui.CommandUI;
import com.syviro.emcp.dcs.ui.LocaleUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Entry point of the DCS: reads the settings, builds the Spring context, starts the main thread
 * and runs the console until "E".
 */
public class DCSService {

	static Log logger = LogFactory.getLog(DCSService.class.getName());

	/** settings file on the class path; each key may be overridden with -Dkey=value */
	private static final String SETTINGS_FILE = Global.CONFIG_IN_PATH + "/dcs.properties";

	private ClassPathXmlApplicationContext context;
	private MainThread mainThread;

	public static void main(String[] args) throws IOException {
		DCSService server = new DCSService();
		server.start();
		// The console runs on the main thread until it exits.
		new CommandUI(server).startUI();
	}

	public void start() throws IOException {
		// readConfig fails on a missing file or a missing or non-numeric thread count, so start
		// stops before building anything.
		DCSConfig.sysConfig = readConfig();
		LocaleUtil.createGlabalLocale(DCSConfig.sysConfig.getLocale());
		context = new ClassPathXmlApplicationContext("classpath:" + Global.CONFIG_IN_PATH + "/applicationContext.xml");
		// Set before the main thread starts, so code on its threads can look beans up.
		SpringSupport.springHandle = context;
		mainThread = new MainThread(this);
		mainThread.start();
		logger.info("DCS started");
	}

	/**
	 * Stops the main thread and the threads it started, closes the channels they opened, then
	 * closes the Spring context.
	 */
	public void exit() {
		if (mainThread != null) {
			mainThread.exitThread();
			join(mainThread);
			// threads the main thread created after the first call are stopped by the second
			mainThread.exitThread();
			if (mainThread.getDeviceManThreads() != null)
				for (Thread t : mainThread.getDeviceManThreads())
					join(t);
			if (mainThread.getChannelManThreads() != null)
				for (Thread t : mainThread.getChannelManThreads())
					join(t);
			// Channels are closed only after their threads were joined or timed out.
			for (ChannelIO chan : mainThread.getChannelService().getChanMap().values())
				chan.closeMedia();
		}
		if (context != null)
			context.close();
		logger.info("DCS stopped");
	}

	private void join(Thread t) {
		try {
			if (t != null)
				t.join(10000L);
		} catch (InterruptedException e) {
			logger.info(e.getMessage());
		}
	}

	/**
	 * Loads the settings file; a system property of the same name replaces a file value.
	 */
	private static DCSConfig readConfig() throws IOException {
		Properties props = new Properties();
		try (InputStream in = DCSService.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
			if (in == null)
				throw new IOException(SETTINGS_FILE + " not found on the class path");
			props.load(in);
		}
		for (String key : props.stringPropertyNames()) {
			// Only keys already in the file can be overridden this way.
			String value = System.getProperty(key);
			if (value != null)
				props.setProperty(key, value);
		}
		DCSConfig config = new DCSConfig();
		config.setDevmanthreadnum(Integer.parseInt(props.getProperty("dcs.devmanthreadnum").trim()));
		config.setCommthreadnum(Integer.parseInt(props.getProperty("dcs.commthreadnum").trim()));
		config.setLocale(props.getProperty("dcs.locale"));
		return config;
	}
}
