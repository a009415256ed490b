/*
 * Contract passed to protocol handlers for fetching a terminal's messages by function code,
 * reading data with a frame of given length, and querying online status.
 */
package com.syviro.emcp.dcs.service;

import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.MsgObject;

import java.util.List;

public interface ICommForThird {

	List<MsgObject> getRtuMsg(int rtuId, int fcode, boolean addMsg);

	DCSResult readRtuData(Integer rtuId, byte[] frame, int len);

	boolean getDeviceOnlineStatus(Integer rtuId);
}
