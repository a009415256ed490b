/*
 * Holds the key fields of a data recall, a data item code, an rtuid and a start time, as values
 * that stay null until set.
 */
package com.syviro.emcp.dcs.dao.model;

import java.util.Date;

public class DCSDataRecallKey {
    private Short dataitem;

    private Integer rtuid;

    private Date starttime;

    public Short getDataitem() {
        return dataitem;
    }

    public void setDataitem(Short dataitem) {
        this.dataitem = dataitem;
    }

    public Integer getRtuid() {
        return rtuid;
    }

    public void setRtuid(Integer rtuid) {
        this.rtuid = rtuid;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }
}
