/*
 * Extends DatPowerBMKey with ten BigDecimal readings, eight Short prop codes and an olddatatime.
 * equals compares only four inherited key fields, so two records with different readings still
 * compare equal. ValidValue reports whether any of the readings or prop codes it checks has been
 * filled in.
 */
package com.syviro.emcp.dcs.dao.model;

import java.math.BigDecimal;
import java.util.Date;

public class DatPowerBM extends DatPowerBMKey {
    private static final long serialVersionUID = 1L;

    private BigDecimal zybm;

    private BigDecimal fybm;

    private BigDecimal zhybm;

    private BigDecimal zhwbm;

    private BigDecimal zwbm;

    private BigDecimal fwbm;

    private BigDecimal xx1bm;

    private BigDecimal xx2bm;

    private BigDecimal xx3bm;

    private BigDecimal xx4bm;

    private Short zyprop;

    private Short fyprop;

    private Short zwprop;

    private Short fwprop;

    private Short xx1prop;

    private Short xx2prop;

    private Short xx3prop;

    private Short xx4prop;

    /**
     * Kept outside the key and left out of both equals and ValidValue.
     */
    private Date olddatatime;

    /**
     * Returns false for null and for any object that is not a DatPowerBM, then compares pointid,
     * datatime, phasetype and tarriftypeid in that order, stopping at the first mismatch.
     * Readings, prop codes and olddatatime are ignored, so two records with pointid 5 and the same
     * other key fields but zybm 10 and 12 are equal. Each comparison calls equals on this object's
     * value, so all four key fields must be set on this side, while a null on the other side only
     * yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof DatPowerBM) {
            DatPowerBM bm = (DatPowerBM) obj;
            if (!this.getPointid().equals(bm.getPointid())) {
                return false;
            }
            if (!this.getDatatime().equals(bm.getDatatime())) {
                return false;
            }
            if (!this.getPhasetype().equals(bm.getPhasetype())) {
                return false;
            }
            if (!this.getTarriftypeid().equals(bm.getTarriftypeid())) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public BigDecimal getZhybm() {
        return zhybm;
    }

    public void setZhybm(BigDecimal zhybm) {
        this.zhybm = zhybm;
    }

    public BigDecimal getZhwbm() {
        return zhwbm;
    }

    public void setZhwbm(BigDecimal zhwbm) {
        this.zhwbm = zhwbm;
    }

    public BigDecimal getZybm() {
        return zybm;
    }

    public void setZybm(BigDecimal zybm) {
        this.zybm = zybm;
    }

    public BigDecimal getFybm() {
        return fybm;
    }

    public void setFybm(BigDecimal fybm) {
        this.fybm = fybm;
    }

    public BigDecimal getZwbm() {
        return zwbm;
    }

    public void setZwbm(BigDecimal zwbm) {
        this.zwbm = zwbm;
    }

    public BigDecimal getFwbm() {
        return fwbm;
    }

    public void setFwbm(BigDecimal fwbm) {
        this.fwbm = fwbm;
    }

    public BigDecimal getXx1bm() {
        return xx1bm;
    }

    public void setXx1bm(BigDecimal xx1bm) {
        this.xx1bm = xx1bm;
    }

    public BigDecimal getXx2bm() {
        return xx2bm;
    }

    public void setXx2bm(BigDecimal xx2bm) {
        this.xx2bm = xx2bm;
    }

    public BigDecimal getXx3bm() {
        return xx3bm;
    }

    public void setXx3bm(BigDecimal xx3bm) {
        this.xx3bm = xx3bm;
    }

    public BigDecimal getXx4bm() {
        return xx4bm;
    }

    public void setXx4bm(BigDecimal xx4bm) {
        this.xx4bm = xx4bm;
    }

    public Short getZyprop() {
        return zyprop;
    }

    public void setZyprop(Short zyprop) {
        this.zyprop = zyprop;
    }

    public Short getFyprop() {
        return fyprop;
    }

    public void setFyprop(Short fyprop) {
        this.fyprop = fyprop;
    }

    public Short getZwprop() {
        return zwprop;
    }

    public void setZwprop(Short zwprop) {
        this.zwprop = zwprop;
    }

    public Short getFwprop() {
        return fwprop;
    }

    public void setFwprop(Short fwprop) {
        this.fwprop = fwprop;
    }

    public Short getXx1prop() {
        return xx1prop;
    }

    public void setXx1prop(Short xx1prop) {
        this.xx1prop = xx1prop;
    }

    public Short getXx2prop() {
        return xx2prop;
    }

    public void setXx2prop(Short xx2prop) {
        this.xx2prop = xx2prop;
    }

    public Short getXx3prop() {
        return xx3prop;
    }

    public void setXx3prop(Short xx3prop) {
        this.xx3prop = xx3prop;
    }

    public Short getXx4prop() {
        return xx4prop;
    }

    public void setXx4prop(Short xx4prop) {
        this.xx4prop = xx4prop;
    }

    public Date getOlddatatime() {
        return olddatatime;
    }

    public void setOlddatatime(Date olddatatime) {
        this.olddatatime = olddatatime;
    }

    /**
     * Returns false only when all eight bm fields it lists and all eight prop fields are null, and
     * true as soon as any one is set, so a record with only xx3prop = 1 is valid. zhybm, zhwbm and
     * olddatatime are not checked, so a record holding only zhybm still counts as having no value.
     */
    public boolean ValidValue() {
        if (zybm == null && fybm == null && zwbm == null && fwbm == null && xx1bm == null && xx2bm == null
                && xx3bm == null && xx4bm == null && zyprop == null && fyprop == null && zwprop == null
                && fwprop == null && xx1prop == null && xx2prop == null && xx3prop == null && xx4prop == null) {
            return false;
        }
        return true;
    }
}
