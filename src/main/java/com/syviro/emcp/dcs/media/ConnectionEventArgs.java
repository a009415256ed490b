package com.syviro.emcp.dcs.media;

import com.syviro.emcp.dcs.media.net.NetworkType;

import java.net.SocketAddress;

/**
 * One terminal connection of a server medium: its own medium (to send to and read from that
 * terminal only), its remote address and transport.
 */
public class ConnectionEventArgs
{
	/**
	 * Sending through this medium reaches only this terminal, not every connection of the server.
	 */
	private final Media media;
	private final SocketAddress remoteAddress;
	private final NetworkType networkType;

	/**
	 * The same instance is passed to both connected and disconnected, so it identifies one
	 * connection from start to end.
	 */
	public ConnectionEventArgs(Media media, SocketAddress remoteAddress, NetworkType networkType)
	{
		this.media = media;
		this.remoteAddress = remoteAddress;
		this.networkType = networkType;
	}

	public Media getMedia()
	{
		return media;
	}

	public SocketAddress getRemoteAddress()
	{
		return remoteAddress;
	}

	public NetworkType getNetworkType()
	{
		return networkType;
	}
}
