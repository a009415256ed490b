/*
 * Keeps the runtime state of one concentrator device: four prioritized task lists, fixed channel
 * slots, receive and send buffers, a bounded message log, per-data-class read logs and its
 * measuring points. onTimer drives each cycle in a fixed order. checkParaChange applies queued
 * reload flags, assignTask secures a channel and picks or preempts a task, taskExeProc runs the
 * protocol's receive then send step, and detectAutoReport runs receive once more. currentTaskItem,
 * currentChan, taskCount and runStatus are shared by all these steps, and finishing a task feeds
 * its result back into the lists or the read log.
 */
package com.syviro.emcp.dcs.service.device;

import com.syviro.emc.common.dcs.MsgObject;
import com.syviro.emc.model.obj.ObjSleepCmd;
import com.syviro.emcp.dcs.common.ByteLoopBuff;
import com.syviro.emcp.dcs.constant.Global;
import com.syviro.emcp.dcs.constant.RtuReloadFlagEnum;
import com.syviro.emcp.dcs.dao.model.CollectScheme;
import com.syviro.emcp.dcs.dao.model.CollectSchemeDetail;
import com.syviro.emcp.dcs.dao.model.DCSLog;
import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.dao.model.Rtu;
import com.syviro.emcp.dcs.protocol.IProtocol;
import com.syviro.emcp.dcs.service.ChannelService;
import com.syviro.emcp.dcs.service.ProtocolService;
import com.syviro.emcp.dcs.service.channel.ChannelAssignResultType;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.channel.LinkStatus;
import com.syviro.emcp.dcs.service.database.IDataBaseService;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskResultType;
import com.syviro.emcp.dcs.service.task.TaskStatusType;
import com.syviro.emcp.dcs.service.task.TaskType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;

/**
 * Rtu设备类，负责对集中器信息的管理
 */
public class RtuObject extends Rtu {

	static Log logger = LogFactory.getLog(RtuObject.class.getName());

	public ProtocolService getProtocolService() {
		return protocolService;
	}

	public void setProtocolService(ProtocolService protocolService) {
		this.protocolService = protocolService;
	}

	private CollectScheme schedule;
	private IProtocol protocol;
	private IDataBaseService dataBaseService;


	private ChannelService channelService;
	private ProtocolService protocolService;

	/**
	 * Task removed from its list and now executing, or null when idle; it is still included in
	 * taskCount until finishTask runs for it.
	 */
	private TaskItem currentTaskItem = null;

	/**
	 * Channel this device is linked through; set by connectChan and read by the protocol steps,
	 * status checks and reload handling.
	 */
	private ChannelIO currentChan = null;
	private RunStatus runStatus = null;
	/**
	 * Fixed slots of size CHAN_NUM_PERRTU filled by setChanByIndex; a null slot, or one whose ID
	 * is null, counts as unconfigured.
	 */
	private ChannelIO[] chanList = new ChannelIO[Global.CHAN_NUM_PERRTU];

	/**
	 * Incremented by each successful addTask and decremented in finishTask without going below
	 * zero; assignTask uses it to decide whether a next task or a preemption check is worth
	 * trying.
	 */
	private volatile int taskCount = 0;
	private volatile boolean atOnceTask = false;

	
	private int rtuTimes = 0;
	/**
	 * Four synchronized lists; getNextTask serves them in the order random, manual, cycle,
	 * missing, always taking the head.
	 */
	private List<TaskItem> randomTaskList;
	private List<TaskItem> cycleTaskList;
	private List<TaskItem> manualTaskList;
	private List<TaskItem> missingTaskList;

	/**
	 * Read logs keyed by data class, updated when a cycle read succeeds and by updateReadLog.
	 */
	private Hashtable<Short, DCSLog> readLogList = null;

	/**
	 * Filled by onReceive; bytes that do not fit are dropped and logged there.
	 */
	private ByteLoopBuff recvBuff = null;
	private ByteLoopBuff sendBuff = null;

	private long recvCounts = 0;
	private long sendCounts = 0;

	private Map<Short, Point> pointMap = null; // Device Point Map

	private HashMap<Short, String> deviceProfileMap = null;

	/**
	 * Bounded at MAX_MSG_COUNT; addMsg evicts the oldest entry when full and getMsg drains it.
	 */
	private BlockingQueue<MsgObject> msgQueue = new ArrayBlockingQueue<MsgObject>(Global.MAX_MSG_COUNT);

	/**
	 * Receives an extra reference to each message logged while a RANDOMREAD task is current, until
	 * clearRandomMsgList.
	 */
	private List<MsgObject> randomMsgList = new Vector<MsgObject>();

	private Date lastCommTime = Calendar.getInstance().getTime(); // 最后通讯时间

	/**
	 * Shared by every instance; getMaxTaskId advances it under the class lock.
	 */
	private static int maxTaskId = 0;

	/**
	 * Byte counter, so addFrameNo wraps from 127 to -128.
	 */
	private byte frameNo = 0;

	/**
	 * Bit flags queued by addReloadFlag and consumed by checkParaChange on the next onTimer.
	 */
	public ConcurrentLinkedQueue<Integer> reloadFlag = new ConcurrentLinkedQueue<Integer>();

	private List<ObjSleepCmd> cmdList = new ArrayList<ObjSleepCmd>();

	public List<ObjSleepCmd> getCmdList() {
		return cmdList;
	}

	public void setCmdList(List<ObjSleepCmd> cmdList) {
		this.cmdList = cmdList;
	}

	/**
	 * this() runs first so the lists, buffers and RunStatus exist before the Rtu bean properties
	 * of dev are copied onto this object.
	 */
	public RtuObject(Rtu dev) {
		this();
		BeanUtils.copyProperties(dev, this);
	}

	public ChannelService getChannelService() {
		return channelService;
	}

	public void setChannelService(ChannelService channelService) {
		this.channelService = channelService;
	}

	public void setLastCommTime(Date lastCommTime) {
		this.lastCommTime = lastCommTime;
	}

	public RtuObject() {
		randomTaskList = Collections.synchronizedList(new LinkedList<TaskItem>());
		cycleTaskList = Collections.synchronizedList(new LinkedList<TaskItem>());
		manualTaskList = Collections.synchronizedList(new LinkedList<TaskItem>());
		missingTaskList = Collections.synchronizedList(new LinkedList<TaskItem>());

		pointMap = Collections.synchronizedMap(new HashMap<Short, Point>());
		runStatus = new RunStatus();

		for (int i = 0; i < Global.CHAN_NUM_PERRTU; i++) {
			chanList[i] = null;
		}
		// 初始化收发缓冲区
		recvBuff = ByteLoopBuff.allocate(Global.SIZE_RTU_BUFF);
		sendBuff = ByteLoopBuff.allocate(Global.SIZE_RTU_BUFF);

		readLogList = new Hashtable<>();
	}

	public Map<Short, Point> getPointMap() {
		return pointMap;
	}


	/**
	 * Indexes at or above CHAN_NUM_PERRTU are ignored; the index must not be negative, as Java
	 * then throws ArrayIndexOutOfBoundsException.
	 */
	public void setChanByIndex(int index, ChannelIO chan) {
		if (index >= Global.CHAN_NUM_PERRTU)
			return;
		chanList[index] = chan;
	}

	public CollectScheme getSchedule() {
		return schedule;
	}

	public void setSchedule(CollectScheme schedule) {
		this.schedule = schedule;
	}

	public final void setProtocol(IProtocol protocol) {
		this.protocol = protocol;
	}

	public void assignTask() {
		// The channel is assigned before a task is chosen, so the result can decide whether queued
		// tasks are kept or flushed; assignChan may itself start a connection.
		ChannelAssignResultType result = assignChan();
		// While idle, taskCount counts only queued tasks, so a next task is taken only when
		// something is queued.
		if (currentTaskItem == null) {
			if (taskCount > 0) {
				currentTaskItem = getNextTask();
			}
		}
		if (currentTaskItem != null) {

			// assignChan returns only ASSIGNED, NEEDWAITING, NOCHANNEL or NOLINK, and the first
			// three keep the task waiting. The failure cases finish the current task and every
			// queued random, manual and missing task with that reason, while cycle tasks stay
			// queued.
			switch (result) {

			case ASSIGNED:
				// 如果已经分配到链路
				break;
			case BUSYING:
				// 如果分配链路在通道上等待检测完成
				break;
			case NEEDWAITING:
				// 重连等待命令：获取数据下次连接超时
				break;
			case NOCHANNEL:
				checkTaskList(TaskResultType.NOCHAN);
				break;
			case NOLINK:
				checkTaskList(TaskResultType.NOCANUSECHAN);
				break;
			default:
				checkTaskList(TaskResultType.OVERLINK);
				break;
			}
		}

		// A held channel with no task left to run is released.
		if (currentTaskItem == null && currentChan != null) {
            disConnectChan();
			return;
		}

		if (currentChan == null) {
			return;
		}

		/* 如果链路仍处于连接等待态，不可尝试发送任务内容 */
		if (currentChan.getRunStatus().getLinkWaitTimeout() != 0) {
			return;
		}

		/* 如果链路已退出对应的连接状态不可尝试发送 */
		if (!currentChan.getRunStatus().getLinkStatus().equals(LinkStatus.PHYLINK)) {
            disConnectChan();
			return;
		}

		// 重置重连计数器
		currentChan.getRunStatus().setLinkFailCounts(0);

		// 如果存在多个任务，且新增表任务挂起或者新增特征码任务挂起的情况
		if (taskCount > 1 && !currentTaskItem.getTaskAttribute().getTaskType().equals(TaskType.RANDOMREAD)) {
			// 获取新增表任务
			TaskItem taskItem = getNextTask(randomTaskList);
			// A RANDOMREAD task can preempt any other kind of current task. A MANUALREAD task can
			// preempt only cycle or missing reads, so a manual read is never interrupted by
			// another manual read.
			if (taskItem == null) {
				// 获取新增特征码任务
				if (!currentTaskItem.getTaskAttribute().getTaskType().equals(TaskType.MANUALREAD)) {
					taskItem = getNextTask(manualTaskList);
				}
			}
			// finishCurTask with TASKBREAK puts the interrupted task back at the head of its own
			// list, so it resumes before the others of its kind; the task taken above then becomes
			// current.
			if(taskItem != null){
				finishCurTask(TaskResultType.TASKBREAK);
				currentTaskItem = taskItem;
			}
		}
	}
	
	private void disConnectChan(){
	}

	/**
	 * 完成当前任务
	 */
	public void finishCurTask(TaskResultType result) {

		if (currentTaskItem != null) {

			taskResultExport(currentTaskItem, result);

			resetCurTaskStatus();
		}

		currentTaskItem = null;
		logger.debug("rtu:" + getRtuid() + "finishCurTask================");
	}

	/**
	 * 根据执行结果处理任务
	 * 
	 * @param taskItem
	 * @param result
	 */
	private void taskResultExport(TaskItem taskItem, TaskResultType result) {

		switch (result) {

		// EXEOK, ERROR_EXPLAIN, ERROR_MAKEFRAME and TASKCLEAR fall through to one branch, which
		// records the result and finishes the task without retrying it.
		case EXEOK:
			// 正常执行完毕
		case ERROR_EXPLAIN:
			// 报文解析错误
		case ERROR_MAKEFRAME:
			// 制作报文发生错误
		case TASKCLEAR:
			// 任务被清除
			taskItem.getTaskStatus().setExeResult(result);
			finishTask(taskItem);
			break;

		case RTUPAUSE:
			/*
			 * 由于集中器未选择抄表时段，该任务被挂起
			 */
			taskItem.getTaskStatus().setExeResult(result);
			addTask(taskItem, false);
			break;

		case TASKBREAK:
			/*
			 * 任务被打断放至对应优先级列表
			 */
			taskItem.getTaskStatus().setExeResult(result);
			addTask(taskItem, true);
			break;

		default:
			// 其他情况视为该任务抄读错误未收到对应抄表应答
			taskItem.getTaskStatus().addCallTimes();
			taskItem.getTaskStatus().setExeResult(TaskResultType.NOANSWER);
			// Any other result counts as a failed call and is stored as NOANSWER. With
			// maxAssignTimes 3, calls 1 and 2 requeue the task at the tail, and the third call
			// finishes it.
			if (taskItem.getTaskStatus().getCallTimes() < taskItem.getTaskAttribute().getMaxAssignTimes()) {
				// 未超出最大抄读次数，放至当次列表
				addTask(taskItem, false);
			} else {
				// 否则清除该任务
				finishTask(taskItem);
			}
			break;
		}
	}

	/**
	 * 将正在执行的任务转移至相对应的任务列表中
	 * 
	 * @param toHead
	 *            ：将任务放至对应列表的首部，否则放至尾部
	 */
	public boolean addTask(TaskItem taskItem, boolean toHead) {

		if (protocol == null)
			return false;

		boolean bRet = true;

		if (toHead) {
			// 将任务放至列表首部
			switch (taskItem.getTaskAttribute().getTaskType()) {

			case CYCLEREAD:
				cycleTaskList.add(0, taskItem);
				break;

			case MISSINGREAD:
				missingTaskList.add(0, taskItem);
				break;

			case MANUALREAD:
				manualTaskList.add(0, taskItem);
				break;

			case RANDOMREAD:
				randomTaskList.add(0, taskItem);
				break;

			default:
				bRet = false;
				break;
			}
		} else {

			switch (taskItem.getTaskAttribute().getTaskType()) {

			case CYCLEREAD:
				cycleTaskList.add(taskItem);
				break;

			case MISSINGREAD:
				missingTaskList.add(taskItem);
				break;

			case MANUALREAD:
				manualTaskList.add(taskItem);
				break;

			case RANDOMREAD:
				randomTaskList.add(taskItem);
				break;

			default:
				bRet = false;
				break;
			}
		}

		if (bRet) {
			taskCount++;
		}
		return bRet;
	}

	/**
	 * 清空当前任务及随机、手动、补抄任务列表，并以给定原因结束各任务
	 * 
	 * @param res
	 *            ：列入取消抄读任务列表的原因
	 */
	private void checkTaskList(TaskResultType res) {

		List<TaskItem> tempCurList = Collections.synchronizedList(new LinkedList<TaskItem>());
		if (currentTaskItem != null)
			tempCurList.add(tempCurList.size(), currentTaskItem);

		checkTaskList(tempCurList, res);
		checkTaskList(randomTaskList, res);
		checkTaskList(manualTaskList, res);
		checkTaskList(missingTaskList, res);

		// The inner call always drains the temporary list, so this branch runs on every call and
		// leaves the device idle with a reset status.
		if (tempCurList.size() == 0) {
			currentTaskItem = null;
			resetCurTaskStatus();
		}
	}

	/**
	 * Recreates runStatus if it is missing, then puts the per-task counters back to the TOCALL
	 * starting state used for the next task.
	 */
	private void resetCurTaskStatus() {
		if (runStatus == null) {
			runStatus = new RunStatus();
		}
		runStatus.setCurTaskReadTimes(0);
		runStatus.setCurTaskWaitTimeOut(0);
		runStatus.setCurTaskStatus(TaskStatusType.TOCALL);
		runStatus.setNextCmd(0x00FFFF);
	}

	/**
	 * Locks the list itself, the same monitor Collections.synchronizedList uses, so other list
	 * calls cannot interleave with the drain. A task already marked TASKCLEAR keeps that reason,
	 * and a task past its timeout at curTM gets CHAN_TIMEOUT.
	 */
	private void checkTaskList(List<TaskItem> taskList, TaskResultType res) {

		if (taskList == null)
			return;
		Date curTM = Calendar.getInstance().getTime();
		TaskItem taskItem = null;

		synchronized (taskList) {

			while (taskList.size() > 0) {
				taskItem = taskList.remove(0);

				// 设置相应的原因
				if (taskItem.getTaskStatus().getExeResult().equals(TaskResultType.TASKCLEAR)) {
					res = TaskResultType.TASKCLEAR;
				} else if (taskItem.isTimeOut(curTM)) {
					res = TaskResultType.CHAN_TIMEOUT;
				}

				taskItem.getTaskStatus().setExeResult(res);
				finishTask(taskItem);
			}
		}
	}

	/**
	 * 任务执行完毕，剔除出当前任务队列
	 * 
	 * @param taskItem
	 */
	private void finishTask(TaskItem taskItem) {
		// Only a successful CYCLEREAD writes a read log. The log for its data class is created on
		// first use, given the task's last data time and end time, and saved when a database
		// service is set.
		if (taskItem.getTaskAttribute().getTaskType().equals(TaskType.CYCLEREAD)) {

			if (taskItem.getTaskStatus().getExeResult().equals(TaskResultType.EXEOK)) {

				DCSLog rl = readLogList.get((short) taskItem.getTaskAttribute().getDataClass());
				if (rl == null) {
					rl = new DCSLog();
					rl.setRtuid(this.getRtuid());
					rl.setDatatype((short) taskItem.getTaskAttribute().getDataClass());
					readLogList.put((short) taskItem.getTaskAttribute().getDataClass(), rl);
				}
				rl.setLastdatatime(taskItem.getTaskAttribute().getLastDataTime());
				rl.setLastreadtime(taskItem.getTaskAttribute().getEndTime());
				// 更新抄表数据有效时标记录
				if (dataBaseService != null)
					dataBaseService.saveData(rl);
			}
		} else if (taskItem.getTaskAttribute().getTaskType().equals(TaskType.MANUALREAD)) {
		}

		// Runs for every task type, which keeps taskCount in step with the removals made when
		// tasks finish.
		if (taskCount > 0)
			taskCount--;
	}

	/*
	 * 为设备分配通道，返回分配结果
	 */
	private synchronized ChannelAssignResultType assignChan() {

		if (currentChan != null && currentChan.isOpen()) {
			return ChannelAssignResultType.ASSIGNED;
		}
		if (runStatus.getNextLinkTimeout() != 0) {
			return ChannelAssignResultType.NEEDWAITING;
		}
		if (getChanCount() == 0) {
			return ChannelAssignResultType.NOCHANNEL;
		}
		ChannelAssignResultType[] reason = new ChannelAssignResultType[1];
		reason[0] = ChannelAssignResultType.NOLINK;
		ChannelIO chan = getCanUseChannel(reason);
		if (chan != null) {
			connectChan(chan);
		}
		return reason[0];
	}

	/**
	 * 统计已配置的通道数
	 */
	private int getChanCount() {
		int nIndex;
		int count = 0;
		for (nIndex = 0; nIndex < Global.CHAN_NUM_PERRTU; nIndex++) {
			// Slots that are null or have a null ID are skipped without being counted.
			if (chanList[nIndex] == null || chanList[nIndex].getID() == null) {
			} else {
				count++;
			}
		}
		return count;
	}

	/*
	 * 尝试连接选定通道
	 */
	private void connectChan(ChannelIO chan) {
		logger.info("建立连接:通道CHAN(ID:" + chan.getID() + ";Name:" + chan.getName() + ")");
		currentChan = chan;
		runStatus.setHaveUse((byte) 1);
		setChanRetryTimes(chan.getID(), getChanRetryTimes(chan.getID()) + 1);
		chan.physicalLinkRtu(this);
	}

	/**
	 * Retry counts live in runStatus by slot index; the first slot whose ID matches, compared with
	 * Objects.equals, receives the value.
	 */
	private void setChanRetryTimes(Integer id, long useTimes) {
		int index;
		for (index = 0; index < Global.CHAN_NUM_PERRTU; index++) {
			if ((chanList[index] != null) && Objects.equals(chanList[index].getID(), id)) {
				runStatus.setRetryTimes(index, useTimes);
				break;
			}
		}
	}

	/**
	 * Returns 0 when no slot carries the ID.
	 */
	private long getChanRetryTimes(Integer id) {
		int index;
		for (index = 0; index < Global.CHAN_NUM_PERRTU; index++) {
			if ((chanList[index] != null) && Objects.equals(chanList[index].getID(), id)) {
				return runStatus.getRetryTimes(index);
			}
		}
		return 0;
	}

	/**
	 * 获取可分配连接的链路
	 * 
	 * @param reason
	 *            : 如果返回可用则无效，如果返回空则为错误原因
	 */
	private ChannelIO getCanUseChannel(ChannelAssignResultType[] reason) {
		int index;
		for (index = 0; index < Global.CHAN_NUM_PERRTU; index++) {
			if ((chanList[index] == null) || (chanList[index].getChannel() == null)) {
				continue;
			}
			if (!chanList[index].isOpen()) {
				chanList[index].openMedia(this);
				if (!chanList[index].isOpen()) {
					continue;
				}
			}
			if (chanList[index].getChannel().isServer()) {
				// server socket channel
				ChannelIO clientChannel = chanList[index].getChannelIO(this);
				if (clientChannel != null) {
					reason[0] = ChannelAssignResultType.ASSIGNED;
				}
				return clientChannel;
			} else {
				reason[0] = ChannelAssignResultType.ASSIGNED;
			}
			return chanList[index];
		}
		return null;
	}

	/**
	 * 获取下一个抄表任务
	 */
	private TaskItem getNextTask() {
		TaskItem item;

		if ((item = getNextTask(randomTaskList)) != null)
			return item;
		if ((item = getNextTask(manualTaskList)) != null)
			return item;
		if ((item = getNextTask(cycleTaskList)) != null)
			return item;
		if ((item = getNextTask(missingTaskList)) != null)
			return item;

		return null;
	}

	/**
	 * Takes the head, so each list is served first in, first out, apart from tasks that addTask
	 * put at the head.
	 */
	private TaskItem getNextTask(List<TaskItem> taskList) {
		TaskItem item = null;

		if (taskList != null && taskList.size() > 0)
			item = taskList.remove(0);
		return item;
	}

	/**
	 * The task wait timeout counts down on every tick, even without a link. The protocol runs
	 * receive before send, and only over a channel in PHYLINK state.
	 */
	public void taskExeProc() {
		if (runStatus.getCurTaskWaitTimeOut() > 0) {
			runStatus.decreaseCurTaskWaitTimeOut();
		}

		if (currentChan == null || protocol == null)
			return;
		if (!currentChan.getRunStatus().getLinkStatus().equals(LinkStatus.PHYLINK))
			return;

		protocol.recvProc(this, currentChan);
		protocol.sendProc(this, currentChan);
		return;
	}

	public final IProtocol getProtocol() {
		return protocol;
	}

	/*
	 * 检测通道是否有自动上报的数据
	 */
	public void detectAutoReport() {
		if (protocol == null || currentChan == null)
			return;
		protocol.recvProc(this, currentChan);

	}

	public final int getRtuTimes() {
		return rtuTimes;
	}

	public final void setRtuTimes(int rtuTimes) {
		this.rtuTimes = rtuTimes;
	}

	public void addRtuTimes() {
		rtuTimes++;
	}

	/**
	 * Only byte arrays are buffered. put returns the number of bytes that did not fit, and those
	 * are lost.
	 */
	public void onReceive(Object data) {
		if (data == null)
			return;
		if (data instanceof byte[]) {
			int remain = recvBuff.put((byte[]) data);
			if (remain > 0) {
				logger.error("recvBuff over flow!  remain " + remain + "bytes.");
			}
		}
	}

	/**
	 * Builds a read log from the stored one, or from a fresh one that is not stored, clamped to
	 * the collection window of the scheme detail.
	 */
	public DCSLog getReadLog(CollectSchemeDetail detail) {
		DCSLog rl = readLogList == null ? null : readLogList.get(detail.getDatatype());
		Date now = Calendar.getInstance().getTime();
		if (rl == null) {
			rl = new DCSLog();
			rl.setRtuid(this.getRtuid());
			rl.setDatatype(detail.getDatatype());
		}

		// The look-back equals maxcollectcyc periods of collectcyc units; with 15-minute cycles
		// and maxcollectcyc 4 it is 4*15*60000 = 3600000 ms, one hour. An unknown unit leaves it
		// at 0, so the window starts now.
		long beforetimes = 0;
		if (detail.getCollectcyctype() == detail.UNIT_MIN)
			beforetimes = detail.getMaxcollectcyc() * detail.getCollectcyc() * 1000L * 60;
		else if (detail.getCollectcyctype() == detail.UNIT_HOUR)
			beforetimes = detail.getMaxcollectcyc() * detail.getCollectcyc() * 1000L * 60 * 60;
		else if (detail.getCollectcyctype() == detail.UNIT_DAY)
			beforetimes = detail.getMaxcollectcyc() * detail.getCollectcyc() * 1000L * 60 * 60 * 24;
		else if (detail.getCollectcyctype() == detail.UNIT_MONTH)
			beforetimes = detail.getMaxcollectcyc() * detail.getCollectcyc() * 1000L * 60 * 60 * 24 * 30;

		// 采集时间
		Date lastTime = new Date(now.getTime() - beforetimes);
		// 采集允许起始时间
		if (lastTime.before(detail.getCollectreftime())) {
			// The window never starts before the detail's collection reference time.
			lastTime = detail.getCollectreftime();
		}

		// Stored times are only moved forward, to the start of the window, never backward.
		if (rl.getLastdatatime() == null || rl.getLastdatatime().before(lastTime)) {
			rl.setLastdatatime(lastTime);
		}
		if (rl.getLastreadtime() == null || rl.getLastreadtime().before(lastTime))
			rl.setLastreadtime(lastTime);

		return rl;
	}

	/**
	 * Replaces any log already held for the same data type.
	 */
	public void updateReadLog(DCSLog readLog) {
		if (readLog == null)
			return;

		if (readLogList == null) {
			readLogList = new Hashtable<Short, DCSLog>();
		}
		readLogList.put(readLog.getDatatype().shortValue(), readLog);
	}

	/**
	 * 设备任务是否仍处于等待状态
	 */
	public boolean isCurTaskWaiting() {

		if (currentTaskItem == null)
			return false;

		if (runStatus.getCurTaskWaitTimeOut() == 0)
			return false;

		if (!runStatus.getCurTaskStatus().equals(TaskStatusType.CALLWAITING))
			return false;

		return true;
	}

	public TaskItem getCurTask() {
		return currentTaskItem;
	}

	public final RunStatus getRunStatus() {
		return runStatus;
	}

	public final IDataBaseService getDataBaseService() {
		return dataBaseService;
	}

	public final void setDataBaseService(IDataBaseService dataBaseService) {
		this.dataBaseService = dataBaseService;
	}

	/**
	 * Keyed by numberid, so a point with the same number replaces the previous one.
	 */
	public void addPoint(Point point) {
		if (pointMap == null) {
			pointMap = Collections.synchronizedMap(new HashMap<Short, Point>());
		}
		pointMap.put(point.getNumberid(), point);
	}

	public Point getPoint(Short innerid) {
		if (pointMap == null || pointMap.size() == 0)
			return null;
		// A null id returns the first entry in HashMap iteration order, which no particular point
		// is guaranteed to head.
		if (innerid == null) {
			Iterator iter = pointMap.entrySet().iterator();
			if (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Point val = (Point) entry.getValue();
				return val;
			}
			return null;
		}
		return pointMap.get(innerid);
	}

	/**
	 * Linear scan that returns the first point whose commaddr equals pnAddr.
	 */
	public Point getPointByAddress(String pnAddr) {
		if (pointMap == null || pointMap.size() == 0)
			return null;
		Iterator iter = pointMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Point val = (Point) entry.getValue();
			if (val.getCommaddr().equals(pnAddr))
				return val;
		}
		return null;
	}

	/**
	 * Returns null when no profile map is present or the id is unknown.
	 */
	public String getDeviceProfileCode(short profileid) {
		if (deviceProfileMap != null)
			return deviceProfileMap.get(profileid);
		return null;
	}

	public final ChannelIO getCurrentChan() {
		return currentChan;
	}

	/**
	 * 如果该设备已分配链路，则尝试获取对应链路 如果该设备未分配链路，则获取可用链路
	 * 
	 * @return
	 */
	public final ChannelIO getActiveChan() {
		// Reassigns when there is no current channel or this device's channel IO on it is closed;
		// the result may still be null.
		if (currentChan == null || !currentChan.getChannelIO(this).isOpen()) {
			assignChan();
		}
		return currentChan;
	}

	/**
	 * The current channel in PHYLINK state is enough. Otherwise the first open slot decides: a
	 * server slot needs an open client channel for this device, and any other slot counts as
	 * online.
	 */
	public final boolean isOnline() {

		if (currentChan != null) {
			if (currentChan.getRunStatus().getLinkStatus().equals(LinkStatus.PHYLINK))
				return true;
		}

		int nIndex;
		for (nIndex = 0; nIndex < Global.CHAN_NUM_PERRTU; nIndex++) {
			if ((chanList[nIndex] != null) && chanList[nIndex].isOpen()) {
				if (chanList[nIndex].getChannel().isServer()) {
					ChannelIO clientChannel = chanList[nIndex].getChannelIO(this);
					return (clientChannel != null && clientChannel.isOpen());
				}
				return true;
			}
		}
		return false;
	}

	public final List<MsgObject> getRandomMsgList() {
		return randomMsgList;
	}

	public final void clearRandomMsgList() {
		randomMsgList.clear();
	}

	/**
	 * Direction 0 counts as sent bytes and any other value as received. Messages logged with no
	 * current task are typed as REPORT.
	 */
	public final void addMsg(int dir, byte[] data) {
		if (data == null)
			return;
		MsgObject msg = new MsgObject();
		msg.setDirection((byte) dir);
		msg.setMsg(data);
		if (currentTaskItem != null) {
			msg.setType(currentTaskItem.getTaskAttribute().getTaskType().getValue());
		} else {
			msg.setType(TaskType.REPORT.getValue()); // 回话场景外视为上报
		}

		msg.setMsgTime(Calendar.getInstance().getTime());
		if (dir == 0) {
			// 发送
			addSendCounts(data.length);
		} else {
			// 接收
			addRecvCounts(data.length);
		}

		// ArrayBlockingQueue.add throws when the queue is full, so the oldest message is polled to
		// make room for the new one.
		try {
			msgQueue.add(msg);
		} catch (Exception e) {
			// 队列已满，丢弃最早的一条
			msgQueue.poll();
			msgQueue.add(msg);
		}
		if (currentTaskItem != null) {
			if (currentTaskItem.getTaskAttribute().getTaskType().equals(TaskType.RANDOMREAD)) {
				randomMsgList.add(msg);
			}
		}
	}

	/**
	 * Drains the whole queue. Messages older than afterTime are discarded rather than kept, and a
	 * null afterTime returns everything.
	 */
	public List<MsgObject> getMsg(Date afterTime) {

		List<MsgObject> list = new ArrayList<>();
		while (true) {
			MsgObject mo = msgQueue.poll();
			if (mo == null)
				break;
			if (afterTime == null || !mo.getMsgTime().before(afterTime))
				list.add(mo);
		}
		return list;
	}

	/**
	 * The index is reduced modulo MAX_MSG_COUNT; with 100, an afterIndex of 250 becomes 50 and
	 * only ids above 50 are returned. A negative value stays negative in Java and returns all, and
	 * the queue is drained in every case.
	 */
	public List<MsgObject> getMsg(int afterIndex) {

		afterIndex = afterIndex % Global.MAX_MSG_COUNT;

		List<MsgObject> list = new ArrayList<>();
		while (true) {
			MsgObject mo = msgQueue.poll();
			if (mo == null)
				break;
			if (afterIndex < 0 || mo.getId() > afterIndex)
				list.add(mo);
		}
		return list;
	}

	public final Date getLastCommTime() {
		return lastCommTime;
	}

	public final long getRecvCounts() {
		return recvCounts;
	}

	public final long getSendCounts() {
		return sendCounts;
	}

	/**
	 * If the sum overflows past Long.MAX_VALUE it turns negative, and the counter restarts at num.
	 */
	public void addRecvCounts(int num) {
		recvCounts += num;
		if (recvCounts < 0)
			recvCounts = num;
	}

	public void addSendCounts(int num) {
		sendCounts += num;
		if (sendCounts < 0)
			sendCounts = num;
	}

	public final List<TaskItem> getRandomTaskList() {
		return randomTaskList;
	}

	public final List<TaskItem> getCycleTaskList() {
		return cycleTaskList;
	}

	public final List<TaskItem> getManualTaskList() {
		return manualTaskList;
	}

	public final List<TaskItem> getMissingTaskList() {
		return missingTaskList;
	}

	/**
	 * Class-locked across all devices. After Integer.MAX_VALUE the increment wraps negative and is
	 * reset, so the next id returned is 0.
	 */
	public static final synchronized int getMaxTaskId() {
		maxTaskId++;
		if (maxTaskId < 0)
			maxTaskId = 0;
		return maxTaskId;
	}

	/**
	 * Searches random, cycle, manual and missing lists in that order and stops at the first
	 * removal; the current task is not searched.
	 */
	public void removeTask(int taskid) {

		// 从四个列表中查找该任务，然后删除
		if (removeTask(taskid, randomTaskList)) {
			return;
		}
		if (removeTask(taskid, cycleTaskList)) {
			return;
		}
		if (removeTask(taskid, manualTaskList)) {
			return;
		}
		if (removeTask(taskid, missingTaskList)) {
			return;
		}

	}

	private boolean removeTask(int taskid, List<TaskItem> list) {
		if (list == null)
			return false;
		for (int i = 0; i < list.size(); i++) {
			TaskItem ti = list.get(i);
			if (ti.getId() == taskid) {
				list.remove(ti);
				return true;
			}
		}
		return false;
	}

	public byte getFrameNo() {
		return frameNo;
	}

	public void addFrameNo() {
		frameNo++;
	}

	public boolean atOnceTask() {
		return atOnceTask;
	}

	/**
	 * 设置是否有立即执行的强制任务
	 * 
	 * @param atOnceTask
	 */
	public void setAtOnceTask(boolean atOnceTask) {
		this.atOnceTask = atOnceTask;
	}

	/**
	 * Flags are only queued here; they take effect on the next onTimer through checkParaChange.
	 */
	public void addReloadFlag(RtuReloadFlagEnum flag) {
		reloadFlag.add(flag.getValue());
	}

	public ConcurrentLinkedQueue<Integer> getReloadFlag() {
		return reloadFlag;
	}

	/**
	 * Reloads come first so that assignment and execution on this tick already use any new channel
	 * or protocol.
	 */
	public void onTimer() {
		checkParaChange();
		assignTask();
		taskExeProc();
		detectAutoReport();
	}

	/**
	 * 当集中器的参数发生变化
	 */
	private void checkParaChange() {

		if (reloadFlag == null || reloadFlag.isEmpty())
			return;
		while (!reloadFlag.isEmpty()) {
			Integer operate = reloadFlag.poll();
			// Tested with else-if, so a value carrying both bits is handled as a device reload
			// only.
			if ((operate & RtuReloadFlagEnum.LOADRTU.getValue()) != 0) {
				logger.debug("========OBJ_RTU 更新");
				// 数据库重新读取集中器相关信息
				if (dataBaseService != null) {
					// Channel and protocol ids are compared with the reloaded record before
					// copyProperties below overwrites them; otherwise the changes could not be
					// detected.
					Rtu r = dataBaseService.loadRtubyID(getRtuid());
					if (r.getChannelid1() != null && !r.getChannelid1().equals(this.getChannelid1())) {
						this.setChannelid1(r.getChannelid1());
                        if (channelService != null)
                            channelService.linkChannel(this);
					}
					//重新加载协议对象
					if (r.getProtocolid() != null && !r.getProtocolid().equals(this.getProtocolid())) {
						if (protocolService != null) {
							protocol = protocolService.createProtocol(r.getProtocolid());
						}
					}

                    // Closes the current medium and drops this device's entry from the parent's
                    // client channel map, so the next assignment reconnects.
                    if (this.getCurrentChan() != null){
                        currentChan.closeMedia();
                        currentChan.getParent().getClientChannelMap().remove(this.getCurrentChan().getChannelDeviceAddr());
                    }

					// Copies the reloaded fields onto this object, including the communication
					// address, once all comparisons are done.
					BeanUtils.copyProperties(r, this);
					logger.debug("更改后的地址：" + this.getCommaddr());

				}

			} else if ((operate & RtuReloadFlagEnum.LOADPOINT.getValue()) != 0) {

				logger.debug("========OBJ_POINT 更新");
				if (dataBaseService != null) {
					// A null result keeps the old points. Otherwise the map is rebuilt, and each
					// point gets a back-reference to this device.
					List<Point> pointList = dataBaseService.loadPointByRID(this.getRtuid());
					if (pointList != null) {
						pointMap.clear();
						for (int i = 0; i < pointList.size(); i++) {
							pointList.get(i).setRtu(this);
							pointMap.put(pointList.get(i).getNumberid(), pointList.get(i));
						}
					}
				}
			}
		}
	}

	/**
	 * <b>得到数据项所属数据类 </b>
	 * 
	 * @param dataitem
	 *            ：数据项标识
	 * @return int:数据类
	 */
	public int getDataClass(Short dataitem) {
		// Returns -1 when the item or the protocol is missing; otherwise the protocol maps the
		// item to its class.
		if (dataitem == null || protocol == null)
			return -1;
		return protocol.getDataClassByCommonDataItem(dataitem);
	}

}
