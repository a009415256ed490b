/*
 * Collects the decoded content of one RTU reply: data item values grouped by pn number, and alarm
 * events in a list, plus the RTU address, afn, an error flag and a message. addPnValue creates one
 * PnCommData for each new pn and raises length, while a repeated pn appends to its existing group.
 * toString walks both collections into a single line for logging.
 */
package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RtuCommData implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Optional nested RtuCommData; this class only stores and returns it.
	 */
	private RtuCommData rtuCommData = null; 
	private int length;
	private int dataPointNum;
	private String rtuAddr;
	private Map<Integer, PnCommData> pnValueMap;//部分读数据存在将PN数据放置在次组件中
	private List<AlrEventCommData> alrValueList;
	private boolean dataError;
	private int afn;
	private String message;
	/**
	 * The pn map starts empty, but the alarm list stays null until the first addAlrValue, so
	 * getAlrValueList can return null.
	 */
	public RtuCommData(){
		pnValueMap = new HashMap<Integer, PnCommData>();
		length = 0;
	}
	/**
	 * Example: adding values for pn 3 twice and pn 5 once leaves two map entries and length 2,
	 * with pn 3 holding two values.
	 */
	public void addPnValue(int pn, DataItemValue v){
		Integer i = new Integer(pn);
		PnCommData pv = null;
		if(pnValueMap.containsKey(i)){
			pnValueMap.get(i).addPnData(v);
		} else {
			pv = new PnCommData();
			pv.addPnData(v);
			pnValueMap.put(i, pv);
			length++;
		}
	}
	public void addAlrValue(AlrEventCommData v){
		if(alrValueList == null){
			alrValueList = new LinkedList<AlrEventCommData>();
			length = 0;
		}
		alrValueList.add(v);
		length++;
	}
	public String getRtuAddr() {
		return rtuAddr;
	}
	public void setRtuAddr(String rtuAddr) {
		this.rtuAddr = rtuAddr;
	}
	public Map<Integer, PnCommData> getPnValueMap() {
		return pnValueMap;
	}
	
	public int getLength() {
		return length;
	}
	public int getDataPointNum() {
		return dataPointNum;
	}
	public void setDataPointNum(int dataPointNum) {
		this.dataPointNum = dataPointNum;
	}
	public boolean isDataError() {
		return dataError;
	}
	public void setDataError(boolean dataError) {
		this.dataError = dataError;
	}
	public List<AlrEventCommData> getAlrValueList() {
		return alrValueList;
	}
	public void setAlrValueList(List<AlrEventCommData> alrValueList) {
		this.alrValueList = alrValueList;
	}
	
	public int getAfn() {
		return afn;
	}
	public void setAfn(int afn) {
		this.afn = afn;
	}
	public RtuCommData getRtuCommData() {
		return rtuCommData;
	}
	public void setRtuCommData(RtuCommData rtuCommData) {
		this.rtuCommData = rtuCommData;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder("RtuCommData[rtuAddr=").append(rtuAddr).append(", afn=").append(afn);
		for (Map.Entry<Integer, PnCommData> e : pnValueMap.entrySet()) {
			s.append(", pn ").append(e.getKey()).append(':');
			for (DataItemValue v : e.getValue().getDataList()) {
				// Prefers the simple string form of a value and falls back to the full string form
				// when the simple one is null.
				s.append(' ').append(v.getDi()).append('=').append(v.getSimpleStringValue() != null ? v.getSimpleStringValue() : v.getStringValue());
			}
		}
		if (alrValueList != null) {
			for (AlrEventCommData a : alrValueList) {
				s.append(", alarm ").append(a.getAlr());
			}
		}
		return s.append(']').toString();
	}
}
