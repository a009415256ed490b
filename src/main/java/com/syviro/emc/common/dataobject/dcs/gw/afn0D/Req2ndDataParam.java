package com.syviro.emc.common.dataobject.dcs.gw.afn0D;

import java.io.Serializable;
import java.util.Date;

/**
 * AFN 0D: time label of a class 2 data request.
 */
public class Req2ndDataParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * starttime is the time label of the first point. With freezedensity and datanum it fixes the
	 * span of the curve asked for.
	 */
	private Date starttime;
	private Integer freezedensity; // curve density
	private Integer datanum; // curve point count

	public Date getStarttime() {
		return starttime;
	}

	public Integer getFreezedensity() {
		return freezedensity;
	}

	public Integer getDatanum() {
		return datanum;
	}
}
