/*
 * Background loop that, until bStopThread is set, walks the channel table once per pass. It calls
 * timeProc on every channel and, only while the main thread is active, reopens channels that are
 * closed but have a configuration. Passes are separated by Global.INTERVAL_CHAN_THREAD. Channels
 * enter through addorUpdateChan, or the whole table is swapped with setChannelMap.
 */
package com.syviro.emcp.dcs.thread;

import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.service.channel.ChannelIO;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 说明：通道管理线程<br/>
 * 
 */
public class ChannelManThread extends BaseThread
{
    public ChannelManThread(MainThread mainThread)
    {
        this.mainThread = mainThread;
    }

    static Log logger = LogFactory.getLog(ChannelManThread.class.getName());

    @Override
    public void run()
    {
        // Without a table or main thread, the thread logs and ends at once, without entering the
        // loop.
        if (channelMap == null || mainThread == null)
        {
            logger.error("system error!");
            super.run();
            return;

        }

        logger.info("ChannelManThread start! (" + Thread.currentThread().getName() + ")");

        while (!bStopThread)
        {
            Iterator<Map.Entry<Integer, ChannelIO>> iter = channelMap.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<Integer, ChannelIO> entry = iter.next();
                ChannelIO channel = entry.getValue();
                // Timer processing runs on every pass whether or not the main thread is active.
                channel.timeProc();
                if (mainThread.isActiveStatus())
                {
                    // 未打开的重新打开
                    if (!channel.isOpen() && channel.getChannel() != null)
                    {
                        // Only closed channels that still have a configuration are reopened.
                        channel.openMedia(null);
                    }
                }
            }

            try
            {
                Thread.sleep(Global.INTERVAL_CHAN_THREAD);
            }
            catch (InterruptedException e)
            {
            }
        }

        logger.info("ChannelManThread exit! (" + Thread.currentThread().getName() + ")");

        super.run();

    }

    private MainThread mainThread;

    private Hashtable<Integer, ChannelIO> channelMap = new Hashtable<Integer, ChannelIO>();

    public synchronized void addorUpdateChan(ChannelIO chan)
    {
        if (chan == null)
        {
            return;
        }
        // Keyed by channel ID, so re-adding a channel with the same ID replaces the earlier one.
        channelMap.put(chan.getID(), chan);
    }

    public final Hashtable<Integer, ChannelIO> getChannelMap()
    {
        return channelMap;
    }

    public final void setChannelMap(Hashtable<Integer, ChannelIO> channelMap)
    {
        this.channelMap = channelMap;
    }

}
