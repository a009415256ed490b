package com.syviro.emcp.dcs.protocol;

/**
 * Tells the caller what to do when no reply has arrived.
 */
public enum NoAnswer
{
	FINISH,//肯定不再有接收
	CONTINUECALL,//需要继续组新帧召测，未确定本次召测是否成功
	CONTINUEWAIT,//需要继续等待接收
}
