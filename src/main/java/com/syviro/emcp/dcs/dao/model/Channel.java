/*
 * Holds one channel's settings in mutable wrapper fields, with a getter and setter for each and
 * one derived check, isServer. String setters trim their input, while numeric fields are stored as
 * given, so an unset Short or Integer stays null.
 */
package com.syviro.emcp.dcs.dao.model;

import com.syviro.emcp.dcs.constant.ChannelTypeEnum;

public class Channel {
    private Integer channelid;

    private String disc;

    private String code;

    private Short chanuseflag;

    private Short channeltypeid;

    private Short porttype;

    private String portaddr;

    /**
     * Kept as Integer, not Short like the other port settings, so values above 32767 fit.
     */
    private Integer portbaudrate;

    private Short portdatabit;

    private Short portstopbit;

    private Short portparitybit;

    private String portinitstring;
    
    
    /**
     * Returns true only when the channel type id equals the TCPSERVER or UDPSERVER value of
     * ChannelTypeEnum, and false for any other id. The check calls equals on getChanneltypeid(),
     * so channeltypeid must be set first, since a null id throws NullPointerException rather than
     * returning false.
     */
    public boolean isServer(){
        if( getChanneltypeid().equals(ChannelTypeEnum.TCPSERVER.getValue())  || getChanneltypeid().equals(ChannelTypeEnum.UDPSERVER.getValue()))
            return true;
        else return false;
    }

    public Integer getChannelid() {
        return channelid;
    }

    public void setChannelid(Integer channelid) {
        this.channelid = channelid;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        // Trims leading and trailing whitespace before storing, so setDisc("  main  ") keeps
        // "main", and a null argument is stored as null instead of being trimmed. The same rule
        // holds in setCode, setPortaddr and setPortinitstring.
        this.disc = disc == null ? null : disc.trim();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code == null ? null : code.trim();
    }

    public Short getChanuseflag() {
        return chanuseflag;
    }

    public void setChanuseflag(Short chanuseflag) {
        this.chanuseflag = chanuseflag;
    }

    public Short getChanneltypeid() {
        return channeltypeid;
    }

    public void setChanneltypeid(Short channeltypeid) {
        this.channeltypeid = channeltypeid;
    }

    public Short getPorttype() {
        return porttype;
    }

    public void setPorttype(Short porttype) {
        this.porttype = porttype;
    }

    public String getPortaddr() {
        return portaddr;
    }

    public void setPortaddr(String portaddr) {
        this.portaddr = portaddr == null ? null : portaddr.trim();
    }

    public Integer getPortbaudrate() {
        return portbaudrate;
    }

    public void setPortbaudrate(Integer portbaudrate) {
        this.portbaudrate = portbaudrate;
    }

    public Short getPortdatabit() {
        return portdatabit;
    }

    public void setPortdatabit(Short portdatabit) {
        this.portdatabit = portdatabit;
    }

    public Short getPortstopbit() {
        return portstopbit;
    }

    public void setPortstopbit(Short portstopbit) {
        this.portstopbit = portstopbit;
    }

    public Short getPortparitybit() {
        return portparitybit;
    }

    public void setPortparitybit(Short portparitybit) {
        this.portparitybit = portparitybit;
    }

    public String getPortinitstring() {
        return portinitstring;
    }

    public void setPortinitstring(String portinitstring) {
        this.portinitstring = portinitstring == null ? null : portinitstring.trim();
    }
}
