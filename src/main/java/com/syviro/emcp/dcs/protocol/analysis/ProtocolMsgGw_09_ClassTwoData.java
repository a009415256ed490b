/*
 * Builds the request payload for class-two data queries ("二类数据" in the code's messages) and turns
 * the terminal's replies into readable text, one entry per measurement point and function number.
 * packCommand first checks each requested fn against ClassTwoFN. It then puts that item's DTDA
 * unit, and a time tag whose layout depends on the fn's group, in front of the text built so far,
 * and converts the finished hex text to bytes. parseCommand walks each point's data items, looks
 * every fn up in the same enum and hands the raw bytes to a matching parse method. Each parse
 * method moves a byte cursor field by field and joins labelled values into one string. No state is
 * kept between calls, and ClassTwoFN decides which fn values both directions accept.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.constants.dcs.gw.MeterTypeEnum;
import com.syviro.emc.common.constants.dcs.gw.UnitCodeEnum;
import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.ReqDataComm;
import com.syviro.emc.common.dataobject.dcs.gw.afn0D.Req2ndDataParam;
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
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Neither packCommand nor parseCommand reads or writes instance fields, so calls on one instance
 * do not affect each other. The generic parameters fix requests as a list of GwItemData and
 * replies as MsgDcsResult.
 */
public class ProtocolMsgGw_09_ClassTwoData implements IProtocolMsgInterface<List<GwItemData>, MsgDcsResult> {

	private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGw_09_ClassTwoData.class);

	/**
	 * Builds one hex text for all items and converts it to bytes once at the end. Each item's
	 * pieces go in front of what was built before, so the last item in the list comes first in the
	 * text. An empty list passes an empty string to ProtocolUtils.StringToHex. The first fn with
	 * no ClassTwoFN constant throws CommunicationException, and the partial text is dropped.
	 */
	@Override
	public byte[] packCommand(RtuObject rtu, List<GwItemData> itemList, Integer afn) throws CommunicationException {
		// Accumulator for the hex text; every addition below puts new text in front of it, never
		// behind.
		String data = "";
		for (GwItemData itemData : itemList) {
			int fn = itemData.getFn();
			ClassTwoFN classTwoFn = ClassTwoFN.getEnmuByKey(itemData.getFn());
			// Unregistered fn values are rejected before anything is built for this item, and the
			// message carries the rejected fn number.
			if (classTwoFn == null) {
				throw new CommunicationException("二类数据FN=" + fn +"暂未开发");
			}
			// The DTDA unit for this point and fn goes in front first, and the time tag chosen
			// below then goes in front of that. Example with items X then Y: after X the text is
			// tagX+dtdaX, and after Y it is tagY+dtdaY+tagX+dtdaX.
			data = ProtocolGW_09Util.getDTDAFrame(itemData.getPn(), itemData.getFn()) + data;
			// Three fn groups choose the time-tag layout: pickA20 for the first, pickA21 for the
			// second, and pickA15 plus density and point count for the third. An fn registered in
			// ClassTwoFN but in none of the groups, such as 220 or 221, gets its DTDA with no time
			// tag. Each branch casts itemData.getData() to Req2ndDataParam, so for these fn values
			// the item must carry one, or a ClassCastException follows.
			if (fn == 1 || fn == 2 || fn == 3 || fn == 4 || fn == 5 || fn == 6 || fn == 7 || fn == 8 || fn == 9 || fn == 10
					|| fn == 11 || fn == 25 || fn == 26 || fn == 27 || fn == 28 || fn == 29 || fn == 30
					|| fn == 31 || fn == 32 || fn == 41 || fn == 42 || fn == 43
					|| fn == 45 || fn == 49 || fn == 50 || fn == 53 || fn == 57 || fn == 58
					|| fn == 59 || fn == 153 || fn == 154 || fn == 155 || fn == 156 || fn == 161
					|| fn == 162 || fn == 163 || fn == 164 || fn == 165 || fn == 166 || fn == 167
					|| fn == 168 || fn == 169 || fn == 170 || fn == 171 || fn == 172 || fn == 173
					|| fn == 174 || fn == 175 || fn == 176 || fn == 185 || fn == 186 || fn == 187
					|| fn == 188 || fn == 189 || fn == 190 || fn == 191 || fn == 192 || fn == 209) {
				// 时标为A20格式
				data = packTd_dFrame(data, itemData);
			} else if (fn == 17 || fn == 18 || fn == 19 || fn == 20 || fn == 21 || fn == 22 || fn == 23 || fn == 24 || fn == 33
					|| fn == 34 || fn == 35|| fn == 36 || fn == 37 || fn == 38 || fn == 39 || fn == 44
					|| fn == 46 || fn == 51 || fn == 52 || fn == 54|| fn == 60|| fn == 61|| fn == 62
					|| fn == 65 || fn == 66 || fn == 113 || fn == 114|| fn == 115|| fn == 116|| fn == 117
					|| fn == 118 || fn == 121|| fn == 122|| fn == 123|| fn == 157 || fn == 158 || fn == 159
					|| fn == 160 || fn == 177|| fn == 178 || fn == 179|| fn == 180|| fn == 181 || fn == 182
					|| fn == 183|| fn == 184|| fn == 193 || fn == 194 || fn == 195|| fn == 196|| fn == 201
					|| fn == 202 || fn == 203|| fn == 204|| fn == 205 || fn == 206 || fn == 207|| fn == 208
					|| fn == 213 || fn == 214|| fn == 215|| fn == 216) {
				// 时标为A21格式
				data = packTd_mFrame(data, itemData);
			} else if (fn == 73 || fn == 74 || fn == 75 || fn == 76|| fn == 81|| fn == 82|| fn == 83|| fn == 84
					|| fn == 85 || fn == 86|| fn == 87 || fn == 88|| fn == 89|| fn == 90|| fn == 91 || fn == 92
					|| fn == 93 || fn == 94 || fn == 95|| fn == 97|| fn == 98 || fn == 99|| fn == 100|| fn == 101
					|| fn == 102|| fn == 103|| fn == 104|| fn == 105|| fn == 106|| fn == 107|| fn == 108|| fn == 109
					|| fn == 110 || fn == 145|| fn == 146 || fn == 147 ||  fn == 148) {
				// 曲线的fn
				data = packTd_cFrame(data, itemData);
			}
		}
		// The whole text is converted in a single call, so the byte order follows the prepend
		// order described above.
		return ProtocolUtils.StringToHex(data);
	}

	/**
	 * Curve time tag: pickA15 start time, then freeze density and point count, each formatted by
	 * NumberUtil.num2PadString with radix argument 16, width 2 and pad "0". Every step puts its
	 * text in front, so the result reads count, density, start time, then the earlier data. For
	 * example, a count of 96 is 60 in base 16, which fills the two-digit width exactly.
	 */
	private String packTd_cFrame(String data, GwItemData itemData) {
		Req2ndDataParam param = (Req2ndDataParam) itemData.getData();
		data = ProtocolGW_09Util.pickA15(param.getStarttime()) + data;
		data = NumberUtil.num2PadString(param.getFreezedensity(), 16, 2, "0") + data;
		data = NumberUtil.num2PadString(param.getDatanum(), 16, 2, "0") + data;
		return data;
	}

	/**
	 * Time tag for the first fn group: only the start time, through pickA20, goes in front.
	 * Density and point count are not part of this layout.
	 */
	private String packTd_dFrame(String data, GwItemData itemData) {
			Req2ndDataParam param = (Req2ndDataParam) itemData.getData();
			data = ProtocolGW_09Util.pickA20(param.getStarttime()) + data;
			return data;
	}

	/**
	 * Time tag for the second fn group: only the start time, through pickA21, goes in front, with
	 * no density or count.
	 */
	private String packTd_mFrame(String data, GwItemData itemData) {
		Req2ndDataParam param = (Req2ndDataParam) itemData.getData();
		data = ProtocolGW_09Util.pickA21(param.getStarttime()) + data;
		return data;
	}

	/**
	 * Decodes a reply whose result must be an RtuCommData; the cast throws ClassCastException
	 * otherwise. The map key gives the pn and each data item gives an fn and raw bytes, producing
	 * one GwItemData per data item in map iteration order. The result is marked successful
	 * whenever the loops finish. An unregistered fn throws CommunicationException and no partial
	 * result is returned.
	 */
	@Override
	public MsgDcsResult parseCommand(DCSResult result) throws CommunicationException {
		MsgDcsResult gwResult = new MsgDcsResult();
			RtuCommData data=(RtuCommData) result.getResult();
		List<GwItemData> gwItemList = new ArrayList<GwItemData>();
		Map<Integer, PnCommData> pnValueMap=data.getPnValueMap();
		// Each entry's key becomes the pn of every item built from that entry's data list.
		Iterator<Entry<Integer, PnCommData>> iter = pnValueMap.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<Integer, PnCommData> entry = iter.next();
			PnCommData commData=entry.getValue();
			// A point whose data list is empty adds no items to the result.
			List<DataItemValue> dataList=commData.getDataList();
			for (DataItemValue dataItem : dataList) {
				// The data identifier is read as a decimal fn number. A non-numeric value makes
				// Integer.parseInt throw NumberFormatException, which is not caught here.
				int fn = Integer.parseInt(dataItem.getDi());
				ClassTwoFN classTwofn = ClassTwoFN.getEnmuByKey(fn);
				if(classTwofn==null){
					throw new CommunicationException("二类数据fn="+fn+"还未开发");
				}
				GwItemData item = new GwItemData();
				item.setFn(fn);
				item.setPn(entry.getKey());
				byte[] byteValue=dataItem.getByteValue();
				// Each parser starts at offset 0 of the item's own byte array, so the bytes for
				// one fn must begin with that fn's first field.
				int index=0;
				ReqDataComm reqDataComm=new ReqDataComm();
				// Every current ClassTwoFN constant has a case here that stores the parser's
				// ReqDataComm as the item data. The default branch adds the item with no data set;
				// that is what a constant added to the enum without a case would get.
				switch (classTwofn) {
				case F1:
					reqDataComm=parseF1Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F2:
					reqDataComm=parseF2Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F3:
					reqDataComm=parseF3Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F4:
					reqDataComm=parseF4Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F5:
					reqDataComm=parseF5Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F6:
					reqDataComm=parseF6Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F7:
					reqDataComm=parseF7Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F8:
					reqDataComm=parseF8Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F27:
					reqDataComm=parseF27Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F28:
					reqDataComm=parseF28Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F29:
					reqDataComm=parseF29Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F30:
					reqDataComm=parseF30Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F31:
					reqDataComm=parseF31Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F32:
					reqDataComm=parseF32Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case 	F81:
					reqDataComm=parseF81Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F82:
					reqDataComm=parseF82Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F83:
					reqDataComm=parseF83Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F84:
					reqDataComm=parseF84Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F85:
					reqDataComm=parseF85Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F86:
					reqDataComm=parseF86Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F87:
					reqDataComm=parseF87Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F88:
					reqDataComm=parseF88Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F89:
					reqDataComm=parseF89Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F90:
					reqDataComm=parseF90Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F91:
					reqDataComm=parseF91Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F92:
					reqDataComm=parseF92Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F93:
					reqDataComm=parseF93Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F94:
					reqDataComm=parseF94Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F95:
					reqDataComm=parseF95Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F97:
					reqDataComm=parseF97Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F98:
					reqDataComm=parseF98Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F99:
					reqDataComm=parseF99Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F100:
					reqDataComm=parseF100Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F101:
					reqDataComm=parseF101Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F102:
					reqDataComm=parseF102Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F103:
					reqDataComm=parseF103Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F104:
					reqDataComm=parseF104Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F105:
					reqDataComm=parseF105Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F106:
					reqDataComm=parseF106Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F107:
					reqDataComm=parseF107Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F108:
					reqDataComm=parseF108Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F109:
					reqDataComm=parseF109Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F110:
					reqDataComm=parseF110Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F161:
					reqDataComm=parseF161Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F162:
					reqDataComm=parseF162Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F163:
					reqDataComm=parseF163Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F164:
					reqDataComm=parseF164Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F169:
					reqDataComm=parseF169Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F170:
					reqDataComm=parseF170Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F171:
					reqDataComm=parseF171Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F172:
					reqDataComm=parseF172Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F173:
					reqDataComm=parseF173Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F174:
					reqDataComm=parseF174Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F185:
					reqDataComm=parseF185Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F186:
					reqDataComm=parseF186Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F187:
					reqDataComm=parseF187Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F188:
					reqDataComm=parseF188Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F220:
					reqDataComm=parseF220Frame(byteValue,index);
					item.setData(reqDataComm);
					break;
				case F221:
					reqDataComm=parseF221Frame(byteValue,index);
					item.setData(reqDataComm);
					break;

				default:
					break;
				}
				// Items are added even when their data was never set, so the list holds exactly
				// one item per data item across all points.
				gwItemList.add(item);
			}
		}
		gwResult.setData(gwItemList);
		// The raw message text from the RtuCommData is placed on the result next to the decoded
		// list.
		gwResult.setReceiveMsg(data.getMessage());
		gwResult.setSuccess(true);
		gwResult.setMessage("成功");
		return gwResult;
	}

	/**
	 * Renders the 7-byte header shared by the curve fn values: a 5-byte start time read by
	 * parseA15, one freeze-density byte and one point-count byte. index is a local copy, so moving
	 * it here does not move the caller's cursor. Callers therefore skip the header themselves with
	 * index+=6 and read the count byte again with index++. Only text is returned, so callers
	 * decode the count a second time to drive their loops.
	 */
	private String curveData(byte[] byteValue,int index){
		StringBuffer resultString=new StringBuffer("");
		resultString.append("起始时间ts:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		resultString.append("冻结密度:");
		// The tests against 0xFE and 0xFF require ProtocolUtils.Unsignd to give the byte as a
		// non-negative value. Example: byte 0x02 gives 2 and "30 min;", byte 0xFE gives 254 and "5
		// min;". Any value with no branch, such as 4, falls through to "备用;".
		int freezeTime=ProtocolUtils.Unsignd(byteValue[index++]);
		if(freezeTime==0){
			resultString.append("不冻结;");
		}else if(freezeTime==1){
			resultString.append("15 min;");
		}else if(freezeTime==2){
			resultString.append("30 min;");
		}else if(freezeTime==3){
			resultString.append("60 min;");
		}else if(freezeTime==0xFE){
			resultString.append("5 min;");
		}else if(freezeTime==0xFF){
			resultString.append("1 min;");
		}else{
			resultString.append("备用;");
		}
		// The count printed here is the byte at header offset 6, the same byte each caller later
		// loops on.
		resultString.append("数据点数:" + ProtocolUtils.Unsignd(byteValue[index++]) + ";");
		return resultString.toString();
	}

	/**
	 * Reads a day-tagged block: a 3-byte parseA20 tag, a 5-byte parseA15 read time and a
	 * tariff-count byte. Four groups follow, each a total and then one value per tariff. The first
	 * group uses 5-byte parseA14 values and the other three use 4-byte parseA11 values. With 4
	 * tariffs: 3+5+1 = 9, plus 5*5 = 25, plus 3*(5*4) = 60, so 94 bytes are read.
	 */
	private ReqDataComm parseF1Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		// The tariff count drives every loop below, so it fixes the length of the rest of the
		// block. A count of zero leaves only the four totals, 9+5+3*4 = 26 bytes.
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
		index+=5;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向有功电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
			index+=5;
		}
		// From here on each value is 4 bytes instead of 5. Stepping by the wrong width would shift
		// every later field.
		resultString.append("正向无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向无功电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		resultString.append("一象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "一象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		resultString.append("四象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "四象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same layout as parseF1Frame with the reverse-direction values, and the second and third
	 * quadrants in place of the first and fourth. Widths and loop order match, so 4 tariffs again
	 * span 94 bytes.
	 */
	private ReqDataComm parseF2Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		// Offset 8 holds the tariff count, just after the 3-byte tag and the 5-byte read time.
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:" + tariffnum + ";");
		resultString.append("反向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
		index+=5;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向有功电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
			index+=5;
		}
		resultString.append("反向无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向无功电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		resultString.append("二象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "二象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		resultString.append("三象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "三象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Demand block grouped by kind. All 3-byte parseA23 demands (total, then one per tariff) come
	 * before all 4-byte parseA17 times, and the reactive group repeats this. With 4 tariffs: 9
	 * header bytes, 15 demand bytes, 20 time bytes, then 15 and 20 again, 79 bytes in total.
	 * parseF185Frame reads the same kinds of values interleaved, so the two layouts cannot be
	 * swapped.
	 */
	private ReqDataComm parseF3Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:" + tariffnum + ";");
		resultString.append("正向有功总最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kW");
		index+=3;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向有功最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kW;");
			index+=3;
		}
		// Times start only after every demand value of the active group, which is why they have
		// their own loop.
		resultString.append("正向有功最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向有功最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
			index+=4;
		}
		// The reactive group begins at offset 9 + 7*(tariffs+1), for example 44 with 4 tariffs.
		resultString.append("正向无功总最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kvar;");
		index+=3;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向无功最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kvar;");
			index+=3;
		}
		resultString.append("正向无功总最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向无功最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Mirror of parseF3Frame for the reverse direction, with the same grouped order and the same
	 * 3-byte and 4-byte widths.
	 */
	private ReqDataComm parseF4Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:" + tariffnum + ";");
		resultString.append("反向有功总最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kW");
		index+=3;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向有功最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kW;");
			index+=3;
		}
		resultString.append("反向有功总最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向有功最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
			index+=4;
		}
		resultString.append("反向无功总最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kvar;");
		index+=3;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向无功最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kvar;");
			index+=3;
		}
		resultString.append("反向无功总最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向无功最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Energy-amount block with no read-time field: the tariff-count byte sits at offset 3, right
	 * after the tag. Values are 4-byte parseA13 readings, total first. With 4 tariffs the block is
	 * 3+1+5*4 = 24 bytes.
	 */
	private ReqDataComm parseF5Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		// Offset 3, not 8 as in the reading blocks, because no 5-byte read time comes between the
		// tag and the count.
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:" + tariffnum + ";");
		resultString.append("日正向有功总电能量:" + ProtocolGW_09Util.parseA13(byteValue, index).toString() + "kWh");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("日费率" + (i + 1) + "正向有功电能量:" + ProtocolGW_09Util.parseA13(byteValue, index).toString() + "kW;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same 24-byte layout for 4 tariffs as parseF5Frame, holding the forward reactive amounts.
	 */
	private ReqDataComm parseF6Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:" + tariffnum + ";");
		resultString.append("日正向无功总电能量:" + ProtocolGW_09Util.parseA13(byteValue, index).toString() + "kvarh");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("日费率" + (i + 1) + "正向无功电能量:" + ProtocolGW_09Util.parseA13(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same layout as parseF5Frame with the reverse active amounts.
	 */
	private ReqDataComm parseF7Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:" + tariffnum + ";");
		resultString.append("日反向有功总电能量:" + ProtocolGW_09Util.parseA13(byteValue, index).toString() + "kWh");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("日费率" + (i + 1) + "反向有功电能量:" + ProtocolGW_09Util.parseA13(byteValue, index).toString() + "kWh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same layout as parseF5Frame with the reverse reactive amounts.
	 */
	private ReqDataComm parseF8Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:" + tariffnum + ";");
		resultString.append("日反向无功总电能量:" + ProtocolGW_09Util.parseA13(byteValue, index).toString() + "kvarh");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("日费率" + (i + 1) + "反向无功电能量" + (ProtocolGW_09Util.parseA13(byteValue, index)).toString() + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Fixed-length voltage statistics with no tariff count. It holds fifteen 2-byte minute
	 * counters (five per phase, A then B then C) and six max/min pairs, each a 2-byte parseA7
	 * voltage and a 3-byte parseA18 time. Three 2-byte averages end the block. Counters start at
	 * 3, pairs at 33 and averages at 63, and the block ends at 69.
	 */
	private ReqDataComm parseF27Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("日冻结类数据时标:" + ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		// Each counter passes the byte at index+1 as the first argument to byteToShort and the
		// byte at index as the second. Every counter in this file uses the same argument order.
		resultString.append("A相电压越上上限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("A相电压越下下限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("A相电压越上限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("A相电压越下限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("A相电压合格日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("B相电压越上上限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("B相电压越下下限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("B相电压越上限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("B相电压越下限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("B相电压合格日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("C相电压越上上限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("C相电压越下下限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("C相电压越上限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("C相电压越下限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("C相电压合格日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		// Voltage extremes begin at offset 33, right after the 30 bytes of counters.
		resultString.append("A相电压最大值:" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
		index+=2;
		resultString.append("A相电压最大值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("A相电压最小值:" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
		index+=2;
		resultString.append("A相电压最小值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("B相电压最大值:" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
		index+=2;
		resultString.append("B相电压最大值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("B相电压最小值:" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
		index+=2;
		resultString.append("B相电压最小值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("C相电压最大值:" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
		index+=2;
		resultString.append("C相电压最大值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("C相电压最小值:" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
		index+=2;
		resultString.append("C相电压最小值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("A相平均电压:" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
		index+=2;
		resultString.append("B相平均电压:" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
		index+=2;
		// The last average is at offset 67; the cursor is not moved after it because nothing
		// follows.
		resultString.append("C相平均电压:" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Unbalance block: two 2-byte minute counters, then two pairs of a 2-byte parseA5 percentage
	 * and a 3-byte parseA18 time, 3+4+10 = 17 bytes.
	 */
	private ReqDataComm parseF28Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("日冻结类数据时标:" + ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("电流不平衡度越限日累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("电压不平衡度越限日累计时间 :" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("电流不平衡最大值 :" + ProtocolGW_09Util.parseA5(byteValue, index) + "%;");
		index+=2;
		resultString.append("电流不平衡最大值发生时间 :" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("电压不平衡最大值 :" + ProtocolGW_09Util.parseA5(byteValue, index) + "%;");
		index+=2;
		resultString.append("电压不平衡最大值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Current-limit block: seven 2-byte counters for the three phases and the zero-sequence
	 * current, then four pairs of a 3-byte parseA25 current and a 3-byte parseA18 time. Maxima
	 * start at offset 17 and the block covers 41 bytes.
	 */
	private ReqDataComm parseF29Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("日冻结类数据时标:" + ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("A相电流越上上限累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("A相电流越上限累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("B相电流越上上限累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("B相电流越上限累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("C相电流越上上限累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("C相电流越上限累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("零序电流越上限累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		// Unlike voltage, each current maximum is 3 bytes, so every max/time pair here moves the
		// cursor 6 bytes.
		resultString.append("A相电流最大值:" + ProtocolGW_09Util.parseA25(byteValue, index) + "A;");
		index+=3;
		resultString.append("A相电流最大值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("B相电流最大值:" + ProtocolGW_09Util.parseA25(byteValue, index) + "A;");
		index+=3;
		resultString.append("B相电流最大值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("C相电流最大值:" + ProtocolGW_09Util.parseA25(byteValue, index) + "A;");
		index+=3;
		resultString.append("C相电流最大值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("零序电流最大值:" + ProtocolGW_09Util.parseA25(byteValue, index) + "A;");
		index+=3;
		resultString.append("零序电流最大值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Two minute counters after the tag, 7 bytes in all.
	 */
	private ReqDataComm parseF30Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("日冻结类数据时标:" + ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("视在功率越上上限累计时间:" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		index+=2;
		resultString.append("视在功率越上限累计时间 :" + ProtocolUtils.byteToShort(byteValue[index + 1], byteValue[index]) + "min;");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Load-rate maximum and minimum, each a 2-byte parseA5 value followed by a 3-byte parseA18
	 * time, 13 bytes in all. The last advance leaves the cursor at 13 although nothing more is
	 * read.
	 */
	private ReqDataComm parseF31Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("日冻结类数据时标:" + ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("负载率最大值:" + ProtocolGW_09Util.parseA5(byteValue, index) + "%;");
		index+=2;
		resultString.append("负载率最大值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		resultString.append("负载率最小值:" + ProtocolGW_09Util.parseA5(byteValue, index) + "%;");
		index+=2;
		resultString.append("负载率最小值发生时间:" + ProtocolGW_09Util.parseA18(byteValue, index) + ";");
		index+=3;
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase-break data after the tag and read time. It holds four 2-byte parseA8 counts and four
	 * 3-byte parseA10 durations. Eight 4-byte parseA17 moments follow: starts for total, A, B and
	 * C, then ends in the same order. Counts begin at 8, durations at 16 and moments at 28, ending
	 * at 60.
	 */
	private ReqDataComm parseF32Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("日冻结类数据时标:" + ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		resultString.append("总断相次数:" + ProtocolGW_09Util.parseA8(byteValue, index) + "次;");
		index+=2;
		resultString.append("A相断相次数:" + ProtocolGW_09Util.parseA8(byteValue, index) + "次;");
		index+=2;
		resultString.append("B相断相次数:" + ProtocolGW_09Util.parseA8(byteValue, index) + "次;");
		index+=2;
		resultString.append("C相断相次数:" + ProtocolGW_09Util.parseA8(byteValue, index) + "次;");
		index+=2;
		resultString.append("断相累计时间:" + ProtocolGW_09Util.parseA10(byteValue, index) + "min;");
		index+=3;
		resultString.append("A断相累计时间:" + ProtocolGW_09Util.parseA10(byteValue, index) + "min;");
		index+=3;
		resultString.append("B断相累计时间:" + ProtocolGW_09Util.parseA10(byteValue, index) + "min;");
		index+=3;
		resultString.append("C断相累计时间:" + ProtocolGW_09Util.parseA10(byteValue, index) + "min;");
		index+=3;
		resultString.append("最近一次断相起始时刻:" + ProtocolGW_09Util.parseA17(byteValue, index) + ";");
		index+=4;
		resultString.append("A相最近断相起始时刻:" + ProtocolGW_09Util.parseA17(byteValue, index) + ";");
		index+=4;
		resultString.append("B相最近断相起始时刻:" + ProtocolGW_09Util.parseA17(byteValue, index) + ";");
		index+=4;
		resultString.append("C相最近断相起始时刻:" + ProtocolGW_09Util.parseA17(byteValue, index) + ";");
		index+=4;
		resultString.append("最近一次断相结束时刻:" + ProtocolGW_09Util.parseA17(byteValue, index) + ";");
		index+=4;
		resultString.append("A相最近断相结束时刻:" + ProtocolGW_09Util.parseA17(byteValue, index) + ";");
		index+=4;
		resultString.append("B相最近断相结束时刻:" + ProtocolGW_09Util.parseA17(byteValue, index) + ";");
		index+=4;
		resultString.append("C相最近断相结束时刻:" + ProtocolGW_09Util.parseA17(byteValue, index) + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Curve parsers share one shape: the text header from curveData, then datanum readings of
	 * fixed width. Here each reading is a 3-byte parseA9 value, so 4 points span 7 + 4*3 = 19
	 * bytes. The count is a single unsigned byte, so at most 255 readings are listed.
	 */
	private ReqDataComm parseF81Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		// Skips the start time and density (6 bytes), then reads the count byte at offset 6 with
		// index++, leaving the first reading at offset 7.
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("有功功率" + (i + 1) + ":" + ProtocolGW_09Util.parseA9(byteValue, index) + "kW;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same as parseF81Frame, with 3-byte readings labelled for phase A.
	 */
	private ReqDataComm parseF82Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("A相有功功率" + (i + 1) + ":" + ProtocolGW_09Util.parseA9(byteValue, index) + "kW;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same as parseF81Frame, with 3-byte readings labelled for phase B.
	 */
	private ReqDataComm parseF83Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("B相有功功率" + (i + 1) + ":" + ProtocolGW_09Util.parseA9(byteValue, index) + "kW;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same as parseF81Frame, with 3-byte readings labelled for phase C.
	 */
	private ReqDataComm parseF84Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("C相有功功率" + (i + 1) + ":" + ProtocolGW_09Util.parseA9(byteValue, index) + "kW;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Reactive-power curve with 3-byte parseA9 readings, so its size follows the same 7 + 3*count
	 * rule as parseF81Frame.
	 */
	private ReqDataComm parseF85Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("无功功率:" + (i + 1) + ProtocolGW_09Util.parseA9(byteValue, index) + "kvar;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase A reactive-power curve, 3 bytes per reading.
	 */
	private ReqDataComm parseF86Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("A相无功功率:" + (i + 1) + ProtocolGW_09Util.parseA9(byteValue, index) + "kvar;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase B reactive-power curve, 3 bytes per reading.
	 */
	private ReqDataComm parseF87Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("B相无功功率:" + (i + 1) + ProtocolGW_09Util.parseA9(byteValue, index) + "kvar;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase C reactive-power curve, 3 bytes per reading.
	 */
	private ReqDataComm parseF88Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("C相无功功率:" + (i + 1) + ProtocolGW_09Util.parseA9(byteValue, index) + "kvar;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Voltage curves use 2-byte parseA7 readings, so 4 points span 7 + 4*2 = 15 bytes.
	 */
	private ReqDataComm parseF89Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("A相电压" + (i + 1) + ":" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
			index+=2;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase B voltage curve with the same 2-byte step as parseF89Frame.
	 */
	private ReqDataComm parseF90Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("B相电压" + (i + 1) + ":" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
			index+=2;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase C voltage curve with the same 2-byte step as parseF89Frame.
	 */
	private ReqDataComm parseF91Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("C相电压" + (i + 1) + ":" + ProtocolGW_09Util.parseA7(byteValue, index) + "V;");
			index+=2;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Current curves use 3-byte parseA25 readings, so 4 points span 19 bytes, the same as the
	 * power curves.
	 */
	private ReqDataComm parseF92Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("A相电流" + (i + 1) + ":" + ProtocolGW_09Util.parseA25(byteValue, index) + "A;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase B current curve, 3 bytes per reading.
	 */
	private ReqDataComm parseF93Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("B相电流" + (i + 1) + ":" + ProtocolGW_09Util.parseA25(byteValue, index) + "A;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase C current curve, 3 bytes per reading.
	 */
	private ReqDataComm parseF94Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("C相电流" + (i + 1) + ":" + ProtocolGW_09Util.parseA25(byteValue, index) + "A;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Zero-sequence current curve, 3 bytes per reading, like the phase current curves.
	 */
	private ReqDataComm parseF95Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("零序电流" + (i + 1) + ":" + ProtocolGW_09Util.parseA25(byteValue, index) + "A;");
			index+=3;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Energy-amount curves read 4-byte parseA13 values, so a 24-point curve spans 7 + 24*4 = 103
	 * bytes.
	 */
	private ReqDataComm parseF97Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("正向有功电能量" + (i + 1) + ":" + ProtocolGW_09Util.parseA13(byteValue, index) + "kWh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Forward reactive amounts, 4 bytes each via parseA13.
	 */
	private ReqDataComm parseF98Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("正向无功电能量" + (i + 1) + ":" + ProtocolGW_09Util.parseA13(byteValue, index) + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Reverse active amounts, 4 bytes each via parseA13.
	 */
	private ReqDataComm parseF99Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("反向有功电能量" + (i + 1) + ":" + ProtocolGW_09Util.parseA13(byteValue, index) + "kWh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Reverse reactive amounts, 4 bytes each via parseA13.
	 */
	private ReqDataComm parseF100Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("反向无功电能量" + (i + 1) + ":" + ProtocolGW_09Util.parseA13(byteValue, index) + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Reading curves use 4-byte parseA11 values: the same width as the energy-amount curves but a
	 * different decoder, so the two cannot share a parser.
	 */
	private ReqDataComm parseF101Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("正向有功电能示值" + (i + 1) + ":" + ProtocolGW_09Util.parseA11(byteValue, index) + "kWh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Forward reactive readings, 4 bytes each via parseA11.
	 */
	private ReqDataComm parseF102Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("正向无功电能示值" + (i + 1) + ":" + ProtocolGW_09Util.parseA11(byteValue, index) + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Reverse active readings, 4 bytes each via parseA11.
	 */
	private ReqDataComm parseF103Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("反向有功电能示值" + (i + 1) + ":" + ProtocolGW_09Util.parseA11(byteValue, index) + "kWh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Reverse reactive readings, 4 bytes each via parseA11.
	 */
	private ReqDataComm parseF104Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("反向无功电能示值" + (i + 1) + ":" + ProtocolGW_09Util.parseA11(byteValue, index) + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Power-factor curves read 2-byte parseA5 values, so 4 points span 7 + 4*2 = 15 bytes.
	 */
	private ReqDataComm parseF105Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("功率因数" + (i + 1) + ":" + ProtocolGW_09Util.parseA5(byteValue, index) + "%;");
			index+=2;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase A power factor, 2 bytes per reading.
	 */
	private ReqDataComm parseF106Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("A相功率因数" + (i + 1) + ":" + ProtocolGW_09Util.parseA5(byteValue, index) + "%;");
			index+=2;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase B power factor, 2 bytes per reading.
	 */
	private ReqDataComm parseF107Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("B相功率因数" + (i + 1) + ":" + ProtocolGW_09Util.parseA5(byteValue, index) + "%;");
			index+=2;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Phase C power factor, 2 bytes per reading.
	 */
	private ReqDataComm parseF108Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("C相功率因数" + (i + 1) + ":" + ProtocolGW_09Util.parseA5(byteValue, index) + "%;");
			index+=2;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Angle curve with three series stored one after another, not interleaved. All datanum values
	 * of the first angle come first, then the second, then the third, each 2 bytes via parseA5.
	 * The single count byte governs all three loops, so 4 points span 7 + 3*4*2 = 31 bytes.
	 */
	private ReqDataComm parseF109Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("Uab/Ua相位角" + (i + 1) + ":" + ProtocolGW_09Util.parseA5(byteValue, index) + "度;");
			index+=2;
		}
		// The second series starts where the first loop left the cursor, at 7 + 2*datanum, for
		// example 15 with 4 points.
		for(int i=0;i<datanum;i++){
			resultString.append("Ub相位角" + (i + 1) + ":" + ProtocolGW_09Util.parseA5(byteValue, index) + "度;");
			index+=2;
		}
		for(int i=0;i<datanum;i++){
			resultString.append("Ucb/Uc相位角" + (i + 1) + ":" + ProtocolGW_09Util.parseA5(byteValue, index) + "度;");
			index+=2;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Current-angle counterpart of parseF109Frame with the same three back-to-back series and the
	 * same 31 bytes for 4 points.
	 */
	private ReqDataComm parseF110Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		resultString.append("曲线类数据时标:" + curveData(byteValue, index));
		index+=6;
		int datanum=ProtocolUtils.Unsignd(byteValue[index++]);
		for(int i=0;i<datanum;i++){
			resultString.append("Ia相位角" + (i + 1) + ":" + ProtocolGW_09Util.parseA5(byteValue, index) + "度;");
			index+=2;
		}
		for(int i=0;i<datanum;i++){
			resultString.append("Ib相位角" + (i + 1) + ":" + ProtocolGW_09Util.parseA5(byteValue, index) + "度;");
			index+=2;
		}
		for(int i=0;i<datanum;i++){
			resultString.append("Ic相位角" + (i + 1) + ":" + ProtocolGW_09Util.parseA5(byteValue, index) + "度;");
			index+=2;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Holds only the first group of parseF1Frame: a total and per-tariff 5-byte parseA14 values
	 * after the tag, read time and tariff count. 4 tariffs give 9 + 25 = 34 bytes.
	 */
	private ReqDataComm parseF161Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("正向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
		index+=5;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向有功电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
			index+=5;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same header with 4-byte parseA11 values, so 4 tariffs give 9 + 20 = 29 bytes.
	 */
	private ReqDataComm parseF162Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("正向无功（组合无功1）总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向无功（组合无功1）总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same 34-byte shape for 4 tariffs as parseF161Frame, holding reverse active readings.
	 */
	private ReqDataComm parseF163Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("反向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
		index+=5;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向有功电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
			index+=5;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same 29-byte shape for 4 tariffs as parseF162Frame, holding reverse reactive readings.
	 */
	private ReqDataComm parseF164Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("反向无功（组合无功1）总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向无功（组合无功1）电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Per-phase readings with no tariff count: three 5-byte parseA14 values after the tag and read
	 * time, 23 bytes, with the cursor ending at 23.
	 */
	private ReqDataComm parseF169Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		resultString.append("A相正向有功电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
		index+=5;
		resultString.append("B相正向有功电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
		index+=5;
		resultString.append("C相正向有功电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
		index+=5;
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same layout as parseF162Frame: 4-byte values after a 9-byte header.
	 */
	private ReqDataComm parseF170Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("正向无功（组合无功1）总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向无功（组合无功1）电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same layout as parseF163Frame: 5-byte parseA14 values after a 9-byte header.
	 */
	private ReqDataComm parseF171Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("反向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
		index+=5;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向有功总电能示值:" + ProtocolGW_09Util.parseA14(byteValue, index).toString() + "kWh;");
			index+=5;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Same layout as parseF164Frame: 4-byte parseA11 values after a 9-byte header.
	 */
	private ReqDataComm parseF172Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("反向无功（组合无功1）总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向无功（组合无功1）电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * First-quadrant reactive readings, 4 bytes each after the 9-byte header.
	 */
	private ReqDataComm parseF173Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("一象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "一象限无功电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Second-quadrant reactive readings, 4 bytes each after the 9-byte header.
	 */
	private ReqDataComm parseF174Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("二象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "二象限无功总电能示值:" + ProtocolGW_09Util.parseA11(byteValue, index).toString() + "kvarh;");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Demand block in which each value is followed at once by its time: a total demand (3 bytes,
	 * parseA23) and its time (4 bytes, parseA17), then the same pair for each tariff. With 4
	 * tariffs: 9 header bytes + 5*7 = 44 bytes. parseF3Frame instead groups all demands before all
	 * times.
	 */
	private ReqDataComm parseF185Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("正向有功总最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kW;");
		index+=3;
		resultString.append("正向有功总最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
		index+=4;
		// Each loop pass reads a demand and its time together, 7 bytes per tariff.
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向有功最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kW;");
			index+=3;
			resultString.append("费率" + (i + 1) + "正向有功总最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Forward reactive demand, with the same interleaved 7-byte pairs as parseF185Frame.
	 */
	private ReqDataComm parseF186Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("正向无功总最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kvar;");
		index+=3;
		resultString.append("正向无功总最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "正向无功最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kvar;");
			index+=3;
			resultString.append("费率" + (i + 1) + "正向无功最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Reverse active demand, with the same interleaved 7-byte pairs as parseF185Frame.
	 */
	private ReqDataComm parseF187Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("反向有功总最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kW;");
		index+=3;
		resultString.append("反向有功总最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向有功最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kW;");
			index+=3;
			resultString.append("费率" + (i + 1) + "反向有功最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Reverse reactive demand, with the same interleaved 7-byte pairs as parseF185Frame.
	 */
	private ReqDataComm parseF188Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm=new ReqDataComm();
		StringBuffer resultString=new StringBuffer("");
		resultString.append("日冻结类数据时标:"+ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:"+ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		int tariffnum=ProtocolUtils.Unsignd(byteValue[index++]);
		resultString.append("费率数:"+tariffnum+";");
		resultString.append("反向无功总最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kvar;");
		index+=3;
		resultString.append("反向无功最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
		index+=4;
		for(int i=0;i<tariffnum;i++){
			resultString.append("费率" + (i + 1) + "反向无功总最大需量:" + ProtocolGW_09Util.parseA23(byteValue, index).toString() + "kvar;");
			index+=3;
			resultString.append("费率" + (i + 1) + "反向无功最大需量发生时间:" + ProtocolGW_09Util.parseA17(byteValue, index).toString() + ";");
			index+=4;
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * This block has no date tag: it starts at offset 0 with two 5-byte fields, each read by
	 * parseA220 from its own start. Each field's unit text comes from its first byte. The byte is
	 * turned into hex by Integer.toHexString (lower case, no leading zero), passed through
	 * StringUtil.AddjustLength with width 2 and "0", then looked up in UnitCodeEnum. Example: byte
	 * 0x2C becomes "2c" before the lookup.
	 */
	private ReqDataComm parseF220Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		String unit="";
		// Masking with 0xff stops a byte above 0x7F from becoming a negative int, whose hex form
		// would have eight digits instead of two.
		unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xff),2,"0");
		resultString.append("结算日累积流量:" + ProtocolGW_09Util.parseA220(byteValue, index) + UnitCodeEnum.getText(unit) + ";");
		// The cursor moves past the whole 5-byte field, unit byte included, because parseA220 was
		// given the same start offset.
		index+=5;
		unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xff),2,"0");
		resultString.append("结算日热量:" + ProtocolGW_09Util.parseA220(byteValue, index) + UnitCodeEnum.getText(unit) + ";");
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * After the tag, read time and a meter-type byte, the layout depends on the type. The byte is
	 * turned into a decimal string and compared with the string values of MeterTypeEnum constants.
	 * Water and gas types take the first branch, hot and cold heat types the second, and any other
	 * type yields only the header and the type text. Both branches place the status byte at offset
	 * 50.
	 */
	private ReqDataComm parseF221Frame(byte[] byteValue, int index) {
		ReqDataComm reqDataComm = new ReqDataComm();
		StringBuffer resultString = new StringBuffer("");
		String unit="";
		resultString.append("日冻结类数据时标:" + ProtocolGW_09Util.parseA20(byteValue, index) + ";");
		index+=3;
		resultString.append("终端抄表时间:" + ProtocolGW_09Util.parseA15(byteValue, index) + ";");
		index+=5;
		// The type is compared as text, so the enum values must be the decimal form of the
		// unsigned byte.
		String type=Integer.valueOf(ProtocolUtils.Unsignd(byteValue[index++])).toString();
		resultString.append("仪表类型:" + type + ";");
		if(type.equals(MeterTypeEnum.METER_WATER_COLD.getValue())
				|| type.equals(MeterTypeEnum.METER_WATER.getValue())
				|| type.equals(MeterTypeEnum.METER_WATER_PURE.getValue())
				|| type.equals(MeterTypeEnum.METER_WATER_HOT.getValue())
				|| type.equals(MeterTypeEnum.METER_WATER_ELEC.getValue())
				|| type.equals(MeterTypeEnum.METER_GAS.getValue())){
			// Water and gas offsets: current flow at 9, settlement-day flow at 14, skipped bytes
			// from 19 to 39, working time at 40, clock at 43 and status at 50.
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xff),2,"0");
			resultString.append("当前累积流量:" + ProtocolGW_09Util.parseA220(byteValue, index) + UnitCodeEnum.getText(unit) + ";");
			index+=5;
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xff),2,"0");
			resultString.append("结算日累积流量:" + ProtocolGW_09Util.parseA220(byteValue, index) + UnitCodeEnum.getText(unit) + ";");
			index+=5;
			// 跳过水气表不使用的字段
			index+=21;
			// After the 21-byte skip the cursor is at 40. The skip equals the three 5-byte and two
			// 3-byte fields that the heat branch reads in the same place.
			resultString.append("累积工作时间:" + ProtocolGW_09Util.parseA10(byteValue, index) + "h;");
			index+=3;
			resultString.append("实时时间:" + ProtocolGW_09Util.parseA32(byteValue, index) + ";");
			index+=7;
			// Status byte: bits 0 and 1 give the valve state and bit 2 the battery flag. Example:
			// 0x06 gives valve state 2 and flag 1; 0x03 gives 3 and 0.
			int valveStatus=byteValue[index] & 0x03;
			resultString.append("阀门状态:" + valveStatus + ";");
			// The shift works on the sign-extended int, but masking with 0x01 keeps only bit 2, so
			// a set top bit does not reach the result.
			int u=(byteValue[index] >> 2) & 0x01;
			resultString.append("电池电压:" + u + ";");
		}else if(type.equals(MeterTypeEnum.METER_HEAT_HOT.getValue()) || type.equals(MeterTypeEnum.METER_HEAT_COLD.getValue())){
			// Heat offsets: settlement-day heat at 9, current heat at 14, power at 19, flow at 24,
			// accumulated flow at 29. Supply and return temperatures sit at 34 and 37, working
			// time at 40, clock at 43 and status at 50.
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xff),2,"0");
			resultString.append("结算日热量:" + ProtocolGW_09Util.parseA220(byteValue, index) + UnitCodeEnum.getText(unit) + ";");
			index+=5;
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xff),2,"0");
			resultString.append("当前热量:" + ProtocolGW_09Util.parseA220(byteValue, index) + UnitCodeEnum.getText(unit) + ";");
			index+=5;
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xff),2,"0");
			// Each of these three fields takes 5 bytes in the cursor arithmetic. Its unit comes
			// from the first byte and its value is read by parseA10 from the same offset.
			resultString.append("热功率:" + ProtocolGW_09Util.parseA10(byteValue, index) + UnitCodeEnum.getText(unit) + ";");
			index+=5;
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xff),2,"0");
			resultString.append("流量:" + ProtocolGW_09Util.parseA10(byteValue, index) + UnitCodeEnum.getText(unit) + ";");
			index+=5;
			unit = StringUtil.AddjustLength(Integer.toHexString(byteValue[index] & 0xff),2,"0");
			resultString.append("累积流量:" + ProtocolGW_09Util.parseA10(byteValue, index) + UnitCodeEnum.getText(unit) + ";");
			index+=5;
			// Temperatures are 3 bytes each via parseA31 and carry no unit byte, so the unit text
			// is fixed.
			resultString.append("供水温度:" + ProtocolGW_09Util.parseA31(byteValue, index) + "℃;");
			index+=3;
			resultString.append("回水温度:" + ProtocolGW_09Util.parseA31(byteValue, index) + "℃;");
			index+=3;
			resultString.append("累积工作时间:" + ProtocolGW_09Util.parseA10(byteValue, index) + "h;");
			index+=3;
			resultString.append("实时时间:" + ProtocolGW_09Util.parseA32(byteValue, index) + ";");
			index+=7;
			// Same status-byte layout as the water and gas branch, at the same offset 50.
			int valveStatus=byteValue[index] & 0x03;
			resultString.append("阀门状态:" + valveStatus + ";");
			int u=(byteValue[index] >> 2) & 0x01;
			resultString.append("电池电压:" + u + ";");
		}
		reqDataComm.setValue(resultString.toString());
		return reqDataComm;
	}

	/**
	 * Registry of the fn numbers this class accepts in both directions, each with a description
	 * text. Lookups go through getEnmuByKey, and an fn with no constant here is rejected with
	 * CommunicationException by both packCommand and parseCommand. parseCommand also needs a
	 * matching switch case before it fills in an item's data.
	 */
	private enum ClassTwoFN {

		F1(1, "日冻结正向有/无功电能示值"),
		F2(2, "日冻结反向有/无功电能示值"),
		F3(3, "日冻结正向有/无功最大需量及发生时间"),
		F4(4, "日冻结反向有/无功最大需量及发生时间"),
		F5(5, "日冻结正向有功电能量"),
		F6(6, "日冻结正向无功电能量"),
		F7(7, "日冻结反向有功电能量"),
		F8(8, "日冻结反向无功电能量"),
		F27(27, "日冻结日电压统计数据"),
		F28(28, "日冻结日不平衡度越限累计时间"),
		F29(29, "日冻结日电流越限数据"),
		F30(30, "日冻结日视在功率越限累计时间"),
		F31(31, "日负载率统计"),
		F32(32, "日冻结电能表断相数据"),
		F81(81, "测量点有功功率曲线"),
		F82(82, "测量点A相有功功率曲线"),
		F83(83, "测量点B相有功功率曲线"),
		F84(84, "测量点C相有功功率曲线"),
		F85(85, "测量点无功功率曲线"),
		F86(86, "测量点A相无功功率曲线"),
		F87(87, "测量点B相无功功率曲线"),
		F88(88, "测量点C相无功功率曲线"),
		F89(89, "测量点A相电压曲线"),
		F90(90, "测量点B相电压曲线"),
		F91(91, "测量点C相电压曲线"),
		F92(92, "测量点A相电流曲线"),
		F93(93, "测量点B相电流曲线"),
		F94(94, "测量点C相电流曲线"),
		F95(95, "测量点零序电流曲线"),
		F97(97, "测量点正向有功总电能量曲线"),
		F98(98, "测量点正向无功总电能量曲线"),
		F99(99, "测量点反向有功总电能量曲线"),
		F100(100, "测量点反向无功总电能量曲线"),
		F101(101, "测量点正向有功总电能示值曲线"),
		F102(102, "测量点正向无功总电能示值曲线"),
		F103(103, "测量点反向有功总电能示值曲线"),
		F104(104, "测量点反向无功总电能示值曲线"),
		F105(105, "测量点功率因数曲线"),
		F106(106, "测量点A相功率因数曲线"),
		F107(107, "测量点B相功率因数曲线"),
		F108(108, "测量点C相功率因数曲线"),
		F109(109, "测量点电压相位角曲线"),
		F110(110, "测量点电流相位角曲线"),
		F161(161, "日冻结正向有功电能示值"),
		F162(162, "日冻结正向无功（组合无功1）电能示值"),
		F163(163, "日冻结反向有功电能示值"),
		F164(164, "日冻结反向无功（组合无功1）电能示值"),
		F169(169, "抄表日冻结正向有功电能示值"),
		F170(170, "抄表日冻结正向无功（组合无功1）电能示值"),
		F171(171, "抄表日冻结反向有功电能示值"),
		F172(172, "抄表日冻结反向无功（组合无功1）电能示值"),
		F173(173, "抄表日冻结一象限无功电能示值"),
		F174(174, "抄表日冻结二象限无功电能示值"),
		F185(185, "日冻结正向有功最大需量及发生时间"),
		F186(186, "日冻结正向无功最大需量及发生时间"),
		F187(187, "日冻结反向有功最大需量及发生时间"),
		F188(188, "日冻结反向无功最大需量及发生时间"),
		F220(220, "抄表日冻结水气热表数据"),
		F221(221, "日冻结水气热表数据");

		/**
		 * Wire fn number, compared directly with numbers from requests and replies. Keys are
		 * distinct across all constants, so the first match is the only match.
		 */
		private final int key;
		private final String value;

		/**
		 * The Integer argument is unboxed into the int field.
		 */
		private ClassTwoFN(Integer key, String value) {
			this.key = key;
			this.value = value;
		}

		public int getKey() {
			return key;
		}

		/**
		 * Linear scan over values(), which returns a new array on each call. Returns null for an
		 * unregistered key instead of throwing, so the callers write the error message.
		 */
		public static ClassTwoFN getEnmuByKey(int key) {
			for (ClassTwoFN afn : ClassTwoFN.values()) {
				if (key == afn.getKey()) {
					return afn;
				}
			}
			return null;
		}
	}
}
