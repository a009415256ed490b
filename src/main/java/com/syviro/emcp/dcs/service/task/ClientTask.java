/*
 * Holds package-visible task state: a flag, two long values and a character buffer.
 */
package com.syviro.emcp.dcs.service.task;

/**
 * 
 * 说明：客户端任务<br/>
 * 
 */
public class ClientTask
{

    public ClientTask()
    {

    }
    
    boolean usedFlag;
    long fromSvr;
    long fromCli;
    char[] AnnexBuf;
}
