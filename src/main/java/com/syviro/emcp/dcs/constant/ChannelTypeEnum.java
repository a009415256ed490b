package com.syviro.emcp.dcs.constant;

/**
 * <b>功能：</b>通道类型<br>
 */
public enum ChannelTypeEnum {
    /**
     * The byte arguments widen to the short constructor.
     */
    UNDEFINED((short) 0), RS232((byte) 1), TCPCLIENT((byte) 2), TCPSERVER((byte) 3), UDPSERVER(
            (byte) 4);
    ChannelTypeEnum(short value) {
        this.value = value;
    }

    private short value;


    public Short getValue() {
        return value;
    }


}
