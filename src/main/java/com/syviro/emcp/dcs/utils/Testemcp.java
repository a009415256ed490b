/*
 * Holds standalone entry points. main prints the classpath root URL from the context class loader.
 * makeDataSubtract33 takes 0x33 off each byte of a hex string. testCall builds a result with one
 * data item and hands it to the call-parameter parser.
 */
package com.syviro.emcp.dcs.utils;

import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.protocol.analysis.ProtocolMsgGw_09_CallParam;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;

import java.net.URL;

public class Testemcp {
	public static void main(String[] args) throws CommunicationException {
		
			URL url = Thread.currentThread().getContextClassLoader().getResource("");
		   System.out.println(url);
	} 
	
	
	public static String makeDataSubtract33(String data) {
		
		String result = "", temp;
		int num = 0;
		// Works on pairs of hex characters, so an odd trailing character is ignored; for example
		// "34" gives 0x34 - 0x33 = 1, padded to "01".
		for (int i = 0; i < data.length() / 2; i++) {
			temp = data.substring(i * 2, i * 2 + 2);
			// A byte below 0x33 goes negative here, and the byte cast keeps its low eight bits, so
			// 0x32 becomes byte 0xFF.
			num = (Integer.parseInt(temp, 16) - 0x33);
			num = ProtocolUtils.Unsignd((byte) num);
			result = result + StringUtil.AddjustLength(NumberUtil.num2PadString(num,16, 2 ,"0"), 2, "0"); 
		} 
		return result;
}
	
	
	public static  void testCall() throws CommunicationException {
	
	
	DCSResult dcsr = new DCSResult();
		

		RtuCommData dcsco = new RtuCommData();
		
		
		DataItemValue dv = new DataItemValue();
		dv.setValid(true);
		dv.setUnit("");
		int fn = 1;
		dv.setDi(String.valueOf(fn));
		
		// Six raw bytes for data item 1; the same item is then added twice to point 0.
		byte[] itemBytes = new byte[]{0x01,0x01,0x14,0x30,0x07,0x01};
		
		
		dv.setByteValue(itemBytes, 0, itemBytes.length);
		
		int pn = 0;
		dcsco.addPnValue(pn, dv);
		
		dcsco.addPnValue(pn, dv);
		
		
		dcsr.setResult(dcsco);
		
		ProtocolMsgGw_09_CallParam callp = new ProtocolMsgGw_09_CallParam();
		callp.parseCommand(dcsr);
		
		
	}
	
	
}
