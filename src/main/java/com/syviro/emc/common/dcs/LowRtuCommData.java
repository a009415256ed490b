/*
 * Collects what one parsed concentrator frame yields: an error flag, a result text, counts,
 * terminal parameters by data item, per-meter data and any alarm records. paraMap and the meter
 * list start empty and their getters hand out the live objects, so callers can add to them
 * directly. The alarm list stays null until it is set. toString builds a one-line summary of the
 * result, the parameters, each meter's data and the alarm codes.
 */
package com.syviro.emc.common.dcs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of parsing one frame of a low-voltage concentrator (GDJM protocol).
 */
public class LowRtuCommData implements Serializable{
	private static final long serialVersionUID = 1L;
	private boolean dataError;
	private String result;//写入/控制结果说明
	private int length;//解析出的数据条数
	private int total;
	private int current;
	private Map<String, String> paraMap = new HashMap<String, String>();//终端参数,按数据项存放
	private List<MeterCommData> meterCommDataList = new ArrayList<MeterCommData>();
	/**
	 * Unlike the two collections above, this list starts out null.
	 */
	private List<LowPointALRData> lowPointALRDataList;

	public void setDataError(boolean dataError) {
		this.dataError = dataError;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	/**
	 * Returns the map itself, so a put by the caller lands in this object.
	 */
	public Map<String, String> getParaMap() {
		return paraMap;
	}
	public List<MeterCommData> getMeterCommDataList() {
		return meterCommDataList;
	}
	public void setMeterCommDataList(List<MeterCommData> meterCommDataList) {
		this.meterCommDataList = meterCommDataList;
	}
	public void setLowPointALRDataList(List<LowPointALRData> lowPointALRDataList) {
		this.lowPointALRDataList = lowPointALRDataList;
	}
	/**
	 * For example, result "OK", no parameters and one meter with {a=1} give
	 * "LowRtuCommData[result=OK, para={}, meter {a=1}]". An alarm adds only its code, not its time
	 * or data.
	 */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder("LowRtuCommData[result=").append(result).append(", para=").append(paraMap);
		for (MeterCommData m : meterCommDataList) {
			s.append(", meter ").append(m.getDataMap());
		}
		// Needed because the alarm list is null until setLowPointALRDataList is called.
		if (lowPointALRDataList != null) {
			for (LowPointALRData a : lowPointALRDataList) {
				s.append(", alarm ").append(a.getAlr());
			}
		}
		return s.append(']').toString();
	}
}
