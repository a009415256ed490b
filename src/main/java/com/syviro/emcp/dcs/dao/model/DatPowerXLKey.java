/*
 * Holds occutime, pointid, powertype and tarriftypeid, the fields DatPowerXL builds on, and
 * implementing Serializable makes that subclass serializable too. Setters store values unchanged,
 * and with no equals override here, instances compare by reference.
 */
package com.syviro.emcp.dcs.dao.model;

import java.io.Serializable;
import java.util.Date;

public class DatPowerXLKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date occutime;

    private Integer pointid;

    private Short powertype;

    private Short tarriftypeid;

    public Date getOccutime() {
        return occutime;
    }

    public void setOccutime(Date occutime) {
        this.occutime = occutime;
    }

    public Integer getPointid() {
        return pointid;
    }

    public void setPointid(Integer pointid) {
        this.pointid = pointid;
    }

    public Short getPowertype() {
        return powertype;
    }

    public void setPowertype(Short powertype) {
        this.powertype = powertype;
    }

    public Short getTarriftypeid() {
        return tarriftypeid;
    }

    public void setTarriftypeid(Short tarriftypeid) {
        this.tarriftypeid = tarriftypeid;
    }
}
