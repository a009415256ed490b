/*
 * Keeps a table from channel id to ChannelIO built from loaded channel rows, and spreads those
 * channels over the main thread's channel-manager threads. onLoadChannel must run before
 * assignChannel2Thread or linkChannel have anything to act on. setMainThread must be called before
 * assignChannel2Thread, which reads the thread array from it. linkChannel attaches up to two of a
 * terminal's configured channels and opens any that are closed.
 */
package com.syviro.emcp.dcs.service;

import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.thread.ChannelManThread;
import com.syviro.emcp.dcs.thread.MainThread;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChannelService extends BaseService {
	/**
	 * 通道id与通道对象映射
	 */
	private Hashtable<Integer, ChannelIO> chanMap;
	

	private MainThread mainThread;
	
	public ChannelService() {
		super();
		if (chanMap == null) {
			chanMap = new Hashtable<Integer, ChannelIO>();
		}
	}

	/**
	 * 载入通道参数
	 */
	public synchronized void onLoadChannel(List<Channel> chanList) {
		if (chanMap == null) {
			chanMap = new Hashtable<Integer, ChannelIO>();
		}
		if (chanList == null || chanList.size() == 0) {
			return;
		}
		for (int i = 0; i < chanList.size(); i++) {
			ChannelIO chan = new ChannelIO(chanList.get(i));
			// Rows with an id already present replace the earlier entry; loading again adds to the
			// map rather than clearing it.
			this.chanMap.put(chan.getID(), chan);
		}
	}

	public Hashtable<Integer, ChannelIO> getChanMap() {
		return chanMap;
	}

	public void assignChannel2Thread() {
		ChannelManThread[] channelManThreads = this.mainThread.getChannelManThreads();
		if (chanMap == null || channelManThreads == null || channelManThreads.length == 0) {
			return;
		}
		Iterator<Map.Entry<Integer, ChannelIO>> iter = this.chanMap.entrySet().iterator();
		int i = 0;
		while (iter.hasNext()) {
			Map.Entry<Integer, ChannelIO> entry = iter.next();
			ChannelIO chan = entry.getValue();
			// Round-robin in map iteration order: with 3 threads and 5 channels, the channels go
			// to threads 0, 1, 2, 0, 1.
			channelManThreads[i++ % channelManThreads.length].addorUpdateChan(chan);
		}
	}

	public void setMainThread(MainThread mainThread) {
		this.mainThread = mainThread;
	}
	
	/**
	 * The slot index only advances when a channel is found, so if channel id 1 is unknown the
	 * channel for id 2 lands in slot 0.
	 */
	public void linkChannel(RtuObject dev) {
		if(chanMap == null)
			return;
		//获取dev的通道信息
		int index = 0;
		if (dev.getChannelid1() != null && chanMap.containsKey(dev.getChannelid1())) {
			ChannelIO channel = chanMap.get(dev.getChannelid1());
			if (channel != null) {
				dev.setChanByIndex(index++, channel);
				// A channel is opened only when it is closed and getChannel() is non-null; the
				// terminal is passed to openMedia.
				if (!channel.isOpen() && channel.getChannel() != null) {
					channel.openMedia(dev);
				}

			}

		}
		if (dev.getChannelid2() != null && chanMap.containsKey(dev.getChannelid2().intValue())) {
			ChannelIO channel = chanMap.get(dev.getChannelid2().intValue());
			if (channel != null) {
				dev.setChanByIndex(index++, channel);
				if (!channel.isOpen() && channel.getChannel() != null) {
					channel.openMedia(dev);
				}

			}

		}
	}
}
