/*
 * Builds and parses frames for meters that use the 1997 edition of the 645 protocol. packCommand
 * turns a PointCommInfo's control type into a request frame, and parseCommand turns the returned
 * bytes into result text and a value map on a new PointCommInfo. Outgoing frames are built in one
 * shared buffer in a fixed order: makeWriteHead writes the header with a zero length byte, a data
 * builder appends the body with 0x33 added to each byte, and makeTailFrame fills in the length,
 * checksum and end byte. Incoming frames are located by their two 0x68 markers and checked for the
 * abnormal flag. Then 0x33 is removed and the data identifier picks a parser.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.dataobject.dcs.meter645.PointCommInfo;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.constant.ProtocolMeter645_1997Constant;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 1997协议：645表数据解析与组帧
 */
public class ProtocolMsg645_1997 implements IProtocolMsgInterface<PointCommInfo, PointCommInfo> {

    private static Logger logger = LoggerFactory.getLogger(ProtocolMsg645_1997.class);

    /**
     * 组帧
     * 
     * @param rtu
     * @param pointComm
     * @param afn
     * @return
     */
    @Override
    public byte[] packCommand(RtuObject rtu, PointCommInfo pointComm, Integer afn) throws CommunicationException {
        // The control type selects the operation. Keys that have no case below, such as the two
        // money reads, end in the default exception.
        Integer controltype = pointComm.getControltype();
        AFN645_97 afn645_97 = AFN645_97.getEnmuByKey(controltype);
        // 1024 bytes is far more than the longest frame built here, which is 18 bytes before the
        // tail (a 10-byte header plus 8 switch bytes).
        byte[] buf = new byte[1024];
        int len = 0;
        switch (afn645_97) {
        case RUN_STATUS:
            // The header always starts at offset 0, and makeTailFrame depends on this when it
            // writes the length at the absolute index 9.
            len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x01); // 控制码 01 读数据
            len += makeCallDataFrame(buf, len, ProtocolMeter645_1997Constant.RUN_STATUS);
            return makeTailFrame(buf, len);
        case DISCONNECT:
            len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x04); // 控制码 04 写数据
            len += makeSwitchFrame(buf, len, afn645_97, pointComm);
            return makeTailFrame(buf, len);
        case CONNECT1:
            len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x04); // 控制码 04 写数据
            len += makeSwitchFrame(buf, len, afn645_97, pointComm);
            return makeTailFrame(buf, len);
        case CONNECT2:
            len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x04); // 控制码 04 写数据
            len += makeSwitchFrame(buf, len, afn645_97, pointComm);
            return makeTailFrame(buf, len);
        case CURRENT_SURPLUS_ENERGY:
            len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11); // 控制码 11
            len += makeCallDataFrame(buf, len, ProtocolMeter645_1997Constant.CURRENT_SURPLUS_ENERGY);
            return makeTailFrame(buf, len);
        case CURRENT_OVERDRAW_ENERGY:
            len = makeWriteHead(buf, 0, pointComm.getCommaddr(), (byte) 0x11); // 控制码 11
            len += makeCallDataFrame(buf, len, ProtocolMeter645_1997Constant.CURRENT_OVERDRAW_ENERGY);
            return makeTailFrame(buf, len);
        default:
            throw new CommunicationException("645-1997表暂不支持该操作！");
        }
    }

    /**
     * 解析返回报文
     * 
     * @param result
     * @return
     */
    @Override
    public PointCommInfo parseCommand(DCSResult result) throws CommunicationException {
        PointCommInfo pointComm = new PointCommInfo();
        RtuCommData data = (RtuCommData) result.getResult();
        // 获取下行报文信息
        Map<Integer, PnCommData> pnValueMap = data.getPnValueMap();
        // Expects measuring point 0 to hold at least one data item, and only the bytes of that
        // first item are parsed.
        DataItemValue dataItem = pnValueMap.get(0).getDataList().get(0);
        Integer.parseInt(dataItem.getDi());
        byte[] byteValue = dataItem.getByteValue();
        // A reply without a 0x68 … 0x68 header is not raised as an error: an empty PointCommInfo
        // is returned.
        if (!check645(byteValue)) { // 校验645报文头
            return pointComm;
        }
        // 去掉帧头0x68之前的字节
        int startNum = 0;
        // Uses the same test as check645, so once that check has passed a start position is always
        // found here.
        for (int i = 0; i < byteValue.length; i++) {
            if (ProtocolUtils.Unsignd(byteValue[i]) == 0x68 && i + 7 < byteValue.length
                    && ProtocolUtils.Unsignd(byteValue[i + 7]) == 0x68) {
                startNum = i;
                break;
            }
        }
        // Bytes before the header that check645 found (0x68, six address bytes, 0x68) are
        // dropped, so that every fixed offset below counts from the frame start.
        byte[] newBytes = new byte[byteValue.length - startNum];
        for (int i = 0; i < newBytes.length; i++) {
            newBytes[i] = byteValue[i + startNum];
        }
        // Byte 8 is the control code, and bit 6 set marks an abnormal reply. For example, 0x81
        // gives 0 here and 0xC1 gives 1.
        int abnormal = newBytes[8] >> 6 & 1;
        if (abnormal == 1) {
            // 异常响应
            throw new CommunicationException("表计异常应答");
        }
        // Byte 9 is the data length field. A value of zero means a confirmation frame that carries
        // no data.
        int len = ProtocolUtils.Unsignd(newBytes[9]);
        if (len > 0) {
            // Bytes 10 and 11 hold the data identifier with 0x33 added, and removing it gives text
            // such as C029 to switch on.
            String dataFlag = makeDataSubtract33(ProtocolUtils.getByteToHexStringDesc(newBytes, 10, 2, ""))
                    .toUpperCase();
            // All three supported identifiers go through parseCallData, which reads the identifier
            // again itself and then picks the matching parser.
            switch (dataFlag) {
            case "C029": // 读运行状态字
                pointComm = parseCallData(newBytes, pointComm);
                break;
            case "8101": // 当前剩余电量（整数）
                pointComm = parseCallData(newBytes, pointComm);
                break;
            case "8102": // 当前透支电量（整数）
                pointComm = parseCallData(newBytes, pointComm);
                break;
            default:
                throw new CommunicationException("645-1997表暂不支持该操作:" + dataFlag);
            }
        } else if (len == 0) {
            pointComm.setResultData("确认帧");
        }
        return pointComm;
    }

    private PointCommInfo parseCallData(byte[] byteValue, PointCommInfo pointComm) throws CommunicationException {
        String value = ProtocolUtils.getByteToHexStringDesc(byteValue, byteValue.length, "");
        int index = value.length();
        // Counting 18 characters back from the end reaches frame byte 8, the control code, when
        // the string lists the bytes last to first. For an n-byte frame, byte k starts at
        // character 2(n-1-k), and 2(n-1-8) = 2n-18.
        index -= 18;
        String c = value.substring(index, index + 2);
        // Only control code 81 is decoded. Any other code returns pointComm unchanged.
        if ("81".equalsIgnoreCase(c)) {
            index -= 2;
            // The two characters before the control code are byte 9, the data length L, and the L
            // data bytes sit just before those in the string.
            int len = Integer.parseInt(value.substring(index, index + 2), 16);
            if (len == 0) {
                throw new CommunicationException("回传645数据帧数据内容长度为0");
            }
            index -= (len * 2);
            String temp = value.substring(index, index + (len * 2));
            temp = makeDataSubtract33(temp);
            // After 0x33 is removed, the last four characters are frame bytes 11 and 10, which
            // form the identifier. Everything before them is the payload, in that same
            // last-to-first byte order.
            index = temp.length();
            index -= 4;
            String di = temp.substring(index, index + 4).toUpperCase();
            String data = temp.substring(0, index);
            if (ProtocolMeter645_1997Constant.RUN_STATUS.equals(di)) { // 读运行状态字
                return parseMeterRunStatus(data, pointComm);
            } else if (ProtocolMeter645_1997Constant.CURRENT_SURPLUS_ENERGY.equals(di)) { // 当前剩余电量（整数）
                return parseMeterCurEnergy(di, data, pointComm);
            } else if (ProtocolMeter645_1997Constant.CURRENT_OVERDRAW_ENERGY.equals(di)) { // 当前透支电量（整数）
                return parseMeterCurEnergy(di, data, pointComm);
            }
        }
        return pointComm;
    }

    /**
     * 解析表运行状态
     * 
     * @param value
     * @param pointComm
     * @return
     * @throws CommunicationException
     */
    private PointCommInfo parseMeterRunStatus(String value, PointCommInfo pointComm) throws CommunicationException {
        String resultData = "";
        Map<String, Object> resultValue = new HashMap<String, Object>();
        // Run status must be exactly one byte, which is two hex characters.
        if (StringUtil.isEmpty(value) || value.length() != 2) {
            throw new CommunicationException("回传645数据帧格式错误");
        }

        String temp = "";
        int num = Integer.parseInt(value, 16);
        temp = Integer.toBinaryString(num);
        temp = StringUtil.AddjustLength(temp, 8, "0");

        // Padding to 8 characters makes position 6 the second-lowest bit when the zeros go on the
        // left. For example, "02" gives "00000010", so b is "1", meaning power off.
        String b = temp.substring(6, 7); // 1 断电 0 通电
        String desc = "";
        if ("1".equals(b)) {
            resultData = "1";
            desc = "断电";
        } else {
            resultData = "0";
            desc = "通电";
        }
        resultValue.put("powerStatus", Integer.parseInt(b));

        pointComm.setResultData(resultData);
        pointComm.setResultValue(resultValue);
        return pointComm;
    }

    /**
     * 解析当前剩余电量（整数）、当前透支电量（整数）
     * 
     * @param di
     * @param value
     * @param pointComm
     * @return
     * @throws CommunicationException
     */
    private PointCommInfo parseMeterCurEnergy(String di, String value, PointCommInfo pointComm)
            throws CommunicationException {
        String resultData = "";
        Map<String, Object> resultValue = new HashMap<String, Object>();
        // The amount must be four bytes (eight characters) read as decimal digits. For example,
        // "00012345" becomes 12345, which is divided by 100 to give 123.45 at two places with
        // HALF_UP. A hex digit from A to F makes the BigDecimal constructor throw.
        if (StringUtil.isEmpty(value) || value.length() != 8) {
            throw new CommunicationException("回传645数据帧格式错误");
        }
        BigDecimal valuenum = new BigDecimal(value);
        valuenum = valuenum.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        String valuestr = NumberUtil.formateScale2Str(valuenum);

        // An identifier that matches neither constant leaves resultData empty and the map empty.
        if (ProtocolMeter645_1997Constant.CURRENT_SURPLUS_ENERGY.equals(di)) {
            resultData = "当前剩余电量:" + valuestr + "kwh;";
            resultValue.put("surplusEnergy", new BigDecimal(valuestr));
        } else if (ProtocolMeter645_1997Constant.CURRENT_OVERDRAW_ENERGY.equals(di)) {
            resultData = "当前透支电量:" + valuestr + "kwh;";
            resultValue.put("overdrawEnergy", new BigDecimal(valuestr));
        }

        pointComm.setResultData(resultData);
        pointComm.setResultValue(resultValue);
        return pointComm;
    }

    /**
     * 判断bytes中是否含645报文头
     * 
     * @param byteValue
     * @return
     */
    private boolean check645(byte[] byteValue) {
        // Returns true at the first 0x68 that has another 0x68 seven bytes later, which is the gap
        // across the six address bytes. An empty array gives false.
        for (int i = 0; i < byteValue.length; i++) {
            if ((ProtocolUtils.Unsignd(byteValue[i]) == 0x68)) {
                if ((i + 7 < byteValue.length) && (ProtocolUtils.Unsignd(byteValue[i]) == 0x68)
                        && (ProtocolUtils.Unsignd(byteValue[i + 7]) == 0x68)) {} else {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 写帧头
     * 
     * @param buf
     * @param from
     */
    protected int makeWriteHead(byte[] buf, int from, String rtuAddr, byte controlByte) {
        // Writes ten bytes starting at from and returns 10: a start byte, six address bytes, a
        // second start byte, the control code and a zero length placeholder.
        int len = from;
        buf[len++] = 0x68;

        // Address bytes are copied in the order getAddrBytes returns them, and it must supply at
        // least six.
        byte[] tempbytes = getAddrBytes(rtuAddr);
        buf[len++] = tempbytes[0];
        buf[len++] = tempbytes[1];
        buf[len++] = tempbytes[2];
        buf[len++] = tempbytes[3];
        buf[len++] = tempbytes[4];
        buf[len++] = tempbytes[5];

        buf[len++] = 0x68;
        buf[len++] = controlByte;
        buf[len++] = 0x00; // length
        return len - from;
    }

    /**
     * 补充帧尾
     * 
     * @param buf
     * @param len
     */
    protected byte[] makeTailFrame(byte[] buf, int len) {
        byte[] resbuf = new byte[len + 2];
        ProtocolUtils.copyBytes(buf, resbuf, len);

        // The data length is everything after the 10-byte header. For example, a 12-byte read
        // frame gets length 2 and an 18-byte switch frame gets length 8.
        resbuf[9] = ProtocolUtils.lowByte((short) (len - 10)); // 数据区字节数
        // The length is written before the checksum so that the sum over bytes 0 to len-1 includes
        // it. The final frame is 14 bytes for a read and 20 for a switch command.
        resbuf[len++] = ProtocolUtils.CheckSum(resbuf, 0, len); // 帧校验和
        resbuf[len++] = 0x16; // 结束符

        return resbuf;
    }

    /**
     * 补充招测数据帧
     * 
     * @param buf
     * @param from
     * @param type
     */
    protected int makeCallDataFrame(byte[] buf, int from, String type) {
        int len = from;
        // For example, a type of "C029" becomes "F35C" after adding 0x33, and only the first two
        // bytes, F3 and 5C, are written, in string order.
        byte[] dataFlag = ProtocolUtils.StringToHex(makeDataAdd33(type));
        buf[len++] = dataFlag[0];
        buf[len++] = dataFlag[1];
        return len - from;
    }

    /**
     * 补充 远程通信模块控制、跳 合闸帧
     * 
     * @param buf
     * @param from
     * @param afn
     * @param pointComm
     */
    protected int makeSwitchFrame(byte[] buf, int from, AFN645_97 afn, PointCommInfo pointComm) {
        int len = from;
        String temp = "";
        // The body text is the command code, a 6-digit password (000000 when empty), a 2-digit
        // level (00 when empty) and C028, 16 hex characters in all. For DISCONNECT this gives
        // 3355, 000000, 00, C028, and each of the 8 bytes is then raised by 0x33.
        temp += afn.getValue();
        temp += (StringUtil.isEmpty(pointComm.getSafetypwd()) ? "000000"
                : StringUtil.AddjustLength(pointComm.getSafetypwd(), 6, "0"));
        temp += (StringUtil.isEmpty(pointComm.getSafetylevel()) ? "00"
                : StringUtil.AddjustLength(pointComm.getSafetylevel(), 2, "0"));
        temp += "C028";
        temp = makeDataAdd33(temp);
        byte[] tempByte = ProtocolUtils.StringToHex(temp);
        for (int i = 0; i < tempByte.length; i++) {
            buf[len++] = tempByte[i];
        }

        return len - from;
    }

    protected byte[] getAddrBytes(String rtuAddr) {
        // Addresses that are not 12 characters long are adjusted to 12 with zeros, so that
        // StringToHex yields six bytes.
        if (rtuAddr.length() != 12) { // rtu_addr=12位数字
            rtuAddr = StringUtil.AddjustLength(rtuAddr, 12, "0");
        }
        return ProtocolUtils.StringToHex(rtuAddr);
    }

    /**
     * 645-1997协议所有数据需增加0x33
     * 
     * @param data
     * @return
     */
    public String makeDataAdd33(String data) {
        String result = "";
        int num = 0;
        // Each pair of hex characters is one byte, and an odd trailing character is ignored. For
        // example, "12" becomes "45".
        for (int i = 0; i < data.length() / 2; i++) {
            num = Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
            num += 0x33;
            result += StringUtil.AddjustLength(NumberUtil.num2PadString(num, 16, 2, "0"), 2, "0");
        }

        return result;
    }

    /**
     * 645-1997协议所有数据需减少0x33
     * 
     * @param data
     * @return
     */
    public String makeDataSubtract33(String data) {
        String result = "";
        int num = 0;
        for (int i = 0; i < data.length() / 2; i++) {
            String temp = data.substring(i * 2, i * 2 + 2);
            num = Integer.parseInt(temp, 16);
            num -= 0x33;
            // Casting to byte and back wraps results below zero into the range 0 to 255. For
            // example, "00" gives -0x33, which is stored as 0xCD and written "CD".
            num = ProtocolUtils.Unsignd((byte) num);
            result += StringUtil.AddjustLength(NumberUtil.num2PadString(num, 16, 2, "0"), 2, "0");
        }

        return result;
    }

    /**
     * The key is the control type that packCommand looks up, and the value is the command code
     * that makeSwitchFrame places first in a switch body.
     */
    private enum AFN645_97 {
        RUN_STATUS(0x01, "C029"), // 读运行状态字
        DISCONNECT(0x02, "3355"), // 跳闸
        CONNECT1(0x03, "9966"), // 合闸 第一次
        CONNECT2(0x04, "9966"), // 合闸 第二次
        CURRENT_SURPLUS_ENERGY(0xC9, "00"), // 当前剩余电量（整数）
        CURRENT_OVERDRAW_ENERGY(0xCA, "00"), // 当前透支电量（整数）
        CURRENT_SURPLUS_MONEY(0xCB, "00"), // 当前剩余金额
        CURRENT_OVERDRAW_MONEY(0xCC, "00"); // 当前透支金额
        private final int key;
        private final String value;

        private AFN645_97(Integer k, String v) {
            key = k;
            value = v;
        }

        public Integer getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        /**
         * Searches all constants in turn and returns null for a key that matches none of them.
         */
        public static AFN645_97 getEnmuByKey(int key) {
            for (AFN645_97 enumValue : AFN645_97.values()) {
                if (key == enumValue.getKey()) {
                    return enumValue;
                }
            }
            return null;
        }
    }

}
