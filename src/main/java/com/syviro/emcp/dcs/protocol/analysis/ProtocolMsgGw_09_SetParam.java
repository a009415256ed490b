/*
 * Builds the data section of a set-parameter frame from a list of items and turns the terminal's
 * reply into a MsgDcsResult. packCommand looks each item's Fn up in SetParamFN, puts the item's
 * DT/DA identifier into one shared hex string, then hands that string to the matching pack method,
 * which puts the item's content after the identifier and returns the string. The pack methods keep
 * no state between calls and work only on the string they are given, so each must run right after
 * its item's DT/DA has been added. parseCommand reads only the confirm/deny markers of a reply.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.constants.obj.MeterProtocolEnum;
import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF1;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF10;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF12;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF26;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF3;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF57;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF65F66;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF67F68;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF7;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF9;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.common.ProtocolGW_09Util;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;

import java.math.BigInteger;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 参数下发报文的组帧与应答解析
 */
public class ProtocolMsgGw_09_SetParam implements IProtocolMsgInterface<List<GwItemData>, MsgDcsResult> {

	private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGw_09_SetParam.class);

	/**
	 * 参数fn验证
	 */
	private enum SetParamFN {
		/**
		 * Each constant's key is the Fn number compared with GwItemData.getFn(); only these twelve
		 * Fn values can be packed.
		 */
		F1(1, "终端上行通信参数设置"), F3(3, "主站IP地址和端口")
		, F7(7, "终端IP地址和端口"), F9(9, "终端事件记录配置设置")
		, F10(10, "终端电能表/交流采样装置配置参数"), F12(12, "终端状态量输入参数")
		, F26(26, "测量点限值参数"), F57(57, "终端声音告警允许∕禁止设置")
		, F65(65, "定时上报1类数据任务设置"), F66(66, "定时上报2类数据任务设置"), F67(67, "定时上报1类数据任务启动")
		, F68(68, "定时上报2类数据任务启动");

		private final int key;
		private final String value;

		private SetParamFN(Integer key, String value) {
			this.key = key;
			this.value = value;
		}

		public int getKey() {
			return this.key;
		}

		/**
		 * 根据key找到对应的FN值
		 */
		public static SetParamFN getEnmuByKey(int key) {
			// Linear search over all constants; an unknown key yields null, which packCommand
			// turns into a CommunicationException.
			for (SetParamFN afn : values()) {
				if (key == afn.getKey()) {
					return afn;
				}
			}
			return null;
		}
	}

	/**
	 * Packs every item in list order; one unsupported Fn aborts the whole command with an
	 * exception, so no partial frame is returned. The afn argument and the rtu are not read here.
	 */
	@Override
	public byte[] packCommand(RtuObject rtu, List<GwItemData> itemList, Integer afn) throws CommunicationException {
		// Every field is prepended to this string, so the field packed last ends up first in the
		// text; StringToHex turns it round, so items and fields go out in packing order.
		String data = "";

		for (GwItemData itemData : itemList) {
			// 封装DT和DA
			SetParamFN setfn = SetParamFN.getEnmuByKey(itemData.getFn());
			// The check runs before anything for this item is added, so the error message names
			// the first Fn that is not supported.
			if (setfn == null) {
				throw new CommunicationException("参数下发fn=" + itemData.getFn() + "暂不支持");
			}
			data = ProtocolGW_09Util.getDTDAFrame(itemData.getPn(), itemData.getFn()) + data;

			// F65 and F66 share one packer, as do F67 and F68; the packer itself reads the Fn
			// again to tell them apart.
			switch (setfn) {
			case F1:
				data = this.packF1Frame(data, itemData);
				break;
			case F3:
				data = this.packF3Frame(data, itemData);
				break;
			case F7:
				data = this.packF7Frame(data, itemData);
				break;
			case F9:
				data = this.packF9Frame(data, itemData);
				break;
			case F10:
				data = this.packF10Frame(data, itemData);
				break;
			case F12:
				data = this.packF12Frame(data, itemData);
				break;
			case F26:
				data = this.packF26Frame(data, itemData);
				break;
			case F57:
				data = this.packF57Frame(data, itemData);
				break;
			case F65:
				data = this.packF6566Frame(data, itemData);
				break;
			case F66:
				data = this.packF6566Frame(data, itemData);
				break;
			case F67:
				data = this.packF6768Frame(data, itemData);
				break;
			case F68:
				data = this.packF6768Frame(data, itemData);
				break;
			default:
			}

		}
		// The whole accumulated hex string is converted to bytes in one step, last byte first.
		return ProtocolUtils.StringToHex(data);
	}

	/**
	 * fn=1 终端上行通信参数
	 */
	private String packF1Frame(String data, GwItemData itemData) {
		// 封装content
		RtuParamF1 paramF1 = (RtuParamF1) itemData.getData();
		// RTS
		data = NumberUtil.num2PadString(paramF1.getRts(), 16, 2, "0") + data;

		// 启动延时
		data = NumberUtil.num2PadString(paramF1.getStartDelayTimes(), 16, 2, "0") + data;
		// 响应超时时限和数据重发次数
		// 重复次数
		String timoutAndreSend = NumberUtil.num2PadString(paramF1.getSendCount(), 16, 1, "0");
		// 超时时间

		timoutAndreSend = timoutAndreSend + NumberUtil.num2PadString(paramF1.getResponseTimes(), 16, 3, "0");
		// 封装响应时间超时和重发次数
		data = timoutAndreSend + data;
		// 主站确认标志
		data = NumberUtil.num2PadString(paramF1.getCon(), 16, 2, "0") + data;
		// 心跳周期
		data = NumberUtil.num2PadString(paramF1.getHeartbeatCycle(), 16, 2, "0") + data;
		// Content order on the wire is RTS, start delay, the two-byte timeout/resend field,
		// confirm flag, heartbeat. In that field the send count is the top hex digit and the
		// response time fills the low three, e.g. send count 3 and time 30 give 301E.
		return data;
	}

	/**
	 * fn=3 主站IP地址和端口
	 */
	private String packF3Frame(String data, GwItemData itemData) {
		// Main and backup address are each octets then a two-byte port, followed by the APN. Each
		// dotted octet becomes one byte, so the byte count follows how many parts split returns.
		RtuParamF3 paramF3 = (RtuParamF3) itemData.getData();
		String[] ip = paramF3.getIp().split("\\.");
		for (int i = 0; i < ip.length; i++) {
			data = StringUtil.numStr2PadString(ip[i], 16, 2, "0") + data;
		}
		data = NumberUtil.num2PadString(paramF3.getPort(), 16, 4, "0") + data;
		String[] ip2 = paramF3.getIp2().split("\\.");
		for (int i = 0; i < ip2.length; i++) {
			data = StringUtil.numStr2PadString(ip2[i], 16, 2, "0") + data;
		}
		data = NumberUtil.num2PadString(paramF3.getPort2(), 16, 4, "0") + data;
		char[] apnchar = paramF3.getApn().toCharArray();
		String apn = "";
		for (int i = 0; i < apnchar.length; i++) {
			apn = NumberUtil.num2PadString((int) apnchar[i], 16, 2, "0") + apn;
		}
		// The APN is built last character first and padded with zeros on the left, so after the
		// final byte reversal its text comes first and zero bytes fill it out to 16 bytes. For
		// example, "cmnet" gives 5 text bytes and 11 zero bytes. Text that already has 32 digits
		// is left unpadded.
		while (apn.length() < 32) {
			apn = "0" + apn;
		}
		data = apn + data;

		return data;

	}

	/**
	 * 终端IP地址和端口
	 */
	private String packF7Frame(String data, GwItemData itemData) {
		// Terminal IP, mask and gateway come first, then proxy type, proxy address and port, and
		// connection type. Next come the length-prefixed user name and password, and last the
		// listening port.
		RtuParamF7 paramF7 = (RtuParamF7) itemData.getData();
		String[] ip = paramF7.getIp().split("\\.");
		for (int i = 0; i < ip.length; i++) {
			data = StringUtil.numStr2PadString(ip[i], 16, 2, "0") + data;
		}
		String[] mask = paramF7.getMask().split("\\.");
		for (int i = 0; i < mask.length; i++) {
			data = StringUtil.numStr2PadString(mask[i], 16, 2, "0") + data;
		}
		String[] gateway = paramF7.getGateway().split("\\.");
		for (int i = 0; i < gateway.length; i++) {
			data = StringUtil.numStr2PadString(gateway[i], 16, 2, "0") + data;
		}
		data = NumberUtil.num2PadString(paramF7.getProxyType(), 16, 2, "0") + data;
		String[] proxyServerIp = paramF7.getProxyServerIp().split("\\.");
		for (int i = 0; i < proxyServerIp.length; i++) {
			data = StringUtil.numStr2PadString(proxyServerIp[i], 16, 2, "0") + data;
		}
		data = NumberUtil.num2PadString(paramF7.getProxyServerPort(), 16, 4, "0") + data;
		data = NumberUtil.num2PadString(paramF7.getProxyServerConnType(), 16, 2, "0") + data;
		if (!StringUtil.isEmpty(paramF7.getProxyServerUsername())) {
			// The length byte goes before the characters; each character is written as its code in
			// two hex digits.
			data = NumberUtil.num2PadString(paramF7.getProxyServerUsername().length(), 16, 2, "0") + data;
			char[] username = paramF7.getProxyServerUsername().toCharArray();
			for (int i = 0; i < username.length; i++) {
				data = NumberUtil.num2PadString((int) username[i], 16, 2, "0") + data;
			}
		} else {
			// An empty or missing user name is sent as a single zero length byte with no
			// characters; the password below follows the same rule.
			data = "00" + data;
		}
		if (!StringUtil.isEmpty(paramF7.getProxyServerPwd())) {
			data = NumberUtil.num2PadString(paramF7.getProxyServerPwd().length(), 16, 2, "0") + data;
			char[] password = paramF7.getProxyServerPwd().toCharArray();
			for (int i = 0; i < password.length; i++) {
				data = NumberUtil.num2PadString((int) password[i], 16, 2, "0") + data;
			}
		} else {
			data = "00" + data;
		}
		data = NumberUtil.num2PadString(paramF7.getListeningPort(), 16, 4, "0") + data;
		return data;

	}

	/**
	 * 终端事件记录配置设置
	 */
	private String packF9Frame(String data, GwItemData itemData) {
		// Two 64-bit ERC masks are written, the effective set first and then the important set,
		// each as 16 hex digits (8 bytes).
		RtuParamF9 paramF9 = (RtuParamF9) itemData.getData();
		List<Integer> effectErcList = paramF9.getEffectErcList();

		StringBuffer effstring = new StringBuffer("");
		for (int i = 0; i < 64; i++) {
			effstring = effstring.append("0");
		}
		if (effectErcList != null) {
			for (Integer round : effectErcList) {
				// ERC number n sets index n-1, and the later reverse puts index 0 at the lowest
				// bit. So ERC 1 and 3 give binary ...101, which is hex 5, padded to
				// 0000000000000005. Only numbers 1 to 64 fall inside the 64 flags.
				effstring = effstring.replace(round - 1, round, "1");
			}
		}
		// 64位标志，超出int范围
		data = StringUtil.AddjustLength(new BigInteger(effstring.reverse().toString(), 2).toString(16), 16, "0") + data;
		// BigInteger is used because 64 flags do not fit in the int parse used for the 8-bit masks
		// in packF12.
		List<Integer> importantErcList = paramF9.getImportantErcList();
		StringBuffer importanteffstring = new StringBuffer("");
		for (int i = 0; i < 64; i++) {
			importanteffstring = importanteffstring.append("0");
		}
		if (importantErcList != null) {
			for (Integer round : importantErcList) {
				importanteffstring = importanteffstring.replace(round - 1, round, "1");
			}
		}
		data = StringUtil.AddjustLength(new BigInteger(importanteffstring.reverse().toString(), 2).toString(16), 16, "0") + data;

		return data;

	}

	/**
	 * 终端电能表/交流采样装置配置参数
	 */
	@SuppressWarnings("unchecked")
	private String packF10Frame(String data, GwItemData itemData) throws CommunicationException {
		// This item's data is a list of meter configurations, not a single object like the other
		// Fn values.
		List<RtuParamF10> paramF10list = (List<RtuParamF10>) itemData.getData();
		// An empty list is rejected, because the count field would otherwise announce zero
		// entries.
		if (paramF10list == null || paramF10list.size() <= 0) {
			throw new CommunicationException("packF10Frame中本次电能表/交流采样装置配置数量为0！");
		}
		// The count takes two bytes and is followed by one fixed-layout block per meter.
		data = NumberUtil.num2PadString(paramF10list.size(), 16, 4, "0") + data;
		for (RtuParamF10 rtuParamF10 : paramF10list) {

			data = NumberUtil.num2PadString(rtuParamF10.getDevid(), 16, 4, "0") + data;
			data = NumberUtil.num2PadString(rtuParamF10.getPn(), 16, 4, "0") + data;
			// Rate fills the top three bits and port the low five, e.g. rate 3 and port 2 give
			// 0x62.
			data = NumberUtil.num2PadString((rtuParamF10.getRate() << 5) + rtuParamF10.getPort(), 16, 2, "0") + data;
			data = NumberUtil.num2PadString(rtuParamF10.getProtocol(), 16, 2, "0") + data;
			// The address and password are placed as given hex text, brought to 12 digits (6
			// bytes); the final byte reversal sends their last byte first.
			data = StringUtil.AddjustLength(rtuParamF10.getCommaddr(), 12, "0") + data;
			data = StringUtil.AddjustLength(rtuParamF10.getCommpwd(), 12, "0") + data;

			data = NumberUtil.num2PadString(rtuParamF10.getTarrifnum(), 16, 2, "0") + data;

			// For the 188-2004 protocol this byte is the first two characters of the raw address;
			// every other protocol gets the digit-count byte.
			if (rtuParamF10.getProtocol() == MeterProtocolEnum.PROTOCOL_188_2004.getValue()) {
				data = rtuParamF10.getCommaddr().substring(0, 2) + data;
			} else {
				// Integer digit count sits above the low two bits, which hold the decimal digit
				// count, e.g. 2 integer and 1 decimal give 0x09.
				data = NumberUtil.num2PadString((rtuParamF10.getIntegernum() << 2) + rtuParamF10.getDecimalnum(), 16, 2, "0") + data;
			}
			data = StringUtil.AddjustLength(rtuParamF10.getRepeatercommaddr(), 12, "0") + data;
			data = StringUtil.AddjustLength(rtuParamF10.getType(), 2, "0") + data;
		}

		return data;

	}

	/**
	 * 终端状态量输入参数
	 */
	private String packF12Frame(String data, GwItemData itemData) {
		// Two 8-bit masks are written, the joined rounds first and then the open rounds.
		RtuParamF12 param12 = (RtuParamF12) itemData.getData();
		List<Integer> joinRounds = param12.getJoinRounds();
		StringBuffer joinRoundstring = new StringBuffer("");
		for (int i = 0; i < 8; i++) {
			joinRoundstring = joinRoundstring.append("0");
		}
		if (joinRounds != null) {
			for (Integer round : joinRounds) {
				// Round n sets index n-1, and after the reverse round 1 is the lowest bit; rounds
				// 1 and 2 give 00000011, i.e. "03".
				joinRoundstring = joinRoundstring.replace(round - 1, round, "1");
			}
		}

		data = StringUtil.AddjustLength(Integer.toHexString(Integer.parseInt(joinRoundstring.reverse().toString(), 2)), 2, "0") + data;
		List<Integer> openRounds = param12.getOpenRounds();
		StringBuffer openRoundstring = new StringBuffer("");
		for (int i = 0; i < 8; i++) {
			openRoundstring = openRoundstring.append("0");
		}
		if (openRounds != null) {
			for (Integer round : openRounds) {
				openRoundstring = openRoundstring.replace(round - 1, round, "1");
			}
		}
		data = StringUtil.AddjustLength(Integer.toHexString(Integer.parseInt(openRoundstring.reverse().toString(), 2)), 2, "0") + data;
		return data;

	}

	/**
	 * 测量点限值参数
	 */
	private String packF26Frame(String data, GwItemData itemData) {
		// Limits use the ProtocolGW_09Util A7, A5, A25 and A23 encoders; the order of calls here
		// is the order of the fields in the content.
		RtuParamF26 param26 = (RtuParamF26) itemData.getData();
		data = ProtocolGW_09Util.pickA7(param26.getVup()) + data;
		data = ProtocolGW_09Util.pickA7(param26.getVdown()) + data;
		data = ProtocolGW_09Util.pickA7(param26.getVoff()) + data;
		data = ProtocolGW_09Util.pickA7(param26.getVupup()) + data;

		// Each duration is written as its plain value in hex, padded to two digits, e.g. 15
		// becomes "0f".
		data = StringUtil.AddjustLength(Integer.toHexString(param26.getVupuptime().shortValue()), 2, "0") + data;

		data = ProtocolGW_09Util.pickA5(param26.getVupupfactor()) + data;
		data = ProtocolGW_09Util.pickA7(param26.getVdowndown()) + data;
		data = StringUtil.AddjustLength(Integer.toHexString(param26.getVdowndowntime().shortValue()), 2, "0") + data;

		data = ProtocolGW_09Util.pickA5(param26.getVdowndownfactor()) + data;
		data = ProtocolGW_09Util.pickA25(param26.getIupup()) + data;

		data = StringUtil.AddjustLength(Integer.toHexString(param26.getIupuptime().shortValue()), 2, "0") + data;

		data = ProtocolGW_09Util.pickA5(param26.getIupupfactor()) + data;
		data = ProtocolGW_09Util.pickA25(param26.getIup()) + data;

		data = StringUtil.AddjustLength(Integer.toHexString(param26.getIuptime().shortValue()), 2, "0") + data;

		data = ProtocolGW_09Util.pickA5(param26.getIupfactor()) + data;
		data = ProtocolGW_09Util.pickA25(param26.getI0up()) + data;

		data = StringUtil.AddjustLength(Integer.toHexString(param26.getI0uptime().shortValue()), 2, "0") + data;

		data = ProtocolGW_09Util.pickA5(param26.getI0upfactor()) + data;
		data = ProtocolGW_09Util.pickA23(param26.getPupup()) + data;

		data = StringUtil.AddjustLength(Integer.toHexString(param26.getPupuptime().shortValue()), 2, "0") + data;

		data = ProtocolGW_09Util.pickA5(param26.getPupupfactor()) + data;
		data = ProtocolGW_09Util.pickA23(param26.getPup()) + data;

		data = StringUtil.AddjustLength(Integer.toHexString(param26.getPuptime().shortValue()), 2, "0") + data;

		data = ProtocolGW_09Util.pickA5(param26.getPupfactor()) + data;
		data = ProtocolGW_09Util.pickA5(param26.getV3rate()) + data;

		data = StringUtil.AddjustLength(Integer.toHexString(param26.getV3time().shortValue()), 2, "0") + data;

		data = ProtocolGW_09Util.pickA5(param26.getV3factor()) + data;
		data = ProtocolGW_09Util.pickA5(param26.getI3rate()) + data;

		data = StringUtil.AddjustLength(Integer.toHexString(param26.getI3time().shortValue()), 2, "0") + data;

		data = ProtocolGW_09Util.pickA5(param26.getI3factor()) + data;
		data = StringUtil.AddjustLength(Integer.toHexString(param26.getVlosttime().shortValue()), 2, "0") + data;

		return data;

	}

	/**
	 * Builds a 24-flag mask written as 3 bytes. Unlike F9 and F12, list values index from 0 here.
	 */
	private String packF57Frame(String data, GwItemData itemData) {
		RtuParamF57 param57 = (RtuParamF57) itemData.getData();
		List<Integer> allowAlarmList = param57.getAllowAlarmList();
		StringBuffer allowstring = new StringBuffer("");
		for (int i = 0; i < 24; i++) {
			allowstring = allowstring.append("0");
		}
		if (allowAlarmList != null) {
			for (Integer round : allowAlarmList) {
				// Value n sets index n, so 0 and 8 become bits 0 and 8, i.e. 0x101, written as
				// "000101".
				allowstring = allowstring.replace(round, round + 1, "1");
			}
		}
		data = StringUtil.AddjustLength(Integer.toHexString(Integer.parseInt(allowstring.reverse().toString(), 2)), 6, "0") + data;
		return data;
	}

	/**
	 * After the cycle byte, start time, ratio R and unit count come the identifiers, pn-major, so
	 * every fn of the first pn comes before the next pn. An empty fn or pn list gives a count of
	 * zero and no identifiers.
	 */
	private String packF6566Frame(String data, GwItemData itemData) {
		RtuParamF65F66 param6566 = (RtuParamF65F66) itemData.getData();
		// 任务执行周期
		data = NumberUtil.num2PadString((param6566.getCycletype() << 6) + (param6566.getPeriod() & 0x3f), 16, 2, "0") + data;
		// 启动时间
		data = ProtocolGW_09Util.pickA1(param6566.getDt()) + data;
		// 倍率R
		data = NumberUtil.num2PadString(param6566.getR(), 16, 2, "0") + data;
		// n个pn下m个fn的数据单元标识
		List<Integer> fnList = param6566.getFnList();
		List<Integer> pnList = param6566.getPnList();
		// The unit count takes a single byte.
		int num = fnList.size() * pnList.size();
		data = NumberUtil.num2PadString(num, 16, 2, "0") + data;
		for (int i = 0; i < pnList.size(); i++) {
			for (int j = 0; j < fnList.size(); j++) {
				data = ProtocolGW_09Util.getDTDAFrame(pnList.get(i), fnList.get(j)) + data;
			}
		}
		// An F65 or F66 item also carries its start/stop unit (F67 or F68, same pn) right after
		// its own content. The 55/AA byte below is that unit's content, laid out the same way
		// packF6768Frame writes it.
		if (itemData.getFn() == 65) {
			data = ProtocolGW_09Util.getDTDAFrame(itemData.getPn(), 67) + data;
		} else if (itemData.getFn() == 66) {
			data = ProtocolGW_09Util.getDTDAFrame(itemData.getPn(), 68) + data;
		}
		// Iseffect 1 gives 55; every other value, including 0, gives AA.
		if (param6566.getIseffect() == 1) {
			data = "55" + data;
		} else {
			data = "AA" + data;
		}
		return data;
	}

	/**
	 * The content is a single start/stop byte: 55 when iseffect is 1, AA otherwise.
	 */
	private String packF6768Frame(String data, GwItemData itemData) {
		RtuParamF67F68 param6768 = (RtuParamF67F68) itemData.getData();
		if (param6768.getIseffect() == 1) {
			data = "55" + data;
		} else {
			data = "AA" + data;
		}
		return data;
	}

	/**
	 * Maps the decoded reply to success or failure with a readable message; the original reply
	 * text is kept in every branch.
	 */
	@Override
	public MsgDcsResult parseCommand(DCSResult result) throws CommunicationException {
		MsgDcsResult gwResult = new MsgDcsResult();
		RtuCommData data = (RtuCommData) result.getResult();

		// A reply without a data error counts as confirmation of all items.
		if (!data.isDataError()) {
			gwResult.setSuccess(true);
			gwResult.setMessage("全部确认");
			gwResult.setReceiveMsg(data.getMessage());
		} else {
			// This assumes the error reply has an entry for pn 0 with at least one item; the first
			// item's di carries the reply kind.
			String di = data.getPnValueMap().get(0).getDataList().get(0).getDi();
			// di "2" means the terminal denied all items, and "3" means some items failed.
			if ("2".equals(di)) {
				gwResult.setSuccess(false);
				gwResult.setMessage("全部否认");
				gwResult.setReceiveMsg(data.getMessage());
			} else if ("3".equals(di)) {
				gwResult.setSuccess(false);
				gwResult.setReceiveMsg(data.getMessage());
				// For a partial error the failed items are taken from the nested RtuCommData, pn
				// 0. Each item's di is listed as a failed fn, e.g. "部分出错:fn=3出错;fn=10出错;".
				RtuCommData subData = data.getRtuCommData();
				List<DataItemValue> dataList = subData.getPnValueMap().get(0).getDataList();

				String message = "部分出错:";

				for (DataItemValue item : dataList) {
					message += "fn=" + item.getDi() + "出错;";
				}
				gwResult.setMessage(message);
			} else {
				// Any other di value is reported as a failure with an unknown-error message.
				gwResult.setSuccess(false);
				gwResult.setMessage("未知错误");
				gwResult.setReceiveMsg(data.getMessage());
			}

		}
		return gwResult;
	}

}
