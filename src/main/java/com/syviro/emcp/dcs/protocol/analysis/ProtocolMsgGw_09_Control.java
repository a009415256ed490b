/*
 * Builds the data part of a control command from a list of items and turns the terminal's reply
 * into a MsgDcsResult. packCommand checks each item's fn against ControlFN and throws for an
 * unknown one. It then prepends the item's identifier from getDTDAFrame and, for F1 and F25 only,
 * a one-byte parameter in front of it, and converts the finished hex text to bytes. parseCommand
 * reports success when the reply carries no data error. Otherwise the first data item of point 0
 * picks all-denied, partial error or unknown error.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.afn05.ControlParamF1;
import com.syviro.emc.common.dataobject.dcs.gw.afn05.ControlParamF25;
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

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 控制命令
 * AFN=05H
 */
public class ProtocolMsgGw_09_Control implements IProtocolMsgInterface<List<GwItemData>, MsgDcsResult> {
	private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGw_09_Control.class);

	@Override
	public byte[] packCommand(RtuObject obj, List<GwItemData> classList, Integer afn) throws CommunicationException {
		// Every piece is prepended, so the first item's identifier ends up at the right-hand end
		// of the text.
		String value = "";
		for (GwItemData itemData : classList) {

			ControlFN controlFn = ControlFN.getEnmuByKey(itemData.getFn());
			// One unsupported fn aborts the whole command, so no bytes are produced for any item.
			if (controlFn == null) {
				throw new CommunicationException("控制命令fn=" + itemData.getFn() + "暂不支持");
			}

			// The identifier goes in before the switch so that the parameter byte added next lands
			// to its left.
			value = ProtocolGW_09Util.getDTDAFrame(itemData.getPn(), itemData.getFn()) + value;
			switch (controlFn) {

			case F1:
				value = packF1Frame(value, itemData);
				break;
			case F25:
				value = packF25Frame(value, itemData);
				break;
			// F2, F29, F33 and F37 carry only their identifier and no parameter byte.
			default:
				break;
			}
		}

		return ProtocolUtils.StringToHex(value);
	}

	@Override
	public MsgDcsResult parseCommand(DCSResult hexData) throws CommunicationException {

		MsgDcsResult gwResult = new MsgDcsResult();

		// The result is cast without a check, so the caller must supply an RtuCommData.
		RtuCommData obj = (RtuCommData) hexData.getResult();
		if (!obj.isDataError()) {
			gwResult.setSuccess(true);
			gwResult.setMessage("全部确认");
			gwResult.setReceiveMsg(obj.getMessage());
		} else {
			// On error, di "2" means all denied and "3" means partial error; any other di falls to
			// the unknown branch.
			PnCommData pnCommData = obj.getPnValueMap().get(0);
			String fn = pnCommData.getDataList().get(0).getDi();
			if ("2".equals(fn)) {
				gwResult.setSuccess(false);
				gwResult.setMessage("全部否认");
				gwResult.setReceiveMsg(obj.getMessage());

			} else if ("3".equals(fn)) {
				gwResult.setSuccess(false);
				gwResult.setReceiveMsg(obj.getMessage());

				// The failing fns come from the nested RtuCommData. Di values 1 and 25 there
				// produce the text with "fn=1" and "fn=25" appended in order.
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

	private String packF1Frame(String value, GwItemData itemData) {

		ControlParamF1 objData = (ControlParamF1) itemData.getData();

		// delay time in the high nibble, limit time in the low nibble
		int num = (objData.getDelaytime() << 4) + objData.getLimittime();
		// The value is converted with radix 16, width 2 and pad "0", then placed ahead of the
		// identifier.
		value = NumberUtil.num2PadString(num, 16, 2, "0") + value;

		return value;
	}

	/**
	 * F25
	 */
	private String packF25Frame(String value, GwItemData itemData) {
		ControlParamF25 recData = (ControlParamF25) itemData.getData();
		// Duration is encoded the same way as the F1 byte, as one two-digit base-16 value ahead of
		// the identifier.
		value = NumberUtil.num2PadString(recData.getDuration(), 16, 2, "0") + value;
		return value;
	}

	/**
	 * Maps an fn number to its control command; the text label is kept but not read in this class.
	 */
	private enum ControlFN {
		F1(1, "遥控跳闸"), F2(2, "允许合闸"), F25(25, "终端保电投入"), F29(29, "允许终端主动上报"), F33(33, "终端保电解除"), F37(37, "禁止终端主动上报");

		ControlFN(Integer key, String value) {
			this.key = key;
			this.value = value;
		}

		private final int key;

		private final String value;

		public int getKey() {
			return key;
		}

		/**
		 * Linear scan over the constants; an fn not listed yields null.
		 */
		public static ControlFN getEnmuByKey(int key) {
			for (ControlFN afn : ControlFN.values()) {
				if (key == afn.getKey()) {
					return afn;
				}
			}
			return null;
		}
	}

}
