/*
 * Receive outcomes; ProtocolWifi.onReceive returns OK, or NODATA while a frame is incomplete.
 */
package com.syviro.emcp.dcs.protocol;

/**
 * 通道数据接收处理结果
 */
public enum RecvResult {
  OK, UNCOMPLTE, NODATA, CHECKERR, INVALID
}
