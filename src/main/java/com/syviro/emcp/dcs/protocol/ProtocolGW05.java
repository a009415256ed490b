/*
 * Converts between point and function numbers and the bitmap DA/DT units of protocol 1, sizes and
 * stores the data items of received parameter, class-one and class-two replies, and builds
 * outgoing application frames. Each parse method skips one leading byte and then repeats a cycle:
 * read a 4-byte header, decode its points and function, work out the item's length from a
 * per-function rule (which may read count or flag bytes through byteAt), check that length against
 * the message, store the data bytes as hex text under each decoded point, and advance. Both
 * makeAppFrame overloads write the AFN, a SEQ byte taken from the inherited frameNo, each item's
 * DA/DT, zero bytes chosen by autScheme and an optional time tag, and then increment frameNo.
 */
package com.syviro.emcp.dcs.protocol;

import com.syviro.emc.common.dcs.DataItemValue;
import com.syviro.emc.common.dcs.RtuCommData;
import com.syviro.emcp.dcs.common.ProtocolUtils;
import com.syviro.platform.common.exception.CommunicationException;
import com.syviro.platform.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 国网2005规约
 */
public class ProtocolGW05 extends ProtocolGWBase{
	/**
	 * Shared instance: makeAppFrame advances frameNo on every call, so all callers of this
	 * instance draw SEQ values from that one counter.
	 */
	public static ProtocolGW05 protocl = new ProtocolGW05();
	
	@Override
	public Short getProtocolID() {
		return Short.valueOf((short)1);
	}
	
	/**
	 * 根据DA 返回pn列表 
	 * 1页最多8个点  
	 * bit0:pn1  ... bit7:pn8
	 * da1高字节为0, da2为1移位 但只8位，如：测量点第16
	 * 根据 公式 1*8 + (8-1) + 1 = 16 得到第16点
	 * DA1、DA2都为0时返回pn0
	 */
	@Override
	protected ArrayList<Integer> getPnFromDA(byte da2,byte da1) {
		ArrayList<Integer> pnList = new ArrayList<Integer>();
		// With both bytes zero the loop below finds no set bit in da2 and adds nothing, so the
		// list is exactly [0]; da2 zero with da1 nonzero, or da1 zero with da2 nonzero, gives an
		// empty list.
		if((da2 == 0) &&(da1 == 0)){
			pnList.add(0);
		}
		// The result is the cross product of both bitmaps: da2 0x03 with da1 0x01 gives groups 0
		// and 1 at bit 0, that is points 1 and 9.
		for (int m = 0; m < 8; m++) {
			if ((da2 & 0x1) == 0x1) {
				int bits = da1 & 0xFF;
				for (int k = 0; k < 8; k++ ) {
					if ((bits & 0x1) == 0x1) {
						pnList.add(1 + m * 8 + k);
					}
					bits = bits >> 1;
				}
			}
			// The shift sign-extends a negative byte, but only eight rounds run, so bit 0 at round
			// m is still the original bit m.
			da2 = (byte) (da2 >> 1);
		}
		return pnList;
	}
	
	
	/**
	 * 根据DT 返回fn 
	 * 1页最多8个fn  
	 * bit0:fn1  ... bit7:fn8
	 */
	@Override
	protected int getFnFromDT(byte dt2, byte dt1) {
		// Only the lowest set bit of dt1 counts: dt1 0x06 with dt2 0x02 stops at k = 1 and gives 1
		// + 1 + 16 = 18; dt1 zero gives 0, which every parser below treats as a function with no
		// data.
		for (int k = 0; k < 8; k++) {
			if ((dt1 & 0x1) == 0x1) {
				return (1 + k + 8 * dt2);
			}
			dt1 = (byte) (dt1 >> 1);
		}
		return 0;
	}

	@Override
	public String getDADTFrame(int pn, int fn) {
		// For pn 0 both da2 and da1 stay -1, and Java masks the shift count, so 1 << -1 equals 1
		// << 31, whose low byte is 0; the string then starts with 0000, which getPnFromDA reads
		// back as point 0.
		int da2 =-1;
		if (pn > 0){//pn=1代表的应该是第一页，da2=0
			da2 = (pn - 1) / 8;
		}
		int da1 = (pn - 1) % 8;
		int dt2 = (fn - 1) / 8;
		int dt1 = (fn - 1) % 8;
		// Written as DA2, DA1, DT2, DT1 with two hex digits each; %02X prints a negative Byte as
		// its unsigned value, so pn 16 and fn 11 (da2 1, da1 7, dt2 1, dt1 2) give 02800104.
		String pnfn = String.format("%02X%02X%02X%02X", (byte) (0x1 << da2),
				(byte) (0x1 << da1), dt2, (byte) (0x1 << dt1));
		return pnfn;
	}
	
	@Override
	public String getDADTFrame(List<Integer> pnList,int fn) {
		byte bda2= 0x0;
		byte bda1= 0x0;
		// The bitmaps of all points are ORed together, so a reader gets back every group and bit
		// combination: points 1 and 10 give 03 and 03, which getPnFromDA reads as 1, 2, 9 and 10.
		// A list comes back unchanged only if it already forms such a full grid, for example all
		// points in one group. Point 0 and an empty list add no bits.
		for(int i=0;i < pnList.size();i++){
			int pn = pnList.get(i);
			int da2 = -1;
			if (pn > 0) {
				da2 = (pn - 1) / 8;
			}
			int da1 = (pn - 1) % 8;
			bda2 = (byte)(bda2 | (byte) (0x1 << da2));
			bda1 = (byte)(bda1 | (byte) (0x1 << da1));
		}
		int dt2 = (fn - 1) / 8;
		int dt1 = (fn - 1) % 8;
		// Unlike the DA bytes, dt2 is the plain group number and not a bit.
		String pnfn = String.format("%02X%02X%02X%02X",bda2,bda1,dt2,(byte)(0x1 << dt1));
		return pnfn;
	}
	
	/**
	 * 读取报文中指定位置的字节，超出报文长度时返回0
	 */
	private static byte byteAt(byte[] msg, int pos) {
		// Lets the length rules look at a count or flag byte that may lie past the end: a missing
		// byte reads as 0, which gives the shortest length, and the bounds check after the rules
		// makes the final decision.
		return (pos >= 0 && pos < msg.length) ? msg[pos] : 0;
	}
	
	/***********************************************************************************************************/
	/**
	 * 解析设置参数数据
	 */
	@Override
	public boolean parseParaData(byte[] msg, int from, RtuCommData data,boolean acd) {
		// With no target, nothing is parsed.
		if(data==null){
			return false;
		}
		
		int index = from;
		// fixlen is the number of trailing bytes the loop leaves unparsed: 2, or 8 when the top
		// bit of the byte at from is set, plus 2 more when acd is true. With a 30-byte message and
		// fixlen 2, items are read while index is below 28.
		int fixlen = 2;
		if ((msg[index]&0x80) != 0x00) {			
			fixlen = 8;
		} 
		if(acd){
			fixlen += 2;
		}
		// The byte at from is only tested for its top bit; items begin right after it.
		index = index + 1;
		while (index + fixlen < msg.length) {
			// A full 4-byte header must fit before the header bytes are read directly.
			if (index + 4 > msg.length) {
				return false;
			}
			DataItemValue value = new DataItemValue();
			value.setValid(true);
			value.setUnit("");
			// Any fn not listed keeps datalen 0, so its item gets empty hex text and index moves
			// past the header only.
			int datalen = 0;  
			// Header bytes come in the order DA1, DA2, DT1, DT2, so the second byte of each pair
			// is passed first.
			ArrayList<Integer> pnList = getPnFromDA(msg[index+1],msg[index]);
			int fn = getFnFromDT(msg[index+3],msg[index + 2]);
			value.setDi(String.valueOf(fn));
			if (fn == 1) {
				datalen = 6;
			} else if (fn == 2) {
					// The count is the low 7 bits of the first data byte: 3 entries give 1 + 3 * 2
					// = 7 bytes.
					int num = byteAt(msg, index + 4)&0x7F;
					datalen =1+num*2;
			} else if (fn == 3) {
				datalen = 40;
			} else if (fn == 4) {
				datalen = 8 + 4 + 4;
			} else if (fn == 5) {
				datalen = 3;
			} else if (fn == 6) {
				datalen = 16;
			} else if (fn == 7) {
				datalen = 4 + 2;
			} else if (fn == 8) {
				datalen = 16;
			} else if (fn == 9) {
				datalen = 4;
			} else if (fn == 10) {
				// The count is read unsigned, so 0xFF means 255 entries, 1 + 255 * 17 = 4336
				// bytes, which the bounds check rejects unless the message really is that long.
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + 4));
				datalen = 1 + n * (12 + 5);
			} else if (fn == 11) {
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + 4));
				datalen =1+5*n;
			} else if (fn == 12) {
				datalen = 3;
			} else if (fn == 13) {
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + 4));
				datalen = 1+3*n;
			} else if (fn == 14) {
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + 4));
				// Layout: count n, then for each entry one byte, a length byte m and m bytes. With
				// n = 1 and m = 4 the trace is datalen 1, then 2, then m read at offset 2, then 2
				// + 5 = 7.
				datalen = 1;
				for (int k = 0; k < n; k++) {
					datalen = datalen + 1;
					int m = ProtocolUtils.Unsignd(byteAt(msg, index + 4
							+ datalen));
					datalen = datalen + (m + 1);
				}
			} else if (fn == 15) {
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + 4));
				datalen = 1 + n * (2 + 7);
			} else if (fn == 16) {
				datalen = 32;
			} else if (fn == 17) {
				datalen = 2;
			} else if (fn == 18) {
				datalen = 12;
			} else if (fn == 19) {
				datalen = 1;
			} else if (fn == 20) {
				datalen = 1;
			} else if (fn == 21) {
				datalen = 4 + 16 + 4 + 1;
			} else if (fn == 22) {
				datalen = 56;
			} else if (fn == 23) {
				datalen = 3;
			} else if (fn == 24) {
				datalen = 1;
			} else if (fn == 25) {
				datalen = 8;
			} else if (fn == 26) {
				datalen = 2*10+6+1;
			} else if (fn == 27) {
				int n = ProtocolUtils.Unsignd(byteAt(msg, index
						+ 4));
				datalen = 1 + n * 2;
			} else if (fn == 28) {
				datalen = 1+3;
			} else if (fn == 33) {
				datalen = 1+3;
			} else if (fn == 41) {
				byte flag = byteAt(msg, index + 4);
				// Each of the low three bits of the flag byte that is set adds a mask byte, read
				// at the current end, plus two bytes for each bit set in that mask: flag 0x01 with
				// mask 0x03 gives 1 + 1 + 4 = 6.
				datalen = 1;
				for (int i = 0; i < 3; i++) {
					if ((flag & 0x1) == 0x1) {
						byte flag2 = byteAt(msg, index + 4 + datalen);
						int n = 0;
						for (int k = 0; k < 8; k++) {
							if ((flag2 & 0x1) == 0x1) {
								n = n + 1;
							}
							flag2 = (byte) (flag2 >> 1);
						}
						datalen = datalen + 2 * n + 1;
					}
					flag = (byte) (flag >> 1);

				}
			}else if (fn == 42) {
				datalen = 2+4;
			} else if (fn == 43) {
				datalen = 1;
			} else if (fn == 44) {
				datalen=8;
			} else if (fn == 45) {
				datalen = 1;
			} else if (fn == 46) {
				datalen = 3+1;
			} else if (fn == 47) {
				datalen = 4+1+ 12;
			} else if (fn == 48) {
				datalen = 1;
			} else if (fn == 49) {
				datalen = 1;
			}else if (fn ==57) {
				datalen = 3;
			} else if (fn == 58) {
				datalen = 1;
			} else if (fn == 59) {
				datalen = 3+1;
			} else if (fn == 60) {
				datalen = 40+4;
			} else if (fn == 61) {
				datalen = 1;
			} else if (fn == 62) {
				datalen = 1+2+2;
			} else if (fn == 65 || fn == 66) {
				// Eight fixed bytes, then a count at offset 8, then 4 bytes per entry: a count of
				// 2 gives 8 + 1 + 8 = 17.
				datalen = 8;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + 4 + datalen));
				datalen = datalen + 1 + n * 4;
			}else if (fn== 67) {
				datalen = 1;
			} else if (fn ==68) {
				datalen = 1;
			} else if (fn == 73) {
				datalen = 48;
			} else if (fn == 74) {
				datalen = 8+1+1;
			}else if (fn == 75) {
				datalen = 8+1+7 ;
			} else if (fn == 76) {
				datalen = 1;
			} else if (fn == 81) {
				datalen = 1+1;
			} else if (fn ==82) {
				datalen = 1+3;
			} else if (fn == 83) {
				datalen = 1;
			}
			// A rejection here leaves items added in earlier rounds inside data.
			if (datalen < 0 || index + 4 + datalen > msg.length) {
				return false;
			}
			// Only the data bytes, not the header, are converted to text; the one DataItemValue
			// for this item is passed once for each point in pnList, and with an empty list it is
			// stored nowhere.
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(msg,index + 4,datalen,""));
			for(int k=0;k < pnList.size();k++){
				int pn = pnList.get(k);
				data.addPnValue(pn, value);
			}
			// The next header starts right after this item's data.
			index = index + 4 + datalen;
		}
		return true;
	}

	/**
	 * 解析1类数据
	 */
	@Override
	protected boolean parseClassOneData(byte[] msg, int from, RtuCommData data,boolean acd) {
		if(data==null){
			return false;
		}
		
		int index = from;
		int fixlen = 2;
		if ((msg[index]&0x80) != 0x00) {			
			fixlen = 8;
		} 
		if(acd){
		   fixlen += 2;
		}
		index = index + 1;
		while (index + fixlen < msg.length) {
			DataItemValue value = new DataItemValue();
			value.setValid(true);
			value.setUnit("");
			int datalen = 0;
			// Same leading byte, fixlen and header rules as parseParaData.
			if (index + 4 > msg.length) {
				return false;
			}
			ArrayList<Integer> pnList = getPnFromDA(msg[index+1],msg[index]);
			int fn = getFnFromDT(msg[index+3],msg[index + 2]);
			value.setDi(String.valueOf(fn));
			// index now points at the first data byte, so the length rules and the bounds check
			// below measure from there.
			index = index + 4;
			if (fn == 1) {
				datalen = 6+24;
			} else if (fn == 2) {
				datalen = 4+1+1;
			}else if (fn == 3) {
				datalen = 6+24+1;
			}  else if (fn == 4) {
				datalen = 1;
			} else if (fn == 5) {
				// One byte, then a flag byte, then 6 bytes for each set flag bit: flag 0x05 has
				// two bits set, giving 2 + 12 = 14.
				datalen = 1;
				byte flag = byteAt(msg, index + datalen);
				datalen = datalen + 1;
				for (int k = 0; k < 8; k++) {
					if ((flag & 0x01) != 0) {
						datalen = datalen + 6;
					}
					flag = (byte) (flag >> 1);
				}
			} else if (fn == 6) {
				// Two bytes, then a flag byte, then 8 bytes for each set flag bit.
				datalen = 2;
				byte flag = byteAt(msg, index + datalen);
				datalen = datalen + 1;
				for (int k = 0; k < 8; k++) {
					if ((flag & 0x01) != 0) {
						datalen = datalen + 8;
					}
					flag = (byte) (flag >> 1);
				}
			} else if (fn == 7) {
				datalen = 2;
			} else if (fn == 8) {
				datalen = 8;
			}else if (fn == 9) {
				datalen = 2;
			} else if (fn == 17) {
				datalen = 2;
			} else if (fn ==18) {
				datalen = 2;
			} else if (fn == 19|| fn == 20 || fn==21 || fn ==22) {
				// The first byte n means n + 1 four-byte values follow: n = 4 gives 1 + 5 * 4 =
				// 21.
				int n = ProtocolUtils.Unsignd(byteAt(msg, index));
				datalen =1+(n+1)*4;
			} else if (fn == 23) {
				datalen = 4;
			} else if (fn == 24) {
				datalen = 2;
			} else if (fn == 25) {
				datalen = 51;
			} else if (fn == 26) {
				datalen = 57;
			} else if (fn == 27) {
				datalen = 28;
			} else if (fn == 33||fn ==34) {
				// Five bytes, a count n, then n + 1 entries of 5 + 12 bytes: n = 0 gives 5 + 1 +
				// 17 = 23.
				datalen = 5;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*5+(n+1)*4*3;
			} else if (fn == 35||fn == 36) {
				// Five bytes, a count n, then n + 1 entries of 14 bytes: n = 1 gives 5 + 1 + 28 =
				// 34.
				datalen = 5;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*2*7;
			} else if (fn == 37||fn ==38 ) {
				datalen = 5;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*5+(n+1)*4*3;
			} else if (fn == 39||fn == 40) {
				datalen = 5;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*2*7;
			}else if (fn == 41|| fn == 42 || fn ==43 || fn==44|| fn==45|| fn == 46|| fn ==47 || fn==48) {
				int n = ProtocolUtils.Unsignd(byteAt(msg, index));
				datalen =1+(n+1)*4;
			} else if (fn ==49) {
				datalen = 12;
			} else if (fn ==57) {
				int n = ProtocolUtils.Unsignd(byteAt(msg, index));
				// The count here is n - 1 blocks of 12 bytes: n = 1 gives 1 byte, and n = 0 gives
				// -11, which the datalen < 0 check rejects.
				datalen = 1+(n-1)*2*6;
			} else if (fn == 58) {
				int n = ProtocolUtils.Unsignd(byteAt(msg, index));
				datalen=1+(n-1)*2*6+6;
			} else if (fn == 65) {
				datalen = 3;
			} else if (fn ==66) {
				datalen = 72;
			}else if (fn == 67) {
				datalen = 8;
			} else if (fn == 73) {
				datalen = 2;
			} else if (fn == 81||fn ==82) {
				int M = ProtocolUtils.HexToBCD((byte) ((byteAt(msg, index) & 0x30) >> 4))*10 + ProtocolUtils.HexToBCD((byte) (byteAt(msg, index) & 0x0F));//小时
				// Bits 7-6 of the first data byte pick the number of points: 1 gives 4, 2 gives 2,
				// 3 gives 1, and 0 gives none. With 2 bytes per point, 0x41 yields 1 + 8 = 9
				// bytes.
				int mField = (byteAt(msg, index) >> 6) & 0x03;//bit[7,6]
				int bit = 0;//点数
				if (mField == 1) {
					bit = 4;
				} else if (mField == 2) {
					bit = 2;
				} else if (mField == 3) {
					bit = 1;
				}
				datalen = 1 + 2*bit;
			} else if (fn == 83||fn ==84) {
				int M = ProtocolUtils.HexToBCD((byte) ((byteAt(msg, index) & 0x30) >> 4))*10 + ProtocolUtils.HexToBCD((byte) (byteAt(msg, index) & 0x0F));//小时
				// Here the mode is the first two characters of hex2Bin's text read as base 2; the
				// same mode-to-point mapping then applies, with 4 bytes per point.
				String bin = ProtocolUtils.hex2Bin(byteAt(msg, index));//bit[7,6]
				int mField = Integer.parseInt(bin.substring(0, 2), 2);
				int bit = 0;//点数
				if (mField == 1) {
					bit = 4;
				} else if (mField == 2) {
					bit = 2;
				} else if (mField == 3) {
					bit = 1;
				}
				datalen = 1 + 4*bit;
			} else if (fn==89 || fn==90||fn==91||fn==92 || fn==93||fn==94||fn==95||fn==96) {
				int M = ProtocolUtils.HexToBCD((byte) ((byteAt(msg, index) & 0x30) >> 4))*10 + ProtocolUtils.HexToBCD((byte) (byteAt(msg, index) & 0x0F));//小时
				String bin = ProtocolUtils.hex2Bin(byteAt(msg, index));//bit[7,6]
				int mField = Integer.parseInt(bin.substring(0, 2), 2);
				int bit = 0;//点数
				if (mField == 1) {
					bit = 4;
				} else if (mField == 2) {
					bit = 2;
				} else if (mField == 3) {
					bit = 1;
				}
				// Same mode rule, with 3 bytes per point.
				datalen = 1 + 3*bit;
			} else if (fn==97 || fn==98||fn==99) {
				int M = ProtocolUtils.HexToBCD((byte) ((byteAt(msg, index) & 0x30) >> 4))*10 + ProtocolUtils.HexToBCD((byte) (byteAt(msg, index) & 0x0F));//小时
				String bin = ProtocolUtils.hex2Bin(byteAt(msg, index));//bit[7,6]
				int mField = Integer.parseInt(bin.substring(0, 2), 2);
				int bit = 0;//点数
				if (mField == 1) {
					bit = 4;
				} else if (mField == 2) {
					bit = 2;
				} else if (mField == 3) {
					bit = 1;
				}
				// Same mode rule, with 2 bytes per point.
				datalen = 1 + 2*bit;
			} else if (fn==100 || fn==101 || fn==102||fn==103) {
				int M = ProtocolUtils.HexToBCD((byte) ((byteAt(msg, index) & 0x30) >> 4))*10 + ProtocolUtils.HexToBCD((byte) (byteAt(msg, index) & 0x0F));//小时
				String bin = ProtocolUtils.hex2Bin(byteAt(msg, index));//bit[7,6]
				int mField = Integer.parseInt(bin.substring(0, 2), 2);
				int bit = 0;//点数
				if (mField == 1) {
					bit = 4;
				} else if (mField == 2) {
					bit = 2;
				} else if (mField == 3) {
					bit = 1;
				}
				datalen = 1 + 2*bit;
			} else if (fn==105 || fn==106||fn==107||fn==108||fn==109 || fn==110||fn==111||fn==112) {
				int M = ProtocolUtils.HexToBCD((byte) ((byteAt(msg, index) & 0x30) >> 4))*10 + ProtocolUtils.HexToBCD((byte) (byteAt(msg, index) & 0x0F));//小时
				String bin = ProtocolUtils.hex2Bin(byteAt(msg, index));//bit[7,6]
				int mField = Integer.parseInt(bin.substring(0, 2), 2);
				int bit = 0;//点数
				if (mField == 1) {
					bit = 4;
				} else if (mField == 2) {
					bit = 2;
				} else if (mField == 3) {
					bit = 1;
				}
				// Same mode rule, with 4 bytes per point.
				datalen = 1 + 4*bit;
			} else if (fn==113 || fn==114||fn==115||fn==116||fn==121) {
                int M = ProtocolUtils.HexToBCD((byte) ((byteAt(msg, index) & 0x30) >> 4))*10 + ProtocolUtils.HexToBCD((byte) (byteAt(msg, index) & 0x0F));//小时
                String bin = ProtocolUtils.hex2Bin(byteAt(msg, index));//bit[7,6]
                int mField = Integer.parseInt(bin.substring(0, 2), 2);                

                int bit = 0;//点数
                if (mField == 1) {
                     bit = 4;
                } else if (mField == 2) {
                     bit = 2;
                } else if (mField == 3) {
                     bit = 1;
                }         
				// Same mode rule, with 2 bytes per point.
				datalen = 1 + 2*bit;				
			}		
			// A negative length from the fn 57 and 58 rules also ends parsing here.
			if (datalen < 0 || index + datalen > msg.length) {
				return false;
			}
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(msg,index,datalen,""));
			for(int k=0;k < pnList.size();k++){
				int pn = pnList.get(k);
				data.addPnValue(pn, value);
			}
			index = index + datalen;
		}
		if(data!=null){
			return true;
		}
		return false;
	}

	/**
	 * 解析2类数据
	 */
	@Override
	protected boolean parseClassTwoData(byte[] msg, int from, RtuCommData data,boolean acd) {
		if(data==null){
			return false;
		}
		
		int index = from;
		int fixlen = 2;
		if ((msg[index]&0x80) != 0x00) {			
			fixlen = 8;
		} 
		if(acd){
		   fixlen += 2;
		}
		index = index + 1;
		while (index + fixlen < msg.length) {
			DataItemValue value = new DataItemValue();
			value.setValid(true);
			value.setUnit("");
			int datalen = 0;
			if (index + 4 > msg.length) {
				return false;
			}
			ArrayList<Integer> pnList = getPnFromDA(msg[index+1],msg[index]);
			int fn = getFnFromDT(msg[index+3],msg[index + 2]);
			value.setDi(String.valueOf(fn));
			// As in class one, lengths below count from the first data byte.
			index = index + 4;
			if (fn == 1 || fn == 2 || fn == 9 || fn == 10) {
				// Eight bytes, a count n, then n + 1 entries of 5 + 12 bytes: n = 4 gives 8 + 1 +
				// 85 = 94.
				datalen = 8;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*5+(n+1)*4*3;
			} else if (fn == 3 || fn == 4 || fn == 11 || fn == 12) {
				// Eight bytes, a count n, then n + 1 entries of 14 bytes: n = 0 gives 23.
				datalen = 8;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*7*2;
			} else if (fn == 5 || fn == 6 || fn == 7 || fn == 8) {
				// Three bytes, a count n, then n + 1 four-byte values: n = 2 gives 3 + 1 + 12 =
				// 16.
				datalen = 3;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*4;
			} else if (fn == 17||fn == 18) {
				datalen = 7;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*5+(n+1)*4*3;
			} else if (fn == 19||fn == 20) {
				datalen = 7;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*7*2;
			} else if (fn == 21 || fn == 22 || fn ==23 || fn==24) {
				datalen = 2;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*4;
			} else if (fn == 25 ) {
				datalen = 35;
			} else if (fn == 26) {	
				datalen = 27;
			} else if (fn == 27) {
				datalen = 69; 
			} else if (fn == 28) {
				datalen = 7;
			} else if (fn == 29) {
				datalen = 37;
			} else if (fn == 30) {
				datalen = 7;
			} else if (fn == 31) {
				datalen = 60;
			} else if (fn == 33) {
				datalen = 34;
			} else if (fn == 34) {
				datalen = 26;
			} else if (fn == 35) {
				datalen = 68;
			} else if (fn == 36) {
				datalen = 6;
			} else if (fn == 37) {
				datalen = 36;
			} else if (fn == 38) {
				datalen = 6;
			} else if (fn == 39) {
				datalen = 14;
			} else if (fn == 41) {
				datalen = 75;
			} else if (fn == 42) {
				datalen = 11;
			} else if (fn == 43) {
				datalen = 9;
			} else if (fn == 44) {
				datalen = 8;
			} else if (fn == 49) {
				datalen = 7;
			} else if (fn == 50) {
				datalen = 7;
			} else if (fn == 51) {
				datalen = 6;
			} else if (fn == 52) {
				datalen = 6;
			} else if (fn ==57) {
				datalen = 15;
			} else if (fn == 58||fn ==59) {
				datalen = 3;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*4;
			} else if (fn == 60) {
				datalen = 14;
			} else if (fn == 61||fn == 62) {
				datalen = 2;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+(n+1)*4;
			} else if (fn == 65) {
				datalen = 8;
			} else if (fn == 66) {
				datalen = 8;
			} else if (fn == 73||fn ==74) {
				// Here the count covers exactly n values, not n + 1: n = 0 gives 6 + 1 = 7.
				datalen = 6;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+n*2;
			} else if (fn == 75||fn ==76) {
				datalen = 6;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+n*4;
			} else if (fn == 81||fn == 82 || fn ==83 || fn ==84) {
				datalen = 6;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+n*3;
			} else if (fn == 85||fn == 86 || fn ==87 || fn ==88) {
				datalen = 6;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+n*3;
			} else if (fn == 89 ||fn == 90 || fn ==91 ) {
				datalen = 6;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+n*2;
			} else if (fn == 92||fn == 93 || fn ==94 || fn ==95 ) {
				datalen = 6;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+n*2;
			} else if (fn == 97 || fn ==98 || fn ==99 || fn ==100 ||fn == 101 || fn ==102 || fn ==103 || fn ==104) {
				datalen = 6;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+n*4;
			} else if (fn ==105||fn == 106 || fn ==107 || fn ==108) {
				datalen = 6;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+n*2;
			} else if (fn == 113||fn ==114||fn ==115||fn == 116||fn == 117||fn == 118) {
				datalen = 117;
			} else if (fn ==121||fn == 122||fn==123) {
				// Three bytes, a count n, then 39 bytes plus two per entry: n = 2 gives 3 + 39 + 4
				// = 46.
				datalen = 3;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 39+n*2;
			} else if (fn == 129) {
				datalen = 5+4+4+4;
			} else if (fn ==130) {
				datalen = 4+3+3+3+3;
			} else if (fn == 138) {
				datalen = 6;
				int n = ProtocolUtils.Unsignd(byteAt(msg, index + datalen));
				datalen = datalen + 1+n*2;
			}

			if (datalen < 0 || index + datalen > msg.length) {
				return false;
			}
			value.setCharValue(ProtocolUtils.getByteToHexStringDesc(msg,index,datalen,""));
			for(int k=0;k < pnList.size();k++){
				int pn = pnList.get(k);
				data.addPnValue(pn, value);
			}
			index = index + datalen;
		}
		if(data!=null){
			return true;
		}
		return false;
	}

	/**
	 * 组装应用层数据：AFN、SEQ、各数据项DADT及数据值，附加信息
	 */
	@Override
	public int makeAppFrame(byte[] buf, int from, byte afn,
			Map<String, String> para, Integer delayMin, int autScheme, String autPara) throws CommunicationException {
		  // buf must be sized by the caller; writing past its end throws
		  // ArrayIndexOutOfBoundsException.
		  int len = from;
		  buf[len++] = afn;
		  // The low nibble of frameNo is combined with 0x70, or with 0xF0 when delayMin is given:
		  // frameNo 0x13 gives 0x73 or 0xF3. Bit 7 is set for any non-null delayMin, whatever the
		  // AFN.
		  byte SEQ = (byte)(frameNo & 0x0F);
		  if(delayMin == null){
			 SEQ  = (byte) (SEQ | (byte)0x70);
		  }else{
			 SEQ  = (byte) (SEQ | (byte)0xF0);
		  }
		  buf[len++] = SEQ;
		  
		  // Items are written in the map's iteration order; getDA and getDT turn each key into the
		  // point and function codes.
		  Iterator<?> it = para.entrySet().iterator();
		  while(it.hasNext()){
			  Map.Entry<String,String> m = (Map.Entry<String,String>) it.next();
			  String dadt = m.getKey();
			  short pn = getDA(dadt);
			  short fn = getDT(dadt);
			  // DA goes out low byte first and DT high byte first.
			  buf[len++] = ProtocolUtils.lowByte(pn);
			  buf[len++] = ProtocolUtils.highByte(pn);
			  buf[len++] = ProtocolUtils.highByte(fn);
			  buf[len++] = ProtocolUtils.lowByte(fn);			  
			  //数据项标识 + 数据实际值
			  if(m.getValue() != null && StringUtil.isNotEmpty(m.getValue())){
				  byte[] dataValue = ProtocolUtils.StringToHex(m.getValue());
				  for (int i = 0; i < dataValue.length; i++) {
					  buf[len++] = dataValue[i];
				  }
			  }
		  }
		  
		  // For these AFNs, autScheme 0 or 1 appends two zero bytes; any other scheme appends
		  // nothing.
		  if (afn == 0x01 || afn == 0x04 ||afn == 0x05 || afn == 0x0f || afn == 0x10) {
				if (autScheme == 0x00) {
					for (int i = 0; i < 2; i++) {
						buf[len++] = (byte)0x00;
					}
				} else if (autScheme == 0x01) {
					for (int i = 0; i < 2; i++) {
						buf[len++] = (byte)0x00;
					}
				}
			}
		  
		  if (afn == 0x01 || afn == 0x04 ||
				  afn == 0x05 || afn == 0x09 ||
				  afn == 0x0A ||afn == 0x0B ||
				  afn == 0x0C ||afn == 0x0D ||
				  afn == 0x0E ||afn == 0x0F ||
				  afn == 0x10) {
			  if(delayMin != null){
				  Calendar now = Calendar.getInstance();
				  // The time tag uses the same counter whose low nibble went into SEQ; delayMin
				  // keeps only its low byte, so 300 is written as 44.
				  buf[len++] = frameNo;
				  buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.SECOND));
				  buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.MINUTE));
				  buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.HOUR_OF_DAY));
				  buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.DAY_OF_MONTH));
				  buf[len++] = delayMin.byteValue();
			  }
	         }
	         // Done once per frame, so the next call's SEQ nibble moves on by one; as a byte the
	         // counter wraps, and only its low nibble reaches SEQ.
	         frameNo++;
	        // Counts bytes written from from: AFN 0x0C with one item, no value and no delay gives
	        // 1 + 1 + 4 = 6.
	        return len - from;
	 }

    /**
	 * 组装应用层数据：AFN、SEQ、各数据项DADT，附加信息
	 */
	@Override
	public int makeAppFrame(byte[] buf, int from, byte afn, List<String> item,
			Integer delayMin, int autScheme, String autPara)
			throws CommunicationException {
		 int len = from;
		 buf[len++] = afn;
		  // SEQ is built exactly as in the map overload.
		  byte SEQ = (byte)(frameNo & 0x0F);
		  if(delayMin == null){
			 SEQ  = (byte) (SEQ | (byte)0x70);
		  }else{
			 SEQ  = (byte) (SEQ | (byte)0xF0);
		  }
		  buf[len++] = SEQ;
	
		// Items are written in list order, and duplicates are written again; only headers are
		// written, with DA low byte first and DT high byte first.
		for (String dadt : item) {
			short pn = getDA(dadt);
			short fn = getDT(dadt);
			buf[len++] = ProtocolUtils.lowByte(pn);
			buf[len++] = ProtocolUtils.highByte(pn);
			buf[len++] = ProtocolUtils.highByte(fn);
			buf[len++] = ProtocolUtils.lowByte(fn);
		}
		// Same autScheme rule as the map overload.
		if (afn == 0x01 || afn == 0x04 ||afn == 0x05 ||
				afn == 0x0f || afn == 0x10) {
			if (autScheme == 0x00) {
				for (int i = 0; i < 2; i++) {
					buf[len++] = (byte)0x00;
				}
			}else if (autScheme == 0x01) {
				for (int i = 0; i < 2; i++) {
					buf[len++] = (byte)0x00;
				}
			}
		}

		if (afn == 0x01 || afn == 0x04 ||
				afn == 0x05 || afn == 0x09 ||
				afn == 0x0A ||afn == 0x0B ||
				afn == 0x0C ||afn == 0x0D ||
				afn == 0x0E ||afn == 0x0F ||
			afn == 0x10) {
			if(delayMin != null){
				// Time tag as in the map overload: counter, BCD second, minute, hour and day, then
				// delayMin as the last byte.
				Calendar now = Calendar.getInstance();
				buf[len++] = frameNo;
				buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.SECOND));
				buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.MINUTE));
				buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.HOUR_OF_DAY));
				buf[len++] = ProtocolUtils.HexToBCD((byte) now.get(Calendar.DAY_OF_MONTH));
				buf[len++] = delayMin.byteValue();
			}
		}
		// Advances the shared counter after every frame.
		frameNo++;
		return len-from;
	}
	
}
