package com.syviro.emc.model.obj;

import java.io.Serializable;

/**
 * Communication parameters of a point; the DCS writes its switch (power) status.
 */
public class ObjPointCommParam implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer pointid;
	/**
	 * powerstatus is the switch status the DCS writes; null means none has been written yet.
	 */
	private Short powerstatus;

	public Integer getPointid() {
		return pointid;
	}

	public void setPointid(Integer pointid) {
		this.pointid = pointid;
	}

	public Short getPowerstatus() {
		return powerstatus;
	}

	public void setPowerstatus(Short powerstatus) {
		this.powerstatus = powerstatus;
	}
}
