/*
 * Carries one meter command and what came back from it. It holds the target (point, protocol,
 * address, meter type), the authorization (security level, password, operator code and the
 * authentication result) and the requested control type. It also holds the reply, both as raw text
 * and as a parsed map. Every field is a plain reference with no checks, and request and result
 * share one object.
 */
package com.syviro.emc.common.dataobject.dcs.meter645;

import com.syviro.platform.common.dataobject.ex.UserControl;

import java.io.Serializable;
import java.util.Map;

/**
 * One command to a meter (645-1997, 645-2007, CJ/T 188) and its parsed reply.
 */
public class PointCommInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer pointid;
	private Integer protocolid; // see MeterProtocolEnum
	/**
	 * Meter address kept as text, with no format check in this class.
	 */
	private String commaddr;
	private String typenum; // CJ/T 188 meter type, hex
	/**
	 * The security level, password and operator code are all stored as strings exactly as given.
	 */
	private String safetylevel;
	private String safetypwd;
	private String operatecode;
	private Integer controltype; // see TransitControlTypeEnum
	private UserControl userCtrl; // result of the security authentication
	/**
	 * Declared as Object, so what it holds depends on the card meter case and readers must cast
	 * it.
	 */
	private Object extendParam; // card meter parameter or result
	/**
	 * Raw reply text, kept apart from its parsed form in resultValue.
	 */
	private String resultData;
	/**
	 * Parsed reply values by name; the setter stores the given map itself, not a copy.
	 */
	private Map<String, Object> resultValue;

	public void setPointid(Integer pointid) {
		this.pointid = pointid;
	}

	public Integer getProtocolid() {
		return protocolid;
	}

	public void setProtocolid(Integer protocolid) {
		this.protocolid = protocolid;
	}

	public String getCommaddr() {
		return commaddr;
	}

	public void setCommaddr(String commaddr) {
		this.commaddr = commaddr;
	}

	public String getTypenum() {
		return typenum;
	}

	public String getSafetylevel() {
		return safetylevel;
	}

	public void setSafetylevel(String safetylevel) {
		this.safetylevel = safetylevel;
	}

	public String getSafetypwd() {
		return safetypwd;
	}

	public void setSafetypwd(String safetypwd) {
		this.safetypwd = safetypwd;
	}

	public String getOperatecode() {
		return operatecode;
	}

	public void setOperatecode(String operatecode) {
		this.operatecode = operatecode;
	}

	public Integer getControltype() {
		return controltype;
	}

	public void setControltype(Integer controltype) {
		this.controltype = controltype;
	}

	public UserControl getUserCtrl() {
		return userCtrl;
	}

	public void setUserCtrl(UserControl userCtrl) {
		this.userCtrl = userCtrl;
	}

	public Object getExtendParam() {
		return extendParam;
	}

	public void setExtendParam(Object extendParam) {
		this.extendParam = extendParam;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}

	public void setResultValue(Map<String, Object> resultValue) {
		this.resultValue = resultValue;
	}
}
