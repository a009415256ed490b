/*
 * Builds and parses frames for a Wifi terminal link. packCommand writes a 10-byte header (0x7e
 * start byte, six address bytes, function code, two length bytes), then appends a payload chosen
 * by function code: 2 sets parameters, 3 calls them, 9 passes data through. makeTailFrame then
 * cuts the buffer to size, fills in the length and adds a checksum byte and an xor byte.
 * Pass-through payloads are packed and parsed by the shared ProtocolMsg645_2007 instance.
 * parseCommand works the other way: it takes the RtuCommData inside a DCSResult, dispatches on its
 * reply function code and builds a MsgDcsResult whose data is a WifiItemData holding the parsed
 * parameter object.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.dataobject.dcs.meter645.PointCommInfo;
import com.syviro.emc.common.dataobject.dcs.wifi.WifiItemData;
import com.syviro.emc.common.dataobject.dcs.wifi.c02.WifiParamF1;
import com.syviro.emc.common.dataobject.dcs.wifi.c02.WifiParamF10;
import com.syviro.emc.common.dataobject.dcs.wifi.c02.WifiParamF2;
import com.syviro.emc.common.dataobject.dcs.wifi.c02.WifiParamF9;
import com.syviro.emc.common.dataobject.dcs.wifi.c03.WifiParamF16;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emc.common.utils.LogExceptionUtil;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.common.ProtocolWifiUtil;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocolMsgWifi implements IProtocolMsgInterface<WifiItemData, MsgDcsResult> {
	private static Logger logger = LoggerFactory.getLogger(ProtocolMsgWifi.class);

	/**
	 * Packer and parser for the meter frames carried inside function code 9 requests and 137
	 * replies; both directions use this one instance.
	 */
	private ProtocolMsg645_2007 protocol07 = new ProtocolMsg645_2007();

	@Override
	public byte[] packCommand(RtuObject rtu, WifiItemData itemData, Integer afn) throws CommunicationException {
		// Fixed 1024-byte scratch buffer; the header plus payload must fit in it. makeTailFrame
		// returns a new array holding only the used bytes plus two check bytes.
		byte[] buf = new byte[1024];
		byte[] data = null;
		int len = 0;
		try {
			// A null afn cannot be switched on because unboxing would throw, so it is rejected up
			// front with a CommunicationException that the catch below rethrows unchanged.
			if (afn == null) {
				throw new CommunicationException("Wifi协议中找不到Code=" + afn + "的应用层功能码");
			}

			// Each case keeps the same order: the header first (returning 10), the payload
			// appended after it, then the tail, which needs the final len to fill in the length
			// field.
			switch (afn.intValue()) {
			case 2: // 设置参数
				// Frame
				len = makeWriteHead(buf, rtu.getCommaddr(), (byte) 2);

				data = packParamSetCommand(itemData);
				len += makeAppFrame(buf, len, data);

				buf = makeTailFrame(buf, len);

				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;

			case 3: // 召测参数
				// Frame
				len = makeWriteHead(buf, rtu.getCommaddr(), (byte) 3);

				data = packParamCallCommand(itemData);
				len += makeAppFrame(buf, len, data);

				buf = makeTailFrame(buf, len);

				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;
			case 9: // 数据透传
				// Frame
				len = makeWriteHead(buf, rtu.getCommaddr(), (byte) 9);

				data = packTransistCommand(itemData);
				len += makeAppFrame(buf, len, data);

				buf = makeTailFrame(buf, len);

				System.out.println(ProtocolUtils.printMsg(0, buf.length, buf));
				break;
			}

			return buf;
		} catch (CommunicationException e) {
			throw e;
		} catch (Exception e) {
			throw new CommunicationException("拼接Wifi规约时出现未知错误:" + LogExceptionUtil.printException(e));
		}
	}

	/**
	 * 拼接透传命令
	 * @param itemData
	 * @return
	 * @throws CommunicationException
	 */
	private byte[] packTransistCommand(WifiItemData itemData) throws CommunicationException {
		String data = "";

		// The payload is a PointCommInfo handed to the 645-2007 packer with a null rtu and afn;
		// its bytes go through a hex string and back into bytes via the two ProtocolUtils helpers.
		byte[] content = this.protocol07.packCommand(null, (PointCommInfo) itemData.getData(), null);
		data = ProtocolUtils.getByteToHexStringDesc(content, content.length, "") + data;

		return ProtocolUtils.StringToHex(data);
	}

	/**
	 * 参数设置
	 * 
	 * @param itemData
	 * @return
	 * @throws CommunicationException
	 */
	private byte[] packParamSetCommand(WifiItemData itemData) throws CommunicationException {
		String data = "";
		int fn = itemData.getFn();
		// The fn code (radix 16, width 2) starts the string and every field below is prepended, so
		// fn ends up last and the fields appear in reverse of the order they are added. Example,
		// fn=1 with heartbeat 60, connections 5, timeouts 3, resends 2: "01" → "3C01" → "053C01" →
		// "03053C01" → "0203053C01".
		data = NumberUtil.num2PadString(fn, 16, 2, "0"); // 参数小类码
		switch (fn) {
		case 1:
			WifiParamF1 paramF1 = (WifiParamF1) itemData.getData();
			data = NumberUtil.num2PadString(Integer.valueOf(paramF1.getHeartbeatCycle()), 16, 2, "0") + data; // 心跳周期
			data = NumberUtil.num2PadString(Integer.valueOf(paramF1.getCon()), 16, 2, "0") + data; // 最大连接上数
			data = NumberUtil.num2PadString(Integer.valueOf(paramF1.getResponseTimes()), 16, 2, "0")
					+ data;// 响应超时次数
			data = NumberUtil.num2PadString(Integer.valueOf(paramF1.getSendCount()), 16, 2, "0") + data; // 命令重发次数

			break;
		case 2:
			WifiParamF2 paramF2 = (WifiParamF2) itemData.getData();
			String[] ip = paramF2.getIp().split("\\.");//IP地址
			for (int i = 0; i < ip.length; i++) {
				data = StringUtil.numStr2PadString(ip[i], 16, 2, "0") + data; // IP地址
			}

			data = NumberUtil.num2PadString(Integer.valueOf(paramF2.getPort()), 16, 4, "0") + data; // 端口号
			break;
		case 9:
			WifiParamF9 paramF9 = (WifiParamF9) itemData.getData();
			data = NumberUtil.num2PadString(Integer.valueOf(paramF9.getType()), 16, 2, "0") + data; // 模式
			break;
		case 10:
			WifiParamF10 paramF10 = (WifiParamF10) itemData.getData();
			data = NumberUtil.num2PadString(Integer.valueOf(paramF10.getReportcycle()), 16, 2, "0") + data; // 参数上报周期

			break;
		// Only parameter codes 1, 2, 9 and 10 can be set; code 16 can only be called (see
		// packParamCallCommand).
		default:
			throw new CommunicationException("参数设置fn=" + fn + "不合法!");
		}

		return ProtocolUtils.StringToHex(data);
	}

	/**
	 * 参数召测命令
	 * 
	 * @param itemData
	 * @return
	 * @throws CommunicationException
	 */
	private byte[] packParamCallCommand(WifiItemData itemData) throws CommunicationException {
		String data = "";
		int fn = itemData.getFn();
		// A call request carries only the parameter code as two hex digits. The switch limits it
		// to 1, 2, 9, 10 and 16, which are the codes parseRtuParam decodes; every accepted branch
		// builds the same string.
		switch (fn) {
		case 1: // 心跳周期，最大连接数，响应超时次数，命令重发次数
			data = NumberUtil.num2PadString(fn, 16, 2, "0") + data; // 参数小类码
			break;
		case 2: // IP地址，端口号
			data = NumberUtil.num2PadString(fn, 16, 2, "0") + data; // 参数小类码
			break;
		case 9: // 模式
			data = NumberUtil.num2PadString(fn, 16, 2, "0") + data; // 参数小类码
			break;
		case 10: // 参数上报周期
			data = NumberUtil.num2PadString(fn, 16, 2, "0") + data; // 参数小类码
			break;
		case 16: // 查询设备字编号
			data = NumberUtil.num2PadString(fn, 16, 2, "0") + data; // 参数小类码
			break;
		default:
			throw new CommunicationException("参数召读fn=" + fn + "不合法!");
		}

		return ProtocolUtils.StringToHex(data);
	}

	@Override
	public MsgDcsResult parseCommand(DCSResult result) throws CommunicationException {

		// The DCSResult must hold an RtuCommData; its afn is the reply function code.
		RtuCommData data = (RtuCommData) result.getResult();

		int afn = data.getAfn();
		MsgDcsResult gwResult = new MsgDcsResult();

		try {
			// Reply codes are request codes with high bits set. 130 = 0x82 and 131 = 0x83 go with
			// set (2) and call (3), and 137 = 0x89 goes with pass-through (9). 194 = 0xC2 is the
			// set reply with 0x40 also set and is handled as a failure. Any other code leaves the
			// default result, which still gets the raw message below.
			switch (afn) {
			case 130: // 参数设置
				gwResult = parseCallRightAndError(result, afn);
				break;
			case 194: // 参数设置错误
				gwResult = parseCallRightAndError(result, afn);
				break;
			case 131: // 参数召读
				gwResult = parseRtuParam(result);
				break;
			case 137: // 数据透传
				gwResult = parseTransist(result);
				break;
			}
			gwResult.setReceiveMsg(data.getMessage());

			return gwResult;
		} catch (CommunicationException e) {
			throw e;
		} catch (Exception e) {
			LogExceptionUtil.logException(e);
			throw new CommunicationException("解析Wifi规约时出错");
		}
	}

	/**
	 * 数据透传
	 * @param result
	 * @return
	 * @throws CommunicationException
	 */
	private MsgDcsResult parseTransist(DCSResult result) throws CommunicationException {
		MsgDcsResult gwResult = new MsgDcsResult();
		WifiItemData itemData = new WifiItemData();
		RtuCommData data = (RtuCommData) result.getResult();
		PnCommData pnCommData = data.getPnValueMap().get(0);
		byte[] byteValue = pnCommData.getDataList().get(0).getByteValue();
		int index = 0;

		// Decoding is handed to the 645-2007 parser with the whole DCSResult. Its PointCommInfo
		// becomes the item's data, and the result is marked successful whenever that call returns
		// without throwing.
		PointCommInfo commInfo = protocol07.parseCommand(result);
		itemData.setData(commInfo);
		
		gwResult.setData(itemData);

		gwResult.setSuccess(true);
		gwResult.setMessage("成功");

		return gwResult;
	}

	/**
	 * 参数召读
	 * 
	 * @param result
	 * @return
	 * @throws CommunicationException
	 */
	private MsgDcsResult parseRtuParam(DCSResult result) throws CommunicationException {
		MsgDcsResult gwResult = new MsgDcsResult();
		WifiItemData itemData = new WifiItemData();
		RtuCommData data = (RtuCommData) result.getResult();
		// The payload is the byte array of the first data item under point key 0. A missing point
		// or an empty list throws, and parseCommand turns that into its generic parse error.
		PnCommData pnCommData = data.getPnValueMap().get(0);
		byte[] byteValue = pnCommData.getDataList().get(0).getByteValue();
		int index = 0;
		// The first byte is the parameter code, read unsigned. The fields follow in the same order
		// packParamSetCommand adds them, each one unsigned byte unless noted.
		int fn = ProtocolUtils.Unsignd(byteValue[index++]);
		itemData.setFn(fn);

		switch (fn) {
		case 1:
			WifiParamF1 paramF1 = new WifiParamF1();
			paramF1.setHeartbeatCycle((short) ProtocolUtils.Unsignd(byteValue[index++])); // 心跳周期
			paramF1.setCon((short) ProtocolUtils.Unsignd(byteValue[index++]));// 最大连接上数
			paramF1.setResponseTimes((short) ProtocolUtils.Unsignd(byteValue[index++])); // 响应超时次数
			paramF1.setSendCount((short) ProtocolUtils.Unsignd(byteValue[index++]));// 命令重发次数

			itemData.setData(paramF1);
			break;
		case 2:
			WifiParamF2 paramF2 = new WifiParamF2();
			paramF2.setIp(String.valueOf(ProtocolUtils.Unsignd(byteValue[index])) + "." + String.valueOf(ProtocolUtils.Unsignd(byteValue[index + 1]))
					+ "." + String.valueOf(ProtocolUtils.Unsignd(byteValue[index + 2]))
					+ "." + String.valueOf(ProtocolUtils.Unsignd(byteValue[index + 3])));//IP地址

			index += 4;
			// The port takes the two bytes after the IP, passed to byteToShort with the later byte
			// first.
			paramF2.setPort(ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index])); // 端口号

			itemData.setData(paramF2);
			break;
		case 9:
			WifiParamF9 paramF9 = new WifiParamF9();
			paramF9.setType((short) ProtocolUtils.Unsignd(byteValue[index++])); // 类型

			itemData.setData(paramF9);
			break;
		case 10:
			WifiParamF10 paramF10 = new WifiParamF10();
			paramF10.setReportcycle((short) ProtocolUtils.Unsignd(byteValue[index++])); // 参数上报周期

			itemData.setData(paramF10);
			break;
		case 16:
			WifiParamF16 paramF16 = new WifiParamF16();
			// The address starts right after the code byte; its layout is decided by
			// ProtocolWifiUtil.parseDataAddress.
			paramF16.setCommaddr(ProtocolWifiUtil.parseDataAddress(byteValue, index).toString());

			itemData.setData(paramF16);
			break;
		default:
			throw new CommunicationException("参数召读fn=" + fn + "不合法!");
		}

		gwResult.setData(itemData);

		gwResult.setSuccess(true);
		gwResult.setMessage("成功");

		return gwResult;
	}

	/**
	 * 参数设置和参数错误
	 * 
	 * @param result
	 * @param afn
	 * @return
	 * @throws CommunicationException
	 */
	private MsgDcsResult parseCallRightAndError(DCSResult result, int afn) throws CommunicationException {
		MsgDcsResult gwResult = new MsgDcsResult();

		RtuCommData data = (RtuCommData) result.getResult();

		// 130 gives success and 194 failure; parseCommand routes only these two codes here.
		if (afn == 130) {
			gwResult.setSuccess(true);
			gwResult.setMessage("参数设置成功");
			gwResult.setReceiveMsg(data.getMessage());
		} else if (afn == 194) {
			gwResult.setSuccess(false);
			gwResult.setMessage("参数设置失败");
			gwResult.setReceiveMsg(data.getMessage());
		}

		return gwResult;
	}

	/**
	 * 写入Wifi帧的头
	 * 
	 * @param buf
	 * @param rtuAddr
	 * @return
	 */
	protected int makeWriteHead(byte[] buf, String rtuAddr, byte afn) {
		// 2.1 起始字符
		buf[0] = 0x7e;

		// 2.3 Waifi层功能码
		buf[7] = afn;

		// 2.2 目的地址
		byte[] tempbytes = getAddrBytes(rtuAddr);
		// Bytes 1 to 6 take the first six bytes from getAddrBytes, so the address must convert to
		// at least six bytes.
		buf[1] = tempbytes[0];
		buf[2] = tempbytes[1];
		buf[3] = tempbytes[2];
		buf[4] = tempbytes[3];
		buf[5] = tempbytes[4];
		buf[6] = tempbytes[5];

		// 2.6 数据长度（拼接帧尾时填写）
		buf[8] = 0x00;//lowByte
		buf[9] = 0x00;//highByte

		// The returned 10 is where the payload starts; it is also the header size that
		// makeTailFrame subtracts when computing the length field, which stays zero until then.
		return 10;
	}

	/**
	 * 把应用帧写入到buf中
	 * 
	 * @param buf
	 * @param from
	 * @param data
	 * @return
	 */
	protected int makeAppFrame(byte[] buf, int from, byte[] data) {
		// Copies data into buf starting at from and returns the byte count, which the caller adds
		// to its running length; buf needs room for from + data.length bytes.
		int len = from;

		for (int i = 0; i < data.length; i++) {
			buf[len++] = data[i];
		}

		return len - from;
	}

	protected byte[] getAddrBytes(String rtuAddr) {
		// Addresses that are not 12 characters long go through AddjustLength with filler "0"
		// before conversion, since makeWriteHead reads six bytes from the result.
		if (rtuAddr.length() != 12) {
			rtuAddr = StringUtil.AddjustLength(rtuAddr, 12, "0");
		}

		return ProtocolUtils.StringToHex2(rtuAddr);
	}

	protected byte[] makeTailFrame(byte[] buf, int len) {
		byte[] resbuf = new byte[len + 2];

		ProtocolUtils.copyBytes(buf, resbuf, len);

		// The length field counts only the payload, not the 10 header bytes or the 2 check bytes.
		// For example, a call request with its single code byte has len 11, frameLen 1 and a
		// 13-byte frame.
		int frameLen = len - 10;
		resbuf[8] = ProtocolUtils.lowByte((short) frameLen);
		resbuf[9] = ProtocolUtils.highByte((short) frameLen);

		// 校验和与异或校验
		resbuf[len] = ProtocolUtils.CheckSum(resbuf, 0, len);
		resbuf[len + 1] = ProtocolUtils.CheckXor(resbuf, 0, len);

		return resbuf;
	}
}
