/*
 * Listens with netty on the channel's address: a one-thread boss group accepts and the worker
 * group serves connections, each set up by a TcpServerChannelInitializer built with this medium.
 * open blocks until the bind completes; close stops the listener and shuts both groups down.
 */
package com.syviro.emcp.dcs.media.netty;

import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.media.Media;

import java.net.InetSocketAddress;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

/**
 * TCP server medium (netty): listens on the channel's port; each accepted terminal gets its own
 * TcpConnectionMedia, reported through connected/disconnected.
 */
public class TcpServerMedia extends Media
{
	static Log logger = LogFactory.getLog(TcpServerMedia.class.getName());

	private EventLoopGroup bossGroup;
	private EventLoopGroup workerGroup;
	private volatile io.netty.channel.Channel serverChannel;

	public TcpServerMedia(Channel channel)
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
			logger.debug("TCP server channel " + channel.getChannelid() + ": no port in portaddr '" + channel.getPortaddr() + "'");
			return false;
		}
		// The groups are kept over failed attempts and released by close().
		if (bossGroup == null)
		{
			// One thread is enough to accept on a single port; the worker group uses netty's
			// default thread count.
			bossGroup = new NioEventLoopGroup(1);
			workerGroup = new NioEventLoopGroup();
		}
		try
		{
			ServerBootstrap b = new ServerBootstrap();
			b.group(bossGroup, workerGroup).channel(NioServerSocketChannel.class).childHandler(new TcpServerChannelInitializer(this));
			// sync() waits for the bind and rethrows its failure, which is caught below with
			// serverChannel left unchanged.
			serverChannel = b.bind(addr).sync().channel();
			logger.info("TCP server channel " + channel.getChannelid() + " listening on " + addr);
			return true;
		}
		catch (Exception e)
		{
			logger.debug("TCP server channel " + channel.getChannelid() + " cannot listen on " + addr + ": " + e);
			return false;
		}
	}

	@Override
	public synchronized void close()
	{
		if (serverChannel != null)
		{
			// Does not wait for the close to finish.
			serverChannel.close();
			serverChannel = null;
		}
		if (bossGroup != null)
		{
			bossGroup.shutdownGracefully();
			workerGroup.shutdownGracefully();
			// Nulled so the next open() builds new groups; groups that were shut down cannot take
			// new channels.
			bossGroup = null;
			workerGroup = null;
		}
	}

	@Override
	public boolean isOpen()
	{
		io.netty.channel.Channel ch = serverChannel;
		return ch != null && ch.isActive();
	}

	/**
	 * The listening socket itself sends nothing; terminals are written through their own
	 * connection medium.
	 */
	@Override
	public boolean send(byte[] data)
	{
		return false;
	}
}
