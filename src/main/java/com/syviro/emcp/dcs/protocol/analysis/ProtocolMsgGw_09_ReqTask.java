/*
 * Builds the data part of a request for a terminal's task configuration and wraps the reply in a
 * MsgDcsResult. packCommand uses each item's ReqTaskParam task id as the point number in the
 * identifier, and for F2 also prepends the date encoded by pickA15. parseCommand walks every point
 * and data item of the reply, reading di as a decimal fn and creating a GwItemData with that fn
 * and point, then marks the result successful.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.afn0B.ReqTaskParam;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.common.ProtocolGW_09Util;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 请求任务配置
 * AFN=0BH
 */
public class ProtocolMsgGw_09_ReqTask implements IProtocolMsgInterface<List<GwItemData>, MsgDcsResult> {
	private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGw_09_ReqTask.class);

	@Override
	public byte[] packCommand(RtuObject obj, List<GwItemData> classList, Integer afn) throws CommunicationException {
		String value = "";
		for (GwItemData itemData : classList) {

			// Only fn 1 and 2 map to a constant; any other fn gives null, and a switch on null
			// throws NullPointerException.
			ReqTaskFN taskFn = ReqTaskFN.getEnmuByKey(itemData.getFn());
			// The data is cast for every item, so each item must carry a ReqTaskParam.
			ReqTaskParam reqParam = (ReqTaskParam) itemData.getData();
			switch (taskFn) {

			case F1:
				// The task id, not the item's pn, fills the point field of the identifier.
				value = ProtocolGW_09Util.getDTDAFrame(reqParam.getTaskid(), itemData.getFn()) + value;
				break;
			case F2:
				value = ProtocolGW_09Util.getDTDAFrame(reqParam.getTaskid(), itemData.getFn()) + value;
				// The encoded date is prepended after the identifier, so in the text it sits to
				// the left of it.
				value = ProtocolGW_09Util.pickA15(reqParam.getDate()) + value;

				break;
			default:
				break;
			}
		}

		return ProtocolUtils.StringToHex(value);
	}

	@Override
	public MsgDcsResult parseCommand(DCSResult hexData) throws CommunicationException {
		MsgDcsResult gwPipeResult = new MsgDcsResult();
		RtuCommData obj = (RtuCommData) hexData.getResult();

		List<GwItemData> list = new ArrayList<GwItemData>();

		// The map keys are point numbers and are copied into each GwItemData.
		Map<Integer, PnCommData> pnMap = obj.getPnValueMap();
		Iterator<Map.Entry<Integer, PnCommData>> iter = pnMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, PnCommData> entry = iter.next();
			PnCommData commData = entry.getValue();

			List<DataItemValue> itemList = commData.getDataList();
			for (DataItemValue item : itemList) {

				// The di must be decimal digits, or parseInt throws NumberFormatException.
				int fnInt = Integer.parseInt(item.getDi());

				ReqTaskFN reafn = ReqTaskFN.getEnmuByKey(fnInt);
				GwItemData itemData = new GwItemData();
				itemData.setFn(fnInt);
				itemData.setPn(entry.getKey());
				switch (reafn) {

				}

			}
		}

		gwPipeResult.setData(list);
		// Success is set regardless of what the reply's items contain.
		gwPipeResult.setSuccess(true);
		gwPipeResult.setMessage("成功");

		return gwPipeResult;
	}

	/**
	 * Maps fn 1 and 2 to the two task-request kinds; the text label is not read here.
	 */
	private enum ReqTaskFN {
		F1(1, "请求定时上报1类数据任务"), F2(2, "请求定时上报2类数据任务");

		ReqTaskFN(Integer key, String value) {
			this.key = key;
			this.value = value;
		}

		private final int key;

		private final String value;

		public int getKey() {
			return key;
		}

		public static ReqTaskFN getEnmuByKey(int key) {
			for (ReqTaskFN afn : ReqTaskFN.values()) {
				if (key == afn.getKey()) {
					return afn;
				}
			}
			return null;
		}
	}

}
