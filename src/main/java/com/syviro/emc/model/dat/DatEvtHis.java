/*
 * Records one event of a point: the point id, an event type code and the time it happened. All
 * three are nullable wrappers with plain accessors.
 */
package com.syviro.emc.model.dat;

import java.io.Serializable;
import java.util.Date;

/**
 * Event record of a point.
 */
public class DatEvtHis implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pointid;
	/**
	 * Code of the event, kept as a Short.
	 */
	private Short evttype;
	private Date evttime;

	public Integer getPointid() {
		return pointid;
	}

	public void setPointid(Integer pointid) {
		this.pointid = pointid;
	}

	public Short getEvttype() {
		return evttype;
	}

	public void setEvttype(Short evttype) {
		this.evttype = evttype;
	}

	public Date getEvttime() {
		return evttime;
	}

	public void setEvttime(Date evttime) {
		this.evttime = evttime;
	}
}
