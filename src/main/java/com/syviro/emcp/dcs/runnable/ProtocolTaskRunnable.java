/*
 * Runs one DCS command on a worker thread: it picks a protocol handler by the command's protocol
 * id, looks up the target terminal, checks that the terminal has an open current channel and no
 * task in progress, then lets the handler process the command. A non-null handler result is stored
 * in the shared cache under the command id. Each CommunicationException raised on that path
 * becomes a failed result carrying the command's identifiers, stored the same way, so a caller
 * polling by command id sees a failure instead of nothing.
 */
package com.syviro.emcp.dcs.runnable;

import com.syviro.emc.common.cache.EmcCacheUtil;
import com.syviro.emc.common.msg.dcs.MsgDcsCmd;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.protocol.analysis.AbstractHandle;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolHandleFactory;
import com.syviro.emcp.dcs.service.DeviceService;
import com.syviro.emcp.dcs.service.ICommForThird;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocolTaskRunnable  implements Runnable{

	
	private static Logger logger = LoggerFactory
			.getLogger(ProtocolTaskRunnable.class);
	
	private MsgDcsCmd dcsMsg;

	private AbstractHandle handle;
	
	private DeviceService deviceService;
	
	private ICommForThird commForThird;
	
	public ProtocolTaskRunnable(MsgDcsCmd dcsMsg, DeviceService deviceService, ICommForThird commForThird){
		this.dcsMsg=dcsMsg;
		this.deviceService=deviceService;
		this.commForThird = commForThird;
	}
	
	@Override
	public void run() {
		// A null command has no command id to store a result under, so the task ends without
		// touching the cache.
		if (dcsMsg==null){
			return;
		}
		try {
			handle= ProtocolHandleFactory.createHandle(dcsMsg.getProtocolid().intValue(),commForThird);
			if (handle==null){
				throw new CommunicationException("无此对应协议,Protocolid:"+dcsMsg.getProtocolid().intValue());
			}
			RtuObject  rtu=deviceService.getRtuObjectByID(dcsMsg.getRtuid());
			if (rtu==null||rtu.getCurrentChan()==null||!rtu.getCurrentChan().isOpen()){
				throw new CommunicationException("终端不在线");
			}
			// Only one task may run per terminal; a busy terminal is rejected, not queued.
			if (rtu.getCurTask()!=null){
				throw new CommunicationException("该终端正在执行其他任务，请等待片刻后再试！");
			}
			MsgDcsResult result=handle.doHandle(rtu,dcsMsg);
			// A null handler result leaves no cache entry for this command id.
			if (result!=null){
				EmcCacheUtil.setDcsCallResult(dcsMsg.getCmdid(), result);
			}
		}catch (CommunicationException e) {
			logger.debug("通讯出错,错误信息："+e.getMessage());
			MsgDcsResult dcsResult=new MsgDcsResult();
			dcsResult.setSuccess(false);
			dcsResult.setMessage(e.getMessage());
			dcsResult.setCmdid(dcsMsg.getCmdid());
			dcsResult.setCmdtype(dcsMsg.getCmdtype());
			dcsResult.setRtuid(dcsMsg.getRtuid());
			dcsResult.setProtocolid(dcsMsg.getProtocolid());
			EmcCacheUtil.setDcsCallResult(dcsResult.getCmdid(), dcsResult);
		}
	}

}
