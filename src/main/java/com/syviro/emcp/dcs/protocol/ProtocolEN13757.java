/*
 * Polls a meter over a byte channel using fixed five-byte short frames (0x10, control, address
 * 0xFE, checksum, 0x16) and decodes its replies. onSend sends either an initialise command or a
 * data request, and records that command on the RTU's run status. onReceive scans the channel's
 * circular receive buffer, finds a start byte and hands the data to the single-byte ack (0xE5),
 * short-frame (0x10) or long-frame (0x68) handler. An ack to the initialise command sets
 * readStatus so the next cycle-read send asks for data. Long frames with CI 0x72 are decoded
 * record by record into DatBM and DatSSL rows, which are saved through the RTU's database service.
 */
package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.constant.EnergyDataItem;
import com.syviro.emcp.dcs.dao.model.DatBM;
import com.syviro.emcp.dcs.dao.model.DatSSL;
import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskResultType;
import com.syviro.emcp.dcs.service.task.TaskStatusType;
import com.syviro.emcp.dcs.service.task.TaskType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * FCB and readStatus are instance fields written by onSend, makeFrame10 and the receive handlers,
 * so their values carry over from one send to the following receive.
 */
public class ProtocolEN13757 extends BaseProtocol {
	
	public static Log log = LogFactory.getLog(ProtocolEN13757.class);
	
    /**
     * makeFrame10 sends this code without FCB bits, so its checksum is fixed: (0x40 + 0xFE) is
     * 0x13E, and the byte cast keeps 0x3E.
     */
    private static final int CMD_SND_NKE = 0X40;/*控制域 发送/确认服务 SND/CON*/
	
    /**
     * In the frame this is ORed with 0x30 or 0x10 depending on FCB, giving 0x7B or 0x5B; explainE5
     * masks those bits off before matching.
     */
    private static final int CMD_REQ_UD2 = 0X4B;/*控制域 请求-响应 REQ/UD2*/
    private static final int CMD_REQ_UD1 = 0X4A;/*控制域 请求-响应 REQ/UD1*/
    
    /**
     * Only matched in explainE5, when the last recorded sent command equals this code.
     */
    private static final int SND_UD = 0X43;/*控制域 发送用户数据 SND/UD*/
    
    /**
     * Flipped in onSend when the task is CALLWAITING and again after every frame makeFrame10
     * builds; its value before a request chooses the 0x30 or 0x10 bits.
     */
    private boolean FCB = false;
    
    private static final int STATUS_NEEDINIT = 0;
    private static final int STATUS_CALLNEXT = 1;
    /**
     * Drives only CYCLEREAD sends. explainE5 sets it to CALLNEXT after the init ack, and explain68
     * resets it to NEEDINIT for each long frame unless more data must be called.
     */
    private int readStatus = STATUS_NEEDINIT;
	@Override
	protected SendResult onSend(RtuObject rtuObject, ChannelIO chan) {
		// With no current task, nothing is sent and ERROR is returned.
		TaskItem ti = rtuObject.getCurTask();
		if (null == ti) {
			return SendResult.ERROR;	
		}
		// Transparent tasks send their stored message unchanged, with no frame built and no sent
		// command recorded.
		if (ti.isTransparent()) {
			chan.sendData(ti.getMsg(), ti.getMsg().length);
		} else if (ti.getTaskAttribute().getTaskType().equals(TaskType.CYCLEREAD)) {
			int datatype = ti.getTaskAttribute().getDataClass();
			// This flip comes on top of the one inside makeFrame10, so a resend after waiting
			// reaches the request with the opposite FCB state.
			if(rtuObject.getRunStatus().getCurTaskStatus() == TaskStatusType.CALLWAITING){
				this.FCB = !this.FCB;
			}
			// Only data class DATETYPE_HIS_V builds a frame; any other class sends nothing, and
			// the method still returns OK.
			switch(datatype){
			case DATETYPE_HIS_V://电表电量数据
				if(readStatus == STATUS_NEEDINIT){					
					// Once the meter acks this with 0xE5, explainE5 switches readStatus to
					// CALLNEXT, so the next call takes the branch below.
					byte[] buf = makeFrame10(rtuObject, CMD_SND_NKE);//初始化
					if(buf != null && buf.length > 0){
						rtuObject.addMsg(0, buf);
						chan.sendData(buf,buf.length);
					}
					break;
				}else if(readStatus == STATUS_CALLNEXT){
					byte[] buf = makeFrame10(rtuObject, CMD_REQ_UD2);
					if(buf != null && buf.length > 0){
						rtuObject.addMsg(0, buf);
						chan.sendData(buf,buf.length);
					}
				}
				break;
			}
		} else if (ti.getTaskAttribute().getTaskType().equals(TaskType.RANDOMREAD)) {
			
		} else if (ti.getTaskAttribute().getTaskType().equals(TaskType.MISSINGREAD)) {
			// Missing-data reads build the same frames but choose between them by the task's own
			// result instead of readStatus: NOTDEAL sends the init, CALLNEXT sends the data
			// request.
			int datatype = ti.getTaskAttribute().getDataClass();
			if(rtuObject.getRunStatus().getCurTaskStatus() == TaskStatusType.CALLWAITING){
				this.FCB = !this.FCB;
			}
			switch(datatype){
			case DATETYPE_HIS_V://电表电量数据
				if(ti.getTaskStatus().getExeResult() == TaskResultType.NOTDEAL){
					byte[] buf = makeFrame10(rtuObject, CMD_SND_NKE);//初始化
					if(buf != null && buf.length > 0){
						rtuObject.addMsg(0, buf);
						chan.sendData(buf,buf.length);
					}
					break;
				}else if(ti.getTaskStatus().getExeResult() == TaskResultType.CALLNEXT){
					byte[] buf = makeFrame10(rtuObject, CMD_REQ_UD2);
					if(buf != null && buf.length > 0){
						rtuObject.addMsg(0, buf);
						chan.sendData(buf,buf.length);
					}
				}
				break;
			default:
				break;
			}
		}
		// OK is returned whether or not a frame was actually sent.
		return SendResult.OK;
	}
	
    /**
     * Returns a complete five-byte frame and records the command on the run status, which
     * explainE5 later reads to interpret an ack. Callers skip sending on the null returned for
     * unknown codes.
     */
    private byte[] makeFrame10(RtuObject rtuObject, int cmd) {
        byte[] buf = null;
        switch (cmd) {
            case CMD_SND_NKE:
                buf = new byte[]{(byte) 0x10, (byte) CMD_SND_NKE,(byte) 0xFE, (byte) (CMD_SND_NKE + 0xFE), (byte) 0x16};
                rtuObject.getRunStatus().setSendedCmd(CMD_SND_NKE);
                this.FCB = !this.FCB;
                return buf;
            case CMD_REQ_UD1:
            	// Byte 3 is a placeholder here; it is overwritten with ProtocolUtils.CheckSum over
            	// the control and address bytes.
            	buf = new byte[]{(byte) 0x10, (byte) (CMD_REQ_UD1 | (this.FCB ? 0x30 : 0x10)),(byte) 0xFE, (byte) 0x78, (byte) 0x16};
            	buf[3] = ProtocolUtils.CheckSum(buf, 1, 2);
            	this.FCB = !this.FCB;
            	rtuObject.getRunStatus().setSendedCmd(CMD_REQ_UD2);     
            	return buf;
            case CMD_REQ_UD2:
            	// Example: with FCB true the control byte is 0x4B | 0x30 = 0x7B, and with FCB
            	// false it is 0x4B | 0x10 = 0x5B.
            	buf = new byte[]{(byte) 0x10, (byte) (CMD_REQ_UD2 | (this.FCB ? 0x30 : 0x10)),(byte) 0xFE, (byte) 0x79, (byte) 0x16};
            	buf[3] = ProtocolUtils.CheckSum(buf, 1, 2);
            	this.FCB = !this.FCB;
            	// The unmasked base code is stored; explainE5 clears bits 0x30 before comparing,
            	// so either form matches.
            	rtuObject.getRunStatus().setSendedCmd(CMD_REQ_UD2);     
            	return buf;
            default:
                return null;  
        } 
    }
    
    @Override
    protected RecvResult onReceive(RtuObject rtu, ChannelIO chan,TaskResultType[] taskResult) {
    	// recvP is a snapshot of the write pointer, and readDealPtr marks what has been consumed;
    	// cyclenth gives the number of unprocessed bytes in the circular buffer.
    	int recvP = chan.getReadPtr();
    	int recvLen = ProtocolUtils.cyclenth(recvP,chan.getReadDealPtr());
    	
    	while(recvLen>0){
    		// Only the first recognised start byte is handled per call, because each branch
    		// returns the chosen handler's result.
    		if(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(), 0)]==(byte)0xE5){
    			return explainE5(rtu, chan, taskResult);
    		}else if(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(), 0)]==(byte)0x10){
    			return explain10(rtu, chan, taskResult);
    		}else if(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(), 0)]==(byte)0x68){
    			return explain68(rtu, chan, taskResult);
    		}else{
    			// Bytes that start no known frame are dropped one at a time until a start byte
    			// appears or the buffer is empty.
    			chan.setReadDealPtr(chan.getReadDealPtr()+1);
    			recvLen = ProtocolUtils.cyclenth(recvP,chan.getReadDealPtr());
    		}
    	}
    	// OK here means every pending byte was discarded without finding a frame.
    	return RecvResult.OK;
    }
    
    /**
     * A long frame is 0x68, L, L, 0x68, then L bytes starting with control, address and CI, then
     * checksum and 0x16, so the whole frame is L + 6 bytes. The loop can consume several frames in
     * one call.
     */
    private RecvResult explain68(RtuObject rtu, ChannelIO chan, TaskResultType[] taskResult){
    	RecvResult result = RecvResult.OK;
    	int recvP = chan.getReadPtr();
    	// Eight bytes is enough to check both start bytes and the repeated length before the full
    	// frame has to be present.
    	int eopLen = 8;//一帧报文的最小长度
    	int recvLen = ProtocolUtils.cyclenth(recvP,chan.getReadDealPtr());
    	
    	while(recvLen>=eopLen){
    		if(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(), 0)]!=(byte)0x68){
    			chan.setReadDealPtr(chan.getReadDealPtr()+1);
    			recvLen = ProtocolUtils.cyclenth(recvP,chan.getReadDealPtr());
    			continue;
    		}
    		// The second 0x68 must sit at offset 3; otherwise the first byte is treated as noise
    		// and skipped.
    		if(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(), 3)]!=(byte)0x68){
    			chan.setReadDealPtr(chan.getReadDealPtr()+1);
    			recvLen = ProtocolUtils.cyclenth(recvP,chan.getReadDealPtr());
    			continue;
    		}
    		// The two length bytes must agree. On a mismatch CHECKERR is returned without moving
    		// readDealPtr.
    		int dataLen = ProtocolUtils.Unsignd(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(), 1)]);
    		if(dataLen != ProtocolUtils.Unsignd(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(), 2)])){
    			result = RecvResult.CHECKERR;
    			return result;
    		}
    		// Example: L = 0x1F needs 37 bytes. With fewer, UNCOMPLTE leaves the pointer in place
    		// so a later call retries once more bytes arrive.
    		if(recvLen < dataLen + 6){
    			result = RecvResult.UNCOMPLTE;
    			return result;
    		}
    		
    		// msg is indexed from the first 0x68, so control is msg[4], address msg[5], CI msg[6]
    		// and the data starts at 7.
    		byte[] msg = chan.getAbsoluteRecvData(dataLen+6);
    		RtuCommData data = new RtuCommData();
    		data.setMessage(ProtocolUtils.getByteToHexString(msg, 0, msg.length, " "));
    		// Single-element arrays let parseDataCI72 report the earliest and latest record
    		// timestamps back to this method.
    		Date[] minDate = new Date[1];
    		Date[] maxDate = new Date[1];
    		int CI = ProtocolUtils.Unsignd(msg[6]);
    		
    		// Reset before decoding; only the continue-calling branch below sets CALLNEXT again.
    		this.readStatus = STATUS_NEEDINIT;
    		switch(CI){
    		case 0x72:
    			minDate[0] = null;
    			maxDate[0] = null;
    			// When decoding or saving fails, the task is still ended with EXEOK and no data
    			// object is passed on.
    			if(!parseDataCI72(rtu, msg, 7, data, minDate, maxDate)){
    				data = null;
    				taskResult[0]=TaskResultType.EXEOK;
    				break;
    			}
    			// If the frame held no timestamps, taskResult[0] keeps whatever value the caller
    			// gave it.
    			if(rtu.getCurTask() != null){//说明这个是补测/补招报文
    				TaskItem ti = rtu.getCurTask();
    				if(minDate[0] != null && maxDate[0] != null){
    					if(ti.getTaskAttribute().getDataClass() == DATETYPE_HIS_V){//带时标的电量
    						// lastDataTime only moves forward, to the newest timestamp seen.
    						if(ti.getTaskAttribute().getLastDataTime() == null || ti.getTaskAttribute().getLastDataTime().before(maxDate[0])){
								ti.getTaskAttribute().setLastDataTime(maxDate[0]);
							}
    						//如果beginTime为空或比最小时间早 表明还有数据要招
    						if((ti.getTaskAttribute().getBeginTime() == null || minDate[0].after(ti.getTaskAttribute().getBeginTime()))){
    							// Example: beginTime 00:00 with earliest record 06:00 means older
    							// data still exists, so the task calls again. An earliest record
    							// at or before beginTime ends without CALLNEXT.
    							taskResult[0]=TaskResultType.CALLNEXT;//继续招
    							readStatus = STATUS_CALLNEXT;
    						}
    					}
    				}
    			}else{//紧急任务完成
    				// With no current task, the reply completes the exchange and the RTU is
    				// flagged through setAtOnceTask(true).
    				taskResult[0]=TaskResultType.EXEOK;
					rtu.setAtOnceTask(true);
    			}
    			break;
    		default:
    			// Frames with any other CI are consumed and end the task, with only a log line.
    			taskResult[0]=TaskResultType.EXEOK;
    			log.info("收到CI="+CI+"的报文，无法解释.");
    		}
    		
    		
    		
    		// The full frame is consumed in every case, so the loop continues with any frame
    		// queued behind it.
    		chan.setReadDealPtr(chan.getReadDealPtr()+dataLen+6);
    		recvLen = ProtocolUtils.cyclenth(recvP,chan.getReadDealPtr());
    		
    		// onExplained runs only for RANDOMREAD tasks; the other task types stop after the
    		// database save.
    		if(rtu.getCurTask() != null && rtu.getCurTask().getTaskAttribute().getTaskType().equals(TaskType.RANDOMREAD)){
    			onExplained(rtu, chan, rtu.getCurTask(), msg, msg.length, data, false);
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Returns false without saving for a short or unknown-address frame, an undefined energy type,
     * a rejected status pair or a frame with no records; true means the records were saved.
     */
    private boolean parseDataCI72(RtuObject rtu, byte[] msg, int from, RtuCommData data,Date[] minDate,Date[] maxDate){
    	if(data == null || msg == null || msg.length <= 12){
    		return false;
    	}
    	int index = from;
    	// Four identifier bytes are printed in frame order and then prefixed by the two following
    	// bytes, e.g. 78 56 34 12 then 2D 2C gives "2D2C78563412", the key for getPointByAddress.
    	String devNO = String.format("%02X%02X%02X%02X", msg[index],msg[index+1],msg[index+2],msg[index+3]);
    	index +=4;
    	String manuNO = String.format("%02X%02X", msg[index],msg[index+1]);
    	index +=2;
    	data.setRtuAddr(manuNO+devNO);
    	Point pn = rtu.getPointByAddress(manuNO+devNO);
		if(pn == null){
			log.info("计量点地址未找到！");
			return false;
		}
		// Of the three bytes skipped next, the second selects the energy type; any value other
		// than 0x04, 0x06 or 0x07 rejects the frame.
		EnergyDataItem energytype = new EnergyDataItem(getEnergyType(msg[index+1]));
		if(energytype.ENERGYTYPE == EnergyDataItem.UNDEFINE){
			return false;
		}
    	index +=3;
    	// The status byte is decoded only for logging and never stops parsing.
    	String errorInfo = getErrorInfo(msg[index++]);
    	if(errorInfo != null){
    		log.info(errorInfo);
    	}
    	// The frame is rejected only when both of the next two bytes are non-zero; a zero in
    	// either lets decoding go on.
    	if(msg[index] != 0 && msg[index+1] != 0){//不是正常包
    		if(msg[index+1] == 0x02){
    			return false;
    		}else if(msg[index+1] == 0x02){
    			return false;
    		}else{
    			return false;
    		}
    	}
    	index +=2;
    	// The last two bytes are the checksum and 0x16, so reaching them here means the frame
    	// carried no data records.
    	if(index == msg.length-2){//没有抄读到数据
    		return false;
    	}
    	Calendar dataTime = null;
    	try{
    		ArrayList<Object> saveObjectList = new ArrayList<Object>();
    		int unCompleteNum = 0;
	    	// Each pass reads one record: a DIF with its extensions, a VIF with its extensions,
	    	// then a value whose length comes from the DIF.
	    	while(index < (msg.length-2)){
	    		DIF dif = new DIF(msg[index]);
	    		// Extension bytes are only collected; the value decoding uses nothing but the
	    		// DIF's low four bits.
	    		while((msg[index] & 0x80) != 0){
	    			index++;
	    			dif.addDIFE(msg[index]);
	    		}
	    		index++;
	    		VIF vif = new VIF(msg[index]);
	    		// Each VIF byte with bit 7 set brings in one more extension, growing LEN, so the
	    		// value starts at index + LEN.
	    		while((msg[index+vif.LEN-1] & 0x80) != 0){
	    			vif.addVIFE(msg[index+vif.LEN]);
	    		}
	    		int[] valueLen = new int[1];
	    		// For an unsupported DIF data type this gives null with length 0, and the loop
	    		// advances past the VIF only.
	    		BigDecimal tempValue = parseDataByDif(dif,msg,index+vif.LEN,valueLen);
	    		// Each timestamp widens the min/max range and also back-fills earlier value
	    		// records that had no time yet.
	    		if(vif.VALUETYPE[0] == 0x6D){//时标
	    			dataTime = parseDateTimeByDif(dif, msg, index+vif.LEN);
	    			if(minDate[0] == null){
						minDate[0] = dataTime.getTime();
					}else if(minDate[0].after(dataTime.getTime())){
						minDate[0] = dataTime.getTime();
					}
					if(maxDate[0] == null){
						maxDate[0] = dataTime.getTime();
					}else if(maxDate[0].before(dataTime.getTime())){
						maxDate[0] = dataTime.getTime();
					}
	    			// unCompleteNum counts untimed rows at the tail of the list. Example: two
	    			// values before the first timestamp give count 2 in a list of size 2, so
	    			// indexes 0 and 1 are filled.
	    			for(;unCompleteNum>0;unCompleteNum--){
	    				Object obj = saveObjectList.get(saveObjectList.size()-unCompleteNum);
	    				if(obj instanceof DatBM){
	    					((DatBM)obj).setDatatime(ProtocolUtils.adjustTimeBySampleInterval(dataTime, pn.getSampleinterval()));
	    					((DatBM)obj).setOlddatatime(dataTime.getTime());
	    				}else if(obj instanceof DatSSL){
	    					((DatSSL)obj).setDatatime(dataTime.getTime());
	    					((DatSSL)obj).setOlddatatime(dataTime.getTime());
	    				}
	    			}
	    		}else if(vif.VALUETYPE[0] <= 0x0F && vif.VALUETYPE[0] >= 0x08){//电量
	    			// Energy records are stored only when the frame's energy type is ENERGY_HOT;
	    			// otherwise they are skipped.
	    			if(!(energytype.ENERGYTYPE == EnergyDataItem.ENERGY_HOT)){
	    				log.info("不认识的数据类型！MeterType="+energytype.ENERGYTYPE+",VIF="+vif.VALUETYPE[0]);
	    				index += vif.LEN+valueLen[0];
	    				continue;
	    			}else{
	    				// Example: VIF 0x0E gives factor 10^6, so a raw 1234 becomes 1234 * 10^6 /
	    				// 1000 = 1,234,000.
	    				double factor = Math.pow(10, vif.VALUETYPE[0] & 0x07);
	    				DatBM bm = new DatBM();
	    				bm.setPointid(pn.getPointid());
	    				bm.setBm(tempValue.multiply(new BigDecimal(factor)).divide(new BigDecimal(1000)));
	    				bm.setEnergytype(energytype.ENERGYTYPE);
	    				bm.setDataitem(energytype.E);
	    				if(dataTime != null){
		    				bm.setDatatime(ProtocolUtils.adjustTimeBySampleInterval(dataTime, pn.getSampleinterval()));
		    				bm.setOlddatatime(dataTime.getTime());
	    				}else{
	    					unCompleteNum++;
	    				}
	    				saveObjectList.add(bm);
	    			}
	    		}else if(vif.VALUETYPE[0] <= 0x17 && vif.VALUETYPE[0] >= 0x10){//体积
	    			// Example: VIF 0x13 gives factor 10^(3-6) = 0.001, so a raw 5000 is stored as
	    			// about 5.
	    			double factor = Math.pow(10, (vif.VALUETYPE[0] & 0x07)-6);
	    			DatBM bm = new DatBM();
    				bm.setPointid(pn.getPointid());
    				bm.setBm(tempValue.multiply(new BigDecimal(factor)));
    				bm.setEnergytype(energytype.ENERGYTYPE);
    				// With no extension, or extension 0x3B, the record is V; extension 0x3C makes
    				// it VF; any other extension leaves no data item and is skipped below.
    				if(vif.E == 0 || (vif.E == 1 && (vif.VALUETYPE[1]&0x7F)==0x3B)){
    					bm.setDataitem(energytype.V);
    				}else if(vif.E == 1 && (vif.VALUETYPE[1]&0x7F)==0x3C){
    					bm.setDataitem(energytype.VF);
    				}
    				if(bm.getDataitem() == null || bm.getDataitem().shortValue() == 0){//未识别的数据项，暂时不处理
    					index += vif.LEN+valueLen[0];
	    				continue;
    				}
    				if(dataTime != null){
	    				bm.setDatatime(ProtocolUtils.adjustTimeBySampleInterval(dataTime, pn.getSampleinterval()));
	    				bm.setOlddatatime(dataTime.getTime());
    				}else{
    					unCompleteNum++;
    				}
    				saveObjectList.add(bm);
	    		}else if(vif.VALUETYPE[0] <= 0x5B && vif.VALUETYPE[0] >= 0x58){//温度
	    			byte va = vif.VALUETYPE[0];
	    			// Example: VIF 0x59 gives factor 10^(1-3), so a raw 215 becomes 2.15.
	    			double factor = Math.pow(10, (va & 0x03)-3);
	    			DatSSL ssl = new DatSSL();
	    			ssl.setPointid(pn.getPointid());
	    			ssl.setDataitem(energytype.T);
	    			ssl.setDatavalue(tempValue.multiply(new BigDecimal(factor)));
    				if(dataTime != null){
    					ssl.setDatatime(dataTime.getTime());
    					ssl.setOlddatatime(dataTime.getTime());
    				}else{
    					unCompleteNum++;
    				}
    				saveObjectList.add(ssl);
	    		}else if(vif.VALUETYPE[0] <= 0x6B && vif.VALUETYPE[0] >= 0x68){//功率
	    			byte va = vif.VALUETYPE[0];
	    			// Same scaling as temperature: VIF 0x6A gives factor 10^-1.
	    			double factor = Math.pow(10, (va & 0x03)-3);
	    			DatSSL ssl = new DatSSL();
	    			ssl.setPointid(pn.getPointid());
	    			ssl.setDataitem(energytype.P);
	    			ssl.setDatavalue(tempValue.multiply(new BigDecimal(factor)));
    				if(dataTime != null){
    					ssl.setDatatime(dataTime.getTime());
    					ssl.setOlddatatime(dataTime.getTime());
    				}else{
    					unCompleteNum++;
    				}
    				saveObjectList.add(ssl);
	    		}
	    		// index still points at the VIF, so this step moves past the VIF, its extensions
	    		// and the value.
	    		index += vif.LEN+valueLen[0];
	    	}
	    	// Rows left without a time get the last timestamp in the frame, or the current time if
	    	// the frame had none.
	    	for(;unCompleteNum>0;unCompleteNum--){
				Object obj = saveObjectList.get(saveObjectList.size()-unCompleteNum);
				if(dataTime == null){
					dataTime = Calendar.getInstance();
				}
				if(obj instanceof DatBM){
					((DatBM)obj).setDatatime(ProtocolUtils.adjustTimeBySampleInterval(dataTime, pn.getSampleinterval()));
					((DatBM)obj).setOlddatatime(dataTime.getTime());
				}else if(obj instanceof DatSSL){
					((DatSSL)obj).setDatatime(dataTime.getTime());
					((DatSSL)obj).setOlddatatime(dataTime.getTime());
				}
			}
    		// All rows from the frame are saved in one call, so none are stored when parsing fails
    		// earlier.
    		rtu.getDataBaseService().saveData(saveObjectList.toArray());
    	}catch(Exception e){
    		e.printStackTrace();
    		return false;
    	}
		return true;
    }
    
    /**
     * Only a four-byte DIF type sets date fields; for any other type the current time, with
     * seconds and milliseconds cleared, is returned.
     */
    private Calendar parseDateTimeByDif(DIF dif,byte[] msg,int index){
    	Calendar date = Calendar.getInstance();
    	date.set(Calendar.MILLISECOND, 0);
		date.set(Calendar.SECOND, 0);
    	if(dif.DATATYPE == 0x04){//4字节unsigned
			date.set(Calendar.MINUTE, msg[index]&0x3F);
			date.set(Calendar.HOUR_OF_DAY, msg[index+1]&0x1F);
			date.set(Calendar.DAY_OF_MONTH, msg[index+2]&0x1F);
			// Calendar months start at zero, so the frame's month 1 to 12 is shifted down by one.
			date.set(Calendar.MONTH, (msg[index+3]&0x0F)-1);
			date.set(Calendar.YEAR, 1900 + ((msg[index+1]>>5)&0x03)*100 + ((msg[index+3]>>1)&0x78)|(msg[index+2]>>5)&0x07); // year: high 4 bits in the month byte, low 3 in the day byte
		}
    	return date;
    }
    
    /**
     * Integer types are little-endian. dataLen[0] reports the bytes consumed so the caller can
     * step to the next record.
     */
    private BigDecimal parseDataByDif(DIF dif,byte[] buf, int index, int[] dataLen){
    	BigDecimal obj = null;
    	switch(dif.DATATYPE){
    	case 0x01:// 1字节整数
    		dataLen[0] = 1;
    		obj = new BigDecimal(ProtocolUtils.Unsignd(buf[index]));
    		break;
    	case 0x02:// 2字节整数
    		dataLen[0] = 2;
    		// Example: bytes 34 12 give 0x34 + 256 * 0x12 = 52 + 4608 = 4660.
    		obj = new BigDecimal(ProtocolUtils.Unsignd(buf[index])+256*ProtocolUtils.Unsignd(buf[index+1]));
    		break;
    	case 0x03:// 3字节整数
    		dataLen[0] = 3;
    		obj = new BigDecimal(ProtocolUtils.Unsignd(buf[index])+256*ProtocolUtils.Unsignd(buf[index+1])+65536*ProtocolUtils.Unsignd(buf[index+2]));
    		break;
    	case 0x04:// 4字节整数
    		dataLen[0] = 4;
    		obj = new BigDecimal(ProtocolUtils.Unsignd(buf[index])+256*ProtocolUtils.Unsignd(buf[index+1])+65536*ProtocolUtils.Unsignd(buf[index+2])+16777216*ProtocolUtils.Unsignd(buf[index+3]));
    		break;
    	case 0x05:// 4字节实数
    		dataLen[0] = 4;
    		obj = new BigDecimal(ProtocolUtils.byte2int_Float(buf,index));
    		break;
    	case 0x06:// 6字节整数
    		dataLen[0] = 6;
    		obj = new BigDecimal(ProtocolUtils.Unsignd(buf[index])+256*ProtocolUtils.Unsignd(buf[index+1])+65536*ProtocolUtils.Unsignd(buf[index+2])+16777216*ProtocolUtils.Unsignd(buf[index+3]));
    		// The upper two bytes are weighted 256 and 65536 here, then scaled by 2^24, placing
    		// them at 2^32 and 2^40.
    		BigDecimal temp = new BigDecimal(256*ProtocolUtils.Unsignd(buf[index+4])+65536*ProtocolUtils.Unsignd(buf[index+5]));
    		obj = obj.add(temp.multiply(new BigDecimal(65536*256)));
    		break;
    	case 0x07:// 8字节整数
    		dataLen[0] = 8;
    		obj = new BigDecimal(ProtocolUtils.Unsignd(buf[index])+256*ProtocolUtils.Unsignd(buf[index+1])+65536*ProtocolUtils.Unsignd(buf[index+2])+16777216*ProtocolUtils.Unsignd(buf[index+3]));
    		temp = new BigDecimal(ProtocolUtils.Unsignd(buf[index+4])+256*ProtocolUtils.Unsignd(buf[index+5])+65536*ProtocolUtils.Unsignd(buf[index+6])+16777216*ProtocolUtils.Unsignd(buf[index+7]));
    		// The upper four bytes are scaled by 2^24 and then by 256, 2^32 in total, above the
    		// lower four.
    		temp = temp.multiply(new BigDecimal(65536*256));
    		obj = obj.add(temp.multiply(new BigDecimal(256)));
    		break;
    	case 0x09:// 1字节BCD
    		dataLen[0] = 1;
    		obj = new BigDecimal(ProtocolUtils.BCDToHex(buf[index]));
    		break;
    		
    	case 0x0A:// 2字节BCD
    		dataLen[0] = 2;
    		obj = new BigDecimal(ProtocolUtils.BCDsToInt(buf, index, dataLen[0], true));
    		break;
    	case 0x0B:// 3字节BCD
    		dataLen[0] = 3;
    		obj = new BigDecimal(ProtocolUtils.BCDsToInt(buf, index, dataLen[0], true));
    		break;
    	case 0x0C:// 4字节BCD
    		dataLen[0] = 4;
    		obj = new BigDecimal(ProtocolUtils.BCDsToInt(buf, index, dataLen[0], true));
    		break;
    	case 0x0E:// 6字节BCD
    		dataLen[0] = 6;
    		// The low four bytes give eight decimal digits, and the high two bytes add four more
    		// scaled by 10^8, e.g. 12 34 above 56789012 gives 123456789012.
    		obj = new BigDecimal(ProtocolUtils.BCDsToInt(buf, index, 4, true));
    		temp = new BigDecimal(ProtocolUtils.BCDsToInt(buf, index+4, 2, true));
    		obj = obj.add(temp.multiply(new BigDecimal(100000000)));
    		break;
		default:
			// An unknown type consumes nothing and yields null.
			dataLen[0] = 0;
    	}
    	return obj;
    }
    
    /**
     * Each set flag adds its text, joined with commas; null means no flag was set, so nothing is
     * logged.
     */
    private String getErrorInfo(byte error){
    	String info = null;
    	if((error & 0x04) != 0){
    		info = info == null ? "电量低":info + ",电量低";
    	}
    	if((error & 0x08) != 0){
    		info = info == null ? "永久错误":info + ",永久错误";
    	}
    	if((error & 0x10) != 0){
    		info = info == null ? "暂时错误":info + ",暂时错误";
    	}
    	// The low two bits form a code: 1 and 2 each add a message, while 0 and 3 add none.
    	if((error & 0x03) == 1){
    		info = info == null?"应用层拥挤":info + ",应用层拥挤";
    	}else if((error & 0x03) == 2){
    		info = info == null?"任何应用层错误":info + ",任何应用层错误";
    	}
    	if((error & 0xC0) == 1){
    		info = info == null?"磁干扰错误":info + ",磁干扰错误";
    	}else if((error & 0x0C) == 2){
    		info = info == null?"拆卸错误":info + ",拆卸错误";
    	}
    	return info;
    }
    
    /**
     * Any reply starting with 0x10 counts as five bytes and ends the task with EXEOK; its contents
     * are not checked.
     */
    private RecvResult explain10(RtuObject rtu, ChannelIO chan,TaskResultType[] taskResult) {
    	RecvResult result = RecvResult.OK;
    	taskResult[0]=TaskResultType.EXEOK;
    	chan.setReadDealPtr(chan.getReadDealPtr()+5);
		       
        return result;
    }
    
    /**
     * Matched against the task's data class in onSend and explain68.
     */
    private static final int DATETYPE_HIS_V = 1;//电表电量数据;

    
    /**
     * A single 0xE5 byte carries no content, so its meaning comes from the command last recorded
     * by makeFrame10.
     */
    private RecvResult explainE5(RtuObject rtu, ChannelIO chan,TaskResultType[] taskResult) {
    	int curCmd = rtu.getRunStatus().getSendedCmd();
    	// Clearing bits 0x30 maps an FCB-marked request back to its base code, e.g. 0x7B & 0xCF =
    	// 0x4B.
    	curCmd &= 0xCF;
    	RecvResult result = RecvResult.OK;
        switch (curCmd) {
            // An ack to the init moves to data requests: both the task result and readStatus
            // become CALLNEXT.
            case CMD_SND_NKE:
            	taskResult[0]=TaskResultType.CALLNEXT;
            	this.readStatus = STATUS_CALLNEXT;
            	rtu.getRunStatus().setNextCmd(CMD_REQ_UD2);
		        break;
            case SND_UD:
            	taskResult[0]=TaskResultType.EXEOK;
		        result = RecvResult.OK;
		        this.readStatus = STATUS_NEEDINIT;
		        break;
		}
		// The ack byte is always consumed; for commands not listed, taskResult is left unchanged.
		chan.setReadDealPtr(chan.getReadDealPtr()+1);
		
		return result;
    }

    /**
     * The caller rejects the frame on UNDEFINE, so only these three byte values lead to decoding.
     */
    private short getEnergyType(byte b){
		if(b == 0x04){//电能表-有功电能
			return EnergyDataItem.ENERGY_HOT;
		}else if(b == 0x06){//无功-Q1Q2
			return EnergyDataItem.ENERGY_WARMWATER;
		}else if(b == 0x07){//无功Q3Q4
			return EnergyDataItem.ENERGY_WATER;
		}else{
			return EnergyDataItem.UNDEFINE;
		}
	}
    
    /**
     * Splits the data information byte; DATATYPE, its low four bits, selects the case in
     * parseDataByDif.
     */
    private class DIF{
    	public byte E;
    	public byte LSB;
    	public byte FUNC;
    	public byte DATATYPE;
    	public List<Byte> DIFEList = null;
    	public DIF(byte dif){
    		this.E = (byte) (dif>>7);
    		this.LSB = (byte) ((dif&0x40)>>6);
    		this.FUNC = (byte) (dif&0x03);
    		this.DATATYPE = (byte) (dif &0x0f);
    	}
    	
    	/**
    	 * The list is created on the first extension, so it stays null for a DIF without
    	 * extensions.
    	 */
    	public void addDIFE(byte dife){
    		if(this.DIFEList == null){
				this.DIFEList = new ArrayList<Byte>();
			}
    		this.DIFEList.add(dife);
    	}
    }
    
    /**
     * LEN counts the VIF byte and every extension read, and VALUETYPE keeps the 7-bit values used
     * to choose the record kind.
     */
    private class VIF{
    	public byte E;
    	public byte[] VALUETYPE;
    	public int LEN;
    	public VIF(byte vif){
    		this.E = (byte) ((vif>>7)&0x01);
    		if(this.E == 0){
    			VALUETYPE = new byte[1];
    		}else{
    			VALUETYPE = new byte[2];
    		}
    		this.LEN = 1;
    		VALUETYPE[0] = (byte) (vif & 0x7f);
    	}
    	
    	public void addVIFE(byte vife){
    		// Only the first non-zero extension value is kept; later extensions only raise LEN.
    		if(VALUETYPE[1] == 0){
				VALUETYPE[1] = (byte) (vife & 0x7F);
			}
    		this.LEN++;
    	}
    }
}
