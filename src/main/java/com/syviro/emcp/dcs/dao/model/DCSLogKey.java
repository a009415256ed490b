/*
 * Holds the datatype and rtuid pair of a log record and implements Serializable, so DCSLog, which
 * extends it, inherits serializability.
 */
package com.syviro.emcp.dcs.dao.model;

import java.io.Serializable;

public class DCSLogKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private Short datatype;

    private Integer rtuid;

    public Short getDatatype() {
        return datatype;
    }

    public void setDatatype(Short datatype) {
        this.datatype = datatype;
    }

    public Integer getRtuid() {
        return rtuid;
    }

    public void setRtuid(Integer rtuid) {
        this.rtuid = rtuid;
    }
}
