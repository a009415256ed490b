package com.syviro.emcp.dcs.media;

import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.service.channel.ChannelIO;

import java.net.InetSocketAddress;

/**
 * 通讯介质: the transport under one ChannelIO (TCP server, TCP client, UDP server, serial line,
 * or one terminal connection of a server). Received bytes and connect/disconnect events go to
 * the ChannelIO set with setChannelIO.
 */
public abstract class Media
{
	protected final Channel channel;
	private volatile ChannelIO channelIO;

	protected Media(Channel channel)
	{
		this.channel = channel;
	}

	/**
	 * Opens the medium; returns isOpen() afterwards.
	 */
	public abstract boolean open();

	public abstract void close();

	public abstract boolean isOpen();

	/**
	 * Writes data to the line; returns false when the medium is not open or the write failed.
	 */
	public abstract boolean send(byte[] data);

	/**
	 * The network address in the channel's portaddr, "host:port"; a server may give only the port
	 * ("port" or ":port") to listen on all local addresses. Null when there is no valid port.
	 */
	protected InetSocketAddress getSocketAddress()
	{
		String addr = channel.getPortaddr();
		if (addr == null)
		{
			return null;
		}
		int i = addr.lastIndexOf(':');
		String host = i < 0 ? "" : addr.substring(0, i).trim();
		try
		{
			// Both a non-numeric port (NumberFormatException) and a port outside 0..65535 are
			// IllegalArgumentException, so both give null.
			int port = Integer.parseInt(addr.substring(i + 1).trim());
			return host.isEmpty() ? new InetSocketAddress(port) : new InetSocketAddress(host, port);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	public final Channel getChannel()
	{
		return channel;
	}

	public final void setChannelIO(ChannelIO channelIO)
	{
		this.channelIO = channelIO;
	}

	/**
	 * Hands bytes read from the line to the ChannelIO.
	 */
	public void receive(byte[] data)
	{
		// The field is read once into a local, so a concurrent setChannelIO(null) cannot strike
		// between the check and the call.
		ChannelIO io = channelIO;
		// Null or empty reads are dropped and never reach the ChannelIO.
		if (io != null && data != null && data.length > 0)
		{
			io.onReceive(data);
		}
	}

	/**
	 * A terminal connected to this (server) medium; e carries the connection's own medium.
	 */
	public void connected(ConnectionEventArgs e)
	{
		ChannelIO io = channelIO;
		if (io != null)
		{
			io.onClientConnected(this, e);
		}
	}

	public void disconnected(ConnectionEventArgs e)
	{
		ChannelIO io = channelIO;
		if (io != null)
		{
			io.onClientDisconnected(this, e);
		}
	}
}
