/*
 * Opens the named serial port with the channel's settings, using 9600 baud, 8 data bits, no parity
 * and one stop bit where a setting is null. A data listener passes each received chunk to
 * Media.receive on jSerialComm's event thread. Every successful open makes a new SerialSync
 * session; close removes the listener, closes the port and drops both port and session.
 */
package com.syviro.emcp.dcs.media.serial;

import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.media.Media;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

/**
 * RS232 serial line (jSerialComm): portaddr is the port name or device path, portbaudrate,
 * portdatabit, portstopbit (StopBits value) and portparitybit (0 none, 1 odd, 2 even, 3 mark,
 * 4 space) its settings.
 */
public class SerialMedia extends Media
{
	static Log logger = LogFactory.getLog(SerialMedia.class.getName());

	private static final int DEFAULT_BAUDRATE = 9600;
	private static final int DEFAULT_DATABITS = 8;

	/** Number of live serial sessions, kept by SerialSync. */
	private static final int[] SESSION_COUNT = new int[] { 0 };

	private volatile SerialPort port;
	/** The open session; also the lock for writes on the line. */
	private volatile SerialSync sync;

	public SerialMedia(Channel channel)
	{
		super(channel);
	}

	@Override
	public synchronized boolean open()
	{
		if (isOpen())
		{
			return true;
		}
		if (channel.getPortaddr() == null || channel.getPortaddr().isEmpty())
		{
			logger.debug("serial channel " + channel.getChannelid() + ": no port name in portaddr");
			return false;
		}
		SerialPort p;
		try
		{
			p = SerialPort.getCommPort(channel.getPortaddr());
		}
		catch (Exception e)
		{
			logger.debug("serial channel " + channel.getChannelid() + ": invalid port " + channel.getPortaddr() + ": " + e);
			return false;
		}
		int baud = channel.getPortbaudrate() == null ? DEFAULT_BAUDRATE : channel.getPortbaudrate();
		int dataBits = channel.getPortdatabit() == null ? DEFAULT_DATABITS : channel.getPortdatabit();
		// The parity number goes to jSerialComm unchanged, so it must already follow its
		// numbering.
		int parity = channel.getPortparitybit() == null ? SerialPort.NO_PARITY : channel.getPortparitybit();
		// Settings are applied before openPort, so the port comes up with them.
		p.setComPortParameters(baud, dataBits, toStopBits(channel.getPortstopbit()), parity);
		if (!p.openPort())
		{
			logger.debug("serial channel " + channel.getChannelid() + " cannot open " + channel.getPortaddr());
			return false;
		}
		p.addDataListener(new SerialPortDataListener()
		{
			@Override
			public int getListeningEvents()
			{
				return SerialPort.LISTENING_EVENT_DATA_RECEIVED;
			}

			@Override
			public void serialEvent(SerialPortEvent event)
			{
				receive(event.getReceivedData());
			}
		});
		// port is published only after the listener is in place, and send needs both port and
		// sync, so it refuses writes until sync is set too.
		port = p;
		sync = new SerialSync(SESSION_COUNT);
		logger.info("serial channel " + channel.getChannelid() + " opened " + channel.getPortaddr() + " " + baud + "," + dataBits + ","
				+ parity + " (serial sessions: " + SESSION_COUNT[0] + ")");
		return true;
	}

	/**
	 * Maps the StopBits value of the channel to jSerialComm's constant; an unknown value or NONE
	 * gives one stop bit.
	 */
	private static int toStopBits(Short value)
	{
		StopBits sb = value == null ? null : StopBits.getEnmuByValue(value);
		if (sb == StopBits.TWO)
		{
			return SerialPort.TWO_STOP_BITS;
		}
		if (sb == StopBits.ONE_POINT_FIVE)
		{
			return SerialPort.ONE_POINT_FIVE_STOP_BITS;
		}
		return SerialPort.ONE_STOP_BIT;
	}

	@Override
	public synchronized void close()
	{
		if (port != null)
		{
			// Removing the listener first keeps events from arriving for a port that is being
			// closed.
			port.removeDataListener();
			port.closePort();
			port = null;
			sync = null;
		}
	}

	@Override
	public boolean isOpen()
	{
		SerialPort p = port;
		return p != null && p.isOpen();
	}

	@Override
	public boolean send(byte[] data)
	{
		SerialPort p = port;
		// Reading each field once into a local means a concurrent close() cannot null it between
		// the check and the write.
		SerialSync s = sync;
		if (p == null || s == null || !p.isOpen())
		{
			return false;
		}
		synchronized (s)
		{
			// False unless every byte was written, e.g. 7 of 10 gives false.
			return p.writeBytes(data, data.length) == data.length;
		}
	}
}
