/*
 * Adds a maximum demand value and its own datatime, separate from the inherited occutime, to the
 * DatPowerXLKey fields.
 */
package com.syviro.emcp.dcs.dao.model;

import java.math.BigDecimal;
import java.util.Date;

public class DatPowerXL extends DatPowerXLKey {
    private static final long serialVersionUID = 1L;
    private BigDecimal maxdemand;
    private Date datatime;

    public BigDecimal getMaxdemand() {
        return maxdemand;
    }

    public void setMaxdemand(BigDecimal maxdemand) {
        this.maxdemand = maxdemand;
    }

    public Date getDatatime() {
        return datatime;
    }

    public void setDatatime(Date datatime) {
        this.datatime = datatime;
    }
    /**
     * False only when both datatime and maxdemand are null, so either one alone makes the record
     * valid.
     */
    public boolean ValidValue() {
        if (datatime == null && maxdemand == null) {
            return false;
        }
        return true;
    }
}
