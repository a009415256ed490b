/*
 * Creates the connection's TcpConnectionMedia when the netty channel becomes active and reports it
 * to the listening medium, then feeds every received buffer to that connection medium and finally
 * reports the disconnect. setMedia has to come before the channel is active, because channelActive
 * uses media at once.
 */
package com.syviro.emcp.dcs.media.netty;

import com.syviro.emcp.dcs.media.ConnectionEventArgs;
import com.syviro.emcp.dcs.media.Media;
import com.syviro.emcp.dcs.media.net.NetworkType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * Handler of one accepted TCP connection: reports the connection to the server medium, passes
 * the raw bytes to the connection's own medium and reports the disconnect.
 */
public class MessageServerHandle extends ChannelInboundHandlerAdapter
{
	static Log logger = LogFactory.getLog(MessageServerHandle.class.getName());

	private Media media = null;
	private ConnectionEventArgs connection = null;

	public void setMedia(Media media)
	{
		this.media = media;
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception
	{
		connection = new ConnectionEventArgs(new TcpConnectionMedia(media.getChannel(), ctx.channel()), ctx.channel().remoteAddress(), NetworkType.TCP);
		media.connected(connection);
		super.channelActive(ctx);
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception
	{
		ByteBuf buf = (ByteBuf) msg;
		try
		{
			byte[] data = new byte[buf.readableBytes()];
			buf.readBytes(data);
			// Null only if channelActive did not run; the bytes are then dropped.
			if (connection != null)
			{
				connection.getMedia().receive(data);
			}
		}
		finally
		{
			// The buffer is reference-counted and not passed further down the pipeline, so it is
			// released here even when receive throws.
			buf.release();
		}
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception
	{
		if (connection != null)
		{
			media.disconnected(connection);
		}
		super.channelInactive(ctx);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception
	{
		logger.warn("connection " + ctx.channel().remoteAddress() + " error: " + cause);
		// Closing the channel leads netty to call channelInactive, which reports the disconnect.
		ctx.close();
	}
}
