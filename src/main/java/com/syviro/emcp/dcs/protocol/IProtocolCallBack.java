/*
 * Receives a task's parse result: raw buffer and length, a user handle, the parsed message list
 * and an error flag.
 */
package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.MsgObject;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskItem;

import java.util.List;

/*
 * 解析回调接口
 */
public interface IProtocolCallBack
{
	public void onExplained(RtuObject rtu,ChannelIO chan,TaskItem task, byte[] buff, 
							int buffLen, Object userhandle,List<MsgObject> MsgList,boolean isError);
}
