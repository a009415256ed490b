package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.DataType;
import com.syviro.emcp.dcs.common.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class ProtocolGDLA extends BaseProtocol {

	/**
	 * Decodes an 0xAxxx identifier. If the low nibble is F, it is a group: members xxx0..xxx4 are
	 * decoded one after another from a shrinking copy of the buffer. Otherwise it is a single
	 * 3-byte item. Returns null when a single item has fewer than 3 bytes left.
	 */
	private List<DataItemValue> getItemValue_AXXX(char wdi,byte[] data)
	{
		System.out.println(String.format("wdi:%04X", wdi & 0xffff));
    	List<DataItemValue> list = new ArrayList<DataItemValue>();
    	//编码为f为组合数据项
    	if ((wdi&0x0F) >= 0x0F)
    	{
    		int len = 0;
    		//计算成员数据项的编码范围
    		int mini = 0;
    		int maxi = 0;
    		
        	maxi = 4;
        	
    		for (int i = mini; i <= maxi; i++)
    		{
    			// Member identifier is the group's upper 12 bits plus i; for example, 0xA01F gives
    			// 0xA010..0xA014.
    			char wTemp = (char) ((wdi & 0xFFF0) + i);
    			//继续分解
    			byte[] tempByte = new byte[data.length - len];
    			System.arraycopy(data, len, tempByte, 0, tempByte.length);
    			List<DataItemValue> tempList = getItemValue_AXXX(wTemp, tempByte);
    			// A member that returns null (too few bytes) is skipped and len does not advance,
    			// so every later member also gets null once the buffer runs out.
    			if(tempList != null && tempList.size() == 1){
    				len += tempList.get(0).getByteLen();
    				list.add(tempList.get(0));
    			}
    		}
    		// Returning here keeps the group path from falling through and decoding the same bytes
    		// again as a single item.
    		return list;//继续运行会重复读取数据
    	}
    	else
    	{

    		DataItemValue value = new DataItemValue();
    		value.setDi(wdi);
    		value.setValid(true);
    		value.setUnit("");
    			
    		String tempStr = "";
    		String name = "";
    		int valueLen = 0;
    		
			//单个数据项
			
				if (((wdi & 0x0F) < 0x0F))
				{
					if (data.length < 3) { return null; }
					DataType dataType = getDataTypeByDi(String.format("%04X", wdi & 0xffff));
					if (dataType != null) {
						name = dataType.getName();
					}
					// Bytes are in reverse order, least significant first, and are printed as hex
					// digits: bytes 0x56,0x34,0x12 give "12.3456".
					tempStr = String.format("%02X.%02X%02X",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 3;
				}
				
				// valueLen stays 0 only if the branch above is skipped. The outer else already
				// rules that out, so valueLen is always 3 here.
				value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
				value.setByteValue(data, 0, valueLen);
			
				list.add(value);
        }        	        	
        return list;
    }
	
	/**
	 * Decodes an 0x9xxx identifier. 0x93FF and 0x95FF expand to a fixed list of eight sub-groups.
	 * Any other ...FF expands to nothing and returns an empty list. Other ...F identifiers decode
	 * members xxx0..xxx4. Single items are 4 bytes.
	 */
	private List<DataItemValue> getItemValue_9XXX(char wdi,byte[] data)
	{
		System.out.println(String.format("wdi:%04X", wdi & 0xffff));
    	List<DataItemValue> list = new ArrayList<DataItemValue>();
    	//编码为f为组合数据项
    	if ((wdi&0x0F) >= 0x0F)
    	{
    		int len = 0;
    		//编码为ff时依次分解所列的组合数据项
    		if ((wdi & 0xFF) == 0xFF)
    		{
    			char[] wdiArray = new char[0];
    			if ((wdi & 0xFFFF) == 0x93FF)
    			{
    				wdiArray = new char[] {0x921F, 0x922F, 0x931F, 0x932F, 0x933F, 0x934F, 0x935F, 0x936F};
    			}
    			else if ((wdi & 0xFFFF) == 0x95FF)
    			{
    				wdiArray = new char[] {0x941F, 0x942F, 0x951F, 0x952F, 0x953F, 0x954F, 0x955F, 0x956F};
    			}
    			for (int i = 0; i < wdiArray.length; i++)
    			{
    				char wTemp = wdiArray[i];
    				byte[] tempByte = new byte[data.length - len];
    				System.arraycopy(data, len, tempByte, 0, tempByte.length);
    				List<DataItemValue> tempList = getItemValue_9XXX(wTemp, tempByte);
    				// Unlike the range loop below, the full member list is accepted whatever its
    				// size, and len advances by every element's byte length.
    				if (tempList != null)
    				{
    					for (int j = 0; j < tempList.size(); j++)
    					{
    						len += tempList.get(j).getByteLen();
    					}
    					list.addAll(tempList);
    				}
    			}
    			return list;
    		}
    		//计算成员数据项的编码范围
    		int mini = 0;
    		int maxi = 4;
        	
    		for (int i = mini; i <= maxi; i++)
    		{
    			// For example, 0x921F decodes 0x9210..0x9214, each consuming 4 bytes, so 20 bytes
    			// when all are present.
    			char wTemp = (char) ((wdi & 0xFFF0) + i);
    			//继续分解
    			byte[] tempByte = new byte[data.length - len];
    			System.arraycopy(data, len, tempByte, 0, tempByte.length);
    			List<DataItemValue> tempList = getItemValue_9XXX(wTemp, tempByte);
    			if(tempList != null && tempList.size() == 1){
    				len += tempList.get(0).getByteLen();
    				list.add(tempList.get(0));
    			}
    		}
    		return list;//继续运行会重复读取数据
    	}
    	else
    	{

    		DataItemValue value = new DataItemValue();
    		value.setDi(wdi);
    		value.setValid(true);
    		value.setUnit("");
    			
    		String tempStr = "";
    		String name = "";
    		int valueLen = 0;
    		
			//单个数据项
			if (data.length < 4) { return null; }
			
			DataType dataType = getDataTypeByDi(String.format("%04X", wdi & 0xffff));
			if (dataType != null) {
				name = dataType.getName();
			}
			
			// Reverse-order bytes 0x78,0x56,0x34,0x12 give "123456.78": three integer bytes, one
			// fractional byte.
			tempStr = String.format("%02X%02X%02X.%02X",data[3],data[2],data[1],data[0]);
			value.setSimpleStringValue(tempStr);
			value.setStringValue(name + ":" + tempStr);
			value.setItemName(name);
			
			valueLen = 4;
			
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
			value.setByteValue(data, 0, valueLen);
			
			list.add(value);
        }        	        	
        return list;
    }
	
	/**
	 * Decodes an 0xBxxx identifier. 0xB6FF expands to six sub-groups. Other ...F identifiers use a
	 * per-identifier member range from the switch. Each single item's length and layout depend on
	 * the low 12 bits.
	 */
	private List<DataItemValue> getItemValue_BXXX(char wdi,byte[] data)
	{
		System.out.println(String.format("wdi:%04X", wdi & 0xffff));
    	List<DataItemValue> list = new ArrayList<DataItemValue>();
    	//编码为f为组合数据项
    	if ((wdi&0x0F) >= 0x0F)
    	{
    		int len = 0;
    		//编码为ff时依次分解所列的组合数据项
    		if ((wdi & 0xFF) == 0xFF)
    		{
    			char[] wdiArray = new char[0];
    			if ((wdi & 0xFFFF) == 0xB6FF)
    			{
    				wdiArray = new char[] {0xB61F, 0xB62F, 0xB63F, 0xB64F, 0xB65F, 0xB66F};
    			}
    			for (int i = 0; i < wdiArray.length; i++)
    			{
    				char wTemp = wdiArray[i];
    				byte[] tempByte = new byte[data.length - len];
    				System.arraycopy(data, len, tempByte, 0, tempByte.length);
    				List<DataItemValue> tempList = getItemValue_BXXX(wTemp, tempByte);
    				if (tempList != null)
    				{
    					for (int j = 0; j < tempList.size(); j++)
    					{
    						len += tempList.get(j).getByteLen();
    					}
    					list.addAll(tempList);
    				}
    			}
    			return list;
    		}
    		//计算成员数据项的编码范围
    		int mini = 0;
    		// An identifier not listed in the switch keeps mini=maxi=0, so only member xxx0 is
    		// decoded.
    		int maxi = 0;
    		switch (wdi)
        	{
    		case (char) 0xB01F:
    		case (char) 0xB02F:
    		case (char) 0xB41F:
    		case (char) 0xB42F:    			
    			maxi = 4;
    			break;
    		case (char) 0xB31F:
    		case (char) 0xB32F:
    		case (char) 0xB21F:
    			maxi = 3;
    			break;
    		case (char) 0xB33F:
    		case (char) 0xB34F:
    		case (char) 0xB35F:
    			maxi = 6;
    			break;
    		// These ranges start at 1, so member xxx0 is never read for them.
    		case (char) 0xB61F:
    			mini = 1;
    			maxi = 3;    			
    			break;
    		case (char) 0xB62F:
    			mini = 1;
    			maxi = 3;
    			break;
    		case (char) 0xB63F:
    		case (char) 0xB64F:
    		case (char) 0xB65F:
    			maxi = 3;
    			break;
    		case (char) 0xB66F:
    			maxi = 5;
    			break;
    		case (char) 0xB71F:
    		case (char) 0xB81F:
    			mini = 1;
    			maxi = 3;
    			break;
        	}
        	
    		for (int i = mini; i <= maxi; i++)
    		{
    			char wTemp = (char) ((wdi & 0xFFF0) + i);
    			//继续分解
    			byte[] tempByte = new byte[data.length - len];
    			System.arraycopy(data, len, tempByte, 0, tempByte.length);
    			List<DataItemValue> tempList = getItemValue_BXXX(wTemp, tempByte);
    			if(tempList != null && tempList.size() == 1){
    				len += tempList.get(0).getByteLen();
    				list.add(tempList.get(0));
    			}
    		}
    		return list;//继续运行会重复读取数据
    	}
    	else
    	{
			//单个数据项
			if ((wdi & 0x0F) < 0x0F)	
			{
	    		DataItemValue value = new DataItemValue();
	    		value.setDi(wdi);
	    		value.setValid(true);
	    		value.setUnit("");
	    			
	    		String tempStr = "";
	    		// Default name used when the identifier has no DataType entry.
	    		String name = "未知数据项";    
				int valueLen = 0;
				
				DataType dt = getDataTypeByDi(String.format("%04X", wdi & 0xffff));
				
				if (dt != null){
					name = getDataTypeByDi(String.format("%04X", wdi & 0xffff)).getName();								
				}
						
				// Layout is month, day, hour, minute, read from the highest byte down.
				// 0x20,0x10,0x15,0x03 gives "03月15日10时20分".
				if ((wdi & 0xFFF) > 0 && (wdi & 0xFFF) <= 0x0211)	//月日时分
				{		
					if (data.length < 4) { return null; }
					tempStr = String.format("%02X月%02X日%02X时%02X分",data[3],data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 4;
				}
				else if ((wdi & 0xFFF) >= 0x212 && (wdi & 0xFFF) <= 0x0313)
				{
					if (data.length < 2) { return null; }					
					tempStr = String.format("%02X%02X",data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x320 && (wdi & 0xFFF) <= 0x0332)
				{
					if (data.length < 3) { return null; }					
					tempStr = String.format("%02X%02X%02X",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 3;
				}
				else if ((wdi & 0xFFF) >= 0x0333 && (wdi & 0xFFF) <= 0x0336)
				{
					if (data.length < 4) { return null; }					
					tempStr = String.format("%02X%02X%02X.%02X",data[3],data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 4;
				}
				else if ((wdi & 0xFFF) >= 0x340 && (wdi & 0xFFF) <= 0x0342)
				{
					if (data.length < 3) { return null; }					
					tempStr = String.format("%02X%02X%02X",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 3;
				}
				else if ((wdi & 0xFFF) >= 0x0343 && (wdi & 0xFFF) <= 0x0346)
				{
					if (data.length < 4) { return null; }					
					tempStr = String.format("%02X%02X%02X.%02X",data[3],data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 4;
				}
				else if ((wdi & 0xFFF) >= 0x0350 && (wdi & 0xFFF) <= 0x0352)
				{
					if (data.length < 3) { return null; }					
					tempStr = String.format("%02X%02X%02X",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 3;
				}
				else if ((wdi & 0xFFF) >= 0x0353 && (wdi & 0xFFF) <= 0x0356)
				{
					if (data.length < 4) { return null; }					
					tempStr = String.format("%02X%02X%02X.%02X",data[3],data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 4;
				}
				else if ((wdi & 0xFFF) >= 0x0611 && (wdi & 0xFFF) <= 0x0613)
				{
					if (data.length < 2) { return null; }					
					// Only the low nibble of the high byte is kept and a literal leading 0 is
					// added. 0x34,0xA1 gives "0134".
					tempStr = String.format("0%01X%02X",data[1]&0x0F,data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0621 && (wdi & 0xFFF) <= 0x0623)
				{
					if (data.length < 2) { return null; }					
					tempStr = String.format("%02X.%02X",data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0630 && (wdi & 0xFFF) <= 0x0633)
				{
					if (data.length < 3) { return null; }					
					tempStr = String.format("%02X.%02X%02X",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 3;
				}
				else if ((wdi & 0xFFF) >= 0x0640 && (wdi & 0xFFF) <= 0x0643)
				{
					if (data.length < 2) { return null; }					
					tempStr = String.format("%02X.%02X",data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0650 && (wdi & 0xFFF) <= 0x0653)
				{
					if (data.length < 2) { return null; }					
					// The high byte is split into nibbles around the point. 0x34,0x12 gives
					// "1.234".
					tempStr = String.format("%01X.%01X%02X",(data[1]&0xf0)>>4,(data[1]&0x0F),data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0660 && (wdi & 0xFFF) <= 0x0665)
				{
					if (data.length < 2) { return null; }					
					// The point falls between the nibbles of the low byte. 0x45,0x23 gives
					// "234.5".
					tempStr = String.format("%02X%1X.%1X",data[1],(data[0]&0xF0)>>4,(data[0]&0x0F));
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0711 && (wdi & 0xFFF) <= 0x0713)
				{
					if (data.length < 2) { return null; }					
					tempStr = String.format("0%1X%02X",data[1] & 0x0F,data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				else if ((wdi & 0xFFF) >= 0x0811 && (wdi & 0xFFF) <= 0x0813)
				{
					if (data.length < 2) { return null; }					
					tempStr = String.format("%02X%1X.%1X",data[1],(data[0]&0xF0)>>4,(data[0]&0x0F));
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 2;
				}
				//三组,每组3字节
				else if ( (wdi & 0xFFF) == 0x0EC6 || (wdi & 0xFFF) == 0x0EC8  || (wdi & 0xFFF) == 0x0ECA || (wdi & 0xFFF) == 0x0ECD)
				{
					if (data.length < 9) { return null; }					
					tempStr += String.format("%02X%02X%02X;",data[8],data[7],data[6]);
					tempStr += String.format("%02X%02X%02X;",data[5],data[4],data[3]);
					tempStr += String.format("%02X%02X%02X;",data[2],data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 9;
				}
				//三组,每组2字节
				else if ( (wdi & 0xFFF) == 0x0EB6 || (wdi & 0xFFF) == 0x0EB8  || (wdi & 0xFFF) == 0x0EBA || (wdi & 0xFFF) == 0x0EBD)
				{
					if (data.length < 6) { return null; }					
					tempStr += String.format("%02X%02X;",data[5],data[4]);
					tempStr += String.format("%02X%02X;",data[3],data[2]);
					tempStr += String.format("%02X%02X;",data[1],data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 6;
				}
				//三组,每组2字节,带小数点
				else if ((wdi & 0xFFF) == 0x0EB7 || (wdi & 0xFFF) == 0x0EB9  || (wdi & 0xFFF) == 0x0EBB || (wdi & 0xFFF) == 0x0EBE
						|| (wdi & 0xFFF) == 0x0EC7 || (wdi & 0xFFF) == 0x0ECB  || (wdi & 0xFFF) == 0x0ECE) 
				{
					if (data.length < 6) { return null; }					
					tempStr += String.format("%1X.%1X%02X;",(data[5]&0xf0)>>4,data[5]&0x0f,data[4]);
					tempStr += String.format("%1X.%1X%02X;",(data[3]&0xf0)>>4,data[3]&0x0f,data[2]);
					tempStr += String.format("%1X.%1X%02X;",(data[1]&0xf0)>>4,data[1]&0x0f,data[0]);
					value.setSimpleStringValue(tempStr);
					value.setStringValue(name + ":" + tempStr);
					value.setItemName(name);
					
					valueLen = 6;
				}
				
				// If no range above matches, valueLen remains 0: the item is added with no decoded
				// value and consumes no bytes. A parent group then reads its next member from the
				// same offset.
				value.setCharValue(ProtocolUtils.getByteToHexStringDesc(data, valueLen, ""));
				// getByteLen() on this value is what the parent loop adds to len, so valueLen must
				// equal the bytes actually read.
				value.setByteValue(data, 0, valueLen);
			
				list.add(value);

			}
        }        	        	
        return list;
    }

}
