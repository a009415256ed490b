/*
 * Builds the data part of a reset command and turns the terminal's confirm or deny reply into a
 * MsgDcsResult. packCommand prepends each item's identifier from getDTDAFrame; reset items carry
 * no parameter bytes. parseCommand follows the same three-way reading as the control command. It
 * reports success with no data error; otherwise the first di of point 0 selects all-denied ("2"),
 * a partial-error list ("3") or unknown error.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.common.ProtocolGW_09Util;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理F1~F4
 * 复位命令
 */
public class ProtocolMsgGw_09_Reset implements IProtocolMsgInterface<List<GwItemData>, MsgDcsResult> {
	private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGw_09_Reset.class);

	@Override
	public byte[] packCommand(RtuObject obj, List<GwItemData> classList, Integer afn) throws CommunicationException {
		// Pieces are prepended, so the last item's identifier comes first in the text.
		String value = "";
		for (GwItemData itemData : classList) {

			// Fn values outside 1 to 4 give null, and the switch below would then throw
			// NullPointerException.
			ResetFN resetfn = ResetFN.getEnmuByKey(itemData.getFn());

			value = ProtocolGW_09Util.getDTDAFrame(itemData.getPn(), itemData.getFn()) + value;
			switch (resetfn) {

			default:
				break;
			}
		}

		// StringToHex turns the accumulated hex text into the bytes that are returned.
		return ProtocolUtils.StringToHex(value);
	}

	@Override
	public MsgDcsResult parseCommand(DCSResult hexData) throws CommunicationException {

		MsgDcsResult gwResult = new MsgDcsResult();
		RtuCommData obj = (RtuCommData) hexData.getResult();
		// A reply without a data error counts as confirmation of every reset item.
		if (!obj.isDataError()) {
			gwResult.setSuccess(true);
			gwResult.setMessage("全部确认");
			gwResult.setReceiveMsg(obj.getMessage());
		} else {
			// The kind of error reply is read from the first data item of point 0 only.
			PnCommData pnCommData = obj.getPnValueMap().get(0);
			String fn = pnCommData.getDataList().get(0).getDi();
			if ("2".equals(fn)) {
				gwResult.setSuccess(false);
				gwResult.setMessage("全部否认");
				gwResult.setReceiveMsg(obj.getMessage());

			} else if ("3".equals(fn)) {
				gwResult.setSuccess(false);
				gwResult.setReceiveMsg(obj.getMessage());

				// For a partial error, every fn listed under point 0 of the nested data is named
				// in the message.
				RtuCommData p1CommData = obj.getRtuCommData();
				List<DataItemValue> fnList = p1CommData.getPnValueMap().get(0).getDataList();
				String msg = "部分出错:";
				for (DataItemValue fnInfo : fnList) {
					msg += "fn=" + fnInfo.getDi() + "出错;";
				}
				gwResult.setMessage(msg);

			} else {
				gwResult.setSuccess(false);
				gwResult.setMessage("未知错误");
				gwResult.setReceiveMsg(obj.getMessage());
			}
		}
		return gwResult;
	}

	/**
	 * Maps fn 1 to 4 to the four kinds of reset; the text label is not read here.
	 */
	private enum ResetFN {
		F1(1, "硬件初始化"), F2(2, "数据区初始化"), F3(3, "恢复至出厂配置"), F4(4, "全体数据区初始化");

		ResetFN(Integer key, String value) {
			this.key = key;
			this.value = value;
		}

		private final int key;

		private final String value;

		public int getKey() {
			return key;
		}

		/**
		 * Returns the first constant whose key matches, or null when none does.
		 */
		public static ResetFN getEnmuByKey(int key) {
			for (ResetFN afn : ResetFN.values()) {
				if (key == afn.getKey()) {
					return afn;
				}
			}
			return null;
		}
	}

}
