/*
 * Builds outgoing GW_09 frames and routes received ones, handing the per-AFN data unit to one
 * helper object per function code held in the fields. packCommand looks up the AFN and, for each
 * code it supports, writes the link header with makeWriteHead, appends the helper's bytes through
 * makeAppFrame, and then calls makeTailFrame to trim the 1024-byte work buffer and add the length,
 * checksum and end byte. That order matters because the length and checksum can only be computed
 * once the body is complete. parseCommand reads the AFN from the received RtuCommData and passes
 * the whole result to the matching helper. The frame counter frameNo is instance state shared by
 * every frame packed here.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.constants.dcs.gw.GwAfnEnum;
import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emc.common.utils.LogExceptionUtil;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.StringUtil;

import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocolMsgGW_09 implements IProtocolMsgInterface<List<GwItemData>, MsgDcsResult> {
	private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGW_09.class);

	/**
	 * Frame sequence counter used whenever makeAppFrame gets no RtuObject, which is every call
	 * from packCommand. As a byte it wraps from 127 to -128, but only its low four bits reach SEQ,
	 * while the full byte goes into the time label.
	 */
	private byte frameNo = 0;
	/**
	 * Placed in the low two bits of the length field by makeTailFrame.
	 */
	private byte protocolid = 0x02;
	/**
	 * Shifted left by one into the last header byte: 0x0d << 1 gives 0x1a, and group addressing
	 * adds 1.
	 */
	private byte MSTA = 0x0d;

	private ProtocolMsgGw_09_Confirm protocolConfirm = new ProtocolMsgGw_09_Confirm();
	private ProtocolMsgGw_09_Reset protocolReset = new ProtocolMsgGw_09_Reset();

	private ProtocolMsgGw_09_SetParam protocolSetparam = new ProtocolMsgGw_09_SetParam();
	private ProtocolMsgGw_09_Control protocolControl = new ProtocolMsgGw_09_Control();
	private ProtocolMsgGw_09_CallParam protocolCallParam = new ProtocolMsgGw_09_CallParam();
	private ProtocolMsgGw_09_ReqTask protocolReqTask = new ProtocolMsgGw_09_ReqTask();

	private ProtocolMsgGw_09_ClassOneData protocolClassOne = new ProtocolMsgGw_09_ClassOneData();
	private ProtocolMsgGw_09_ClassTwoData protocolClassTwo = new ProtocolMsgGw_09_ClassTwoData();
	private ProtocolMsgGw_09_ClassThreeData protocolClassThree = new ProtocolMsgGw_09_ClassThreeData();

	private ProtocolMsgGw_09_Transist protocolTransist = new ProtocolMsgGw_09_Transist();

	@Override
	public byte[] packCommand(RtuObject rtu, List<GwItemData> itemList, Integer afn) throws CommunicationException {
		// A null lookup result is rejected inside the try with a CommunicationException that names
		// the AFN.
		GwAfnEnum gwAfn = GwAfnEnum.getEnmuByValue(afn);

		// Scratch buffer that is trimmed later; a frame longer than 1024 bytes throws
		// ArrayIndexOutOfBoundsException, which the generic catch reports as a packing error.
		byte[] buf = new byte[1024];
		byte[] data = null;
		int len = 0;
		try {
			if (gwAfn == null) {
				throw new CommunicationException("GW_09中找不到AFN=" + afn + "的应用层功能码");
			}
			switch (gwAfn) {
			case AFN_RESET_CMD:
				// Each case follows the same order: header at offset 0, the data unit right after
				// it, then makeTailFrame returns a new array sized to the frame. Only the control
				// code given to makeWriteHead and the helper differ, and reset passes a null
				// RtuObject to its helper.
				len = makeWriteHead(buf, 0, rtu.getCommaddr(), (byte) 81, false);
				data = protocolReset.packCommand(null, itemList, null);
				// Every case passes a null delayMin and autScheme 0, so no time label is written
				// and SEQ gets 0x70 on top of the counter; the 16-byte password field is still
				// added for the AFNs that makeAppFrame lists.
				len += makeAppFrame(buf, len, (byte) gwAfn.getValue(), data, null, 0, null);

				buf = makeTailFrame(buf, len);
				break;
			case AFN_SETUP_PARAM:
				len = makeWriteHead(buf, 0, rtu.getCommaddr(), (byte) 10, false);
				data = protocolSetparam.packCommand(rtu, itemList, null);
				len += makeAppFrame(buf, len, (byte) gwAfn.getValue(), data, null, 0, null);
				buf = makeTailFrame(buf, len);
				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;
			case AFN_CONTROL_CMD:

				len = makeWriteHead(buf, 0, rtu.getCommaddr(), (byte) 10, false);
				data = protocolControl.packCommand(rtu, itemList, null);
				len += makeAppFrame(buf, len, (byte) gwAfn.getValue(), data, null, 0, null);
				buf = makeTailFrame(buf, len);
				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;
			case AFN_CALL_PARAM:

				len = makeWriteHead(buf, 0, rtu.getCommaddr(), (byte) 11, false);
				data = protocolCallParam.packCommand(rtu, itemList, null);
				len += makeAppFrame(buf, len, (byte) gwAfn.getValue(), data, null, 0, null);
				buf = makeTailFrame(buf, len);
				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;
			case AFN_REQ_TASK_DATA:
				len = makeWriteHead(buf, 0, rtu.getCommaddr(), (byte) 11, false);
				data = protocolReqTask.packCommand(rtu, itemList, null);
				len += makeAppFrame(buf, len, (byte) gwAfn.getValue(), data, null, 0, null);
				buf = makeTailFrame(buf, len);
				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;
			case AFN_REQ_1ST_DATA:

				len = makeWriteHead(buf, 0, rtu.getCommaddr(), (byte) 11, false);
				data = protocolClassOne.packCommand(rtu, itemList, null);
				len += makeAppFrame(buf, len, (byte) gwAfn.getValue(), data, null, 0, null);
				buf = makeTailFrame(buf, len);
				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;
			case AFN_REQ_2ND_DATA:

				len = makeWriteHead(buf, 0, rtu.getCommaddr(), (byte) 11, false);
				data = protocolClassTwo.packCommand(rtu, itemList, null);
				len += makeAppFrame(buf, len, (byte) gwAfn.getValue(), data, null, 0, null);
				buf = makeTailFrame(buf, len);
				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;
			case AFN_REQ_3RD_DATA:
				len = makeWriteHead(buf, 0, rtu.getCommaddr(), (byte) 11, false);
				data = protocolClassThree.packCommand(rtu, itemList, null);
				len += makeAppFrame(buf, len, (byte) gwAfn.getValue(), data, null, 0, null);
				buf = makeTailFrame(buf, len);
				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;
			case AFN_DATA_TRANSMIT:
				len = makeWriteHead(buf, 0, rtu.getCommaddr(), (byte) 10, false);
				data = protocolTransist.packCommand(rtu, itemList, null);
				len += makeAppFrame(buf, len, (byte) gwAfn.getValue(), data, null, 0, null);
				buf = makeTailFrame(buf, len);
				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;
			default:
				break;
			}
			return buf;
		} catch (CommunicationException e) {
			throw e;
		} catch (Exception e) {
			LogExceptionUtil.logException(e);
			throw new CommunicationException("拼接GW09规约时出错");
		}
	}

	@Override
	public MsgDcsResult parseCommand(DCSResult result) throws CommunicationException {
		// The cast and the AFN lookup run before the try, so a ClassCastException or
		// NullPointerException here reaches the caller without being wrapped.
		RtuCommData data = (RtuCommData) result.getResult();
		int afn = data.getAfn();
		GwAfnEnum gwAfn = GwAfnEnum.getEnmuByValue(afn);
		MsgDcsResult gwResult = new MsgDcsResult();
		try {
			if (gwAfn == null) {
				throw new CommunicationException("GW_09中找不到AFN=" + afn + "的应用层功能码");
			}
			switch (gwAfn) {
			// Codes with no case here, such as reset, parameter setup or control, reach default
			// and return the empty MsgDcsResult created above, with only the received message set.
			case AFN_CONFIRM_CMD:
				gwResult = protocolConfirm.parseCommand(result);
				break;
			case AFN_CALL_PARAM:
				gwResult = protocolCallParam.parseCommand(result);
				break;
			case AFN_REQ_TASK_DATA:
				// Task data replies are always rejected with an exception instead of being parsed.
				throw new CommunicationException("请求任务数据===============");
			case AFN_REQ_1ST_DATA:
				gwResult = protocolClassOne.parseCommand(result);
				break;
			case AFN_REQ_2ND_DATA:
				gwResult = protocolClassTwo.parseCommand(result);
				break;
			case AFN_REQ_3RD_DATA:
				gwResult = protocolClassThree.parseCommand(result);
				break;
			case AFN_DATA_TRANSMIT:
				gwResult = protocolTransist.parseCommand(result);
				break;
			default:
				break;
			}
			// Overwrites any receive message the helper set with the raw message of the outer
			// RtuCommData.
			gwResult.setReceiveMsg(data.getMessage());
			return gwResult;
		} catch (CommunicationException e) {
			throw e;
		} catch (Exception e) {
			LogExceptionUtil.logException(e);
			throw new CommunicationException("解析GW09规约时出错");
		}
	}

	/**
	 * Writes the fixed 12-byte link header at from and returns 12. Bytes 1 to 4 are zero
	 * placeholders for the length, which makeTailFrame fills in, so the frame must go through
	 * makeTailFrame before sending. If the address yields fewer than four bytes, 0x99 is written
	 * in all four address positions.
	 */
	protected int makeWriteHead(byte[] buf, int from, String rtuAddr, byte fc, boolean isGroup) {
		int len = from;
		buf[len++] = 0x68;
		buf[len++] = 0x00;
		buf[len++] = 0x00;
		buf[len++] = 0x00;
		buf[len++] = 0x00;
		buf[len++] = 0x68;
		buf[len++] = (byte) (0x40 | fc);
		byte[] tempbytes = getAddrBytes(rtuAddr);
		if (tempbytes != null && tempbytes.length >= 4) {
			// address is sent low byte first for each of the two 2-byte parts
			buf[len++] = tempbytes[2];
			buf[len++] = tempbytes[3];
			buf[len++] = tempbytes[0];
			buf[len++] = tempbytes[1];
		} else {
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
			buf[len++] = (byte) 0x99;
		}
		buf[len++] = (byte) ((MSTA << 1) | (isGroup ? 1 : 0));
		return len - from;
	}

	/**
	 * Appends the AFN, SEQ, the data unit, and the optional password and time label at from, and
	 * returns the number of bytes written. It advances the counter of rtu, or of this instance
	 * when rtu is null, once per call, and data must not be null.
	 */
	protected int makeAppFrame(byte[] buf, int from, byte afn, byte[] data, Integer delayMin, int autScheme, RtuObject rtu) {
		int len = from;
		buf[len++] = afn;

		// Only the counter's low nibble goes into SEQ, and the high bits are 0x70 without a delay
		// and 0xf0 with one. Example: counter 0x13 with no delay gives 0x03 | 0x70 = 0x73.
		byte SEQ = (byte) (rtu == null ? (frameNo & 0x0f) : (rtu.getFrameNo() & 0x0f));
		if (delayMin == null) {
			SEQ |= 0x70;
		} else {
			SEQ |= 0xf0;
		}
		buf[len++] = SEQ;

		for (int i = 0; i < data.length; i++) {
			buf[len++] = data[i];
		}

		// 16-byte password field, left zero
		if (afn == 0x01 || afn == 0x04 || afn == 0x05 || afn == 0x0f || afn == 0x10) {
			// Any autScheme other than 0 or 1 leaves out the 16 bytes entirely, which shifts
			// everything after them.
			if (autScheme == 0) {
				for (int i = 0; i < 16; i++) {
					buf[len++] = 0;
				}
			} else if (autScheme == 1) {
				for (int i = 0; i < 16; i++) {
					buf[len++] = 0;
				}
			}
		}

		// time label: frame counter, send time (BCD) and allowed delay
		if ((afn == 0x01 || afn == 0x04 || afn == 0x05 || afn == 0x09 || afn == 0x0a || afn == 0x0b || afn == 0x0c || afn == 0x0d || afn == 0x0e || afn == 0x0f || afn == 0x10) && delayMin != null) {
			Calendar now = Calendar.getInstance();
			// Unlike SEQ, the full counter byte is written here, followed by the local second,
			// minute, hour and day of month.
			buf[len++] = (rtu == null ? frameNo : rtu.getFrameNo());
			buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.SECOND));
			buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.MINUTE));
			buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.HOUR_OF_DAY));
			buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.DAY_OF_MONTH));
			buf[len++] = delayMin.byteValue();
		}

		// Incremented only after the frame is written, so SEQ and the time label of this frame
		// both use the value before the increment.
		if (rtu == null) {
			frameNo++;
		} else {
			rtu.addFrameNo();
		}
		return len - from;
	}

	/**
	 * Copies the first len bytes into an array two bytes longer, fills the length field and
	 * appends the checksum and closing byte, so its result is the complete frame. len must include
	 * the 6 leading bytes.
	 */
	protected byte[] makeTailFrame(byte[] buf, int len) {
		byte[] resbuf = new byte[len + 2];
		ProtocolUtils.copyBytes(buf, resbuf, len);
		// user data length shifted left by 2, protocol id in the low bits, written twice
		int frameLen = len - 6;
		// Example: len 20 gives 14, then (14 << 2) | 0x02 = 58 = 0x3a, so bytes 1 to 4 become 3a
		// 00 3a 00.
		frameLen = ((frameLen << 2) | protocolid);
		resbuf[1] = ProtocolUtils.lowByte((short) frameLen);
		resbuf[2] = ProtocolUtils.highByte((short) frameLen);
		resbuf[3] = ProtocolUtils.lowByte((short) frameLen);
		resbuf[4] = ProtocolUtils.highByte((short) frameLen);

		// The checksum is read from buf, not resbuf, and starts at offset 6, so the start bytes
		// and the length field are excluded.
		resbuf[len++] = ProtocolUtils.CheckSum(buf, 6, len - 6);
		resbuf[len++] = 0x16;
		return resbuf;
	}

	/**
	 * Brings the address to 8 characters through StringUtil.AddjustLength with '0' fill before
	 * converting it to bytes; a null address throws NullPointerException, which packCommand wraps.
	 */
	protected byte[] getAddrBytes(String rtuAddr) {
		if (rtuAddr.length() != 8) {
			rtuAddr = StringUtil.AddjustLength(rtuAddr, 8, "0");
		}
		return ProtocolUtils.StringToHex(rtuAddr);
	}
}
