/*
 * Turns point/function pairs into request bytes and decodes the terminal's per-point replies into
 * readable text. packCommand joins one DT/DA frame text per GwItemData and converts the hex text
 * with ProtocolUtils.StringToHex. parseCommand walks the RtuCommData point map, turns each data
 * item's di into a function number and looks it up in the nested ClassOneFN enum. It then sends
 * the item's own byte array to the matching parseFxxFrame method, or throws CommunicationException
 * for an unlisted number. Each parser reads fixed-width fields from offset 0 with a local index
 * and returns a ReqDataComm whose value is a chain of "label:value;" pieces, so no parse state
 * lives in fields.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.constants.dcs.gw.MeterTypeEnum;
import com.syviro.emc.common.constants.dcs.gw.UnitCodeEnum;
import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.ReqDataComm;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.common.ProtocolGW_09Util;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.DateUtil;
import com.syviro.platform.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type arguments show what flows through: a List<GwItemData> goes into packCommand, and
 * parseCommand turns a DCSResult into a MsgDcsResult.
 */
public class ProtocolMsgGw_09_ClassOneData implements
		IProtocolMsgInterface<List<GwItemData>, MsgDcsResult>{
	private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGw_09_ClassOneData.class);
	@Override
	public byte[] packCommand(RtuObject rtu, List<GwItemData> itemList, Integer afn)
			throws CommunicationException {
		String data = "";
		// Items are taken in list order, and each contributes the frame built from its own pn and
		// fn; a null list throws NullPointerException at this loop.
		for(GwItemData itemData : itemList){
			// Each new frame is put in front of what was built so far; StringToHex turns the text
			// round, so the items go out in itemList order. An empty list gives an empty string.
			data = ProtocolGW_09Util.getDTDAFrame(itemData.getPn(), itemData.getFn())+data;
		}
		// Conversion happens once, after every frame's text has been joined, so the frames are
		// handled as one hex text rather than as separate byte arrays.
		return ProtocolUtils.StringToHex(data);
	}

	/**
	 * Decodes a terminal reply into one GwItemData per data item, point by point. When it returns,
	 * success is true and the message is fixed; any failure leaves as an exception instead, so a
	 * caller never gets a partly filled result.
	 */
	@Override
	public MsgDcsResult parseCommand(DCSResult result)
			throws CommunicationException {
		MsgDcsResult gwResult = new MsgDcsResult();
		// The cast assumes the result payload is an RtuCommData; any other type throws
		// ClassCastException before anything is parsed.
		RtuCommData data = (RtuCommData) result.getResult();
		List<GwItemData> gwItemList =new ArrayList<GwItemData>();
		// Keys are point numbers (pn) and each value holds that point's decoded data items; the
		// key is copied onto every item built from its entry.
		Map<Integer, PnCommData> pnValueMap = data.getPnValueMap();
		// 将结果放入一个集合
		Iterator<Map.Entry<Integer, PnCommData>> iter = pnValueMap.entrySet().iterator();
		// Items come out in the map's own iteration order, one point at a time; within a point
		// they keep the list order.
		while (iter.hasNext()) {
			Map.Entry<Integer, PnCommData> entry = iter.next();
			PnCommData commData = entry.getValue();
			// A null list would throw NullPointerException at the for-each below; an empty list
			// just adds nothing for that point.
			List<DataItemValue> dataList= commData.getDataList();
			for(DataItemValue dataItem : dataList){
				// di is read as a decimal function number, e.g. "25" becomes 25 and selects F25.
				// Text that is not a decimal integer throws NumberFormatException, which is not a
				// CommunicationException and leaves the method unchanged.
				int fn = Integer.parseInt(dataItem.getDi());
				// The lookup scans the enum; a number with no constant, such as 12 or 104, gives
				// null.
				ClassOneFN	classOneFn	=	ClassOneFN.getEnmuByKey(fn);
				// One unknown function number stops the whole parse: items already built for
				// earlier points are dropped, because gwResult is never returned.
				if(classOneFn==null){
					throw new CommunicationException("一类数据fn="+fn+"还未开发");
				}
				// A fresh item per data value, so the same fn under two different points gives two
				// separate entries.
				GwItemData item = new GwItemData();
				item.setFn(fn);
				item.setPn(entry.getKey());
				// Each data item carries its own byte array, so every parser starts at offset 0
				// and never needs to know where an earlier item ended.
				byte[] byteValue = dataItem.getByteValue();
				int index = 0;
				// A blank ReqDataComm; every case except F2 replaces it with the object its parser
				// returns.
				ReqDataComm reqDataComm=new ReqDataComm();
				// The switch needs a non-null constant, which the check above ensures; switching
				// on null would throw NullPointerException.
				switch (classOneFn) {
				case F2:
					// The clock is read by parseA1 from offset 0 and formatted by
					// DateUtil.DateToLongStr into the same "label:value;" shape the parsers
					// produce.
					reqDataComm.setValue("终端日历时钟" + ":" + DateUtil.DateToLongStr(ProtocolGW_09Util.parseA1(byteValue, index)) + ";");
					item.setData(reqDataComm);
					break;
				case F3:
					reqDataComm = parseF3Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F4:
					reqDataComm = parseF4Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F5:
					reqDataComm = parseF5Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F6:
					reqDataComm = parseF6Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F7:
					reqDataComm = parseF7Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F8:
					reqDataComm = parseF8Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F9:
					reqDataComm = parseF9Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F10:
					reqDataComm = parseF10Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F11:
					reqDataComm = parseF11Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F25:
					reqDataComm = parseF25Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F26:
					reqDataComm = parseF26Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F27:
					reqDataComm = parseF27Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F28:
					reqDataComm = parseF28Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F29:
					reqDataComm = parseF29Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F30:
					reqDataComm = parseF30Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F31:
					reqDataComm = parseF31Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F32:
					reqDataComm = parseF32Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F33:
					reqDataComm = parseF33Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F34:
					reqDataComm = parseF34Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F41:
					reqDataComm = parseF41Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F42:
					reqDataComm = parseF42Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F43:
					reqDataComm = parseF43Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F44:
					reqDataComm = parseF44Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F49:
					reqDataComm = parseF49Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F57:
					reqDataComm = parseF57Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F58:
					reqDataComm = parseF58Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				// F89 to F116 share one parser: fn picks the field width inside it, while the
				// label and unit passed here only shape the text. Each point of the hour is
				// printed as the label followed by its number 1..n.
				case F89:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结有功功率","kw");
					item.setData(reqDataComm);
					break;
				case F90:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结A相有功功率","kw");
					item.setData(reqDataComm);
					break;
				case F91:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结B相有功功率","kw");
					item.setData(reqDataComm);
					break;
				case F92:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结C相有功功率","kw");
					item.setData(reqDataComm);
					break;
				case F93:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结无功功率","kvar");
					item.setData(reqDataComm);
					break;
				case F94:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结A相无功功率","kvar");
					item.setData(reqDataComm);
					break;
				case F95:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结B相无功功率","kvar");
					item.setData(reqDataComm);
					break;
				case F96:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结C相无功功率","kvar");
					item.setData(reqDataComm);
					break;
				case F97:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结A相电压","V");
					item.setData(reqDataComm);
					break;
				case F98:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结B相电压","V");
					item.setData(reqDataComm);
					break;
				case F99:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结C相电压","V");
					item.setData(reqDataComm);
					break;
				case F100:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结A相电流","A");
					item.setData(reqDataComm);
					break;
				case F101:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结B相电流","A");
					item.setData(reqDataComm);
					break;
				case F102:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结C相电流","A");
					item.setData(reqDataComm);
					break;
				case F103:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结零序电流","A");
					item.setData(reqDataComm);
					break;
				case F105:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结正向有功总电能量","kWh");
					item.setData(reqDataComm);
					break;
				case F106:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结正向无功总电能量","kvarh");
					item.setData(reqDataComm);
					break;
				case F107:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结反向有功总电能量","kWh");
					item.setData(reqDataComm);
					break;
				case F108:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结反向无功总电能量","kvarh");
					item.setData(reqDataComm);
					break;
				case F109:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结正向有功总电能示值","kWh");
					item.setData(reqDataComm);
					break;
				case F110:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结正向无功总电能示值","kvarh");
					item.setData(reqDataComm);
					break;
				case F111:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结反向有功总电能示值","kWh");
					item.setData(reqDataComm);
					break;
				case F112:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结反向无功总电能示值","kvarh");
					item.setData(reqDataComm);
					break;
				case F113:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结总功率因数","％");
					item.setData(reqDataComm);
					break;
				case F114:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结A相功率因数","％");
					item.setData(reqDataComm);
					break;
				case F115:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结B相功率因数","％");
					item.setData(reqDataComm);
					break;
				case F116:
					reqDataComm = parseF89_116Frame(byteValue,index,fn,"小时冻结C相功率因数","％");
					item.setData(reqDataComm);
					break;
				// F129 to F132 share one parser; fn decides whether the readings are five-byte
				// parseA14 or four-byte parseA11 values.
				case F129:
					reqDataComm = parseF129_132Frame(byteValue,index,fn,"当前正向有功电能示值","kWh");
					item.setData(reqDataComm);
					break;
				case F130:
					reqDataComm = parseF129_132Frame(byteValue,index,fn,"当前正向无功（组合无功1）电能示值","kvarh");
					item.setData(reqDataComm);
					break;
				case F131:
					reqDataComm = parseF129_132Frame(byteValue,index,fn,"当前反向有功电能示值","kWh");
					item.setData(reqDataComm);
					break;
				case F132:
					reqDataComm = parseF129_132Frame(byteValue,index,fn,"当前反向无功（组合无功1）电能示值","kvarh");
					item.setData(reqDataComm);
					break;
				case F161:
					reqDataComm = parseF161Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F165:
					reqDataComm = parseF165Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F166:
					reqDataComm = parseF166Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F167:
					reqDataComm = parseF167Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F168:
					reqDataComm = parseF168Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F188:
					reqDataComm = parseF188Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
					
				// A constant with no case of its own, such as F35 to F40, lands here; the item is
				// still added, with fn and pn set but no data.
				default:
					break;
				}
				// Added after the switch, so the list holds exactly one entry per data item,
				// whether or not it was decoded.
				gwItemList.add(item);
			}
		}
		gwResult.setData(gwItemList);
		// The raw message text is passed along next to the decoded items.
		gwResult.setReceiveMsg(data.getMessage());
		// Reaching this line means every item was handled, so success is set without further
		// checks.
		gwResult.setSuccess(true);
		gwResult.setMessage("成功");
		return gwResult;
	}

	/**
	 * @Title: parseF4Frame
	 * @Description: 终端上行通信状态
	 */
	private ReqDataComm parseF4Frame(byte[] byteValue, int index) {
		// Reads a single byte: bits 0-1 give the reporting state and bits 2-3 the communication
		// state, each as 1 = allowed, 2 = forbidden and anything else invalid.
		ReqDataComm	reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Masking with 3 keeps only bits 0 and 1, so the sign bits of a negative byte never reach
		// the value. Example: 0x09 is 1001b, which gives 01 = 1, reporting allowed.
		int isActiveReport = byteValue[index]&3;
		if(isActiveReport==1){
			resultString.append("上行状态:允许主动上报;");
		} else if(isActiveReport==2){
			resultString.append("上行状态:禁止主动上报;");
		} else {
			resultString.append("上行状态:无效;");
		}
		// 12 is 1100b, so this keeps bits 2-3 and shifts them down to 0..3. For 0x09 the result is
		// 10b = 2, communication forbidden.
		int isComm = (byteValue[index]&12) >> 2 ;
		if(isComm==1){
			resultString.append("通信状态:允许通信;");
		} else if(isComm==2){
			resultString.append("通信状态:禁止通信;");
		} else {
			resultString.append("通信状态:无效;");
		}
		reqDataComm.setValue(resultString.toString());
		
		return reqDataComm;
	}
	
	/**
	 * @Title: parseF3Frame
	 * @Description: 终端参数状态
	 */
	private ReqDataComm parseF3Frame(byte[] byteValue, int index) {
		ReqDataComm	reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Flag numbers run on across bytes: bit j of byte i becomes F(8i + j + 1), so 31 bytes
		// give F1 to F248.
		int num = 1;
		// Exactly 31 bytes are read from index; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<31;i++){
			String bytestring = ProtocolUtils.hex2Bin(byteValue[index++]);
			for(int j=0;j<8;j++){
				// Taking character 7 - j reads the string from its right end, so j = 0 is the
				// least significant bit; this relies on hex2Bin returning eight characters, most
				// significant first. Example: 0x05 gives "00000101", so F1:1, F2:0, F3:1 and F4 to
				// F8 are 0.
				String status = bytestring.substring(7 - j, 8 - j);
				// The raw character is printed, so each flag shows as 0 or 1 rather than as a
				// word.
				resultString.append("F"+num+":"+status+";");
				num++;
			}
		}
		
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}
	
	/**
	 * @Title: parseF5Frame
	 * @Description: 终端控制设置状态
	 */
	private ReqDataComm parseF5Frame(byte[] byteValue, int index) {
		ReqDataComm	reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// The first byte holds three switches in bits 0, 1 and 2; each is shifted down to 0 or 1
		// and printed as engaged or released.
		int keepPower = byteValue[index] & 1;
		 resultString.append(keepPower == 1?"保电状态:投入;":"保电状态:解除;");
		int cutout = (byteValue[index] & 2) >> 1;
		 resultString.append(cutout == 1?"剔除状态:投入;":"剔除状态:解除;");
		int feeAlarm = (byteValue[index] & 4) >> 2;
		 resultString.append(feeAlarm == 1?"催费告警状态:投入;":"催费告警状态:解除;");
		 // Steps past the switch byte to the bit set that says which group blocks follow.
		 index++;
		// Each set bit in this byte means one six-byte group block follows, and the blocks sit
		// back to back in ascending bit order. Example: 0x05 sets bits 0 and 2, so two blocks are
		// read, 12 bytes after this byte and 14 bytes in all.
		String sign=ProtocolUtils.hex2Bin(byteValue[index++]);
		for(int i=0;i<8;i++){
			String flag=sign.substring(7-i,8-i);
			if("1".equals(flag)){
				// The scheme number is only the low two bits, 0..3; the post-increment moves on to
				// the period mask byte.
				resultString.append("功控定值方案号:"+(byteValue[index++]&3)+";");
				// Bit k of the period mask marks period k + 1 as valid, read from the right as in
				// the outer loop, so all eight periods are always listed.
				String Powercontrolperiod=ProtocolUtils.hex2Bin(byteValue[index++]);
				for(int k=0; k<8;k++){
					if("1".equals(Powercontrolperiod.substring(7-k,8-k))){
						resultString.append((k+1)+"时段控投入的有效时段:有效;");
					}else{
						resultString.append((k+1)+"时段控投入的有效时段:无效;");
					}
				}
				// Four switches share one byte in bits 0-3; index moves only after all four have
				// been read.
				int period = byteValue[index] & 1;
				 resultString.append(period == 1?"时段控:投入;":"时段控:解除;");
				int rest = (byteValue[index] & 2)>>1;
				 resultString.append(rest == 1?"厂休控:投入;":"厂休控:解除;");
				int bussiness = (byteValue[index] & 4) >>2;
				 resultString.append(bussiness == 1?"营业报停控:投入;":"营业报停控:解除;");
				int floating = (byteValue[index] & 8) >> 3;
				 resultString.append(floating == 1?"当前功率下浮控:投入;":"当前功率下浮控:解除;");
				index++;
				// The next byte carries two more switches, in bits 0 and 1.
				int monthelec = byteValue[index] & 1;
				 resultString.append(monthelec == 1?"月电控:投入;":"月电控:解除;");
				int purchelec = (byteValue[index] & 2) >> 1;
				 resultString.append(purchelec == 1?"购电控:投入;":"购电控:解除;");
				index++;
				// Two round masks follow, power control first and energy control second, with bit
				// k for round k + 1. They are the last two bytes of the block, leaving index at
				// the next block.
				String powerturnstatus=ProtocolUtils.hex2Bin(byteValue[index++]);
				for(int k=0; k<8;k++){
					if("1".equals(powerturnstatus.substring(7-k,8-k))){
						resultString.append((k+1)+"轮次开关的功控受控状态:受控;");
					}else{
						resultString.append((k+1)+"轮次开关的功控受控状态:不受控;");
					}
				}
				String electurnstatus=ProtocolUtils.hex2Bin(byteValue[index++]);
				for(int k=0; k<8;k++){
					if("1".equals(electurnstatus.substring(7-k,8-k))){
						resultString.append((k+1)+"轮次开关的电控受控状态:受控;");
					}else{
						resultString.append((k+1)+"轮次开关的电控受控状态:不受控;");
					}
				}
			}
		}

		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
		
	}
	
	/**
	* @Title: parseF6Frame
	* @Description: 终端当前控制状态
	 */
	private ReqDataComm parseF6Frame(byte[] byteValue, int index) {
		ReqDataComm	reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// First byte: bit i is the remote trip output of round i + 1. These eight entries are
		// separated by commas, and the group is closed with a single ";" afterwards.
		String telecontroltrip=ProtocolUtils.hex2Bin(byteValue[index++]);
		resultString.append("遥控跳闸输出状态:");
		for(int i=0; i<8;i++){
			if("1".equals(telecontroltrip.substring(7-i,8-i))){
			resultString.append((i+1)+"轮次遥控跳闸输出状态:跳闸,");
			}else{
			resultString.append((i+1)+"轮次遥控跳闸输出状态:合闸,");
			}
		}
		resultString.append(";");
		// Only bit 0 of the second byte is tested, and the post-increment moves past that byte
		// whatever the bit is.
		if((byteValue[index++]&1) == 1){
			resultString.append("终端当前是否处于催费告警状态:处于;");
		}else{
			resultString.append("终端当前是否处于催费告警状态:未处于;");
		}
		// Same bit-set scheme as F5, but here the group number i + 1 is printed. Each block is 8
		// bytes: 2 for the power value, 1 for the float coefficient, 3 round masks and 2 switch
		// bytes, so a sign byte of 0x01 makes the whole item 3 + 8 = 11 bytes.
		String sign=ProtocolUtils.hex2Bin(byteValue[index++]);
		for(int i=0;i<8;i++){
			String flag=sign.substring(7-i,8-i);
			if("1".equals(flag)){
					resultString
							.append("总加组"+ (i + 1) + ":");
					resultString
							.append("当前功控定值:"+ ProtocolGW_09Util.parseA2(byteValue, index).toString()+ ";");
					index=index+2;
					// The float coefficient is a single byte.
					resultString.append("当前功率下浮控浮动系数:"+ ProtocolGW_09Util.parseA4(byteValue, index).toString() + ";");
					index++;
					// Three round masks follow in fixed order: power control trip, monthly energy
					// trip, purchase trip; bit k is round k + 1.
					String powertripstatus=ProtocolUtils.hex2Bin(byteValue[index++]);
				for(int k=0; k<8;k++){
					if("1".equals(powertripstatus.substring(7-k,8-k))){
						resultString.append((k+1)+"轮次功控跳闸输出状态:处于;");
					}else{
						resultString.append((k+1)+"轮次功控跳闸输出状态:未处于;");
					}
				}
				
				String electripstatus=ProtocolUtils.hex2Bin(byteValue[index++]);
				for(int k=0; k<8;k++){
					if("1".equals(electripstatus.substring(7-k,8-k))){
						resultString.append((k+1)+"轮次月电控跳闸输出状态:处于;");
					}else{
						resultString.append((k+1)+"轮次月电控跳闸输出状态:未处于;");
					}
				}
				
				String busselectripstatus=ProtocolUtils.hex2Bin(byteValue[index++]);
				for(int k=0; k<8;k++){
					if("1".equals(busselectripstatus.substring(7-k,8-k))){
						resultString.append((k+1)+"轮次购电控跳闸输出状态:处于;");
					}else{
						resultString.append((k+1)+"轮次购电控跳闸输出状态:未处于;");
					}
				}
				// Then come the two switch bytes, laid out as in F5: four flags in bits 0-3, then
				// two flags in bits 0-1.
				int period = byteValue[index] & 1;
				resultString.append(period == 1?"时段控:处于;":"时段控:未处于;");
				int rest = (byteValue[index] & 2) >> 1;
				resultString.append(rest == 1?"厂休控:处于;":"厂休控:未处于;");
				int bussiness = (byteValue[index] & 4) >> 2;
				 resultString.append(bussiness == 1?"营业报停控:处于;":"营业报停控:未处于;");
				int floating = (byteValue[index] & 8) >> 3;
				 resultString.append(floating == 1?"当前功率下浮控:处于;":"当前功率下浮控:未处于;");
				index++;
				int monthelec = byteValue[index] & 1;
				 resultString.append(monthelec == 1?"月电控:处于;":"月电控:未处于;");
				int purchelec = (byteValue[index] & 2) >> 1;
				 resultString.append(purchelec == 1?"购电控:处于;":"购电控:未处于;");
				index++;
			}
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
		
	}
	
	/**
	 * @Title: parseF8Frame
	 * @Description: 终端事件标志状态
	 */
	private ReqDataComm parseF8Frame(byte[] byteValue, int index) {
		ReqDataComm	reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Eight bytes give 64 event flags, ERC1 to ERC64, numbered on across bytes with the least
		// significant bit of each byte first. Example: a first byte of 0x02 marks only ERC2 among
		// ERC1 to ERC8.
		int num = 1;
		for(int i=0;i<8;i++){
			String bytestring = ProtocolUtils.hex2Bin(byteValue[index++]);
			for(int j=0;j<8;j++){
				String status = bytestring.substring(7 - j, 8 - j);
				resultString.append("ERC"+num+":"+(status.equals("1")?"有事件":"无事件")+";");
				num++;
			}
		}
		
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}
	
	/**
	 * @Title: parseF9Frame
	 * @Description: 状态量变位情况
	 */
	private ReqDataComm parseF9Frame(byte[] byteValue, int index) {
		ReqDataComm	reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Two bytes: the first gives the states of ST1-ST8 and the second whether each has
		// changed, CD1-CD8, with bit i standing for input i + 1.
		String st=ProtocolUtils.hex2Bin(byteValue[index++]);
		for(int i=0;i<8;i++){
			String ststatus = st.substring(7-i,8-i);
			resultString.append("ST"+(i+1)+"状态:"+(ststatus.equals("1")?"合":"分")+";");
		}
		String cd = ProtocolUtils.hex2Bin(byteValue[index++]);
		for(int i=0;i<8;i++){
			String cdstatus = cd.substring(7-i,8-i);
			resultString.append("CD"+(i+1)+"状态:"+(cdstatus.equals("1")?"有变化":"无变化")+";");
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}
	
	/**
	 * @Title: parseF10Frame
	 * @Description: 终端与主站当日、月通信流量
	 */
	private ReqDataComm parseF10Frame(byte[] byteValue, int index) {
		ReqDataComm	reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Two counters, each read by byteToInteger from its own offset and four bytes wide, as the
		// step of 4 shows: day traffic at 0 and month traffic at 4, 8 bytes in all.
		resultString.append("终端与主站当日通信流量:"+ProtocolUtils.byteToInteger(byteValue, index)+";");
		index = index +4;
		resultString.append("终端与主站当月通信流量:"+ProtocolUtils.byteToInteger(byteValue, index)+";");
		reqDataComm.setValue(resultString.toString());
		
		return reqDataComm;
	}
	
	/**
	* @Title: parseF11Frame
	* @Description: 终端集中抄表状态信息
	 */
	private ReqDataComm parseF11Frame(byte[] byteValue, int index) {
		ReqDataComm	reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// The first byte is the number of port blocks that follow. Each block is 19 bytes: port 1,
		// meter total 2, status 1, success count 2, key-meter count 1, start time 6, end time 6.
		// Example: a count of 2 means 1 + 38 = 39 bytes.
		int num = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("本项数据块个数:"+num+";");
		// With a count of 0 the loop is skipped and only the count is printed.
		for(int i=0; i<num; i++){
			resultString.append("终端通信端口号:"+ProtocolUtils.Unsignd(byteValue[index++])+";");
			// Two-byte counts go to byteToShort with the later byte first, the order used for
			// every two-byte count in this class; the step of 2 follows because the call does not
			// move index.
			resultString.append("要抄电表总数:"+ProtocolUtils.byteToShort(byteValue[index+1], byteValue[index])+";");
			index = index +2;
			// Bit 0 of the status byte is the busy/idle flag and bit 1 the completed-in-window
			// flag; the second test compares with 2 because the mask leaves the bit in place.
			resultString.append((byteValue[index]&1) == 1 ? "抄表忙/闲标志位:正在抄表;" : "抄表忙/闲标志位:未抄表;");
			resultString.append((byteValue[index]&2) == 2 ? "抄表任务时段内完成/未完成标志位:时段内完成;" : "抄表任务时段内完成/未完成标志位:时段内未完成;");
			index++;
			resultString.append("抄表成功块数:"+ProtocolUtils.byteToShort(byteValue[index+1], byteValue[index])+";");	
			index = index +2;
			resultString.append("抄重点表成功块数:"+ProtocolUtils.Unsignd(byteValue[index++])+";");
			// Start and end times are read by parseA1 and take six bytes each.
			resultString.append("抄表开始时间:"+DateUtil.DateToLongStr(ProtocolGW_09Util.parseA1(byteValue, index))+";");
			index = index +6;
			resultString.append("抄表结束时间:"+DateUtil.DateToLongStr(ProtocolGW_09Util.parseA1(byteValue, index))+";");
			index = index +6;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}
	
	/**
	* @Title: parseF7Frame
	* @Description: 终端事件计数器当前值
	 */
	private ReqDataComm parseF7Frame(byte[] byteValue, int index){
		ReqDataComm reqData=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		Map<String, Object> data=new HashMap<String, Object>();
		// Two one-byte counters. Besides the text, each goes into a map under "ec1" and "ec2" that
		// becomes the item's data, so callers can read the numbers without parsing the text; no
		// other parser here fills that map.
		resultString.append("重要事件计数器EC1值:"+ProtocolUtils.Unsignd(byteValue[index])+";");
		data.put("ec1",ProtocolUtils.Unsignd(byteValue[index]));
		index++;
		resultString.append("重要事件计数器EC2值:"+ProtocolUtils.Unsignd(byteValue[index])+";");
		data.put("ec2",ProtocolUtils.Unsignd(byteValue[index]));
		index++;
		reqData.setData(data);
		reqData.setValue(resultString.toString());
		return reqData;
	}
	
	/**
	 * @Title: parseF25Frame
	 * @Description: 当前三相及总有/无功功率、功率因数，三相电压、电流、零序电流、视在功率
	 */
	private ReqDataComm parseF25Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Layout, 67 bytes in all: a 5-byte reading time, eight 3-byte parseA9 powers, four 2-byte
		// parseA5 power factors, three 2-byte parseA7 voltages, four 3-byte parseA25 currents and
		// four 3-byte parseA9 apparent powers. Each step below matches the width of the field just
		// read, and changing one shifts every later field.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("当前总有功功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kW;");
		index = index + 3;
		resultString.append("当前A相有功功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kW;");
		index = index + 3;
		resultString.append("当前B相有功功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kW;");
		index = index + 3;
		resultString.append("当前C相有功功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kW;");
		index = index + 3;
		resultString.append("当前总无功功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kW;");
		index = index + 3;
		resultString.append("当前A相无功功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kW;");
		index = index + 3;
		resultString.append("当前B相无功功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kW;");
		index = index + 3;
		resultString.append("当前C相无功功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kW;");
		index = index + 3;
		// Power factors are two-byte parseA5 fields, so the step drops from 3 to 2 here.
		resultString.append("当前总功率因数:"+ProtocolGW_09Util.parseA5(byteValue, index).toString()+"％;");
		index = index + 2;
		resultString.append("当前A相功率因数:"+ProtocolGW_09Util.parseA5(byteValue, index).toString()+"％;");
		index = index + 2;
		resultString.append("当前B相功率因数:"+ProtocolGW_09Util.parseA5(byteValue, index).toString()+"％;");
		index = index + 2;
		resultString.append("当前C相功率因数:"+ProtocolGW_09Util.parseA5(byteValue, index).toString()+"％;");
		index = index + 2;
		resultString.append("当前A相电压:"+ProtocolGW_09Util.parseA7(byteValue, index).toString()+"V;");
		index = index + 2;
		resultString.append("当前B相电压:"+ProtocolGW_09Util.parseA7(byteValue, index).toString()+"V;");
		index = index + 2;
		resultString.append("当前C相电压:"+ProtocolGW_09Util.parseA7(byteValue, index).toString()+"V;");
		index = index + 2;
		// Currents use parseA25 at three bytes, unlike the two-byte voltages just before them.
		resultString.append("当前A相电流:"+ProtocolGW_09Util.parseA25(byteValue, index).toString()+"A;");
		index = index + 3;
		resultString.append("当前B相电流:"+ProtocolGW_09Util.parseA25(byteValue, index).toString()+"A;");
		index = index + 3;
		resultString.append("当前C相电流:"+ProtocolGW_09Util.parseA25(byteValue, index).toString()+"A;");
		index = index + 3;
		resultString.append("当前零序电流:"+ProtocolGW_09Util.parseA25(byteValue, index).toString()+"A;");
		index = index + 3;
		resultString.append("当前总视在功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kVA;");
		index = index + 3;
		resultString.append("当前A相视在功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kVA;");
		index = index + 3;
		resultString.append("当前B相视在功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kVA;");
		index = index + 3;
		// The last field needs no step after it, since nothing follows.
		resultString.append("当前C相视在功率:"+ProtocolGW_09Util.parseA9(byteValue, index).toString()+"kVA;");
		reqData.setValue(resultString.toString());
		return reqData;
	}
	
	
	/**
	 * @Title: parseF26Frame
	 * @Description: 三相断相统计数据
	 */
	private ReqDataComm parseF26Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// 57 bytes: a 5-byte time, four 2-byte parseA8 counts and four 3-byte parseA10 minute
		// totals, then eight 4-byte parseA17 moments, with the four start times before the four
		// end times.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("总断相次数:"+ProtocolGW_09Util.parseA8(byteValue, index).toString()+"次;");
		index = index + 2;
		resultString.append("A相断相次数:"+ProtocolGW_09Util.parseA8(byteValue, index).toString()+"次;");
		index = index + 2;
		resultString.append("B相断相次数:"+ProtocolGW_09Util.parseA8(byteValue, index).toString()+"次;");
		index = index + 2;
		resultString.append("C相断相次数:"+ProtocolGW_09Util.parseA8(byteValue, index).toString()+"次;");
		index = index + 2;
		resultString.append("断相时间累计值:"+ProtocolGW_09Util.parseA10(byteValue, index).toString()+"min;");
		index = index + 3;
		resultString.append("A相断相时间累计值:"+ProtocolGW_09Util.parseA10(byteValue, index).toString()+"min;");
		index = index + 3;
		resultString.append("B相断相时间累计值:"+ProtocolGW_09Util.parseA10(byteValue, index).toString()+"min;");
		index = index + 3;
		resultString.append("C相断相时间累计值:"+ProtocolGW_09Util.parseA10(byteValue, index).toString()+"min;");
		index = index + 3;
		resultString.append("最近一次断相起始时刻:"+ProtocolGW_09Util.parseA17(byteValue, index)+";");
		index = index + 4;
		resultString.append("A相最近断相起始时刻:"+ProtocolGW_09Util.parseA17(byteValue, index)+";");
		index = index + 4;
		resultString.append("B相最近断相起始时刻:"+ProtocolGW_09Util.parseA17(byteValue, index)+";");
		index = index + 4;
		resultString.append("C相最近断相起始时刻:"+ProtocolGW_09Util.parseA17(byteValue, index)+";");
		index = index + 4;
		resultString.append("最近一次断相结束时刻:"+ProtocolGW_09Util.parseA17(byteValue, index)+";");
		index = index + 4;
		resultString.append("A相最近断相结束时刻:"+ProtocolGW_09Util.parseA17(byteValue, index)+";");
		index = index + 4;
		resultString.append("B相最近断相结束时刻:"+ProtocolGW_09Util.parseA17(byteValue, index)+";");
		index = index + 4;
		resultString.append("C相最近断相结束时刻:"+ProtocolGW_09Util.parseA17(byteValue, index)+";");
		index = index + 4;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF27Frame
	* @Description:  电能表日历时钟、编程次数
	 */
	private ReqDataComm parseF27Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// 60 bytes: a 5-byte reading time, a 6-byte meter clock and a 4-byte battery time, then
		// five pairs of a 3-byte count and the 6-byte moment of its latest occurrence.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("电能表日历时钟:"+DateUtil.DateToLongStr(ProtocolGW_09Util.parseA1(byteValue, index))+";");
		index = index + 6;
		resultString.append("电池工作时间:"+ProtocolGW_09Util.parseA27(byteValue, index).toString()+"min;");
		index = index + 4;
		resultString.append("编程总次数:"+ProtocolGW_09Util.parseA10(byteValue, index).toString()+"次;");
		index = index + 3;
		resultString.append("最近一次编程发生时刻:"+DateUtil.DateToLongStr(ProtocolGW_09Util.parseA1(byteValue, index))+";");
		index = index + 6;
		resultString.append("电表清零总次数:"+ProtocolGW_09Util.parseA10(byteValue, index).toString()+"次;");
		index = index + 3;
		resultString.append("最近一次清零发生时刻:"+DateUtil.DateToLongStr(ProtocolGW_09Util.parseA1(byteValue, index))+";");
		index = index + 6;
		resultString.append("需量清零总次数:"+ProtocolGW_09Util.parseA10(byteValue, index).toString()+"次;");
		index = index + 3;
		resultString.append("最近一次清零发生时刻:"+DateUtil.DateToLongStr(ProtocolGW_09Util.parseA1(byteValue, index))+";");
		index = index + 6;
		resultString.append("事件清零总次数:"+ProtocolGW_09Util.parseA10(byteValue, index).toString()+"次;");
		index = index + 3;
		resultString.append("最近一次清零发生时刻:"+DateUtil.DateToLongStr(ProtocolGW_09Util.parseA1(byteValue, index))+";");
		index = index + 6;
		resultString.append("校时总次数:"+ProtocolGW_09Util.parseA10(byteValue, index).toString()+"次;");
		index = index + 3;
		resultString.append("最近一次校时发生时刻:"+DateUtil.DateToLongStr(ProtocolGW_09Util.parseA1(byteValue, index))+";");
		index = index + 6;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF28Frame
	* @Description: 电表运行状态字
	 */
	private ReqDataComm parseF28Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// 33 bytes: a 5-byte reading time, then fourteen two-byte words, seven change-flag words
		// followed by seven status words with the same bit layout. Only the first byte of each
		// word is decoded; the step of 2 skips the second.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		
		/*第一组总运行状态字*/
		resultString.append("电表运行状态字变位标志1:");
		// Word 1 uses bits 1 to 5 and leaves bit 0 unprinted. Each value is shifted down and then
		// masked with 1, so it is always 0 or 1.
		int jisuan = (byteValue[index] >> 1) & 1;
		resultString.append("需量积算方式:"+jisuan+";");
		int shizhong = (byteValue[index] >> 2) & 1;
		resultString.append("时钟电池:"+shizhong+";");
		int dingdian = (byteValue[index] >> 3) & 1;
		resultString.append("停电抄表电池:"+dingdian+";");
		int ygfangxiang = (byteValue[index] >> 4) & 1;
		resultString.append("有功功率方向:"+ygfangxiang+";");
		int wgfangxiang = (byteValue[index] >> 5) & 1;
		resultString.append("无功功率方向:"+wgfangxiang+";");
		
		index = index +2;
		resultString.append("电表运行状态字变位标志2:");
		// Word 2: bits 0-2 give the active power direction of phases A-C and bits 4-6 the reactive
		// direction; bit 3 is not printed.
		int yougongA = byteValue[index] & 1;
		resultString.append("A相有功功率方向:"+yougongA+";");
		int yougongB = (byteValue[index]>>1) & 1;
		resultString.append("B相有功功率方向:"+yougongB+";");
		int yougongC = (byteValue[index]>>2) & 1;
		resultString.append("C相有功功率方向:"+yougongC+";");
		int wugongA = (byteValue[index]>>4) & 1;
		resultString.append("A相无功功率方向:"+wugongA+";");
		int wugongB = (byteValue[index]>>5) & 1;
		resultString.append("B相无功功率方向:"+wugongB+";");
		int wugongC = (byteValue[index]>>6) & 1;
		resultString.append("C相无功功率方向:"+wugongC+";");
		
		index = index + 2;
		resultString.append("电表运行状态字变位标志3:");
		int yunxing = byteValue[index] & 1;
		resultString.append("当前运行时段:"+yunxing+";");
		// Supply mode is two bits wide: shifting by 1 and masking with 3 gives 0..3 from bits 1
		// and 2, so the next flag starts at bit 3.
		int gongdian = (byteValue[index]>>1) & 3;
		resultString.append("供电方式:"+gongdian+";");
		int buancheng = (byteValue[index]>>3) & 1;
		resultString.append("编程允许:"+buancheng+";");
		int jidianqi = (byteValue[index]>>4) & 1;
		resultString.append("继电器状态:"+jidianqi+";");
		
		index = index + 2;
		// Words 4 to 6 share one eight-flag layout. Bit 7 reads correctly from a negative byte
		// because the mask after the shift drops the copied sign bits. Example: a first byte of
		// 0x81 gives 1 for bit 0 and 1 for bit 7.
		for(int i=4;i<=6;i++){
			resultString.append("电表运行状态字变位标志字"+i+":");
			int shiya = byteValue[index] & 1;
			resultString.append("失压:"+shiya+";");
			int qianya = (byteValue[index]>>1) & 1;
			resultString.append("欠压:"+qianya+";");
			int guoya = (byteValue[index]>>2) & 1;
			resultString.append("过压:"+guoya+";");
			int shiliu = (byteValue[index]>>3) & 1;
			resultString.append("失流:"+shiliu+";");
			int guoliu = (byteValue[index]>>4) & 1;
			resultString.append("过流:"+guoliu+";");
			int guozai = (byteValue[index]>>5) & 1;
			resultString.append("过载:"+guozai+";");
			int fanxiang = (byteValue[index]>>6) & 1;
			resultString.append("反向:"+fanxiang+";");
			int duanxiang = (byteValue[index]>>7) & 1;
			resultString.append("断相:"+duanxiang+";");
			index = index + 2;
		}
		
		// Word 7 uses only bits 0-3, the sequence and imbalance flags.
		resultString.append("电表运行状态字变位标志7:");
		int dianyani = byteValue[index] & 1;
		resultString.append("电压逆相序:"+dianyani+";");
		int dianliuni = (byteValue[index]>>1) & 1;
		resultString.append("电流逆相序:"+dianliuni+";");
		int dianyapin = (byteValue[index]>>2) & 1;
		resultString.append("电压不平衡:"+dianyapin+";");
		int dianliupin = (byteValue[index]>>3) & 1;
		resultString.append("电流不平衡:"+dianliupin+";");
		
		// After word 7, index sits 5 + 7 × 2 = 19 bytes in, at the first status word.
		index = index + 2;
		/*第一组总运行状态字结束*/
		
		/*第二组总运行状态字*/
		resultString.append("电表运行状态字1:");
		// The status words reuse the variables of the change-flag group and repeat its layout, so
		// both halves produce the same set of labels.
		jisuan = (byteValue[index] >> 1) & 1;
		resultString.append("需量积算方式:"+jisuan+";");
		shizhong = (byteValue[index] >> 2) & 1;
		resultString.append("时钟电池:"+shizhong+";");
		dingdian = (byteValue[index] >> 3) & 1;
		resultString.append("停电抄表电池:"+dingdian+";");
		ygfangxiang = (byteValue[index] >> 4) & 1;
		resultString.append("有功功率方向:"+ygfangxiang+";");
		wgfangxiang = (byteValue[index] >> 5) & 1;
		resultString.append("无功功率方向:"+wgfangxiang+";");
		index = index + 2;
		
		resultString.append("电表运行状态字2:");
		yougongA = byteValue[index] & 1;
		resultString.append("A相有功功率方向:"+yougongA+";");
		yougongB = (byteValue[index]>>1) & 1;
		resultString.append("B相有功功率方向:"+yougongB+";");
		yougongC = (byteValue[index]>>2) & 1;
		resultString.append("C相有功功率方向:"+yougongC+";");
		wugongA = (byteValue[index]>>4) & 1;
		resultString.append("A相无功功率方向:"+wugongA+";");
		wugongB = (byteValue[index]>>5) & 1;
		resultString.append("B相无功功率方向:"+wugongB+";");
		wugongC = (byteValue[index]>>6) & 1;
		resultString.append("C相无功功率方向:"+wugongC+";");
		index = index + 2;
		
		resultString.append("电表运行状态字3:");
		yunxing = byteValue[index] & 1;
		resultString.append("当前运行时段:"+yunxing+";");
		gongdian = (byteValue[index]>>1) & 3;
		resultString.append("供电方式:"+gongdian+";");
		buancheng = (byteValue[index]>>3) & 1;
		resultString.append("编程允许:"+buancheng+";");
		jidianqi = (byteValue[index]>>4) & 1;
		resultString.append("继电器状态:"+jidianqi+";");
		index = index + 2;

		for(int i=4;i<=6;i++){
			resultString.append("电表运行状态字"+i+":");
			int shiya = byteValue[index] & 1;
			resultString.append("失压:"+shiya+";");
			int qianya = (byteValue[index]>>1) & 1;
			resultString.append("欠压:"+qianya+";");
			int guoya = (byteValue[index]>>2) & 1;
			resultString.append("过压:"+guoya+";");
			int shiliu = (byteValue[index]>>3) & 1;
			resultString.append("失流:"+shiliu+";");
			int guoliu = (byteValue[index]>>4) & 1;
			resultString.append("过流:"+guoliu+";");
			int guozai = (byteValue[index]>>5) & 1;
			resultString.append("过载:"+guozai+";");
			int fanxiang = (byteValue[index]>>6) & 1;
			resultString.append("反向:"+fanxiang+";");
			int duanxiang = (byteValue[index]>>7) & 1;
			resultString.append("断相:"+duanxiang+";");
			index = index + 2;
		}
		
		resultString.append("电表运行状态字7:");
		dianyani = byteValue[index] & 1;
		resultString.append("电压逆相序:"+dianyani+";");
		dianliuni = (byteValue[index]>>1) & 1;
		resultString.append("电流逆相序:"+dianliuni+";");
		dianyapin = (byteValue[index]>>2) & 1;
		resultString.append("电压不平衡:"+dianyapin+";");
		dianliupin = (byteValue[index]>>3) & 1;
		resultString.append("电流不平衡:"+dianliupin+";");
		index = index + 2;
		/*第二组总运行状态字结束*/
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF29Frame
	* @Description: 当前铜损、铁损有功 总电能示值
	 */
	private ReqDataComm parseF29Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// 15 bytes: a 5-byte time and two 5-byte parseA14 readings.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("当前铜损有功总电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("当前铁损有功总电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}

	/**
	* @Title: parseF30Frame
	* @Description: 上一结算日铜损、铁损有功总电能示值
	 */
	private ReqDataComm parseF30Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Same 15-byte layout as F29, with labels for the last settlement day.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("上一结算日铜损有功总电能补偿量:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("上一结算日铁损有功总电能补偿量:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}

	/**
	* @Title: parseF31Frame
	* @Description: 当前A、B、C三相正/反向有功电能示值、组合无功1/2电能示值
	 */
	private ReqDataComm parseF31Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// 59 bytes: a 5-byte time, then for phases A, B and C in turn two 5-byte parseA14 active
		// readings and two 4-byte parseA11 reactive readings, 18 bytes per phase.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("当前A相正向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("当前A相反向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("当前A相组合无功1电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		resultString.append("当前A相组合无功2电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		
		resultString.append("当前B相正向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("当前B相反向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("当前B相组合无功1电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		resultString.append("当前B相组合无功2电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		
		resultString.append("当前C相正向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("当前C相反向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("当前C相组合无功1电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		resultString.append("当前C相组合无功2电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF32Frame
	* @Description: 上一结算日A、B、C三相正/反向有功电能示值、组合无功1/2电能示值
	 */
	private ReqDataComm parseF32Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Same 59-byte layout as F31, with labels for the last settlement day.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("上一结算日A相正向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("上一结算日A相反向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("上一结算日A相组合无功1电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		resultString.append("上一结算日A相组合无功2电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		
		resultString.append("上一结算日B相正向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("上一结算日B相反向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("上一结算日B相组合无功1电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		resultString.append("上一结算日B相组合无功2电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		
		resultString.append("上一结算日C相正向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("上一结算日C相反向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		resultString.append("上一结算日C相组合无功1电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		resultString.append("上一结算日C相组合无功2电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"Kvarh;");
		index = index + 4;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF33Frame
	* @Description: 当前正向有/无功电能示值、一/四象限无功电能示值
	 */
	private ReqDataComm parseF33Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		// The tariff count M, read after the 5-byte time, sizes all four blocks that follow; each
		// block is a total plus M values, so the length is 6 + 5(1 + M) + 3 × 4(1 + M). Example: M
		// = 4 gives 6 + 25 + 60 = 91 bytes, and M = 0 leaves only the four totals, 6 + 5 + 12 =
		// 23.
		int tariffnum = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("当前正向有功总电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		// With M = 0 every tariff loop is skipped and only the totals are read.
		for(int i=0;i<tariffnum;i++){
		resultString.append("当前费率"+(i+1)+"正向有功电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		}
		
		// From here on the values are four-byte parseA11 readings rather than five-byte ones as in
		// the active block.
		resultString.append("当前正向无功（组合无功1）总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
		index = index + 4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("当前费率"+(i+1)+"正向无功（组合无功1）总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
			index = index + 4;
		}
		resultString.append("当前一象限无功总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
		index = index + 4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("当前一象限费率"+(i+1)+"无功总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
			index = index + 4;
		}
		resultString.append("当前四象限无功总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
		index = index + 4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("当前四象限费率"+(i+1)+"无功总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
			index = index + 4;
		}
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF34Frame
	* @Description: 当前反向有/无功电能示值、二/三象限无功电能示值
	 */
	private ReqDataComm parseF34Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		// Same layout as F33; only the labels change, to the reverse and second/third quadrant
		// readings.
		int tariffnum = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("当前反向有功总电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		for(int i=0;i<tariffnum;i++){
		resultString.append("当前费率"+(i+1)+"反向有功总电能示值:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		}
		
		resultString.append("当前反向无功（组合无功2）总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
		index = index + 4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("当前费率"+(i+1)+"反向无功（组合无功2）总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
			index = index + 4;
		}
		resultString.append("当前二象限无功总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
		index = index + 4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("当前二象限费率"+(i+1)+"无功总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
			index = index + 4;
		}
		resultString.append("当前三象限无功总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
		index = index + 4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("当前三象限费率"+(i+1)+"无功总电能示值:"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+"kvarh;");
			index = index + 4;
		}
		reqData.setValue(resultString.toString());
		
		return reqData;
	}

	/**
	* @Title: parseF41Frame
	* @Description:  当日正向有功电能量（总、费率1～M）
	 */
	private ReqDataComm parseF41Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// No reading time comes first here: the tariff count is the first byte, followed by the
		// total and M tariff values at four bytes each via parseA13, 1 + 4(1 + M) bytes. Example:
		// M = 4 gives 21 bytes.
		int tariffnum = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("当日正向有功总电能量:"+ProtocolGW_09Util.parseA13(byteValue, index).toString()+"kWh;");
		index = index + 4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("当日费率"+(i+1)+"正向有功电能量:"+ProtocolGW_09Util.parseA13(byteValue, index).toString()+"kWh;");
			index = index + 4;
		}
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF42Frame
	* @Description:  当日正向无功电能量（总、费率1～M）
	 */
	private ReqDataComm parseF42Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Same layout as F41, with kvarh labels.
		int tariffnum = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("当日正向无功总电能量:"+ProtocolGW_09Util.parseA13(byteValue, index).toString()+"kvarh;");
		index = index + 4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("当日费率"+(i+1)+"正向无功电能量:"+ProtocolGW_09Util.parseA13(byteValue, index).toString()+"kvarh;");
			index = index + 4;
		}
		reqData.setValue(resultString.toString());
		
		return reqData;
	}

	/**
	* @Title: parseF43Frame
	* @Description:  当日反向有功电能量（总、费率1～M）
	 */
	private ReqDataComm parseF43Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Same layout as F41.
		int tariffnum = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("当日反向有功总电能量:"+ProtocolGW_09Util.parseA13(byteValue, index).toString()+"kWh;");
		index = index + 4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("当日费率"+(i+1)+"反向有功电能量:"+ProtocolGW_09Util.parseA13(byteValue, index).toString()+"kWh;");
			index = index + 4;
		}
		reqData.setValue(resultString.toString());
		
		return reqData;
	}

	/**
	* @Title: parseF44Frame
	* @Description:  当日反向无功电能量（总、费率1～M）
	 */
	private ReqDataComm parseF44Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Same layout as F41, with kvarh labels.
		int tariffnum = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("当日反向无功总电能量:"+ProtocolGW_09Util.parseA13(byteValue, index).toString()+"kvarh;");
		index = index + 4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("当日费率"+(i+1)+"反向无功电能量:"+ProtocolGW_09Util.parseA13(byteValue, index).toString()+"kvarh;");
			index = index + 4;
		}
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	
	/**
	* @Title: parseF49Frame
	* @Description: 当前电压、电流相位角
	 */
	private ReqDataComm parseF49Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Six two-byte parseA5 angles, 12 bytes, with no reading time before them and no unit
		// after the values.
		resultString.append("Uab/Ua相位角:"+ProtocolGW_09Util.parseA5(byteValue, index)+";");
		index = index + 2;
		resultString.append("Ub相位角:"+ProtocolGW_09Util.parseA5(byteValue, index)+";");
		index = index + 2;
		resultString.append("Ucb/Uc相位角:"+ProtocolGW_09Util.parseA5(byteValue, index)+";");
		index = index + 2;
		resultString.append("Ia相位角:"+ProtocolGW_09Util.parseA5(byteValue, index)+";");
		index = index + 2;
		resultString.append("Ib相位角:"+ProtocolGW_09Util.parseA5(byteValue, index)+";");
		index = index + 2;
		resultString.append("Ic相位角:"+ProtocolGW_09Util.parseA5(byteValue, index)+";");
		index = index + 2;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF57Frame
	* @Description:  当前A、B、C三相电压、电流2～N次谐波有效值
	 */
	private ReqDataComm parseF57Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// The first byte is the highest harmonic N. Each loop starts at i = 1 and labels order i +
		// 1, so it reads orders 2 to N, N - 1 two-byte values, and six such series follow:
		// voltages A-C, then currents A-C. Length is 1 + 12(N - 1) bytes, e.g. N = 19 gives 217;
		// for N of 0 or 1 no values are read.
		int num = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("谐波次数:"+num+";");
		for(int i=1;i<num;i++){
			resultString.append("A相"+(i+1)+"次谐波电压:"+ProtocolGW_09Util.parseA7(byteValue, index)+"V;");
			index = index + 2;
		}
		for(int i=1;i<num;i++){
			resultString.append("B相"+(i+1)+"次谐波电压:"+ProtocolGW_09Util.parseA7(byteValue, index)+"V;");
			index = index + 2;
		}
		for(int i=1;i<num;i++){
			resultString.append("C相"+(i+1)+"次谐波电压:"+ProtocolGW_09Util.parseA7(byteValue, index)+"V;");
			index = index + 2;
		}
		for(int i=1;i<num;i++){
			resultString.append("A相"+(i+1)+"次谐波电流:"+ProtocolGW_09Util.parseA7(byteValue, index)+"A;");
			index = index + 2;
		}
		for(int i=1;i<num;i++){
			resultString.append("B相"+(i+1)+"次谐波电流:"+ProtocolGW_09Util.parseA7(byteValue, index)+"A;");
			index = index + 2;
		}
		for(int i=1;i<num;i++){
			resultString.append("C相"+(i+1)+"次谐波电流:"+ProtocolGW_09Util.parseA7(byteValue, index)+"A;");
			index = index + 2;
		}
		reqData.setValue(resultString.toString());
		
		return reqData;
	}

	/**
	* @Title: parseF58Frame
	* @Description: 当前A、B、C三相电压、电流2～N次谐波含有率
	 */
	private ReqDataComm parseF58Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Like F57, but each of the six series opens with a two-byte parseA5 total before its N -
		// 1 parseA7 orders, so a series is 2N bytes and the block 1 + 12N for N of at least 1.
		// Example: N = 19 gives 229 bytes.
		int num = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("谐波次数:"+num+";");
		resultString.append("A相总谐波电压含有率:"+ProtocolGW_09Util.parseA5(byteValue, index)+"%;");
		index = index + 2;
		for(int i=1;i<num;i++){
			resultString.append("A相"+(i+1)+"次谐波电压含有率:"+ProtocolGW_09Util.parseA7(byteValue, index)+"%;");
			index = index + 2;
		}
		resultString.append("B相总谐波电压含有率:"+ProtocolGW_09Util.parseA5(byteValue, index)+"%;");
		index = index + 2;
		for(int i=1;i<num;i++){
			resultString.append("B相"+(i+1)+"次谐波电压含有率:"+ProtocolGW_09Util.parseA7(byteValue, index)+"%;");
			index = index + 2;
		}
		resultString.append("C相总谐波电压含有率:"+ProtocolGW_09Util.parseA5(byteValue, index)+"%;");
		index = index + 2;
		for(int i=1;i<num;i++){
			resultString.append("C相"+(i+1)+"次谐波电压含有率:"+ProtocolGW_09Util.parseA7(byteValue, index)+"%;");
			index = index + 2;
		}
		
		resultString.append("A相总谐波电流含有率:"+ProtocolGW_09Util.parseA5(byteValue, index)+"%;");
		index = index + 2;
		for(int i=1;i<num;i++){
			resultString.append("A相"+(i+1)+"次谐波电流含有率:"+ProtocolGW_09Util.parseA7(byteValue, index)+"%;");
			index = index + 2;
		}
		resultString.append("B相总谐波电流含有率:"+ProtocolGW_09Util.parseA5(byteValue, index)+"%;");
		index = index + 2;
		for(int i=1;i<num;i++){
			resultString.append("B相"+(i+1)+"次谐波电流含有率:"+ProtocolGW_09Util.parseA7(byteValue, index)+"%;");
			index = index + 2;
		}
		resultString.append("C相总谐波电流含有率:"+ProtocolGW_09Util.parseA5(byteValue, index)+"%;");
		index = index + 2;
		for(int i=1;i<num;i++){
			resultString.append("C相"+(i+1)+"次谐波电流含有率:"+ProtocolGW_09Util.parseA7(byteValue, index)+"%;");
			index = index + 2;
		}
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF89_116Frame
	* @Description: 小时冻结类数据
	 */
	private ReqDataComm parseF89_116Frame(byte[] byteValue, int index,int fn,String type,String unit){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Td_h receives a copy of index, so its reads of the hour and interval bytes do not move
		// this method's offset; the step of 2 below accounts for both bytes.
		resultString.append("小时冻结类数据时标:"+Td_h(byteValue, index)+";");
		// The interval byte is read again here to size the loop: 1 gives 4 points, 2 gives 2, 3
		// gives 1, 0xfe gives 12 and 0xff gives 60, matching the 15, 30, 60, 5 and 1 minute texts
		// of Td_h over one hour. Any other value, 0 included, leaves num at 0, so only the time
		// tag is printed.
		int m = ProtocolUtils.Unsignd(byteValue[index + 1]);
		int num=0;
		if(m==1){
			num=4;
		}else if(m==2){
			num=2;
		}else if(m==3){
			num=1;
		}else if(m==0xfe){
			num=12;
		}else if(m==0xff){
			num=60;
		}
		index = index + 2;
		// The function number picks the width of each point: 3 bytes for 89-96 and 100-103, 2 for
		// 97-99 and 113-116, and 4 for 105-112. Example: fn 97 with interval code 1 reads 2 + 4 ×
		// 2 = 10 bytes. A fn outside these ranges prints only the tag.
		if(fn==89||fn==90||fn==91||fn==92||fn==93||fn==94||fn==95||fn==96){
			for(int i=0;i<num;i++){
				resultString.append(type+(i+1)+":"+ProtocolGW_09Util.parseA9(byteValue, index)+unit+";");
				index = index + 3;
			}
		}else if(fn==97||fn==98||fn==99){
			for(int i=0;i<num;i++){
				resultString.append(type+(i+1)+":"+ProtocolGW_09Util.parseA7(byteValue, index)+unit+";");
				index = index + 2;
			}
		}else if(fn==100||fn==101||fn==102||fn==103){
			for(int i=0;i<num;i++){
				resultString.append(type+(i+1)+":"+ProtocolGW_09Util.parseA25(byteValue, index)+unit+";");
				index = index + 3;
			}
		}else if(fn==105||fn==106||fn==107|fn==108){
			for(int i=0;i<num;i++){
				resultString.append(type+(i+1)+":"+ProtocolGW_09Util.parseA13(byteValue, index)+unit+";");
				index = index + 4;
			}
		}else if(fn==109||fn==110||fn==111|fn==112){
			for(int i=0;i<num;i++){
				resultString.append(type+(i+1)+":"+ProtocolGW_09Util.parseA11(byteValue, index)+unit+";");
				index = index + 4;
			}
		}else if(fn==113||fn==114||fn==115|fn==116){
			for(int i=0;i<num;i++){
				resultString.append(type+(i+1)+":"+ProtocolGW_09Util.parseA5(byteValue, index)+unit+";");
				index = index + 2;
			}
		}
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	
	
	// 解析小时冻结类数据时标（上一整点小时时间、冻结间隔）
	private String Td_h(byte[] byteValue, int index){
		 // Builds the time tag text from two bytes at index: the hour first, then the freeze
		 // interval code.
		 StringBuffer resultString = new StringBuffer("");
		// The hour byte is printed as two upper-case hex digits of the byte as stored, so 0x13
		// shows as 13 and 0x09 as 09.
		resultString.append("上一整点的小时时间:"+String.format("%02X", byteValue[index++])+";");
		// Codes 0-3, 0xfe and 0xff have fixed texts; every other code prints the reserve text.
		int freezeTime=ProtocolUtils.Unsignd(byteValue[index]);
		resultString.append("冻结间隔时间:");
		if(freezeTime==0){
			resultString.append("不冻结;");
		}else if(freezeTime==1){
			resultString.append("15 min;");
		}else if(freezeTime==2){
			resultString.append("30 min;");
		}else if(freezeTime==3){
			resultString.append("60 min;");
		}else if(freezeTime==0xfe){
			resultString.append("5 min;");
		}else if(freezeTime==0xff){
			resultString.append("1 min;");
		}else{
			resultString.append("备用;");
		}
		
		index++;
		
		return resultString.toString();
		
	}
	
	/**
	* @Title: parseF129_132Frame
	* @Description: 当前正向有功电能示值（总、费率1～M）、组合无功1/2的电能示值（总、费率1～M）、当前反向有功电能示值（总、费率1～M）、组合无功1/2的电能示值（总、费率1～M）
	 */
	private ReqDataComm parseF129_132Frame(byte[] byteValue, int index,int fn,String name,String unit){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		// After the 5-byte time come the tariff count M, the total and M tariff values. Length is
		// 6 + 5(1 + M) for 129 and 131 and 6 + 4(1 + M) for 130 and 132; with M = 4 that is 31 and
		// 26 bytes.
		int tariffnum = ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		// The total has the width of the tariff values: A14 (5 bytes) for fn 129/131, A11 (4) for 130/132.
		boolean reactive = fn==130 || fn==132;
		resultString.append(name+":"+(reactive ? ProtocolGW_09Util.parseA11(byteValue, index) : ProtocolGW_09Util.parseA14(byteValue, index))+unit+";");
		index = index + (reactive ? 4 : 5);
		if(fn==129 || fn==131){
			for(int i=0;i<tariffnum;i++){
				// Tariff entries are prefixed with their tariff number, while the total uses the
				// bare name, so the total is the only entry without a number.
				resultString.append("费率"+(i+1)+name+":"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+unit+";");
				index = index + 5;
			}
		}else if(fn==130 || fn==132){
			for(int i=0;i<tariffnum;i++){
				resultString.append("费率"+(i+1)+name+":"+ProtocolGW_09Util.parseA11(byteValue, index).toString()+unit+";");
				index = index + 4;
			}
		}
		
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF161Frame
	* @Description:电能表远程控制通断电状态及记录
	 */
	private ReqDataComm parseF161Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// 16 bytes: a 5-byte time, one state byte printed as a number, then two 5-byte parseA15
		// times for the latest remote power-on and power-off.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("电能表通断电状态:"+ProtocolUtils.Unsignd(byteValue[index++])+";");
		resultString.append("最近一次电能表远程控制通电时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("最近一次电能表远程控制断电时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF165Frame
	* @Description:电能表开关操作次数及时间
	 */
	private ReqDataComm parseF165Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// 19 bytes: a 5-byte time, then two pairs of a 2-byte count and the 5-byte time of its
		// latest event; the counts use the same byteToShort order as F11.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("编程开关操作次数:"+ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index])+";");
		index = index + 2;
		resultString.append("最近一次编程开关操作时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("电能表尾盖打开次数:"+ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index])+";");
		index = index + 2;
		resultString.append("最近一次尾盖打开时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF166Frame
	* @Description:电能表参数修改次数及时间
	 */
	private ReqDataComm parseF166Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// Same 19-byte layout as F165: clock changes first, then time-period parameter changes.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("电能表时钟修改次数:"+ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index])+";");
		index = index + 2;
		resultString.append("电能表最近一次时钟修改时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("电能表时段参数修改次数:"+ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index])+";");
		index = index + 2;
		resultString.append("最近一次电能表时段参数修改时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF167Frame
	* @Description:电能表购、用电信息
	 */
	private ReqDataComm parseF167Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		// 41 bytes: a 5-byte time, a 2-byte parseA8 purchase count and two 5-byte parseA14 money
		// amounts printed with no unit, then six 4-byte parseA11 energy values in kWh.
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		resultString.append("购电次数:"+ProtocolGW_09Util.parseA8(byteValue, index)+";");
		index = index + 2;
		resultString.append("剩余金额:"+ProtocolGW_09Util.parseA14(byteValue, index)+";");
		index = index + 5;
		resultString.append("累计购电金额:"+ProtocolGW_09Util.parseA14(byteValue, index)+";");
		index = index + 5;
		resultString.append("剩余电量:"+ProtocolGW_09Util.parseA11(byteValue, index)+"kWh;");
		index = index + 4;
		resultString.append("透支电量:"+ProtocolGW_09Util.parseA11(byteValue, index)+"kWh;");
		index = index + 4;
		resultString.append("累计购电量:"+ProtocolGW_09Util.parseA11(byteValue, index)+"kWh;");
		index = index + 4;
		resultString.append("赊欠门限电量:"+ProtocolGW_09Util.parseA11(byteValue, index)+"kWh;");
		index = index + 4;
		resultString.append("报警电量:"+ProtocolGW_09Util.parseA11(byteValue, index)+"kWh;");
		index = index + 4;
		resultString.append("故障电量:"+ProtocolGW_09Util.parseA11(byteValue, index)+"kWh;");
		index = index + 4;
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF168Frame
	* @Description:电能表结算信息
	 */
	private ReqDataComm parseF168Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		// The tariff count here is two bytes wide, unlike the one-byte counts in F33 or F129. The
		// settled and unsettled blocks are each a total plus M five-byte values, 7 + 10(1 + M)
		// bytes in all, e.g. M = 4 gives 57.
		int tariffnum = ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]);
		resultString.append("费率数:"+tariffnum+";");
		index = index + 2;
		resultString.append("已结有功总电能:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		for(int i=0;i<tariffnum;i++){
			resultString.append("已结费率"+(i+1)+"正向有功总电能:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
			index = index + 5;
		}
		resultString.append("未结有功总电能:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
		index = index + 5;
		for(int i=0;i<tariffnum;i++){
			resultString.append("未结费率"+(i+1)+"正向有功总电能:"+ProtocolGW_09Util.parseA14(byteValue, index).toString()+"kWh;");
			index = index + 5;
		}
		
		reqData.setValue(resultString.toString());
		
		return reqData;
	}
	
	/**
	* @Title: parseF188Frame
	* @Description:水气热表实时数据
	 */
	private ReqDataComm parseF188Frame(byte[] byteValue, int index){
		ReqDataComm reqData = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		String unit="";
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index)+";");
		index = index + 5;
		// The type byte is turned into decimal text and compared with the getValue() text of
		// MeterTypeEnum constants; a type in neither list prints only the time and the type.
		String type=Integer.valueOf(ProtocolUtils.Unsignd(byteValue[index++])).toString();
		resultString.append("仪表类型:"+type+";");
		if(type.equals(MeterTypeEnum.METER_WATER_COLD.getValue()) || type.equals(MeterTypeEnum.METER_WATER.getValue())|| 
				type.equals(MeterTypeEnum.METER_WATER_PURE.getValue()) || type.equals(MeterTypeEnum.METER_WATER_HOT.getValue())
				|| type.equals(MeterTypeEnum.METER_WATER_ELEC.getValue())|| type.equals(MeterTypeEnum.METER_GAS.getValue())){
			// The unit code is the first byte of the five-byte value that parseA220 reads from the
			// same index: toHexString of the byte masked to 0..255, passed to AddjustLength with
			// length 2 and fill "0", e.g. 0x2C gives "2c", then turned into text by
			// UnitCodeEnum.getText.
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xFF), 2, "0");
			resultString.append("当前累积流量:"+ProtocolGW_09Util.parseA220(byteValue, index)+UnitCodeEnum.getText(unit)+";");
			index = index + 5;
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xFF), 2, "0");
			resultString.append("结算日累积流量:"+ProtocolGW_09Util.parseA220(byteValue, index)+UnitCodeEnum.getText(unit)+";");
			index = index + 5;
			// 21 bytes between the settlement-day flow and the working time are stepped over
			// without being printed. The water and gas layout is therefore 5 time, 1 type, two
			// 5-byte flows, 21 skipped, 3 hours, 7 time and 1 status, 48 bytes.
			index = index + 21;
			resultString.append("累积工作时间:"+ProtocolGW_09Util.parseA10(byteValue, index)+"h;");
			index = index + 3;
			resultString.append("实时时间:"+ProtocolGW_09Util.parseA32(byteValue, index)+";");
			index = index + 7;
			// The status byte holds the valve state in bits 0-1 (0..3) and the battery flag in bit
			// 2; it is the last byte read.
			int valveStatus =byteValue[index] & 0x03;
			resultString.append("阀门状态:"+valveStatus+";");
			int u =(byteValue[index]>>2) & 0x01;
			resultString.append("电池电压:"+u+";");
		}else if(type.equals(MeterTypeEnum.METER_HEAT_HOT.getValue()) || type.equals(MeterTypeEnum.METER_HEAT_COLD.getValue())){
			// Heat layout: five 5-byte values each led by a unit byte, two 3-byte parseA31
			// temperatures, 3-byte hours, a 7-byte parseA32 time and the status byte, also 48
			// bytes with the time and type.
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xFF), 2, "0");
			resultString.append("结算日热量:"+ProtocolGW_09Util.parseA220(byteValue, index)+UnitCodeEnum.getText(unit)+";");
			index = index + 5;
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xFF), 2, "0");
			resultString.append("当前热量:"+ProtocolGW_09Util.parseA220(byteValue, index)+UnitCodeEnum.getText(unit)+";");
			index = index + 5;
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xFF), 2, "0");
			resultString.append("热功率:"+ProtocolGW_09Util.parseA10(byteValue, index)+UnitCodeEnum.getText(unit)+";");
			index = index + 5;
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xFF), 2, "0");
			resultString.append("流量:"+ProtocolGW_09Util.parseA10(byteValue, index)+UnitCodeEnum.getText(unit)+";");
			index = index + 5;
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xFF), 2, "0");
			resultString.append("累积流量:"+ProtocolGW_09Util.parseA10(byteValue, index)+UnitCodeEnum.getText(unit)+";");
			index = index + 5;
			resultString.append("供水温度:"+ProtocolGW_09Util.parseA31(byteValue, index)+"℃;");
			index = index + 3;
			resultString.append("回水温度:"+ProtocolGW_09Util.parseA31(byteValue, index)+"℃;");
			index = index + 3;
			resultString.append("累积工作时间:"+ProtocolGW_09Util.parseA10(byteValue, index)+"h;");
			index = index + 3;
			resultString.append("实时时间:"+ProtocolGW_09Util.parseA32(byteValue, index)+";");
			index = index + 7;
			int valveStatus =byteValue[index] & 0x03;
			resultString.append("阀门状态:"+valveStatus+";");
			int u =(byteValue[index]>>2) & 0x01;
			resultString.append("电池电压:"+u+";");
		}
		reqData.setValue(resultString.toString());
		return reqData;
	}
	/**
	 * Lists the function numbers that parseCommand accepts, seventy constants, each with a label;
	 * a number not listed makes parseCommand throw.
	 */
	private enum ClassOneFN{
	
		F2			(2,		"终端日历时钟"),
		F3			(3,		"终端参数状态"),
		F4			(4,		"终端上行通信状态"),
		F5			(5,		"终端控制设置状态"),
		F6			(6,		"终端当前控制状态"),
		F7			(7,		"终端事件计数器当前值"),
		F8			(8,		"	终端事件标志状态"),
		F9			(9,		"终端状态量及变位标志"),
		F10			(10,	"终端与主站当日、月通信流量"),
		F11			(11,	"终端集中抄表状态信息"),
		F25			(25,	"当前三相及总有/无功功率、功率因数，三相电压、电流、零序电流、视在功率"),
		F26			(26,	"三相断相统计数据"),
		F27			(27,	"电能表日历时钟、编程次数"),
		F28			(28,	"电表运行状态字"),
		F29			(29,	"当前铜损、铁损有功总电能示值"),
		F30			(30,	"上一结算日铜损、铁损有功总电能示值"),
		F31			(31,	"当前A、B、C三相正/反向有功电能示值、组合无功1/2电能示值"),
		F32			(32,	"上一结算日A、B、C三相正/反向有功电能示值、组合无功1/2电能示值"),
		F33			(33,	"当前正向有/无功电能示值、一/四象限无功电能示值"),
		F34			(34,	"当前反向有/无功电能示值、二/三象限无功电能示值"),
		/**
		 * F35 to F40 pass the lookup, so they do not throw; the switch has no case for them, so
		 * their items carry only fn and pn.
		 */
		F35			(35,	"当月正向有/无功最大需量及发生时间"),
		F36			(36,	"当月反向有/无功最大需量及发生时间"),
		F37			(37,	"上月（上一结算日）正向有/无功电能示值、一/四象限无功电能示值"),
		F38			(38,	"上月（上一结算日）反向有/无功电能示值、二/三象限无功电能示值"),
		F39			(39,	"上月（上一结算日）正向有/无功最大需量及发生时间"),
		F40			(40,	"上月（上一结算日）反向有/无功最大需量及发生时间"),
		F41			(41,	"当日正向有功电能量（总、费率1～M）"),
		F42			(42,	"当日正向无功电能量（总、费率1～M）"),
		F43			(43,	"当日反向有功电能量（总、费率1～M）"),
		F44			(44,	"当日反向无功电能量（总、费率1～M）"),
		F49			(49,	"当前电压、电流相位角"),
		F57			(57,	"当前A、B、C三相电压、电流2～N次谐波有效值"),
		F58			(58,	"当前A、B、C三相电压、电流2～N次谐波含有率"),
		F89			(89,	"小时冻结有功功率"),
		F90			(90,	"小时冻结A相有功功率"),
		F91			(91,	"小时冻结B相有功功率"),
		F92			(92,	"小时冻结C相有功功率"),
		F93			(93,	"小时冻结无功功率"),
		F94			(94,	"小时冻结A相无功功率"),
		F95			(95,	"小时冻结B相无功功率"),
		F96			(96,	"小时冻结C相无功功率"),
		F97			(97,	"小时冻结A相电压"),
		F98			(98,	"小时冻结B相电压"),
		F99			(99,	"小时冻结C相电压"),
		F100		(100,	"小时冻结A相电流"),
		F101		(101,	"小时冻结B相电流"),
		F102		(102,	"小时冻结C相电流"),
		F103		(103,	"小时冻结零序电流"),
		F105		(105,	"小时冻结正向有功总电能量"),
		F106		(106,	"小时冻结正向无功总电能量"),
		F107		(107,	"小时冻结反向有功总电能量"),
		F108		(108,	"小时冻结反向无功总电能量"),
		F109		(109,	"小时冻结正向有功总电能示值"),
		F110		(110,	"小时冻结正向无功总电能示值"),
		F111		(111,	"小时冻结反向有功总电能示值"),
		F112		(112,	"小时冻结反向无功总电能示值"),
		F113		(113,	"小时冻结总功率因数"),
		F114		(114,	"小时冻结A相功率因数"),
		F115		(115,	"小时冻结B相功率因数"),
		F116		(116,	"小时冻结C相功率因数"),
		F129		(129,	"当前正向有功电能示值（总、费率1～M）"),
		F130		(130,	"当前正向无功（组合无功1）电能示值（总、费率1～M）"),
		F131		(131,	"当前反向有功电能示值（总、费率1～M）"),
		F132		(132,	"当前反向无功（组合无功1）电能示值（总、费率1～M）"),
		F161		(161,	"电能表远程控制通断电状态及记录"),
		F165		(165,	"电能表开关操作次数及时间"),
		F166		(166,	"电能表参数修改次数及时间"),
		F167		(167,	"电能表购、用电信息"),
		F168		(168,	"电能表结算信息"),
		F188		(188,	"水气热表实时数据"),
		;
	
		/**
		 * The function number that getEnmuByKey compares against; the listed keys are distinct, so
		 * the first match is the only match.
		 */
		private final int key;
		
	    private final String value;
		
	    /**
	     * Takes an Integer that is unboxed into key; every constant passes a literal.
	     */
	    ClassOneFN(Integer key,String value)
	    {
	         this.key = key;
	         this.value = value;
	    }

		public int getKey() {
			return key;
		}
		
		/**
		 * Linear scan over values() in declaration order, returning null when nothing matches,
		 * which parseCommand turns into a CommunicationException.
		 */
		public static ClassOneFN getEnmuByKey(int key){
			for(ClassOneFN afn:values()){
				if(key==afn.getKey()){
					return afn;
				}
			}
			return null;
		}
	
	}

}
