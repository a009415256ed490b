/*
 * Receives protocol task commands from JMS and runs each one on the Spring thread pool, so the
 * listener thread returns without waiting for the device exchange. Only ObjectMessage payloads
 * that are MsgDcsCmd instances are dispatched, each wrapped in a new ProtocolTaskRunnable with the
 * shared device and comm services; other messages are dropped.
 */
package com.syviro.emcp.dcs.activemq;

import com.syviro.emc.common.msg.dcs.MsgDcsCmd;
import com.syviro.emc.common.utils.LogExceptionUtil;
import com.syviro.emcp.dcs.protocol.analysis.AbstractHandle;
import com.syviro.emcp.dcs.runnable.ProtocolTaskRunnable;
import com.syviro.emcp.dcs.service.DeviceService;
import com.syviro.emcp.dcs.service.ICommForThird;

import javax.annotation.Resource;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class TaskRecvService implements MessageListener {

	private static Logger logger = LoggerFactory.getLogger(TaskRecvService.class);

	@Resource
	private DeviceService deviceService;
	@Resource
	private ICommForThird commForThird;

	private AbstractHandle handle;
	private MsgDcsCmd dcsMsg = null;
	@Resource
	private ThreadPoolTaskExecutor taskExecutor;
	public void onMessage(Message message) {
		ObjectMessage objectMessage = null;
		if (message instanceof ObjectMessage) {
			objectMessage = (ObjectMessage) message;
			try {
				// Unlike SwitchRecvService, this reads the command object directly from the
				// payload, with no byte-array decoding step.
				Object msg = objectMessage.getObject();
				if(msg instanceof MsgDcsCmd){
					taskExecutor.execute(new ProtocolTaskRunnable((MsgDcsCmd) msg,deviceService,commForThird));
				}
			} catch (JMSException e) {
				// JMS errors and any other exception, including a rejected pool submission, are
				// logged and not rethrown.
				logger.error("JSM出错："+LogExceptionUtil.printException(e));
			}catch (Exception e) {
				logger.error("未知错误："+LogExceptionUtil.printException(e));
			}
			
			

		}
	}


	
	
}
