/*
 * Builds the request frame for the terminal's event-record query and decodes the terminal's reply
 * into readable text, one entry per returned data item. packCommand turns each requested item into
 * hex text made of two parameter values and a DT/DA frame, then converts the whole text to bytes.
 * parseCommand walks every measurement point in the reply. It reads the leading event-code byte of
 * each data item, looks the code up in ERCType and hands the bytes to the matching parseERCnFrame
 * decoder. Each decoder reads fields at fixed offsets, mostly through the ProtocolGW_09Util format
 * helpers, and returns a ReqDataComm holding one semicolon-separated string of labels and values.
 * No state is shared between calls apart from the static logger.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.ReqDataComm;
import com.syviro.emc.common.dataobject.dcs.gw.afn0E.Req3rdDataParam;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.common.ProtocolGW_09Util;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless codec: apart from the static logger there are no fields, and every decoder keeps its
 * read position in a local index, so calls do not affect each other.
 */
public class ProtocolMsgGw_09_ClassThreeData implements IProtocolMsgInterface<List<GwItemData>, MsgDcsResult> {

	// 定义并初始化logger对象
	private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGw_09_ClassThreeData.class);// 获得类名

	/**
	 * DCS打包方法
	 */
	@Override
	public byte[] packCommand(RtuObject rtu, List<GwItemData> itemList, Integer afn) throws CommunicationException {
		// The request is built as text and converted to bytes only once, at the end. Each item
		// adds its parts to the front of the text, not the end.
		String data = "";
		for (GwItemData itemData : itemList) {
			// Prepending reverses the item order. For items A then B the final text is pnB pmB
			// frameB pnA pmA frameA, so the last list item comes first in the frame.
			data = ProtocolGW_09Util.getDTDAFrame(itemData.getPn(), itemData.getFn()) + data;

			// Every item's data must be a Req3rdDataParam; any other type fails here with a
			// ClassCastException before anything is returned.
			Req3rdDataParam param = (Req3rdDataParam) itemData.getData();
			// pm is prepended before pn, so pn ends up first within each item's group. Both are
			// formatted by NumberUtil.num2PadString with the arguments 16, 2 and "0".
			data = NumberUtil.num2PadString(param.getPm(), 16, 2, "0") + data;
			data = NumberUtil.num2PadString(param.getPn(), 16, 2, "0") + data;
		}
		// An empty itemList reaches this call with the empty string, because the loop body never
		// runs.
		return ProtocolUtils.StringToHex(data);
	}

	/**
	 * DCS解析方法
	 */
	@Override
	public MsgDcsResult parseCommand(DCSResult result) throws CommunicationException {
		// Produces one GwItemData per data item in the reply. The list is filled in the order the
		// pn map iterates and then in each point's data-list order.
		MsgDcsResult gwResult = new MsgDcsResult();
		// The DCS result must carry an RtuCommData; the cast throws ClassCastException for
		// anything else.
		RtuCommData data = (RtuCommData) result.getResult();
		List<GwItemData> gwItemList = new ArrayList<GwItemData>();

		// Each map key is the measurement point number, and it is copied into every item built
		// from that entry.
		Map<Integer, PnCommData> pnValueMap = data.getPnValueMap();
		Iterator<Map.Entry<Integer, PnCommData>> iter = pnValueMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, PnCommData> entry = iter.next();
			PnCommData commData = entry.getValue();
			List<DataItemValue> dataList = commData.getDataList();

			for (DataItemValue dataItem : dataList) {
				// The data identifier must be decimal text. A non-numeric value throws
				// NumberFormatException, which is not caught and ends the whole parse.
				int fn = Integer.parseInt(dataItem.getDi());
				GwItemData item = new GwItemData();
				item.setFn(fn);
				item.setPn(entry.getKey());
				byte[] byteValue = dataItem.getByteValue();
				int index = 0;
				// This empty object is what the item keeps when the decoder below throws
				// IndexOutOfBoundsException, because the assignment inside the switch never
				// happens.
				ReqDataComm reqDataComm = new ReqDataComm();
				// Items without payload are still returned, carrying only fn and pn and no data
				// object, so callers see every requested identifier.
				if (byteValue == null || byteValue.length == 0) {
					gwItemList.add(item);
					continue;
				}
				// Byte 0 is the event code. After the post-increment, index is 1 and points at the
				// event's length byte, which every decoder reads first.
				int erc = ProtocolUtils.Unsignd(byteValue[index++]);
				// Codes that match no constant return null. Examples are 0, 16 and anything above
				// 35; such items are logged and returned without data.
				ERCType ercType = ERCType.getEnmuByKey(erc);
				if (ercType == null) {
					logger.warn("未知的ERC事件代码:" + erc);
					gwItemList.add(item);
					continue;
				}
				try {
					// Every case passes the same array and the same index of 1. Each decoder works
					// out its own field offsets from there.
					switch (ercType) {
					case ERC1:
						reqDataComm = parseERC1Frame(byteValue, index);
						break;
					case ERC2:
						reqDataComm = parseERC2Frame(byteValue, index);
						break;
					case ERC3:
						reqDataComm = parseERC3Frame(byteValue, index);
						break;
					case ERC4:
						reqDataComm = parseERC4Frame(byteValue, index);
						break;
					case ERC5:
						reqDataComm = parseERC5Frame(byteValue, index);
						break;
					case ERC7:
						reqDataComm = parseERC7Frame(byteValue, index);
						break;
					case ERC8:
						reqDataComm = parseERC8Frame(byteValue, index);
						break;
					case ERC6:
						reqDataComm = parseERC6Frame(byteValue, index);
						break;
					case ERC9:
						reqDataComm = parseERC9Frame(byteValue, index);
						break;
					case ERC10:
						reqDataComm = parseERC10Frame(byteValue, index);
						break;
					case ERC11:
						reqDataComm = parseERC11Frame(byteValue, index);
						break;
					case ERC12:
						reqDataComm = parseERC12Frame(byteValue, index);
						break;
					case ERC13:
						reqDataComm = parseERC13Frame(byteValue, index);
						break;
					case ERC14:
						reqDataComm = parseERC14Frame(byteValue, index);
						break;
					case ERC15:
						reqDataComm = parseERC15Frame(byteValue, index);
						break;
					case ERC17:
						reqDataComm = parseERC17Frame(byteValue, index);
						break;
					case ERC18:
						reqDataComm = parseERC18Frame(byteValue, index);
						break;
					case ERC19:
						reqDataComm = parseERC19Frame(byteValue, index);
						break;
					case ERC20:
						reqDataComm = parseERC20Frame(byteValue, index);
						break;
					case ERC21:
						reqDataComm = parseERC21Frame(byteValue, index);
						break;
					case ERC22:
						reqDataComm = parseERC22Frame(byteValue, index);
						break;
					case ERC23:
						reqDataComm = parseERC23Frame(byteValue, index);
						break;
					case ERC24:
						reqDataComm = parseERC24Frame(byteValue, index);
						break;
					case ERC25:
						reqDataComm = parseERC25Frame(byteValue, index);
						break;
					case ERC26:
						reqDataComm = parseERC26Frame(byteValue, index);
						break;
					case ERC27:
						reqDataComm = parseERC27Frame(byteValue, index);
						break;
					case ERC28:
						reqDataComm = parseERC28Frame(byteValue, index);
						break;
					case ERC29:
						reqDataComm = parseERC29Frame(byteValue, index);
						break;
					case ERC30:
						reqDataComm = parseERC30Frame(byteValue, index);
						break;
					case ERC31:
						reqDataComm = parseERC31Frame(byteValue, index);
						break;
					case ERC32:
						reqDataComm = parseERC32Frame(byteValue, index);
						break;
					case ERC33:
						reqDataComm = parseERC33Frame(byteValue, index);
						break;
					case ERC34:
						reqDataComm = parseERC34Frame(byteValue, index);
						break;
					case ERC35:
						reqDataComm = parseERC35Frame(byteValue, index);
						break;
					default:
						break;
					}
				} catch (IndexOutOfBoundsException e) {
					// A payload shorter than the decoder expects lands here. The warning carries
					// the code and the actual length, and the empty ReqDataComm is attached below,
					// so one short event does not stop the remaining items.
					logger.warn("ERC" + erc + "事件数据长度不足, 数据长度:" + byteValue.length);
				}

				// Reached both after a successful decode and after a caught short-payload failure.
				// In both cases the item is added with a data object.
				item.setData(reqDataComm);
				gwItemList.add(item);
			}
		}
		// Success is set without any condition. Per-item problems show only in the log and as
		// items whose data is empty or missing.
		gwResult.setData(gwItemList);
		gwResult.setReceiveMsg(data.getMessage());
		gwResult.setSuccess(true);
		gwResult.setMessage("成功");
		return gwResult;
	}

	/**
	 * 解析ERC1
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC1Frame(byte[] byteValue, int index) {
		// Layout after the code byte: length (1), time (5), flag byte (1), old version (4), new
		// version (4), 15 bytes in all. The length byte is read only to step over it.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC1 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC1 发生时间
		resultString.append("初始化/版本变更时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		// index is an int passed by value, so the helpers cannot move it. Each helper call is
		// followed by a manual advance equal to the field width, here 5 for the A15 time. Every
		// decoder below follows the same pattern.
		index += 5;
		// D0 ：0：无初始化 1：初始化
		int d0 = byteValue[index] & 0x01;
		// D0 and D1 come from the same flag byte, and index moves past that byte only after both
		// bits are read.
		resultString.append("终端进行参数及数据区初始化:" + (d0 == 1 ? "发生初始化" : "无初始化发生") + ";");

		// D1 ：0：无变更 1：版本变更
		int d1 = (byteValue[index] >> 1) & 0x01;
		resultString.append("终端版本变更:" + (d1 == 1 ? "发生变更" : "无变更") + ";");
		index++;

		// 变更前软件版本
		StringBuffer appveri = new StringBuffer("");
		// Version fields are 4 raw bytes, each cast to a char, with zero bytes skipped. For
		// example, 0x41 0x42 0x00 0x00 gives "AB".
		for (int i = 0; i < 4; i++) {
			// 解析成字符串
			if (byteValue[index + i] != (byte) 0x00) {
				appveri.append((char) byteValue[index + i]);
			}
		}
		resultString.append("变更前软件版本号:" + appveri.toString() + ";");
		index += 4;
		// 变更后软件版本
		appveri = new StringBuffer("");
		for (int i = 0; i < 4; i++) {
			// 解析成字符串
			if (byteValue[index + i] != (byte) 0x00) {
				appveri.append((char) byteValue[index + i]);
			}
		}
		resultString.append("变更后软件版本号:" + appveri.toString() + ";");
		index += 4;
		// The caller gets only this text; no decoded field is stored separately.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC2
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC2Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), flag byte (1). D0 reports terminal parameter loss and D1
		// reports measurement-point parameter loss.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC2 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC2 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// D0 ：0：参数未丢失 1：参数丢失
		int d0 = byteValue[index] & 0x01;
		resultString.append("事件标志:" + (d0 == 1 ? "终端参数丢失" : "终端参数未丢失") + ";");

		// D1 ：0：测量点参数未丢失 1：测量点参数丢失
		int d1 = (byteValue[index] >> 1) & 0x01;
		// The D1 text is appended without a label of its own, so it follows the D0 entry directly
		// after its separator.
		resultString.append((d1 == 1 ? "测量点参数丢失" : "测量点参数未丢失") + ";");
		index++;
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC3
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC3Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC3 长度
		int length = ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC3 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		// This is the only decoder that uses the length byte. The length covers the 5-byte time,
		// the 1-byte station address and 4 bytes per changed data unit, so the unit count is
		// (length - 6) / 4. A length of 14 gives 2 units. Integer division drops any remainder, so
		// a length of 13 gives 1 unit, and any length below 10 gives 0 or a negative count and no
		// units.
		index += 5;
		// 启动站地址
		resultString.append("启动站地址:" + ProtocolUtils.Unsignd(byteValue[index++]) + ";");

		// 计算有多少数据单元
		int num = (length - 6) / 4;

		// 遍历数据单元
		for (int i = 0; i < num; i++) {
			// Each data unit is read as a 4-byte integer by byteToInteger. The text holds the
			// 1-based unit position followed directly by that integer.
			resultString.append("变更参数数据单元标识:" + (i + 1) + ProtocolUtils.byteToInteger(byteValue, index) + ";");
			index += 4;
		}
		// Bytes beyond the counted units are not read, even if the array is longer.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC4
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC4Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), change byte (1), new-state byte (1). Both bytes are passed
		// through Unsignd before toBinaryString, so the value stays in 0..255 and is shown as
		// 8-digit binary with bit 7 leftmost.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC4 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC4 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// 状态变位
		resultString.append("状态变位:" + StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0") + ";");

		// 变位后状态
		resultString.append("变位后状态:" + StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0") + ";");
		// Reading stops after the new-state byte; any trailing bytes are ignored.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC5
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC5Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), trip-round byte (1), then two A2 power values of 2 bytes
		// each, 10 bytes in all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC5 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC5 发生时间
		resultString.append("跳闸时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// 跳闸轮次
		resultString.append("跳闸轮次:" + StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0") + ";");

		// 跳闸时功率
		resultString.append("跳闸时功率（总加功率）:" + ProtocolGW_09Util.parseA2(byteValue, index) + ";");
		// No advance follows the second A2 value, because nothing is read after it.
		index += 2;
		// 跳闸后2分钟的功率
		resultString.append("跳闸后2分钟的功率（总加功率）:" + ProtocolGW_09Util.parseA2(byteValue, index) + ";");
		// The first label names the trip time, although the field is the same A15 time read by the
		// other decoders.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC6
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC6Frame(byte[] byteValue, int index) {
		// ERC6 layout: length(1), time(5), group byte(1), round byte(1), control-type byte(1), then
		// three A2 values of 2 bytes each.
		ReqDataComm reqDataComm = new ReqDataComm();
		// The group byte is shown as binary with width 6. The round and control-type bytes go
		// through Unsignd and are shown with width 8.
		StringBuffer resultString = new StringBuffer("");

		// ERC6 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC6 发生时间
		resultString.append("跳闸时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		// The next three single bytes are consumed by post-increments inside the append calls, so
		// their order in the text matches their order in the frame.
		index += 5;
		// pn
		resultString.append("pn（总加组号）:" + StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index++]), 6, "0") + ";");
		// 轮次
		resultString.append("跳闸轮次:" + StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0") + ";");

		// 功控类别
		resultString.append("功控类别:" + StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0") + ";");
		// 跳闸前功率
		resultString.append("跳闸前功率（总加功率）:" + ProtocolGW_09Util.parseA2(byteValue, index) + ";");
		index += 2;
		// 跳闸后2分钟的功率
		resultString.append("跳闸后2分钟的功率（总加功率）:" + ProtocolGW_09Util.parseA2(byteValue, index) + ";");
		// The third A2 value is the last field, so index is not advanced after it.
		index += 2;
		// 跳闸时功率定值
		resultString.append("跳闸时功率定值:" + ProtocolGW_09Util.parseA2(byteValue, index) + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC7
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC7Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), group (1), round (1), energy-control type (1), then two A3
		// values of 4 bytes each, 17 bytes in all. The structure follows ERC6, but the measured
		// values are 4-byte A3 fields.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC7 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC7 发生时间
		resultString.append("跳闸时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// pn
		resultString.append("pn（总加组号）:" + StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index++]), 6, "0") + ";");
		// 轮次
		resultString.append("跳闸轮次:" + StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0") + ";");

		// 电控类别
		resultString.append("电控类别:" + StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0") + ";");
		// 跳闸时电能量
		resultString.append("跳闸时电能量（总加电能量）:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		// A3 fields are 4 bytes wide, unlike the 2-byte A2 fields in ERC5 and ERC6.
		index += 4;
		// 跳闸时电能量定值
		resultString.append("跳闸时电能量定值:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC8
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC8Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2, low byte first), flag byte (1), 9 bytes in all.
		// Bits D0 to D5 of the flag byte are reported; bits 6 and 7 are not read.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC8 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC8 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// pn
		String pn = "";
		// The measurement point number is two bytes with the high byte at index+1. Its binary text
		// is placed before the low byte's, and the result is parsed in base 2. With bytes 0x05
		// then 0x01, and the widths 4 and 8 filled with leading "0", the text is 000100000101,
		// which is 261.
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("pn(测量点号):" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// D0
		// 1：电能表费率时段变化
		// 0：电表费率时段无变更
		int d0 = byteValue[index] & 0x01;
		// Each flag is isolated by masking and then shifting. For a flag byte of 0x24, D2 = (0x24
		// & 0x04) >> 2 = 1 and D5 = (0x24 & 0x20) >> 5 = 1, while the other bits give 0.
		resultString.append((d0 == 1 ? "电能表费率时段变化" : "电表费率时段无变更") + ";");

		// D1
		// 1：电能表编程时间更改
		// 0：电能表编程时间未更改
		int d1 = (byteValue[index] & 0x02) >> 1;
		resultString.append((d1 == 1 ? "电能表编程时间更改" : "电能表编程时间未更改") + ";");

		// D2
		// 1：电能表编程时间更改
		// 0：电能表编程时间未更改
		int d2 = (byteValue[index] & 0x04) >> 2;
		resultString.append((d2 == 1 ? "电能表编程时间更改" : "电能表编程时间未更改") + ";");

		// D3
		// 1：电能表脉冲常数更改
		// 0：电能表脉冲常数未更改
		int d3 = (byteValue[index] & 0x08) >> 3;
		resultString.append((d3 == 1 ? "电能表脉冲常数更改" : "电能表脉冲常数未更改") + ";");

		// D4
		// 1：电能表的互感器倍率更改
		// 0：电能表的互感器倍率未更改
		int d4 = (byteValue[index] & 0x10) >> 4;
		resultString.append((d4 == 1 ? "电能表的互感器倍率更改" : "电能表的互感器倍率未更改") + ";");

		// D5
		// 1：电能表最大需量清零
		// 0：电能表最大需量未被清零
		int d5 = (byteValue[index] & 0x20) >> 5;
		resultString.append((d5 == 1 ? "电能表最大需量清零" : "电能表最大需量未被清零") + ";");
		// This advance past the flag byte has no effect on the text, which is complete at this
		// point.
		index++;
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC9
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC9Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), anomaly flag (1), three A7 voltages (2 each),
		// three A25 currents (3 each), A14 reading (5), 29 bytes in all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC9 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC9 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		// The start/end flag is bit 7 of the pn high byte, and it is read before index moves past
		// pn. The & 0x01 matters because a byte is sign-extended: (byte) 0x80 >> 7 is -1, and
		// masking turns it into 1.
		index += 5;

		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		// pn
		String pn = "";
		// The pn bytes are combined the same way as in ERC8: high byte at index+1 first, then the
		// low byte, parsed in base 2.
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("pn(测量点号):" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// 异常标志
		resultString.append("异常标志:" + StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0") + ";");
		// 发生时的Ua/Uab
		resultString.append("发生时的Ua/Uab:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		// A7 voltages take 2 bytes each and A25 currents take 3 bytes each. The advances below
		// must match these widths, or every later field would be read from the wrong offset.
		index += 2;
		// 发生时的Ub
		resultString.append("发生时的Ub:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;
		// 发生时的Uc/Ucb
		resultString.append("发生时的Uc/Ucb:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;
		// 发生时的Ia
		resultString.append("发生时的Ia:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;
		// 发生时的Ib
		resultString.append("发生时的Ib:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;
		// 发生时的Ic
		resultString.append("发生时的Ic:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;
		// 发生时电能表正向有功总电能示值
		resultString.append("发生时电能表正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");

		// The closing A14 reading is not followed by an advance, since nothing comes after it.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC10
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC10Frame(byte[] byteValue, int index) {
		// Same 29-byte layout and field order as ERC9. Only the event code that selects this
		// decoder differs.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC10 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC10 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		// As in ERC9, the start/end bit is taken from the pn high byte at index+1 before pn is
		// consumed.
		index += 5;

		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("pn(测量点号):" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// 异常标志
		resultString.append("异常标志:" + StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0") + ";");
		// 发生时的Ua/Uab
		resultString.append("发生时的Ua/Uab:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;
		// 发生时的Ub
		resultString.append("发生时的Ub:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;
		// 发生时的Uc/Ucb
		resultString.append("发生时的Uc/Ucb:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;
		// 发生时的Ia
		resultString.append("发生时的Ia:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;
		// 发生时的Ib
		resultString.append("发生时的Ib:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;
		// 发生时的Ic
		resultString.append("发生时的Ic:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;
		// 发生时电能表正向有功总电能示值
		resultString.append("发生时电能表正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");

		// The result string carries the same labels as ERC9, so the item's fn and the event code
		// are what tell the two apart.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC11
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC11Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), six A5 phase angles (2 each), A14 reading (5), 25
		// bytes in all. Unlike ERC9, there is no anomaly-flag byte between pn and the first value.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC11 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC11 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("pn(测量点号):" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// ∠Ua/Uab(度)
		resultString.append("∠Ua/Uab(度):" + ProtocolGW_09Util.parseA5(byteValue, index) + ";");
		index += 2;
		// ∠Ub (度)
		resultString.append("∠Ub (度):" + ProtocolGW_09Util.parseA5(byteValue, index) + ";");
		index += 2;
		// ∠Uc/Ucb(度)
		resultString.append("∠Uc/Ucb(度):" + ProtocolGW_09Util.parseA5(byteValue, index) + ";");
		index += 2;
		// ∠Ia (度)
		resultString.append("∠Ia (度):" + ProtocolGW_09Util.parseA5(byteValue, index) + ";");
		index += 2;
		// ∠Ib(度)
		resultString.append("∠Ib(度):" + ProtocolGW_09Util.parseA5(byteValue, index) + ";");
		index += 2;
		// ∠Ic(度)
		resultString.append("∠Ic(度):" + ProtocolGW_09Util.parseA5(byteValue, index) + ";");
		index += 2;
		// 发生时电能表正向有功总电能示值
		resultString.append("发生时电能表正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");

		// The A14 reading is read from the offset 12 bytes after pn, right after the last angle.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC12
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC12Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2). The pn high byte carries the start/end flag in bit
		// 7.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC12 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC12 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("pn(测量点号):" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;
		// This event carries no values beyond the time, flag and point number.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC13
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC13Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), flag byte (1). Bits D0 to D4 are reported and the
		// higher bits are ignored.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC13 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC13 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("pn(测量点号):" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// D0
		// 1：电能表编程次数或最大需量清零次数发生变化
		// 0：电能表编程次数及最大需量清零次数无变化
		int d0 = byteValue[index] & 0x01;
		// Each flag adds its "changed" text when set and its "unchanged" text when clear, so all
		// five entries always appear.
		resultString.append((d0 == 1 ? "电能表编程次数或最大需量清零次数发生变化" : "电能表编程次数及最大需量清零次数无变化") + ";");

		// D1
		// 1：电能表断相次数变化
		// 0：电能表断相次数无变化
		int d1 = (byteValue[index] & 0x02) >> 1;
		resultString.append((d1 == 1 ? "电能表断相次数变化" : "电能表断相次数无变化") + ";");

		// D2
		// 1：电能表失压次数变化
		// 0：电能表失压次数无变化
		int d2 = (byteValue[index] & 0x04) >> 2;
		resultString.append((d2 == 1 ? "电能表失压次数变化" : "电能表失压次数无变化") + ";");

		// D3
		// 1：电能表停电次数变化
		// 0：电能表停电次数无变化
		int d3 = (byteValue[index] & 0x08) >> 3;
		resultString.append((d3 == 1 ? "电能表停电次数变化" : "电能表停电次数无变化") + ";");

		// D4
		// 1：电能表电池欠压
		// 0：电能表电池不欠压
		int d4 = (byteValue[index] & 0x10) >> 4;
		resultString.append((d4 == 1 ? "电能表电池欠压" : "电能表电池不欠压") + ";");
		// index is not advanced past the flag byte because nothing follows it.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC14
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC14Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), then two more A15 timestamps of 5 bytes each, 16 bytes in
		// all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC14 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC14 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// The second timestamp begins 5 bytes after the first, and the third 5 bytes after the
		// second.
		resultString.append("停电发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		resultString.append("上电时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");

		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC15
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC15Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), then three bytes of harmonic flags. The first of
		// those bytes also carries the voltage/current selector in bit 7.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC15 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC15 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("pn(测量点号):" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// D7 异常标志
		int abnormalFlag = ProtocolUtils.Unsignd((byte) (byteValue[index] >> 7 & 0x01));
		
		// Bit 7 chooses between reading the low three bits as voltage phases (0) or current phases
		// (1). Either way, a clear bit adds "无". A byte of 0x81 reports a current anomaly on phase
		// A only.
		if (abnormalFlag == 0) {// 谐波电压越限事件:
			resultString.append("谐波电压越限事件:");
			// D0 Ua/Uab
			int Ua = byteValue[index] & 0x01;
			resultString.append((Ua == 1 ? "Uab/Ua发生异常" : "无") + ";");

			// D1 Ub
			int Ub = (byteValue[index] >> 1) & 0x01;
			resultString.append((Ub == 1 ? "Ub发生异常" : "无") + ";");
			// D2 Uc/Ucb
			int Uc = (byteValue[index] >> 2) & 0x01;
			resultString.append((Uc == 1 ? "Ucb/Uc发生异常" : "无") + ";");
			
		} else if (abnormalFlag == 1) {
			resultString.append("谐波电流越限事件:");
			// D0 Ia
			int Ia = byteValue[index] & 0x01;
			resultString.append((Ia == 1 ? "Iab/Ia发生异常" : "无") + ";");

			// D1 Ib
			int Ib = (byteValue[index] >> 1) & 0x01;
			resultString.append((Ib == 1 ? "Ib发生异常" : "无") + ";");

			// D2 Ic
			int Ic = (byteValue[index] >> 2) & 0x01;
			resultString.append((Ic == 1 ? "Icb/Ic发生异常" : "无") + ";");
		}
		
		// The three harmonic-limit bytes are rendered one after another without separators, and
		// each is 8 binary digits after Unsignd. The first of them is the same byte that held the
		// selector and phase bits above.
		resultString.append("谐波越限标志:"
				+ StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0"));
		resultString.append(
				StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0"));
		resultString.append(StringUtil
				.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0") + ";");

		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC17
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC17Frame(byte[] byteValue, int index) {
		// ERC17 layout: length(1), time(5), pn(2), flag byte(1), two A5 imbalance values, then A7
		// voltages and A25 currents.
		ReqDataComm reqDataComm = new ReqDataComm();
		// Bits D0 and D1 of the flag byte are read without advancing, and index moves on only
		// after both are read.
		StringBuffer resultString = new StringBuffer("");

		// ERC17 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC17 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("pn(测量点号):" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// D0 电压不平衡度越限
		int overUFlag = ProtocolUtils.Unsignd((byte) (byteValue[index] & 0x01));
		// When a bit is clear, an empty label is appended but the ";" is still added, so the
		// number of separators stays the same whatever the flags are.
		resultString.append((overUFlag == 1 ? "电压不平衡度越限" : "") + ";");

		// D1 电流不平衡度越限
		int overIFlag = ProtocolUtils.Unsignd((byte) (byteValue[index] >> 1 & 0x01));
		resultString.append((overIFlag == 1 ? "电流不平衡度越限" : "") + ";");
		index++;

		// 发生时的电压不平衡度（％）
		resultString.append("发生时的电压不平衡度（％）:" + ProtocolGW_09Util.parseA5(byteValue, index) + ";");
		index += 2;

		// 发生时的电流不平衡度（％）
		resultString.append("发生时的电流不平衡度（％）:" + ProtocolGW_09Util.parseA5(byteValue, index) + ";");
		index += 2;

		// 发生时的Ua/Uab
		resultString.append("发生时的Ua/Uab:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;
		// 发生时的Ub
		resultString.append("发生时的Ub:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;
		// 发生时的Uc/Ucb
		resultString.append("发生时的Uc/Ucb:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;
		// 发生时的Ia
		resultString.append("发生时的Ia:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;
		// 发生时的Ib
		resultString.append("发生时的Ib:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;
		// 发生时的Ic
		resultString.append("发生时的Ic:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");

		// The Ic current is the final field, so no advance follows it.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC18
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC18Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), two flag bytes, A5 power factor (2), A23 reactive
		// power (3), A7 voltage (2), 17 bytes in all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC18 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC18 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("pn(测量点号):" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// Bits D0 to D2 of the first flag byte give overvoltage, device fault and circuit fault. A
		// clear bit adds an empty entry.
		resultString.append("异常标志:");
		// D0 过压
		int flag1 = ProtocolUtils.Unsignd((byte) (byteValue[index] & 0x01));
		resultString.append((flag1 == 1 ? "过压" : "") + ";");

		// D1 装置故障
		int flag2 = ProtocolUtils.Unsignd((byte) (byteValue[index] >> 1 & 0x01));
		resultString.append((flag2 == 1 ? "装置故障" : "") + ";");

		// D2 执行回路故障
		int flag3 = ProtocolUtils.Unsignd((byte) (byteValue[index] >> 2 & 0x01));
		resultString.append((flag3 == 1 ? "执行回路故障" : "") + ";");

		// 电容器组自锁标志
		int flag = ProtocolUtils.Unsignd(byteValue[index]);
		// The whole first flag byte, not one bit, is compared with 1, so "自锁" appears only when
		// that byte is exactly 0x01.
		resultString.append("该电容器组" + (flag == 1 ? "自锁" : "未自锁"));
		// Advancing by 2 moves past the first flag byte and the byte that follows it, so the power
		// factor starts after both.
		index += 2;

		// 越限发生时功率因数
		resultString.append("越限发生时功率因数:" + ProtocolGW_09Util.parseA5(byteValue, index) + ";");
		index += 2;

		// 越限发生时无功功率
		resultString.append("越限发生时无功功率:" + ProtocolGW_09Util.parseA23(byteValue, index) + ";");
		// A23 fields are 3 bytes wide, one more than the A5 and A7 fields around them.
		index += 3;

		// 越限发生时电压
		resultString.append("越限发生时电压:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC19
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC19Frame(byte[] byteValue, int index) {
		// ERC19 layout: length(1), time(5), group byte masked to 6 bits, the order number(4), the
		// append/refresh flag(1) and five A3 values.
		ReqDataComm reqDataComm = new ReqDataComm();
		// The first label names the purchase-setting time; the field itself is the usual 5-byte
		// A15 time.
		StringBuffer resultString = new StringBuffer("");

		// ERC19 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC19 发生时间
		resultString.append("购电能量设置时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		// The group number is masked to its low six bits, so it is always in 0..63.
		index += 5;

		// pn
		resultString.append("pn(总加组号):" + ProtocolUtils.Unsignd((byte) (byteValue[index++] & 0x3f)) + ";");

		// 购电单号（4字节）
		resultString.append("购电单号:" + (ProtocolUtils.byteToInteger(byteValue, index) & 0xFFFFFFFFL));
		// The order number appended above is masked with 0xFFFFFFFFL and so shown as an unsigned
		// 32-bit value. If byteToInteger yields -1, the text shows 4294967295.
		index += 4;

		// 追加/刷新标志
		int flag = ProtocolUtils.Unsignd(byteValue[index++]);
		// 0x55 marks an append and 0xAA a refresh. Any other value adds no text, but the byte is
		// still consumed.
		if (flag == 0x55) {
			// 追加
			resultString.append("追加标志;");
		} else if (flag == 0xAA) {
			// 刷新
			resultString.append("刷新标志;");
		}

		// 购电量值
		resultString.append("购电量值:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		index += 4;

		// 报警门限
		resultString.append("报警门限:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		index += 4;

		// 跳闸门限
		resultString.append("跳闸门限:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		index += 4;

		// 本次购电前剩余电能量（费）
		resultString.append("本次购电前剩余电能量（费）:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		index += 4;

		// 本次购电后剩余电能量（费）
		resultString.append("本次购电后剩余电能量（费）:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		// The fifth A3 value is the last one read; the five values together take 20 bytes.
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC35
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC35Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), port (1), block count n (1), then n blocks of 8 bytes
		// each. Each block is a 6-byte meter address, a phase/quality byte and a protocol byte.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC35 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC35 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// 终端通信端口号
		resultString.append("终端通信端口号:" + ProtocolUtils.Unsignd((byte) (byteValue[index++] & 0x3f)) + ";");

		// 总发现块数n
		int n = ProtocolUtils.Unsignd(byteValue[index++]);
		// The count comes from a single unsigned byte, so it is at most 255, and the array must
		// hold 8·n bytes after it.
		resultString.append("发现块数:" + n + ";");

		// Each pass consumes exactly 8 bytes. With n = 2, the blocks span 16 bytes after the count
		// byte.
		for (int i = 0; i < n; i++) {
			// 电表地址
			resultString.append("第" + (i + 1) + "块" + "未知电表通信地址:" + ProtocolUtils.getByteToHexStringDesc(byteValue, index, 6, "") + ";");
			index += 6;

			// 电表相别
			resultString.append("第" + (i + 1) + "块" + "未知电表所在相别:");
			// Bits 5, 6 and 7 flag phases A, B and C. B and C carry a leading "、", and no phase
			// text is added when all three bits are clear.
			if (((byteValue[index] >> 5) & 0x01) == 1) {
				resultString.append("A相");
			}

			if (((byteValue[index] >> 6) & 0x01) == 1) {
				resultString.append("、B相");
			}

			if (((byteValue[index] >> 7) & 0x01) == 1) {
				resultString.append("、C相");
			}
			resultString.append(";");

			// 电表发现者接收到的信号品质（低4位）
			resultString.append("第" + (i + 1) + "块" + "未知电表发现者接收到的信号品质:" + ProtocolUtils.Unsignd((byte) (byteValue[index] & 0x0f)) + ";");
			index++;

			// 通信协议类型

			int protocoltpye = ProtocolUtils.Unsignd((byte) (byteValue[index++] & 0x03));

			// Only the low two bits of the protocol byte are used. The value 0 maps to
			// DL/T645-1997 and 1 to DL/T645-2007, while 2 and 3 add no text.
			if (protocoltpye == 0) {
				resultString.append("第" + (i + 1) + "块" + "未知电表通信协议:" + "DL/T645-1997" + ";");
			} else if (protocoltpye == 1) {
				resultString.append("第" + (i + 1) + "块" + "未知电表通信协议:" + "DL/T645-2007" + ";");
			}

		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC34
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC34Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), anomaly byte (1). Bits 6 and 7 of the anomaly byte
		// give the type and bits 0 to 2 give the phases.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC34 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC34 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("测量点号:" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// The byte is shifted and masked to two bits. For 0x45, (0x45 >> 6) & 0x03 = 1 gives
		// primary-side short circuit. A value of 0 adds no type text.
		int errtype = ProtocolUtils.Unsignd((byte) (byteValue[index] >> 6 & 0x03));

		if (errtype == 1) {
			resultString.append("编码表示异常类型:一次侧短路;");
		} else if (errtype == 2) {
			resultString.append("编码表示异常类型:二次侧短路;");
		} else if (errtype == 3) {
			resultString.append("编码表示异常类型:二次侧开路;");
		}
		// The low three bits are shown as binary. For 0x45 the phases are 0x45 & 0x07 = 5, shown
		// as "101".
		resultString.append("相位(A,B,C):"
				+ StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index] & 0x07), 3, "0") + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC33
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC33Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), seven 2-byte changed-bit words, then seven 2-byte
		// current status words, 36 bytes in all. The pn high byte is not read for a start/end flag
		// here.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC33 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC33 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("测量点号:" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;
		resultString.append("电表运行状态字变位标志1:");
		// In every 2-byte word only the first byte is decoded, and the index += 2 after each word
		// steps over the second byte.
		int jisuan = (byteValue[index] >> 1) & 0x01;
		resultString.append("需量积算方式:" + jisuan + ";");
		int shizhong = (byteValue[index] >> 2) & 0x01;
		resultString.append("时钟电池:" + shizhong + ";");
		int dingdian = (byteValue[index] >> 3) & 0x01;
		resultString.append("停电抄表电池:" + dingdian + ";");
		int ygfangxiang = (byteValue[index] >> 4) & 0x01;
		resultString.append("有功功率方向:" + ygfangxiang + ";");
		int wgfangxiang = (byteValue[index] >> 5) & 0x01;
		resultString.append("无功功率方向:" + wgfangxiang + ";");
		index += 2;

		resultString.append("电表运行状态字变位标志2:");
		int yougongA = (byteValue[index]) & 0x01;
		resultString.append("A相有功功率方向:" + yougongA + ";");
		int yougongB = (byteValue[index] >> 1) & 0x01;
		resultString.append("B相有功功率方向:" + yougongB + ";");
		int yougongC = (byteValue[index] >> 2) & 0x01;
		resultString.append("C相有功功率方向:" + yougongC + ";");
		int wugongA = (byteValue[index] >> 4) & 0x01;
		resultString.append("A相无功功率方向:" + wugongA + ";");
		int wugongB = (byteValue[index] >> 5) & 0x01;
		resultString.append("B相无功功率方向:" + wugongB + ";");
		int wugongC = (byteValue[index] >> 6) & 0x01;
		resultString.append("C相无功功率方向:" + wugongC + ";");
		index += 2;

		resultString.append("电表运行状态字变位标志3:");
		int yunxing = (byteValue[index] >> 0) & 0x01;
		resultString.append("当前运行时段:" + yunxing + ";");
		// The supply mode takes two bits (1 and 2), so it ranges from 0 to 3. The programming flag
		// therefore starts at bit 3.
		int gongdian = (byteValue[index] >> 1) & 0x03;
		resultString.append("供电方式:" + gongdian + ";");
		int buancheng = (byteValue[index] >> 3) & 0x01;
		resultString.append("编程允许:" + buancheng + ";");
		int jidianqi = (byteValue[index] >> 4) & 0x01;
		resultString.append("继电器状态:" + jidianqi + ";");
		index += 2;

		// Words 4 to 6 share one bit layout, with bits 0 to 7 covering loss of voltage through
		// phase break. The loop decodes them in turn, 2 bytes apart.
		for (int i = 4; i <= 6; i++) {
			resultString.append("电表运行状态字变位标志字" + i + ":");
			int shiya = (byteValue[index] >> 0) & 0x01;
			resultString.append("失压:" + shiya + ";");
			int qianya = (byteValue[index] >> 1) & 0x01;
			resultString.append("欠压:" + qianya + ";");
			int guoya = (byteValue[index] >> 2) & 0x01;
			resultString.append("过压:" + guoya + ";");
			int shiliu = (byteValue[index] >> 3) & 0x01;
			resultString.append("失流:" + shiliu + ";");
			int guoliu = (byteValue[index] >> 4) & 0x01;
			resultString.append("过流:" + guoliu + ";");
			int guozai = (byteValue[index] >> 5) & 0x01;
			resultString.append("过载:" + guozai + ";");
			int fanxiang = (byteValue[index] >> 6) & 0x01;
			resultString.append("反向:" + fanxiang + ";");
			int duanxiang = (byteValue[index] >> 7) & 0x01;
			resultString.append("断相:" + duanxiang + ";");
			index += 2;
		}

		resultString.append("电表运行状态字变位标志7:");
		int dianyani = (byteValue[index] >> 0) & 0x01;
		resultString.append("电压逆相序:" + dianyani + ";");
		int dianliuni = (byteValue[index] >> 1) & 0x01;
		resultString.append("电流逆相序:" + dianliuni + ";");
		int dianyapin = (byteValue[index] >> 2) & 0x01;
		resultString.append("电压不平衡:" + dianyapin + ";");
		int dianliupin = (byteValue[index] >> 3) & 0x01;
		resultString.append("电流不平衡:" + dianliupin + ";");
		index += 2;

		// 当前电表运行状态字
		resultString.append("电表运行状态字1:");
		// The current status words repeat the changed-bit layout exactly, reusing the same locals.
		// The second half of the text therefore mirrors the first with different labels.
		jisuan = (byteValue[index] >> 1) & 0x01;
		resultString.append("需量积算方式:" + jisuan + ";");
		shizhong = (byteValue[index] >> 2) & 0x01;
		resultString.append("时钟电池:" + shizhong + ";");
		dingdian = (byteValue[index] >> 3) & 0x01;
		resultString.append("停电抄表电池:" + dingdian + ";");
		ygfangxiang = (byteValue[index] >> 4) & 0x01;
		resultString.append("有功功率方向:" + ygfangxiang + ";");
		wgfangxiang = (byteValue[index] >> 5) & 0x01;
		resultString.append("无功功率方向:" + wgfangxiang + ";");
		index += 2;

		resultString.append("电表运行状态字2:");
		yougongA = (byteValue[index]) & 0x01;
		resultString.append("A相有功功率方向:" + yougongA + ";");
		yougongB = (byteValue[index] >> 1) & 0x01;
		resultString.append("B相有功功率方向:" + yougongB + ";");
		yougongC = (byteValue[index] >> 2) & 0x01;
		resultString.append("C相有功功率方向:" + yougongC + ";");
		wugongA = (byteValue[index] >> 4) & 0x01;
		resultString.append("A相无功功率方向:" + wugongA + ";");
		wugongB = (byteValue[index] >> 5) & 0x01;
		resultString.append("B相无功功率方向:" + wugongB + ";");
		wugongC = (byteValue[index] >> 6) & 0x01;
		resultString.append("C相无功功率方向:" + wugongC + ";");
		index += 2;

		resultString.append("电表运行状态字3:");
		yunxing = (byteValue[index] >> 0) & 0x01;
		resultString.append("当前运行时段:" + yunxing + ";");
		gongdian = (byteValue[index] >> 1) & 0x03;
		resultString.append("供电方式:" + gongdian + ";");
		buancheng = (byteValue[index] >> 3) & 0x01;
		resultString.append("编程允许:" + buancheng + ";");
		jidianqi = (byteValue[index] >> 4) & 0x01;
		resultString.append("继电器状态:" + jidianqi + ";");
		index += 2;

		for (int i = 4; i <= 6; i++) {
			resultString.append("电表运行状态字" + i + ":");
			int shiya = (byteValue[index] >> 0) & 0x01;
			resultString.append("失压:" + shiya + ";");
			int qianya = (byteValue[index] >> 1) & 0x01;
			resultString.append("欠压:" + qianya + ";");
			int guoya = (byteValue[index] >> 2) & 0x01;
			resultString.append("过压:" + guoya + ";");
			int shiliu = (byteValue[index] >> 3) & 0x01;
			resultString.append("失流:" + shiliu + ";");
			int guoliu = (byteValue[index] >> 4) & 0x01;
			resultString.append("过流:" + guoliu + ";");
			int guozai = (byteValue[index] >> 5) & 0x01;
			resultString.append("过载:" + guozai + ";");
			int fanxiang = (byteValue[index] >> 6) & 0x01;
			resultString.append("反向:" + fanxiang + ";");
			int duanxiang = (byteValue[index] >> 7) & 0x01;
			resultString.append("断相:" + duanxiang + ";");
			index += 2;
		}

		resultString.append("电表运行状态字7:");
		dianyani = (byteValue[index] >> 0) & 0x01;
		resultString.append("电压逆相序:" + dianyani + ";");
		dianliuni = (byteValue[index] >> 1) & 0x01;
		resultString.append("电流逆相序:" + dianliuni + ";");
		dianyapin = (byteValue[index] >> 2) & 0x01;
		resultString.append("电压不平衡:" + dianyapin + ";");
		dianliupin = (byteValue[index] >> 3) & 0x01;
		resultString.append("电流不平衡:" + dianliupin + ";");
		// The trailing advance takes the total to 14 words; nothing is read after it.
		index += 2;
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC32
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC32Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), then two 4-byte integers read by byteToInteger, 14 bytes
		// in all. The first is this month's traffic and the second the monthly threshold.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC32 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC32 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;
		
		// Unlike the purchase number in ERC19, these integers are appended without an unsigned
		// mask.
		resultString.append("当月已发生的通信流量:" + ProtocolUtils.byteToInteger(byteValue, index) + ";");
		index += 4;
		resultString.append("月通信流量门限:" + ProtocolUtils.byteToInteger(byteValue, index) + ";");
		index += 4;
		
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC31
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC31Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), last successful read time (5), then two A14
		// readings of 5 bytes each, 23 bytes in all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC31 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC31 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;
		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("测量点号:" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;
		// This second A15 time follows pn directly; its 5 bytes are skipped before the readings.
		resultString.append("最近一次抄表成功时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;
		resultString.append("最近一次抄表成功正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
		index += 5;
		resultString.append("最近一次抄表成功正向无功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
		index += 5;
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC30
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC30Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), A14 reading (5), then a single-byte threshold
		// shown through Unsignd as 0..255.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC30 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC30 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;
		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");

		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("测量点号:" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// The threshold byte sits 5 bytes after the reading and is the last field.
		resultString.append("电能表停走发生时正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
		index += 5;
		resultString.append("电能表停走阈值:" + ProtocolUtils.Unsignd(byteValue[index]) + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC29
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC29Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), two A14 readings (5 each), then an A22 threshold,
		// for 18 bytes plus the A22 width.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC29 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC29 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;
		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");
		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("测量点号:" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		resultString.append("电能表飞走发生前正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
		index += 5;
		resultString.append("电能表飞走发生后正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
		index += 5;
		// The A22 field is the last one read, so index is not advanced past it.
		resultString.append("电能表飞走阈值:" + ProtocolGW_09Util.parseA22(byteValue, index) + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC28
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC28Frame(byte[] byteValue, int index) {
		// Uses the same field layout as ERC29: two 5-byte A14 readings followed by an A22
		// threshold.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC28 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC28 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;
		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");
		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("测量点号:" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		resultString.append("电能量超差发生时对应正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
		index += 5;
		resultString.append("电能量超差发生时正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
		index += 5;
		// The threshold is the final field; no advance follows.
		resultString.append("电能量超差阈值:" + ProtocolGW_09Util.parseA22(byteValue, index) + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC27
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC27Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), then two consecutive A14 readings of 5 bytes each,
		// 23 bytes in all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC27 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC27 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;
		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");
		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("测量点号:" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		resultString.append("下降前电能表正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
		index += 5;
		// The second reading starts 5 bytes after the first.
		resultString.append("下降前电能表正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
		index += 5;
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC26
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC26Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), limit flag byte (1), then two A23 values of 3
		// bytes each, 15 bytes in all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC26 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC26 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;
		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");
		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("测量点号:" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// Bits 6 and 7 select the limit: 1 gives upper-upper and 2 gives upper. For 0 or 3 no
		// limit text is added, but the byte is still consumed.
		int overType = (byteValue[index] >> 6) & 0x03;

		if (overType == 1) {
			resultString.append("越限标志:越视在功率上上限;");
		} else if (overType == 2) {
			resultString.append("越限标志:越视在功率上限;");
		}
		index++;

		// The apparent power and its limit are each 3-byte A23 fields, read back to back.
		resultString.append("发生时的视在功率:" + ProtocolGW_09Util.parseA23(byteValue, index) + ";");
		index += 3;

		resultString.append("发生时的视在功率限值:" + ProtocolGW_09Util.parseA23(byteValue, index) + ";");
		index += 3;

		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC25
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC25Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), flag byte (1), then three A25 currents of 3 bytes
		// each, 18 bytes in all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC25 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC25 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;
		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");
		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("测量点号:" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// The flag byte holds the limit type in bits 6 and 7 and the affected phases in bits 0 to
		// 2. Both are read before index moves past it.
		int overType = (byteValue[index] >> 6) & 0x03;

		if (overType == 1) {
			resultString.append("越限标志:越视在电流上上限;");
		} else if (overType == 2) {
			resultString.append("越限标志:越视在电流上限;");
		}
		// The phase field is shown as binary from the low three bits and is not followed by ";",
		// so the Ia entry comes directly after it.
		resultString.append("越限相(A,B,C):"
				+ StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index] & 0x07), 3, "0"));
		index++;
		resultString.append("发生时的Ia:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;
		resultString.append("发生时的Ib:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;
		resultString.append("发生时的Ic:" + ProtocolGW_09Util.parseA25(byteValue, index) + ";");
		index += 3;

		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC24
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC24Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), pn (2), flag byte (1), then three A7 voltages of 2 bytes
		// each, 15 bytes in all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC24 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC24 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;
		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index + 1] >> 7 & 0x01)) + ";");
		// pn
		String pn = "";
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 4, "0");
		pn += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
		resultString.append("测量点号:" + Integer.valueOf(pn, 2).toString() + ";");
		index += 2;

		// Bits 6 and 7 of the flag byte select the limit text, using the same 1/2 coding as ERC25
		// and ERC26.
		int overType = (byteValue[index] >> 6) & 0x03;

		if (overType == 1) {
			resultString.append("越限标志:越视在电压上上限;");
		} else if (overType == 2) {
			resultString.append("越限标志:越视在电压上限;");
		}
		resultString.append("越限相(A,B,C):"
				+ StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index] & 0x07), 3, "0"));
		index++;
		// Voltages use the 2-byte A7 format, while ERC25 reads 3-byte A25 currents at the same
		// position.
		resultString.append("发生时的Ua/Uab:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;
		resultString.append("发生时的Ub:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;
		resultString.append("发生时的Uc/Ucb:" + ProtocolGW_09Util.parseA7(byteValue, index) + ";");
		index += 2;

		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC23
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC23Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), group (1), round byte (1), control type (1), then two A3
		// values of 4 bytes each, 17 bytes in all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC23 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC23 发生时间
		resultString.append("告警时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		// The group number is masked to six bits (0..63). The round byte after it is rendered as
		// binary without Unsignd.
		index += 5;
		// 总加组号
		resultString.append("总加组号:" + ProtocolUtils.Unsignd((byte) (byteValue[index++] & 0x3f)) + ";");

		// 投入轮次
		resultString.append("投入轮次:" + StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index++]), 8, "0") + ";");

		// 电控类别
		int type = ProtocolUtils.Unsignd(byteValue[index++]);
		// Only a type byte of exactly 1 is shown as monthly control. Every other value, including
		// 0, is shown as purchase control.
		resultString.append("电控类别:" + (type == 1 ? "月电控" : "购电控") + ";");

		// 告警时电能量
		resultString.append("告警时电能量:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		index += 4;
		// 告警时电控定值
		resultString.append("告警时电控定值:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		index += 4;

		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC22
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC22Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), flag/group byte (1), two A3 totals (4 each), relative
		// deviation (1), absolute deviation A3 (4), count n (1) with n A14 readings, then count n2
		// (1) with n2 A14 readings.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC22 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC22 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		// After the time, one byte carries both the start/end flag in bit 7 and the group number
		// in bits 0 to 5. The flag is read without advancing, then the same byte is masked and
		// consumed.
		index += 5;
		// D7 事件发生（结束）
		resultString.append("起止标志:" + ProtocolUtils.Unsignd((byte) (byteValue[index] >> 7 & 0x01)) + ";");
		// 电能量差动组号
		resultString.append("电能量差动组号:" + ProtocolUtils.Unsignd((byte) (byteValue[index++] & 0x3f)) + ";");
		// 越限时对比总加组有功总电能量
		resultString.append("越限时对比总加组有功总电能量:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		index += 4;
		// 越限时参照总加组有功总电能量
		resultString.append("越限时参照总加组有功总电能量:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		index += 4;
		// 越限时差动越限相对偏差值
		resultString.append("越限时差动越限相对偏差值:" + ProtocolUtils.Unsignd(byteValue[index++]) + ";");
		// 越限时差动越限绝对偏差值
		resultString.append("越限时差动越限绝对偏差值:" + ProtocolGW_09Util.parseA3(byteValue, index) + ";");
		index += 4;

		// The counts are single unsigned bytes. With n = 2 and n2 = 1, the variable part is 1 + 10
		// + 1 + 5 = 17 bytes.
		int n = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("对比的总加组测量点数量:" + n + ";");
		for (int i = 0; i < n; i++) {
			// 越限时对比总加组第i测量点有功总电能示值
			resultString.append("越限时对比总加组第" + (i + 1) + "测量点有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
			index += 5;
		}

		// The second count is read right after the first list, so it depends on the first loop
		// advancing exactly 5 bytes per reading.
		int n2 = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("对比的总加组测量点数量:" + n2 + ";");
		for (int i = 0; i < n2; i++) {
			// 越限时对比总加组第i测量点有功总电能示值
			resultString.append("越限时对比总加组第" + (i + 1) + "测量点有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index) + ";");
			index += 5;
		}

		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC21
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC21Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), fault-code byte (1).
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC21 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC21 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		// 终端故障编码
		int type = ProtocolUtils.Unsignd(byteValue[index++]);

		// Codes 1 to 6 map to fixed fault descriptions. Any other code adds nothing after the
		// time, and no error is raised.
		switch (type) {
		case 1:resultString.append("终端故障编码:终端主板内存故障;");break;
		case 2:resultString.append("终端故障编码:时钟故障;");break;
		case 3:resultString.append("终端故障编码:主板通信故障;");break;
		case 4:resultString.append("终端故障编码:485抄表故障;");break;
		case 5:resultString.append("终端故障编码:显示板故障;");break;
		case 6:resultString.append("终端故障编码:载波通道异常;");break;
		default:break;
		}
		
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * 解析ERC20
	 * 
	 * @param byteValue
	 * @param index
	 * @return
	 */
	private ReqDataComm parseERC20Frame(byte[] byteValue, int index) {
		// Layout: length (1), time (5), 16-byte message authentication code, start station address
		// (1), 23 bytes in all.
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");

		// ERC20 长度
		ProtocolUtils.Unsignd(byteValue[index++]);
		// ERC20 发生时间
		resultString.append("发生时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index += 5;

		resultString.append("消息认证码PW:");
		String pw = "";
		// The 16 bytes are gathered into pw in reverse order as unsigned decimal numbers. pw is not
		// appended to the result.
		for (int i = 0; i < 16; i++) {
			pw = ProtocolUtils.Unsignd(byteValue[index++]) + pw;
		}

		// Because all 16 code bytes were consumed above, the station address is read 16 bytes
		// after the time.
		resultString.append("启动站地址MSA:" + ProtocolUtils.Unsignd(byteValue[index++]));
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Maps the event-code byte to a constant that parseCommand switches on. Every constant here
	 * has a matching case in that switch.
	 */
	private enum ERCType {
		ERC1(1, "数据初始化和版本变更记录"), 
		ERC2(2, "数据初始化和版本变更记录"), 
		ERC3(3, "参数变更记录"), 
		ERC4(4, "状态量变位记录"), 
		ERC5(5, "遥控跳闸记录"), 
		ERC7(7, "电控跳闸记录"),
		ERC8(8, "电能表参数变更"), 
		ERC6(6, "功控跳闸记录"), 
		ERC9(9, "电流回路异常"), 
		ERC10(10, "电压回路异常"), 
		ERC11(11, "相序异常"), 
		ERC12(12, "电能表时间超差"), 
		ERC13(13, "电表故障信息"), 
		ERC14(14, "终端停/上电事件"), 
		ERC15(15, "谐波越限告警"),
		ERC17(17, "电压/电流不平衡度越限记录"),
		ERC18(18, "电容器投切自锁记录"), 
		ERC19(19, "购电参数设置记录"), 
		ERC20(20, "消息认证错误记录"), 
		ERC21(21, "终端故障记录"), 
		ERC22(22, "有功总电能量差动越限事件记录"),
		ERC23(23, "电控告警事件记录"), 
		ERC24(24, "电压越限记录"), 
		ERC25(25, "电流越限记录"), 
		ERC26(26, "视在功率越限记录"), 
		ERC27(27, "电能表示度下降记录"),
		ERC28(28, "电能量超差记录"), 
		ERC29(29, "电能表飞走记录"), 
		ERC30(30, "电能表停走记录"), 
		ERC31(31, "终端485抄表失败事件记录"), 
		ERC32(32, "终端与主站通信流量超门限事件记录"),
		ERC33(33, "电能表运行状态字变位事件记录"),
		ERC34(34, "CT异常事件记录"), 
		ERC35(35, "发现未知电表事件记录"), 
		;
		/**
		 * Keys are distinct, so at most one constant matches a given code.
		 */
		private final int key;
		private final String value;

		private ERCType(Integer key, String value) {
			this.key = key;
			this.value = value;
		}

		public int getKey() {
			return key;
		}

		/**
		 * Linear search over all constants, so declaration order does not affect the result. It
		 * returns null for codes with no constant, such as 16, which parseCommand treats as an
		 * unknown event.
		 */
		public static ERCType getEnmuByKey(int key) {
			for (ERCType erc : ERCType.values()) {
				if (key == erc.getKey()) {
					return erc;
				}
			}
			return null;
		}
	}
}
