/*
 * Operations a user interface uses to list terminals and channels, view a terminal's tasks, add or
 * delete a task by terminal and task id, and fetch messages by terminal or channel for a date.
 */
package com.syviro.emcp.dcs.service;

import com.syviro.emc.common.dcs.ChannelVO;
import com.syviro.emc.common.dcs.MsgObject;
import com.syviro.emc.common.dcs.RtuVO;
import com.syviro.emc.common.dcs.TaskVO;

import java.util.Date;
import java.util.List;

public interface IUIService {
	
	public List<RtuVO> readRtulList();
	public List<ChannelVO> readChannelList();
	
	public List<TaskVO> readRtuTaskList(Integer id);
	
	public void addTask(int rtuId, TaskVO taskInfo, boolean toHead);
	
	public void delTask(int rtuId, int taskId);
	
	public List<MsgObject> getMsgByRtu(Integer rtuId, Date date);
	
	public List<MsgObject> getMsgByChannel(Integer channelId, Date date);
}
