/*
 * Enumerates channel kinds, each carrying a short code from 0 to 4 that getValue returns boxed.
 */
package com.syviro.emcp.dcs.constant;

/**
 * <b>功能：</b>通道类型<br>
 */
public enum ChannelTypeEnum {
    UNDEFINED((short) 0), RS232((short) 1), TCPCLIENT((short) 2), TCPSERVER((short) 3), UDPSERVER(
            (short) 4);
    ChannelTypeEnum(short value) {
        this.value = value;
    }

    private short value;


    public Short getValue() {
        return value;
    }


}
