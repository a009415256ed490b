package com.syviro.emcp.dcs.protocol;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;
import java.util.Calendar;

public class ProtocolGDLA extends BaseProtocol {


	/**
	 * Converts the text value of an 0x80XX parameter item into its hexadecimal form,
	 * selected by the item code. Returns null for some malformed values.
	 */
	private String getItemChar_80XX(char itemCode, String value) {
		// This starts empty because several cases append to it rather than assign it.
		String itemChar = "";
		
		switch (itemCode) {
		case '\u8010':
		case '\u8011':
		case '\u8012': {
			String sub[] = value.split(";");
			if(sub.length >= 2 && sub[0].length() == 2){
				itemChar = sub[0];
				if(sub[0].equals("FF")){
					//发送指令
					itemChar += "FFFFFFFFFFFFFFFF";
				}else if(sub[0].equals("02") || sub[0].equals("04") || sub[0].equals("09")){
					String temp[] = sub[1].split(":");
					if(temp.length != 2){//地址和端口
						itemChar = null;
						break;
					}
					String ipaddr[] = temp[0].split("\\.");
					if(ipaddr.length != 4){
						itemChar = null;
						break;
					}
					// The result is "AAAA", then 4 address bytes, then 2 port bytes, for 8 bytes
					// in total.
					itemChar += "AAAA";
					for(int i = 0; i < 4; i++){
						// Each octet is reduced modulo 256, so the output is always two hex
						// digits. For example 300 is written as "2C".
						itemChar += String.format("%02X",(Integer.parseInt(ipaddr[i])%256));
					}
					// Here the port is written high byte first, reduced modulo 65536. For example
					// 502 gives "01F6".
					itemChar += String.format("%04X", (Integer.parseInt(temp[1])%65536));
				}else{
					// An odd-length value gets a leading zero so that it splits into whole bytes.
					if (sub[1].length() % 2 == 1) {
						sub[1] = "0" + sub[1];
					}
					// This left-fills with "AA" up to 8 bytes. For example "1234" gets six "AA"
					// pairs in front of it. Data longer than 16 digits gets no fill and is not
					// cut.
					for (int i = 0; i < 8 - sub[1].length() / 2; i++) {
						itemChar += "AA";
					}
					itemChar += sub[1]; // 填充数据
				}
			}
			break;
		}
		case '\u8013':
			if (value.length() % 2 == 1) {
				value = "0" + value;
			}
			for (int i = 0; i < 8 - value.length() / 2; i++) {
				itemChar += "AA";
			}
			itemChar += value; // 填充数据
			break;
		case '\u8014': {
			String temp[] = value.split(":");
			if(temp.length != 2){//地址和端口
				itemChar = null;
				break;
			}
			String ipaddr[] = temp[0].split("\\.");
			if(ipaddr.length != 4){
				itemChar = null;
				break;
			}
			itemChar += "AAAA";
			for(int i = 0; i < 4; i++){
				itemChar += String.format("%02X",(Integer.parseInt(ipaddr[i]) % 256));
			}
			itemChar += String.format("%04X",(Integer.parseInt(temp[1])%65536));
			break;
		}
		case '\u8015': {
			// getBytes uses the platform default charset, so non-ASCII text encodes differently
			// from one host to another.
			byte ibuf[] = value.getBytes();
			for(int i = 0; i < ibuf.length; i++){
				itemChar += String.format("%02X",ibuf[i]);
			}
			itemChar = StringUtil.charAppendString(itemChar, 32, 'A');
			break;
		}
		case '\u8016':
			value = StringUtil.AddjustLength(value, 4, "0");
			// The two bytes are swapped. For example "1234" becomes "3412".
			itemChar = value.substring(2,4) + value.substring(0,2);
			break;
		case '\u8017': // 工控信息
			itemChar = StringUtil.AddjustLength(value, 4, "0");
			break;
		case '\u8018': //2位
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case '\u8019': // 系统访问：PMS用户名
		case '\u801a': // 系统访问：PMS密码
			byte ibuf[] = value.getBytes();
			for(int i = 0; i < ibuf.length; i++){
				itemChar += String.format("%02X",ibuf[i]);
			}
			itemChar = StringUtil.AddjustLength(itemChar, 64, "A");
			break;
		case '\u801b':
		case '\u801c':
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case '\u8020': // 时间与同步：校时时间间隔
		case '\u8021': // 时间与同步：同步时间时辰
		case '\u8022': // 时间与同步：同步时间分钟
			if (value.length() % 2 == 1) {
				itemChar = "0" + value;
			} else {
				itemChar = value;
			}

			itemChar = StringUtil.AddjustLength(itemChar, 6, "0");
			break;
		case '\u8023': // 安全设置：此模块允许尝试的连接数
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case '\u8025': {
			String sValue[] = value.split(";");
			// split never returns null. An empty value still gives one empty field, which then
			// fails the address check below.
			if(sValue==null ||sValue.length <= 0)
				return null;
			itemChar ="";
			for(int i = 0; i < sValue.length; i++){
				if(i == 0){
					//ip 22个字节 ,不用时为0.0.0.0,则全填充00
					if(sValue[i].equals("0.0.0.0")){
						for(int l = 0; l < 22; l++){
							itemChar += "00";
						}
						break;
					}
					String ipaddr[] = sValue[i].split("\\.");
					if(ipaddr == null || ipaddr.length != 4){
						return null;
					}
					for(int l = 0 ; l < 4; l++){
						itemChar += String.format("%02X",Integer.parseInt(ipaddr[l]));
					}
				}if(i == 1 || i == 2 || i == 4){
					//ip地址
					String ipaddr[] = sValue[i].split("\\.");
					if(ipaddr == null || ipaddr.length != 4){
						return null;
					}
					for(int l = 0 ; l < 4; l++){
						itemChar += String.format("%02X",Integer.parseInt(ipaddr[l]));
					}
				}
				if(i == 3){
					//DNS数量
					itemChar += String.format("%02X",Integer.parseInt(sValue[i]));
					// A DNS count of 0 writes 9 zero bytes in place of the remaining fields and
					// stops the loop.
					if(sValue[i].equals("0")){
						for(int l = 0; l < 9; l++){
							itemChar += "00";
						}
						break;
					}
				}
				if(i == 6){
					//检测数量
					itemChar += String.format("%02X",Integer.parseInt(sValue[i]));
					// A detection count of 0 writes 2 zero bytes and stops the loop.
					if(sValue[i].equals("0")){
						for(int l = 0; l < 2; l++){
							itemChar += "00";
						}
						break;
					}
				}
				if(i == 7 || i == 8){//域名0,1
					//域名长度，字符倒序写入
					int len = sValue[i].length();
					itemChar += String.format("%02X",len);
					if(len > 0){
						// Characters are written last to first, after a one-byte length.
						for(int l = len -1; l >=0 ; l--){
							itemChar += String.format("%02X",ProtocolUtils.Unsignd((byte) sValue[i].charAt(l)));
						}
					}
				}
				if(i == 5 || i== 9){//端口号
					int port = Integer.parseInt(sValue[i]);
					// The port is written low byte first. For example 8080 = 0x1F90 is written as
					// "901F" before the final reversal.
					itemChar += String.format("%02X%02X",(port%256),(port/256));
				}
			}
			// With fewer than 10 fields, this fixed pair is appended before the reversal.
			if(sValue.length < 10){
				itemChar += "B822";
			}
			// The whole 0x8025 string is passed through strReverse as the last step, so every
			// field above is appended in pre-reversal order. A new field must go in that order,
			// not in the final byte order.
			itemChar = ProtocolUtils.strReverse(itemChar);
			break;
		}
		case '\u8030': {// 当前时间：年月日时分秒
			Calendar rightNow = Calendar.getInstance();
			// The value is ignored. The host's current local time is sent as yyMMddHHmmss in
			// decimal digits.
			itemChar = String.format("%02d%02d%02d%02d%02d%02d",
					rightNow.get(Calendar.YEAR) % 100, 1+rightNow.get(Calendar.MONTH),
					rightNow.get(Calendar.DATE), rightNow.get(Calendar.HOUR_OF_DAY), 
					rightNow.get(Calendar.MINUTE), rightNow.get(Calendar.SECOND));
			break;
		}
		case '\u8031': {// 历史信息：倍率；测点个数;采样间隔
			String rule[] = value.split(";");
			if(rule.length != 3){
				itemChar = StringUtil.AddjustLength(value, 6, "0");
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0], 2, "0");
			itemChar += StringUtil.AddjustLength(rule[1], 2, "0");
			itemChar += StringUtil.AddjustLength(rule[2], 4, "0");
			break;
		}
		case '\u8032':// 历史信息：定时上报帧数设置
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case '\u8033': // 历史信息：历史地址表
			itemChar = StringUtil.AddjustLength(value,32,"0");
			break;
		case '\u8034':
		case '\u8035':
		case '\u8036':// 定时任务控制字，1字节
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case '\u8037':
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			//工况信息：要发给工控信息的DCM配置索引，关联工控信息ID = 工况信息DCM索引
			//历史信息：要发给工控信息的DCM配置索引，关联工控信息ID = 历史信息DCM索引
			break;
		case '\u8038': { //3个字节
			String rule[] = value.split(";");
			if(rule.length != 3){
				itemChar = StringUtil.AddjustLength(value, 6, "0");
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0], 2, "0");//年
			itemChar += StringUtil.AddjustLength(rule[1], 2, "0");//月
			itemChar += StringUtil.AddjustLength(rule[2], 2, "0");//日
			break;
		}
		case '\u8039': { //2个字节  工况信息：工况频率 2~65535
			String rule[] = value.split(";");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 4, "0");
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0], 2, "0");//HiByte 0~255
			itemChar += StringUtil.AddjustLength(rule[1], 2, "0");//LowByte 0~255
			break;
		}
		case '\u8040': // 报警： 级别；使能标识
		case '\u8041': {
			String rule[] = value.split(";");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 2, "0");
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0], 1, "0");//0~1
			itemChar += StringUtil.AddjustLength(rule[1], 1, "0");//0~1
			break;
		}
		case '\u8042': //1字节 报警控制 如:01011001
			//按位置与的方式，数组下标从0到7，依次对应控制字中从左到右的比特位
			itemChar = String.format("%02X",Integer.parseInt(value,2));
			break;
		case '\u8043'://1字节 报警关联工控信息ID 0~255
		case '\u8044'://1字节 报警注销设置
		case '\u8047':// 报警_定长协议_数据有无的比较规则
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case '\u8045':
		case '\u8046':
			itemChar = StringUtil.AddjustLength(value, 6, "0");
			break;
		case '\u8048':
		case '\u8049':{
			// String.replace does not catch overlapping matches, so the loop repeats until no ";;"
			// is left. For example ";;;" becomes ";-0;;" and then ";-0;-0;". Each empty field
			// becomes "-0", which is a disabled entry with value 0.
			for(; value.indexOf(";;")!=-1; value = value.replace(";;", ";-0;"));//单独一个";"，变-0
			if(value.substring(0,1).equals(";")){
				value = value.substring(1,value.length());
			}
			if(!value.substring(value.length()-1).equals(";")){
				value += ";";
			}
			// This padding guarantees at least eight fields for the loop below. "+5;3" becomes
			// "+5;3;-0;-0;...", so rule[0..7] always exist.
			value += "-0;-0;-0;-0;-0;-0;-0;-0";
			String rule[] = value.split(";");
			byte count = 0;
			// Bit i of the mask is set for a "+" entry or an unsigned entry and left clear for a
			// "-" entry. For "+5;-3;7" the mask is 0x05 and the data is 05 03 07 followed by five
			// 00 bytes.
			for(int i=0;i<8;i++){
				if(rule[i].substring(0,1).equals("+")){
					count |= (1<<i);
					itemChar += String.format("%02X",Integer.parseInt(rule[i].substring(1)));
				}else if(rule[i].substring(0,1).equals("-")){
					itemChar += String.format("%02X",Integer.parseInt(rule[i].substring(1)));
				}else{
					count |= (1<<i);
					itemChar += String.format("%02X",Integer.parseInt(rule[i]));
				}
			}
			// The mask byte goes in front of the eight data bytes, giving 9 bytes in all.
			itemChar = String.format("%02X",count) + itemChar;
			break;
		}
		case '\u804a': {//1字节 二次转换类型设置
			String dataid[] = value.split(";");
			// Bit 7 is the low bit of dataid[0], and dataid[1] is added on top of it. For example
			// "1;5" gives 0x85. Both fields must be present.
			byte valuechar = (byte) (((Integer.parseInt(dataid[0]) & 1)<<7) + Integer.parseInt(dataid[1]));
			itemChar = String.format("%02X",valuechar);
			break;
		}
		case '\u804b': {// 普通转换信息
			String rule[] = value.split(";");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 4, "0");
				break;
			}
			int count = 0;
			if(Integer.parseInt(rule[0]) == 1){
				// Bit 7 is set when rule[0] is 1 and cleared otherwise. rule[1] is masked to one
				// byte, so "1;3" gives "83" and "0;131" gives "03".
				count = ((0x00000080) | (Integer.parseInt(rule[1]) & (0x000000ff)));
			}else{
				count = ((~(0x00000080)) & (Integer.parseInt(rule[1]) & (0x000000ff)));
			}
			itemChar = String.format("%02X",count);
			itemChar = StringUtil.AddjustLength(itemChar, 2, "0");
			break;
		}
		case '\u804c': { // 特殊转换信息
			String rule[] = value.split(";");
			if(rule.length != 5){
				itemChar = StringUtil.AddjustLength(value, 8, "0");
				break;
			}
			// The flag byte is "01" only when rule[0] is exactly 1.
			if(Integer.parseInt(rule[0]) == 1){
				itemChar = "01";
			}else{
				itemChar = "00";
			}
			int count = 0;
			if(Integer.parseInt(rule[1])==1){
				count = ((0x00000080) | (Integer.parseInt(rule[2]) & (0x000000ff)));
			}else{
				count = ((~(0x00000080)) & (Integer.parseInt(rule[2]) & (0x000000ff)));
			}
			itemChar += String.format("%02X",count);
			itemChar += StringUtil.AddjustLength(rule[3], 2, "0");
			itemChar += StringUtil.AddjustLength(rule[4], 2, "0");
			break;
		}
		case '\u804d': //1字节 值转换开关控制字
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case '\u804e': {// 本机超级终端设置
			String rule[] = value.split("\\.");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 8, "0");
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0], 6, "0");//GSM串口号
			itemChar += StringUtil.zeroAppendString(rule[1], 2);//波特率
			
			break;
		}
		case '\u8050': // 工况信息：工况频率单位，0=秒，1=分钟
		case '\u8070': // 历史信息：记录数，1个字节
		case '\u8080': // 定时上报 :定时上报参数时间长度 ,只能为0
		case '\u8090': // 注册：注册间隔时间,略 
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;		
		case '\u8051': // 工况信息：测点得到数量 1字节
		case '\u8052': // 工况信息：根据测点获取GPRS信号       1字节
		case '\u8053': // 工况信息：根据测点获取超级终电压     1字节
		case '\u8054': // 工况信息：根据测点获取GPRS电压       1字节
		case '\u8055': // 工况信息：根据测点获取adc1采样电压   1字节
		case '\u8056': // 工况信息：根据测点获取adc2采样电压   1字节
		case '\u8057': // 工况信息：根据测点获取adc3采样电压   1字节
		case '\u8058': // 工况信息：根据测点获取adc4采样电压   1字节
		case '\u8071': // 历史信息：历史数据第1个数据采样点的ID	
		case '\u8072': // 历史信息：历史数据第2个数据采样点的ID	
		case '\u8073': // 历史信息：历史数据第3个数据采样点的ID	
		case '\u8074': // 历史信息：历史数据第4个数据采样点的ID	
		case '\u8075': // 历史信息：历史数据第5个数据采样点的ID	
		case '\u8076': // 历史信息：历史数据第6个数据采样点的ID	
		case '\u8077': // 历史信息：历史数据第7个数据采样点的ID	
		case '\u8078': // 历史信息：历史数据第8个数据采样点的ID	
		case '\u8081': // 报警_定长协议_优先级1的数据索引
		case '\u8082': // 报警_定长协议_优先级2的数据索引
		case '\u8083': // 报警_定长协议_优先级3的数据索引
		case '\u8084': // 报警_定长协议_优先级4的数据索引
		case '\u8085': // 报警_定长协议_优先级5的数据索引
		case '\u8086': // 报警_定长协议_优先级6的数据索引
		case '\u8087': // 报警_定长协议_优先级7的数据索引
		case '\u8088': // 报警_定长协议_优先级8的数据索引
		case '\u8091': // 报警_变长协议_优先级1的数据索引
		case '\u8092': // 报警_变长协议_优先级2的数据索引
		case '\u8093': // 报警_变长协议_优先级3的数据索引
		case '\u8094': // 报警_变长协议_优先级4的数据索引
		case '\u8095': // 报警_变长协议_优先级5的数据索引
		case '\u8096': // 报警_变长协议_优先级6的数据索引
		case '\u8097': // 报警_变长协议_优先级7的数据索引
		case '\u8098': { // 报警_变长协议_优先级8的数据索引
			String rule[] = value.split(";");
			if(rule.length != 3){
				itemChar = StringUtil.AddjustLength(value, 14, "0");
				break;
			} 
			// When the first field is not "h:m", the whole value is padded to 4 digits in place of
			// the hour and minute.
			String tt[] = rule[0].split(":");
			if(tt.length !=2){
				itemChar = StringUtil.AddjustLength(value, 4, "0");
			} else {
				itemChar = StringUtil.AddjustLength(tt[0], 2, "0");//小时
				itemChar += StringUtil.AddjustLength(tt[1], 2, "0");//分钟
			}
			itemChar += StringUtil.AddjustLength(rule[1], 2, "0");//精度
			// The value is formatted with two decimals and the point is removed, so it is sent
			// scaled by 100.
			String powerValue = NumberUtil.format(Double.parseDouble(rule[2]),2).replace(".", "");
			itemChar += StringUtil.AddjustLength(powerValue, 8, "0");//精确值
			break;
		}
		
		case '\u8059':
		case '\u8079':
		case '\u8089':
		case '\u8099': { // 四段：两个2字节值，类型，按类型(04/05/06)编码的数据
			String rule[] = value.split(";");
			if(rule.length != 4){
				itemChar = StringUtil.AddjustLength(value, 18, "0");
				break;
			}
			itemChar += StringUtil.AddjustLength(rule[0], 4, "0");
			itemChar += StringUtil.AddjustLength(rule[1], 4, "0");
			itemChar += StringUtil.AddjustLength(rule[2], 2, "0");
			if("04".equals(rule[2])){
				itemChar += StringUtil.AddjustLength(rule[3], 8, "0");
			}else if("05".equals(rule[2])){
				//32位二进制串，每8位一个字节
				for(int i = 0; i < 4; i++){
					// Type 05 needs at least 32 binary digits in rule[3]. Each group of 8 becomes
					// one byte.
					String temp = rule[3].substring(i*8, (i+1)*8);
					itemChar += String.format("%02X", Integer.parseInt(temp, 2) & 0xff);
				}
			}else if("06".equals(rule[2])){
				// Type 06 is a single byte from a binary string, right-aligned in 4 bytes.
				itemChar += String.format("000000%02X", Integer.parseInt(rule[3], 2) & 0xff);
			}
			break;
		}

		case '\u8060': //4字节 参数过程_登陆密码
			itemChar = StringUtil.AddjustLength(value, 8, "0");
		case '\u8061': { // 参数过程_中心监听端口：IP.端口号
			String rule[] = value.split("\\.");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 8, "0");
			}else{
				itemChar = StringUtil.AddjustLength(rule[0], 7, "0");//端口号
				itemChar += StringUtil.AddjustLength(rule[1], 1, "0");//DTU序列号
			}
			break;
		}
		case '\u8062': {//5字节 参数过程_GPS 时区，夏时制
			String rule[] = value.split(";");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 10, "0");
				break;
			}
			// The sign becomes a leading digit: 0 for "+" or no sign, 1 for "-".
			if(rule[0].substring(0,1).equals("+")){
				itemChar = "0" + StringUtil.AddjustLength(rule[0].substring(1),7, "0");
			}else if(rule[0].substring(0,1).equals("-")){
				itemChar = "1" +StringUtil.AddjustLength(rule[0].substring(1),7, "0");
			}else{
				itemChar = "0" + StringUtil.AddjustLength(rule[0],8, "0");
			}
			itemChar += StringUtil.AddjustLength(rule[1],2, "0");
			break;
		}
		case '\u8063': {// 参数过程_GPS经纬度
			String rule[] = value.split("\\.");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 10, "0");
				break;
			}
			if(rule[0].substring(0,1).equals("+")){
				itemChar = "0" + StringUtil.AddjustLength(rule[0].substring(1),6, "0");
			}else if(rule[0].substring(0,1).equals("-")){
				itemChar = "1" +StringUtil.AddjustLength(rule[0].substring(1),6, "0");
			}else{
				itemChar = "0" + StringUtil.AddjustLength(rule[0],7, "0");
			}
			itemChar += StringUtil.AddjustLength(rule[1],1, "0");
			break;
		}
		case '\u8064': {//2个字节  参数过程_在线隧道时间：DTU在线隧道时间, x 小时:y 分钟
			String rule[] = value.split(":");
			if(rule.length != 2){
				itemChar = StringUtil.AddjustLength(value, 4, "0");
			}else{
				itemChar = StringUtil.AddjustLength(rule[0],2,"0");//小时
				itemChar += StringUtil.AddjustLength(rule[1],2,"0");//分钟
			}
			break;
		}
		case '\u8065': // 参数过程_PPP拨号重试时间间隔
		case '\u8066': // 参数过程_PPP拨号服务中心ID			
		case '\u8067': // 参数过程_在线时间：需要保持在线的时间间隔,单位为分钟
		case '\u8068': // 参数过程_心跳时间 单位：秒
		case '\u8069': // 遥控报警
		case '\u806a': // 参数过程_监听端口：本地启动监听的端口
		case '\u806b': // 参数过程_最大值计数与最大流量计数选择_带云台相机型号
		case '\u806c':// 参数过程_是否有加解密类型_带云台相机型号：0=无，1=有
			itemChar = StringUtil.AddjustLength(value, 2, "0");
			break;
		case '\u806d': { //参数过程_GPRS 通过通讯服务器建立数据通道
			String rule[] = value.split("\\.");
			if(rule.length != 2){
				// Without a "." the value yields a trailing "00" byte.
				itemChar = StringUtil.zeroAppendString(rule[0],2) + "00";
			}else{
				itemChar = StringUtil.AddjustLength(rule[1],2, "0") + StringUtil.zeroAppendString(rule[0],2);
			}
			break;
		}

		case '\u806e': { //3字节  参数过程_GPRS SIM卡 ICCID_MNC
			String rule[] = value.split(";");
			if(rule.length != 3){
				itemChar = null;
				break;
			}
			itemChar = StringUtil.AddjustLength(rule[0],2, "0") + StringUtil.AddjustLength(rule[1],2, "0") 
				+ StringUtil.AddjustLength(rule[2],2, "0");
			break;
		}
		default:
			// Unknown codes pass through, with only a leading zero added to reach an even length.
			if (value.length() % 2 == 1) {
				itemChar = "0" + value;
			} else {
				itemChar = value;
			}
			
			break;
		}
		
		// Null means the value did not match the expected format for its code.
		return itemChar;
	}	
}
