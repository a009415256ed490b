package com.syviro.emcp.dcs.service.rmi;

import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.MsgObject;
import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.protocol.IProtocolCallBack;
import com.syviro.emcp.dcs.service.DeviceService;
import com.syviro.emcp.dcs.service.ICommForThird;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskAttribute;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskType;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 提供给第三方调用的接口实现类
 */
public class CommForThirdRMIImpl implements ICommForThird, IProtocolCallBack{

	// 设备服务类 
	private DeviceService deviceService;
	// 用于同步：每个等待中的任务的结果对象，也是它的锁
	private ConcurrentHashMap<Integer, DCSResult> lockMap=new ConcurrentHashMap<Integer, DCSResult>();

	/**
	 * @param deviceService the deviceService to set
	 */
	public final void setDeviceService(DeviceService deviceService) {
		this.deviceService = deviceService;
	}

	/**
	 * 临时生成一个随机召测的任务属性
	 * @param rtu
	 * @param classtype
	 * @param logicname
	 * @param attributeIndex
	 * @return
	 */
	private TaskAttribute makeRandomTaskAttribute(RtuObject rtu,int classtype,String logicname,int attributeIndex)
	{
		TaskAttribute att = new TaskAttribute();
		att.setTaskType(TaskType.RANDOMREAD);
		att.setMaxAssignTimes(Global.MAX_ASSIGNTIMES);
		att.setMaxSendTimes(Global.MAX_SENDTIMES);
		att.setMaxTimeout(300L);
		att.setRtuID(rtu.getRtuid());
		att.setDataClass(-1);
		att.setDataCode(classtype+"."+logicname+"."+attributeIndex);
		Calendar calendar = Calendar.getInstance();
		att.setBeginTime(calendar.getTime());
		att.setEndTime(calendar.getTime());
		att.setLastDataTime(calendar.getTime());
		att.setBeginPoint(0);
		return att;	
	}

	/* (non-Javadoc)
	 * @see com.syviro.emcp.dcs.service.ICommForThird#getDeviceOnlineStatus(java.lang.Integer)
	 */
	@Override
	public boolean getDeviceOnlineStatus(Integer rtuid) {
		if(deviceService==null) {
			return false;
		}
		RtuObject rtu = deviceService.getRtuObjectByID(rtuid);
		if (rtu == null) {
			return false;
		}
		if(rtu.isOnline())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onExplained(RtuObject rtu, ChannelIO chan, TaskItem task, byte[] frame, int packetlen, Object expresult, List<MsgObject> list_msg, boolean error) {
		if(task==null) {
			return;
		}
		
		// Only a task registered by readRtuData has a lock; any other task's callback is ignored.
		DCSResult result=lockMap.get(task.getId());
		if(result==null) {
			return;
		}
		
		// The entry is taken out and the result written under the waiter's lock before notify, so
		// the waiting thread reads it after waking; a second callback for the same task id, or one
		// after the waiter gave up, finds no entry.
		synchronized (result) {
			if(lockMap.remove(task.getId())==null) {
				return;
			}
			if(expresult==null) {
				// With no explained result, the raw frame is returned to the caller instead.
				result.setResult(frame);
			}
			else {
				result.setResult(expresult);
			}
			result.setError(error);
			result.notify();
		}
	}

	@Override
	public DCSResult readRtuData(Integer rtuid, byte[] frame, int len) {
		// each call has its own result
		DCSResult result = new DCSResult();
		if (frame == null || len <= 0) {
			return result;
		}
		
		if(deviceService==null){
			return result;
		}
		
		RtuObject rtu = deviceService.getRtuObjectByID(rtuid);
		if (rtu == null) {
			return result;
		}
		
		TaskAttribute att = new TaskAttribute();
		att.setTaskType(TaskType.RANDOMREAD);
		att.setMaxAssignTimes(Global.MAX_ASSIGNTIMES);
		att.setMaxSendTimes(Global.MAX_SENDTIMES);
		att.setMaxTimeout(300L);
		att.setRtuID(rtu.getRtuid());
		att.setDataClass(-1);
		Calendar calendar = Calendar.getInstance();
		att.setBeginTime(calendar.getTime());
		att.setEndTime(calendar.getTime());
		att.setLastDataTime(calendar.getTime());
		att.setBeginPoint(0);
		
		TaskItem taskItem = new TaskItem(att, RtuObject.getMaxTaskId()); 
		taskItem.setTransparent(true);
		taskItem.setMsg(frame, len);
		rtu.getProtocol().addCallBack(this);
		// The lock is in lockMap before the task is queued, so no callback can miss it.
		lockMap.put(taskItem.getId(), result);
		rtu.addTask(taskItem, true);
		
		synchronized (result) {
			try {
				// Waits until the callback has taken the entry out, at most 60000 ms. On timeout the
				// result stays empty and the entry is removed.
				long end = System.currentTimeMillis() + 60000, left = 60000;
				while (lockMap.containsKey(taskItem.getId()) && left > 0) {
					result.wait(left);
					left = end - System.currentTimeMillis();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			lockMap.remove(taskItem.getId());
		}
		return result;
	}

	@Override
	public List<MsgObject> getRtuMsg(int rtuid, int num, boolean isDelete) {
		RtuObject rtu = deviceService.getRtuObjectByID(rtuid);
		if (rtu == null) {
			return null;
		}
		// num and isDelete are not used; -1 is passed through as is. A null deviceService makes
		// this throw NullPointerException.
		return rtu.getMsg(-1);
	}

}
