/*
 * Adds a BigDecimal datavalue and an olddatatime to the inherited DatSSLKey fields.
 */
package com.syviro.emcp.dcs.dao.model;

import java.math.BigDecimal;
import java.util.Date;

public class DatSSL extends DatSSLKey {
    private static final long serialVersionUID = 1L;
    private BigDecimal datavalue;
    private Date olddatatime;


    public BigDecimal getDatavalue() {
        return datavalue;
    }

    public void setDatavalue(BigDecimal datavalue) {
        this.datavalue = datavalue;
    }

    public Date getOlddatatime() {
        return olddatatime;
    }

    public void setOlddatatime(Date olddatatime) {
        this.olddatatime = olddatatime;
    }
    /**
     * False only when datavalue is null. olddatatime plays no part, so a record with only
     * olddatatime set is still invalid.
     */
    public boolean ValidValue() {
        if (datavalue == null ) {
            return false;
        }
        return true;
    }
}
