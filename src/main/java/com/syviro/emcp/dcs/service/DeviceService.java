/*
 * Holds the loaded terminals in two tables, one keyed by terminal id and one by communication
 * address, and wires each terminal to its protocol, services, channels, read logs and points.
 * setMainThread must come before onLoadDevice and assignDev2Thread, since both read from the main
 * thread. linkChannel, onLoadPoint and onLoadReadLog act only on terminals already loaded. Lookups
 * by id or by address serve callers such as protocol tasks, which take the terminal from here
 * before running a command.
 */
package com.syviro.emcp.dcs.service;

import com.syviro.emcp.dcs.dao.model.DCSLog;
import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.dao.model.Rtu;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.thread.DeviceManThread;
import com.syviro.emcp.dcs.thread.MainThread;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceService extends BaseService {
	/**
	 * 线程管理器
	 */
	private MainThread mainThread;

	/**
	 * DEV映射表
	 */
	private Hashtable<Integer, RtuObject> deviceMap = new Hashtable<Integer, RtuObject>();
	
	/**
	 * Secondary index by communication address. A later terminal with the same address replaces
	 * the earlier one here, while both stay in deviceMap if their ids differ.
	 */
	private Hashtable<String, RtuObject> deviceCommMap = new Hashtable<String, RtuObject>();

	/**
	 * 载入终端参数
	 */
	public synchronized void onLoadDevice(List<Rtu> list) {
		if (deviceMap == null) {
			deviceMap = new Hashtable<Integer, RtuObject>();
		}
		if (deviceCommMap == null) {
			deviceCommMap = new Hashtable<String, RtuObject>();
		}
		if(list == null || list.size() == 0)
			return;
		
		for(int i = 0; i < list.size(); i++){
			//新建终端通讯对象
			RtuObject rtu = new RtuObject(list.get(i));
			// Each terminal gets its own protocol object, created from its protocol id by the main
			// thread's protocol service, so mainThread must already be set.
			rtu.setProtocol(mainThread.getProtocolService().createProtocol(rtu.getProtocolid()));
			//设置service对象
			rtu.setDataBaseService(mainThread.getDataBaseService());
			rtu.setChannelService(mainThread.getChannelService());
			rtu.setProtocolService(mainThread.getProtocolService());
			
			// A repeated terminal id replaces the earlier object; reloading adds to the tables
			// without clearing them.
			this.deviceMap.put(rtu.getRtuid(), rtu);
			this.deviceCommMap.put(rtu.getCommaddr(), rtu);
		}
	}
	
	/**
	 * 为终端DEV配置通道
	 */
	public synchronized void linkChannel(Hashtable<Integer, ChannelIO> chanMap) {
		if(this.deviceMap == null)
			return;
		//取通道， 建立联系
		Iterator<Map.Entry<Integer, RtuObject>> iter =  this.deviceMap.entrySet().iterator();
		// Uses the same slot rule as ChannelService.linkChannel: the index advances only for a
		// channel found in chanMap. A null chanMap leaves every terminal unlinked.
		while(iter.hasNext()) {			
			Map.Entry<Integer, RtuObject> entry = iter.next();
			RtuObject dev = entry.getValue();
			if (chanMap != null) {
				//获取dev的通道信息
				int index = 0;
				if (dev.getChannelid1() != null && chanMap.containsKey(dev.getChannelid1())) {
					ChannelIO channel = chanMap.get(dev.getChannelid1());
					if (channel != null) {
						dev.setChanByIndex(index++, channel);
						// The channel is opened only if it is closed and getChannel() is non-null,
						// passing the terminal being linked.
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
	}
	public int getDeviceNum() {
		return this.deviceMap.size();
	}

	public void assignDev2Thread() {
		DeviceManThread[] deviceManThreads = this.mainThread.getDeviceManThreads();
		if (deviceMap == null || deviceManThreads == null || deviceManThreads.length == 0) {
			return;
		}
		Iterator<Map.Entry<Integer, RtuObject>> iter = this.deviceMap.entrySet().iterator();
		int i = 0;
		while (iter.hasNext()) {
			Map.Entry<Integer, RtuObject> entry = iter.next();
			RtuObject dev = entry.getValue();
			// Round-robin in map iteration order: with 2 threads and 3 terminals, the terminals go
			// to threads 0, 1, 0.
			deviceManThreads[i++ % deviceManThreads.length].addorUpdateDev(dev);
		}
	}

	public void setMainThread(MainThread mainThread) {
		this.mainThread = mainThread;
	}

	public void onLoadReadLog(List<DCSLog> readLogList) {
		if(this.deviceMap == null || this.deviceMap.size() == 0)
			return;
		
		if(readLogList == null || readLogList.size() == 0)
			return;
		
		//遍历所有日志记录
		for(int i =0; i < readLogList.size(); i++){
			// Log rows whose terminal id is not loaded are skipped.
			RtuObject rtu = this.deviceMap.get(readLogList.get(i).getRtuid());
			if(rtu != null){
				rtu.updateReadLog(readLogList.get(i));
			}
		}
	}
	
	public void onLoadPoint(List<Point> pointList) {
		if (deviceMap == null || deviceMap.size() == 0) {
			return;
		}
		for (int i = 0; i < pointList.size(); i++) {
			RtuObject rtu = this.deviceMap.get(pointList.get(i).getRtuid());
			if (rtu != null) {
				// The point gets a back reference to its terminal before being added; points for
				// unknown terminal ids are dropped.
				pointList.get(i).setRtu(rtu);
				rtu.addPoint(pointList.get(i));
			}
		}
	}

	public RtuObject getRtuObjectByID(Integer id) {
		if (deviceMap == null || id == null) {
			return null;
		}
		return deviceMap.get(id);
	}
	
	public RtuObject getRtuObjectByCommAddress(String addr) {
		if (deviceCommMap == null || addr == null) {
			return null;
		}
		return deviceCommMap.get(addr);
	}
	
	/**
	 * Returns the live table, not a copy; final only prevents overriding.
	 */
	public final Hashtable<Integer, RtuObject> getDeviceMap() {
		return deviceMap;
	}
}
