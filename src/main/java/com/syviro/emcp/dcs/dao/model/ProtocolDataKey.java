/*
 * Pairs a dataid with a protocolid, both Short, with plain getters and setters and no equality
 * override.
 */
package com.syviro.emcp.dcs.dao.model;

public class ProtocolDataKey {
    private Short dataid;

    private Short protocolid;

    public Short getDataid() {
        return dataid;
    }

    public void setDataid(Short dataid) {
        this.dataid = dataid;
    }

    public Short getProtocolid() {
        return protocolid;
    }

    public void setProtocolid(Short protocolid) {
        this.protocolid = protocolid;
    }
}
