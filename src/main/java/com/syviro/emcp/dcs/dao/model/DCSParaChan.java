/*
 * Holds an rtuid with a change time, change type, changetable string and status, each behind a
 * getter and setter. Only changetable is altered on the way in, and all other values are stored
 * exactly as passed.
 */
package com.syviro.emcp.dcs.dao.model;

import java.util.Date;

public class DCSParaChan {
    private Integer rtuid;

    private Date changetime;

    private Short changetype;

    private String changetable;

    private Short status;

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Integer getRtuid() {
        return rtuid;
    }

    public void setRtuid(Integer rtuid) {
        this.rtuid = rtuid;
    }

    public Date getChangetime() {
        return changetime;
    }

    public void setChangetime(Date changetime) {
        this.changetime = changetime;
    }

    public Short getChangetype() {
        return changetype;
    }

    public void setChangetype(Short changetype) {
        this.changetype = changetype;
    }

    public String getChangetable() {
        return changetable;
    }

    public void setChangetable(String changetable) {
        // Trims surrounding whitespace before storing, and a null argument is stored unchanged
        // instead of being trimmed.
        this.changetable = changetable == null ? null : changetable.trim();
    }
}
