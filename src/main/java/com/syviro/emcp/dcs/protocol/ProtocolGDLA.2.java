package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import java.util.List;

public class ProtocolGDLA extends BaseProtocol {
	
	@SuppressWarnings("unused")
	private boolean    parseWriteBack    (byte[] msg,
			int msglen,
			RtuCommData data) {
		String tempStr="";
		int index=msglen;
		// Byte at msglen is a single point number shared by every record in this reply.
		int Pn=msg[index];
		index++;
		// Each record is a 2-byte little-endian item code plus a 1-byte result; the loop stops
		// once fewer than four bytes remain past index.
		while((index+3)<msg.length) {
			char wDI = (char)(ProtocolUtils.Unsignd(msg[index]) + ProtocolUtils.Unsignd(msg[index+1])*256);
			index+=2;
			int error = msg[index];			
			index++;
			DataItemValue value = new DataItemValue();
			value.setDi(wDI);
			value.setValid(true);
			value.setUnit("");
			switch (error) {
			case 0:
				tempStr="正确，无错误";
			    break;
			case 1:
				tempStr="中继命令没有返回";
				break;
			case 2:
				tempStr="设置内容非法";
				break;
			case 3:
			    tempStr="密码权限不足";
			    break;
			case 4:
			    tempStr="无此项数据 ";
			    break;
			case 17:
			    tempStr="目标地址不存在 ";
			    break;
			case 18:
			    tempStr="发送失败";
			    break;
			case 19:
			    tempStr="短消息帧太长";
			    break;
			default:
				tempStr="未知错误码";
				break;
		}
			value.setStringValue(tempStr);
			data.addPnValue(Pn, value);
		}
		return true;
	}
	
	
	@SuppressWarnings("unused")
	private boolean    parseCurrentData    (byte[] msg,
			int msglen,
			RtuCommData data) {
		// Bytes msglen..msglen+7 are a 64-bit point bitmap; data items start right after it.
		int index=msglen+8;
		while ((index+3)<msg.length) {
			char wDI = (char)(ProtocolUtils.Unsignd(msg[index]) + ProtocolUtils.Unsignd(msg[index+1])*256);
			index+=2;
			for(int i=0;i<8;i++){
				for(int j=0;j<8;j++){					
					// Bit j of bitmap byte i selects point i*8+j, so each set bit consumes one
					// value per item, in ascending point order.
					if (((msg[msglen+i]>>j)&0x1)!=0x0){
						
						List<DataItemValue> list= getValueByByte(wDI, msg, index);
						if(list!=null){
							for(int count=0;count<list.size();count++){
									DataItemValue v=list.get(count);
									// A null entry means the item could not be decoded and the
									// remaining offsets are unknown, so parsing stops with
									// failure.
									if(v==null){
										return false;
									}		
									// Advancing by each value's own byte length keeps index
									// aligned to the next value or next item code.
									index+=v.getByteLen();
									data.addPnValue(i*8+j, v);
							}							
						}
					}	
				}
			}
		} 
		return true;		
	}
	

	private boolean    parseTaskData    (byte[] msg,
			int msglen,
			RtuCommData data) {
		int index=msglen+12;
		// Header layout after msglen: length at +1..+2, task id at +3, BCD
		// year-month-day-hour-minute at +4..+8, point count at +9, interval unit at +10, interval
		// count at +11.
		int taskid = msg[msglen+3] ;
		
		DataItemValue value = new DataItemValue();
		value.setDi((char)taskid);
		value.setValid(true);
		value.setUnit("");

		String dateTime="20";
		dateTime += String.format("%02d",ProtocolUtils.BCDToHex(msg[msglen+4]));
		dateTime += "-";
		dateTime += String.format("%02d",ProtocolUtils.BCDToHex(msg[msglen+5]));
		dateTime += "-";
		dateTime += String.format("%02d",ProtocolUtils.BCDToHex(msg[msglen+6]));
		dateTime += " ";
		dateTime += String.format("%02d",ProtocolUtils.BCDToHex(msg[msglen+7]));
		dateTime += ":";
		dateTime += String.format("%02d",ProtocolUtils.BCDToHex(msg[msglen+8]));
		
		// Bytes are signed, so counts of 128 or more format as negative numbers here.
		String num = String.format("%d", msg[msglen+9]);
		data.setDataPointNum(Integer.parseInt(num));
		String uu=String.format("%d", msg[msglen+10]);			
		String nn = String.format("%d", msg[msglen+11]);
		
		// The raw unit code is stored before it is replaced by its text name below; unknown codes
		// stay numeric.
		value.setSimpleStringValue(taskid+";"+dateTime+";"+num+";"+nn+"@"+uu);
		
		if( 0x2 == Integer.parseInt(uu))
		{
			uu="分";
		}else if( 0x3 == Integer.parseInt(uu))
		{
			uu="小时";
		}else if( 0x4 == Integer.parseInt(uu))
		{
			uu="日";
		}else if( 0x5 == Integer.parseInt(uu))
		{
			uu="月";
		}
		int len = Integer.parseInt(String.format("%02X%02X", msg[msglen+2],msg[msglen+1]),16);
		len = len-9;
		// Length is little-endian in bytes 1 and 2; e.g. 0x00,0x12 gives 0x1200=4608, minus the 9
		// header bytes after it. Any negative or overrunning length rejects the frame before byte
		// copy.
		if (len < 0 || index > msg.length || len > msg.length - index) {
			return false;
		}
		
		value.setStringValue("数据起始时间:"+dateTime+" 历史数据点数:"+num+" 数据间隔:"+nn+uu);
		value.setItemName("任务数据");
		value.setByteValue(msg, index, len);
		{
			data.addPnValue(taskid, value);
		}
		return true;
	}
	
	
	public String getItemCharByValue(char wDI,String value) {
		value = value.trim();
		// Only the 0x80..0x89 groups have a text form; any other code returns null.
		if ((wDI&0xFF00)==0x8000){return 	getItemChar_80XX(wDI,value);}
		if ((wDI&0xFF00)==0x8100){return 	getItemChar_81XX(wDI,value);}
		if ((wDI&0xFF00)==0x8200){return 	getItemChar_82XX(wDI,value);}
		if ((wDI&0xFF00)==0x8300){return 	getItemChar_83XX(wDI,value);}
		if ((wDI&0xFF00)==0x8400){return 	getItemChar_84XX(wDI,value);}
		if ((wDI&0xFF00)==0x8500){return 	getItemChar_85XX(wDI,value);}
		if ((wDI&0xFF00)==0x8600){return 	getItemChar_86XX(wDI,value);}
		if ((wDI&0xFF00)==0x8700){return 	getItemChar_87XX(wDI,value);}
		if ((wDI&0xFF00)==0x8800){return 	getItemChar_88XX(wDI,value);}
		if ((wDI&0xFF00)==0x8900){return 	getItemChar_89XX(wDI,value);}
		return null;
	}

	public DataItemValue getValueByItemChar(char wDI, String item) {

		if (item==null) return null;
		item = item.trim();
		if (item.length()==0) return null;
		byte[] data = ProtocolUtils.StringToHex(item);
		if ( (data==null) || (data.length==0) ) return    null;
		// This item is sent high byte first in text, so a single byte is padded to two and the
		// pair swapped into little-endian order.
		if (wDI==(char)0x8016)
		{
			if (data.length<2)
			{
				byte[] newData = new byte[2];
				newData[0]=0;
				newData[1]=data[0];
				data = newData;
				
			} 
			byte temp = data[0];
			data[0]=data[1];
			data[1]=temp;
		}
		List<DataItemValue> list = getValueByByte(wDI,data,0);
		// Only an item that decodes to exactly one value is accepted.
		if ( (list==null) || (list.size()!=1) )
		{
			return    null;
		}
		return    list.get(0);
	}


	public List<DataItemValue>    getValueByByte(char wDI, byte[] buf, int offset) {
		// Decoders receive a copy starting at offset, so their indices are relative to zero; an
		// offset past the buffer end throws.
		byte[] data = new byte[buf.length-offset];
		System.arraycopy(buf, offset, data, 0, data.length);
		if ((wDI&0xFF00)==0x8000){return    getItemValue_80XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8100){return    getItemValue_81XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8200){return    getItemValue_82XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8300){return    getItemValue_83XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8400){return    getItemValue_84XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8500){return    getItemValue_85XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8600){return    getItemValue_86XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8700){return    getItemValue_87XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8800){return    getItemValue_88XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8900){return    getItemValue_89XX(wDI,data);}
		else if ((wDI&0xFF00)==0x8E00){return    getItemValue_8EXX(wDI,data);}
		else if ((wDI&0xFF00)==0x8F00){return    getItemValue_8FXX(wDI,data);}
		else if ((wDI&0xF000)==0x9000){return    getItemValue_9XXX(wDI,data);}
		else if ((wDI&0xF000)==0xA000){return    getItemValue_AXXX(wDI,data);}
		else if ((wDI&0xF000)==0xB000){return    getItemValue_BXXX(wDI,data);}
		else if ((wDI&0xF000)==0xC000){return    getItemValue_CXXX(wDI,data);}
		else if ((wDI&0xF000)==0xE000){return    getItemValue_EXXX(wDI,data);}
		else if ((wDI&0xF000)==0x0000){return    getItemValue_Self(wDI,data);}
		else
		{
			return    getItemValue_Other(wDI,data);
		}
	}



}
