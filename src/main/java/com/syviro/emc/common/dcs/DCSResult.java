/*
 * Serializable holder for the outcome of one operation: a result of any type, an error flag, and a
 * list of messages to print. init clears the result and the messages but leaves the error flag as
 * it was.
 */
package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DCSResult implements Serializable{
	private static final long serialVersionUID = 1L;
	
	//操作结果
	Object result=null;
	
	//是否错误
	boolean error=false;
	
	//消息序列  指无论通道数据打印与否都需要打印的消息
	List<MsgObject> msgList = new ArrayList<MsgObject>();

	
	public final Object getResult() {
		return result;
	}

	public final void setResult(Object result) {
		this.result = result;
	}

	/**
	 * Returns the live list, so changes made by the caller alter this object.
	 */
	public final List<MsgObject> getMsgList() {
		return msgList;
	}

	/**
	 * Copies the given entries into the existing list rather than keeping the caller's list;
	 * passing null just empties it.
	 */
	public final void setMsgList(List<MsgObject> list) {
		msgList.clear();
		if(list!=null){
			msgList.addAll(list);
		}
	}
	
	 
	public final void init(){
		result=null;
		msgList.clear();
	}

	public final boolean isError() {
		return error;
	}

	public final void setError(boolean error) {
		this.error = error;
	}
}
