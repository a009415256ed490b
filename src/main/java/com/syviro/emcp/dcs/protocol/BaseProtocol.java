/*
 * Runs one request/response step per RTU task over a ChannelIO. sendProc asks the onSend hook to
 * build a frame and puts the task into a waiting state, and recvProc asks onReceive to parse new
 * bytes and uses the result code it reports to finish, continue or keep waiting on the task. Both
 * share the RTU's run status (read count, wait timeout, task status, send and receive times) and
 * the channel's pointers. Subclasses override the hooks, and random-read results reach registered
 * callbacks through onExplained.
 */
package com.syviro.emcp.dcs.protocol;

import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.device.RtuStatus;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskResultType;
import com.syviro.emcp.dcs.service.task.TaskStatusType;
import com.syviro.emcp.dcs.service.task.TaskType;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 把协议相关的全部独立出来，包括：
 * 1、解析模块
 * 2、组帧模块
 */
public class BaseProtocol implements IProtocol {

	static Log logger = LogFactory.getLog(BaseProtocol.class.getName());
	/**
	 * Stays null until the first addCallBack; each callback is stored as both key and value.
	 */
	private Hashtable<IProtocolCallBack,IProtocolCallBack> callBackMap = null;
	//添加抽象数据流回调
	public final void addCallBack(IProtocolCallBack callBack)
	{
		if(callBackMap==null)
		{
			callBackMap = new Hashtable<IProtocolCallBack,IProtocolCallBack>();
		}
		// Hashtable.contains checks values, which equal the keys here, so a callback already
		// present is not added twice; a null callback throws NullPointerException.
		if(callBackMap.contains(callBack))
			return;
		
		callBackMap.put(callBack, callBack);
	}

	private short protocolid;

	public void setProtocolid(short protocolid)
	{
		this.protocolid = protocolid;
	}
	public Short getProtocolID()
	{
		return this.protocolid;
	}
	
//NeedOverLoad
	protected SendResult onSend(RtuObject rtuObject,ChannelIO chan)
	{
		// With this default, sendProc finishes the task as NOANSWER.
		return SendResult.IDLE;
	}
	
	protected NoAnswer onNoAnswer(RtuObject rtu,ChannelIO chan)
	{
		return NoAnswer.FINISH;
	}

	protected RecvResult onReceive(RtuObject rtu,ChannelIO chan,TaskResultType[] optype)
	{
		// With this default, recvProc consumes nothing and its final switch finishes the task with
		// NOTDEAL.
		optype[0]=TaskResultType.NOTDEAL;
		return RecvResult.OK;
	}
	
	public int getDataClassByCommonDataItem(Short dataItem)
	{
		return -1;
	}

	public void onExplained(RtuObject rtu,ChannelIO chan, TaskItem task, byte[] buff, int buffLen, Object userhandle,boolean isError) 
	{
		if(callBackMap!=null)
		{
			// Only random-read tasks are forwarded. Each callback gets the RTU's random message
			// list, and the list is cleared after all callbacks have run. The list is not cleared
			// when no callback was ever added.
			if(task.getTaskAttribute().getTaskType().equals(TaskType.RANDOMREAD))
			{
				Enumeration<IProtocolCallBack> callBacks = callBackMap.elements();
				while(callBacks.hasMoreElements())
				{
					IProtocolCallBack callBack = callBacks.nextElement();
					callBack.onExplained(rtu,chan,task, buff, buffLen, userhandle,rtu.getRandomMsgList(),isError);
				}
				rtu.clearRandomMsgList();
			}
		}
	}
	//主站与终端命令接收处理(与通讯无关,适合所有协议)
	public void recvProc(RtuObject rtu,ChannelIO chan)
	{
		//由各协议分别处理接收数据
		//1.返回结果status:等待中、已处理、等下轮处理
		//2.有待处理报文，分别处理实时、召测还是排队

		TaskResultType[] taskResult = new TaskResultType[1];
		taskResult[0] = TaskResultType.NOTDEAL;
		//判断接收指针是否改变
		if(chan.getReadDealPtr() ==  chan.getReadPtr())
			return ;
		
		// recvProc skips parsing when the read pointer has not moved since the previous call, even
		// if unparsed bytes remain. Recording the read pointer makes the same data wait for new
		// bytes before it is parsed again.
		if(chan.getOldReadPtr() == chan.getReadPtr())//无新数据
			return ;
		
		chan.setOldReadPtr(chan.getReadPtr());
		
		//解析到有效数据返回OK，解析未完成返回NODATA(需要等待)，有错误帧返回CHECKERR(可以等下轮)
		//没有有效数据返回NODATA或EXEOK(即使发送)，有错误帧则返回CHECKERR
		int oldDealPtr = chan.getReadDealPtr();
		// onReceive advances the deal pointer past what it consumed. ProtocolUtils.cyclenth of the
		// pointer before and after is added to the RTU's received byte count.
		RecvResult recvResult = this.onReceive(rtu,chan,taskResult);
		int newDealPtr = chan.getReadDealPtr();
		
		//统计总接收字节数
		rtu.getRunStatus().setRecvNum(rtu.getRunStatus().getRecvNum() + ProtocolUtils.cyclenth(newDealPtr, oldDealPtr));
		//写日志
		if(oldDealPtr != newDealPtr)
		{
			logger.debug(new StringBuilder("Recv[").append(rtu.getName()).
					append(":").append(rtu.getRtuid()).append("](").append(oldDealPtr).
					append(",").append(newDealPtr).append("):").
					append(ProtocolUtils.printMsg(oldDealPtr, newDealPtr, chan.getRecvData())).toString());
		}
		
		
		if(!recvResult.equals(RecvResult.OK))//没有有效帧则返回
		{
			logger.debug("Parse,Result="+recvResult);
			// CHECKERR and NODATA both count a channel receive failure and zero the wait timeout
			// so the task need not wait out its timer; any other non-OK result just returns.
			if(recvResult == RecvResult.CHECKERR)
			{
				chan.getRunStatus().addRecvFailCounts();
				//校验错误不再等待
				rtu.getRunStatus().setCurTaskWaitTimeOut(0L);
			}else if(recvResult == RecvResult.NODATA)
			{
				chan.getRunStatus().addRecvFailCounts();
				rtu.getRunStatus().setCurTaskWaitTimeOut(0L);				
			}
			
			return ;
		}
		logger.debug("Parse OK,Task Status Code="+taskResult[0]);
		
		//有效帧
		//更新终端通信状态
		rtu.getRunStatus().setCurCommErr((byte)0);
		//更新最近一次接收时间
		rtu.getRunStatus().setLastRecvTime(Calendar.getInstance().getTime());


		// The read count is reset so the next exchange can start at once. The old value is kept
		// only so NOTMYECHO can restore it.
		long oldTimes = rtu.getRunStatus().getCurTaskReadTimes();
		//默认是清读取次数的，也就是说默认是马上可以进行下一次通信的
		rtu.getRunStatus().setCurTaskReadTimes(0);
		// EXEOK and ERROR_EXPLAIN finish the task with that code. CALLNEXT clears the timeout so
		// sendProc builds the next frame at once. DATADELAY re-arms the wait with the channel's
		// max wait time, and NOTDEAL or any unlisted code finishes with NOTDEAL.
		switch(taskResult[0])
		{
		case ERROR_EXPLAIN:
		case EXEOK:
			{
				rtu.finishCurTask(taskResult[0]);
			}
			break;
		case CALLNEXT:
			{
				rtu.getRunStatus().setCurTaskWaitTimeOut(0);
				rtu.getRunStatus().setCurTaskStatus(TaskStatusType.CALLNEXT);
			}
			break;
		case RTUPAUSE:
			{
				rtu.finishCurTask(taskResult[0]);
				rtu.getRunStatus().setCurTaskWaitTimeOut(chan.getCmdMaxWaitTime());
				rtu.getRunStatus().setCurTaskStatus(TaskStatusType.CALLWAITING);
			}
			break;
		case DATADELAY:	//帧未完成，通知通道继续接收
			{
				rtu.getRunStatus().setCurTaskWaitTimeOut(chan.getCmdMaxWaitTime());
				rtu.getRunStatus().setCurTaskStatus(TaskStatusType.CALLWAITING);
			}
			break;
		case NOTMYECHO:
			{
				//讯通处理，包括：
				//1、本来认为此次召测失败，但仍然增加了读次数，这个将清掉
				//2、下轮继续检查报文情况，防止粘帧
				rtu.getRunStatus().setCurTaskReadTimes(oldTimes);
			}
			break;
		default:
		{
			rtu.finishCurTask(TaskResultType.NOTDEAL);
		}
			break;
		}
	}

	//主站与终端命令发送处理(与通讯无关,适合所有协议)
	public void sendProc(RtuObject rtu,ChannelIO chan)
	{
		//没有当前任务，直接返回
		if(rtu.getCurTask()==null)
			return ;

		//等待当前任务处理
		if(rtu.isCurTaskWaiting())
			return ;
		
		// The movement of the send pointer across onSend is added to the RTU's sent byte count.
		int oldSendPtr = chan.getSendPtr();
		SendResult sendResult = SendResult.IDLE;
		// Statuses other than the three listed leave sendResult at IDLE, which finishes the task
		// as NOANSWER below.
		switch(rtu.getRunStatus().getCurTaskStatus())
		{
		case CALLWAITING://接收超时判断，如果发现一分钟没有应答，就清理
			// A receive failure is counted on every pass while waiting. After 60000 ms from the
			// last send, the frame is resent while the read count is below the task's max send
			// times. For example, with max 3, counts 0, 1 and 2 resend and 3 gives up.
			chan.getRunStatus().addRecvFailCounts();
			Date now = java.util.Calendar.getInstance().getTime();
			if((now.getTime()-rtu.getRunStatus().getLastSendTime().getTime())>60*1000)
			{
				//一分钟没有回复，强制重发
				if(rtu.getRunStatus().getCurTaskReadTimes()<rtu.getCurTask().getTaskAttribute().getMaxSendTimes())
				{
					sendResult = onSend(rtu,chan);
					logger.debug("组帧,第"+(rtu.getRunStatus().getCurTaskReadTimes()+1)+"次,结果码="+sendResult);
				}else
				{
					//超过指定发送次数
					logger.debug("超过最大"+rtu.getCurTask().getTaskAttribute().getMaxSendTimes()+"次组帧,终端无回应"+rtu.getRunStatus().getCurTaskReadTimes()+"次,结果码="+sendResult);
					// On giving up, sendResult stays IDLE, so the task ends as NOANSWER below.
					// Random-read tasks first report an error with no buffer to the callbacks.
					rtu.getRunStatus().setRtuStatus(RtuStatus.IDLE);
					if(rtu.getCurTask()!=null)
					{
						if(rtu.getCurTask().getTaskAttribute().getTaskType().equals(TaskType.RANDOMREAD))
						{
							this.onExplained(rtu,chan,rtu.getCurTask(), null, 0, "超过最大组帧次数，终端无回应",true);
						}
					}
				}
			}else
				return;//没有超过一分钟，暂时无接收
				break;
		case TOCALL:
		case CALLNEXT:
			sendResult = onSend(rtu,chan);
			logger.debug("终端:"+rtu.getName()+":"+rtu.getRtuid()+" 组帧,第"+(rtu.getRunStatus().getCurTaskReadTimes()+1)+"次,结果码="+sendResult);
			break;
		}

		int newSendPtr = chan.getSendPtr();
		//统计总发送字节数
		rtu.getRunStatus().setSendNum(rtu.getRunStatus().getSendNum() + ProtocolUtils.cyclenth(newSendPtr, oldSendPtr));
		//写日志
		if(oldSendPtr != newSendPtr)
		{
			logger.debug("Send:"+ ProtocolUtils.printMsg(oldSendPtr, newSendPtr,chan.getSendData()));
		}
		
		//只有可以发送才可操作
		switch(sendResult)
		{
		case OK:
			{
				// These values arm the CALLWAITING wait that recvProc and the timeout branch above
				// depend on.
				rtu.getRunStatus().addCurTaskReadTimes();//发送次数加1
				rtu.getRunStatus().setLastSendTime(Calendar.getInstance().getTime());
				rtu.getRunStatus().setCurTaskWaitTimeOut(chan.getCmdMaxWaitTime());
				rtu.getRunStatus().setCurTaskStatus(TaskStatusType.CALLWAITING);
			}
			break;
		case IDLE://无帧发，当此次召测无效
			rtu.finishCurTask(TaskResultType.NOANSWER);
			break;
		case FINISH:
			{
				rtu.finishCurTask(TaskResultType.EXEOK);
				rtu.getRunStatus().setLastSendTime(Calendar.getInstance().getTime());
			}
			break;
		default:
			rtu.finishCurTask(TaskResultType.ERROR_MAKEFRAME);
			break;
		}
		
	}


}
