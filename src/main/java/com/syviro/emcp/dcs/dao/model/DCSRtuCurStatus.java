/*
 * Holds the current status of one rtuid: a status code with its online time, a power status with
 * its power time, a channel id, the last data time and an update time. Every field is a wrapper or
 * Date, so any can be null until set, and each setter stores its argument unchanged, with no
 * trimming or checks.
 */
package com.syviro.emcp.dcs.dao.model;

import java.util.Date;

public class DCSRtuCurStatus {
    private Integer rtuid;

    private Short curstatus;

    private Date onlinetime;

    private Short powerstatus;

    private Date powertime;

    /**
     * Integer, the same type as Channel.channelid.
     */
    private Integer chanid;

    private Date lastdatatime;

    private Date updatetime;


    public Integer getRtuid() {
        return rtuid;
    }

    public void setRtuid(Integer rtuid) {
        this.rtuid = rtuid;
    }

    public Short getCurstatus() {
        return curstatus;
    }

    public void setCurstatus(Short curstatus) {
        this.curstatus = curstatus;
    }

    public Date getOnlinetime() {
        return onlinetime;
    }

    public void setOnlinetime(Date onlinetime) {
        this.onlinetime = onlinetime;
    }

    public Short getPowerstatus() {
        return powerstatus;
    }

    public void setPowerstatus(Short powerstatus) {
        this.powerstatus = powerstatus;
    }

    public Date getPowertime() {
        return powertime;
    }

    public void setPowertime(Date powertime) {
        this.powertime = powertime;
    }

    public Integer getChanid() {
        return chanid;
    }

    public void setChanid(Integer chanid) {
        this.chanid = chanid;
    }

    public Date getLastdatatime() {
        return lastdatatime;
    }

    public void setLastdatatime(Date lastdatatime) {
        this.lastdatatime = lastdatatime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }
}
