package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;

/** 通用协议接口 
 * @param <E>
 * @param <T>*/

public interface IProtocolMsgInterface<E, T> {

	/**
	 * 组帧 输入规约对象数据，返回Byte  38 80 00 01 09 80 9C
	 * @param rtu
	 * @param data
	 * @param type
	 * @return
	 * @throws CommunicationException
	 */
	public byte[] packCommand(RtuObject rtu, E data, Integer type) throws CommunicationException;
	
	/**
	 * 解析 38 80 00 01 09 80 9C 解析RtuData数据，返回规约对象数据
	 * @param result
	 * @return
	 * @throws CommunicationException
	 */
	public T parseCommand(final DCSResult result) throws CommunicationException;

}
