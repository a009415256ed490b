package com.syviro.emcp.dcs.service.channel;

import com.syviro.emc.common.dcs.MsgObject;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.constant.ChannelTypeEnum;
import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.media.ConnectionEventArgs;
import com.syviro.emcp.dcs.media.Media;
import com.syviro.emcp.dcs.media.net.IDeviceNetListener;
import com.syviro.emcp.dcs.media.net.TcpClientMedia;
import com.syviro.emcp.dcs.media.net.UdpServerMedia;
import com.syviro.emcp.dcs.media.netty.TcpServerMedia;
import com.syviro.emcp.dcs.media.serial.SerialMedia;
import com.syviro.emcp.dcs.service.device.RtuObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 通道对象: one communication channel (a Channel row) over its Media, with the circular receive
 * and send buffers the protocols work on.
 * <p>
 * Receive buffer: the medium writes at readPtr; the protocol parses from readDealPtr up to
 * readPtr and moves readDealPtr on; oldReadPtr is readPtr as of the last parse. Positions are
 * taken modulo Global.SIZE_RTU_BUFF, like ProtocolUtils.cycpos/cyclenth.
 * <p>
 * A TCP or UDP server channel holds one child ChannelIO per connected terminal. A new connection
 * stays pending until a terminal linked to the channel finds its communication address in the
 * bytes received on it (getChannelIO); the child is then kept in getClientChannelMap under that
 * address.
 */
public class ChannelIO implements IDeviceNetListener {

	static Log logger = LogFactory.getLog(ChannelIO.class.getName());

	/** 命令最大等待时间: 30 s in device thread ticks */
	private static final long CMD_MAX_WAIT_TIME = 30000L / Global.INTERVAL_DEV_THREAD;
	/** 物理连接等待时间: 10 s in channel thread ticks */
	private static final long LINK_WAIT_TIME = 10000L / Global.INTERVAL_CHAN_THREAD;

	private final Channel channel;
	private final ChannelIO parent;
	private Media media = null;
	private final ChannelRunStatus runStatus = new ChannelRunStatus();
	private volatile RtuObject currentRtu = null;

	// 接收缓冲区及指针
	private final byte[] recvData = new byte[Global.SIZE_RTU_BUFF];
	private volatile int readPtr = 0;
	private volatile int readDealPtr = 0;
	private volatile int oldReadPtr = 0;
	// 发送缓冲区及指针
	private final byte[] sendData = new byte[Global.SIZE_RTU_BUFF];
	private volatile int sendPtr = 0;

	// 报文日志及计数
	private final BlockingQueue<MsgObject> msgQueue = new ArrayBlockingQueue<MsgObject>(Global.MAX_MSG_COUNT);
	private volatile long recvCounts = 0;
	private volatile long sendCounts = 0;

	// 服务端通道: 已识别终端地址的连接, 及尚未识别的连接
	private final Map<String, ChannelIO> clientChannelMap = Collections.synchronizedMap(new HashMap<String, ChannelIO>());
	/**
	 * A plain list, always used under the clientChannelMap lock.
	 */
	private final List<ChannelIO> pendingClients = new ArrayList<ChannelIO>();
	private volatile String channelDeviceAddr = null;

	/**
	 * Logs an open failure only once until an open succeeds.
	 */
	private boolean openFailed = false;

	public ChannelIO(Channel channel) {
		this.channel = channel;
		this.parent = null;
	}

	/**
	 * A terminal connection of the server channel parent, over the connection's own medium.
	 */
	private ChannelIO(ChannelIO parent, Media media) {
		// A connection shares the parent's Channel row; a non-null parent is what marks it as a
		// connection.
		this.channel = parent.channel;
		this.parent = parent;
		this.media = media;
		// The medium's events now go to this connection, not to the server channel.
		media.setChannelIO(this);
	}

	public Integer getID() {
		return channel == null ? null : channel.getChannelid();
	}

	public String getName() {
		return channel == null ? null : channel.getDisc();
	}

	public Channel getChannel() {
		return channel;
	}

	public ChannelRunStatus getRunStatus() {
		return runStatus;
	}

	public RtuObject getCurrentRtu() {
		return currentRtu;
	}

	private boolean isServerChannel() {
		return parent == null && channel != null && channel.isServer();
	}

	private Media createMedia() {
		Short type = channel.getChanneltypeid();
		if (type == null) {
			return null;
		}
		if (type.equals(ChannelTypeEnum.RS232.getValue())) {
			return new SerialMedia(channel);
		} else if (type.equals(ChannelTypeEnum.TCPCLIENT.getValue())) {
			return new TcpClientMedia(channel);
		} else if (type.equals(ChannelTypeEnum.TCPSERVER.getValue())) {
			return new TcpServerMedia(channel);
		} else if (type.equals(ChannelTypeEnum.UDPSERVER.getValue())) {
			return new UdpServerMedia(channel);
		}
		return null;
	}

	/**
	 * Opens the channel's medium if it is closed. dev, when given, is the terminal that asks; on
	 * a channel that is not a server it becomes the current terminal if there is none yet, so its
	 * last communication time is kept from the start. A terminal connection of a server cannot be
	 * reopened.
	 */
	public synchronized void openMedia(RtuObject dev) {
		// A connection's medium came from the server; once closed, it stays closed.
		if (isOpen() || parent != null || channel == null) {
			return;
		}
		if (media == null) {
			media = createMedia();
			if (media == null) {
				if (!openFailed) {
					logger.error("通道CHAN(ID:" + getID() + ") has no medium for type " + channel.getChanneltypeid());
				}
				openFailed = true;
				return;
			}
			media.setChannelIO(this);
		}
		if (!media.open()) {
			if (!openFailed) {
				logger.error("通道CHAN(ID:" + getID() + ";Name:" + getName() + ") cannot open " + channel.getPortaddr() + ", retrying");
			}
			openFailed = true;
			return;
		}
		openFailed = false;
		logger.info("通道CHAN(ID:" + getID() + ";Name:" + getName() + ") opened");
		// A server channel never takes a current terminal here; its terminals sit on the
		// connections.
		if (dev != null && currentRtu == null && !channel.isServer()) {
			currentRtu = dev;
		}
	}

	/**
	 * Closes the medium; a server channel closes all its terminal connections too.
	 */
	public void closeMedia() {
		Media m = media;
		if (m != null) {
			m.close();
		}
		// The link state is reset even when there was no medium.
		runStatus.setLinkStatus(LinkStatus.IDEL);
		runStatus.setLinkWaitTimeout(0);
		runStatus.setUse(false);
		if (isServerChannel()) {
			List<ChannelIO> clients;
			// Copied under the lock; the connections are closed after it is released.
			synchronized (clientChannelMap) {
				clients = new ArrayList<ChannelIO>(clientChannelMap.values());
				clients.addAll(pendingClients);
				clientChannelMap.clear();
				pendingClients.clear();
			}
			for (ChannelIO c : clients) {
				c.closeMedia();
			}
		}
	}

	public boolean isOpen() {
		Media m = media;
		return m != null && m.isOpen();
	}

	/**
	 * Binds the terminal to this channel for its tasks: with the medium open the link is PHYLINK at
	 * once; otherwise a channel waits up to LINK_WAIT_TIME for its medium to open (see timeProc),
	 * while a closed terminal connection fails at once.
	 */
	public void physicalLinkRtu(RtuObject rtu) {
		// The terminal stays current even if the link then fails.
		currentRtu = rtu;
		runStatus.setUse(true);
		if (!isOpen()) {
			openMedia(rtu);
		}
		if (isOpen()) {
			runStatus.setLinkWaitTimeout(0);
			runStatus.setLinkStatus(LinkStatus.PHYLINK);
		} else if (parent == null) {
			runStatus.setLinkStatus(LinkStatus.WAITPHYLINK);
			runStatus.setLinkWaitTimeout(LINK_WAIT_TIME);
		} else {
			runStatus.setLinkWaitTimeout(0);
			runStatus.setLinkStatus(LinkStatus.WAITPHYLINK_ERR);
			runStatus.addLinkFailCounts();
		}
		logger.debug("通道CHAN(ID:" + getID() + (channelDeviceAddr == null ? "" : "/" + channelDeviceAddr) + ") linked to rtu "
				+ (rtu == null ? null : rtu.getRtuid()) + ": " + runStatus.getLinkStatus());
	}

	/**
	 * Called every Global.INTERVAL_CHAN_THREAD ms: follows the link state and, on a server
	 * channel, drops closed terminal connections and lets a reconnected terminal replace its old
	 * connection.
	 */
	public void timeProc() {
		if (runStatus.getLinkStatus() == LinkStatus.WAITPHYLINK) {
			if (isOpen()) {
				runStatus.setLinkWaitTimeout(0);
				runStatus.setLinkStatus(LinkStatus.PHYLINK);
			} else if (runStatus.decreaseLinkWaitTimeout()) {
				runStatus.setLinkStatus(LinkStatus.WAITPHYLINK_ERR);
				runStatus.addLinkFailCounts();
				logger.warn("通道CHAN(ID:" + getID() + ") physical link failed (" + runStatus.getLinkFailCounts() + ")");
			}
		} else if (runStatus.getLinkStatus() == LinkStatus.PHYLINK && !isOpen()) {
			runStatus.setLinkStatus(LinkStatus.IDEL);
			runStatus.setUse(false);
		}

		if (!isServerChannel()) {
			return;
		}
		List<ChannelIO> closed = new ArrayList<ChannelIO>();
		synchronized (clientChannelMap) {
			Iterator<ChannelIO> it = pendingClients.iterator();
			while (it.hasNext()) {
				ChannelIO c = it.next();
				if (!c.isOpen()) {
					it.remove();
					closed.add(c);
					continue;
				}
				// A terminal that is already known came in on a new connection: the new one
				// replaces the old, which is closed.
				for (String addr : new ArrayList<String>(clientChannelMap.keySet())) {
					if (c.carriesAddress(addressPatterns(addr))) {
						it.remove();
						c.channelDeviceAddr = addr;
						// The key came from the map under the same lock, so put returns the old
						// connection, which is closed below.
						closed.add(clientChannelMap.put(addr, c));
						logger.info("通道CHAN(ID:" + getID() + ") terminal " + addr + " reconnected");
						break;
					}
				}
			}
			it = clientChannelMap.values().iterator();
			while (it.hasNext()) {
				ChannelIO c = it.next();
				if (!c.isOpen()) {
					it.remove();
					closed.add(c);
				}
			}
			// The server channel counts as in use while any terminal is identified.
			runStatus.setUse(!clientChannelMap.isEmpty());
		}
		// Closed outside the lock, as in closeMedia.
		for (ChannelIO c : closed) {
			c.closeMedia();
		}
	}

	/**
	 * The channel the terminal works through: a server channel gives the terminal's own connection
	 * (null while the terminal is not connected); any other channel, or a connection itself,
	 * gives itself.
	 */
	public ChannelIO getChannelIO(RtuObject rtu) {
		if (!isServerChannel()) {
			return this;
		}
		String addr = rtu == null ? null : rtu.getCommaddr();
		if (addr == null) {
			return null;
		}
		synchronized (clientChannelMap) {
			ChannelIO c = clientChannelMap.get(addr);
			if (c != null) {
				if (c.isOpen()) {
					return c;
				}
				// A stale, closed connection is dropped; the search goes on among the pending
				// ones.
				clientChannelMap.remove(addr);
				c.closeMedia();
			}
			byte[][] patterns = addressPatterns(addr);
			// The newest connection first: it is the live one when a terminal has reconnected.
			for (int i = pendingClients.size() - 1; i >= 0; i--) {
				c = pendingClients.get(i);
				if (c.isOpen() && c.carriesAddress(patterns)) {
					pendingClients.remove(i);
					c.channelDeviceAddr = addr;
					clientChannelMap.put(addr, c);
					logger.info("通道CHAN(ID:" + getID() + ") terminal " + addr + " (rtu " + rtu.getRtuid() + ") identified");
					return c;
				}
			}
		}
		return null;
	}

	/**
	 * The byte sequences a terminal address (hex digits, left-padded with 0 to at least 8 digits)
	 * takes in frames: low byte first (ProtocolUtils.StringToHex), in text order (StringToHex2, as
	 * the Wifi protocol sends it), each 2-byte word low byte first (Q/GDW 376.1 A1 A2), or with the
	 * two words swapped.
	 */
	private static byte[][] addressPatterns(String addr) {
		String s = addr.trim();
		// For example, "1234567" becomes "01234567" and "123456789" becomes "0123456789".
		while (s.length() < 8 || s.length() % 2 != 0) {
			s = "0" + s;
		}
		byte[] a = ProtocolUtils.StringToHex(s);
		if (a == null) {
			// An address that cannot be read matches no connection.
			return new byte[0][];
		}
		byte[][] p = new byte[][] { a, null, null, ProtocolUtils.StringToHex2(s) };
		if (a.length == 4) {
			// For "12345678", a is 78 56 34 12, p[1] is 56 78 12 34, p[2] is 34 12 78 56 (as
			// makeWriteHead writes it) and p[3] is 12 34 56 78. p[1] and p[2] exist only for
			// 8-digit addresses.
			p[1] = new byte[] { a[1], a[0], a[3], a[2] };
			p[2] = new byte[] { a[2], a[3], a[0], a[1] };
		}
		return p;
	}

	/**
	 * True when one of the patterns occurs in the received bytes not yet dealt with.
	 */
	private boolean carriesAddress(byte[][] patterns) {
		// Only the bytes not yet dealt with are searched, following the wrap of the buffer.
		int from = readDealPtr;
		int len = ProtocolUtils.cyclenth(readPtr, from);
		for (byte[] p : patterns) {
			if (p == null || p.length == 0) {
				continue;
			}
			for (int i = 0; i + p.length <= len; i++) {
				int k = 0;
				while (k < p.length && recvData[ProtocolUtils.cycpos(from, i + k)] == p[k]) {
					k++;
				}
				if (k == p.length) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The server channel a terminal connection belongs to; any other channel is its own parent.
	 */
	public ChannelIO getParent() {
		return parent == null ? this : parent;
	}

	/**
	 * Identified terminal connections of a server channel, by terminal communication address.
	 */
	public Map<String, ChannelIO> getClientChannelMap() {
		return clientChannelMap;
	}

	/**
	 * Address of the terminal on this connection; null until identified and on other channels.
	 */
	public String getChannelDeviceAddr() {
		return channelDeviceAddr;
	}

	@Override
	public void onClientConnected(Object sender, ConnectionEventArgs e) {
		ChannelIO c = new ChannelIO(this, e.getMedia());
		synchronized (clientChannelMap) {
			pendingClients.add(c);
		}
		logger.info("通道CHAN(ID:" + getID() + ") " + e.getNetworkType() + " client connected: " + e.getRemoteAddress());
	}

	@Override
	public void onClientDisconnected(Object sender, ConnectionEventArgs e) {
		ChannelIO found = null;
		synchronized (clientChannelMap) {
			for (ChannelIO c : pendingClients) {
				if (c.media == e.getMedia()) {
					found = c;
				}
			}
			if (found != null) {
				pendingClients.remove(found);
			} else {
				Iterator<ChannelIO> it = clientChannelMap.values().iterator();
				while (it.hasNext()) {
					ChannelIO c = it.next();
					if (c.media == e.getMedia()) {
						found = c;
						it.remove();
					}
				}
			}
		}
		if (found != null) {
			// Closed outside the lock.
			found.closeMedia();
		}
		logger.info("通道CHAN(ID:" + getID() + ") " + e.getNetworkType() + " client disconnected: " + e.getRemoteAddress()
				+ (found == null || found.channelDeviceAddr == null ? "" : " (terminal " + found.channelDeviceAddr + ")"));
	}

	/**
	 * Bytes from the medium: appended to the receive buffer at readPtr; the current terminal's last
	 * communication time is set. When they do not fit, the oldest bytes not yet dealt with are
	 * dropped.
	 */
	public void onReceive(byte[] data) {
		synchronized (recvData) {
			int size = recvData.length;
			// One slot always stays free, so readPtr == readDealPtr means empty. A chunk longer
			// than size - 1 keeps only its last bytes. For example, 5000 bytes into a 4096 buffer
			// keeps 4095.
			int from = data.length > size - 1 ? data.length - (size - 1) : 0;
			int n = data.length - from;
			int free = size - 1 - ProtocolUtils.cyclenth(readPtr, readDealPtr);
			if (n > free) {
				logger.error("通道CHAN(ID:" + getID() + ") recv buffer overflow, " + (n - free + from) + " bytes dropped");
				// Moving readDealPtr on by the shortfall drops the oldest unread bytes.
				readDealPtr = ProtocolUtils.cycpos(readDealPtr, n - free);
			}
			int ptr = readPtr;
			// The copy is split where the buffer wraps.
			int first = Math.min(n, size - ptr);
			System.arraycopy(data, from, recvData, ptr, first);
			System.arraycopy(data, from + first, recvData, 0, n - first);
			readPtr = ProtocolUtils.cycpos(ptr, n);
		}
		Date now = Calendar.getInstance().getTime();
		// The log gets the whole chunk, including any bytes dropped above.
		addMsg(1, data, now);
		RtuObject rtu = currentRtu;
		if (rtu != null) {
			rtu.setLastCommTime(now);
		}
	}

	public int getReadPtr() {
		return readPtr;
	}

	public int getReadDealPtr() {
		return readDealPtr;
	}

	public void setReadDealPtr(int readDealPtr) {
		// Wraps a position past the end, such as p + frameLen, back into the buffer.
		this.readDealPtr = ProtocolUtils.cycpos(readDealPtr, 0);
	}

	public int getOldReadPtr() {
		return oldReadPtr;
	}

	public void setOldReadPtr(int oldReadPtr) {
		// Stored as given, without wrapping.
		this.oldReadPtr = oldReadPtr;
	}

	/**
	 * The circular receive buffer itself.
	 */
	public byte[] getRecvData() {
		return recvData;
	}

	/**
	 * len bytes from readDealPtr on, unwrapped into a new array.
	 */
	public byte[] getAbsoluteRecvData(int len) {
		// The caller must keep len within the unread bytes; older bytes are read otherwise.
		byte[] buf = new byte[len];
		int from = readDealPtr;
		for (int i = 0; i < len; i++) {
			buf[i] = recvData[ProtocolUtils.cycpos(from, i)];
		}
		return buf;
	}

	public int getSendPtr() {
		return sendPtr;
	}

	/**
	 * The circular send buffer itself.
	 */
	public byte[] getSendData() {
		return sendData;
	}

	/**
	 * Sends the first len bytes of buf: they are kept in the send buffer (sendPtr moves on by len)
	 * and written to the medium.
	 */
	public void sendData(byte[] buf, int len) {
		if (buf == null || len <= 0) {
			return;
		}
		synchronized (sendData) {
			int ptr = sendPtr;
			for (int i = 0; i < len; i++) {
				sendData[ProtocolUtils.cycpos(ptr, i)] = buf[i];
			}
			sendPtr = ProtocolUtils.cycpos(ptr, len);
		}
		// The medium gets exactly len bytes, even when buf is longer.
		writeData(Arrays.copyOf(buf, len));
	}

	/**
	 * Writes data straight to the medium.
	 */
	public void writeData(byte[] data) {
		if (data == null || data.length == 0) {
			return;
		}
		Media m = media;
		// A failed send is logged as not open, and is not counted.
		if (m == null || !m.send(data)) {
			logger.warn("通道CHAN(ID:" + getID() + (channelDeviceAddr == null ? "" : "/" + channelDeviceAddr) + ") not open, "
					+ data.length + " bytes not sent");
			return;
		}
		addMsg(0, data, Calendar.getInstance().getTime());
	}

	/**
	 * Number of device thread ticks a terminal waits for the answer to a command.
	 */
	public long getCmdMaxWaitTime() {
		return CMD_MAX_WAIT_TIME;
	}

	/**
	 * Logs a message and counts it, here and, for a terminal connection, on its server channel.
	 * dir: 0 sent, 1 received.
	 */
	private synchronized void addMsg(int dir, byte[] data, Date time) {
		MsgObject msg = new MsgObject();
		msg.setDirection((byte) dir);
		msg.setType(dir);
		msg.setMsg(data);
		msg.setMsgTime(time);
		if (dir == 0) {
			sendCounts++;
		} else {
			recvCounts++;
			runStatus.setLastRecvTime(time);
		}
		// Bounded at MAX_MSG_COUNT: the oldest message gives way to the newest.
		while (!msgQueue.offer(msg)) {
			msgQueue.poll();
		}
		if (parent != null) {
			parent.addMsg(dir, data, time);
		}
	}

	/**
	 * Drains the message log; messages older than afterTime are dropped.
	 */
	public List<MsgObject> getMsg(Date afterTime) {
		List<MsgObject> list = new ArrayList<MsgObject>();
		MsgObject mo;
		// Draining means each message goes to only one caller.
		while ((mo = msgQueue.poll()) != null) {
			// A null afterTime keeps every message.
			if (afterTime == null || !mo.getMsgTime().before(afterTime)) {
				list.add(mo);
			}
		}
		return list;
	}

	/**
	 * Time of the last data received on the channel.
	 */
	public Date getLastDataTime() {
		return runStatus.getLastRecvTime();
	}

	public long getRecvCounts() {
		return recvCounts;
	}

	public long getSendCounts() {
		return sendCounts;
	}
}
