/*
 * Handles a Wi-Fi terminal's framing on a channel: onSend forwards transparent task messages, and
 * onReceive scans the channel's circular receive buffer for frames that start with 0x7E. For each
 * complete frame it reads the six-byte address and the function code. For function codes 0x82,
 * 0x83, 0x89 and 0xC2, parseWifiData stores the body as point 0 data tagged with the code. Every
 * frame is recorded on the RTU and passed to saveWifiData, which unpacks only 0x89 bodies as
 * forwarded 645 frames and stores energy, voltage and current records through the RTU's database
 * service. A 0x89 read reply with one of two identifiers is also acknowledged by reply.
 */
package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.PnCommData;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.emcp.dcs.common.ProtocolWifiUtil;
import com.syviro.emcp.dcs.dao.model.DatPowerBM;
import com.syviro.emcp.dcs.dao.model.DatPowerSSL;
import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.service.channel.ChannelIO;
import com.syviro.emcp.dcs.service.device.RtuObject;
import com.syviro.emcp.dcs.service.task.TaskItem;
import com.syviro.emcp.dcs.service.task.TaskResultType;
import com.syviro.emcp.dcs.service.task.TaskStatusType;
import com.syviro.emcp.dcs.service.task.TaskType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProtocolWifi extends BaseProtocol {
  public static Log  log      = LogFactory.getLog(ProtocolWifi.class);

  @Override
  protected SendResult onSend(RtuObject rtuObject,ChannelIO chan) {
    TaskItem ti = rtuObject.getCurTask();
    // A task in CALLNEXT state counts as sent without writing anything; this check runs before the
    // null check, so it applies even with no current task.
    if (rtuObject.getRunStatus().getCurTaskStatus().equals(TaskStatusType.CALLNEXT)) {
      return SendResult.OK;
    }
    if (ti == null) {
      return SendResult.ERROR;
    }
    // Only transparent tasks put bytes on the channel, after the message is recorded on the RTU
    // with tag 0 (received frames use tag 1); any other task still reports OK.
    if (ti.isTransparent()) {
      rtuObject.addMsg(0, ti.getMsg());
      chan.sendData(ti.getMsg(), ti.getMsg().length);
    }
    return SendResult.OK;
  }

  @Override
  protected RecvResult onReceive(RtuObject rtu, ChannelIO chan, TaskResultType[] taskResult) {
    int recvLen, recvP, eopLen;
    recvP = chan.getReadPtr();// 实际上还没有接收数据，只是取得实际读的指针，以方便判断
    eopLen = 12;// 帧最小长度
    // recvLen is the number of unprocessed bytes between the read-deal pointer and the read
    // pointer, counted around the circular buffer.
    recvLen = ProtocolUtils.cyclenth(recvP, chan.getReadDealPtr());
    while (recvLen >= eopLen) {
      // Bytes are skipped one at a time until a 0x7E start byte lines up with the read pointer;
      // the bytes left are counted again after each skip.
      if (chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(), 0)] != ProtocolUtils.Unsignd((byte) 0x7E)) {
        chan.setReadDealPtr(chan.getReadDealPtr() + 1);
        recvLen = ProtocolUtils.cyclenth(recvP, chan.getReadDealPtr());
        continue;
      }

      // The body length comes from frame offsets 8 and 9; a frame is 10 header bytes, the body and
      // 2 trailing bytes, so a length of 20 needs 32 bytes.
      int dataLen = ProtocolUtils.byteToShort(chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(), 9)],
          chan.getRecvData()[ProtocolUtils.cycpos(chan.getReadDealPtr(), 8)]);
      // A negative length cannot belong to a frame, so this 0x7E is treated as noise and the scan
      // moves one byte on.
      if (dataLen < 0) {
        chan.setReadDealPtr(chan.getReadDealPtr() + 1);
        recvLen = ProtocolUtils.cyclenth(recvP, chan.getReadDealPtr());
        continue;
      }

      // With only 30 of those 32 bytes buffered, the pointer stays on the 0x7E and the method
      // returns, so the frame is parsed again once more data arrives.
      if (recvLen < (dataLen + 12)) {
        return RecvResult.NODATA;
      }
      byte[] msg = chan.getAbsoluteRecvData(dataLen + 12);
      RtuCommData commdata = new RtuCommData();
      commdata.setMessage(ProtocolUtils.getByteToHexString(msg, 0, msg.length, " "));
      String tempstr = "";
      // Frame bytes 1-6 form the terminal address as twelve hex digits in frame order, e.g. 01 02
      // 03 04 05 06 gives 010203040506.
      int index=1;
      tempstr = String.format("%02X%02X%02X%02X%02X%02X", msg[index], msg[index+1], msg[index+2],
          msg[index+3],msg[index+4],msg[index+5]);
      commdata.setRtuAddr(tempstr);
      log.debug("--------tempstr:"+tempstr);

      // The read-deal pointer moves past the whole frame before the body is parsed, so a frame
      // whose body fails to parse is not read again.
      chan.setReadDealPtr(chan.getReadDealPtr() + dataLen + 12);
      recvLen = ProtocolUtils.cyclenth(recvP, chan.getReadDealPtr()); // 还有多少要处理
      index=index+6;
      // Byte 7 is the function code; index then points at the body length at byte 8, where
      // parseWifiData expects it.
      int afn = ProtocolUtils.Unsignd(msg[index++]);
      commdata.setAfn(afn);
      switch (afn) {
        case 0x82:
          parseWifiData(msg, index, commdata, afn);
          break;
        case 0x83:
          parseWifiData(msg, index, commdata, afn);
          break;
        case 0x89:// 终端主动上送透明数据
          parseWifiData(msg, index, commdata, afn);
          // parseWifiData fills only point 0; an absent or empty body ends the 0x89 case without a
          // reply.
          PnCommData transPnData = commdata.getPnValueMap() == null ? null : commdata.getPnValueMap().get(0);
          if (transPnData == null || transPnData.getLength() == 0) {
            break;
          }
          DataItemValue transValue = transPnData.getDataList().get(0);
          String flag645 = transValue == null ? null : transValue.getStringValue();
          // The text is the frame body last byte first: 20-18 characters from the end is body byte
          // 9, the 645 data length, which must be at least 4 before body bytes 10-13, 28-20
          // characters from the end, are read as the 645 data identifier DI3..DI0 (as
          // saveReadData645 reads it).
          if (flag645 != null && flag645.length() >= 28
              && Integer.valueOf(flag645.substring(flag645.length() - 20, flag645.length() - 18), 16) >= 4) {
            flag645 = flag645.substring(flag645.length() - 28, flag645.length() - 20);
            // The four identifier characters still carry the 645 0x33 offset, which is removed
            // before comparing; a match sends the 12-byte acknowledgement.
            flag645 = ProtocolWifiUtil.makeDataSubtract33(flag645);
            if (flag645.equals("EA000100") || flag645.equals("EA000200")) {
              reply(msg, chan);
            }
          }
          break;
        case 0xC2:
          parseWifiData(msg, index, commdata, afn);
          break;
        default:
      }
      // Every frame, unknown function codes included, is recorded with tag 1 and reaches saving; a
      // current RANDOMREAD task also receives the frame and parsed data through onExplained.
      rtu.addMsg(1, msg);
      if (rtu.getCurTask() != null && rtu.getCurTask().getTaskAttribute().getTaskType().equals(TaskType.RANDOMREAD)) {
        onExplained(rtu, chan, rtu.getCurTask(), msg, msg.length, commdata, false);
      }
      if (commdata != null) {
        // taskResult[0] carries the outcome back to the caller; the loop then goes on to any
        // further buffered frame and returns OK once fewer than 12 bytes remain.
        taskResult[0] = TaskResultType.EXEOK;
        rtu.setLastdatatime(new Date());
        saveWifiData(rtu, commdata);
      } else {
        taskResult[0] = TaskResultType.ERROR_EXPLAIN;
      }
    }

    return RecvResult.OK;
  }

  /**
   * Reads the two-byte body length at index, passing the higher offset first as onReceive does,
   * and stores the body as one item for point 0, tagged with the function code as two hex digits.
   * The string value lists body bytes last first, while the byte value keeps frame order. A
   * truncated length field, or a length beyond the frame, adds nothing.
   */
  private void parseWifiData(byte[] msg, int index, RtuCommData commdata, int afn) {
    int pn=0;
    int datalen;
    String dataFlag =String.format("%02X", afn).toUpperCase();
    if (index + 2 > msg.length) {
      return;
    }
    datalen = ProtocolUtils.byteToShort(msg[index+1], msg[index]);
    index=index+2;
    if (datalen < 0 || datalen > msg.length - index) {
      return;
    }
    DataItemValue value = new DataItemValue();
    value.setValid(true);
    value.setUnit("");
    value.setDi(dataFlag);
    value.setStringValue(ProtocolUtils.getByteToHexStringDesc(msg, index, datalen, ""));
    value.setByteValue(msg, index, datalen);
    commdata.addPnValue(pn, value);
  }
  /**
   * Collects records from every item of every point and saves them in a single saveData call,
   * which is skipped when nothing was produced; only items tagged 89 are unpacked.
   */
  private void saveWifiData(RtuObject rtu, RtuCommData commdata) {
    if (commdata.getPnValueMap() == null) {
      return;
    }
    ArrayList<Object> saveObjectList = new ArrayList<Object>();
    HashMap<String, Object> dataMap = new HashMap<String, Object>();
    int pn;
    PnCommData pnData;
    DataItemValue itemValue;
    String di;
    byte[] byteValue;
    Iterator<Map.Entry<Integer, PnCommData>> iter = commdata.getPnValueMap().entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry<Integer, PnCommData> entry = iter.next();
      pn = entry.getKey();
      pnData = entry.getValue();
      if (pnData == null || pnData.getLength() == 0) {
        continue;
      }
      // Records are always attributed to measurement point 1 whatever the pn key is; the pn only
      // appears in the error log when point 1 is missing.
      Point point = rtu.getPoint((short)1);
      for (int i = 0; i < pnData.getLength(); i++) {
        itemValue = pnData.getDataList().get(i);
        if (itemValue == null) {
          continue;
        }
        di = itemValue.getDi();
        byteValue = itemValue.getByteValue();
        if (di == null || byteValue == null || byteValue.length == 0) {
          continue;
        }
        // Offset 8 skips the 645 frame's start byte, six address bytes and second start byte,
        // landing on its control code.
        int index = 8;
        switch (di) {
          case "89":// 转发终端数据
            if (point != null) {
              saveTransisData(byteValue, index, point, saveObjectList);
            } else {
              log.error(rtu.getName() + "[" + rtu.getRtuid() + "]" + "  发现终端内有无档案的PN。PN=" + pn);
            }
            break;
          default:
        }
      }
    }
    if (saveObjectList.size() > 0) {
      rtu.getDataBaseService().saveData(saveObjectList.toArray());
    }
  }

  /**
   * 解析透传的645帧：控制码、数据长度，数据域减33H后按控制码处理
   */
  private void saveTransisData(byte[] byteValue, int index, Point point, ArrayList<Object> saveObjectList) {
    // The control code and length bytes must both be present.
    if (byteValue.length < index + 2) {
      return;
    }
    int C645 = ProtocolUtils.Unsignd(byteValue[index++]);
    int dataLen = ProtocolUtils.Unsignd(byteValue[index++]);
    // A declared 645 data length longer than the bytes that follow drops the frame.
    if (dataLen > byteValue.length - index) {
      return;
    }
    byte[] newbytes = ProtocolUtils.makeFrameSub33(byteValue, index,dataLen);
    switch (C645) {
      case 0x91:// 645 读取数据
        saveReadData645(newbytes, 0, point, saveObjectList);
        break;
      default:
      }
  }

  /**
   * Reads the 645 data identifier from the first four bytes, reversed so DI3 comes first, then
   * decodes fixed-layout values; all records share one timestamp and phase type 0.
   */
  private void saveReadData645(byte[] byteValue, int index, Point point, ArrayList<Object> saveObjectList) {
    if (byteValue == null || byteValue.length < index + 4) {
      return;
    }
    String dataFlag =String.format("%02X%02X%02X%02X", byteValue[index+3], byteValue[index+2], byteValue[index+1], byteValue[index]).toUpperCase();
    index=index+4;
    // With tariff 4 there are five 4-byte energy values, stored with tariff type ids 0 to 4.
    int tariff=4;
    DatPowerSSL ssl = null;
    DatPowerBM bm = null;
    Date dataTime = new Date(); //无时标，上报保存当前时间的数据
    switch (dataFlag) {
      case "EA000100":
        // EA000100 needs 4 identifier bytes, 20 energy bytes, a 2-byte voltage and a 3-byte
        // current, 29 bytes in all; shorter data saves nothing.
        if (byteValue.length < index + (tariff + 1) * 4 + 2 + 3) {
          break;
        }
        for (int k = 0; k < tariff + 1; k++) {
          bm = new DatPowerBM();
          bm.setPointid(point.getPointid());
          bm.setDatatime(dataTime);
          bm.setTarriftypeid((short)k);
          bm.setPhasetype((short) 0);
          bm.setZybm(ProtocolWifiUtil.parseDataBm(byteValue, index));
          index = index + 4;
          saveObjectList.add(bm);
        }
          ssl = new DatPowerSSL();
          ssl.setPointid(point.getPointid());
          ssl.setDatatime(dataTime);

          ssl.setUa(ProtocolWifiUtil.parseDataU(byteValue, index));
          index = index + 2;

          ssl.setIa(ProtocolWifiUtil.parseDataI(byteValue, index));// A相数据
          index = index + 3;

          saveObjectList.add(ssl);
          break;
        case "EA000200":
          // EA000200 carries three voltages and three currents, so it needs at least 4 + 20 + 6 +
          // 9 = 39 bytes.
          if (byteValue.length < index + (tariff + 1) * 4 + 2 * 3 + 3 * 3) {
            break;
          }
          for (int k = 0; k < tariff + 1; k++) {
            bm = new DatPowerBM();
            bm.setPointid(point.getPointid());
            bm.setDatatime(dataTime);
            bm.setTarriftypeid((short)k);
            bm.setPhasetype((short) 0);
            bm.setZybm(ProtocolWifiUtil.parseDataBm(byteValue, index));
            index = index + 4;
            saveObjectList.add(bm);
          }
          ssl = new DatPowerSSL();
          ssl.setPointid(point.getPointid());
          ssl.setDatatime(dataTime);
          ssl.setUa(ProtocolWifiUtil.parseDataU(byteValue, index));
          index = index + 2;

          ssl.setUb(ProtocolWifiUtil.parseDataU(byteValue, index));
          index = index + 2;

          ssl.setUc(ProtocolWifiUtil.parseDataU(byteValue, index));
          index = index + 2;

          ssl.setIa(ProtocolWifiUtil.parseDataI(byteValue, index));// A相数据
          index = index + 3;

          ssl.setIb(ProtocolWifiUtil.parseDataI(byteValue, index));// B相数据
          index = index + 3;

          ssl.setIc(ProtocolWifiUtil.parseDataI(byteValue, index));// c相数据
          index = index + 3;
          saveObjectList.add(ssl);
          break;
        default:
      }
  }

  /*
   * 回复确认帧：帧头、地址及校验
   */
  private void reply(byte[] msg, ChannelIO chan) {
    byte[] reply = new byte[12];
    reply[0]=0x7E;
    System.arraycopy(msg, 1, reply, 1, 6);
    reply[10]=ProtocolUtils.CheckSum(reply, 0, reply.length-2);
    reply[11]=ProtocolUtils.CheckXor(reply, 0, reply.length-2);
    chan.sendData(reply, reply.length);
  }
}
