/*
 * Send outcomes; ProtocolWifi.onSend returns OK, or ERROR when there is no current task.
 */
package com.syviro.emcp.dcs.protocol;

/**
 * 报文发送处理结果
 */
public enum SendResult {
  OK, ERROR,IDLE ,FINISH
}
