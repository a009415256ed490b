package com.syviro.emcp.dcs.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsgGW_09;
import com.syviro.emcp.dcs.service.ProtocolService;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskAttribute;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskResultType;
import com.syviro.emcp.dcs.service.task.TaskType;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * Q/GDW 376.1 frames of a terminal with address "12345678" (A1 1234, A2 5678: 34 12 78 56 on the
 * wire): 68 L L 68 C A AFN SEQ units CS 16, L = user data length << 2 | protocol id.
 */
public class ProtocolGWBaseTest {

	private ChannelIO server;
	private ScheduledExecutorService deviceThread;

	/** Upstream frame (C 88 = answer, C9 = link) of protocol id proto. */
	static byte[] up(int proto, int c, int afn, int seq, int... body) {
		int n = body.length + 16, l = (body.length + 8) << 2 | proto;
		byte[] f = new byte[n];
		int[] head = { 0x68, l, l >> 8, l, l >> 8, 0x68, c, 0x34, 0x12, 0x78, 0x56, 0, afn, seq };
		for (int i = 0; i < n - 2; i++) {
			f[i] = (byte) (i < 14 ? head[i] : body[i - 14]);
			if (i >= 6) f[n - 2] += f[i];
		}
		f[n - 1] = 0x16;
		return f;
	}

	static byte[] readFrame(DataInputStream in) throws IOException {
		byte[] h = new byte[6];
		in.readFully(h);
		byte[] f = Arrays.copyOf(h, ((h[1] & 0xFF | (h[2] & 0xFF) << 8) >> 2) + 8);
		in.readFully(f, 6, f.length - 6);
		return f;
	}

	/** A GW09 terminal on a TCP server channel, driven every 20 ms as the device thread does. */
	private RtuObject startTerminalChannel() throws IOException {
		Channel ch = new Channel();
		ch.setChannelid(1);
		ch.setChanneltypeid((short) 3);
		try (ServerSocket s = new ServerSocket(0)) {
			ch.setPortaddr("127.0.0.1:" + s.getLocalPort());
		}
		server = new ChannelIO(ch);
		server.openMedia(null);
		RtuObject rtu = new RtuObject();
		rtu.setRtuid(7);
		rtu.setCommaddr("12345678");
		rtu.setProtocol(new ProtocolService().createProtocol((short) 2));
		rtu.setChanByIndex(0, server);
		deviceThread = Executors.newSingleThreadScheduledExecutor();
		deviceThread.scheduleWithFixedDelay(rtu::onTimer, 0, 20, TimeUnit.MILLISECONDS);
		return rtu;
	}

	@After
	public void stop() {
		if (deviceThread != null) deviceThread.shutdownNow();
		if (server != null) server.closeMedia();
	}

	/** Logs in and returns the DCS's confirm. */
	private static byte[] login(Socket term, DataInputStream in) throws IOException {
		term.getOutputStream().write(up(2, 0xC9, 0x02, 0x71, 0, 0, 1, 0));
		return readFrame(in);
	}

	@Test
	public void loginIsConfirmedByTheRunningChannel() throws Exception {
		assertTrue(new ProtocolService().createProtocol((short) 1) instanceof ProtocolGW05);
		RtuObject rtu = startTerminalChannel();
		try (Socket term = new Socket("127.0.0.1", Integer.parseInt(server.getChannel().getPortaddr().split(":")[1]))) {
			term.setSoTimeout(10000);
			DataInputStream in = new DataInputStream(term.getInputStream());
			byte[] confirm = login(term, in);
			// C 0B, A3 = MSTA 0D << 1, AFN 00, SEQ 60 | login PSEQ 1, p0 F1; L = 12 << 2 | 2
			byte[] expect = { 0x68, 0x32, 0, 0x32, 0, 0x68, 0x0B, 0x34, 0x12, 0x78, 0x56, 0x1A, 0, 0x61, 0, 0, 1, 0, 0, 0x16 };
			for (int i = 6; i < 18; i++) expect[18] += expect[i];
			assertArrayEquals(expect, confirm);
			assertTrue(server.getClientChannelMap().containsKey("12345678"));
			// a cyclic task reads its data code "AFN.DADT": AFN 0C, pn 1 F129
			TaskAttribute att = new TaskAttribute();
			att.setTaskType(TaskType.CYCLEREAD);
			att.setMaxSendTimes(1);
			att.setDataCode("0C." + ((ProtocolGWBase) rtu.getProtocol()).getDADTFrame(1, 129));
			rtu.addTask(new TaskItem(att, RtuObject.getMaxTaskId()), false);
			byte[] req = readFrame(in);
			assertArrayEquals(new byte[] { 0x4B, 0x34, 0x12, 0x78, 0x56, 0x1A, 0x0C, 0x70, 1, 1, 1, 0x10 }, Arrays.copyOfRange(req, 6, 18));
		}
	}

	@Test
	public void gw05KeepsItsOwnDaDtAndParsing() throws Exception {
		ProtocolGW05 p = new ProtocolGW05();
		// 2005: DA2 is the group bit, 2009: the group number
		assertEquals("04010104", p.getDADTFrame(17, 11));
		assertEquals("03010104", new ProtocolGW09().getDADTFrame(17, 11));
		assertEquals(Arrays.asList(16), p.getPnFromDA((byte) 0x02, (byte) 0x80));
		assertEquals(11, p.getFnFromDT((byte) 1, (byte) 0x04));
		// the request goes out DA1 DA2 DT1 DT2 after AFN and SEQ 70 | frame counter
		byte[] buf = new byte[16];
		assertEquals(6, p.makeAppFrame(buf, 0, (byte) 0x0C, Arrays.asList(p.getDADTFrame(16, 11)), null, 0, null));
		assertArrayEquals(new byte[] { 0x0C, 0x70, (byte) 0x80, 0x02, 0x04, 0x01 }, Arrays.copyOf(buf, 6));
		// GW05 class 1 F7 (2 bytes) for pn 1 and 2 in one DA, cut by GW05's own lengths
		byte[] f = up(1, 0x88, 0x0C, 0x60, 0x03, 0x01, 0x40, 0, 0x12, 0x34);
		RtuCommData data = new RtuCommData();
		assertTrue(p.parseClassOneData(f, 13, data, false));
		assertEquals("7", data.getPnValueMap().get(2).getDataList().get(0).getDi());
		assertEquals(2, data.getPnValueMap().size());
		assertEquals(1, f[1] & 3); // protocol id 1 in the length
	}

	@Test
	public void itemsAreCutBy2009LengthsAndBadChecksumIsNoFrame() throws Exception {
		ProtocolGW09 p = new ProtocolGW09();
		ChannelIO chan = new ChannelIO((Channel) null);
		RtuObject rtu = new RtuObject();
		// move the buffer pointers near the end so that the frames wrap round
		chan.onReceive(new byte[Global.SIZE_RTU_BUFF - 20]);
		chan.setReadDealPtr(chan.getReadPtr());
		// pn 1 F129 (A15, M=1, two A14) and pn 0 F2 (A1 clock)
		byte[] good = up(2, 0x88, 0x0C, 0x60, 0x01, 0x01, 0x01, 0x10, 0, 0x12, 5, 6, 0x24, 1,
				0, 0, 0x34, 0x12, 0, 0, 0, 0x34, 0x12, 0, 0, 0, 0x02, 0, 0, 0, 0x12, 5, 6, 0x24);
		byte[] bad = good.clone();
		bad[bad.length - 2]++;
		TaskResultType[] res = { TaskResultType.NOTDEAL };
		chan.onReceive(bad);
		assertEquals(RecvResult.CHECKERR, p.onReceive(rtu, chan, res));
		assertEquals(TaskResultType.NOTDEAL, res[0]);
		assertTrue(rtu.getMsg(null).isEmpty());
		chan.onReceive(Arrays.copyOf(good, 10));
		assertEquals(RecvResult.NODATA, p.onReceive(rtu, chan, res));
		chan.onReceive(Arrays.copyOfRange(good, 10, good.length));
		assertEquals(RecvResult.OK, p.onReceive(rtu, chan, res));
		assertEquals(TaskResultType.EXEOK, res[0]);
		assertArrayEquals(good, rtu.getMsg(null).get(0).getMsg());
		assertEquals(chan.getReadPtr(), chan.getReadDealPtr());
		// the same answer as RtuCommData, read by ProtocolMsgGW_09
		RtuCommData data = new RtuCommData();
		assertTrue(p.parseClassOneData(good, 13, data, false));
		assertEquals(16, data.getPnValueMap().get(1).getDataList().get(0).getByteValue().length);
		assertEquals("2", data.getPnValueMap().get(0).getDataList().get(0).getDi());
		data.setAfn(0x0C);
		DCSResult dr = new DCSResult();
		dr.setResult(data);
		List<GwItemData> items = (List<GwItemData>) new ProtocolMsgGW_09().parseCommand(dr).getData();
		assertEquals(2, items.size());
		// an item of unknown length (class 1 F12) stops the cut
		assertFalse(p.parseClassOneData(up(2, 0x88, 0x0C, 0x60, 0, 0, 0x08, 0x01, 1), 13, new RtuCommData(), false));
	}
}
