/*
 * Binds a datagram socket on the channel's address; a daemon thread receives datagrams and keeps
 * one Peer per source address in peers. The first datagram from a new address creates its Peer and
 * raises connected before any of its bytes are passed on, and bytes reach a ChannelIO only if one
 * was set on that Peer, for example while handling connected. Replies leave through Peer.send on
 * the shared socket. close shuts the socket, raises disconnected for every known peer and forgets
 * them all.
 */
package com.syviro.emcp.dcs.media.net;

import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.media.ConnectionEventArgs;
import com.syviro.emcp.dcs.media.Media;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UDP server medium: one socket bound to the channel's port. Each new remote address counts as
 * a connected terminal with its own Peer medium, which sends its datagrams back to that address.
 */
public class UdpServerMedia extends Media
{
	static Log logger = LogFactory.getLog(UdpServerMedia.class.getName());

	/**
	 * Big enough for any datagram, so none is cut short.
	 */
	private static final int MAX_DATAGRAM = 65535;

	private volatile DatagramSocket socket;
	private final Map<SocketAddress, Peer> peers = new ConcurrentHashMap<SocketAddress, Peer>();

	public UdpServerMedia(Channel channel)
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
			logger.debug("UDP server channel " + channel.getChannelid() + ": no port in portaddr '" + channel.getPortaddr() + "'");
			return false;
		}
		DatagramSocket s;
		try
		{
			s = new DatagramSocket(addr);
		}
		catch (IOException e)
		{
			logger.debug("UDP server channel " + channel.getChannelid() + " cannot bind " + addr + ": " + e);
			return false;
		}
		socket = s;
		Thread reader = new Thread(() -> read(s), "UdpServer-" + channel.getChannelid());
		reader.setDaemon(true);
		reader.start();
		logger.info("UDP server channel " + channel.getChannelid() + " listening on " + addr);
		return true;
	}

	private void read(DatagramSocket s)
	{
		byte[] buf = new byte[MAX_DATAGRAM];
		// close() closes s, which makes receive throw, and the break ends the thread.
		while (!s.isClosed())
		{
			// A fresh packet each pass; a reused one would keep the last datagram's length as its
			// limit.
			DatagramPacket p = new DatagramPacket(buf, buf.length);
			try
			{
				s.receive(p);
			}
			catch (IOException e)
			{
				break;
			}
			SocketAddress from = p.getSocketAddress();
			Peer peer = peers.get(from);
			// Only this thread adds peers, so the get-then-put cannot create two Peers for one
			// address.
			if (peer == null)
			{
				peer = new Peer(s, from);
				peers.put(from, peer);
				connected(peer.event);
			}
			// Copies just the received bytes, e.g. offset 0 and length 12 give bytes 0 to 11,
			// since buf is reused.
			peer.receive(Arrays.copyOfRange(p.getData(), p.getOffset(), p.getOffset() + p.getLength()));
		}
	}

	@Override
	public synchronized void close()
	{
		if (socket != null)
		{
			socket.close();
			socket = null;
		}
		for (Peer peer : peers.values())
		{
			disconnected(peer.event);
		}
		peers.clear();
	}

	@Override
	public boolean isOpen()
	{
		DatagramSocket s = socket;
		return s != null && !s.isClosed();
	}

	/**
	 * The bound socket has no single peer; terminals are written through their Peer medium.
	 */
	@Override
	public boolean send(byte[] data)
	{
		return false;
	}

	/**
	 * One remote terminal of the UDP server; open while the server socket is open and the peer
	 * has not been closed.
	 */
	class Peer extends Media
	{
		private final DatagramSocket socket;
		private final SocketAddress address;
		private final ConnectionEventArgs event;
		private volatile boolean closed = false;

		Peer(DatagramSocket socket, SocketAddress address)
		{
			super(UdpServerMedia.this.channel);
			this.socket = socket;
			this.address = address;
			this.event = new ConnectionEventArgs(this, address, NetworkType.UDP);
		}

		@Override
		public boolean open()
		{
			return isOpen();
		}

		@Override
		public void close()
		{
			closed = true;
			// Removes the entry only if it still maps to this Peer; the address's next datagram
			// then creates a new Peer.
			peers.remove(address, this);
		}

		@Override
		public boolean isOpen()
		{
			return !closed && !socket.isClosed();
		}

		@Override
		public boolean send(byte[] data)
		{
			if (!isOpen())
			{
				return false;
			}
			try
			{
				socket.send(new DatagramPacket(data, data.length, address));
				return true;
			}
			catch (IOException e)
			{
				logger.warn("UDP server channel " + channel.getChannelid() + " send to " + address + " failed: " + e);
				return false;
			}
		}
	}
}
