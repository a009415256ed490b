/*
 * Turns a confirm or deny reply into a MsgDcsResult. A reply without a data error counts as full
 * confirmation; otherwise the DI of the first item under key 0 selects full denial, partial
 * failure or an unknown error. Only parseCommand has behaviour, and the GW_09 dispatcher calls it
 * for the confirm AFN.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocolMsgGw_09_Confirm implements IProtocolMsgInterface<List<GwItemData>, MsgDcsResult> {
	private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGw_09_Confirm.class);

	@Override
	public byte[] packCommand(RtuObject rtu, List<GwItemData> itemList, Integer afn)
			throws CommunicationException {
		return null;
	}

	@Override
	public MsgDcsResult parseCommand(DCSResult result) throws CommunicationException {
		MsgDcsResult gwResult = new MsgDcsResult();

		RtuCommData data = (RtuCommData) result.getResult();
		if (!data.isDataError()) {
			gwResult.setSuccess(true);
			gwResult.setMessage("全部确认");
			gwResult.setReceiveMsg(data.getMessage());
		} else {
			// Expects an entry under key 0 with at least one item whenever isDataError is true; a
			// missing entry or an empty list throws before any result is set.
			String di = data.getPnValueMap().get(0).getDataList().get(0).getDi();
			if ("2".equals(di)) {
				gwResult.setSuccess(false);
				gwResult.setMessage("全部否认");
				gwResult.setReceiveMsg(data.getMessage());
			} else if ("3".equals(di)) {
				gwResult.setSuccess(false);
				gwResult.setReceiveMsg(data.getMessage());

				// For a partial result, the failing items sit in a nested RtuCommData and each
				// one's DI is appended, so DIs 1 and 3 give "部分出错:fn=1出错;fn=3出错;".
				RtuCommData subData = data.getRtuCommData();
				List<DataItemValue> dataList = subData.getPnValueMap().get(0).getDataList();
				String message = "部分出错:";
				for (DataItemValue item : dataList) {
					message += "fn=" + item.getDi() + "出错;";
				}
				gwResult.setMessage(message);
				return gwResult;
			} else {
				gwResult.setSuccess(false);
				gwResult.setMessage("未知错误");
				gwResult.setReceiveMsg(data.getMessage());
			}

		}
		return gwResult;
	}

}
