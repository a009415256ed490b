/*
 * Netty initializer that gives each new socket channel its own MessageServerHandle, set to the one
 * Media passed at construction and added last in that channel's pipeline.
 */
package com.syviro.emcp.dcs.media.netty;

import com.syviro.emcp.dcs.media.Media;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;

public class TcpServerChannelInitializer extends ChannelInitializer<SocketChannel>
{
	private Media media = null;
	public TcpServerChannelInitializer(Media media) {
		this.media = media;
	}
	@Override
	protected void initChannel(SocketChannel ch) throws Exception
	{
		ChannelPipeline pipeline = ch.pipeline();
		MessageServerHandle messageServerHandle = new MessageServerHandle();
		messageServerHandle.setMedia(this.media);
		pipeline.addLast(messageServerHandle);
	}

}
