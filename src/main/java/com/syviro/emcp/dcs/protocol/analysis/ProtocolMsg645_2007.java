/*
 * Builds and parses DL/T 645-2007 meter frames that are carried as transparent-forward payloads.
 * packCommand maps the point's control type to a frame. Each frame is built in a shared 1024-byte
 * buffer in the same order: a fixed 10-byte header from makeWriteHead, then a data field from one
 * builder, then makeTailFrame, which sets the length byte, the checksum and the 0x16 end byte.
 * Data-field bytes get 0x33 added before sending, and parseCommand takes it off again.
 * parseCommand finds the frame in the forwarded bytes, rejects error replies, and sends the data
 * identifier to a parser that fills a PointCommInfo. The identity-auth reply's UserControl (ESAM
 * number and random) is the object that makeSwitchFrame later reads from the point when the
 * security level is 98.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.constants.dcs.gw.TransitControlTypeEnum;
import com.syviro.emc.common.dataobject.dcs.carde.CardEBuyEnergyParam;
import com.syviro.emc.common.dataobject.dcs.carde.CardECallData;
import com.syviro.emc.common.dataobject.dcs.carde.CardEClearZeroParam;
import com.syviro.emc.common.dataobject.dcs.carde.CardEPreEnergyParam;
import com.syviro.emc.common.dataobject.dcs.meter645.PointCommInfo;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.utils.ExternalUtil;
import com.syviro.emc.common.utils.LogExceptionUtil;
import com.syviro.emcp.dcs.common.ProtocolGW_09Util;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.constant.ProtocolMeter645_2007Constant;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.dataobject.ResultBean;
import com.syviro.platform.common.dataobject.ex.IdentityAuth;
import com.syviro.platform.common.dataobject.ex.UserControl;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 645_2007协议解析类
 */
public class ProtocolMsg645_2007 implements IProtocolMsgInterface<PointCommInfo, PointCommInfo> {
	
	private static Logger logger = LoggerFactory.getLogger(ProtocolMsg645_2007.class);
	
	/**
	 * The control type is read from pointComm, not from the afn argument. Every case builds its
	 * frame the same way: header, data field, tail. An enum value with no case here falls out of
	 * the switch and null is returned.
	 */
	@Override
	public byte[] packCommand(RtuObject rtu,PointCommInfo pointComm, Integer afn) throws CommunicationException {
		Integer AFN = pointComm.getControltype();
		TransitControlTypeEnum afn07 = TransitControlTypeEnum.getEnmuByValue(AFN);
		if(afn07 == null) {
			throw new CommunicationException("645_2007规约中无此数据项");
		}
		// 1024 bytes is the working area for every builder. makeTailFrame copies only the used
		// part, so the returned array is exactly frame length.
		byte[] buf = new byte[1024];
		int len = 0;
		try {
			switch (afn07) {
				// Plain reads all use control code 0x11 with a 4-byte identifier as the whole data
				// field, so the length byte ends up as 4. The full frame is 10 header + 4 +
				// checksum + end = 16 bytes.
				case POWER_STATUS://询问电表通断电状态
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.RUN_STATUS_3);
					return makeTailFrame(buf, len);
				// The three switch commands differ only in the command byte passed to
				// makeSwitchFrame ("1A", "1B", "1C"). makeSwitchFrame returns its own data length,
				// which is added to the 10-byte header.
				case POWER_DISCONNECT://断电
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x1C);
					len += makeSwitchFrame(buf, len, "1A",pointComm);
					return makeTailFrame(buf, len);
				case POWER_ALLOW_CONNECT://允许合闸
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x1C);
					len += makeSwitchFrame(buf, len, "1B",pointComm);
					return makeTailFrame(buf, len);
				case POWER_CONNECT://直接合闸
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x1C);
					len += makeSwitchFrame(buf, len, "1C",pointComm);
					return makeTailFrame(buf, len);
				case POWER_SAFETY_AUTH://身份认证
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x03);
					// makeSafetyAuthFrame signals failure with 0 instead of throwing, so the zero
					// check is what turns a failed external auth into an exception.
					int authlen = makeSafetyAuthFrame(buf, len, pointComm);
					if(authlen != 0) {
						return makeTailFrame(buf, len + authlen);
					} else {
						throw new CommunicationException("安全认证组帧失败");
					}
				case SINGLE_PHASE_BM_SSL://单相表实时量
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.CALL_DANXIANG);
					return makeTailFrame(buf, len);
				case THREE_PHASE_BM_SSL://三相表实时量
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.CALL_SANXIANG);
					return makeTailFrame(buf, len);
				case CURRENT_SURPLUS_ENERGY://剩余电量
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.CURRENT_SURPLUS_ENERGY);
					return makeTailFrame(buf, len);
				case CURRENT_OVERDRAW_ENERGY://透支电量
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.CURRENT_OVERDRAW_ENERGY);
					return makeTailFrame(buf, len);
				case CURRENT_SURPLUS_MONEY://剩余金额
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.CURRENT_SURPLUS_MONEY);
					return makeTailFrame(buf, len);
				case CURRENT_OVERDRAW_MONEY://透支金额
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.CURRENT_OVERDRAW_MONEY);
					return makeTailFrame(buf, len);
				case ALARM_ENERGY1_LIMIT://报警电量1限值
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.ALARM_ENERGY1_LIMIT);
					return makeTailFrame(buf, len);
				case ALARM_ENERGY2_LIMIT://报警电量2限值
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.ALARM_ENERGY2_LIMIT);
					return makeTailFrame(buf, len);
				case HOARD_ENERGY_LIMIT://囤积电量限值
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.HOARD_ENERGY_LIMIT);
					return makeTailFrame(buf, len);
				case OVERDRAW_ENERGY_LIMIT://透支电量限值
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.OVERDRAW_ENERGY_LIMIT);
					return makeTailFrame(buf, len);
				// Card-meter write commands use control code 0x14 and all carry
				// PREPARE_DATA_PACKAGE as their identifier. The extend param on pointComm must be
				// the matching Card* type, or the cast inside the builder fails and is wrapped
				// below.
				case CARDM_PRESET_ENERGY: //预置电量
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x14);
					len += makePrepareDataFrame(buf,len,pointComm,ProtocolMeter645_2007Constant.PREPARE_DATA_PACKAGE);
					return makeTailFrame(buf, len);
				case CARDM_OPEN_ACCOUNT: //开户
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x14);
					// Opening an account and buying power share one builder. They differ only in
					// the type code "01" or "02" written into the data.
					len += makeBuyDataFrame(buf,len,pointComm,ProtocolMeter645_2007Constant.PREPARE_DATA_PACKAGE,"01");
					return makeTailFrame(buf, len);
				case CARDM_BUY_POWER: // 购电
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x14);
					len += makeBuyDataFrame(buf,len,pointComm,ProtocolMeter645_2007Constant.PREPARE_DATA_PACKAGE,"02");
					return makeTailFrame(buf, len);
				case CARDM_CLEAR_ZERO: // 清零
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x14);
					len += makeClearDataFrame(buf,len,pointComm,ProtocolMeter645_2007Constant.PREPARE_DATA_PACKAGE);
					return makeTailFrame(buf, len);
				case CARDM_CUR_DATA:// all call
					len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11);
					len += makeCallDataFrame(buf, len, ProtocolMeter645_2007Constant.PREPARE_DATA_PACKAGE);
					return makeTailFrame(buf, len);
			}
		} catch (CommunicationException e) {
			// CommunicationException is rethrown unchanged so its specific message reaches the
			// caller. Any other exception (cast, parse, index) is logged and replaced by a generic
			// framing error.
			throw e;
		} catch (Exception e) {
			LogExceptionUtil.logException(e);
			throw new CommunicationException("645_07组帧出错");
		}
		return null;
	}

	// 清零
	protected int makeClearDataFrame(byte[] buf, int from, PointCommInfo pointComm, String flag) throws CommunicationException {
		// The cast needs pointComm's extend param to be a CardEClearZeroParam.
		CardEClearZeroParam clearData = (CardEClearZeroParam)pointComm.getExtendParam();
		int len=from;
		// Data is assembled as one hex string: identifier, security level + password, operate
		// code, a fixed marker, the current time, and the register, operator and factory numbers.
		String data = ProtocolUtils.reverse(flag, flag.length());
		data += pointComm.getSafetylevel()+pointComm.getSafetypwd();
		data += pointComm.getOperatecode();
		data += "68052005";
		data += ProtocolGW_09Util.pickA29(new Date());
		data += clearData.getRegistNo();
		data += clearData.getOperatorNo();
		data += clearData.getFactoryNo();
		
		// substring(24) drops the first 24 hex characters (12 bytes). The encryption input
		// therefore starts at the fixed marker only when identifier, level + password and operate
		// code together fill exactly 24 characters. A shorter prefix makes substring cut into the
		// marker or throw.
		ResultBean bean = ExternalUtil.mkCdFrm(data.substring(24,data.length()));
		if (bean.isSuccess()) {
			String record = (String) bean.getData();
			// Only the last 14 hex chars (7 bytes) of the external result are appended. If the
			// call fails, no frame is built.
			record = record.substring(record.length() - 14, record.length());
			data += record;
		} else {
			throw new CommunicationException("卡表数据加密失败");
		}
		
		// The 0x33 offset covers the whole field, including the encrypted tail. The bytes are
		// written from from onward, and the return value is the number of bytes added.
		data = makeDataAdd33(data);
		byte[] temp = ProtocolUtils.StringToHex2(data);
		
		for(int i=0;i<temp.length;i++){
			buf[len++] = temp[i];
		}
		return len - from;
	}

	// 预置电量
	protected int makePrepareDataFrame(byte[] buf, int from, PointCommInfo pointComm, String flag) throws CommunicationException {
		// Follows the same build, encrypt, append-last-7-bytes and add-0x33 steps as
		// makeClearDataFrame. The extend param must be a CardEPreEnergyParam.
		CardEPreEnergyParam preData = (CardEPreEnergyParam)pointComm.getExtendParam();
		
		int len=from;
		String data = ProtocolUtils.reverse(flag, flag.length());
		data += pointComm.getSafetylevel()+pointComm.getSafetypwd();
		data += pointComm.getOperatecode();
		data += "680131";
		data += preData.getMeterNo();
		data += ProtocolGW_09Util.pickA10(preData.getAlarmEnergy());
		data += ProtocolGW_09Util.pickA10(preData.getHoardEnergy());
		data += ProtocolGW_09Util.pickA10(preData.getCreditEnergy());
		// The limit power field is preceded by one extra zero byte ("00").
		data += ("00"+ProtocolGW_09Util.pickA28(preData.getLimitP()));  //00加上报警功率
		data += ProtocolGW_09Util.pickA29(new Date());
		data += preData.getRegistNo();
		data += preData.getOperatorNo();
		
		// The same 24-character prefix is skipped before encryption, so the encrypted part starts
		// at "680131".
		ResultBean bean = ExternalUtil.mkCdFrm(data.substring(24,data.length()));
		if (bean.isSuccess()) {
			String record = (String) bean.getData();
			// Only the last 14 hex characters of the result are kept. A result shorter than 14
			// characters makes substring throw, which packCommand wraps.
			record = record.substring(record.length() - 14, record.length());
			data += record;
		} else {
			throw new CommunicationException("卡表数据加密失败");
		}
		
		data = makeDataAdd33(data);
		byte[] temp = ProtocolUtils.StringToHex2(data);
		
		for(int i=0;i<temp.length;i++){
			buf[len++] = temp[i];
		}
		return len - from;
	}

	// 购电 type: 01 开户, 02 购电
	protected int makeBuyDataFrame(byte[] buf, int from, PointCommInfo pointComm, String flag,
			String type) throws CommunicationException {
		// The extend param must be a CardEBuyEnergyParam. The field order here is the order the
		// bytes go into the frame.
		CardEBuyEnergyParam buyData = (CardEBuyEnergyParam)pointComm.getExtendParam();
		int len=from;
		String data = ProtocolUtils.reverse(flag, flag.length());
		data += pointComm.getSafetylevel()+pointComm.getSafetypwd();
		data += pointComm.getOperatecode();
		data += "680241";
		data += buyData.getMeterNo();
		data += ProtocolGW_09Util.pickA10(buyData.getBuyEnergy());
		// The buy count is turned into a BigDecimal through its string form, so that pickA8 can
		// encode it like the other numeric fields.
		data += ProtocolGW_09Util.pickA8(new BigDecimal(String.valueOf(buyData.getBuyCount())));
		data += ProtocolGW_09Util.pickA10(buyData.getAlarmEnergy());
		data += ProtocolGW_09Util.pickA10(buyData.getHoardEnergy());
		data += ProtocolGW_09Util.pickA10(buyData.getCreditEnergy());
		// type sits between credit energy and limit power. packCommand passes "01" for account
		// opening and "02" for buying.
		data += type;
		data += ProtocolGW_09Util.pickA28(buyData.getLimitP());
		data += buyData.getCustomerNo();
		data += ProtocolGW_09Util.pickA29(new Date());
		data += buyData.getRegistNo();
		data += buyData.getOperatorNo();
		
		ResultBean bean = ExternalUtil.mkCdFrm(data.substring(24,data.length()));
		if (bean.isSuccess()) {
			String record = (String) bean.getData();
			record = record.substring(record.length() - 14, record.length());
			data += record;
		} else {
			throw new CommunicationException("卡表数据加密失败");
		}
		
		data = makeDataAdd33(data);
		byte[] temp = ProtocolUtils.StringToHex2(data);
		
		for(int i=0;i<temp.length;i++){
			buf[len++] = temp[i];
		}
		return len - from;
	}

	/**
	 * 645_07协议数据解析
	 */
	@Override
	public PointCommInfo parseCommand(DCSResult result) throws CommunicationException {
		// A fresh PointCommInfo is filled from the reply, and request fields are not carried over.
		// Only the first data item of the pn 0 entry is read, so that entry must exist.
		PointCommInfo pointComm = new PointCommInfo();
		
		RtuCommData data = (RtuCommData)result.getResult();
		Map<Integer, PnCommData> pnValueMap = data.getPnValueMap();
		DataItemValue dataItem = pnValueMap.get(0).getDataList().get(0);
		byte[] byteValue = dataItem.getByteValue();
		if(!check645(byteValue)) {
			throw new CommunicationException("透明转发内容645数据帧格式错误");
		}
		//截取数据有效数据
		int index = 0;
		// Skips any bytes in front of the frame. It takes the first 0x68 that has another 0x68
		// seven bytes later, which is start byte, 6 address bytes, then second start byte.
		for (int i = 0; i < byteValue.length; i++) {
			if (ProtocolUtils.Unsignd(byteValue[i]) == 0x68 && i + 7 < byteValue.length
					&& ProtocolUtils.Unsignd(byteValue[i + 7]) == 0x68) {
				index = i;
				break;
			}
		}
		byte[] newBytes = new byte[byteValue.length - index];
		for (int i = 0; i < newBytes.length; i++) {
			newBytes[i] = byteValue[i + index];
		}
		//表计异常解析
		int abnormal = (newBytes[8] >> 6) & 1;
		if (abnormal == 1) {
			throw new CommunicationException("表计异常应答");
		}
		// Byte 9 is the data length. Unsigned, it is 0..255, so the else branch only ever sees 0,
		// which means a reply with no data is treated as a plain confirmation.
		int len = ProtocolUtils.Unsignd(newBytes[9]);
		if (len > 0) {
			// The identifier is bytes 10..13, read in descending order with 0x33 removed. For
			// example, wire bytes 32 33 33 3A read as "3A333332", and after the subtraction give
			// "070000FF", because 0x32 - 0x33 wraps to FF.
			String dataFlag = makeDataSubtract33(ProtocolUtils.getByteToHexStringDesc(newBytes, 10, 4, "")).toUpperCase();
			switch(dataFlag) {
			case "070000FF":
				// Identity-auth replies are handled apart because they give a UserControl rather
				// than result text.
				UserControl userCtrl = parseSafeAuth(newBytes);
				pointComm.setUserCtrl(userCtrl);
				break;
			case "00900100":
			case "00900101":
			case "00900200":
			case "00900201":
			case "04000503":
			case "04000F01":
			case "04000F02":
			case "04000F03":
			case "04000F04":
				pointComm = parseCallData(newBytes,pointComm);
				break;
			case "EA000100":
			case "EA000200":
			case "07A002FF":
				pointComm = parseCallData(newBytes,pointComm);
				break;
			// Any identifier not listed throws, even when parseCallData could read it.
			default:
				throw new CommunicationException("645-2007表暂不支持该操作:"+dataFlag);
			}
		} else if (len == 0) {
			pointComm.setResultData("确认帧");
		}
		return pointComm;
	}
	
	private PointCommInfo parseCallData(byte[] byteValue,PointCommInfo pointComm) throws CommunicationException {

		// The whole frame is read as one hex string in descending byte order. That makes the start
		// byte the last two characters, so fields are found by counting back from the end: start
		// 68, 6-byte address, second 68 (16 chars), then the control code at length - 18.
		String value = ProtocolUtils.getByteToHexStringDesc(byteValue, byteValue.length, "");
		int index = value.length();

		index -=  18;//控制码
		String c = value.substring(index, index+2);
		// Only control code 91 is parsed. Any other control code returns pointComm with nothing
		// set.
		if("91".equalsIgnoreCase(c)) {
		
			index -= 2;
			// The length byte sits just before the control code in this reversed string, and the
			// data field is the len*2 characters in front of it. Example: with L = 8 in a 22-byte
			// frame (44 chars), C is at 26, L at 24, and data is chars 8..24.
			int len = Integer.parseInt(value.substring(index, index+2), 16);
			if(len == 0) {
				throw new CommunicationException("回传645数据帧数据内容长度为0");
			}
			index -= len*2;
			String temp = value.substring(index, index+len*2);
			temp = makeDataSubtract33(temp);
			index = temp.length();
			
			// In the reversed data the identifier (the first 4 data bytes on the wire) is the last
			// 8 characters. Everything before it is the value, high byte first.
			index -= 8;
			String di = temp.substring(index, index+8).toUpperCase();
			String data = temp.substring(0, index);
			
			// Identifiers that match none of these branches also return pointComm unchanged.
			if(ProtocolMeter645_2007Constant.RUN_STATUS_3.equals(di)) {
				return parseMeterRunStatus3(data,pointComm);
			} else if(ProtocolMeter645_2007Constant.CURRENT_SURPLUS_ENERGY.equals(di)) {
				return parseMeterCurEnergy(di,data,pointComm);
			} else if(ProtocolMeter645_2007Constant.CURRENT_OVERDRAW_ENERGY.equals(di)) {
				return parseMeterCurEnergy(di,data,pointComm);
			} else if(ProtocolMeter645_2007Constant.CURRENT_SURPLUS_MONEY.equals(di)) {
				return parseMeterCurEnergy(di,data,pointComm);
			} else if(ProtocolMeter645_2007Constant.CURRENT_OVERDRAW_MONEY.equals(di)) {
				return parseMeterCurEnergy(di,data,pointComm);
			} else if(ProtocolMeter645_2007Constant.CALL_DANXIANG.equals(di)) {
				return parseMeterWifiEnergy(di,data,pointComm);
			} else if(ProtocolMeter645_2007Constant.CALL_SANXIANG.equals(di)) {
				return parseMeterWifiEnergy(di,data,pointComm);
			} else if(ProtocolMeter645_2007Constant.PREPARE_DATA_PACKAGE.equals(di)) {
				return parsePrepareDataPackage(di, data, pointComm);
			} else if(ProtocolMeter645_2007Constant.ALARM_ENERGY1_LIMIT.equals(di)) {
				return parseMeterCurEnergy(di,data,pointComm);
			} else if(ProtocolMeter645_2007Constant.ALARM_ENERGY2_LIMIT.equals(di)) {
				return parseMeterCurEnergy(di,data,pointComm);
			} else if(ProtocolMeter645_2007Constant.HOARD_ENERGY_LIMIT.equals(di)) {
				return parseMeterCurEnergy(di,data,pointComm);
			} else if(ProtocolMeter645_2007Constant.OVERDRAW_ENERGY_LIMIT.equals(di)) {
				return parseMeterCurEnergy(di,data,pointComm);
			}
		}
		
		return pointComm;
	}
	
	// 解析购电后返回的反写数据帧
	private PointCommInfo parsePrepareDataPackage(String di, String value,PointCommInfo pointComm) throws CommunicationException {
		// The value is reversed first so that fields can be read from index 0 in a fixed layout.
		value=ProtocolUtils.reverse(value, value.length());
		String resultData = "";
		int index = 0;
		Map<String, Object> resultValue = new HashMap<String,Object>();
		
		// The 66 characters break down as 4 x 6 energy/credit digits, a 10-char factory number, a
		// 2-char status, a 4-char constant, 6-char limit power, 6-char last buy, a 4-char buy
		// count and a 10-char meter number. Any other length is rejected.
		if(!StringUtil.isEmpty(value) && value.length() == 66) {
			CardECallData extendParam = new CardECallData();
			
			// Digit groups are parsed as decimal BigDecimals with no scaling, so "000123" gives
			// 123. Limit power is the only field divided, by 100.
			BigDecimal surplusEnergy = new BigDecimal(value.substring(index, index+6));
			extendParam.setSurplusEnergy(surplusEnergy);
			index += 6;
			
			BigDecimal totalBuyEnergy = new BigDecimal(value.substring(index, index+6));
			extendParam.setTotalBuyEnergy(totalBuyEnergy);
			index += 6;
			
			BigDecimal totalEnergy = new BigDecimal(value.substring(index, index+6));
			extendParam.setTotalUseEnergy(totalEnergy);
			index += 6;
			
			BigDecimal creditEnergy = new BigDecimal(value.substring(index, index+6));
			extendParam.setOverdrawEnergy(creditEnergy);
			index += 6;
			
			extendParam.setFactoryNo(value.substring(index, index+10));
			index += 10;
			
			String statusString = "";
			// The status byte is parsed as hex, and each known flag bit adds a message. For
			// example, 0x11 gives the switch-error and overdraft texts together. With no known bit
			// set, the status reads as normal.
			int status = Integer.parseInt(value.substring(index, index+2), 16);
			if((status & 0x01) == 0x01) {
				statusString +="负荷开关出错;";
			}
			if((status & 0x02) == 0x02) {
				statusString +="eeprom出错;";
			}
			if((status & 0x10) == 0x10) {
				statusString +="二级告警或电量已透支;";
			}
			if((status & 0x20) == 0x20) {
				statusString +="停用模式;";
			}
			if(statusString.equals("")) {
				statusString = "正常;";
			}
			extendParam.setMeterStatus(statusString);
			index += 2;

			BigDecimal constant = new BigDecimal(value.substring(index, index+4));
			extendParam.setMeterConstant(constant.intValue());
			index += 4;

			BigDecimal limitP = new BigDecimal(value.substring(index, index+6));
			limitP = limitP.divide(new BigDecimal("100"));
			extendParam.setLimitP(limitP);
			index += 6;

			BigDecimal lastBuyEnergy = new BigDecimal(value.substring(index, index+6));
			extendParam.setLastBuyEnergy(lastBuyEnergy);
			index += 6;

			BigDecimal buyCount = new BigDecimal(value.substring(index, index+4));
			extendParam.setBuyCount(buyCount.intValue());
			index += 4;
			
			extendParam.setMeterNo(value.substring(index, index+10));
			index += 4;
			
			pointComm.setExtendParam(extendParam);
			return pointComm;
		} else {
			throw new CommunicationException("回传645购电后的反写数据帧格式错误");
		}
	}
	
	//wifi电能
	private PointCommInfo parseMeterWifiEnergy(String di,String value,PointCommInfo pointComm) throws CommunicationException {

		// The reversed value must be 50 characters. That is five 8-char energy registers, one
		// 4-char voltage and one 6-char current, each reversed back to high-digit-first before
		// parsing.
		value=ProtocolUtils.reverse(value, value.length());
		String resultData = "";
		int index = 0;
		Map<String, Object> resultValue = new HashMap<String,Object>();
		if(!StringUtil.isEmpty(value) && value.length() == 50) {
			//组合有功总电能
			BigDecimal energyzong = new BigDecimal(ProtocolUtils.reverse(value.substring(index,index+8),8));
			// An energy register is read as decimal and divided by 100. For example, "00012345"
			// gives 123.45 kWh.
			energyzong = energyzong.divide(BigDecimal.valueOf(100),2,RoundingMode.HALF_UP);
			String valuezong = NumberUtil.formateScale2Str(energyzong);
			resultData += "组合有功总电能:"+valuezong+"kWh;";
			index += 8;
			
			//组合有功费率1电能
			BigDecimal energyjian = new BigDecimal(ProtocolUtils.reverse(value.substring(index,index+8),8));
			energyjian = energyjian.divide(BigDecimal.valueOf(100),2,RoundingMode.HALF_UP);
			String valuejian = NumberUtil.formateScale2Str(energyjian);
			resultData += "组合有功费率1电能:"+valuejian+"kWh;";
			index += 8;
			
			//组合有功费率2电能
			BigDecimal energyfen = new BigDecimal(ProtocolUtils.reverse(value.substring(index,index+8),8));
			energyfen = energyfen.divide(BigDecimal.valueOf(100),2,RoundingMode.HALF_UP);
			String valuefen = NumberUtil.formateScale2Str(energyfen);
			resultData += "组合有功费率2电能:"+valuefen+"kWh;";
			index += 8;
			
			//组合有功费率3电能
			BigDecimal energypin = new BigDecimal(ProtocolUtils.reverse(value.substring(index,index+8),8));
			energypin = energypin.divide(BigDecimal.valueOf(100),2,RoundingMode.HALF_UP);
			String valuepin = NumberUtil.formateScale2Str(energypin);
			resultData += "组合有功费率3电能:"+valuepin+"kWh;";
			index += 8;
			
			//组合有功费率4电能
			BigDecimal energygu = new BigDecimal(ProtocolUtils.reverse(value.substring(index,index+8),8));
			energygu = energygu.divide(BigDecimal.valueOf(100),2,RoundingMode.HALF_UP);
			String valuegu = NumberUtil.formateScale2Str(energygu);
			resultData += "组合有功费率4电能:"+valuegu+"kWh;";
			index += 8;
			
			//电压
			BigDecimal u = new BigDecimal(ProtocolUtils.reverse(value.substring(index,index+4),4));
			// Voltage has one decimal, so "2205" gives 220.5 V.
			u = u.divide(BigDecimal.valueOf(10),1,RoundingMode.HALF_UP);
			String valueU = NumberUtil.formateScale2Str(u);
			resultData += "电压:"+valueU+"V;";
			index += 4;
			
			//电流
			BigDecimal i = new BigDecimal(ProtocolUtils.reverse(value.substring(index,index+6),6).substring(1));
			i = i.divide(BigDecimal.valueOf(1000),3,RoundingMode.HALF_UP);
			String valueI = NumberUtil.formateScale2Str(i);
			resultData += "电流:"+valueI+"A;";
			index += 6;
						
			pointComm.setResultData(resultData);
			// resultValue is an empty map here. The readings go only into the resultData text.
			pointComm.setResultValue(resultValue);
			return pointComm;
		} else {
			throw new CommunicationException("回传645数据帧格式错误");
		}
	}

	
	/**
	 * Expects 2 bytes (4 chars, high byte first) and only looks at the low byte.
	 */
	private PointCommInfo parseMeterRunStatus3(String value,PointCommInfo pointComm) throws CommunicationException {
		String resultData = "";
		Map<String, Object> resultValue = new HashMap<String,Object>();
		if(!StringUtil.isEmpty(value) && value.length() == 4) {
			String temp = value.substring(2);
			int num = Integer.parseInt(temp, 16);
			// The low byte is turned into 8 binary digits, and index 3 is bit 4. For example,
			// "0010" gives 0x10, which is "00010000", so b is "1", meaning power off.
			temp = Integer.toBinaryString(num);
			temp = StringUtil.AddjustLength(temp, 8, "0");
			String b = temp.substring(3, 4);
			String desc = "";
			if("1".equals(b)) {
				resultData = "1";
				desc = "断电";
			} else {
				resultData = "0";
				desc = "通电";
			}
			// powerStatus holds the same 0/1 as resultData, as an Integer.
			resultValue.put("powerStatus", Integer.parseInt(b));
			pointComm.setResultData(resultData);
			pointComm.setResultValue(resultValue);
			return pointComm;
		} else {
			throw new CommunicationException("回传645数据帧格式错误");
		}
	}
	
	private PointCommInfo parseMeterCurEnergy(String di,String value,PointCommInfo pointComm) throws CommunicationException {
		String resultData = "";
		Map<String, Object> resultValue = new HashMap<String,Object>();
		// The value must be exactly 4 bytes (8 digits, high first). It is read as decimal and
		// scaled to two places, so "00001234" gives 12.34.
		if(!StringUtil.isEmpty(value) && value.length() == 8) {
			BigDecimal valuenum = new BigDecimal(value);
			valuenum = valuenum.divide(BigDecimal.valueOf(100),2,RoundingMode.HALF_UP);
			String valuestr = NumberUtil.formateScale2Str(valuenum);
			// The identifier picks both the text label and the resultValue key. An identifier not
			// listed leaves resultData empty and resultValue empty, but still returns normally.
			if(ProtocolMeter645_2007Constant.CURRENT_SURPLUS_ENERGY.equals(di)) {
				resultData = "当前剩余电量:"+valuestr+"kwh;";
				resultValue.put("surplusEnergy", new BigDecimal(valuestr));
			} else if(ProtocolMeter645_2007Constant.CURRENT_OVERDRAW_ENERGY.equals(di)) {
				resultData = "当前透支电量:"+valuestr+"kwh;";
				resultValue.put("overdrawEnergy",new BigDecimal(valuestr));
			} else if(ProtocolMeter645_2007Constant.CURRENT_SURPLUS_MONEY.equals(di)) {
				resultData = "当前剩余金额:"+valuestr+";";
				resultValue.put("surplusMoney",new BigDecimal(valuestr));
			} else if(ProtocolMeter645_2007Constant.CURRENT_OVERDRAW_MONEY.equals(di)) {
				resultData ="当前透支金额:"+valuestr+";";
				resultValue.put("overdrawMoney",new BigDecimal(valuestr));
			} else if(ProtocolMeter645_2007Constant.ALARM_ENERGY1_LIMIT.equals(di)) {
				resultData ="报警电量1限值:"+valuestr+";";
				resultValue.put("alarmEnergy1Limit",new BigDecimal(valuestr));
			} else if(ProtocolMeter645_2007Constant.ALARM_ENERGY2_LIMIT.equals(di)) {
				resultData = "报警电量2限值:"+valuestr+";";
				resultValue.put("alarmEnergy2Limit",new BigDecimal(valuestr));
			} else if(ProtocolMeter645_2007Constant.HOARD_ENERGY_LIMIT.equals(di)) {
				resultData = "囤积电量限值:"+valuestr+";";
				resultValue.put("hoardEnergyLimit",new BigDecimal(valuestr));
			} else if(ProtocolMeter645_2007Constant.OVERDRAW_ENERGY_LIMIT.equals(di)) {
				resultData = "透支电量限值:"+valuestr+";";
				resultValue.put("overdrawEnergyLimit",new BigDecimal(valuestr));
			}
			pointComm.setResultData(resultData);
			pointComm.setResultValue(resultValue);
			return pointComm;
		} else {
			throw new CommunicationException("回传645数据帧格式错误");
		}
	}
	
	private UserControl parseSafeAuth(byte[] byteValue) throws CommunicationException  {
		// Uses the same count-from-the-end layout as parseCallData, but accepts only control code
		// 83 and requires the SAFETY_AUTH identifier.
		String value = ProtocolUtils.getByteToHexStringDesc(byteValue, byteValue.length, "");
		int index = value.length();
		
		index -=  18;//控制码
		String c = value.substring(index, index+2);
		if("83".equalsIgnoreCase(c)) {
		
			index -= 2;
			int len = Integer.parseInt(value.substring(index, index+2), 16);
			if(len == 0) {
				throw new CommunicationException("回传645数据帧数据内容长度为0");
			}
			index -= len*2;
			String temp = value.substring(index, index+len*2);
			temp = makeDataSubtract33(temp);
			index = temp.length();
			
			index -= 8;
			String di = temp.substring(index, index+8);
			if(!ProtocolMeter645_2007Constant.SAFETY_AUTH.equalsIgnoreCase(di)) {
				throw new CommunicationException("身份认证指令错误");
			}
			String data = temp.substring(0, index);
			// The 12-byte payload is split into a 16-char ESAM number and an 8-char random.
			// makeSwitchFrame later pads and resends both when the security level is 98.
			if(data.length() != 24) {
				throw new CommunicationException("回传645数据域长度错误");
			}
			
			UserControl userCtrl = new UserControl();
			userCtrl.setInEsamNo(data.substring(0, 16));
			userCtrl.setInRand(data.substring(16));
			return userCtrl;
			
		} else {
			throw new CommunicationException("回传645数据帧格式错误");
		}
	}
	
	/**
	 * Only checks for the two 0x68 start bytes seven apart. Length and checksum are not verified.
	 */
	private boolean check645(byte[] byteValue) {
		for (int i = 0; i < byteValue.length; i++) {
			if (ProtocolUtils.Unsignd(byteValue[i]) == 0x68
					&& ProtocolUtils.Unsignd(byteValue[i]) == 0x68
					&& ProtocolUtils.Unsignd(byteValue[i + 7]) == 0x68) {
				return true;
			}
		}
		return false;
	}
	
	// 帧头
	protected int makeWriteHead(byte[] buf, int from, String rtuAddr, byte C) {
		int len = from;

		buf[len++] = 0x68;
		
		byte[] tempbytes = getAddrBytes(rtuAddr);
		buf[len++] = tempbytes[0];
		buf[len++] = tempbytes[1];
		buf[len++] = tempbytes[2];
		buf[len++] = tempbytes[3];
		buf[len++] = tempbytes[4];
		buf[len++] = tempbytes[5];
		
		//标识位
		buf[len++] = 0x68;
		//控制码
		buf[len++] = C;
		//数据长度
		buf[len++] = 0x00;
		
		return len - from;
	}

	// 帧尾
	protected byte[] makeTailFrame(byte[] buf, int len) {
		// Two extra bytes hold the checksum and the 0x16 end byte.
		byte[] resbuf = new byte[len + 2];
		ProtocolUtils.copyBytes(buf, resbuf, len);

		// The length byte is everything after the 10-byte header. It is set before the checksum is
		// taken, so the checksum covers it. Example: 14 bytes built gives L = 4, with the checksum
		// over bytes 0..13.
		resbuf[9] = ProtocolUtils.lowByte((short) (len - 10));
		resbuf[len++] = ProtocolUtils.CheckSum(resbuf, 0, len);
		resbuf[len++] = 0x16;

		return resbuf;
	}

	// 身份认证组帧，失败时返回0
	protected int makeSafetyAuthFrame(byte[] buf, int from,PointCommInfo pointComm) {
		IdentityAuth record=new IdentityAuth();
		// The meter address is padded to 16 hex characters (8 bytes) before the external
		// identity-auth call.
		record.setInMeterNo(StringUtil.AddjustLength(pointComm.getCommaddr(),16,"0"));
		ResultBean bean = ExternalUtil.identityAuth(record);
		if (bean.isSuccess()) {
			record = (IdentityAuth) bean.getData();
			int len = from;
			String result = "";
			String temp = "";
			//表地址
			temp += StringUtil.AddjustLength(record.getInMeterNo(),16,"0");
			// len counts bytes as they are added: 8 address + 8 random + 8 cipher + 4 zero + 4
			// identifier = 32. That matches the 64 hex characters in temp, so a success always
			// returns 32.
			len += 8;
			//随机数rand
			temp += StringUtil.AddjustLength(record.getOutRand(),16,"0");
			len += 8;
			//密文1
			temp += StringUtil.AddjustLength(record.getOutCipherText(),16,"0");
			len += 8;
			//密文2
			temp += "00000000";
			len += 4;
			//数据标识域
			temp += ProtocolMeter645_2007Constant.SAFETY_AUTH;
			len += 4;
			
			result = makeDataAdd33(temp);
			byte[] tempByte = ProtocolUtils.StringToHex(result);
	
			for(int i=0;i<tempByte.length;i++){
				// Bytes go in at from + i, so the buffer must have at least 32 free bytes after
				// from.
				buf[from+i]=tempByte[i];
			}
			return len - from;
		} else {
			return 0;
		}
	}
	
	//拉合闸组帧
	protected int makeSwitchFrame(byte[] buf, int from, String type, PointCommInfo pointComm) throws CommunicationException {
		String result = "";
		String temp = "";
		// len starts at 8 for the tail added after the payload: 4 zero bytes, a 3-byte password
		// and a 1-byte level. The payload length is added in each branch.
		int len = 8;//数据域长度
		Calendar now = Calendar.getInstance();
		// The date written into the command is one year ahead of now, in BCD.
		now.add(Calendar.YEAR, +1);
		// Level 98 sends the command and date encrypted. The plaintext is built in forward order
		// and passed to the external userControl call together with the random and ESAM number
		// already stored on pointComm's UserControl, which must be present.
		if("98".equalsIgnoreCase(pointComm.getSafetylevel())) {
			byte[] content = new byte[8];
			content[0] = (byte)Integer.parseInt(type, 16);
			content[1] = 0x00;
			content[2] = ProtocolUtils.HexToBCD((byte)(now.get(Calendar.YEAR)%100));
			content[3] = ProtocolUtils.HexToBCD((byte)(now.get(Calendar.MONTH)+1));
			content[4] = ProtocolUtils.HexToBCD((byte)now.get(Calendar.DATE));
			content[5] = ProtocolUtils.HexToBCD((byte)now.get(Calendar.HOUR_OF_DAY));
			content[6] = ProtocolUtils.HexToBCD((byte)now.get(Calendar.MINUTE));
			content[7] = ProtocolUtils.HexToBCD((byte)now.get(Calendar.SECOND));
			
			temp = ProtocolUtils.getByteToHexString(content, 0, 8, "");
			//加密
			
			UserControl uc = pointComm.getUserCtrl();
			uc.setInRand(StringUtil.AddjustLength(uc.getInRand(), 8, "0"));
			uc.setInMeterNo(StringUtil.AddjustLength(pointComm.getCommaddr(),16,"0"));
			uc.setInEsamNo(StringUtil.AddjustLength(uc.getInEsamNo(),16,"0"));
			uc.setInData(temp);
			ResultBean ucResult = ExternalUtil.userControl(uc);
			if(ucResult.isSuccess()) {
				uc = (UserControl)ucResult.getData();
				temp = uc.getOutCipherText();
				// The ciphertext length in bytes is added to len. For example, a 32-char
				// ciphertext gives 8 + 16 = 24.
				len += (temp.length()/2);//密文
			} else {
				// If encryption fails, no frame is built.
				throw new CommunicationException("拉合闸加密失败");
			}
		} else {
			// The plaintext path writes the date seconds-first and then reads the 8 bytes in
			// descending order, so it adds exactly 8 bytes and len becomes 16.
			byte[] content = new byte[8];
			content[0] = (byte)Integer.parseInt(type, 16);
			content[1] = 0x00;
			content[2] = ProtocolUtils.HexToBCD((byte)now.get(Calendar.SECOND));
			content[3] = ProtocolUtils.HexToBCD((byte)now.get(Calendar.MINUTE));
			content[4] = ProtocolUtils.HexToBCD((byte)now.get(Calendar.HOUR_OF_DAY));
			content[5] = ProtocolUtils.HexToBCD((byte)now.get(Calendar.DATE));
			content[6] = ProtocolUtils.HexToBCD((byte)(now.get(Calendar.MONTH)+1));
			content[7] = ProtocolUtils.HexToBCD((byte)(now.get(Calendar.YEAR)%100));
			
			temp = ProtocolUtils.getByteToHexStringDesc(content, 8, "");
			len += 8;//明文
		}
		
		temp += "00000000";
		
		//密码及权限等级
		temp += StringUtil.isEmpty(pointComm.getSafetypwd()) ? "000000" : StringUtil.AddjustLength(pointComm.getSafetypwd(),6,"0");
		
		temp += StringUtil.isEmpty(pointComm.getSafetylevel()) ? "00" : StringUtil.AddjustLength(pointComm.getSafetylevel(),2,"0");
		
		result = makeDataAdd33(temp);
		byte[] tempByte = ProtocolUtils.StringToHex(result);
		
		for(int i=0;i<tempByte.length;i++){
			buf[from+i]=tempByte[i];
		}
		
		// Returns len rather than a position difference, because len already counts only the
		// data-field bytes.
		return len;
	}
	
	
	//用采组帧
	protected int makeCallDataFrame(byte[] buf, int from, String type) {
		int len=from;
		// The identifier goes out low byte first (StringToHex turns the constant round), with
		// 0x33 added to each byte. The result is always 4 bytes.
		byte[] dataFlag = ProtocolUtils.StringToHex(makeDataAdd33(type));
		
		buf[len++] = dataFlag[0];
		buf[len++] = dataFlag[1];
		buf[len++] = dataFlag[2];
		buf[len++] = dataFlag[3];
		
		return len - from;
	}
	
	// 获取表地址，不足12位前补0
	protected byte[] getAddrBytes(String rtuAddr) {
		// Addresses shorter than 12 hex characters are zero-padded in front. For example, "1234"
		// becomes "000000001234", giving 6 bytes.
		if (rtuAddr.length() != 12) {
			rtuAddr = StringUtil.AddjustLength(rtuAddr, 12, "0");
		}
		return ProtocolUtils.StringToHex(rtuAddr);
	}

	/**
	 *每字节加33H
	 */
	public String makeDataAdd33(String data) {
		String result = "";
		int num = 0;
		// Handles two hex characters at a time, so an odd trailing character is ignored. Example:
		// "1234" gives "4567".
		for(int i=0;i<(data.length()/2);i++) {
			num = Integer.parseInt(data.substring(i*2,i*2+2), 16)+0x33;
			result += StringUtil.AddjustLength(NumberUtil.num2PadString(num, 16, 2, "0"),2,"0");
		}
		return result;
	}

	/**
	 *每字节减33H
	 */
	public String makeDataSubtract33(String data) {
		String result = "";
		int num = 0;
		for(int i=0;i<(data.length()/2);i++) {
			String temp = data.substring(i*2,i*2+2);
			// The subtraction goes negative for bytes under 0x33, so it is cut to eight bits by
			// the byte cast before Unsignd. For example, "32" gives -1, which becomes "FF".
			num = Integer.parseInt(temp, 16) - 0x33;
			num = ProtocolUtils.Unsignd((byte)num);
			result += StringUtil.AddjustLength(NumberUtil.num2PadString(num, 16, 2, "0"),2,"0");
		}
		return result;
	}
	
}
