/*
 * Protocol contract: getProtocolID identifies the protocol, recvProc and sendProc each run one
 * receive or send step for an RTU on a channel, and added callbacks get parsed results.
 */
package com.syviro.emcp.dcs.protocol;

import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;

/**
 * 协议接口，负责收发处理.
 */
public interface IProtocol
{
	public final static int NEED_INIT = 0xFFFF;
	/**
	 * 获取协议编号.
	 * @return 协议编号
	 */
	public Short getProtocolID();
	
	public void addCallBack(IProtocolCallBack callBack);
	
	public void recvProc(RtuObject rtu,ChannelIO chan);
	public void sendProc(RtuObject rtu,ChannelIO chan);
	
	/**
	 * 根据CommomDataItem查询到DataClass,这个程序由各协议自己实现，
	 * 为了速度及简洁，也可以在各规约中按照自己的速定义一个全局对照表
	 */
	public int getDataClassByCommonDataItem(Short dataItem);
	
}
