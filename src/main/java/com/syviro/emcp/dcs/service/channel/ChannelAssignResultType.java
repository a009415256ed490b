/*
 * Lists the outcomes of trying to assign a channel to a task: already assigned, busy, waiting for
 * a link, the various failures, and all links having been tried.
 */
package com.syviro.emcp.dcs.service.channel;

public enum ChannelAssignResultType
{
    /**
     * 任务已经分配通道
     */
    ASSIGNED, 
    
    /**
     * 通道占用
     */
    BUSYING, 
    
    /**
     * 需要建立逻辑连接，
     * 网络通道使需要连接到远程服务器等待建立通道，
     * 电话通道时，需要等待连接响应
     */
    NEEDWAITING, 
    
    /**
     *  通道未找到
     */
    NOCHANNEL, 
    
    /**
     * 没有建立逻辑连接
     */
    NOLINK, 
    
    /**
     * 数据通道打开失败
     */
    OPENERROR, 
    
    /**
     * 其它错误
     */
    OTHERERROR, 
    
    /**
     * 已经尝试过所有链路（同一设备不再尝试该通道）
     */
    ALLTRYED
}
