/*
 * Turns parameter-query requests for a terminal into a command frame, and turns the terminal's
 * reply back into typed parameter objects. packCommand walks the requested items and prepends a
 * data-unit identifier for each one. For F10 it also prepends a payload, and for F65/F66 a second
 * identifier; the finished text is then converted to bytes. parseCommand walks every measurement
 * point and data item of the reply, picks a private decoder per fn number through CallParamFN, and
 * collects GwItemData results. F65/F66 and F67/F68 decoding share a map, created per call and
 * keyed by point number, so a task-start flag can be folded into a task decoded earlier in the
 * same reply.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.constants.obj.MeterProtocolEnum;
import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF1;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF10;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF12;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF26;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF3;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF57;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF65F66;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF67F68;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF7;
import com.syviro.emc.common.dataobject.dcs.gw.afn04.RtuParamF9;
import com.syviro.emc.common.dcs.DCSResult;
import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emc.common.msg.dcs.MsgDcsResult;
import com.syviro.emcp.dcs.common.ProtocolGW_09Util;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.NumberUtil;
import com.syviro.platform.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The only field is the logger, so decoders share state only through the map that each
 * parseCommand call creates for itself.
 */
public class ProtocolMsgGw_09_CallParam implements IProtocolMsgInterface<List<GwItemData>, MsgDcsResult>{
    private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGw_09_CallParam.class);
    /**
     * Each new piece is prepended, so items added later appear earlier in the text: for items A
     * then B the result reads B's identifier before A's. An fn with no CallParamFN constant aborts
     * the whole build with CommunicationException, even after valid items. F1, F3, F7, F9, F12,
     * F26, F57, F67 and F68 contribute only their identifier.
     */
    @Override
    public byte[] packCommand(RtuObject rtu, List<GwItemData> itemList, Integer afn) throws CommunicationException {
        String data = "";
        for (GwItemData itemData : itemList) {
            CallParamFN paramFn = CallParamFN.getEnmuByKey(itemData.getFn());          
            if (paramFn == null){
                throw new CommunicationException("参数查询fn=" + itemData.getFn() + "暂不支持");
            }
            // The identifier is prepended before the switch, so any F10 payload or extra F65/F66
            // identifier ends up in front of it.
            data = ProtocolGW_09Util.getDTDAFrame(itemData.getPn(), itemData.getFn()) + data;
            switch (paramFn) { 
                case F10:            
                    data = this.packF10Frame(data, itemData);
                    break;
                case F65 :                  
                    // F65 and F66 share one packer, which adds a second identifier for fn+2 on the
                    // same point.
                    data = this.packF6566Frame(data, itemData);
                    break;
                case F66 :                  
                    data = this.packF6566Frame(data, itemData);
                    break;
                default :               
                    break;
            }   
        }       
        return ProtocolUtils.StringToHex(data);
    }

    /**
     * result.getResult() must be an RtuCommData, or the cast throws ClassCastException. Items come
     * out in the iteration order of pnValueMap and of each data list. Success and the message are
     * set whenever the loops finish, including when nothing was decoded.
     */
    @Override
    public MsgDcsResult parseCommand(DCSResult result) throws CommunicationException {
        MsgDcsResult gwResult = new MsgDcsResult();
        RtuCommData data = (RtuCommData)result.getResult();
        List<GwItemData> gwItemList = new ArrayList<GwItemData>();
        Map<Integer, PnCommData> pnValueMap =  data.getPnValueMap();
        Iterator<Map.Entry<Integer, PnCommData>> iter = pnValueMap.entrySet().iterator();
        // Keyed by point number, which F65–F68 use as the task number. F65 and F66 decoders store
        // their task here, and later F67/F68 entries look it up. Because the key is only the
        // point, a later F65 or F66 task for the same point replaces the earlier one.
        Map<Integer,RtuParamF65F66> paramF6566Map = new HashMap<Integer,RtuParamF65F66>();  
        while (iter.hasNext()) {
            Map.Entry<Integer, PnCommData> entry = iter.next();    
            PnCommData commData = entry.getValue();     
            List<DataItemValue> dataList = commData.getDataList();
            for (DataItemValue dataItem : dataList) {
                // di must be a decimal fn number, or parseInt throws NumberFormatException. An fn
                // unknown to CallParamFN yields null, and switching on a null enum throws
                // NullPointerException, ending the whole parse.
                int fn = Integer.parseInt(dataItem.getDi());
                CallParamFN paramFn = CallParamFN.getEnmuByKey(fn);
                GwItemData item = new GwItemData();
                item.setFn(fn);
                item.setPn(entry.getKey());
                byte[] byteValue = dataItem.getByteValue();
                // Every decoder starts at offset 0 of this item's own bytes; each advances only
                // its own copy of the offset, so nothing carries over between items.
                int index = 0;
                switch (paramFn) { 
                case F1:            
                    RtuParamF1 paramF1 = this.parseF1Frame(byteValue, index);
                    item.setData(paramF1);
                    gwItemList.add(item);
                    break;
                case F3:  
                    RtuParamF3 paramF3 = this.parseF3Frame(byteValue, index);
                    item.setData(paramF3);
                    gwItemList.add(item);                   
                    break;
                case F7:                    
                    RtuParamF7 paramF7 = this.parseF7Frame(byteValue, index);
                    item.setData(paramF7);
                    gwItemList.add(item);                   
                    break;
                case F9 :                   
                    RtuParamF9 paramF9 = this.parseF9Frame(byteValue, index);
                    item.setData(paramF9);
                    gwItemList.add(item);                   
                    break;
                case F10 :              
                    List<RtuParamF10> paramF10List = this.parseF10Frame(byteValue, index);
                    item.setData(paramF10List);
                    gwItemList.add(item);
                    break;
                case F12 :
                    RtuParamF12 paramF12 = this.parseF12Frame(byteValue, index);
                    item.setData(paramF12);
                    gwItemList.add(item);
                    break;
                case F26 :
                    RtuParamF26 paramF26 = this.parseF26Frame(byteValue, index);
                    item.setData(paramF26);
                    gwItemList.add(item);
                    break;
                case F57 :
                    RtuParamF57 paramF57 = this.parseF57Frame(byteValue, index);
                    item.setData(paramF57);
                    gwItemList.add(item);
                    break;
                case F65 :                  
                    // Besides returning the task, the decoder stores it in paramF6566Map under
                    // this point for any F67/F68 entry that follows.
                    RtuParamF65F66 paramF65 = this.parseF6566Frame(byteValue, index, paramF6566Map, item.getPn());
                    // The point number becomes the task number, narrowed to short; task type 1
                    // marks F65 and 2 marks F66.
                    paramF65.setTaskid((short)item.getPn());
                    paramF65.setTasktype((short)1);
                    item.setData(paramF65);
                    gwItemList.add(item);
                    break;
                case F66 :                  
                    RtuParamF65F66 paramF66 = this.parseF6566Frame(byteValue, index, paramF6566Map, item.getPn());
                    paramF66.setTaskid((short)item.getPn());
                    paramF66.setTasktype((short)2);
                    item.setData(paramF66);
                    gwItemList.add(item);
                    break;
                case F67 :                  
                    // Formatter treats a negative byte as unsigned and prints two uppercase hex
                    // digits, so only a first byte of 0x55 gives "55" and the value 1; any other
                    // byte gives 0.
                    String iseffectF67 = String.format("%02X", byteValue[index]);
                    // If an F65/F66 task for this point was decoded earlier in the reply, the flag
                    // goes into that task and no item is added. If F67 comes first, for example
                    // earlier in the data list, it is reported as a separate RtuParamF67F68 item.
                    if(paramF6566Map.get(item.getPn()) != null){
                        if("55".equals(iseffectF67)){
                            paramF6566Map.get(item.getPn()).setIseffect((short)1);
                        }
                        else{
                            paramF6566Map.get(item.getPn()).setIseffect((short)0);
                        }
                    }
                    else{
                        RtuParamF67F68 paramF67 = new RtuParamF67F68();
                        paramF67.setTaskid((short)item.getPn());
                        paramF67.setIseffect((short) (iseffectF67.equals("55")?1:0));
                        item.setData(paramF67);
                        gwItemList.add(item);
                    }
                    break;
                case F68 :                      
                    // Handled like F67, with the same first-byte test. The lookup is by point
                    // only, so it updates whichever F65 or F66 task was stored last for that
                    // point.
                    String iseffectF68 = String.format("%02X", byteValue[index]);
                    if(paramF6566Map.get(item.getPn()) != null){
                        if("55".equals(iseffectF68)){
                            paramF6566Map.get(item.getPn()).setIseffect((short)1);
                        }
                        else{
                            paramF6566Map.get(item.getPn()).setIseffect((short)0);
                        }
                    }
                    else{
                        RtuParamF67F68 paramF68 = new RtuParamF67F68();
                        paramF68.setTaskid((short)item.getPn());
                        paramF68.setIseffect((short) (iseffectF68.equals("55")?1:0));
                        item.setData(paramF68);
                        gwItemList.add(item);
                    }
                    break;  
                default :               
                    break;
                }                
            }       
        }
        // The list holds one item per decoded data item, minus the F67/F68 entries merged into a
        // task.
        gwResult.setData(gwItemList);
        gwResult.setSuccess(true);
        gwResult.setMessage("成功");
        return gwResult;
    }   
    /**
     * F9：终端事件记录配置，8字节有效事件标志位 + 8字节重要事件标志位，
     * 每字节从低位起依次对应事件序号
     */
    private RtuParamF9 parseF9Frame(byte[] byteValue, int index){
        // Reads exactly 16 bytes from index; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        RtuParamF9 param9 = new RtuParamF9();
        List<Integer> effectErcList = new ArrayList<Integer>();
        for (int i = 0; i< 8; i++){
            // The unsigned byte is turned into binary, padded to eight digits and reversed, so
            // character j is bit j from the low end. Example: first byte 0x05 gives "101", then
            // "00000101", then "10100000", so events 1 and 3; 0x01 in the second byte gives event
            // 9.
            String effectstring = StringUtil.revert(StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0"));
            for (int j = 0; j< 8; j++){
                if("1".equals(effectstring.substring(j, j+1))){
                    effectErcList.add(i * 8 + (j+1));
                }
            }
        }
        List<Integer> importantErcList = new ArrayList<Integer>();
        for (int i = 0; i< 8; i++){
            // Same bit layout for the next eight bytes; numbering restarts at 1 for this list.
            String important = StringUtil.revert(StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0"));
            for (int j = 0; j< 8; j++){
                if("1".equals(important.substring(j, j+1))){
                    importantErcList.add(i * 8 + (j+1));
                }
            }
        }
        param9.setEffectErcList(effectErcList);
        param9.setImportantErcList(importantErcList);
        return param9;
    }
    
    /**
     * F12：终端状态量输入参数，2字节位图，每字节从低位起对应第1～8路
     * @param byteValue
     * @param index
     * @return
     */
    private RtuParamF12 parseF12Frame(byte[] byteValue, int index){
        // Reads two bytes, using the same reversed-binary layout as F9. Example: a first byte of
        // 0x81 puts rounds 1 and 8 into joinRounds.
        RtuParamF12 param12 = new RtuParamF12();
        List<Integer> joinRounds = new ArrayList<Integer>();
        List<Integer> openRounds = new ArrayList<Integer>();
        String joinRoundstring = StringUtil.revert(StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0"));
        for (int i = 0; i< 8; i++){
            if("1".equals(joinRoundstring.substring(i, i+1))){
                joinRounds.add(i+1);
            }
        }
        String openRoundstring = StringUtil.revert(StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0"));
        for (int i = 0; i< 8; i++){
            if("1".equals(openRoundstring.substring(i, i+1))){
                openRounds.add(i+1);
            }
        }
        param12.setJoinRounds(joinRounds);
        param12.setOpenRounds(openRounds);
        return param12;
    }
    
    /**
     * F26：测量点限值参数，缺项（"无此项"）按0处理
     */
    private RtuParamF26 parseF26Frame(byte[] byteValue, int index){
        // Reads 57 bytes in fixed order. A7 values and A5 factors advance 2 bytes, A25 currents
        // and A23 powers advance 3, and each duration is one unsigned byte. Voltage fields fill
        // offsets 0–15, current fields 16–33, power fields 34–45, the two unbalance groups 46–55,
        // and offset 56. Any parser result other than the missing-item text must be numeric, or
        // new BigDecimal throws NumberFormatException.
        RtuParamF26 param26 = new RtuParamF26();
        String vup = ProtocolGW_09Util.parseA7(byteValue, index);
        param26.setVup(vup.equals("无此项")? BigDecimal.ZERO : new BigDecimal(vup));
        index += 2;
        String vdown = ProtocolGW_09Util.parseA7(byteValue, index);
        param26.setVdown(vdown.equals("无此项")? BigDecimal.ZERO : new BigDecimal(vdown));
        index += 2;
        String voff = ProtocolGW_09Util.parseA7(byteValue, index);
        param26.setVoff(voff.equals("无此项")? BigDecimal.ZERO : new BigDecimal(voff));
        index += 2;
        String vupup = ProtocolGW_09Util.parseA7(byteValue, index);
        param26.setVupup(vupup.equals("无此项")? BigDecimal.ZERO : new BigDecimal(vupup));
        index += 2;
        // Durations use index++, so they need no separate advance.
        param26.setVupuptime((short)ProtocolUtils.Unsignd(byteValue[index++]));
        String vupupfactor = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setVupupfactor(vupupfactor.equals("无此项")? BigDecimal.ZERO : new BigDecimal(vupupfactor));
        index += 2;
        String vdowndown = ProtocolGW_09Util.parseA7(byteValue, index);
        param26.setVdowndown(vdowndown.equals("无此项")? BigDecimal.ZERO : new BigDecimal(vdowndown));
        index += 2;
        param26.setVdowndowntime((short)ProtocolUtils.Unsignd(byteValue[index++]));
        String vdowndownfactor = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setVdowndownfactor(vdowndownfactor.equals("无此项")? BigDecimal.ZERO : new BigDecimal(vdowndownfactor));
        index += 2;
        // Three-byte field, hence the advance of 3 rather than 2.
        String iupup = ProtocolGW_09Util.parseA25(byteValue, index);
        param26.setIupup(iupup.equals("无此项")? BigDecimal.ZERO : new BigDecimal(iupup));
        index += 3;
        param26.setIupuptime((short)ProtocolUtils.Unsignd(byteValue[index++]));
        String iupupfactor = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setIupupfactor(iupupfactor.equals("无此项")? BigDecimal.ZERO : new BigDecimal(iupupfactor));
        index += 2;
        String iup = ProtocolGW_09Util.parseA25(byteValue, index);
        param26.setIup(iup.equals("无此项")? BigDecimal.ZERO : new BigDecimal(iup));
        index += 3;
        param26.setIuptime((short)ProtocolUtils.Unsignd(byteValue[index++]));
        String iupfactor = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setIupfactor(iupfactor.equals("无此项")? BigDecimal.ZERO : new BigDecimal(iupfactor));
        index += 2;
        String i0up = ProtocolGW_09Util.parseA25(byteValue, index);
        param26.setI0up(i0up.equals("无此项")? BigDecimal.ZERO : new BigDecimal(i0up));
        index += 3;
        param26.setI0uptime((short)ProtocolUtils.Unsignd(byteValue[index++]));
        String i0upfactor = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setI0upfactor(i0upfactor.equals("无此项")? BigDecimal.ZERO : new BigDecimal(i0upfactor));
        index += 2;
        String pupup = ProtocolGW_09Util.parseA23(byteValue, index);
        param26.setPupup(pupup.equals("无此项")? BigDecimal.ZERO : new BigDecimal(pupup));
        index += 3;
        param26.setPupuptime((short)ProtocolUtils.Unsignd(byteValue[index++]));
        String pupupfactor = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setPupupfactor(pupupfactor.equals("无此项")? BigDecimal.ZERO : new BigDecimal(pupupfactor));
        index += 2;
        String pup = ProtocolGW_09Util.parseA23(byteValue, index);
        param26.setPup(pup.equals("无此项")? BigDecimal.ZERO : new BigDecimal(pup));
        index += 3;
        param26.setPuptime((short)ProtocolUtils.Unsignd(byteValue[index++]));
        String pupfactor = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setPupfactor(pupfactor.equals("无此项")? BigDecimal.ZERO : new BigDecimal(pupfactor));
        index += 2;
        String v3rate = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setV3rate(v3rate.equals("无此项")? BigDecimal.ZERO : new BigDecimal(v3rate));
        index += 2;
        param26.setV3time((short)ProtocolUtils.Unsignd(byteValue[index++]));
        String v3factor = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setV3factor(v3factor.equals("无此项")? BigDecimal.ZERO : new BigDecimal(v3factor));
        index += 2;
        String i3rate = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setI3rate(i3rate.equals("无此项")? BigDecimal.ZERO : new BigDecimal(i3rate));
        index += 2;
        param26.setI3time((short)ProtocolUtils.Unsignd(byteValue[index++]));
        String i3factor = ProtocolGW_09Util.parseA5(byteValue, index);
        param26.setI3factor(i3factor.equals("无此项")? BigDecimal.ZERO : new BigDecimal(i3factor));
        index += 2;
        // Last byte, at offset 56.
        param26.setVlosttime((short)ProtocolUtils.Unsignd(byteValue[index++]));
        return param26;
    }
    /**
     * F57：终端声音告警允许∕禁止设置，3字节位图，位序号从0起
     */
    private RtuParamF57 parseF57Frame(byte[] byteValue, int index){
        // Reads three bytes. Unlike F9 and F12, bit j of byte i maps to i*8+j with no +1. Example:
        // 0x03 in the second byte yields flags 8 and 9.
        RtuParamF57 param57 = new RtuParamF57();
        List<Integer> allowAlarmList = new ArrayList<Integer>();
        for (int i = 0; i< 3; i++){
            String allowstring = StringUtil.revert(StringUtil.AddjustLength(Integer.toBinaryString(ProtocolUtils.Unsignd(byteValue[index++])), 8, "0"));
            for (int j = 0; j< 8; j++){
                if("1".equals(allowstring.substring(j, j+1))){
                    allowAlarmList.add(i*8 + j);
                }
            }
        }
        param57.setAllowAlarmList(allowAlarmList);
        return param57;
    }
    /**
     * F1：终端上行通信口通信参数设置
     */
    private RtuParamF1 parseF1Frame(byte[] byteValue, int index){
        // Reads six bytes: two single-byte counts, a two-byte field holding both the timeout and
        // the send count, the con bits and the heartbeat.
        RtuParamF1 paramF1 = new RtuParamF1();
        paramF1.setRts((short)ProtocolUtils.Unsignd(byteValue[index++]));
        paramF1.setStartDelayTimes((short)ProtocolUtils.Unsignd(byteValue[index++]));
        // The timeout joins the low four bits of byte index+1 and all eight bits of byte index
        // into a 12-bit binary number. Example: bytes 0x2C, 0x11 give "0001" + "00101100" = 0x12C
        // = 300.
        String timeout = StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index + 1]), 8, "0").substring(4);
        timeout += StringUtil.AddjustLength(Integer.toBinaryString(byteValue[index]), 8, "0");
        paramF1.setResponseTimes(Integer.valueOf(timeout,2).shortValue());
        // Bits 4–5 of the same high byte; for 0x11, (0x11 >> 4) & 0x03 = 1.
        paramF1.setSendCount((short)ProtocolUtils.Unsignd((byte)((byteValue[index + 1] >> 4) & 0x03)));
        index += 2;
        // Only the low three bits are kept.
        paramF1.setCon((short)ProtocolUtils.Unsignd((byte)(byteValue[index++] & 0x07)));
        // The heartbeat is passed as the raw byte, without Unsignd.
        paramF1.setHeartbeatCycle(byteValue[index++]);
        return paramF1;
    }
    /**
     * F3：主站IP地址和端口，两组IP与端口后接16字节APN
     */
    private RtuParamF3 parseF3Frame(byte[] byteValue, int index){
        // Reads 28 bytes: two groups of a four-byte dotted-decimal address plus a two-byte port,
        // then a 16-byte APN. Each port is built by byteToShort with the later byte passed first.
        RtuParamF3 paramF3 = new RtuParamF3();
        paramF3.setIp(ProtocolUtils.Unsignd(byteValue[index]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+1]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+2]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+3]));
        index += 4;
        paramF3.setPort(ProtocolUtils.byteToShort(byteValue[index+1], byteValue[index]));   
        index += 2;
        paramF3.setIp2(ProtocolUtils.Unsignd(byteValue[index]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+1]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+2]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+3]));
        index += 4;
        paramF3.setPort2(ProtocolUtils.byteToShort(byteValue[index+1], byteValue[index]));
        index += 2;
        StringBuffer apn = new StringBuffer();
        // Zero bytes are skipped rather than ending the text, so padding anywhere in the 16 bytes
        // is dropped. Every other byte becomes one char.
        for (int i = 0; i<16; i++){
            if(byteValue[index+i] != 0){
                apn.append((char)byteValue[index+i]);
            }
        }
        paramF3.setApn(apn.toString());
        return paramF3;
    }
    /*
     * F7：终端IP地址和端口，用户名与密码各以1字节长度开头
     */
    private RtuParamF7 parseF7Frame(byte[] byteValue, int index){
        // Length varies: 24 fixed bytes plus the username and password lengths. Example: a 3-byte
        // name and a 4-byte password make 31 bytes, with the listening port at offsets 29–30.
        RtuParamF7 paramF7 = new RtuParamF7();
        paramF7.setIp(ProtocolUtils.Unsignd(byteValue[index]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+1]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+2]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+3]));
        index += 4;
        
        paramF7.setMask(ProtocolUtils.Unsignd(byteValue[index]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+1]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+2]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+3]));
        index += 4;
        
        paramF7.setGateway(ProtocolUtils.Unsignd(byteValue[index]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+1]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+2]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+3]));
        index += 4;
        
        paramF7.setProxyType((short)ProtocolUtils.Unsignd(byteValue[index++]));    
                
        paramF7.setProxyServerIp(ProtocolUtils.Unsignd(byteValue[index]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+1]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+2]) + "." + 
                ProtocolUtils.Unsignd(byteValue[index+3]));
        index += 4;
        
        paramF7.setProxyServerPort(ProtocolUtils.byteToShort(byteValue[index+1], byteValue[index]));            
        index += 2;
        
        paramF7.setProxyServerConnType((short)ProtocolUtils.Unsignd(byteValue[index++]));
        
        // The length byte is read unsigned (0–255). The name is the next namelength bytes, one
        // char per byte; length 0 gives an empty string and no advance.
        int namelength = ProtocolUtils.Unsignd(byteValue[index++]);
        
        StringBuffer name = new StringBuffer();
        for (int i = 0; i<namelength; i++){
            name.append((char)byteValue[index+i]);
        }
        paramF7.setProxyServerUsername(name.toString());        
        index += namelength;
        
        // The password uses the same length-prefixed layout directly after the name.
        int pwdlength = ProtocolUtils.Unsignd(byteValue[index++]);
        
        StringBuffer pwd = new StringBuffer();
        for (int i = 0; i<pwdlength; i++){
            pwd.append((char)byteValue[index+i]);
        }
        paramF7.setProxyServerPwd(pwd.toString()); 
        
        index += pwdlength;     
        paramF7.setListeningPort(ProtocolUtils.byteToShort(byteValue[index+1], byteValue[index]));
        return paramF7;
    }
    /**
     * F10：按装置序号组帧，2字节数量后接每个序号2字节
     */
    private String packF10Frame(String data, GwItemData itemData) throws CommunicationException{
        // For packing, F10 data must be a List of Integer device numbers, not RtuParamF10 objects;
        // the cast is unchecked. A null or empty list throws CommunicationException.
        List<Integer> paramF10list = (List<Integer>)itemData.getData();
        if (paramF10list == null || paramF10list.size() <=0){
            throw new CommunicationException("packF10Frame中本次电能表/交流采样装置配置数量为0！");
        }
        // The count, then each number, each padded to four characters, is prepended. Example:
        // numbers 5 and 7 on identifier D give "0007" + "0005" + "0002" + D, so the entries appear
        // in reverse order ahead of the count.
        data = NumberUtil.num2PadString(paramF10list.size(), 16, 4, "0") + data;
        for(Integer rtuParamF10 : paramF10list){
            data = NumberUtil.num2PadString(rtuParamF10, 16, 4, "0") + data;
        }
        return data;
    }
    private List<RtuParamF10> parseF10Frame(byte[] byteValue, int index){
        // Reads a two-byte count, then 27 bytes per entry (2+2+1+1+6+6+1+1+6+1). Example: a count
        // of 2 needs 56 bytes.
        List<RtuParamF10> paramF10List = new ArrayList<RtuParamF10>();
        int num = ProtocolUtils.byteToShort(byteValue[index+1], byteValue[index]);
        index += 2;
        for (int i = 0; i < num; i++){
            RtuParamF10 paramF10 = new RtuParamF10();
            paramF10.setDevid(ProtocolUtils.byteToShort(byteValue[index+1], byteValue[index]));
            index += 2;
            paramF10.setPn(ProtocolUtils.byteToShort(byteValue[index+1], byteValue[index]));
            index += 2;
            // The top three bits give the rate and the low five the port. Example: 0x62 gives rate
            // 3 and port 2.
            paramF10.setRate(ProtocolUtils.Unsignd(byteValue[index]) >> 5);
            paramF10.setPort(ProtocolUtils.Unsignd((byte)(byteValue[index] & 0x1F)));
            index += 1;
            paramF10.setProtocol(ProtocolUtils.Unsignd(byteValue[index++]));
            // For this protocol the address gets a prefix: two hex digits of the byte 13 bytes
            // past the address start. That is the same byte split into integer and decimal digits
            // below, so the address has 14 characters instead of 12.
            if (paramF10.getProtocol() == MeterProtocolEnum.PROTOCOL_188_2004.getValue()){
                paramF10.setCommaddr(String.format("%02X", ProtocolUtils.Unsignd(byteValue[index + 6 + 6 + 1])) + StringUtil.AddjustLength(ProtocolGW_09Util.parseA12(byteValue, index).toString(), 12, "0"));
            }
            else {
                paramF10.setCommaddr(StringUtil.AddjustLength(ProtocolGW_09Util.parseA12(byteValue, index).toString(), 12, "0"));
            }
            index += 6;
            String compwd = "";
            // Each of the six bytes is prepended as two padded characters, so the last byte comes
            // first. Example: bytes 01 02 03 04 05 06 give "060504030201".
            for (int k = 0; k < 6; k++){
                compwd = NumberUtil.num2PadString(ProtocolUtils.Unsignd(byteValue[index++]), 16, 2, "0") + compwd;
            }
            paramF10.setCommpwd(compwd);
            paramF10.setTarrifnum((short)ProtocolUtils.Unsignd((byte)(byteValue[index++] & 0x1F)));
            // Bits 2–3 give the integer digits and bits 0–1 the decimal digits. Example: 0x0E
            // gives 3 and 2.
            paramF10.setIntegernum((short)ProtocolUtils.Unsignd((byte)((byte)(byteValue[index] & 0xC) >> 2)));
            paramF10.setDecimalnum((short)ProtocolUtils.Unsignd((byte)(byteValue[index] & 0x03)));
            index += 1;
            paramF10.setRepeatercommaddr(StringUtil.AddjustLength(ProtocolGW_09Util.parseA12(byteValue, index).toString(), 12, "0"));
            index += 6;
            // The type byte is kept as two uppercase hex digits, with negative bytes shown
            // unsigned.
            paramF10.setType(String.format("%02X", byteValue[index++]));
            paramF10List.add(paramF10);
        }
        return paramF10List;
    }
    /*
     * F65/F66：定时上报1/2类数据任务设置，数据单元标识按去重后的fn、pn列表保存
     */
    private RtuParamF65F66 parseF6566Frame(byte[] byteValue, int index, Map<Integer,RtuParamF65F66> paramF6566Map, int pn){
        // Reads 9 + 4*num bytes: cycle/period byte, six-byte A1 time, R byte, count byte, then num
        // pairs of a two-byte DA and a two-byte DT.
        RtuParamF65F66 paramF6566 = new RtuParamF65F66();
        // The top two bits give the cycle type and the low six the period. Example: 0x45 gives
        // cycle type 1 and period 5.
        paramF6566.setCycletype((short)ProtocolUtils.Unsignd((byte)((byteValue[index] & 0xFF) >> 6)));
        paramF6566.setPeriod(ProtocolUtils.Unsignd((byte)(byteValue[index] & 0x3F)));
        index += 1;
        paramF6566.setDt(ProtocolGW_09Util.parseA1(byteValue, index));
        index += 6;
        paramF6566.setR((short)ProtocolUtils.Unsignd(byteValue[index++]));
        
        int num = ProtocolUtils.Unsignd(byteValue[index++]);
        List<Integer> fnList = new ArrayList<Integer>();
        List<Integer> pnList = new ArrayList<Integer>();
        Set<Integer> fnset = new HashSet<Integer>();
        Set<Integer> pnset = new HashSet<Integer>();
        for (int i = 0; i < num; i++){  
            // Only the first point that getPnFromDA returns for each DA is kept.
            Integer pnnumber = ProtocolGW_09Util.getPnFromDA(byteValue[index + 1], byteValue[index]).get(0);
            index += 2;
            Integer fnnumber = ProtocolGW_09Util.getFnFromDT(byteValue[index + 1], byteValue[index]);
            index += 2;
            // The sets drop duplicates and the link between each fn and its pn, and the lists take
            // HashSet order, not frame order. Example: pairs (1,129), (1,130), (2,129) give fns
            // {129,130} and pns {1,2}.
            fnset.add(fnnumber);
            pnset.add(pnnumber);
        }
        fnList.addAll(fnset);
        pnList.addAll(pnset);
        paramF6566.setFnList(fnList);
        paramF6566.setPnList(pnList);
        // Replaces any task already stored for this point in the current reply.
        paramF6566Map.put(pn, paramF6566);
        return paramF6566;
    }
    /**
     * Example: an item with fn 65 on point 3 prepends the identifier for fn 67 on point 3. This
     * makes the query also request F67, which parseCommand merges into the F65 task.
     */
    private String packF6566Frame(String data, GwItemData itemData){
        int fn = itemData.getFn();
        int pn = itemData.getPn();
        data = ProtocolGW_09Util.getDTDAFrame(pn, fn+2) + data;
        return data;
    }
    /**
     * Lists the fn numbers both methods accept. The text value is a description; only the key is
     * matched.
     */
    private enum CallParamFN
    {
        F1(1,"终端上行通信口通信参数设置"),  
        F3(3,"主站IP地址和端口"),  
        F7(7,"终端IP地址和端口"),  
        F9(9,"终端事件记录配置设置"),
        F10(10,"终端电能表/交流采样装置配置参数"),  
        F12(12,"终端状态量输入参数"),  
        F26(26,"测量点限值参数"),
        F57(57,"终端声音告警允许∕禁止设置"),
        F65(65,"定时上报1类数据任务设置"),
        F66(66,"定时上报2类数据任务设置"),
        F67(67,"定时上报1类数据任务启动"),
        F68(68,"定时上报2类数据任务启动");
        
        private final int key;  
        private final String value;   
        CallParamFN(Integer key, String value){  
            this.key = key;  
            this.value = value;  
        } 
        public int getKey() {
            return key;
        }    
        /**
         * Scans the twelve constants in order and returns null when no key matches. packCommand
         * turns the null into CommunicationException.
         */
        public static CallParamFN getEnmuByKey(int key){
            for(CallParamFN fn: CallParamFN.values()){
                if (key == fn.getKey() ){
                    return fn;
                }
            }
            return null;
        }
    }

}
