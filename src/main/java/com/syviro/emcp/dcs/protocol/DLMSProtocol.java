/*
 * Defines no overrides, so sending and receiving keep BaseProtocol's default behaviour.
 */
package com.syviro.emcp.dcs.protocol;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DLMSProtocol extends BaseProtocol implements IProtocol
{
	static Log logger = LogFactory.getLog(DLMSProtocol.class.getName());
	public DLMSProtocol()
	{
		
	}

}
