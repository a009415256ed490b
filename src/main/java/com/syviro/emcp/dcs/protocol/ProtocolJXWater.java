/*
 * Decodes frames that a water meter pushes into a circular receive buffer, stores its cumulative
 * water readings and meter status, and answers on the same channel. A report frame (function 0x8C)
 * loads the meter's pending commands from the database and caches them on the RtuObject. If the
 * meter asks for one, a confirmation is sent, and then one frame is sent for each pending command.
 * A later confirmation frame (function 0x00) marks the matching cached commands as executed. The
 * frame builders share one layout: 0x68 at offsets 0 and 5, a doubled L field at 1-4, the address
 * at 7-10, the checksum and then 0x16 at the end.
 */
package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.constants.ObjectTypeEnum;
import com.syviro.emc.common.constants.obj.EnergyTypeEnum;
import com.syviro.emc.common.constants.ppf.ObjSleepCmdTypeEnum;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.model.obj.ObjPointCommParam;
import com.syviro.emc.model.obj.ObjSleepCmd;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.constant.EnergyDataItem;
import com.syviro.emcp.dcs.dao.model.DatBM;
import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskResultType;
import com.syviro.emcp.dcs.service.task.TaskStatusType;
import com.syviro.platform.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 水表协议
 */
public class ProtocolJXWater extends BaseProtocol {
	
	public static Log log = LogFactory.getLog(ProtocolJXWater.class);

	/**
	 * Writes nothing to the channel and returns OK in every case; every frame this class sends
	 * goes out from onReceive.
	 */
	@Override
	protected SendResult onSend(RtuObject rtuObject, ChannelIO chan) {
		log.debug("rtuObject.getRunStatus().getCurTaskStatus(): " +
				rtuObject.getRunStatus().getCurTaskStatus().toString());
		if (rtuObject.getRunStatus().getCurTaskStatus().equals(TaskStatusType.CALLNEXT)) {
			return SendResult.OK;
		}
		return SendResult.OK;
	}
	
	/**
	 * Handles at most one frame per call. It finds a frame in the circular buffer, checks its
	 * doubled length field, and decodes the address, function code and SEQ. It then stores any
	 * report, may reply with a confirmation, and sends pending commands. Returns CHECKERR on a bad
	 * length and NODATA when the frame is still incomplete; otherwise it returns OK.
	 */
	@Override
	protected RecvResult onReceive(RtuObject rtu, ChannelIO chan, TaskResultType[] taskResult) {
		// recvP is the write end and readDealPtr is where parsing resumes; cyclenth gives the
		// unread byte count between them, which the loop shrinks as bytes are skipped or consumed.
		int recvP = chan.getReadPtr(); //指向要读的位置
		//最短帧至少要13个字节
		int eopLen = 13;
		// Stays null unless the frame has function code 0x8C; it then holds the meter's pending
		// commands loaded from the database.
		List<ObjSleepCmd> cmdList = null;
		int recvLen = ProtocolUtils.cyclenth(recvP, chan.getReadDealPtr()); //取得可用数据长度
		// With fewer than 13 unread bytes no whole frame can be present, so the method returns OK
		// and waits for more data.
		while (recvLen >= eopLen) {
			// A frame needs 0x68 at offset 0 and again at offset 5; on a mismatch the pointer
			// moves one byte and the search retries, discarding leading noise byte by byte.
			if ((chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(),0)] != 0x68)){
				chan.setReadDealPtr(chan.getReadDealPtr() + 1);//继续找有效数据
				recvLen = ProtocolUtils.cyclenth(recvP, chan.getReadDealPtr());
				continue;
			}
			if ((chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(),5)] != 0x68)){
				chan.setReadDealPtr(chan.getReadDealPtr() + 1);//继续找有效数据
				recvLen = ProtocolUtils.cyclenth(recvP, chan.getReadDealPtr());
				continue;
			}
			// Offsets used below: 1-2 and 3-4 hold the same little-endian L value, 7-10 the
			// address, 12 the function code, 13 SEQ, and the data area starts at 14.
			int index = 7, dataLen;
			//第二三两字节为有效数据字节总长度
			int tempLength1 = (ProtocolUtils.Unsignd(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(),1)])
					+ 256 * ProtocolUtils.Unsignd(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(),2)])) >> 2;
			//第四五两字节为相同的有效数据字节总长度
			int tempLength2 = (ProtocolUtils.Unsignd(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(),3)])
					+ 256 * ProtocolUtils.Unsignd(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(),4)])) >> 2;
			// L is shifted right by 2 to drop its low two bits; e.g. L bytes 0x85 0x00 give 133 >>
			// 2 = 33 data bytes, so the whole frame is 33 + 8 = 41 bytes.
			if (tempLength1 != tempLength2) {
				return RecvResult.CHECKERR;//长度校验不通过
			}
			// The extra 8 bytes are the six bytes before the control byte plus the checksum and
			// end byte.
			dataLen = tempLength1;
			//帧头、地址、功能码及SEQ至少14个字节
			if (dataLen + 8 < 14) {
				return RecvResult.CHECKERR;//长度校验不通过
			}
			//判断长度
			if (recvLen < dataLen + 8) { 
				// Returns without moving the parse pointer, so the same frame start is checked
				// again once more bytes arrive.
				return RecvResult.NODATA; //数据不完整
			}
			// Copies exactly one frame; the parse pointer moves past it only after decoding.
			byte[] msg = chan.getAbsoluteRecvData(dataLen + 8); //取得接收到的数据
			log.debug("dataLen：" + dataLen + "---onReceive方法内:" + "(" + msg.length + ")" + ProtocolUtils.printMsg(0, msg.length, msg));
			RtuCommData data = new RtuCommData();
			data.setMessage(ProtocolUtils.getByteToHexString(msg, 0, msg.length, " "));
			String tempstr = "";
			//获取地址7-10
			tempstr = String.format("%02X%02X%02X%02X", msg[index+1],msg[index],msg[index+3],msg[index+2]);
			// The address text takes bytes 8, 7, 10, 9 in that order, as two upper-case hex digits
			// each; e.g. 11 22 33 44 at offsets 7-10 gives "22114433".
			data.setRtuAddr(tempstr);
			//功能码12
			int afn= ProtocolUtils.Unsignd(msg[12]);
			data.setAfn(afn);
			//序列号（SEQ）13
			int sqe=ProtocolUtils.Unsignd(msg[13]);
			// 0x00 is a confirmation whose SEQ names the confirmed command; a failed 0x8C parse
			// nulls data, so the frame ends as ERROR_EXPLAIN below. Other codes are consumed
			// unparsed.
			switch (afn) {
				case 0x00: //确认
					dealConfirm(rtu,msg[13]); 
					break;
				case 0x8C: //上报状态
					if (!parseClassOneData(msg,13,data)){
						data=null;
					}
					break;
				default:
					break;
			}
			// Consuming the frame and zeroing recvLen ends the loop, so another buffered frame
			// waits for the next call.
			chan.setReadDealPtr(chan.getReadDealPtr() + msg.length); //将指针移到已经处理过的字节之后
			recvLen = 0; //跳出循环
			//当前SEQ中的CON字段表明要求从站回答(1),还是不要求回答(0). 若SEQ中的CON字段,要求该终端提交回答,立即组织数据回答,否则不必回答.
			if((sqe&0x20)==0){
				taskResult[0] = TaskResultType.CALLNEXT;
			}
			// Reloaded on every report and cached on the RtuObject, where dealConfirm later looks
			// for commands to mark as executed.
			if(afn == 0X8C){
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("rtuid", rtu.getRtuid());
				param.put("rtutype", ObjectTypeEnum.OBJ_RTU.getShortValue());
				param.put("pointid", rtu.getPointMap().get((short) 1)); // the map is keyed by Short
				param.put("pointtype", ObjectTypeEnum.OBJ_POINT.getShortValue());
				cmdList = rtu.getDataBaseService().selectCmdList(param);
				rtu.setCmdList(cmdList);
			}
			//被主站维持在线(确认)
			if((sqe & 0x10) != 0){ //发上报周期报文或者队列中有
				// Reply: a 12-byte head, function 0x00, SEQ 0x60, two Pn bytes, then Fn 0x01 (or
				// 0x03 when commands are pending) and a zero byte; that is 18 bytes before
				// makeTailFrame appends the checksum and end byte.
				byte[] reply = new byte[1024];
				int len = 0;
				len += makeWriteHead(reply,0,rtu.getCommaddr());
				reply[6] = 0x00; //接收发送计数  (C)
				reply[len] = 0x00; //功能码  ,0为确认
				len ++;
				reply[len] = 0x60;//CO SEQ
				len ++;
				reply[len] = 0x00; //Pn
				len ++;
				reply[len] = 0x00; //pn
				len ++;
				reply[len] = 0x01; // Fn
				if(cmdList!=null&&cmdList.size()>0){
					reply[len] = 0x03; // Fn
				}
				len ++;
				reply[len] = 0x00; // Fn
				len ++;
				reply=makeTailFrame(reply, len);
				log.debug("chan.writeData:" + "("+reply.length+")" + ProtocolUtils.printMsg(0, reply.length, reply));
				chan.writeData(reply);//维持终端在线
			}
			// A parsed frame counts as EXEOK and refreshes the last exchange time; only 0x8C data
			// is saved.
			if (data != null){
				taskResult[0] = TaskResultType.EXEOK;//执行成功
				rtu.setLastdatatime(new Date());//数据交换时间更新
				switch (afn) {
				case 0x8C: //上报状态
					saveClassOneData(rtu, data);
					break;
				default:
					break;
				}
			} else {
				taskResult[0] = TaskResultType.ERROR_EXPLAIN;//解析错误
			}
			if(afn == 0X8C){
				// Each pending command with status 0 goes out as its own frame after the
				// confirmation: type 0 sets the reporting period, 1 closes the valve, 2 opens it.
				// Its status becomes 1 only when the meter's confirmation reaches dealConfirm.
				for(ObjSleepCmd cmd: cmdList){
					switch(cmd.getCmdtype()){
					case 0:
						if (cmd.getStatus() == 0) {
							byte[] sendTimeByte = makeSetTimeFrame(rtu.getCommaddr());
							log.debug("设置上报周期:" + "("+sendTimeByte.length+")" + ProtocolUtils.printMsg(0, sendTimeByte.length, sendTimeByte));
							chan.writeData(sendTimeByte);
						}
						break;
					case 1:
						if (cmd.getStatus() == 0) {
							byte[] sendCloseByte = makeCloseOpenFrame(rtu.getCommaddr(), ObjSleepCmdTypeEnum.CLOSE.getValue());
							log.debug("拉闸(关阀):" + "("+sendCloseByte.length+")" + ProtocolUtils.printMsg(0, sendCloseByte.length, sendCloseByte));
							chan.writeData(sendCloseByte);
						}
						break;
					case 2:
						if (cmd.getStatus() == 0) {
							byte[] sendOpenByte = makeCloseOpenFrame(rtu.getCommaddr(), ObjSleepCmdTypeEnum.OPEN.getValue());
							log.debug("合闸(开阀):" + "("+sendOpenByte.length+")" + ProtocolUtils.printMsg(0, sendOpenByte.length, sendOpenByte));
							chan.writeData(sendOpenByte);
						}
						break;
					}
				}
			}

		}
	
		 return RecvResult.OK;
	}
	
	/**
	 * Masking SEQ with 0x8F keeps bit 7 and the low four bits. Values 0x01, 0x07 and 0x08 map to
	 * command type 0, CLOSE and OPEN; any other value changes nothing. Every cached command of
	 * that type gets status 1 and the current time, and is written back to the database.
	 */
	private void dealConfirm(RtuObject rtu, byte seq) {
		int cmdType = ProtocolUtils.Unsignd((byte) (seq & (byte)0x8F));
		boolean ischange = false;
		switch(cmdType){
			case 0x01: //设置上报周期
				ischange = true;
				cmdType = 0;
				break;
			case 0x07: //关阀
				ischange = true;
				cmdType = ObjSleepCmdTypeEnum.CLOSE.getValue();
				break;
			case 0x08: //开阀
				ischange = true;
				cmdType = ObjSleepCmdTypeEnum.OPEN.getValue();
				break;
		}
		if(ischange){
			List<ObjSleepCmd> cmdList = rtu.getCmdList();
			for(ObjSleepCmd cmd: cmdList){
				if(cmd.getCmdtype() == cmdType){
					cmd.setStatus((short)1);
					cmd.setExecutetime(new Date());
					rtu.getDataBaseService().updateCmd(cmd);
				}
			}
		}
	}

	/**
	 * 保存读出的类1数据
	 */
	protected void saveClassOneData(RtuObject rtu, RtuCommData data) {
		// Turns each parsed item into water readings (BCD value divided by 100) and a meter
		// status; all readings are saved in one batch call.
		if (data.getPnValueMap() == null)
			return;
		List<Object> saveObjectList = new ArrayList<Object>();
		// Replaced by each item that carries a status, so updatePointStatus writes only the last
		// status parsed.
		ObjPointCommParam objPointCommParam = null;
		for (Iterator<Map.Entry<Integer, PnCommData>> iter = data.getPnValueMap().entrySet().iterator(); iter.hasNext();) {
			Map.Entry<Integer, PnCommData> entry = iter.next();
			Integer key = entry.getKey(); // 测量点号
			PnCommData pnData = entry.getValue();
			if (pnData == null || pnData.getLength() == 0)
				continue;
			// Keys come from parseClassOneData, which always uses point 1.
			Point point = rtu.getPoint(key.shortValue());
			for (int i = 0; i < pnData.getLength(); i++) {
				DataItemValue itemValue = pnData.getDataList().get(i);
				if (itemValue == null)
					continue;
				String di = itemValue.getDi();
				byte[] byteValue = itemValue.getByteValue();
				if (di == null || byteValue == null || byteValue.length == 0)
					continue;
				int index = 0;
				int status = 0;
				switch (Integer.parseInt(di)) {
					// Assumed layout: 2 leading bytes, n four-byte BCD readings, a status byte,
					// then an 8-byte time block, so length = 4n + 11. E.g. 27 bytes give n = 4
					// readings at offsets 2, 6, 10 and 14, status at 18 and time at 19-26.
					case 0X05:
						index += 2;//读控制字符 1个byte + 1个空通道byte
						//数据是BCD存储
						int n = (byteValue.length - 2 - 1 - 6 - 2) / 4;
						for(int k = 1; k <= n; k++){
							 DatBM bm = new DatBM();
							 bm.setPointid(point.getPointid());
							 bm.setEnergytype(EnergyTypeEnum.WATER.getShortValue());
							 bm.setDataitem(EnergyDataItem.ENERGY_WATER_V);
							 // Every reading uses the one time block at the end; getTime shifts
							 // reading k by interval * (k - 1) hours.
							 bm.setBm(new BigDecimal(ProtocolUtils.BCDsToInt(byteValue, 2 + 4*(k - 1), 4, true) / 100.00));
							 bm.setDatatime(getTime(byteValue, byteValue.length - 8, k));
							 saveObjectList.add(bm);
							 index += 4 ;
						}
						// Skips the status when the readings already reach the end of the value.
						if (index >= byteValue.length) {
							break;
						}
						status = getStatus(byteValue[index]);
						objPointCommParam = new ObjPointCommParam();
						objPointCommParam.setPointid(point.getPointid());
						objPointCommParam.setPowerstatus((short)status);
						index += 8;
						break;
					// Layout: 4 leading bytes, one BCD reading at 4-7 and status at 8; values
					// shorter than 9 bytes are skipped. The time stored is the moment of receipt.
					case 0x0B: //主动上报
						index += 4;//读控制字符	
						if (byteValue.length < index + 4 + 1) {
							break;
						}
						//数据是BCD存储
						DatBM bm = new DatBM();
						bm.setPointid(point.getPointid());
						bm.setEnergytype(EnergyTypeEnum.WATER.getShortValue());
						bm.setDataitem(EnergyDataItem.ENERGY_WATER_V);
						bm.setBm(new BigDecimal(ProtocolUtils.BCDsToInt(byteValue, index, 4, true) / 100.00));
						bm.setDatatime(new Date());
						saveObjectList.add(bm);
						index += 4 ;
						status = getStatus(byteValue[index]);
						objPointCommParam = new ObjPointCommParam();
						objPointCommParam.setPointid(point.getPointid());
						objPointCommParam.setPowerstatus((short)status);
						index += 1;
										
						break;
				}
			}
		}
		// An empty list makes no database call.
		if (saveObjectList.size() > 0) {
			rtu.getDataBaseService().saveDataList(saveObjectList);
		}
		if(objPointCommParam != null){
			rtu.getDataBaseService().updatePointStatus(objPointCommParam);
		}
	}
	
	/**
	 * From index it reads BCD second, minute, hour, day, month and year since 2000, then a
	 * two-byte interval in hours. Returns null if fewer than 8 bytes remain or if month or year
	 * decodes below 1. E.g. n = 3 with interval 1 gives the decoded time plus 2 hours.
	 */
	private Date getTime(byte[] byteValue, int index, int n) {
		Calendar date = Calendar.getInstance();
		// Milliseconds stay zero; the seconds are replaced by the decoded value below.
		date.set(Calendar.MILLISECOND, 0);
		date.set(Calendar.SECOND, 0);
		if(byteValue == null || (byteValue.length - index) < 8){
			return null;
		}
		if(ProtocolUtils.BCDToHex(byteValue[index+4]) < 1 || ProtocolUtils.BCDToHex(byteValue[index+5]) < 1){
			return null;
		} 
		date.set(Calendar.SECOND, ProtocolUtils.BCDToHex(byteValue[index+0]));
		date.set(Calendar.MINUTE, ProtocolUtils.BCDToHex(byteValue[index+1]));
		date.set(Calendar.HOUR_OF_DAY, ProtocolUtils.BCDToHex(byteValue[index+2]));
		date.set(Calendar.DAY_OF_MONTH, ProtocolUtils.BCDToHex(byteValue[index+3]));
		date.set(Calendar.MONTH, ProtocolUtils.BCDToHex(byteValue[index+4]) - 1);
		date.set(Calendar.YEAR, ProtocolUtils.BCDToHex(byteValue[index+5]) + 2000);
		//抄表时间间隔
		int interval = ProtocolUtils.byteToShort(byteValue[index+7], byteValue[index+6]);
		//读取的时候应该是向前累加的
		date.add(Calendar.HOUR, interval * (n-1));
		return date.getTime();
	}
	
	/**
	 * Walks the data area from from + 1 (14 for onReceive) as items: a 4-byte identifier mapped by
	 * getFn, then its value. For 0x05 and 0x0B the value is msg.length - 20 bytes and ends just
	 * before the checksum and end byte. E.g. a 47-byte frame gives one 27-byte value at 18-44, and
	 * the loop stops. Unknown identifiers take no value bytes, so the walk advances 4 bytes at a
	 * time. Returns false when data is null or a value would run past the frame.
	 */
	protected boolean parseClassOneData(byte[] msg, int from, RtuCommData data) {
		if (data == null)
			return false;
		int index = from; //数据域的开始位置
		index++;
		while (index + 3 < msg.length) {
			DataItemValue value = new DataItemValue();
			value.setValid(true);
			value.setUnit("");
			int datalen=0;
			int pn = 1; //水表只有一个测量点
			
			int fn = getFn(msg,index);
			value.setDi(String.valueOf(fn));
			index += 4; //跳过4字节数据标识
			if(fn == 0x05){
				 //水司协议，当前累计量在倒数第2个BYTE表计状态之前
				 datalen = msg.length - 6 - 8 - 4 - 2; //6表示BEGIN,L,CS,END 8是sq n1 n2 n3 TI TIM PDU
			}
			if(fn == 0x0B){
				datalen = msg.length - 6 - 8 - 4 - 2; //6表示BEGIN,L,CS,END  8是sq n1 n2 n3 TI TIM PDU
			}
			if (datalen < 0 || index + datalen > msg.length) {
				return false;
			}
			// Stored both as hex text and as raw bytes; saveClassOneData reads only the bytes.
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(msg, index, datalen, ""));
			value.setByteValue(msg, index, datalen);
			data.addPnValue(pn, value);
			index += datalen;
		}
		if (data != null){
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Matches the four bytes at from against two fixed identifiers and returns 0 for anything
	 * else; callers must leave four readable bytes from from.
	 */
	protected int getFn(byte[] data, int from) {
		//水司协议主动上传0B，召测05
		if(data[from] == 0x00 && data[from+1] == 0x11 && data[from+2] == 0x01 && data[from+3] == 0x07){
			return 0X05;
		}
		if(data[from] == 0x30 && data[from+1] == 0x00 && data[from+2] == 0x01 && data[from+3] == 0x07){
			return 0X0B;
		}
		return 0;
	}
	
	
	/**
	 * Writes a 12-byte head at from with zero L fields, which makeTailFrame fills later, and
	 * returns 12. The address bytes are written in the order 2, 3, 0, 1.
	 */
	protected int makeWriteHead(byte[] buf, int from, String rtuAddr) {
		int len = from;
		buf[len++] = 0x68;//表示帧起始字符
		buf[len++] = 0x00;//第一个L字节低字节
		buf[len++] = 0x00;//第一个L字节高字节
		buf[len++] = 0x00;//第二个L字节低字节
		buf[len++] = 0x00;//第二个L字节高字节
		buf[len++] = 0x68;//第二个帧起始字符
		buf[len++] = 0x00;//控制(消息ID)

		byte[] tempbytes = getAddrBytes(rtuAddr);
		// When conversion yields fewer than four bytes, an all-0x99 address is used instead.
		if (tempbytes == null || tempbytes.length < 4)
			tempbytes = new byte[] { -103, -103, -103, -103 }; //0x99
		
		buf[len++] = tempbytes[2];//水司地址第三个字节,PW
		buf[len++] = tempbytes[3];//表号第四个字节,PW
		buf[len++] = tempbytes[0];//表号第一个字节,PW
		buf[len++] = tempbytes[1];//表号第二个字节,PW
		buf[len++] = 0x00;
		
		return len - from;
	}
	/**
	 * 通过水表地址获取水表地址字节，PW实际表地址4字节， 水表传输地址4字节
	 * @param rtuAddr
	 * @return
	 */
	protected byte[] getAddrBytes(String rtuAddr) {
		// Other lengths are adjusted to 8 characters using "0" before hex conversion, which is
		// expected to give the four address bytes.
		if (rtuAddr.length() != 8) {
			rtuAddr = StringUtil.AddjustLength(rtuAddr, 8, "0");
		}
		return ProtocolUtils.StringToHex(rtuAddr); 
	}

	
	/**
	 * Returns a new array of len + 2 bytes: the copied frame, L written twice from len - 6, then
	 * the checksum from offset 6 and the end byte 0x16. E.g. the 18-byte confirmation gives L =
	 * ((12 << 2) | protocol id) + 1 and a 20-byte frame.
	 */
	protected byte[] makeTailFrame(byte[] buf, int len) {
		byte[] resbuf=new byte[len+2];
		ProtocolUtils.copyBytes(buf, resbuf, len);
		int frameLen = len - 6;//取得L长度，不解析前六个字节
		frameLen = ((frameLen << 2) | getProtocolID()) + 1; //长度左移两位，低位为协议标识，再加一
		resbuf[1] = ProtocolUtils.lowByte((short) frameLen);
		resbuf[2] = ProtocolUtils.highByte((short) frameLen);
		resbuf[3] = ProtocolUtils.lowByte((short) frameLen);
		resbuf[4] = ProtocolUtils.highByte((short) frameLen);
		
		resbuf[len++] = ProtocolUtils.CheckSum(buf, 6, len-6);
		resbuf[len++] = 0x16;//结束
		return resbuf;
	}
	
	/**
	 * Sets only bytes 0 and 5-11 (control 0x70 and the address); the caller must fill L at 1-4 and
	 * everything from byte 12 on.
	 */
	protected void makeHeadFrame(byte[] reply, String rtuAddr) {
		reply[0] = 0x68;//表示帧起始字符
		reply[5]=0x68;//表示帧起始第二个字符
		reply[6]=0x70;
		byte[] tempbytes = getAddrBytes(rtuAddr);
		if (tempbytes == null || tempbytes.length < 4)
			tempbytes = new byte[] { -103, -103, -103, -103 }; //0x99
		reply[7] = tempbytes[2];//水司地址第三个字节,PW
		reply[8] = tempbytes[3];//表号第四个字节,PW
		reply[9] = tempbytes[0];//表号第一个字节,PW
		reply[10] = tempbytes[1];//表号第二个字节,PW
		reply[11]=0X00;//自加 重要事件,PW
		
	}
	
	
	/**
	 * A fixed 41-byte frame: a flag equal to CLOSE selects one pair of values at bytes 13 and 28,
	 * and any other flag selects the open pair. L 0x85 is (33 << 2) + 1, matching the 33
	 * checksummed bytes at 6-38.
	 */
	protected byte[] makeCloseOpenFrame(String rtuAddr, int flag){
		byte[] reply = new byte[41];
		makeHeadFrame(reply, rtuAddr);
		int datalen = 33;
		//L字段：数据长度左移两位后加一
		reply[1] = (byte)0X85;
		reply[2] = (byte)0X00;
		reply[3] = (byte)0X85;
		reply[4] = (byte)0X00;
		reply[12] = (byte) 0X85;
		
		if(flag == ObjSleepCmdTypeEnum.CLOSE.getValue()){
			reply[13] = (byte) 0X77;
			reply[28] = (byte) 0XAA;
		} else {
			reply[13] = (byte) 0X78;
			reply[28] = (byte) 0X55;
		}
		reply[14] = (byte) 0X20;
		reply[15] = (byte) 0X00;
		reply[16] = (byte) 0X01;
		reply[17] = (byte) 0X02;
		reply[18] = (byte) 0x00;
		reply[19] = (byte) 0x00;
		reply[20] = (byte) 0x00;
		reply[21] = (byte) 0x01;
		reply[22] = (byte) 0x01;
		reply[23] = (byte) 0x00;
		reply[24] = (byte) 0x00;
		reply[25] = (byte) 0x00;
		reply[26] = (byte) 0x00;
		reply[27] = (byte) 0x00;
		
		reply[29] = (byte) 0X00;
		reply[30] = (byte) 0X00;
		reply[31] = (byte) 0X00;
		reply[32] = (byte) 0X00;
		reply[33] = (byte) 0X00;
		reply[34] = (byte) 0X00;
		reply[35] = (byte) 0X00;
		reply[36] = (byte) 0X00;
		reply[37] = (byte) 0X00;
		reply[38] = (byte) 0X00;
		
		reply[39] = ProtocolUtils.CheckSum(reply, 6, datalen);
		reply[40] = 0x16;
		return reply;
	}
	
	
	/**
	 * A fixed 48-byte frame; L 0xA1 is (40 << 2) + 1, matching the checksummed bytes 6-45. Bytes
	 * 22-24 carry the current day, month and year minus 2000 in BCD, and bytes 25-45 are zero.
	 */
	protected byte[] makeSetTimeFrame(String rtuAddr){
		byte[] reply = new byte[48];
		makeHeadFrame(reply, rtuAddr);
		int datalen = 40;
		//L字段：数据长度左移两位后加一
		reply[1] = (byte)0XA1;
		reply[2] = (byte)0X00;
		reply[3] = (byte)0XA1;
		reply[4] = (byte)0X00;
		reply[12] = (byte) 0X84;
		reply[13] = (byte) 0X71;
		reply[14] = (byte) 0X01;
		reply[15] = (byte) 0X01;
		reply[16] = (byte) 0X20;
		reply[17] = (byte) 0X03;
		reply[18] = (byte) 0x81;
		
		Calendar date = Calendar.getInstance();
		date.setTime(new Date());
		Integer year = date.get(Calendar.YEAR) - 2000; 
		reply[24] = ProtocolUtils.HexToBCD(year.byteValue());
		Integer month = date.get(Calendar.MONTH) + 1; 
		reply[23] = ProtocolUtils.HexToBCD(month.byteValue());
		Integer day = date.get(Calendar.DATE); 
		reply[22] = ProtocolUtils.HexToBCD(day.byteValue());
		reply[21] = 0x01;
		reply[20] = 0x00; //每1次统计间隔为 0-5min
		reply[19] = 0x00; //每1秒只抄一个表
		for(int i = 0 ; i < 21 ; i++){
			reply[25+i] = 0x00;
		}
		reply[46] = ProtocolUtils.CheckSum(reply, 6, datalen);
		reply[47] = 0x16;
		return reply;
	}
	
	/**
	 * 判断表计工作状态：
	 * bit1 bit0  取值
	 * 	 0     0  冲表
	 *	 0     1  正常
	 *   1     0  欠费
	 *   1     1  未上电
	 */
	protected int getStatus(byte b) {
		// Collects the two lowest bits of b, so the result equals b & 3; e.g. 0x05 gives "01" and
		// returns 1, and higher bits are ignored.
		String s="";
		for(int i = 0 ; i < 2 ; i++){
			 if((b & 1) == 0){
				 s = "0"+s;
			 } else {
				 s = "1"+s;
			 }
			 b >>= 1;
		 }
		 if(s.equals("00")){
			 return 0;
		 } else if(s.equals("01")){
			 return 1;
		 } else if(s.equals("10")){
			 return 2;
		 } else {
			 return 3;
		 }
	}
}
