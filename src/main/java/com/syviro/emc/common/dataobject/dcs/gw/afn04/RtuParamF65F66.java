package com.syviro.emc.common.dataobject.dcs.gw.afn04;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * AFN 04/0A F65/F66: timed report task of class 1/2 data (with the F67/F68 start flag).
 */
public class RtuParamF65F66 implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short taskid;
	/**
	 * Picks F65 (1) or F66 (2).
	 */
	private Short tasktype; // 1: class 1 data, 2: class 2 data
	/**
	 * 2 bits, so 0..3.
	 */
	private Short cycletype; // period unit (2 bits)
	/**
	 * 6 bits, so 0..63.
	 */
	private int period; // period (6 bits)
	private Date dt; // start time
	private Short r; // extraction ratio
	private List<Integer> fnList;
	private List<Integer> pnList;
	private Short iseffect; // 1: started (55H), 0: stopped (AAH)

	public void setTaskid(Short taskid) {
		this.taskid = taskid;
	}

	public void setTasktype(Short tasktype) {
		this.tasktype = tasktype;
	}

	public Short getCycletype() {
		return cycletype;
	}

	public void setCycletype(Short cycletype) {
		this.cycletype = cycletype;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public Date getDt() {
		return dt;
	}

	public void setDt(Date dt) {
		this.dt = dt;
	}

	public Short getR() {
		return r;
	}

	public void setR(Short r) {
		this.r = r;
	}

	public List<Integer> getFnList() {
		return fnList;
	}

	public void setFnList(List<Integer> fnList) {
		this.fnList = fnList;
	}

	public List<Integer> getPnList() {
		return pnList;
	}

	public void setPnList(List<Integer> pnList) {
		this.pnList = pnList;
	}

	public Short getIseffect() {
		return iseffect;
	}

	public void setIseffect(Short iseffect) {
		this.iseffect = iseffect;
	}
}
