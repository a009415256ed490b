/*
 * Holds the two-part key of a scheme detail, a datatype code and the schemeid that
 * CollectScheme.addDetail matches against.
 */
package com.syviro.emcp.dcs.dao.model;

public class CollectSchemeDetailKey {
    private Short datatype;

    private Integer schemeid;

    public Short getDatatype() {
        return datatype;
    }

    public void setDatatype(Short datatype) {
        this.datatype = datatype;
    }

    public Integer getSchemeid() {
        return schemeid;
    }

    public void setSchemeid(Integer schemeid) {
        this.schemeid = schemeid;
    }
}
