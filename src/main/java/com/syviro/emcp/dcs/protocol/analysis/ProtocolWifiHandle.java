/*
 * Runs one Wifi command exchange against a terminal. doHandle picks a path; each path packs a
 * frame with ProtocolMsgWifi, sends it through commForThird.readRtuData and parses the reply.
 * Pass-through switching commands for 645-2007 meters at safety level "98" take a two-round path:
 * a safety-auth request goes first, and its UserControl is reused in the real command. dcsCommand
 * is set by doHandle, while dcsResult, sendValue and receiveValue are written by the deal methods
 * and copied into the returned result, also on failure.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.constants.dcs.gw.TransitControlTypeEnum;
import com.syviro.emc.common.constants.dcs.wifi.WifiCmdCodeEnum;
import com.syviro.emc.common.constants.obj.MeterProtocolEnum;
import com.syviro.emc.common.dataobject.dcs.meter645.PointCommInfo;
import com.syviro.emc.common.dataobject.dcs.wifi.WifiItemData;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsCmd;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emc.common.utils.LogExceptionUtil;
import com.syviro.emcp.dcs.service.ICommForThird;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.dataobject.ex.UserControl;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.emcp.dcs.common.ProtocolUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocolWifiHandle extends AbstractHandle {

	private static Logger logger = LoggerFactory.getLogger(ProtocolWifiHandle.class);

	private ProtocolMsgWifi protocolMsgWifi;
	private MsgDcsCmd dcsCommand;

	private MsgDcsResult dcsResult;
	private String sendValue = "";
	private String receiveValue = "";

	public ProtocolWifiHandle(ICommForThird commForThird) {
		super(commForThird);

		protocolMsgWifi = new ProtocolMsgWifi();
	}

	@Override
	public MsgDcsResult doHandle(RtuObject rtu, MsgDcsCmd msgDcsCmd) throws CommunicationException {
		try {
			if (msgDcsCmd instanceof MsgDcsCmd) {

				this.dcsCommand = msgDcsCmd;

				// Only pass-through commands carry a PointCommInfo, so the casts are made only
				// here; other command types go straight to dealHandle.
				if (dcsCommand.getCmdtype() == WifiCmdCodeEnum.CMD_DATA_TRANSMIT.getValue()) {
					WifiItemData itemData = (WifiItemData) this.dcsCommand.getData();
					PointCommInfo pointComm = (PointCommInfo) itemData.getData();

					// 该特殊的操作走安全认证流程
					if (pointComm.getControltype() == TransitControlTypeEnum.POWER_DISCONNECT.getValue()
							|| pointComm.getControltype() == TransitControlTypeEnum.POWER_ALLOW_CONNECT.getValue()
							|| pointComm.getControltype() == TransitControlTypeEnum.POWER_CONNECT.getValue()) {
						// Only disconnect, allow-connect and connect controls qualify, and only
						// for 645-2007 meters whose safety level is "98". A null safety level
						// throws a NullPointerException, which the generic catch wraps.
						if (pointComm.getProtocolid() == MeterProtocolEnum.PROTOCOL_645_2007.getValue()
								&& pointComm.getSafetylevel().equals("98")) {

							dcsResult = dealSafetyAuthHandle(rtu, pointComm, itemData);
						} else {
							dcsResult = dealHandle(rtu);
						}
					} else {
						dcsResult = dealHandle(rtu);
					}
				} else {
					dcsResult = dealHandle(rtu);
				}

				// The command id, type and protocol are copied from the request, and the hex
				// strings of the last frame sent and received are attached.
				dcsResult.setCmdid(dcsCommand.getCmdid()); // 命令流水号
				dcsResult.setCmdtype(dcsCommand.getCmdtype()); // 命令类型
				dcsResult.setProtocolid(dcsCommand.getProtocolid()); // 规约ID
				dcsResult.setReceiveMsg(receiveValue); // 接收报文
				dcsResult.setSendMsg(sendValue); // 发送报文

				return dcsResult;
			} else {
				throw new CommunicationException("msgDcsBase类型错误！");
			}
		} catch (CommunicationException e) {
			// Communication failures become a failed result instead of propagating. dcsResult may
			// hold what a deal method built before the failure, or be created here; it gets the
			// error message plus the request's id, type, rtu id and protocol.
			if (dcsResult == null) {
				dcsResult = new MsgDcsResult();
			}
			dcsResult.setSuccess(false);
			dcsResult.setMessage(e.getMessage());
			dcsResult.setReceiveMsg(receiveValue); // 接收报文
			dcsResult.setSendMsg(sendValue); // 发送报文

			dcsResult.setCmdid(dcsCommand.getCmdid()); // 命令流水号
			dcsResult.setCmdtype(dcsCommand.getCmdtype()); // 命令类型
			dcsResult.setRtuid(dcsCommand.getRtuid()); // RTU或表的ID
			dcsResult.setProtocolid(dcsCommand.getProtocolid()); // 规约ID

			logger.debug("通讯出错,错误信息：" + e.getMessage());

			return dcsResult;
		} catch (Exception e) {
			// Any other exception is rethrown as a CommunicationException carrying the printed
			// exception text.
			throw new CommunicationException("ProtocolWifiHandle报错:" + LogExceptionUtil.printException(e));
		}

	}

	/**
	 * 正常处理
	 * @param rtu
	 * @return
	 * @throws CommunicationException
	 */
	private MsgDcsResult dealHandle(RtuObject rtu) throws CommunicationException {
		// The command type is used directly as the Wifi function code given to packCommand (2, 3
		// or 9 there).
		WifiItemData itemData = (WifiItemData) this.dcsCommand.getData();
		dcsResult = new MsgDcsResult();

		// 发送
		byte[] sendData = protocolMsgWifi.packCommand(rtu, itemData, this.dcsCommand.getCmdtype());
		// The hex form is kept in the field so doHandle can attach it even if the read or parse
		// below fails.
		sendValue = ProtocolUtils.getByteToHexString(sendData, 0, sendData.length, "");

		// 接收
		DCSResult result = commForThird.readRtuData(this.dcsCommand.getRtuid(), sendData, sendData.length);

		// A DCSResult with no RtuCommData inside counts as no reply from the terminal.
		if (result.getResult() == null) {
			throw new CommunicationException("终端无回应！");
		}

		RtuCommData data = (RtuCommData) result.getResult();
		receiveValue = data.getMessage();

		dcsResult = protocolMsgWifi.parseCommand(result);
		if (dcsResult == null) {
			throw new CommunicationException("dcsResult解析为空！");
		}

		return dcsResult;
	}

	/**
	 * 安全认证后透传拉合闸命令
	 * @param rtu
	 * @param pointComm
	 * @param itemData
	 * @return
	 * @throws CommunicationException
	 */
	private MsgDcsResult dealSafetyAuthHandle(RtuObject rtu, PointCommInfo pointComm, WifiItemData itemData) throws CommunicationException {
		// pointComm is the same object as the data inside itemData, so changing its control type
		// here changes what packCommand packs. The original type is saved so it can be restored
		// for the second round.
		int oldtype = pointComm.getControltype();
		pointComm.setControltype(TransitControlTypeEnum.POWER_SAFETY_AUTH.getValue());
		// 发送
		byte[] sendData = protocolMsgWifi.packCommand(rtu, itemData, this.dcsCommand.getCmdtype());
		sendValue = ProtocolUtils.getByteToHexString(sendData, 0, sendData.length, "");

		// 接收
		DCSResult result = commForThird.readRtuData(this.dcsCommand.getRtuid(), sendData, sendData.length);

		if (result.getResult() == null) {
			throw new CommunicationException("终端无回应！");
		}

		RtuCommData data = (RtuCommData) result.getResult();
		receiveValue = data.getMessage();

		dcsResult = protocolMsgWifi.parseCommand(result);
		WifiItemData item = (WifiItemData) dcsResult.getData();
		// The real command is sent only when the auth reply parses as successful; otherwise this
		// method throws, and doHandle turns that into a failed result.
		if (dcsResult.isSuccess()) {
			// The reply item holds the parsed PointCommInfo; its UserControl is put into the real
			// control command.
			UserControl userCtrl = ((PointCommInfo) item.getData()).getUserCtrl();
			
			pointComm.setControltype(oldtype);
			pointComm.setUserCtrl(userCtrl);

			// 发送
			sendData = protocolMsgWifi.packCommand(rtu, itemData, this.dcsCommand.getCmdtype());
			// sendValue and receiveValue are overwritten here, so the final result records only
			// the second exchange.
			sendValue = ProtocolUtils.getByteToHexString(sendData, 0, sendData.length, "");

			// 接收
			result = commForThird.readRtuData(this.dcsCommand.getRtuid(), sendData, sendData.length);

			if (result.getResult() == null) {
				throw new CommunicationException("终端无回应！");
			}

			data = (RtuCommData) result.getResult();
			receiveValue = data.getMessage();

			dcsResult = protocolMsgWifi.parseCommand(result);
			// The reply to the real command decides the outcome; a failed reply raises the
			// switching-failure error.
			if (dcsResult.isSuccess()) {
				return dcsResult;
			} else {
				throw new CommunicationException("拉合闸失败！");
			}
		} else {
			throw new CommunicationException("安全认证失败！");
		}
	}
}
