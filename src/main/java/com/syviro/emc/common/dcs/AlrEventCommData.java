package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One alarm event read from a terminal: point, time, alarm code and the data items sent with it.
 */
public class AlrEventCommData implements Serializable{
	private static final long serialVersionUID = 1L;
	private String pn;
	private String datetime;//yyyy-MM-dd HH:mm
	private String alr;//告警编码,4位十六进制
	/**
	 * The list starts empty and is never replaced. addDataItem appends items in the order they are
	 * read, duplicates included.
	 */
	private List<DataItemValue> dataItemList = new ArrayList<DataItemValue>();

	public void addDataItem(DataItemValue v){
		dataItemList.add(v);
	}
	public void setPn(String pn) {
		this.pn = pn;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getAlr() {
		return alr;
	}
	public void setAlr(String alr) {
		this.alr = alr;
	}
}
