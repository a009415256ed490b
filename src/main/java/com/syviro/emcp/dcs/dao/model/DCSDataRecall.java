/*
 * Adds an end time to the inherited data item, rtuid and start time key.
 */
package com.syviro.emcp.dcs.dao.model;

import java.util.Date;

public class DCSDataRecall extends DCSDataRecallKey {
    private Date endtime;

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }
}
