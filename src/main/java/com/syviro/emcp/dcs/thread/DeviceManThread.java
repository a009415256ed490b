/*
 * Background loop that, until bStopThread is set, visits every RTU in deviceMap on each pass. For
 * each RTU it calls onTimer, advances its tick counter and, when due, asks the task service to
 * generate regular and recall tasks. It then records a DCSRtuCurStatus snapshot of the RTU's link
 * and timing. Snapshots are written to the database only after more than 3000 passes. Any
 * exception in a pass is printed, and the loop carries on with the next pass.
 */
package com.syviro.emcp.dcs.thread;

import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.dao.model.DCSRtuCurStatus;
import com.syviro.emcp.dcs.service.channel.LinkStatus;
import com.syviro.emcp.dcs.service.device.RtuObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 说明：设备管理线程<br/>
 * 
 */
public class DeviceManThread extends BaseThread
{

    public DeviceManThread(MainThread mainThread)
    {
        this.mainThread = mainThread;
    }

    static Log logger = LogFactory.getLog(DeviceManThread.class.getName());
    private List<DCSRtuCurStatus> rtuStatusList;

    @Override
    public void run()
    {
        if (deviceMap == null || mainThread == null)
        {
            logger.error("system error!");
            super.run();
            return;

        }

        logger.info("deviceManThread start!(" + Thread.currentThread().getName() + ")");

        int updatetime = 0;
        while (!bStopThread)
        {
            try
            {
                Iterator<Map.Entry<Integer, RtuObject>> iter = deviceMap.entrySet().iterator();
                // A new list is made on every pass, so each database write holds only that pass's
                // snapshot.
                rtuStatusList = new ArrayList<DCSRtuCurStatus>();
                while (iter.hasNext())
                {
                    Map.Entry<Integer, RtuObject> entry = iter.next();
                    RtuObject rtu = entry.getValue();

                    rtu.onTimer();
                    rtu.addRtuTimes();

                    // Generation is due on every 200th tick or when the immediate flag is set. For
                    // example, a counter of 400 gives 400 % 200 == 0, so it generates, while 401
                    // generates only if the flag is set.
                    if ((rtu.getRtuTimes() % 200 == 0) || rtu.atOnceTask())
                    {// 周期性或立即生成任务

                        // While the main thread is inactive, nothing is generated, yet the flag
                        // below is still cleared, so an immediate request made then is consumed.
                        if (mainThread.isActiveStatus())
                        {
                            mainThread.getTaskService().generatorTask(rtu);
                            // pending recall requests of this terminal become missing-data tasks
                            mainThread.getTaskService().generatorRecallTask(rtu,
                                    mainThread.getDataBaseService().loadDataRecallByRtuID(rtu.getRtuid()));
                        }

                        if (rtu.getRtuTimes() % 9000 != 0)
                        {
                            rtu.atOnceTask();
                        }

                        // Clearing the flag makes the next generation wait for the next multiple
                        // of 200 unless it is set again.
                        rtu.setAtOnceTask(false);
                    }
                    DCSRtuCurStatus dCSRtuCurStatus = new DCSRtuCurStatus();
                    dCSRtuCurStatus.setRtuid(rtu.getRtuid());
                    if (rtu.getCurrentChan() != null)//是否在线
                    {
                        dCSRtuCurStatus.setOnlinetime(rtu.getCurrentChan().getRunStatus().getLastRecvTime());
                        // The RTU keeps the last receive time and channel ID, so the no-channel
                        // branch can still report them later.
                        rtu.setOnlinetime(dCSRtuCurStatus.getOnlinetime());
                        dCSRtuCurStatus.setChanid(rtu.getCurrentChan().getID()); //引用通道ID
                        rtu.setChanid(dCSRtuCurStatus.getChanid());

                        //实时是否在线
                        if (rtu.getCurrentChan().getRunStatus().getLinkStatus() != null && rtu.getCurrentChan().getRunStatus().getLinkStatus().equals(LinkStatus.PHYLINK) && rtu.getCurrentChan().isOpen())
                        {
                            dCSRtuCurStatus.setCurstatus((short) 1);
                        }
                        else
                        {
                            dCSRtuCurStatus.setCurstatus((short) 0);
                        }
                        dCSRtuCurStatus.setLastdatatime(rtu.getLastdatatime());

                        // Overrides to 0 when the last receive time is missing or older than
                        // 600000 ms. For example, 11 minutes ago is 660000 ms, which exceeds the
                        // limit and gives 0.
                        if (rtu.getOnlinetime() == null || (new Date().getTime() - dCSRtuCurStatus.getOnlinetime().getTime()) > (60000 * 10))
                        {//假如大于10分转离线
                            dCSRtuCurStatus.setCurstatus((short) 0);
                        }
                    }
                    else
                    {//没通道
                        // Without a channel, the snapshot reuses the last stored online time and
                        // channel ID, with status 0.
                        dCSRtuCurStatus.setOnlinetime(rtu.getOnlinetime());//离线最后一次通讯时间
                        dCSRtuCurStatus.setChanid(rtu.getChanid());
                        dCSRtuCurStatus.setCurstatus((short) 0);
                        dCSRtuCurStatus.setLastdatatime(rtu.getLastdatatime());
                    }
                    rtuStatusList.add(dCSRtuCurStatus);

                }
                //rtu状态
                if (updatetime > 3000 && rtuStatusList.size() > 0)
                {
                    mainThread.getDataBaseService().insertOrUpdateList(rtuStatusList);
                    updatetime = 0;
                }

                Thread.sleep(Global.INTERVAL_DEV_THREAD);
                // A pass that throws before this point does not advance the counter.
                updatetime += 1;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        logger.info("deviceManThread exit!(" + Thread.currentThread().getName() + ")");

    }

    private MainThread mainThread;

    private Hashtable<Integer, RtuObject> deviceMap = new Hashtable<Integer, RtuObject>();

    public synchronized void addorUpdateDev(RtuObject dev)
    {
        if (dev == null)
        {
            return;
        }
        // Keyed by rtuid, so re-adding an RTU replaces the earlier object.
        deviceMap.put(dev.getRtuid(), dev);
    }

    /**
     * Returns the same table the loop iterates, not a copy.
     */
    public Hashtable<Integer, RtuObject> getDeviceMap()
    {
        return deviceMap;
    }

}
