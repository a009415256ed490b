/*
 * Turns loaded collection schemes into read tasks that are queued on a device. onLoadSchedule must
 * run first, because it creates the map of schemes keyed by scheme id that getSchedule reads.
 * generatorTask walks each detail of the device's scheme. For each one it uses the device's read
 * log for that detail to decide whether the next cycle has come, and if so it stamps the log and
 * adds a CYCLEREAD task to the device. generatorRecallTask turns each recall record into a
 * MISSINGREAD task without any timing check.
 */
package com.syviro.emcp.dcs.service;

import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.dao.model.CollectScheme;
import com.syviro.emcp.dcs.dao.model.CollectSchemeDetail;
import com.syviro.emcp.dcs.dao.model.DCSDataRecall;
import com.syviro.emcp.dcs.dao.model.DCSLog;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskAttribute;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskType;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TaskService extends BaseService
{
    /**
     * Filled only by onLoadSchedule and read by getSchedule, so it stays null until that method
     * has run once; being a ConcurrentHashMap, it can be read while a reload is putting entries.
     */
    private ConcurrentHashMap<Integer, CollectScheme> scheduleMap = null;

    public TaskService()
    {
    }

    public void onLoadSchedule(List<CollectScheme> list)
    {
        // The map is created here even when the list is empty, so a later getSchedule finds an
        // empty map. Entries are never removed: a reload only adds or replaces schemes by id, and
        // when two schemes share an id the later one in the list wins.
        if (this.scheduleMap == null)
            this.scheduleMap = new ConcurrentHashMap<Integer, CollectScheme>();

        if (list == null || list.size() == 0)
            return;

        for (int i = 0; i < list.size(); i++)
        {
            this.scheduleMap.put(list.get(i).getSchemeid(), list.get(i));
        }
    }

    public CollectScheme getSchedule(Integer scheduleid)
    {
        // An unknown id gives null, which generatorTask treats as no scheme and returns without
        // tasks.
        if (this.scheduleMap.containsKey(scheduleid))
            return this.scheduleMap.get(scheduleid);
        else
            return null;
    }

    /**
     * 生成一个任务
     * @param device
     */
    public void generatorTask(RtuObject device)
    {
        // A device with no scheme id, with the invalid-scheme marker, or with no protocol gets no
        // tasks.
        if (device == null || device.getSchemeid() == null
                || device.getSchemeid() == Global.INVALID_SCHEMEID || device.getProtocol() == null)
            return;

        CollectScheme schedule = getSchedule(device.getSchemeid());

        if (schedule == null || schedule.getDetailList() == null)
        {
            return;
        }

        Date now = Calendar.getInstance().getTime();
        if (device.getRtuid().equals(8))
        {
            int ininin = 0;
            ininin++;
        }

        // Nothing is scheduled before the scheme's start time.
        if (now.before(schedule.getStarttime()))
            return;

        Date beginTime;
        Date endTime;
        TaskAttribute attrib;
        TaskItem task;
        DCSLog readLog;
        int cycleMins;

        Calendar calTime = Calendar.getInstance();

        for (int i = 0; i < schedule.getDetailList().size(); i++)
        {
            CollectSchemeDetail detail = schedule.getDetailList().get(i);

            if (detail == null)
                continue;

            // Details with no read log on this device are skipped, since the next due time is
            // counted from the log's last read time.
            readLog = device.getReadLog(detail);

            if (readLog == null)
                continue;

            // Without a reference time this calendar keeps the current clock, so the due time
            // aligns to the current second, minute, hour or day.
            Calendar calRefTime = Calendar.getInstance();
            if (detail.getCollectreftime() != null)
                calRefTime.setTime(detail.getCollectreftime());
            // The due time starts from the last read time with milliseconds dropped; each branch
            // below copies the reference time's smaller fields onto it and then adds the cycle.
            // Example: an hourly cycle of 2, last read at 10:17:45, and a reference of minute 30,
            // second 0 give 10:30:00, plus 120 minutes, so the detail is due after 12:30:00.
            Calendar calNextTime = Calendar.getInstance();
            calNextTime.setTime(readLog.getLastreadtime());
            calNextTime.set(Calendar.MILLISECOND, 0);
            // A month counts as 30 days of minutes, so a cycle of 2 adds 86400 minutes.
            cycleMins = 1;
            if (detail.getCollectcyctype().equals(CollectSchemeDetail.UNIT_MIN))
            {
                cycleMins = detail.getCollectcyc().shortValue();
                calNextTime.set(Calendar.SECOND, calRefTime.get(Calendar.SECOND));
            }
            else if (detail.getCollectcyctype().equals(CollectSchemeDetail.UNIT_HOUR))
            {
                cycleMins = detail.getCollectcyc().shortValue() * 60;
                calNextTime.set(Calendar.SECOND, calRefTime.get(Calendar.SECOND));
                calNextTime.set(Calendar.MINUTE, calRefTime.get(Calendar.MINUTE));
            }
            else if (detail.getCollectcyctype().equals(CollectSchemeDetail.UNIT_DAY))
            {
                cycleMins = detail.getCollectcyc().shortValue() * 60 * 24;
                calNextTime.set(Calendar.SECOND, calRefTime.get(Calendar.SECOND));
                calNextTime.set(Calendar.MINUTE, calRefTime.get(Calendar.MINUTE));
                calNextTime.set(Calendar.HOUR_OF_DAY, calRefTime.get(Calendar.HOUR_OF_DAY));
            }
            else if (detail.getCollectcyctype().equals(CollectSchemeDetail.UNIT_MONTH))
            {
                cycleMins = detail.getCollectcyc().shortValue() * 60 * 24 * 30;
                calNextTime.set(Calendar.SECOND, calRefTime.get(Calendar.SECOND));
                calNextTime.set(Calendar.MINUTE, calRefTime.get(Calendar.MINUTE));
                calNextTime.set(Calendar.HOUR_OF_DAY, calRefTime.get(Calendar.HOUR_OF_DAY));
                calNextTime.set(Calendar.DATE, calRefTime.get(Calendar.DATE));
            }
            else
                continue;

            calNextTime.add(Calendar.MINUTE, cycleMins);

            // atOnceTask forces a task now. Otherwise the detail waits until the current time is
            // strictly after the due time, so at exactly 12:30:00 it is still skipped.
            if (device.atOnceTask() == false && now.after(calNextTime.getTime()) == false)
                continue; // 还不到下一个采集周期

            // 开始时间
            beginTime = readLog.getLastdatatime();
            // 结束时间
            calTime.setTime(now);
            calTime.set(Calendar.SECOND, 0);
            calTime.set(Calendar.MILLISECOND, 0);
            // The end is the current time cut to the whole minute, so 12:31:27 becomes 12:31:00.
            // calTime is only scratch and is reset for each detail.
            endTime = calTime.getTime();
            // 记录操作时间
            readLog.setLastreadtime(endTime);

            // 生成任务
            attrib = new TaskAttribute();

            // The read log was stamped just above, so the next call counts its cycle from this
            // minute-cut end time even before the task has run.
            attrib.setTaskType(TaskType.CYCLEREAD);
            attrib.setMaxAssignTimes(Global.MAX_ASSIGNTIMES);
            attrib.setMaxSendTimes(Global.MAX_SENDTIMES);
            // Both generators use a fixed timeout of 300 and the global limits on assignments and
            // sends.
            attrib.setMaxTimeout(300L);
            attrib.setRtuID(device.getRtuid());

            attrib.setDataClass(detail.getDatatype().shortValue());
            attrib.setDataCode(detail.getDataCode());
            // Data types above TASK_PROFILE_CODE name a device profile. The difference is the
            // profile id, so a type of TASK_PROFILE_CODE + 3 asks the device for profile 3, and
            // that code replaces the detail's data code when it is non-empty.
            if (detail.getDatatype().shortValue() > Global.TASK_PROFILE_CODE)
            {
                int profileid = detail.getDatatype().shortValue() - Global.TASK_PROFILE_CODE;
                String code = device.getDeviceProfileCode((short) profileid);
                if (code != null && code.isEmpty() == false)
                { // 通道基值
                    attrib.setDataCode(code);
                }

                attrib.setProfilePeriod(detail.getProfilePeriod());
            }

            attrib.setBeginTime(beginTime);
            attrib.setEndTime(endTime);
            // The window runs from the last data time to now; this method leaves the read log's
            // last data time unchanged.
            attrib.setLastDataTime(readLog.getLastdatatime());
            attrib.setBeginPoint(0L);
            attrib.setProfileDetailList(detail.getProfileDetail());

            task = new TaskItem(attrib, RtuObject.getMaxTaskId());

            device.addTask(task, false);
        }
    }

    /**
     * 生成数据补召任务
     * @param device
     * @param recallList
     */
    public void generatorRecallTask(RtuObject device, List<DCSDataRecall> recallList)
    {
        // 生成任务
        TaskAttribute attrib;
        TaskItem task;
        DCSDataRecall recall;
        int dataclass;
        // Unlike generatorTask, no scheme or timing is checked here: every usable recall becomes a
        // task as long as the device has a protocol.
        if (device == null || device.getProtocol() == null || recallList == null)
            return;

        for (int i = 0; i < recallList.size(); i++)
        {
            recall = recallList.get(i);
            if (recall == null)
                continue;

            // The device maps the recall's data item to a data class; a negative result means it
            // has no class for that item, and the record is skipped.
            dataclass = device.getDataClass(recall.getDataitem());

            if (dataclass < 0)
                continue;

            attrib = new TaskAttribute();
            attrib.setTaskType(TaskType.MISSINGREAD);
            attrib.setMaxAssignTimes(Global.MAX_ASSIGNTIMES);
            attrib.setMaxSendTimes(Global.MAX_SENDTIMES);
            attrib.setMaxTimeout(300L);
            attrib.setRtuID(device.getRtuid());
            attrib.setDataClass(dataclass);
            attrib.setBeginTime(recall.getStarttime());
            // A recall without an end time covers a single point, with both begin and end set to
            // its start time.
            attrib.setEndTime(recall.getEndtime() == null ? recall.getStarttime() : recall.getEndtime());
            attrib.setBeginPoint(0L);

            task = new TaskItem(attrib, RtuObject.getMaxTaskId());
            device.addTask(task, false);
        }
    }
}
