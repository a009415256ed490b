/*
 * Connects to a remote host:port from the channel with a three-second timeout, then a daemon
 * thread reads the stream and hands each chunk to Media.receive. open and close synchronize on
 * this medium, while send and isOpen read the volatile socket without that lock. When the reader
 * hits end of stream or an error it closes the socket, so isOpen turns false and the next open()
 * connects anew.
 */
package com.syviro.emcp.dcs.media.net;

import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.media.Media;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * TCP client medium: connects to the terminal (or its gateway) at the channel's portaddr
 * "host:port" and reads on its own thread until the connection drops.
 */
public class TcpClientMedia extends Media
{
	static Log logger = LogFactory.getLog(TcpClientMedia.class.getName());

	// 连接超时(ms)
	private static final int CONNECT_TIMEOUT = 3000;

	private volatile Socket socket;

	public TcpClientMedia(Channel channel)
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
		InetSocketAddress addr = getSocketAddress();
		if (addr == null)
		{
			logger.debug("TCP client channel " + channel.getChannelid() + ": no host:port in portaddr '" + channel.getPortaddr() + "'");
			return false;
		}
		Socket s = new Socket();
		try
		{
			s.connect(addr, CONNECT_TIMEOUT);
		}
		catch (IOException e)
		{
			logger.debug("TCP client channel " + channel.getChannelid() + " cannot connect to " + addr + ": " + e);
			closeQuietly(s);
			return false;
		}
		socket = s;
		// The reader uses the local s, so a reconnect cannot put the old thread on the new socket.
		Thread reader = new Thread(() -> read(s), "TcpClient-" + channel.getChannelid());
		reader.setDaemon(true);
		reader.start();
		logger.info("TCP client channel " + channel.getChannelid() + " connected to " + addr);
		return true;
	}

	private void read(Socket s)
	{
		byte[] buf = new byte[4096];
		try
		{
			InputStream in = s.getInputStream();
			int n;
			while ((n = in.read(buf)) >= 0)
			{
				if (n > 0)
				{
					// buf is reused by the next read, so the ChannelIO gets its own copy, e.g. n =
					// 10 hands over bytes 0 to 9.
					receive(Arrays.copyOf(buf, n));
				}
			}
		}
		catch (IOException e)
		{
			logger.debug("TCP client channel " + channel.getChannelid() + " read ends: " + e);
		}
		// The peer closed or the line broke: the medium counts as closed from here on.
		closeQuietly(s);
	}

	@Override
	public synchronized void close()
	{
		if (socket != null)
		{
			closeQuietly(socket);
			socket = null;
		}
	}

	@Override
	public boolean isOpen()
	{
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	@Override
	public boolean send(byte[] data)
	{
		Socket s = socket;
		if (s == null || s.isClosed())
		{
			return false;
		}
		try
		{
			// Locking on the socket keeps two senders' frames from interleaving on the stream.
			synchronized (s)
			{
				s.getOutputStream().write(data);
				s.getOutputStream().flush();
			}
			return true;
		}
		catch (IOException e)
		{
			logger.warn("TCP client channel " + channel.getChannelid() + " send failed: " + e);
			// After a failed write isOpen is false, so the next open() reconnects.
			closeQuietly(s);
			return false;
		}
	}

	private static void closeQuietly(Socket s)
	{
		try
		{
			s.close();
		}
		catch (IOException e)
		{
		}
	}
}
