/*
 * Builds and parses transparent-forwarding frames: packCommand starts from the frame returned by
 * ProtocolGW_09Util.getDTDAFrame and, for fn 1, prepends port, control word, timeouts and a meter
 * command packed by the 645-1997, 645-2007 or 188 helper. parseCommand strips a three-byte header
 * from the reply and hands the rest to the same kind of helper for decoding. The helper is chosen
 * by pointProtocolid, which packF1Frame stores, so parsing relies on the latest pack made on the
 * same instance.
 */
package com.syviro.emcp.dcs.protocol.analysis;

import com.syviro.emc.common.constants.obj.MeterProtocolEnum;
import com.syviro.emc.common.dataobject.dcs.gw.GwItemData;
import com.syviro.emc.common.dataobject.dcs.gw.afn10.TransitParamF1;
import com.syviro.emc.common.dataobject.dcs.meter645.PointCommInfo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocolMsgGw_09_Transist implements IProtocolMsgInterface<List<GwItemData>, MsgDcsResult> {
  private static Logger logger = LoggerFactory.getLogger(ProtocolMsgGw_09_Transist.class);

  private ProtocolMsg645_1997 protocol97 = new ProtocolMsg645_1997();
  private ProtocolMsg645_2007 protocol07 = new ProtocolMsg645_2007();
  private Protocol188         protocol188 = new Protocol188();
  /**
   * Protocol id saved by the last packF1Frame call and read by parseCommand to pick the decoder;
   * holds 0 until the first pack.
   */
  private int pointProtocolid;

  public ProtocolMsgGw_09_Transist() {
  }

  @Override
  public byte[] packCommand(RtuObject rtu, List<GwItemData> itemList, Integer afn) throws CommunicationException {
    // Only the first item is packed; an empty list throws IndexOutOfBoundsException.
    GwItemData itemData = itemList.get(0);
    String data = "";

    TransistParamFN transistFn = TransistParamFN.getEnmuByKey(itemData.getFn());

    // Fields are added by prepending, so the getDTDAFrame part ends up last and each later field
    // sits in front of the previous one.
    data = ProtocolGW_09Util.getDTDAFrame(itemData.getPn(), itemData.getFn()) + data;
    // Only F1 adds a body; F9, F10 and F11 leave just the getDTDAFrame part.
    switch (transistFn) {
      case F1:
        data = packF1Frame(data, itemData);
        break;
    }

    return ProtocolUtils.StringToHex(data);
  }

  @Override
  public MsgDcsResult parseCommand(DCSResult result) throws CommunicationException {
    MsgDcsResult gwResult = new MsgDcsResult();
    List<GwItemData> itemList = new ArrayList<GwItemData>();
    GwItemData item = new GwItemData();
    item.setFn(1);
    item.setPn(0);
    itemList.add(item);

    // Expects the reply under pn 0, with the fn code as the first data item's di string.
    RtuCommData data = (RtuCommData) result.getResult();
    Map<Integer, PnCommData> pnValueMap = data.getPnValueMap();
    DataItemValue dataItem = pnValueMap.get(0).getDataList().get(0);
    int fn = Integer.parseInt(dataItem.getDi());
    byte[] byteValue = dataItem.getByteValue();
    TransistParamFN transisfn = TransistParamFN.getEnmuByKey(fn);

    byte[] newbyte = null;
    switch (transisfn) {
      case F1:
        // 应答内容为空
        if (ProtocolUtils.byteToShort(byteValue[2], byteValue[1]) == 0) {
          throw new CommunicationException("收到的转发数据内容为空");
        }

        // Drops the three header bytes, whose bytes 1 and 2 gave the value checked above; a
        // 20-byte reply leaves a 17-byte payload.
        newbyte = new byte[byteValue.length - 3];
        for (int i = 0; i < byteValue.length - 3; i++) {
          newbyte[i] = byteValue[i + 3];
        }

        // Writes the payload back into the same DataItemValue so the meter parser, which receives
        // the whole result, reads only the forwarded bytes.
        dataItem.setByteValue(newbyte, 0, newbyte.length);
        PointCommInfo commInfo = null;

        // An id matching none of the three protocols leaves commInfo null.
        if (pointProtocolid == MeterProtocolEnum.PROTOCOL_645_1997.getValue()) {
          commInfo = protocol97.parseCommand(result);
        } else if (pointProtocolid == MeterProtocolEnum.PROTOCOL_645_2007.getValue()) {
          commInfo = protocol07.parseCommand(result);
        } else if (pointProtocolid == MeterProtocolEnum.PROTOCOL_188_2004.getValue()) {
          commInfo = protocol188.parseCommand(result);
        }
        item.setData(commInfo);
        break;
    }

    // Marked successful whenever no exception was thrown, even if the item data stayed null.
    gwResult.setData(itemList);
    gwResult.setSuccess(true);
    gwResult.setMessage("成功");

    return gwResult;
  }

  /**
   * The control word puts databit in the low bits, paritytype at bit 2, paritybit at bit 3,
   * stopbit at bit 4 and baudrate from bit 5, so databit 3, paritybit 1 and baudrate 3 give
   * 3+8+96=107; the message timeout adds its unit at bit 7, so 5 with unit 1 gives 133.
   */
  private String packF1Frame(String data, GwItemData itemData) throws CommunicationException {

    TransitParamF1 transistf1 = (TransitParamF1) itemData.getData();

    // 端口
    data = NumberUtil.num2PadString(transistf1.getPort(), 16, 2, "0") + data;

    // 通信控制字
    data = NumberUtil.num2PadString(
        transistf1.getDatabit() + (transistf1.getParitytype() << 2) + (transistf1.getParitybit() << 3)
            + (transistf1.getStopbit() << 4) + (transistf1.getBaudrate() << 5), 16, 2, "0")
        + data;

    // 报文超时时间
    data = NumberUtil.num2PadString(transistf1.getMsgtimeout() + (transistf1.getMsgtimeoutunit() << 7), 16, 2, "0")
        + data;

    // 字节超时
    data = NumberUtil.num2PadString(transistf1.getBytetimeout(), 16, 2, "0") + data;

    // 转发内容
    if (transistf1.getProtocolid() == MeterProtocolEnum.PROTOCOL_645_1997.getValue()) {
      byte[] content = protocol97.packCommand(null, (PointCommInfo) transistf1.getContentparam(), null);
      // The length takes four hex digits, then the content bytes from getByteToHexStringDesc are
      // placed in front of it.
      data = NumberUtil.num2PadString(content.length, 16, 4, "0") + data;
      data = ProtocolUtils.getByteToHexStringDesc(content, content.length, "") + data;
    } else if (transistf1.getProtocolid() == MeterProtocolEnum.PROTOCOL_645_2007.getValue()) {
      byte[] content = protocol07.packCommand(null, (PointCommInfo) transistf1.getContentparam(), null);
      data = NumberUtil.num2PadString(content.length, 16, 4, "0") + data;
      data = ProtocolUtils.getByteToHexStringDesc(content, content.length, "") + data;
    } else if (transistf1.getProtocolid() == MeterProtocolEnum.PROTOCOL_188_2004.getValue()) {
      byte[] content = protocol188.packCommand(null, (PointCommInfo) transistf1.getContentparam(), null);
      data = NumberUtil.num2PadString(content.length, 16, 4, "0") + data;
      data = ProtocolUtils.getByteToHexStringDesc(content, content.length, "") + data;
    }

    // Stored even when the id matched no packer, in which case no length or content was added.
    pointProtocolid = transistf1.getProtocolid();

    return data;
  }

  private static enum TransistParamFN {
    F1(1, "透明转发应答"), F9(9, "转发主站直接对电表的抄读数据命令的应答"), F10(10, "转发主站直接对电表的遥控跳闸/允许合闸命令的应答"), F11(11, "转发主站直接对电表的遥控送电命令的应答");

    private final int    key;
    @SuppressWarnings("unused")
    private final String value;

    private TransistParamFN(Integer key, String value) {
      this.key = key;
      this.value = value;
    }

    public int getKey() {
      return key;
    }

    /**
     * Linear search over values(); returns null for an unknown key.
     */
    public static TransistParamFN getEnmuByKey(int key) {
      for (TransistParamFN g : TransistParamFN.values()) {
        if (key == g.getKey()) {
          return g;
        }
      }
      return null;
    }
  }
}
