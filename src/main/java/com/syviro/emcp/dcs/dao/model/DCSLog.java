/*
 * Adds the last data time, last point and last read time to the inherited datatype and rtuid key.
 * Because DCSLogKey implements Serializable, this class is serializable too and declares its own
 * serialVersionUID.
 */
package com.syviro.emcp.dcs.dao.model;

import java.util.Date;

public class DCSLog extends DCSLogKey {
    private static final long serialVersionUID = 1L;

    private Date lastdatatime;

    private Integer lastpoint;

    private Date lastreadtime;

    public Date getLastdatatime() {
        return lastdatatime;
    }

    public void setLastdatatime(Date lastdatatime) {
        this.lastdatatime = lastdatatime;
    }

    public Integer getLastpoint() {
        return lastpoint;
    }

    public void setLastpoint(Integer lastpoint) {
        this.lastpoint = lastpoint;
    }

    public Date getLastreadtime() {
        return lastreadtime;
    }

    public void setLastreadtime(Date lastreadtime) {
        this.lastreadtime = lastreadtime;
    }
}
