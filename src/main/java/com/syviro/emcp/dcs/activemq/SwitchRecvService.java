/*
 * Listens for switch commands that arrive as serialized byte arrays inside JMS object messages,
 * and turns each CloseCustomerMsg into a GW09 frame for the target RTU. onMessage first checks
 * that the RTU is known, has an open channel and has no running task. It then routes by
 * disconnectmode: 4 sends an AFN control command through dealSwitchRtu, while 2 or 3 wraps a meter
 * command in an AFN transmit frame through dealSwitch645. Both methods send through a new
 * ProtocolGW_09Handle built on the shared commForThird. On success they write the point's power
 * status and a control command record through the RTU's database service.
 */
package com.syviro.emcp.dcs.activemq;

import com.syviro.emc.common.constants.ProtocolTypeEnum;
import com.syviro.emc.common.constants.dcs.gw.DataBitEnum;
import com.syviro.emc.common.constants.dcs.gw.GwAfnEnum;
import com.syviro.emc.common.constants.dcs.gw.ParityBitEnum;
import com.syviro.emc.common.constants.dcs.gw.ParityTypeEnum;
import com.syviro.emc.common.constants.dcs.gw.StopBitEnum;
import com.syviro.emc.common.constants.dcs.gw.TransitControlTypeEnum;
import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.afn05.ControlParamF1;
import com.syviro.emc.common.dataobject.dcs.gw.afn10.TransitParamF1;
import com.syviro.emc.common.dataobject.dcs.meter645.PointCommInfo;
import com.syviro.emc.common.msg.dcs.MsgDcsCmd;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emc.common.utils.ObjectTranscoder;
import com.syviro.emc.model.obj.ObjPointCommParam;
import com.syviro.emc.model.ppf.PpfControlCmd;
import com.syviro.emcp.common.msg.CloseCustomerMsg;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolGW_09Handle;
import com.syviro.emcp.dcs.service.DeviceService;
import com.syviro.emcp.dcs.service.ICommForThird;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchRecvService implements MessageListener {

	private static Logger logger = LoggerFactory.getLogger(SwitchRecvService.class);

	@Resource
	private DeviceService deviceService;
	@Resource
	private ICommForThird commForThird;

	public void onMessage(Message message) {
		ObjectMessage objectMessage = null;
		if (message instanceof ObjectMessage) {
			objectMessage = (ObjectMessage) message;
			try {
				// The payload must be a byte array produced by ObjectTranscoder; only
				// CloseCustomerMsg instances are acted on, and other decoded objects are dropped.
				Object msg = ObjectTranscoder.deserialize((byte[]) objectMessage.getObject());
				if (msg instanceof CloseCustomerMsg) {
					CloseCustomerMsg closeCustomer = (CloseCustomerMsg) ObjectTranscoder.deserialize((byte[]) objectMessage.getObject());
					RtuObject rtu = deviceService.getRtuObjectByID(closeCustomer.getRtuid());
					// A busy RTU (one with curTask set) is skipped just like a missing or closed
					// one, so the command is dropped, not queued.
					if (rtu == null || rtu.getCurrentChan() == null || !rtu.getCurrentChan().isOpen() || rtu.getCurTask() != null) {
						logger.debug("通道未打开=====" + "rtuid:" + closeCustomer.getRtuid());
						return;
					}

					// Only GW09 terminals are handled; other protocol ids fall through with
					// nothing sent or logged.
					if (closeCustomer.getRtuProtocolid().shortValue() == ProtocolTypeEnum.PROTOCOL_GW09.getShortValue().shortValue()) {
						// Modes other than 2, 3 and 4 match no branch and send nothing.
						if (closeCustomer.getDisconnectmode() == 2 || closeCustomer.getDisconnectmode() == 3) {// 接点或者协议
							dealSwitch645(rtu, closeCustomer);
						} else if (closeCustomer.getDisconnectmode() == 4) {// 终端
							dealSwitchRtu(rtu, closeCustomer);
						}
					}

				}
			} catch (JMSException e) {
				// JMS and communication failures are printed with a stack trace; nothing is
				// retried here.
				e.printStackTrace();
			} catch (CommunicationException e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * 终端拉闸
	 */
	public void dealSwitchRtu(RtuObject rtu, CloseCustomerMsg closeCustomer) throws CommunicationException {
		// Builds a single control item whose fn is the operation type and whose pn is the round,
		// with the delay and limit times set to zero.
		MsgDcsCmd dcsGwData = new MsgDcsCmd();
		dcsGwData.setCmdtype(GwAfnEnum.AFN_CONTROL_CMD.getValue());
		dcsGwData.setProtocolid(closeCustomer.getRtuProtocolid());
		dcsGwData.setRtuid(closeCustomer.getRtuid());
		List<GwItemData> dataList = new ArrayList<GwItemData>();
		GwItemData itemData = new GwItemData();
		itemData.setFn(closeCustomer.getOperatetype());
		itemData.setPn(closeCustomer.getRound());
		ControlParamF1 paramF1 = new ControlParamF1();
		paramF1.setDelaytime(0);
		paramF1.setLimittime(0);
		itemData.setData(paramF1);
		dataList.add(itemData);
		dcsGwData.setData(dataList);
		ProtocolGW_09Handle handle = new ProtocolGW_09Handle(commForThird);
		MsgDcsResult result = handle.doHandle(rtu, dcsGwData);
		// A null result counts as failure; on success, power status is 1 when operatetype is 1 and
		// 0 otherwise, and a control command row is written with operate type 1, result code 2 and
		// both times set to now.
		if (result != null && result.isSuccess()) {
			logger.debug("rtuid:" + rtu.getRtuid() + "拉闸成功");
			ObjPointCommParam objPointCommParam = new ObjPointCommParam();
			objPointCommParam.setPointid(closeCustomer.getPointid());
			objPointCommParam.setPowerstatus((short) (closeCustomer.getOperatetype() == 1 ? 1 : 0));
			rtu.getDataBaseService().updatePointStatus(objPointCommParam);
			PpfControlCmd ppfControlCmd = new PpfControlCmd();
			ppfControlCmd.setPointid(closeCustomer.getPointid());
			ppfControlCmd.setCmdtime(new Date());
			ppfControlCmd.setCmdtype(closeCustomer.getOperatetype());
			ppfControlCmd.setOperatetype((short) 1);
			ppfControlCmd.setOperatetime(new Date());
			ppfControlCmd.setResult((short) 2);
			rtu.getDataBaseService().insertControlCmd(ppfControlCmd);
		} else {
			logger.debug("rtuid:" + rtu.getRtuid() + "拉闸失败");
		}
	}

	/**
	 * 接点
	 */
	public void dealSwitch645(RtuObject rtu, CloseCustomerMsg closeCustomer) throws CommunicationException {
		// Relays a meter command through the terminal as a transmit item with fn 1 and pn 0,
		// carrying the serial settings and the meter control content.
		MsgDcsCmd dcsGwData = new MsgDcsCmd();
		dcsGwData.setCmdtype(GwAfnEnum.AFN_DATA_TRANSMIT.getValue());
		dcsGwData.setProtocolid(closeCustomer.getRtuProtocolid());
		dcsGwData.setRtuid(closeCustomer.getRtuid());
		List<GwItemData> dataList = new ArrayList<GwItemData>();
		GwItemData itemData = new GwItemData();
		itemData.setFn(1);
		itemData.setPn(0);
		TransitParamF1 paramF1 = new TransitParamF1();
		// The comm value is split by its 8-digit binary string: for comm 163 (10100011) the first
		// three digits 101 give baud rate code 5 and the last five digits 00011 give port 3.
		String temp = StringUtil.AddjustLength(Integer.toBinaryString(closeCustomer.getComm()), 8, "0");
		paramF1.setPort((short) Integer.parseInt(temp.substring(3, 8), 2));
		paramF1.setBaudrate((short) Integer.parseInt(temp.substring(0, 3), 2));
		// Fixed serial framing for the relayed command: 1 stop bit, even parity, 8 data bits,
		// message timeout 120 with unit code 1, and byte timeout 10.
		paramF1.setStopbit(StopBitEnum.STOP_BIT_1.getShortValue());
		paramF1.setParitybit(ParityBitEnum.PARITY_TYPE_HAVE.getShortValue());
		paramF1.setParitytype(ParityTypeEnum.PARITY_BIT_EVEN.getShortValue());
		paramF1.setDatabit(DataBitEnum.DATA_BIT_8.getShortValue());
		paramF1.setMsgtimeout((short) 120);
		paramF1.setMsgtimeoutunit((short) 1);
		paramF1.setBytetimeout((short) 10);
		paramF1.setProtocolid(closeCustomer.getPointProtocolid());

		PointCommInfo commInfo = new PointCommInfo();
		commInfo.setPointid(closeCustomer.getPointid());
		commInfo.setProtocolid(closeCustomer.getPointProtocolid().intValue());
		commInfo.setCommaddr(closeCustomer.getCommaddr());
		commInfo.setSafetylevel(closeCustomer.getSafetylevel());
		commInfo.setSafetypwd(closeCustomer.getSafetypwd());
		commInfo.setOperatecode("00000000");
		// operatetype 1 disconnects in both modes; any other value becomes allow-connect in mode 2
		// and a direct connect in mode 3.
		if (closeCustomer.getDisconnectmode() == 2) {
			if (closeCustomer.getOperatetype() == 1) {
				commInfo.setControltype(TransitControlTypeEnum.POWER_DISCONNECT.getValue());// 控制类型；拉闸
			} else {
				commInfo.setControltype(TransitControlTypeEnum.POWER_ALLOW_CONNECT.getValue());// 控制类型：允许合闸
			}
		} else {
			if (closeCustomer.getOperatetype() == 1) {
				commInfo.setControltype(TransitControlTypeEnum.POWER_DISCONNECT.getValue());// 控制类型；拉闸
			} else {
				commInfo.setControltype(TransitControlTypeEnum.POWER_CONNECT.getValue());// 控制类型：合闸
			}
		}
		ProtocolGW_09Handle handle = new ProtocolGW_09Handle(commForThird);
		// The content is attached only after the control type is chosen, and the item list is set
		// on the command before doHandle sends it.
		paramF1.setContentparam(commInfo);
		itemData.setData(paramF1);
		dataList.add(itemData);
		dcsGwData.setData(dataList);
		MsgDcsResult result = handle.doHandle(rtu, dcsGwData);
		// Success handling is the same as in dealSwitchRtu: the power status comes from
		// operatetype and a control command row is written with result code 2.
		if (result != null && result.isSuccess()) {
			logger.debug("rtuid:" + rtu.getRtuid() + "拉闸成功");
			ObjPointCommParam objPointCommParam = new ObjPointCommParam();
			objPointCommParam.setPointid(closeCustomer.getPointid());
			objPointCommParam.setPowerstatus((short) (closeCustomer.getOperatetype() == 1 ? 1 : 0));
			rtu.getDataBaseService().updatePointStatus(objPointCommParam);
			PpfControlCmd ppfControlCmd = new PpfControlCmd();
			ppfControlCmd.setPointid(closeCustomer.getPointid());
			ppfControlCmd.setCmdtime(new Date());
			ppfControlCmd.setCmdtype(closeCustomer.getOperatetype());
			ppfControlCmd.setOperatetype((short) 1);
			ppfControlCmd.setOperatetime(new Date());
			ppfControlCmd.setResult((short) 2);
			rtu.getDataBaseService().insertControlCmd(ppfControlCmd);
		} else {
			// On failure, including a null result, the outcome is only logged and no database
			// state is changed.
			logger.debug("rtuid:" + rtu.getRtuid() + "拉闸失败");
		}
	}
}
