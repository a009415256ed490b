/*
 * ProtocolGWBase variant reporting ID 2, with one shared static instance.
 */
package com.syviro.emcp.dcs.protocol;

public class ProtocolGW09 extends ProtocolGWBase {
	static public ProtocolGWBase protocl = new ProtocolGW09();

	public Short getProtocolID()
	{
		return (short)2;
	}
}
