package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolGW_09Util;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskResultType;
import com.syviro.emcp.dcs.service.task.TaskType;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Q/GDW 376.1 frame engine (2009 rules; ProtocolGW05 overrides the 2005 parts).
 * <p>
 * Frame: 68 L L 68 C A1(2) A2(2) A3 AFN SEQ data-units [EC(2) if ACD] [Tp(6) if TpV] CS 16.
 * L = user data length (C to the last byte before CS) shifted left by 2, with the protocol id in
 * its low 2 bits, low byte first and written twice; CS is the byte sum of the user data. A data
 * code of a read task is "AFN.DADT[.DADT...]" in hex, each DADT as getDADTFrame writes it.
 */
public class ProtocolGWBase extends BaseProtocol {

	/**
	 * Logger shared by every GW protocol instance.
	 */
	static Log log = LogFactory.getLog(ProtocolGWBase.class.getName());

	/** master station address, sent in A3 above the group bit */
	private static final byte MSTA = 0x0d;

	/** frame counter: its low 4 bits go into SEQ and the whole byte into the time label */
	protected byte frameNo = 0;

	@Override
	protected SendResult onSend(RtuObject rtu, ChannelIO chan) {
		// Without a current task there is nothing to send, which counts as an error rather than
		// idle.
		TaskItem ti = rtu.getCurTask();
		if (ti == null) {
			return SendResult.ERROR;
		}
		byte[] frame = ti.getMsg();
		// A transparent task sends its stored message unchanged; any other task builds its frame
		// from its data code.
		if (!ti.isTransparent()) {
			String code = ti.getTaskAttribute().getDataCode();
			// A task with no data code sends nothing and reports IDLE, not ERROR.
			if (code == null || code.isEmpty()) {
				return SendResult.IDLE;
			}
			try {
				// part[0] is the AFN in hex and the rest are DADT texts. For example,
				// "0C.00010001" gives AFN 0C and one unit.
				String[] part = code.split("\\.");
				byte[] buf = new byte[1024];
				// The head is always 12 bytes from index 0, so len is 12 here.
				int len = makeWriteHead(buf, 0, rtu.getCommaddr(), (byte) 0x4B);
				// With a null delayMin no time label is added; autScheme 0 adds the zero password
				// for the AFNs that putAux lists.
				len += makeAppFrame(buf, len, (byte) Integer.parseInt(part[0], 16), Arrays.asList(part).subList(1, part.length), null, 0, null);
				frame = makeTailFrame(buf, len);
			} catch (CommunicationException | NumberFormatException e) {
				log.debug("GW data code " + code + ": " + e.getMessage());
				return SendResult.ERROR;
			}
		}
		if (frame == null || frame.length == 0) {
			return SendResult.IDLE;
		}
		// The sent frame goes into the terminal's message log as well as the channel's.
		rtu.addMsg(0, frame);
		chan.sendData(frame, frame.length);
		return SendResult.OK;
	}

	/**
	 * Takes every complete frame from the channel's receive buffer; bytes that start no valid
	 * frame (no 68 L L 68 header, or a bad checksum or end byte) are skipped one at a time.
	 */
	@Override
	protected RecvResult onReceive(RtuObject rtu, ChannelIO chan, TaskResultType[] taskResult) {
		RecvResult res = RecvResult.NODATA;
		byte[] rb = chan.getRecvData();
		// Bytes that have arrived but are not yet dealt with, counted across the wrap of the
		// buffer.
		int recvLen = ProtocolUtils.cyclenth(chan.getReadPtr(), chan.getReadDealPtr());
		// Six bytes are the least needed to check 68 L L 68.
		while (recvLen >= 6) {
			int p = chan.getReadDealPtr();
			// L is sent low byte first.
			int l1 = (rb[ProtocolUtils.cycpos(p, 1)] & 0xFF) | (rb[ProtocolUtils.cycpos(p, 2)] & 0xFF) << 8;
			int l2 = (rb[ProtocolUtils.cycpos(p, 3)] & 0xFF) | (rb[ProtocolUtils.cycpos(p, 4)] & 0xFF) << 8;
			// The low 2 bits hold the protocol id and are dropped; 8 covers 68 L L 68, CS and 16.
			// For example, L = 0x32 gives 12 user bytes and a 20-byte frame.
			int frameLen = (l1 >> 2) + 8;
			// Frames shorter than 16 bytes or as long as the buffer cannot be valid, so they
			// resync the same way as a bad header.
			if (rb[p] != 0x68 || rb[ProtocolUtils.cycpos(p, 5)] != 0x68 || l1 != l2 || frameLen < 16 || frameLen >= Global.SIZE_RTU_BUFF) {
				// Skips one byte and looks for a header at the next one.
				chan.setReadDealPtr(p + 1);
				recvLen--;
				continue;
			}
			// The frame is not complete yet. readDealPtr stays put, so the next call tries again
			// from here.
			if (recvLen < frameLen) {
				break;
			}
			byte[] msg = chan.getAbsoluteRecvData(frameLen);
			// CS is the byte sum of the user data, frameLen - 8 bytes starting at index 6.
			if (msg[frameLen - 1] != 0x16 || msg[frameLen - 2] != ProtocolUtils.CheckSum(msg, 6, frameLen - 8)) {
				chan.setReadDealPtr(p + 1);
				recvLen--;
				// CHECKERR is reported only if no good frame was found earlier in this call.
				if (res != RecvResult.OK) {
					res = RecvResult.CHECKERR;
				}
				continue;
			}
			// setReadDealPtr wraps p + frameLen back into the buffer.
			chan.setReadDealPtr(p + frameLen);
			recvLen -= frameLen;
			dealFrame(rtu, chan, msg, taskResult);
			res = RecvResult.OK;
		}
		return res;
	}

	/**
	 * One checked frame: login and heartbeat (AFN 02) are confirmed; any other frame is parsed by
	 * its AFN into RtuCommData, handed to a random read and ends the current task.
	 */
	private void dealFrame(RtuObject rtu, ChannelIO chan, byte[] msg, TaskResultType[] taskResult) {
		RtuCommData data = new RtuCommData();
		data.setMessage(ProtocolUtils.getByteToHexString(msg, 0, msg.length, " "));
		// A1 and A2 are low byte first on the wire, so the text is A1 high, A1 low, A2 high, A2
		// low, as makeWriteHead expects it back.
		data.setRtuAddr(String.format("%02X%02X%02X%02X", msg[8], msg[7], msg[10], msg[9]));
		// Index 12 holds AFN and index 13 holds SEQ.
		int afn = ProtocolUtils.Unsignd(msg[12]);
		data.setAfn(afn);
		rtu.addMsg(1, msg);
		if (afn == 0x02) {
			byte[] buf = new byte[32];
			int len = makeWriteHead(buf, 0, data.getRtuAddr(), (byte) 0x0B);
			// The reply is AFN 00 with DA 0000 and DT 0100, which is F1, all confirmed.
			buf[len++] = 0x00;
			// FIR and FIN mark a single frame; the low 4 bits echo the terminal's sequence number
			// so it can match the reply.
			buf[len++] = (byte) (0x60 | (msg[13] & 0x0F));
			buf[len++] = 0x00;
			buf[len++] = 0x00;
			buf[len++] = 0x01;
			buf[len++] = 0x00;
			byte[] reply = makeTailFrame(buf, len);
			rtu.addMsg(0, reply);
			chan.sendData(reply, reply.length);
			// a link frame is no answer to the current task
			if (taskResult[0] == TaskResultType.NOTDEAL) {
				taskResult[0] = TaskResultType.NOTMYECHO;
			}
			return;
		}
		// The ACD bit of C means a 2-byte EC follows the data units.
		boolean acd = (msg[6] & 0x20) != 0;
		boolean ok;
		switch (afn) {
		case 0x00:
			ok = parseConfirm(msg, 13, data, acd);
			break;
		case 0x0A:
			ok = parseParaData(msg, 13, data, acd);
			break;
		case 0x0C:
			ok = parseClassOneData(msg, 13, data, acd);
			break;
		case 0x0D:
			ok = parseClassTwoData(msg, 13, data, acd);
			break;
		case 0x0E:
		case 0x10:
			ok = parseItems(msg, 13, data, acd, afn);
			break;
		default:
			// An AFN without a parser counts as parsed, with no items.
			ok = true;
			break;
		}
		if (!ok) {
			log.debug("GW frame AFN " + afn + " not fully parsed: " + data.getMessage());
		}
		TaskItem ti = rtu.getCurTask();
		// Only a random read gets the parsed data handed on.
		if (ti != null && ti.getTaskAttribute().getTaskType().equals(TaskType.RANDOMREAD)) {
			onExplained(rtu, chan, ti, msg, msg.length, data, !ok);
		}
		// Every frame that is not a link frame ends the current task, whether or not it answers
		// that task.
		taskResult[0] = ok ? TaskResultType.EXEOK : TaskResultType.ERROR_EXPLAIN;
	}

	/**
	 * 68 00 00 00 00 68 C A1 A2 A3; the address "A1A2" in hex (A1 the first 4 digits) goes low byte
	 * first, a bad one as 99 99 99 99. The length is written by makeTailFrame.
	 */
	private int makeWriteHead(byte[] buf, int from, String rtuAddr, byte c) {
		int len = from;
		buf[len++] = 0x68;
		buf[len++] = 0x00;
		buf[len++] = 0x00;
		buf[len++] = 0x00;
		buf[len++] = 0x00;
		buf[len++] = 0x68;
		buf[len++] = c;
		// StringToHex gives the bytes low byte first: A1 = a[3] a[2], A2 = a[1] a[0]
		byte[] a = ProtocolUtils.StringToHex(StringUtil.AddjustLength(rtuAddr, 8, "0"));
		if (a == null) {
			a = new byte[] { (byte) 0x99, (byte) 0x99, (byte) 0x99, (byte) 0x99 };
		}
		buf[len++] = a[2];
		buf[len++] = a[3];
		buf[len++] = a[0];
		buf[len++] = a[1];
		// Bit 0 of A3 is the group bit, always 0 here.
		buf[len++] = (byte) (MSTA << 1);
		return len - from;
	}

	/**
	 * The frame of the first len bytes of buf with its length field, checksum and end byte.
	 */
	private byte[] makeTailFrame(byte[] buf, int len) {
		// Two more bytes make room for CS and 16.
		byte[] res = Arrays.copyOf(buf, len + 2);
		// The user data starts after the 6 header bytes. For example, len 18 gives 12 user bytes
		// and, with id 2, L = (12 << 2) | 2 = 0x32.
		short frameLen = (short) (((len - 6) << 2) | getProtocolID());
		res[1] = res[3] = ProtocolUtils.lowByte(frameLen);
		res[2] = res[4] = ProtocolUtils.highByte(frameLen);
		// The checksum is taken over buf, which holds the same bytes as res up to len.
		res[len] = ProtocolUtils.CheckSum(buf, 6, len - 6);
		res[len + 1] = 0x16;
		return res;
	}

	/** Q/GDW 376.1 DA text "DA2DA1DT2DT1": DA2 the group (pn-1)/8+1, DA1 the bit of pn in it; pn 0 is 0000. */
	public String getDADTFrame(int pn, int fn) {
		return ProtocolGW_09Util.getDADTFrame(pn, fn);
	}

	/** Points of one group of 8 in one DA (DA1 bits OR-ed). */
	public String getDADTFrame(List<Integer> pnList, int fn) {
		int da2 = 0, da1 = 0;
		// All points should be in one group of 8; DA2 comes from the last pn above 0. A list
		// holding only pn 0 gives DA 0000.
		for (int pn : pnList) {
			if (pn > 0) {
				da2 = (pn - 1) / 8 + 1;
				da1 |= 1 << ((pn - 1) % 8);
			}
		}
		// For example, pn [1, 3] and fn 2 give "01050002". The byte cast still prints fn 8 as
		// "80".
		return String.format("%02X%02X%02X%02X", da2, da1, (fn - 1) / 8, (byte) (1 << ((fn - 1) % 8)));
	}

	protected ArrayList<Integer> getPnFromDA(byte da2, byte da1) {
		return ProtocolGW_09Util.getPnFromDA(da2, da1);
	}

	protected int getFnFromDT(byte dt2, byte dt1) {
		return ProtocolGW_09Util.getFnFromDT(dt2, dt1);
	}

	/** DA of a getDADTFrame text: DA2 the high byte, DA1 the low byte (DA1 goes first on the wire). */
	protected short getDA(String dadt) throws CommunicationException {
		return ProtocolGW_09Util.getDA(dadt);
	}

	/** DT of a getDADTFrame text: DT1 the high byte, DT2 the low byte (DT1 goes first on the wire). */
	protected short getDT(String dadt) throws CommunicationException {
		return ProtocolGW_09Util.getDT(dadt);
	}

	/**
	 * AFN 0A answer (parameters). msg is the whole frame, from the index of SEQ.
	 */
	public boolean parseParaData(byte[] msg, int from, RtuCommData data, boolean acd) {
		return parseItems(msg, from, data, acd, 0x0A);
	}

	/** AFN 0C answer (class 1 data). */
	protected boolean parseClassOneData(byte[] msg, int from, RtuCommData data, boolean acd) {
		return parseItems(msg, from, data, acd, 0x0C);
	}

	/** AFN 0D answer (class 2 data). */
	protected boolean parseClassTwoData(byte[] msg, int from, RtuCommData data, boolean acd) {
		return parseItems(msg, from, data, acd, 0x0D);
	}

	/** Index after the last data unit: before CS and 16, Tp (SEQ bit 7) and EC (ACD). */
	private static int dataEnd(byte[] msg, int from, boolean acd) {
		// SEQ bit 7 (TpV) adds a 6-byte Tp; ACD adds a 2-byte EC.
		return msg.length - 2 - ((msg[from] & 0x80) != 0 ? 6 : 0) - (acd ? 2 : 0);
	}

	/**
	 * Data units DA DT body: each body, cut by its 2009 length, becomes one item (di = fn) of
	 * every pn of its DA; an AFN 0E body gives one item per event record (ERC, Le, data). False
	 * when a unit is of unknown length or runs past the data; the units before it stay in data.
	 */
	private boolean parseItems(byte[] msg, int from, RtuCommData data, boolean acd, int afn) {
		if (data == null) {
			return false;
		}
		int end = dataEnd(msg, from, acd);
		// Skips SEQ.
		int index = from + 1;
		while (index < end) {
			if (index + 4 > end) {
				return false;
			}
			// DA1 comes before DA2 on the wire, and DT1 before DT2.
			ArrayList<Integer> pnList = getPnFromDA(msg[index + 1], msg[index]);
			int fn = getFnFromDT(msg[index + 3], msg[index + 2]);
			index += 4;
			if (afn == 0x0E) {
				// EC1 EC2 Pm Pn, then (Pn - Pm) records
				int n = (u(msg, index + 3) - u(msg, index + 2)) & 0xFF;
				index += 4;
				for (int i = 0; i < n; i++) {
					// Each record is ERC, then Le, then Le bytes.
					int len = 2 + u(msg, index + 1);
					if (index + len > end) {
						return false;
					}
					addItem(data, pnList, fn, msg, index, len);
					index += len;
				}
				continue;
			}
			// For an AFN that is neither 0A, 0C nor 0D, only fn 1 has a known length: 1 byte, a
			// 2-byte length low byte first, then that many bytes.
			int len = afn == 0x0A ? paraLen(fn, msg, index) : afn == 0x0C ? classOneLen(fn, msg, index)
					: afn == 0x0D ? classTwoLen(fn, msg, index) : fn == 1 ? 3 + (u(msg, index + 1) | u(msg, index + 2) << 8) : -1;
			if (len < 0 || index + len > end) {
				return false;
			}
			addItem(data, pnList, fn, msg, index, len);
			index += len;
		}
		return true;
	}

	/**
	 * AFN 00: F1 all confirmed, F2 all denied, F3 per unit (AFN, then DA DT ERR each); the F3
	 * units in error go into the sub RtuCommData.
	 */
	private boolean parseConfirm(byte[] msg, int from, RtuCommData data, boolean acd) {
		int end = dataEnd(msg, from, acd);
		int index = from + 1;
		if (index + 4 > end) {
			return false;
		}
		int fn = getFnFromDT(msg[index + 3], msg[index + 2]);
		// Any Fn other than F1 marks the data as in error.
		data.setDataError(fn != 1);
		// This is an empty item, recording only the Fn for each pn.
		addItem(data, getPnFromDA(msg[index + 1], msg[index]), fn, msg, index + 4, 0);
		if (fn == 3) {
			RtuCommData sub = new RtuCommData();
			// F3 carries the AFN at index + 4, then 5-byte units of DA, DT and ERR.
			sub.setAfn(u(msg, index + 4));
			for (index += 5; index + 5 <= end; index += 5) {
				// ERR 0 means the unit was confirmed; only the failed ones are kept, with the ERR
				// byte as their value.
				if (msg[index + 4] != 0) {
					addItem(sub, getPnFromDA(msg[index + 1], msg[index]), getFnFromDT(msg[index + 3], msg[index + 2]), msg, index + 4, 1);
				}
			}
			data.setRtuCommData(sub);
		}
		return true;
	}

	private static void addItem(RtuCommData data, List<Integer> pnList, int fn, byte[] msg, int from, int len) {
		DataItemValue value = new DataItemValue();
		value.setValid(true);
		value.setUnit("");
		value.setDi(String.valueOf(fn));
		value.setByteValue(msg, from, len);
		value.setCharValue(ProtocolUtils.getByteToHexStringDesc(msg, from, len, ""));
		// The same DataItemValue object is stored under every pn.
		for (int pn : pnList) {
			data.addPnValue(pn, value);
		}
	}

	/** Unsigned byte, 0 past the end. */
	private static int u(byte[] msg, int pos) {
		// Returning 0 past the end keeps length formulas from throwing on short frames; the range
		// check in parseItems then rejects them.
		return pos >= 0 && pos < msg.length ? msg[pos] & 0xFF : 0;
	}

	/** 2009 AFN 0A body lengths, as ProtocolMsgGw_09_CallParam reads them; -1 unknown. */
	private static int paraLen(int fn, byte[] m, int p) {
		switch (fn) {
		case 1: return 6;
		case 3: return 28;
		case 7: return 24 + u(m, p + 20) + u(m, p + 21 + u(m, p + 20));
		case 9: return 16;
		// A 2-byte count of 27-byte entries. For example, a count of 2 gives 56.
		case 10: return 2 + 27 * (u(m, p) | u(m, p + 1) << 8);
		case 12: return 2;
		case 26: return 57;
		case 57: return 3;
		case 65: case 66: return 9 + 4 * u(m, p + 8);
		case 67: case 68: return 1;
		default: return -1;
		}
	}

	/** 2009 AFN 0C body lengths, as ProtocolMsgGw_09_ClassOneData reads them (M tariffs, N harmonics). */
	private static int classOneLen(int fn, byte[] m, int p) {
		// The tariff count is read for every fn but only used by the tariff cases. For example, a
		// byte of 4 gives 5 tariffs, so F33 is 6 + 85 = 91.
		int tariffs = u(m, p + 5) + 1;
		switch (fn) {
		case 2: return 6;
		case 3: return 31;
		case 4: return 1;
		case 5: return 2 + 6 * Integer.bitCount(u(m, p + 1));
		case 6: return 3 + 8 * Integer.bitCount(u(m, p + 2));
		case 7: case 9: return 2;
		case 8: case 10: return 8;
		case 11: return 1 + 19 * u(m, p);
		case 25: return 67;
		case 26: return 57;
		case 27: return 60;
		case 28: return 33;
		case 29: case 30: return 15;
		case 31: case 32: return 59;
		case 33: case 34: case 37: case 38: return 6 + 17 * tariffs;
		case 35: case 36: case 39: case 40: return 6 + 14 * tariffs;
		case 41: case 42: case 43: case 44: return 1 + 4 * (u(m, p) + 1);
		case 49: return 12;
		// Never below 1 byte, even for a count of 0.
		case 57: return 1 + 12 * Math.max(u(m, p) - 1, 0);
		case 58: return 1 + 12 * u(m, p);
		case 129: case 131: return 6 + 5 * tariffs;
		case 130: case 132: return 6 + 4 * tariffs;
		case 161: return 16;
		case 165: case 166: return 19;
		case 167: return 41;
		case 168: return 17 + 10 * (u(m, p + 5) | u(m, p + 6) << 8);
		case 188: return 48;
		default:
			if (fn >= 89 && fn <= 116 && fn != 104) {
				// hour freeze: hour, density (1: 4 points, 2: 2, 3: 1, FE: 12, FF: 60), points
				int d = u(m, p + 1);
				// An unknown density gives no points and a 2-byte body.
				int n = d == 1 ? 4 : d == 2 ? 2 : d == 3 ? 1 : d == 0xFE ? 12 : d == 0xFF ? 60 : 0;
				// Each point is 3, 2 or 4 bytes by fn. For example, F89 with density 1 gives 2 + 4
				// * 3 = 14.
				int w = fn <= 96 || (fn >= 100 && fn <= 103) ? 3 : fn <= 99 || fn >= 113 ? 2 : 4;
				return 2 + n * w;
			}
			return -1;
		}
	}

	/** 2009 AFN 0D body lengths, as ProtocolMsgGw_09_ClassTwoData reads them (curves: 7-byte label with the point count last). */
	private static int classTwoLen(int fn, byte[] m, int p) {
		int tariffs = u(m, p + 8) + 1;
		int points = u(m, p + 6);
		switch (fn) {
		case 1: case 2: return 9 + 17 * tariffs;
		case 3: case 4: return 9 + 14 * tariffs;
		case 5: case 6: case 7: case 8: return 4 + 4 * (u(m, p + 3) + 1);
		case 27: return 69;
		case 28: return 17;
		case 29: return 41;
		case 30: return 7;
		case 31: return 13;
		case 32: return 60;
		case 161: case 163: case 171: return 9 + 5 * tariffs;
		case 162: case 164: case 170: case 172: case 173: case 174: return 9 + 4 * tariffs;
		case 169: return 23;
		case 185: case 186: case 187: case 188: return 9 + 7 * tariffs;
		case 220: return 10;
		case 221: return 51;
		default:
			if (fn >= 81 && fn <= 110 && fn != 96) {
				int w = fn <= 88 || (fn >= 92 && fn <= 95) ? 3 : fn <= 91 || fn >= 105 ? 2 : 4;
				// F109 and F110 carry three values per point. For example, F81 with 96 points
				// gives 7 + 288 = 295.
				return 7 + points * (fn >= 109 ? 3 * w : w);
			}
			return -1;
		}
	}

	/**
	 * Application layer: AFN, SEQ, then each DA DT with its value (hex text), the 16-byte
	 * password (left zero) for AFN 01/04/05/0F/10 and, with delayMin, the time label.
	 */
	public int makeAppFrame(byte[] buf, int from, byte afn, Map<String, String> para, Integer delayMin, int autScheme, String autPara)
			throws CommunicationException {
		int len = from;
		buf[len++] = afn;
		// Bits 6 to 4 are FIR, FIN and CON; 0xF0 also sets TpV. The low 4 bits are the sequence
		// number.
		buf[len++] = (byte) ((frameNo & 0x0F) | (delayMin == null ? 0x70 : 0xF0));
		// Units go out in the map's iteration order; each value is written low byte first, as
		// StringToHex gives it.
		for (Map.Entry<String, String> m : para.entrySet()) {
			len = putDADT(buf, len, m.getKey());
			if (StringUtil.isNotEmpty(m.getValue())) {
				byte[] value = ProtocolUtils.StringToHex(m.getValue());
				System.arraycopy(value, 0, buf, len, value.length);
				len += value.length;
			}
		}
		len = putAux(buf, len, afn, delayMin, autScheme);
		return len - from;
	}

	/**
	 * Application layer of a request: AFN, SEQ, each DA DT, then password and time label as in
	 * the other form.
	 */
	public int makeAppFrame(byte[] buf, int from, byte afn, List<String> item, Integer delayMin, int autScheme, String autPara)
			throws CommunicationException {
		int len = from;
		buf[len++] = afn;
		buf[len++] = (byte) ((frameNo & 0x0F) | (delayMin == null ? 0x70 : 0xF0));
		for (String dadt : item) {
			len = putDADT(buf, len, dadt);
		}
		len = putAux(buf, len, afn, delayMin, autScheme);
		return len - from;
	}

	/** DA1 DA2 DT1 DT2 of a getDADTFrame text. */
	private int putDADT(byte[] buf, int len, String dadt) throws CommunicationException {
		short pn = getDA(dadt);
		short fn = getDT(dadt);
		buf[len++] = ProtocolUtils.lowByte(pn);
		buf[len++] = ProtocolUtils.highByte(pn);
		// The high byte of getDT is DT1, which goes first.
		buf[len++] = ProtocolUtils.highByte(fn);
		buf[len++] = ProtocolUtils.lowByte(fn);
		return len;
	}

	/** Password and time label (PFC, BCD second minute hour day, delay); moves the frame counter on. */
	private int putAux(byte[] buf, int len, byte afn, Integer delayMin, int autScheme) {
		// Sixteen zero bytes, only for these AFNs and auth scheme 0 or 1.
		if ((afn == 0x01 || afn == 0x04 || afn == 0x05 || afn == 0x0F || afn == 0x10) && (autScheme == 0 || autScheme == 1)) {
			Arrays.fill(buf, len, len + 16, (byte) 0);
			len += 16;
		}
		if (delayMin != null && (afn == 0x01 || (afn >= 0x04 && afn <= 0x05) || (afn >= 0x09 && afn <= 0x10))) {
			Calendar now = Calendar.getInstance();
			// PFC is the whole counter byte from before the increment, matching the SEQ low bits.
			buf[len++] = frameNo;
			buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.SECOND));
			buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.MINUTE));
			buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.HOUR_OF_DAY));
			buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.DAY_OF_MONTH));
			buf[len++] = delayMin.byteValue();
		}
		// The byte counter wraps from 127 to -128; its low 4 bits still cycle 0 to 15.
		frameNo++;
		return len;
	}
}
