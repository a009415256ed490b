/*
 * Outcome codes for processing data received on a channel.
 */
package com.syviro.emcp.dcs.protocol;

/**
 * 通道数据接收处理结果
 */
public enum ReadResult {
  OK, NODATA, CHECKERROR, INVALID
}
