/*
 * Receives client connection and disconnection events, each with a sender and ConnectionEventArgs.
 */
package com.syviro.emcp.dcs.media.net;

import com.syviro.emcp.dcs.media.ConnectionEventArgs;

public interface IDeviceNetListener
{
	void onClientConnected(Object sender,ConnectionEventArgs e);
	void onClientDisconnected(Object sender,ConnectionEventArgs e);
}
