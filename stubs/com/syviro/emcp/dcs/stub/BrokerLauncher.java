package com.syviro.emcp.dcs.stub;

import org.apache.activemq.broker.BrokerService;

/**
 * LAUNCHER for the JMS broker of a run: starts the real ActiveMQ 5.18 BrokerService (package
 * activemq-broker, nothing rewritten) on the given URL, non-persistent, until Enter is pressed.
 *
 * <pre>
 * java ... com.syviro.emcp.dcs.stub.BrokerLauncher tcp://127.0.0.1:61616
 * </pre>
 */
public class BrokerLauncher {

	public static BrokerService start(String url) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName("dcs");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(url);
		broker.start();
		broker.waitUntilStarted();
		return broker;
	}

	public static void main(String[] args) throws Exception {
		BrokerService broker = start(args.length > 0 ? args[0] : "tcp://127.0.0.1:61616");
		System.out.println("broker running; press Enter to stop");
		System.in.read();
		broker.stop();
		broker.waitUntilStopped();
	}
}
