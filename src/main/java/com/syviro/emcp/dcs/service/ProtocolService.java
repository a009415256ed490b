package com.syviro.emcp.dcs.service;

import com.syviro.emcp.dcs.protocol.BaseProtocol;
import com.syviro.emcp.dcs.protocol.DLMSProtocol;
import com.syviro.emcp.dcs.protocol.IProtocol;
import com.syviro.emcp.dcs.protocol.ProtocolEN13757;
import com.syviro.emcp.dcs.protocol.ProtocolGDJM;
import com.syviro.emcp.dcs.protocol.ProtocolGDLA;
import com.syviro.emcp.dcs.protocol.ProtocolGW05;
import com.syviro.emcp.dcs.protocol.ProtocolGW09;
import com.syviro.emcp.dcs.protocol.ProtocolJXWater;
import com.syviro.emcp.dcs.protocol.ProtocolWifi;

/**
 * Creates the protocol object of a terminal from the terminal's protocol id. Each terminal gets
 * its own instance, since the protocols keep per-terminal state.
 */
public class ProtocolService extends BaseService {

	/**
	 * Ids: 0 JX water, 1 GW 376.1-2005, 2 GW 376.1-2009 (their getProtocolID), 4 GDJM, 5 GDLA,
	 * 6 WIFI (as in ProtocolHandleFactory), 7 EN 13757 M-Bus, 8 DLMS. JX water puts its id into
	 * the frame length field, so it keeps an id below 3.
	 * 
	 * @return null for a null or unknown id
	 */
	public IProtocol createProtocol(Short protocolid) {
		if (protocolid == null)
			return null;
		BaseProtocol protocol;
		// Unboxing the Short is safe here because null was returned above.
		switch (protocolid) {
		case 0:
			protocol = new ProtocolJXWater();
			break;
		case 1:
			protocol = new ProtocolGW05();
			break;
		case 2:
			protocol = new ProtocolGW09();
			break;
		case 4:
			protocol = new ProtocolGDJM();
			break;
		case 5:
			protocol = new ProtocolGDLA();
			break;
		case 6:
			protocol = new ProtocolWifi();
			break;
		case 7:
			protocol = new ProtocolEN13757();
			break;
		case 8:
			protocol = new DLMSProtocol();
			break;
		default:
			// Unknown ids, including 3, get no protocol.
			return null;
		}
		// The id is stored on each new instance.
		protocol.setProtocolid(protocolid);
		return protocol;
	}
}
