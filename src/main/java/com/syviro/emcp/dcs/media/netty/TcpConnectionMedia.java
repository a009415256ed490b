/*
 * Wraps one accepted netty channel; it is open while that channel is active, and send queues a
 * write without waiting for its outcome.
 */
package com.syviro.emcp.dcs.media.netty;

import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.media.Media;

import io.netty.buffer.Unpooled;

/**
 * One terminal connection accepted by a TcpServerMedia. It cannot be reopened once closed.
 */
public class TcpConnectionMedia extends Media
{
	private final io.netty.channel.Channel socket;

	public TcpConnectionMedia(Channel channel, io.netty.channel.Channel socket)
	{
		super(channel);
		this.socket = socket;
	}

	@Override
	public boolean open()
	{
		return isOpen();
	}

	@Override
	public void close()
	{
		socket.close();
	}

	@Override
	public boolean isOpen()
	{
		return socket.isActive();
	}

	@Override
	public boolean send(byte[] data)
	{
		if (!socket.isActive())
		{
			return false;
		}
		socket.writeAndFlush(Unpooled.wrappedBuffer(data));
		// True means the write was queued, not that the bytes reached the terminal.
		return true;
	}
}
