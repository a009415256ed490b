/*
 * Lists the states of a channel link: modem setup for radio and phone channels, idle, logical and
 * physical connection, the steps of sending and finishing a physical disconnect, and a
 * physical-link error.
 */
package com.syviro.emcp.dcs.service.channel;

public enum LinkStatus
{
    /**
     * 调制解调器初始化设置，(只出现在电台通道和电话通道)
     */
    MODEMINIT, 
    /**
     * 调制解调器设置命令已经发送,(只出现在电台通道和电话通道)
     */
    MODEMINIT_SEND,
    /**
     * 空闲状态
     */
    IDEL, 
    
    /**
     * 已经建立逻辑连接
     */
    LOGICLINK, 
    
    /**
     * 等待建立物理连接
     */
    WAITPHYLINK, 
    
    /**
     * 已经建立物理连接(连接参数)
     */
    PHYLINK, 
    
    /**
     * 设置断开
     */
    NEEDDISCONNECT, 
    
    /**
     * 物理断开连接命令没有发送
     */
    WAITDISPHYLINK, 
    
    /**
     * 物理断开连接命令操作结束（正常断开或异常断开）
     */
    WAITDISPHYLINK_OK, 
    
    /**
     * 发送物理断开连接命令
     */
    SENDDISPHYLINK, 
    
    /**
     * 发送物理断开连接命令结束
     */
    SENDDISPHYLINK_OK,
    
    /**
     * 等待物理连接出错
     */
    WAITPHYLINK_ERR
}
