/*
 * Builds outgoing meter frames for power status reads and switch commands, and decodes the meter's
 * replies into a PointCommInfo. packCommand picks a frame by the control type and writes an
 * 11-byte head with makeWriteHead. It then appends a body from makeReadDataFrame or
 * makeSwitchFrame, and makeTailFrame fills in the length byte and appends a checksum and a closing
 * byte. parseCommand trims the reply to its first 0x68 byte, reads the control code at offset 9
 * and hands the frame to parseCallData or parseSwitchReCall.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.constants.dcs.gw.TransitControlTypeEnum;
import com.syviro.emc.common.dataobject.dcs.meter645.PointCommInfo;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.utils.LogExceptionUtil;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls.
 */
public class Protocol188  implements IProtocolMsgInterface<PointCommInfo, PointCommInfo> {
	
	
	@Override
	public byte[] packCommand(RtuObject rtu, PointCommInfo pointComm, Integer type) throws CommunicationException {
		Integer AFN = pointComm.getControltype();
		try {
			// 确定数据项
			TransitControlTypeEnum afn188 = TransitControlTypeEnum.getEnmuByValue(AFN);
			// An unknown control type value yields no enum and ends here; the message survives
			// because CommunicationException is rethrown unchanged below.
			if(afn188 == null) {
				throw new CommunicationException("188规约中无此数据项");
			}
			// The scratch buffer is far larger than any frame built here, which is at most 15
			// bytes before the tail; makeTailFrame copies out only the used part.
			byte[] buf = new byte[1024];
			int len = 0;
			
			switch (afn188) {
			// 读取通断电状态
			case POWER_STATUS:
				// Read request: a head with control byte 0x01, then the 3-byte read body, giving
				// 14 bytes before the tail.
				len = makeWriteHead(buf, 0, pointComm.getCommaddr(), pointComm.getTypenum(), (byte) 0x01);
				len += makeReadDataFrame(buf, len);
				return makeTailFrame(buf, len);
			// 断电
			case POWER_DISCONNECT:
				len = makeWriteHead(buf, 0, pointComm.getCommaddr(), pointComm.getTypenum(), (byte) 0x04);
				len += makeSwitchFrame(buf, len,(byte)0x99);
				return makeTailFrame(buf, len);
			// 继电
			case POWER_ALLOW_CONNECT:
				len = makeWriteHead(buf, 0, pointComm.getCommaddr(), pointComm.getTypenum(), (byte) 0x04);
				len += makeSwitchFrame(buf, len,(byte)0x55);
				return makeTailFrame(buf, len);
			// 通电
			case POWER_CONNECT:
				// Produces the same bytes as POWER_ALLOW_CONNECT.
				len = makeWriteHead(buf, 0, pointComm.getCommaddr(), pointComm.getTypenum(), (byte) 0x04);
				len += makeSwitchFrame(buf, len,(byte)0x55);
				return makeTailFrame(buf, len);
			// Enum values not listed here, such as POWER_SAFETY_AUTH, give null rather than an
			// exception.
			default:
				return null;
			}
		} catch (CommunicationException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, such as a non-hex type string or a null address, is wrapped
			// together with its stack trace text.
			throw new CommunicationException("188组帧出错:" + e.getMessage() + ":"
					+ LogExceptionUtil.printException(e) + ";");
		}
	}

	private byte[] makeTailFrame(byte[] buf, int len) {

		// The two extra bytes hold the checksum and the closing 0x16.
		byte[] resbuf = new byte[len + 2];
		ProtocolUtils.copyBytes(buf, resbuf, len);
		// Byte 10 was written as 0 by makeWriteHead and now gets the body length, which is len
		// minus the 11 head bytes; a read frame has len 14, so byte 10 becomes 3 and the result is
		// 16 bytes.
		resbuf[10]=ProtocolUtils.lowByte((short) (len-11));
		// The checksum is taken by ProtocolUtils.CheckSum from offset 0 over the len bytes already
		// written, so it covers both head and body.
		resbuf[len++] = ProtocolUtils.CheckSum(resbuf, 0, len);
		resbuf[len++] = 0x16;
		return resbuf;
	}

	private int makeReadDataFrame(byte[] buf,int from) {
		int len=from;
		buf[len++] = (byte) 0x90;
		buf[len++] = 0x1F;
		buf[len++] = 0x00;
		return len - from;
	}

	/**
	 * Switch body: three fixed bytes, then the action byte b (0x99 for disconnect, 0x55 for
	 * connect), so it returns 4.
	 */
	private int makeSwitchFrame(byte[] buf,int from,byte b) {
		int len=from;
		buf[len++] = (byte) 0xA0;
		buf[len++] = 0x17;
		buf[len++] = 0x00;
		buf[len++] = b;
		return len - from;
	}

	private int makeWriteHead(byte[] buf, int from, String commaddr, String type, byte ctrl) {
		int len=from;
		buf[len++] = 0x68;
		// The type string is read as hex, so "10" becomes 0x10; a non-hex string throws
		// NumberFormatException.
		buf[len++] = (byte) Integer.valueOf(type,16).intValue();
		// Offsets 2 to 8 take the first seven bytes that getAddrBytes returns.
		byte[] tempbytes = getAddrBytes(commaddr);
		buf[len++] = tempbytes[0];
		buf[len++] = tempbytes[1];
		buf[len++] = tempbytes[2];
		buf[len++] = tempbytes[3];
		buf[len++] = tempbytes[4];
		buf[len++] = tempbytes[5];
		buf[len++] = tempbytes[6];
		buf[len++] = ctrl;
		// Length placeholder at offset 10, filled in by makeTailFrame once the body size is known.
		buf[len++] = 0x00;
		return len-from;
	}

	@Override
	public PointCommInfo parseCommand(final DCSResult result) throws CommunicationException {
		try {
			PointCommInfo pointComm = new PointCommInfo();
			RtuCommData data = (RtuCommData) result.getResult();
			Map<Integer, PnCommData> pnValueMap = data.getPnValueMap();
			// Only the first data item of point 0 is read; a missing entry or an empty list throws
			// and is reported as a parse error.
			DataItemValue dataItem = pnValueMap.get(0).getDataList().get(0);
			byte[] byteValue = dataItem.getByteValue();
			int index = 0;
			// Bytes before the first 0x68 are dropped; if there is none, index stays 0 and the
			// whole array is kept.
			for (int i = 0; i < byteValue.length; i++) {
				if(ProtocolUtils.Unsignd(byteValue[i]) == 0x68) {
					index = i;
					break;
				}
			}
			byte[] newBytes = new byte[byteValue.length-index];
			for (int i = 0; i < newBytes.length; i++) {
				newBytes[i] = byteValue[i+index];
			}
			// Offset 9 matches where makeWriteHead puts the control byte; only 0x81 and 0x84 are
			// decoded, and any other code returns an empty PointCommInfo.
			int controlCode = ProtocolUtils.Unsignd(newBytes[9]);
			switch (controlCode) {
			case 0x81:
				pointComm = parseCallData(newBytes,pointComm);
				break;
			case 0x84:
				pointComm = parseSwitchReCall(newBytes,pointComm);
				break;
			default:
				
				break;
			}
			return pointComm;
		} catch (Exception e) {
			throw new CommunicationException("188解析出错:" + e.getMessage() + ":"
					+ LogExceptionUtil.printException(e) + ";");
		}
	}

	private PointCommInfo parseSwitchReCall(byte[] newBytes, PointCommInfo pointComm) {
		// Offset 14 is the fourth byte after the 11-byte head; 0x00 and 0x01 set a result text,
		// and any other value leaves resultData unset.
		if(ProtocolUtils.Unsignd(newBytes[14]) == 0x00) {
			pointComm.setResultData("合闸成功");
		}else if(ProtocolUtils.Unsignd(newBytes[14]) == 0x01) {
			pointComm.setResultData("拉闸成功");
		}
		return pointComm;
	}

	private PointCommInfo parseCallData(byte[] newBytes, PointCommInfo pointComm) {
		Map<String, Object> resultValue = new HashMap<String, Object>();

		int index = 0;
		// The status byte ends up at offset 31, which is 14 plus skipped fields of 5, 5 and 7
		// bytes.
		index = 14; 
		// 跳过前置数据项，定位到状态字节
		index += 5;
		index += 5;
		index += 7;
		int status = 0;
		// Only the low two bits count: 0 gives 0, 1 gives 1, and 2 or 3 both give 3; for example,
		// 0x06 masks to 2 and yields 3.
		if((newBytes[index] & 0x03) == 0) {
			status = 0;
		}else if((newBytes[index] & 0x03) == 0x01) {
			status = 1;
		}else {
			status = 3;
		}
		resultValue.put("powerStatus", status);
		// The same status is stored twice: as text in resultData and under powerStatus in
		// resultValue.
		pointComm.setResultData(String.valueOf(status));
		pointComm.setResultValue(resultValue);
		return pointComm;
	}
	
	
	protected byte[] getAddrBytes(String rtuAddr) {
		// Addresses of any other length are adjusted to 14 characters with "0", the length that
		// makes the seven bytes makeWriteHead reads.
		if (rtuAddr.length() != 14) {
			rtuAddr = StringUtil.AddjustLength(rtuAddr, 14, "0");
		}
		return ProtocolUtils.StringToHex(rtuAddr);
	}
	
}
