/*
 * Bundles a scheme's header with its detail rows, which enter only through addDetail and are
 * filtered by scheme id.
 */
package com.syviro.emcp.dcs.dao.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectScheme {
    private Integer schemeid;

    private String disc;

    private Short protocolid;

    private Date starttime;

    private List<CollectSchemeDetail> detailList;

    /**
     * Creates the list before the null check, so even addDetail(null) leaves an empty list. A
     * detail is added only when its schemeid matches, e.g. scheme 7 keeps a detail with id 7 and
     * drops one with id 8, and both ids must be non-null.
     */
    public void addDetail(CollectSchemeDetail detail) {
        if (detailList == null) {
            detailList = new ArrayList<CollectSchemeDetail>();
        }
        if (detail == null) {
            return;
        }
        if (detail.getSchemeid().equals(this.schemeid.intValue())) {
            detailList.add(detail);
        }
    }

    /**
     * Null until addDetail has run once, and otherwise the list itself, not a copy.
     */
    public List<CollectSchemeDetail> getDetailList() {
        return detailList;
    }

    public Integer getSchemeid() {
        return schemeid;
    }

    public void setSchemeid(Integer schemeid) {
        this.schemeid = schemeid;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc == null ? null : disc.trim();
    }

    public Short getProtocolid() {
        return protocolid;
    }

    public void setProtocolid(Short protocolid) {
        this.protocolid = protocolid;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

}
