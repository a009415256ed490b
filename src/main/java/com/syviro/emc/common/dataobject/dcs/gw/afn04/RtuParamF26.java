/*
 * Holds the limit values of a measuring point as a Serializable bean with a getter and setter per
 * field and no logic of its own. Most values come in triples of a BigDecimal limit, a Short named
 * with time and a BigDecimal named with factor, such as vupup, vupuptime and vupupfactor. vup,
 * vdown and voff stand alone, and vlosttime is a Short with no partner. Every field is a wrapper
 * type, so an unset value is null rather than zero.
 */
package com.syviro.emc.common.dataobject.dcs.gw.afn04;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * AFN 04/0A F26: limit values of a measuring point.
 */
public class RtuParamF26 implements Serializable {

	/**
	 * With the id fixed, adding a field leaves old streams readable, and the new field comes back
	 * null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * vup, vdown and voff have no time or factor partner, unlike the fields that follow.
	 */
	private BigDecimal vup;
	private BigDecimal vdown;
	private BigDecimal voff;
	/**
	 * BigDecimal holds the limit with its exact decimal scale; 220.5 keeps scale 1 rather than
	 * becoming a binary double.
	 */
	private BigDecimal vupup;
	/**
	 * Short spans -32768..32767; unboxing a null here into a short throws NullPointerException, so
	 * check it before using it as a number.
	 */
	private Short vupuptime;
	private BigDecimal vupupfactor;
	private BigDecimal vdowndown;
	private Short vdowndowntime;
	private BigDecimal vdowndownfactor;
	private BigDecimal iupup;
	private Short iupuptime;
	private BigDecimal iupupfactor;
	private BigDecimal iup;
	private Short iuptime;
	private BigDecimal iupfactor;
	private BigDecimal i0up;
	private Short i0uptime;
	private BigDecimal i0upfactor;
	private BigDecimal pupup;
	private Short pupuptime;
	private BigDecimal pupupfactor;
	private BigDecimal pup;
	private Short puptime;
	private BigDecimal pupfactor;
	/**
	 * In this triple the limit is named with rate, and the name is not repeated in the time and
	 * factor names: v3rate, v3time, v3factor.
	 */
	private BigDecimal v3rate;
	private Short v3time;
	private BigDecimal v3factor;
	private BigDecimal i3rate;
	private Short i3time;
	private BigDecimal i3factor;
	/**
	 * The only field without a BigDecimal beside it.
	 */
	private Short vlosttime;

	public BigDecimal getVup() {
		return vup;
	}

	/**
	 * Stores the reference as given; BigDecimal is immutable, so the caller cannot change the
	 * stored limit later.
	 */
	public void setVup(BigDecimal vup) {
		this.vup = vup;
	}

	public BigDecimal getVdown() {
		return vdown;
	}

	public void setVdown(BigDecimal vdown) {
		this.vdown = vdown;
	}

	public BigDecimal getVoff() {
		return voff;
	}

	public void setVoff(BigDecimal voff) {
		this.voff = voff;
	}

	public BigDecimal getVupup() {
		return vupup;
	}

	public void setVupup(BigDecimal vupup) {
		this.vupup = vupup;
	}

	public Short getVupuptime() {
		return vupuptime;
	}

	/**
	 * Accepts null, which leaves the time unset; no range check or comparison with vupup is made
	 * here.
	 */
	public void setVupuptime(Short vupuptime) {
		this.vupuptime = vupuptime;
	}

	public BigDecimal getVupupfactor() {
		return vupupfactor;
	}

	public void setVupupfactor(BigDecimal vupupfactor) {
		this.vupupfactor = vupupfactor;
	}

	public BigDecimal getVdowndown() {
		return vdowndown;
	}

	public void setVdowndown(BigDecimal vdowndown) {
		this.vdowndown = vdowndown;
	}

	public Short getVdowndowntime() {
		return vdowndowntime;
	}

	public void setVdowndowntime(Short vdowndowntime) {
		this.vdowndowntime = vdowndowntime;
	}

	public BigDecimal getVdowndownfactor() {
		return vdowndownfactor;
	}

	public void setVdowndownfactor(BigDecimal vdowndownfactor) {
		this.vdowndownfactor = vdowndownfactor;
	}

	public BigDecimal getIupup() {
		return iupup;
	}

	public void setIupup(BigDecimal iupup) {
		this.iupup = iupup;
	}

	public Short getIupuptime() {
		return iupuptime;
	}

	public void setIupuptime(Short iupuptime) {
		this.iupuptime = iupuptime;
	}

	public BigDecimal getIupupfactor() {
		return iupupfactor;
	}

	public void setIupupfactor(BigDecimal iupupfactor) {
		this.iupupfactor = iupupfactor;
	}

	public BigDecimal getIup() {
		return iup;
	}

	public void setIup(BigDecimal iup) {
		this.iup = iup;
	}

	public Short getIuptime() {
		return iuptime;
	}

	public void setIuptime(Short iuptime) {
		this.iuptime = iuptime;
	}

	public BigDecimal getIupfactor() {
		return iupfactor;
	}

	public void setIupfactor(BigDecimal iupfactor) {
		this.iupfactor = iupfactor;
	}

	public BigDecimal getI0up() {
		return i0up;
	}

	public void setI0up(BigDecimal i0up) {
		this.i0up = i0up;
	}

	public Short getI0uptime() {
		return i0uptime;
	}

	public void setI0uptime(Short i0uptime) {
		this.i0uptime = i0uptime;
	}

	public BigDecimal getI0upfactor() {
		return i0upfactor;
	}

	public void setI0upfactor(BigDecimal i0upfactor) {
		this.i0upfactor = i0upfactor;
	}

	public BigDecimal getPupup() {
		return pupup;
	}

	public void setPupup(BigDecimal pupup) {
		this.pupup = pupup;
	}

	public Short getPupuptime() {
		return pupuptime;
	}

	public void setPupuptime(Short pupuptime) {
		this.pupuptime = pupuptime;
	}

	public BigDecimal getPupupfactor() {
		return pupupfactor;
	}

	public void setPupupfactor(BigDecimal pupupfactor) {
		this.pupupfactor = pupupfactor;
	}

	public BigDecimal getPup() {
		return pup;
	}

	public void setPup(BigDecimal pup) {
		this.pup = pup;
	}

	public Short getPuptime() {
		return puptime;
	}

	public void setPuptime(Short puptime) {
		this.puptime = puptime;
	}

	public BigDecimal getPupfactor() {
		return pupfactor;
	}

	public void setPupfactor(BigDecimal pupfactor) {
		this.pupfactor = pupfactor;
	}

	public BigDecimal getV3rate() {
		return v3rate;
	}

	public void setV3rate(BigDecimal v3rate) {
		this.v3rate = v3rate;
	}

	public Short getV3time() {
		return v3time;
	}

	public void setV3time(Short v3time) {
		this.v3time = v3time;
	}

	public BigDecimal getV3factor() {
		return v3factor;
	}

	public void setV3factor(BigDecimal v3factor) {
		this.v3factor = v3factor;
	}

	public BigDecimal getI3rate() {
		return i3rate;
	}

	public void setI3rate(BigDecimal i3rate) {
		this.i3rate = i3rate;
	}

	public Short getI3time() {
		return i3time;
	}

	public void setI3time(Short i3time) {
		this.i3time = i3time;
	}

	public BigDecimal getI3factor() {
		return i3factor;
	}

	public void setI3factor(BigDecimal i3factor) {
		this.i3factor = i3factor;
	}

	/**
	 * Returns null when vlosttime was never set.
	 */
	public Short getVlosttime() {
		return vlosttime;
	}

	/**
	 * Like every setter here, it only assigns and checks nothing.
	 */
	public void setVlosttime(Short vlosttime) {
		this.vlosttime = vlosttime;
	}
}
