package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.platform.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Protocol handler for GDLA frames; protocolGDLA is one shared instance, and frameNo is static, so
 * the sequence counter is shared by every caller without any locking.
 */
public class ProtocolGDLA extends BaseProtocol {
	public static ProtocolGDLA protocolGDLA  = new ProtocolGDLA();
	public static int frameNo = 0;
	
	// Reads the data items that belong to an alert item; len is the read offset and moves on by each item's byte length
	private List<DataItemValue> getAlertItem(byte[] msg,char alertItem,int len){
		List<DataItemValue> list = new ArrayList<DataItemValue>();
		switch (alertItem) {
		case 0x102:
		case 0x109:
		case 0x10a:
		case 0x141:
		case 0x182:
		case 0x189:
		case 0x18a:
		case 0x1c1:
			{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				// Widths: 9010..9160, B010 and B020 take 4 bytes; A010 and A020 take 3. Ids
				// outside these ranges add nothing to len.
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020){
					len += 3;
				}
			}
			break;
			}
		case 0x103:
		case 0x183:
		{
			String[] params = {"B611","B612","B613","B621","B622","B623","B630","B631","B632","B633"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				// B611..B623 take 2 bytes and B630..B633 take 3. Example: the ten items here span
				// 6*2 + 4*3 = 24 bytes.
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
				if((wdi&0xFFFF) >= 0xB630 && (wdi&0xFFFF) <= 0xB633){
					len += 3;
				}
			}
			break;
			}
		case 0x114:
		case 0x115:
		case 0x116:
		case 0x117:
		case 0x118:
		case 0x119:
		case 0x152:
		case 0x194:
		case 0x195:
		case 0x196:
		case 0x197:
		case 0x198:
		case 0x199:
		case 0x1d2:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x11a:
		case 0x11b:
		case 0x11c:
		case 0x19a:
		case 0x19b:
		case 0x19c:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B621","B622","B623","B630","B631","B632","B633"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				// In this list B630 matches none of the width checks, so len does not move after
				// it. B631 is then read at the same offset as B630.
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020 || ((wdi&0xFFFF) >= 0xB631 && (wdi&0xFFFF) <= 0xB633) ){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x125:
		{
			String[] params = {"C010","C011"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) == 0xC010){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xC011){
					len += 3;
				}
			}
			break;
		}
		case 0x136:
		case 0x1b6:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B621","B622","B623","B630","B631","B632","B633","B611","B612","B613"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				// As above, B630 leaves len unchanged. B611..B613 come last, after the B63x items.
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020 || ((wdi&0xFFFF) >= 0xB631 && (wdi&0xFFFF) <= 0xB633) ){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x142:
		case 0x1c2:
		{
			String[] params = {"B611","B612","B613","B621","B622","B623","B630","B631","B632","B633"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
				if((wdi&0xFFFF) >= 0xB630 && (wdi&0xFFFF) <= 0xB633){
					len += 3;
				}
			}
			break;
		}
		case 0x143:
		case 0x144:
		case 0x145:
		case 0x1c3:
		case 0x1c4:
		case 0x1c5:
		{
			String[] params = {"B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x146:
		case 0x147:
		case 0x148:
		case 0x1c6:
		case 0x1c7:
		case 0x1c8:
		{
			String[] params = {"B611","B612","B613","B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}	
		case 0x149:
		case 0x14a:
		case 0x14b:
		case 0x1c9:
		case 0x1ca:
		case 0x1cb:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B611","B612","B613","B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x150:
		case 0x151:
		case 0x1d0:
		case 0x1d1:
		{
			String[] params = {"B611","B612","B613","B630","B631","B632","B633"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				// Only B611..B613 take 2 bytes here. B621..B623 are not in this list.
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB613){
					len += 2;
				}
				if((wdi&0xFFFF) >= 0xB630 && (wdi&0xFFFF) <= 0xB633){
					len += 3;
				}
			}
			break;
		}
		case 0x153:
		case 0x1d3:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
			}
			break;
		}
		case 0x154:
		case 0x1d4:
		{
			String[] params = {"B621","B622","B623","B630","B631","B632","B633"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if((wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623){
					len += 2;
				}
				if((wdi&0xFFFF) >= 0xB630 && (wdi&0xFFFF) <= 0xB633){
					len += 3;
				}
			}
			break;
		}
		case 0x166:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","8063"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				// Every item in this list, including 8063, moves the offset by 4 bytes. Example:
				// 15 items span 60 bytes.
				len += 4;
			}
			break;
		}
		case 0x167:
		case 0x1e7:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","8E30"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				// Every item, including 8E30, is counted as 4 bytes.
				len += 4;
			}
			break;
		}
		case 0x168:
		case 0x169:
		case 0x16a:
		case 0x16b:
		case 0x1e8:
		case 0x1e9:
		case 0x1ea:
		case 0x1eb:
		{
			String[] params = {"8E30"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				len += 4;
			}
			break;
		}
		
		case 0x170:
		case 0x171:
		case 0x172:
		case 0x1f0:
		case 0x1f1:
		case 0x1f2:
		{
			String[] params = {"9010","9011","9012","9013","9014","9020","9021","9022","9023","9024","9130","9140","9150","9160","A010","A020","B010","B020","B611","B612","B613","B621","B622","B623"};
			for(int i=0; i<params.length; i++){
				char wdi = (char)Integer.parseInt(params[i], 16);
				list.addAll(this.getValueByByte(wdi, msg, len));
				if(((wdi&0xFFFF) >= 0x9010 && (wdi&0xFFFF) <= 0x9160)
						|| (wdi&0xFFFF) == 0xB010 || (wdi&0xFFFF) == 0xB020){
					len += 4;
				}
				if((wdi&0xFFFF) == 0xA010 || (wdi&0xFFFF) == 0xA020){
					len += 3;
				}
				if((wdi&0xFFFF) >= 0xB611 && (wdi&0xFFFF) <= 0xB613
						|| (wdi&0xFFFF) >= 0xB621 && (wdi&0xFFFF) <= 0xB623 ){
					len += 2;
				}
			}
			break;
		}
		default:
			break;
		}
		return list;
	}
	
	/**
	 * Builds the two bytes that follow the address: a fixed low part in the first byte plus the
	 * frame counter split across both bytes. Each call advances frameNo.
	 */
	private byte[] getMstaAndSeq(){
		byte[] res = new byte[2];
		// the two low bits of frameNo go into the top of the first byte, the next five bits into the second byte
		res[0] = (byte)0x0D;
		// Example: frameNo 5 (binary 101) gives res[0] = 0x0D | (1<<6) = 0x4D and res[1] =
		// (5&0x7C)>>2 = 1.
		res[0] |= ((frameNo&0x03)<<6);
		res[1] = (byte)((frameNo&0x7C)>>2);
		// frameNo counts up to 128 and then wraps to 0. Only bits 0 to 6 reach the output, so the
		// value 128 is sent with both counter fields zero.
		if(frameNo > 127){
			frameNo = 0;
		}else{
			frameNo++;
		}
		return res;
	}

	/**
	 * The address is always sent as four bytes, taken as 8 hex digits. Shorter or longer strings
	 * are first brought to 8 characters with "0" padding by StringUtil.AddjustLength.
	 */
	private byte[] getAddrBytes(String rtuAddr){
		if(rtuAddr.length() != 8){
			rtuAddr = StringUtil.AddjustLength(rtuAddr, 8, "0");
		}
		return ProtocolUtils.StringToHex(rtuAddr);
	}
	
	/**
	 * Sets bit pn of a 64-bit point mask that starts at buf[len]. Example: pn 10 sets bit 2 of
	 * buf[len+1]. pn outside 0..63 is ignored. buf must hold len+8 bytes.
	 */
	private void SetReadPoint( byte[] buf,  int len,  int pn){
		if(pn>=0 && pn<64){
			buf[len+pn/8] |= 1<<( (pn&0xff)%8 );
		}
	}
	
	/**
	 * Reads at most len bytes from the end toward the start, so the last byte comes out first. The
	 * first 0xAA byte met on that walk is dropped; any later 0xAA is kept. label is not used.
	 */
	private String parseByteToString(byte[] data, int len, String label) {
		String res = "";
		boolean bHead = true;
		int count = Math.min(data.length, len);
		for (int i = count - 1; i >= 0; i--) {
			if (bHead && data[i] == (byte) 0xAA) {
				bHead = false;
			} else {
				res += String.format("%02X", (0xff&data[i]));
			}
		}
		return res;
	}
	
	/**
	 * Same walk as parseByteToString: reverse byte order, and the first 0xAA met from the end is
	 * skipped.
	 */
	private String parseByteToHexString(byte[] data, int len) {
		String res = "";
		boolean bHead = true;
		int count = Math.min(data.length, len);
		for (int i = count - 1; i >= 0; i--) {
			if (bHead && data[i] == (byte) 0xAA) {
				bHead = false;
			} else {
				res += String.format("%02X", (0xff&data[i]));
			}
		}
		return res;
	}
	
	/**
	 * Decodes one fixed hex frame through parseGDLAFrame and prints the result.
	 */
	public static void main(String[] args) {
		String[] bytes = {"68","93","04","63","15","0D","02","68","82","84","00","01","10","06","09","00","00","03","02","0F","57","15","04","00","12","00","00","00","21","86","01","00","12","00","00","00","02","01","00","00","02","01","56","00","00","00","39","00","29","08","00","02","00","43","09","08","00","00","00","00","00","59","15","04","00","12","00","00","00","22","86","01","00","12","00","00","00","01","01","00","00","02","01","63","00","00","00","39","00","77","08","00","02","00","61","09","08","00","00","04","00","00","61","15","04","00","12","00","00","00","23","86","01","00","12","00","00","00","02","01","00","00","02","01","39","00","00","00","46","00","57","07","00","02","00","52","09","08","00","00","04","00","00","EB","16"};
		byte[] msg = new byte[bytes.length];
		for(int i=0; i<bytes.length; i++){
			msg[i] = (byte)(Integer.parseInt(bytes[i], 16) & 0xFF);
		}
		RtuCommData rcd = protocolGDLA.parseGDLAFrame(msg);
		System.out.println(rcd);
	}

	/****************************************
	主题：nn.nn类型编码
	功能：填充根据相应的编辑规则进行编码
	返回：编码转换后的nn.nn类型的字符串
	******************************************/
	public static String encodeNN_NN(String value){
		String itemChar;
		String[] rule = value.split("\\.");
		// With no fractional part, the fraction becomes "00". Example: "5" gives the integer part
		// through zeroAppendString plus "00".
		if( rule.length == 1){
			itemChar = StringUtil.zeroAppendString(rule[0], 2)+"00";
		}else{
			// Example: "1.5" gives the integer part padded to two characters by AddjustLength,
			// then the fraction through zeroAppendString.
			itemChar = StringUtil.AddjustLength(rule[0], 2, "0")+StringUtil.zeroAppendString(rule[1], 2);
		}

		
		return itemChar;
	}

	/****************************
	主题：解码nn.nn
	*****************************/
	public static DataItemValue decodeNN_NN(byte[] pByte, DataItemValue value, String itemName){
		
		// Inputs shorter than two bytes leave value unchanged. Signed bytes such as 0x9A format as
		// their int value, so %02x prints ffffff9a.
		if(pByte.length >= 2){
			//pByte[1]为整数部分，pByte[0]为小数部分
			String tempStr = String.format("%02x.%02x", pByte[1], pByte[0]);
			value.setSimpleStringValue(tempStr);	
			value.setStringValue(itemName+":"+tempStr);
			value.setItemName(itemName);
		}
		return value;
	}
}
