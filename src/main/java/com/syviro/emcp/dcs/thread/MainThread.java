/*
 * Loads the collection configuration into the device, channel and task services, then starts
 * device-manager and channel-manager worker threads and supervises them. Services come from the
 * Spring registry in the constructor. run loads data, sizes and creates the workers, assigns
 * devices and channels to them, and only then starts them. It then ticks once a second: every 30
 * ticks it applies pending device change records, and on every tick it replaces channel threads
 * that have terminated. exitThread stops every worker before stopping itself.
 */
package com.syviro.emcp.dcs.thread;

import com.syviro.emc.common.constants.DcsParaChanTypeEnum;
import com.syviro.emcp.dcs.constant.RtuReloadFlagEnum;
import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.dao.model.CollectScheme;
import com.syviro.emcp.dcs.dao.model.DCSLog;
import com.syviro.emcp.dcs.dao.model.DCSParaChan;
import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.dao.model.Rtu;
import com.syviro.emcp.dcs.server.DCSConfig;
import com.syviro.emcp.dcs.server.DCSService;
import com.syviro.emcp.dcs.server.SpringSupport;
import com.syviro.emcp.dcs.service.ChannelService;
import com.syviro.emcp.dcs.service.DeviceService;
import com.syviro.emcp.dcs.service.DictionaryService;
import com.syviro.emcp.dcs.service.ProtocolService;
import com.syviro.emcp.dcs.service.TaskService;
import com.syviro.emcp.dcs.service.database.IDataBaseService;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.ui.LocaleUtil;

import java.util.Hashtable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MainThread extends BaseThread {

	private IDataBaseService dataBaseService;
	private DeviceService deviceService;
	private ChannelService channelService;
	private TaskService taskService;
	private ProtocolService protocolService;
	private DictionaryService dictionaryService;
	private DeviceManThread deviceManThreads[];
	private ChannelManThread channelManThreads[];
	private DCSService server;
	static Log logger = LogFactory.getLog(MainThread.class.getName());

	public MainThread(DCSService server) {
		this.server = server;
		dataBaseService = (IDataBaseService) SpringSupport.springHandle.getBean("dataBaseService");
		deviceService = (DeviceService) SpringSupport.springHandle.getBean("deviceService");
		// The device and channel services get a back reference to this thread, so they can reach
		// the worker arrays and other services through its getters.
		deviceService.setMainThread(this);
		channelService = (ChannelService) SpringSupport.springHandle.getBean("channelService");
		channelService.setMainThread(this);
		taskService = (TaskService) SpringSupport.springHandle.getBean("taskService");
		protocolService = (ProtocolService) SpringSupport.springHandle.getBean("protocolService");
		dictionaryService = (DictionaryService) SpringSupport.springHandle.getBean("dictionaryService");
	}

	@Override
	public void run() {
		// Change records are cleared before the full load, so changes made before startup are not
		// applied again on top of the fresh data.
		dataBaseService.deleteAllDCSParaChan();
		loadDataBase();
		// One device thread per 3000 devices plus one, capped by the configured count; 7000
		// devices give 7000/3000+1 = 3 threads.
		int threadNum = deviceService.getDeviceNum() / 3000 + 1;
		threadNum = threadNum > DCSConfig.sysConfig.getDevmanthreadnum() ? DCSConfig.sysConfig.getDevmanthreadnum()
				: threadNum;
		// The threads must exist before assignDev2Thread runs and must be started only after it,
		// so each starts with its devices already assigned.
		deviceManThreads = new DeviceManThread[threadNum];
		for (int i = 0; i < threadNum; i++)
			deviceManThreads[i] = new DeviceManThread(this);

		deviceService.assignDev2Thread();
		while (threadNum > 0)
			deviceManThreads[--threadNum].start();
		// The channel thread count is also derived from the device count, not the channel count,
		// and is capped by the comm thread setting.
		threadNum = deviceService.getDeviceNum() / 3000 + 1;
		threadNum = threadNum > DCSConfig.sysConfig.getCommthreadnum() ? DCSConfig.sysConfig.getCommthreadnum()
				: threadNum;
		channelManThreads = new ChannelManThread[threadNum];
		for (int i = 0; i < threadNum; i++)
			channelManThreads[i] = new ChannelManThread(this);

		channelService.assignChannel2Thread();
		for (int i = 0; i < threadNum; i++)
			channelManThreads[i].start();
		// Counts one-second ticks, so the change poll below runs about every 30 seconds.
		int second = 0;
		while (!bStopThread) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				// An interrupt only ends the current sleep; the loop stops only when bStopThread
				// is set.
				logger.info(e.getMessage());
			}
			second++;
			if (second / 30 >= 1) {
				second = 0;
				loadRtu(deviceManThreads);
			}
			// restart terminated channel threads, keeping their channels
			for (int i = 0; i < threadNum; i++)
				if (channelManThreads[i] != null
						&& channelManThreads[i].getState().equals(java.lang.Thread.State.TERMINATED)) {
					// A terminated Thread cannot be started again, so a new object takes its slot
					// and inherits its channel map, keeping the channel assignment unchanged.
					ChannelManThread temp = channelManThreads[i];
					channelManThreads[i] = new ChannelManThread(this);
					channelManThreads[i].setChannelMap(temp.getChannelMap());
					channelManThreads[i].start();
				}

		}

		logger.info("MainThread exit!");
	}

	/**
	 * Applies each pending device change record to the running workers, then deletes all fetched
	 * records, including ones that matched no device, so they are not applied again. With no
	 * workers or no records it returns without touching the database.
	 */
	protected void loadRtu(DeviceManThread deviceManThreads[]) {
		if (deviceManThreads == null || deviceManThreads.length <= 0)
			return;
		List<DCSParaChan> deviceChangeList = dataBaseService.loadChangeRtu();
		if (deviceChangeList == null || deviceChangeList.size() <= 0)
			return;
		for (DCSParaChan dCSParaChan : deviceChangeList) {
			if (dCSParaChan.getChangetype() == DcsParaChanTypeEnum.ADD_RTU.getShortValue()) {
				// new device goes to the least loaded device thread
				int min = 99999;
				int index = 0;
				for (int k = 0; k < deviceManThreads.length; k++)
					if (deviceManThreads[k].getDeviceMap().size() <= min) {
						min = deviceManThreads[k].getDeviceMap().size();
						index = k;
					}

				// If the device row is gone, nothing is added, but the record is still deleted at
				// the end.
				Rtu rtu = dataBaseService.loadRtubyID(dCSParaChan.getRtuid());
				if (rtu != null) {
					RtuObject ro = new RtuObject(rtu);
					ro.setProtocol(protocolService.createProtocol(ro.getProtocolid()));
					ro.setChannelService(channelService);
					ro.setDataBaseService(dataBaseService);
					ro.setProtocolService(protocolService);
					// The new device is marked for a full reload, and it is registered in both the
					// chosen thread's map and the service-wide map.
					ro.addReloadFlag(RtuReloadFlagEnum.LOADALL);
					deviceManThreads[index].getDeviceMap().put(dCSParaChan.getRtuid(), ro);
					ro.getChannelService().linkChannel(ro);
					deviceService.getDeviceMap().put(ro.getRtuid(), ro);
					logger.debug("======\u65b0\u589ertu");
				}
			} else if (dCSParaChan.getChangetype() == DcsParaChanTypeEnum.MODIFY_RTU.getShortValue()
					|| dCSParaChan.getChangetype() == DcsParaChanTypeEnum.RELOAD_POINT.getShortValue()) {
				// Scans the threads until the one holding this device is found; a device held by
				// no thread is skipped.
				int k = 0;
				do {
					if (k >= deviceManThreads.length)
						break;
					Hashtable<Integer, RtuObject> deviceMap = deviceManThreads[k].getDeviceMap();
					if (deviceMap.containsKey(dCSParaChan.getRtuid())) {
						RtuObject ro = deviceMap.get(dCSParaChan.getRtuid());
						// Only a reload flag is set here; the reload itself is left to whatever
						// processes the device's flags.
						if (dCSParaChan.getChangetype().shortValue() == DcsParaChanTypeEnum.MODIFY_RTU.getShortValue())
							ro.addReloadFlag(RtuReloadFlagEnum.LOADRTU);
						else if (dCSParaChan.getChangetype().shortValue() == DcsParaChanTypeEnum.RELOAD_POINT.getShortValue())
							ro.addReloadFlag(RtuReloadFlagEnum.LOADPOINT);
						break;
					}
					k++;
				} while (true);
			} else if (dCSParaChan.getChangetype() == DcsParaChanTypeEnum.DEL_RTU.getShortValue()) {
				// Deletion closes the device's current channel, if it has one, and removes the
				// device from both maps.
				int k = 0;
				do {
					if (k >= deviceManThreads.length)
						break;
					Hashtable<Integer, RtuObject> deviceMap = deviceManThreads[k].getDeviceMap();
					if (deviceMap.containsKey(dCSParaChan.getRtuid())) {
						RtuObject ro = deviceMap.get(dCSParaChan.getRtuid());
						// The device is removed from both maps; its current channel, if any, is
						// closed.
						if (ro.getCurrentChan() != null) {
							ro.getCurrentChan().closeMedia();
						}
						deviceMap.remove(dCSParaChan.getRtuid());
						deviceService.getDeviceMap().remove(dCSParaChan.getRtuid());
						break;
					}
					k++;
				} while (true);
			}
		}

		if (deviceChangeList != null && deviceChangeList.size() > 0)
			dataBaseService.deleteDCSParaChan(deviceChangeList);
	}

	/**
	 * Loads in a fixed order. The dictionary comes first, then devices, points and read logs, then
	 * channels and schedules. Devices are linked to channels last because that step needs both
	 * sets loaded.
	 */
	protected void loadDataBase() {
		dictionaryService.load(dataBaseService);
		logger.info(LocaleUtil.getString("msg_init_db_device"));
		List<Rtu> rtuList = dataBaseService.loadRtu();
		deviceService.onLoadDevice(rtuList);
		List<Point> pointList = dataBaseService.loadPoint();
		deviceService.onLoadPoint(pointList);
		List<DCSLog> readLogList = dataBaseService.loadDCSLog();
		deviceService.onLoadReadLog(readLogList);
		logger.info(LocaleUtil.getString("msg_init_db_channel"));
		List<Channel> chanList = dataBaseService.loadChannel();
		channelService.onLoadChannel(chanList);
		logger.info(LocaleUtil.getString("msg_init_db_shedule"));
		List<CollectScheme> scheduleList = dataBaseService.loadCollectScheme();
		taskService.onLoadSchedule(scheduleList);
		deviceService.linkChannel(channelService.getChanMap());
	}

	/**
	 * The null checks cover an exit before run has created the worker arrays.
	 */
	@Override
	public void exitThread() {
		if (deviceManThreads != null) {
			for (int i = 0; i < deviceManThreads.length; i++)
				deviceManThreads[i].exitThread();

		}
		if (channelManThreads != null) {
			for (int i = 0; i < channelManThreads.length; i++)
				channelManThreads[i].exitThread();

		}
		super.exitThread();
	}

	public final IDataBaseService getDataBaseService() {
		return dataBaseService;
	}

	public final DeviceService getDeviceService() {
		return deviceService;
	}

	public final ChannelService getChannelService() {
		return channelService;
	}

	public final TaskService getTaskService() {
		return taskService;
	}

	public final DCSService getServer() {
		return server;
	}

	public final ProtocolService getProtocolService() {
		return protocolService;
	}

	public final DictionaryService getDictionaryService() {
		return dictionaryService;
	}

	/**
	 * Replaces the dictionary service; loadDataBase uses whichever one is set when it runs.
	 */
	public final void setDictionaryService(DictionaryService dictionaryService) {
		this.dictionaryService = dictionaryService;
	}

	public final DeviceManThread[] getDeviceManThreads() {
		return deviceManThreads;
	}

	public final ChannelManThread[] getChannelManThreads() {
		return channelManThreads;
	}

	/**
	 * Always reports the thread as active, whatever its state.
	 */
	public boolean isActiveStatus() {
		return true;
	}


}
