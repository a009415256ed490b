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
import java.util.HashMap;
import java.util.List;

/**
 * 提供给第三方调用的接口实现类
 */
public class CommForThirdRMIImpl implements ICommForThird, IProtocolCallBack{

	// 设备服务类 
	private DeviceService deviceService;
	// 结果内容
	private DCSResult result= new DCSResult();
	// 用于同步
	private HashMap<Integer, Object> lockMap=new HashMap<Integer, Object>();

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
		Object lock=lockMap.get(task.getId());
		if(lock==null) {
			return;
		}
		
		// The result is written under the waiter's lock before notify, so the waiting thread reads
		// it after waking.
		synchronized (lock) {
			if(expresult==null) {
				// With no explained result, the raw frame is returned to the caller instead.
				result.setResult(frame);
			}
			else {
				result.setResult(expresult);
			}
			result.setError(error);
			lock.notify();
		}
		
		// Removal happens outside the lock. After this, a second callback for the same task id is
		// dropped.
		lockMap.remove(task.getId());
	}

	@Override
	public DCSResult readRtuData(Integer rtuid, byte[] frame, int len) {
		// result is one shared instance. Concurrent calls reset and overwrite each other's
		// results.
		result.init(); 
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
		// The task is queued before its lock is put in lockMap. A callback arriving in that window
		// finds no lock and is discarded, so the caller waits the full 60 seconds.
		rtu.addTask(taskItem, true);
		
		Object lock = new Object();
		lockMap.put(taskItem.getId(), lock);
		synchronized (lock) {
			try {
				// Waits at most 60000 ms. On timeout the result keeps its init() state, and there
				// is no loop around the wait.
				lock.wait(60000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// After a timeout the lock stays in lockMap until a callback for this task id arrives.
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
