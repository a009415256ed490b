/*
 * Plain row of a metering point, holding both the id of its terminal and, once set, the terminal
 * object itself.
 */
package com.syviro.emcp.dcs.dao.model;

/**
 * Metering point of a terminal: number within the terminal, address, sample interval (minutes).
 */
public class Point {
	private Integer pointid;
	private Integer rtuid;
	private Short numberid;
	private String commaddr;
	private Short sampleinterval;
	/**
	 * setRtu does not touch rtuid, so the two agree only if callers set both; no getter reads this
	 * field here.
	 */
	private Rtu rtu;

	public Integer getPointid() {
		return pointid;
	}

	public void setPointid(Integer pointid) {
		this.pointid = pointid;
	}

	public Integer getRtuid() {
		return rtuid;
	}

	public void setRtuid(Integer rtuid) {
		this.rtuid = rtuid;
	}

	public Short getNumberid() {
		return numberid;
	}

	public void setNumberid(Short numberid) {
		this.numberid = numberid;
	}

	public String getCommaddr() {
		return commaddr;
	}

	public void setCommaddr(String commaddr) {
		this.commaddr = commaddr;
	}

	public Short getSampleinterval() {
		return sampleinterval;
	}

	public void setSampleinterval(Short sampleinterval) {
		this.sampleinterval = sampleinterval;
	}

	public void setRtu(Rtu rtu) {
		this.rtu = rtu;
	}
}
