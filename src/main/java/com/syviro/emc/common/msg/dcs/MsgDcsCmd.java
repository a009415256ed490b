package com.syviro.emc.common.msg.dcs;

/**
 * A command the platform sends to the DCS (as a JMS ObjectMessage) to be run on a terminal.
 */
public class MsgDcsCmd extends MsgDcsBase {

	/**
	 * Adds no fields; the type alone marks a command as opposed to a result.
	 */
	private static final long serialVersionUID = 1L;
}
