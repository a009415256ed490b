/*
 * Base for protocol handlers: the constructor stores the communication interface that subclasses
 * use to exchange frames with a terminal, and each subclass turns one MsgDcsCmd into a
 * MsgDcsResult in doHandle.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.msg.dcs.MsgDcsCmd;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.service.ICommForThird;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 协议数据模块抽象类
 * 
 */
public abstract class AbstractHandle {
	private static Logger logger = LoggerFactory.getLogger(AbstractHandle.class);
	/** 通信调用接口类 **/
	public ICommForThird commForThird;

	public AbstractHandle(ICommForThird commForThird) {
		this.commForThird = commForThird;
	}

	/**
	 * 处理命令
	 * 
	 * @param rtu
	 * @param Msgobject 命令信息
	 * @return
	 * @throws CommunicationException
	 */
	public abstract MsgDcsResult doHandle(RtuObject rtu, MsgDcsCmd Msgobject) throws CommunicationException;
	
}
