/*
 * Runs one command against a terminal: it packs the command with ProtocolMsgGW_09, sends it
 * through commForThird.readRtuData and parses the reply. The returned MsgDcsResult is stamped with
 * the command's id, type and protocol and with the hex of the frames sent and received. Most
 * commands take dealHandle, a single exchange; a transit switch command to a 645-2007 meter at
 * safety level "98" takes dealSafetyAuthHandle, which first runs an authentication exchange. The
 * command, result and frame texts live in instance fields that each call overwrites, and both
 * paths read dcsCommand, so doHandle must set it first.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.constants.dcs.gw.GwAfnEnum;
import com.syviro.emc.common.constants.dcs.gw.TransitControlTypeEnum;
import com.syviro.emc.common.constants.obj.MeterProtocolEnum;
import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.afn10.TransitParamF1;
import com.syviro.emc.common.dataobject.dcs.meter645.PointCommInfo;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsBase;
import com.syviro.emc.common.msg.dcs.MsgDcsCmd;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emc.common.utils.LogExceptionUtil;
import com.syviro.emcp.dcs.service.ICommForThird;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.dataobject.ex.UserControl;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.emcp.dcs.common.ProtocolUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GW_09协议处理类
 * 
 */
public class ProtocolGW_09Handle extends AbstractHandle {
	private static Logger logger = LoggerFactory.getLogger(ProtocolGW_09Handle.class);
	// 报文对象
	private ProtocolMsgGW_09 protocolMsgGW_09;
	// 请求定义
	private MsgDcsCmd dcsCommand;
	// 响应定义
	private MsgDcsResult dcsResult;
	// 发送报文数据
	private String sendValue = "";
	// 接收报文数据
	private String receiveValue = "";

	/**
	 * 构造函数
	 */
	public ProtocolGW_09Handle(ICommForThird commForThird) {
		super(commForThird);
		// One message packer and parser per handler, shared by both exchange paths.
		protocolMsgGW_09 = new ProtocolMsgGW_09();
	}

	@Override
	public MsgDcsResult doHandle(RtuObject rtu, MsgDcsCmd msgDcsCmd)
			throws CommunicationException {
		try {
			// Only a null command fails this test, because the parameter is already a MsgDcsCmd.
			if (!(msgDcsCmd instanceof MsgDcsCmd)) {
				throw new CommunicationException("msgDcsBase类型错误！");
			}
			// Must be stored before dealHandle or dealSafetyAuthHandle runs, because both read the
			// command from this field.
			dcsCommand = msgDcsCmd;
			if (dcsCommand.getCmdtype() == GwAfnEnum.AFN_DATA_TRANSMIT
					.getValue()) {
				// Only the first item of the transit list is checked for a switch command.
				List<GwItemData> dataList = (List<GwItemData>) dcsCommand.getData();
				GwItemData itemData = dataList.get(0);
				// Only Fn 1 can carry a switch command that needs the security authentication;
				// any other Fn is handled as a plain command.
				if(itemData.getFn() == 1) {
					TransitParamF1 transisParam = (TransitParamF1) itemData.getData();
					PointCommInfo pointComm = (PointCommInfo) transisParam.getContentparam();
					//判断是否为远程通断电，如果为远程通断电且安全等级为98，先进行安全认证
					if(pointComm.getControltype() == TransitControlTypeEnum.POWER_DISCONNECT.getValue() ||
							pointComm.getControltype() == TransitControlTypeEnum.POWER_ALLOW_CONNECT.getValue() ||
							pointComm.getControltype() == TransitControlTypeEnum.POWER_CONNECT.getValue()) {
						// 是645-2007远程通断电,且安全等级为98
						if(pointComm.getProtocolid() == MeterProtocolEnum.PROTOCOL_645_2007.getValue() && pointComm.getSafetylevel().equals("98")) {
							// The level is compared with equals, so a null safety level throws and
							// ends in the generic error at the bottom.
							dcsResult = dealSafetyAuthHandle(rtu, msgDcsCmd,pointComm,dataList);	
						}else {
							// 其他远程通断电
							dcsResult = dealHandle(rtu, msgDcsCmd);
						}
					}else {
						dcsResult  = dealHandle(rtu, msgDcsCmd);
					}
				}else {
					dcsResult = dealHandle(rtu, msgDcsCmd);
				}
			} else {
				dcsResult = dealHandle(rtu, msgDcsCmd);
			}
			// Identity fields from the request are copied onto whatever result the chosen path
			// returned.
			dcsResult.setCmdid(dcsCommand.getCmdid());
			dcsResult.setCmdtype(dcsCommand.getCmdtype());
			dcsResult.setProtocolid(dcsCommand.getProtocolid());
			dcsResult.setReceiveMsg(receiveValue);
			dcsResult.setSendMsg(sendValue);
			return dcsResult;

		} catch (CommunicationException e) {

			// A CommunicationException from any step becomes a failed result rather than a thrown
			// error; a new result is made only if the field holds none.
			if (dcsResult == null) {
				dcsResult = new MsgDcsResult();
			}
			dcsResult.setSuccess(false);
			dcsResult.setMessage(e.getMessage());
			// The frame texts are whatever was recorded last, so a failure after sending still
			// reports the sent frame.
			dcsResult.setReceiveMsg(receiveValue);
			dcsResult.setSendMsg(sendValue);
			dcsResult.setCmdid(dcsCommand.getCmdid());
			dcsResult.setCmdtype(dcsCommand.getCmdtype());
			dcsResult.setRtuid(dcsCommand.getRtuid());
			dcsResult.setProtocolid(dcsCommand.getProtocolid());
			return dcsResult;
		} catch (Exception e) {
            // Any other exception is logged and replaced by a CommunicationException that drops
            // the original message.
            LogExceptionUtil.logException(e);
            throw new CommunicationException("ProtocolGW_09Handle报错");
		}
	}
	/**
	 * 常规处理
	 * @param rtu
	 * @param msgDcsCmd
	 * @return
	 * @throws CommunicationException
	 */
	private MsgDcsResult dealHandle(RtuObject rtu, MsgDcsCmd msgDcsCmd) throws CommunicationException {
		// List<GwItemData>
		List<GwItemData> dataList = (List<GwItemData>) dcsCommand.getData();
		// Reset before the exchange, so a failure while packing or sending reports a fresh result
		// rather than a previous one.
		dcsResult = new MsgDcsResult();
		byte[] sendData = protocolMsgGW_09.packCommand(rtu, dataList, msgDcsCmd.getCmdtype());
		// Recorded before sending, so a failure result still shows the frame.
		sendValue = ProtocolUtils.getByteToHexString(sendData, 0, sendData.length, "");
		DCSResult result = commForThird.readRtuData(dcsCommand.getRtuid(), sendData, sendData.length);
		// A null payload is taken to mean the terminal did not reply.
		if (result.getResult() == null) {
			throw new CommunicationException("终端无回应！");
		}
		RtuCommData data = (RtuCommData) result.getResult();
		receiveValue = data.getMessage();
		// The parsed result replaces the one created above, and a null parse is turned into an
		// error.
		dcsResult = protocolMsgGW_09.parseCommand(result);
		if (dcsResult == null) {
			throw new CommunicationException("dcsResult解析为空！");// 解析异常
		}
		return dcsResult;

	}
	
	private MsgDcsResult dealSafetyAuthHandle(RtuObject rtu, MsgDcsBase msgDcsBase,PointCommInfo pointComm,List<GwItemData> dataList) throws CommunicationException {
		// The caller's PointCommInfo sits inside dataList, so switching it to POWER_SAFETY_AUTH
		// makes packing the same list yield the authentication request.
		int oldtype = pointComm.getControltype();
		pointComm.setControltype(TransitControlTypeEnum.POWER_SAFETY_AUTH.getValue());
		byte[] sendData = protocolMsgGW_09.packCommand(rtu, dataList, msgDcsBase.getCmdtype());
		sendValue = ProtocolUtils.getByteToHexString(sendData, 0, sendData.length, "");
		DCSResult result = commForThird.readRtuData(dcsCommand.getRtuid(), sendData, sendData.length);
		// A null result means the terminal did not reply, as in dealHandle.
		if (result.getResult() == null) {
			throw new CommunicationException("终端无回应！");
		}
		RtuCommData data = (RtuCommData) result.getResult();
		receiveValue = data.getMessage();
		dcsResult = protocolMsgGW_09.parseCommand(result);
		// Read before the success check but used only when authentication succeeded.
		List<GwItemData> itemList = (List<GwItemData>)dcsResult.getData();
		if(dcsResult.isSuccess()) {
			// 安全认证成功，恢复原控制类型并发送拉合闸命令
			// The reply item holds the parsed PointCommInfo; the UserControl is inside it.
			UserControl userCtrl = ((PointCommInfo)itemList.get(0).getData()).getUserCtrl();
			// Restoring the original type and attaching the UserControl from the reply makes the
			// second packCommand encode the actual switch command.
			pointComm.setControltype(oldtype);
			pointComm.setUserCtrl(userCtrl);
			sendData = protocolMsgGW_09.packCommand(rtu, dataList, msgDcsBase.getCmdtype());
			sendValue = ProtocolUtils.getByteToHexString(sendData, 0, sendData.length, "");
			// This second exchange overwrites sendValue and receiveValue, so the returned result
			// carries only the switch frames.
			result = commForThird.readRtuData(dcsCommand.getRtuid(), sendData, sendData.length);
			if (result.getResult() == null) {
				throw new CommunicationException("终端无回应！");
			}
			data = (RtuCommData) result.getResult();
			receiveValue = data.getMessage();
			dcsResult = protocolMsgGW_09.parseCommand(result);
			// Unlike dealHandle, this path turns a parsed result that is not successful into an
			// error.
			if(dcsResult.isSuccess()) {
				return dcsResult;
			}else {
				throw new CommunicationException("拉合闸失败！");
			}
		}else {
			// 安全认证失败
			throw new CommunicationException("安全认证失败！");
		}
		
	}
}
