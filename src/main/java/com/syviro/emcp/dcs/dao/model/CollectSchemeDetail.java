/*
 * Extends the datatype and schemeid key with collection cycle settings, a list of ProfileDetail
 * entries, a profile period and a data code. CollectScheme.addDetail matches on the inherited
 * schemeid.
 */
package com.syviro.emcp.dcs.dao.model;

import java.util.Date;
import java.util.List;

public class CollectSchemeDetail extends CollectSchemeDetailKey {
    /**
     * Unit codes numbered 0 to 3 for minute, hour, day and month, shared by every instance rather
     * than held per object.
     */
    public static short UNIT_MIN = 0;
    public static short UNIT_HOUR = 1;
    public static short UNIT_DAY = 2;
    public static short UNIT_MONTH = 3;
    private Short collectcyctype;
    private Date collectreftime;
    private Short collectcyc;
    private Short maxcollectcyc;
    private List<ProfileDetail> profileDetail;

    /**
     * Starts at 0 and, being a primitive int, can never be null, unlike the wrapper-typed cycle
     * fields.
     */
    private int profilePeriod = 0;
    private String dataCode;//数据标识

    /**
     * Getter and setter are final, so subclasses cannot change how the list is read or replaced,
     * and the list is stored as passed, without copying.
     */
    public final List<ProfileDetail> getProfileDetail() {
        return profileDetail;
    }

    public final void setProfileDetail(List<ProfileDetail> profileDetail) {
        this.profileDetail = profileDetail;
    }

    public int getProfilePeriod() {
        return profilePeriod;
    }

    public void setProfilePeriod(int profilePeriod) {
        this.profilePeriod = profilePeriod;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public Short getCollectcyctype() {
        return collectcyctype;
    }

    public void setCollectcyctype(Short collectcyctype) {
        this.collectcyctype = collectcyctype;
    }

    public Date getCollectreftime() {
        return collectreftime;
    }

    public void setCollectreftime(Date collectreftime) {
        this.collectreftime = collectreftime;
    }

    public Short getCollectcyc() {
        return collectcyc;
    }

    public void setCollectcyc(Short collectcyc) {
        this.collectcyc = collectcyc;
    }

    public Short getMaxcollectcyc() {
        return maxcollectcyc;
    }

    public void setMaxcollectcyc(Short maxcollectcyc) {
        this.maxcollectcyc = maxcollectcyc;
    }
}
