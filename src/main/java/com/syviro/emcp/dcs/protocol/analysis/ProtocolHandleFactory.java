/*
 * Maps a protocol type code to a new handler bound to the given communication interface: 1 gives
 * the GW_09 handler, 6 the WIFI handler, and any other code null.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emcp.dcs.service.ICommForThird;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 协议处理创建工厂类
 */
public class ProtocolHandleFactory {

	private static Logger logger = LoggerFactory
			.getLogger(ProtocolHandleFactory.class);
	
	/**创建协议处理句柄
	 * @param protocolType
	 * @param commForThird
	 * @return*/
	
	public static AbstractHandle createHandle(Integer protocolType, ICommForThird commForThird) {
		// A null protocolType throws NullPointerException when it is unboxed for the switch.
		switch (protocolType) {
		// GW_09 生成Handle对象
		case 1:
			return new ProtocolGW_09Handle(commForThird);

		// WIFI
		case 6:
			return new ProtocolWifiHandle(commForThird);
		
		default:
			break;
		}
		return null;
	}
	
}
