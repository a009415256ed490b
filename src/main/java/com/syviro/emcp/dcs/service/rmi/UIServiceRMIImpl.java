/*
 * Turns the live channel and device runtime objects into value objects for a remote UI, and lets
 * that UI add or remove RTU tasks and read message logs. readChannelList and readRtulList walk the
 * service tables and convert each entry. The channel and RTU converters call each other once to
 * fill in the linked object, passing the object already built so the nesting stops after one
 * level. Task lists are gathered from four queues on each RTU and copied field by field, while
 * addTask builds a TaskItem from a TaskVO. Both services must be injected through their setters
 * before any call.
 */
package com.syviro.emcp.dcs.service.rmi;

import com.syviro.emc.common.dcs.ChannelVO;
import com.syviro.emc.common.dcs.MsgObject;
import com.syviro.emc.common.dcs.RtuVO;
import com.syviro.emc.common.dcs.TaskVO;
import com.syviro.emcp.dcs.service.ChannelService;
import com.syviro.emcp.dcs.service.DeviceService;
import com.syviro.emcp.dcs.service.IUIService;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskAttribute;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskType;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * 
 * 说明：UI服务（远程调用实现）<br/>
 * 
 */
public class UIServiceRMIImpl implements IUIService
{
    /**
     * Every RTU-related public method dereferences this, so setDeviceService must run first.
     */
    private DeviceService deviceService;// 设备服务

    /**
     * Used by readChannelList and getMsgByChannel, so setChannelService must run first.
     */
    private ChannelService channelService;// 通道服务

    public final void setDeviceService(DeviceService deviceService)
    {
        this.deviceService = deviceService;
    }

    public List<ChannelVO> readChannelList()
    {
        List<ChannelVO> list = new ArrayList<ChannelVO>();
        // A null table yields an empty list, never null.
        Hashtable<Integer, ChannelIO> chanTable = channelService.getChanMap();
        if (chanTable == null)
        {
            return list;
        }
        Enumeration<ChannelIO> channels = chanTable.elements();
        while (channels.hasMoreElements())
        {
            ChannelIO io = channels.nextElement();
            // Passing null for rtuVO makes the converter build the channel's own nested RTU value
            // object.
            ChannelVO vo = createChannelVOFromIO(io, null);
            if (vo != null)
            {
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Copies channel state into a value object; rtuVO is the RTU already being built, or null.
     * When it is null, createRtuVOFromRO is called with this channel object, so that call reuses
     * it instead of building another channel and the two never loop.
     */
    private ChannelVO createChannelVOFromIO(ChannelIO io, RtuVO rtuVO)
    {
        if (io == null)
        {
            return null;
        }
        ChannelVO vo = new ChannelVO();
        vo.setChannelid(io.getID());
        vo.setChanneltype(io.getChannel().getChanneltypeid().shortValue());
        vo.setName(io.getName());
        vo.setLastCommTime(io.getLastDataTime());
        // Status codes: 0 when the channel is not open, 2 when open and its run status is in use,
        // 1 when open but idle.
        if (!io.isOpen())
        {
            vo.setStatus(0);
        }
        else
            if (io.getRunStatus().isUse())
            {
                vo.setStatus(2);
            }
            else
            {
                vo.setStatus(1);
            }
        vo.setRecvCounts(io.getRecvCounts());
        vo.setSendCounts(io.getSendCounts());
        if (rtuVO == null)
        {
            // The new RTU object receives this channel object and copies its status from it.
            vo.setCurrentRtu(createRtuVOFromRO(io.getCurrentRtu(), vo));
        }
        else
        {
            vo.setCurrentRtu(rtuVO);
        }
        return vo;
    }

    /**
     * 方法：根据设备对象及通道值对象，创建设备值对象<br/>
     * 参数：@param ro
     * 参数：@param channelVO
     * 参数：@return<br/>
     * 返回：RtuVO<br/>
     */
    private RtuVO createRtuVOFromRO(RtuObject ro, ChannelVO channelVO)
    {
        if (ro == null)
        {
            return null;
        }
        RtuVO rv = new RtuVO();
        rv.setDeviceid(ro.getRtuid());
        rv.setDeviceName(ro.getName());
        rv.setCommAddr(ro.getCommaddr());
        rv.setCommAddr(ro.getCommaddr());
        rv.setLastCommTime(ro.getLastCommTime());
        rv.setRecvCounts(ro.getRecvCounts());
        rv.setSendCounts(ro.getSendCounts());
        // With a channel object supplied, the RTU takes that channel's status directly instead of
        // reading the channel again.
        if (channelVO != null)
        {
            rv.setCurrentChannel(channelVO);
            rv.setStatus(channelVO.getStatus());
        }
        else
            if (ro.getCurrentChan() != null)
            {
                // Passing rv back stops createChannelVOFromIO from building a second RTU object,
                // so the result is RTU → channel → same RTU.
                rv.setCurrentChannel(createChannelVOFromIO(ro.getCurrentChan(), rv));
                // Same 0/1/2 rule as the channel converter, applied to the RTU's current channel.
                if (!ro.getCurrentChan().isOpen())
                {
                    rv.setStatus(0);
                }
                else
                    if (ro.getCurrentChan().getRunStatus().isUse())
                    {
                        rv.setStatus(2);
                    }
                    else
                    {
                        rv.setStatus(1);
                    }
            }
            else
            {
                // An RTU with no current channel always reports status 0.
                rv.setStatus(0);//离线
            }
        return rv;
    }

    public final void setChannelService(ChannelService channelService)
    {
        this.channelService = channelService;
    }

    public List<RtuVO> readRtulList()
    {
        List<RtuVO> list = new ArrayList<RtuVO>();
        Hashtable<Integer, RtuObject> deviceTable = deviceService.getDeviceMap();
        if (deviceTable == null)
        {
            return list;
        }
        Enumeration<RtuObject> devices = deviceTable.elements();
        while (devices.hasMoreElements())
        {
            RtuObject rtu = devices.nextElement();
            // Null channelVO makes the RTU build its nested channel from its current channel.
            RtuVO vo = createRtuVOFromRO(rtu, null);
            if (vo != null)
            {
                list.add(vo);
                // Task count comes from readRtuTaskList, which looks the RTU up again by id. If it
                // is gone by then, the count is 0.
                List<TaskVO> taskList = readRtuTaskList(rtu.getRtuid());
                vo.setTaskCounts(taskList.size());
            }
        }
        return list;
    }

    public List<TaskVO> readRtuTaskList(Integer rtuid)
    {
        List<TaskVO> list = new ArrayList<TaskVO>();
        RtuObject rtu = deviceService.getRtuObjectByID(rtuid);
        if (rtu == null)
        {
            return list;
        }
        // Resulting order is random, cycle, manual, then missing tasks; a null queue contributes
        // nothing.
        list.addAll(createTaskVOFromTaskItem(rtu.getRandomTaskList()));
        list.addAll(createTaskVOFromTaskItem(rtu.getCycleTaskList()));
        list.addAll(createTaskVOFromTaskItem(rtu.getManualTaskList()));
        list.addAll(createTaskVOFromTaskItem(rtu.getMissingTaskList()));
        return list;
    }

    private List<TaskVO> createTaskVOFromTaskItem(List<TaskItem> taskList)
    {
        List<TaskVO> list = new ArrayList<TaskVO>();
        if (taskList == null)
        {
            return list;
        }

        for (int i = 0; i < taskList.size(); i++)
        {
            TaskItem ti = taskList.get(i);
            TaskVO vo = new TaskVO();
            // The attribute's RTU id is narrowed to int for the value object.
            vo.setRtuid((int) ti.getTaskAttribute().getRtuID());
            vo.setTaskid(ti.getId());
            vo.setType(ti.getTaskAttribute().getTaskType().getValue());
            vo.setTransparent(ti.isTransparent());
            vo.setMsg(ti.getMsg());
            vo.setBeginPoint(ti.getTaskAttribute().getBeginPoint());
            vo.setBeginTime(ti.getTaskAttribute().getBeginTime());
            vo.setDataClass(ti.getTaskAttribute().getDataClass());
            vo.setDataCode(ti.getTaskAttribute().getDataCode());
            vo.setEndTime(ti.getTaskAttribute().getEndTime());
            list.add(vo);
        }
        return list;
    }

    /**
     * toHead is passed through to RtuObject.addTask; an unknown rtuid, a null task or a task
     * type value that matches no TaskType is silently ignored.
     */
    public void addTask(int rtuid, TaskVO task, boolean toHead)
    {
        RtuObject rtu = deviceService.getRtuObjectByID(rtuid);
        if (rtu != null)
        {
            TaskItem ti = createTaskItemFromVO(rtu, task);
            if (ti != null)
            {
                rtu.addTask(ti, toHead);
            }

        }

    }

    private TaskItem createTaskItemFromVO(RtuObject rtu, TaskVO task)
    {
        // An unknown type code (for example 6, which matches no TaskType) makes the whole task
        // null, so addTask drops it.
        if (task == null || TaskType.getEnmuByValue(task.getType()) == null)
        {
            return null;
        }
        TaskAttribute ta = new TaskAttribute();
        ta.setBeginPoint(task.getBeginPoint());
        ta.setBeginTime(task.getBeginTime());
        ta.setDataClass(task.getDataClass());
        ta.setDataCode(task.getDataCode());
        ta.setEndTime(task.getEndTime());
        ta.setTaskType(TaskType.getEnmuByValue(task.getType()));
        ta.setRtuID(task.getRtuid());
        // The item's id comes from RtuObject.getMaxTaskId(), not from the incoming task's id.
        TaskItem ti = new TaskItem(ta, RtuObject.getMaxTaskId());
        ti.setTransparent(task.isTransparent());
        if (task.getMsg() != null)
        {
            // The full message array length is passed, so the whole array is used.
            ti.setMsg(task.getMsg(), task.getMsg().length);
        }
        return ti;
    }

    public void delTask(int rtuid, int taskid)
    {
        RtuObject rtu = deviceService.getRtuObjectByID(rtuid);
        if (rtu != null)
        {
            rtu.removeTask(taskid);
        }

    }

    public List<MsgObject> getMsgByRtu(Integer rtuid, Date aftertime)
    {
        RtuObject rtu = deviceService.getRtuObjectByID(rtuid);
        if (rtu == null)
        {
            // Unlike the list methods, an unknown RTU gives null here, not an empty list.
            return null;
        }
        return rtu.getMsg(aftertime);
    }

    public List<MsgObject> getMsgByChannel(Integer channelid, Date aftertime)
    {
        ChannelIO io = channelService.getChanMap().get(channelid);
        if (io == null)
        {
            // An unknown channel id gives null.
            return null;
        }
        return io.getMsg(aftertime);
    }

}
