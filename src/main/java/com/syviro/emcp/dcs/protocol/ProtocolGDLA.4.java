package com.syviro.emcp.dcs.protocol;

import com.syviro.platform.common.util.StringUtil;

public class ProtocolGDLA extends BaseProtocol {

    private String getItemChar_81XX(char wdi, String msgText) {
        String itemChar = "";

        if (wdi == 0x8100) {
            // Values above 255 print more than two hex digits, because nothing limits the range
            // here.
            itemChar = String.format("%02X", Integer.valueOf(msgText));
        } else if ((wdi > 0x8100 && wdi < 0x81FE)) {
            String[] temps = msgText.split(";");
            if (temps == null || temps.length == 0) {
                itemChar = msgText;
            } else if (temps.length > 10) {
                // Fields are prepended, so the first field ends up last
                if ("01".equals(StringUtil.zeroPadString(temps[0], 2))) {
                    itemChar = StringUtil.AddjustLength(temps[0], 2, "0");
                    // Swaps the two bytes of a four-character field, so "1234" becomes "3412". The
                    // field needs at least 4 characters or substring throws.
                    String temp = temps[1].substring(2, 4)+temps[1].substring(0, 2);
                    itemChar = StringUtil.AddjustLength(temp, 4, "0")+itemChar;
                    temp = temps[2].substring(2, 4)+temps[2].substring(0, 2);
                    itemChar = StringUtil.AddjustLength(temp, 4, "0")+itemChar;
                    temp = temps[3].substring(2, 4)+temps[3].substring(0, 2);
                    itemChar = StringUtil.AddjustLength(temp, 4, "0")+itemChar;
                    temp = temps[4].substring(2, 4)+temps[4].substring(0, 2);
                    itemChar = StringUtil.AddjustLength(temp, 4, "0")+itemChar;
                    itemChar = StringUtil.AddjustLength(temps[5], 2, "0")+itemChar;
                    itemChar = StringUtil.AddjustLength(temps[6], 2, "0")+itemChar;
                    itemChar = StringUtil.AddjustLength(temps[7], 4, "0")+itemChar;
                    itemChar = StringUtil.AddjustLength(temps[8], 4, "0")+itemChar;
                    itemChar = StringUtil.AddjustLength(temps[9], 2, "0")+itemChar;
                    // Every field after the fixed layout adds 4 characters, and the last field
                    // ends up leftmost.
                    for(int i=10;i<temps.length;i++){
                    	itemChar =  StringUtil.AddjustLength(temps[i], 4, "0")+itemChar;
                    }
                } else {
                     // The "02" layout reads fields up to index 13, so it needs at least 14
                     // fields. A first field that is neither "01" nor "02" yields "".
                     if ("02".equals(StringUtil.zeroPadString(temps[0], 2))) {
                    	 itemChar = StringUtil.AddjustLength(temps[0], 2, "0");
                    	 itemChar = StringUtil.AddjustLength(temps[1], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[2], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[3], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[4], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[5], 2, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[6], 2, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[7], 2, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[8], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[9], 2, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[10], 2, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[11], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[12], 4, "0")+itemChar;
                    	 itemChar = StringUtil.AddjustLength(temps[13], 2, "0")+itemChar;
                         for(int i=14;i<temps.length;i++){
                         	itemChar =  StringUtil.AddjustLength(temps[i], 4, "0")+itemChar;
                         }
                     }
                }
            }
        }else if(wdi == 0x81FE) {
			// Entries are "number#state"; each active number sets one bit of a 32-byte mask
			String[] temps = msgText.split("@");
			byte[] bits = new byte[32];
			if (temps == null || temps.length == 0) {
				itemChar = StringUtil.AddjustLength("0", 64, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					String[] temp = temps[i].split("#");
					// temp[1] is the state and temp[0] the number, so every entry must contain
					// "#".
					if (Integer.parseInt(temp[1]) != 0) {
						int bit = Integer.parseInt(temp[0])-1;
						if(bit<=253){
						// Numbers 1..254 map to bits 0..253, and a larger number is ignored.
						// Number 0 with a non-zero state gives a shift count of -1, which Java
						// masks to 31. The compound assignment then keeps only the low byte, which
						// is zero, so the mask does not change.
						bits[bit/8] |= (0x1) << (bit % 8);
						}
					}
				}
				// Bytes are written from index 31 down to 0, giving 64 hex characters. Number 1
				// sets bits[0] = 0x01, so the string ends in "01". Number 9 sets bits[1] = 0x01,
				// which lands in the second-to-last byte.
				for(int i =bits.length-1;i>=0;i--){
					// %02X on a Byte formats it unsigned, so bit 7 gives "80" and not a negative
					// value.
					itemChar += String.format("%02X", bits[i]);
				}
			}
		}

        return itemChar;
   }

    private String getItemChar_82XX(char wdi, String msgText) {
        String itemChar = "";

        // Each range excludes its xF end, so for example 0x821F yields "".
        if (wdi >= 0x8210 && wdi < 0x821F) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        } else if (wdi >= 0x8220 && wdi < 0x822F) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        } else if (wdi >= 0x8230 && wdi < 0x823F) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        }

        return itemChar;
    }

    private String getItemChar_83XX(char wdi, String msgText) {
        String itemChar = "";

        if (wdi == 0x8300) {
            // % 256 keeps a non-negative value within one byte, so 300 becomes "2C".
            itemChar = String.format("%02X", Integer.parseInt(msgText) % 256);
        } else if (wdi > 0x8300 && wdi < 0x83FE) {
            String[] temps = msgText.split(";");
            // Without exactly three fields, the whole text is taken as a single 4-character item.
            if (temps.length != 3) {
                itemChar = StringUtil.AddjustLength(msgText, 4, "0");
            } else{
            	itemChar = StringUtil.AddjustLength(temps[0], 4, "0");
    			// The second and third fields take one character each.
    			itemChar += StringUtil.AddjustLength(temps[1], 1, "0");
    			itemChar += StringUtil.AddjustLength(temps[2], 1, "0");
            }
        } else if (wdi == 0x83FE) {
			// Each listed number (1..254) sets one bit of a 32-byte mask, highest byte first
			String[] temps = msgText.split(";");
			byte[] bits = new byte[32];
			if (temps == null || temps.length == 0) {
				itemChar = StringUtil.AddjustLength("0", 64, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					int b = Integer.parseInt(temps[i]);
					if (b <= 253) {
						if (b != 0) {
							// Number 0 is skipped here by the b != 0 check. A negative number
							// would give a negative array index.
							bits[(b - 1) / 8] |= (0x1) << ((b - 1) % 8);
						}
					}
				}
				for (int i = bits.length - 1; i >= 0; i--) {
					itemChar += String.format("%02X", bits[i]);
				}
			}
		}
        return itemChar;
    }

    private String getItemChar_84XX(char wdi, String msgText) {
        String itemChar = "";

        if (wdi == 0x8400) {
            itemChar = String.format("%02X", Integer.parseInt(msgText) % 256);
        } else if (wdi > 0x8400 && wdi < 0x84FE){
            String[] temps = msgText.split(";");
            if (temps.length != 3) {
                // Without exactly three fields, the whole text becomes one 10-character item.
                itemChar = StringUtil.AddjustLength(msgText, 10, "0");
            }else{
    			itemChar = StringUtil.AddjustLength(temps[0], 2, "0");
    			itemChar += StringUtil.AddjustLength(temps[1], 2, "0");
    			itemChar += StringUtil.AddjustLength(temps[2], 6, "0");

            }
        }else if (wdi == 0x84FE) {
			// Each listed number (1..254) sets one bit of a 32-byte mask, highest byte first
			String[] temps = msgText.split(";");
			byte[] bits = new byte[32];
			if (temps == null || temps.length == 0) {
				itemChar = StringUtil.AddjustLength("0", 64, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					int b = Integer.parseInt(temps[i]);
					if (b <= 253) {
						if (b != 0) {
							bits[(b - 1) / 8] |= (0x1) << ((b - 1) % 8);
						}
					}
				}
				for (int i = bits.length - 1; i >= 0; i--) {
					itemChar += String.format("%02X", bits[i]);
				}
			}
      }
        return itemChar;
    }

    private String getItemChar_85XX(char wdi, String msgText) {
        String itemChar = "";

        if (wdi == 0x8500) {
            itemChar = String.format("%02X", Integer.parseInt(msgText) % 256);
        } else if (wdi > 0x8500 && wdi < 0x85FE){
            String[] temps = msgText.split(";");
            // Exactly 18 fields are required: a 2-character first field, a byte-swapped second
            // field, then eight pairs.
            if(temps.length==18){
                itemChar = StringUtil.AddjustLength(temps[0], 2, "0");
                String di = StringUtil.AddjustLength(temps[1], 4, "0");
                itemChar += (di.substring(2)+di.substring(0,2));
                for(int i=1;i<9;i++){
                	// Pairs use temps[2..17]. The even-index field is kept as text, and the
                	// odd-index field is converted from decimal to two hex digits.
                	itemChar += StringUtil.AddjustLength(temps[i*2], 2, "0");
                	itemChar += String.format("%02X", Integer.parseInt(temps[i*2+1]));
                }

            } else {
                // With any other field count, the whole text is used as one 38-character item.
                itemChar = StringUtil.AddjustLength(msgText, 38, "0");
            }
        } else if(wdi == 0x85FE){
			// Each listed number (1..254) sets one bit of a 32-byte mask, highest byte first
			String[] temps = msgText.split(";");
			byte[] bits = new byte[32];
			if (temps == null || temps.length == 0) {
				itemChar = StringUtil.AddjustLength("0", 64, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					int b = Integer.parseInt(temps[i]);
					if (b <= 253) {
						if (b != 0) {
							bits[(b - 1) / 8] |= (0x1) << ((b - 1) % 8);
						}
					}
				}
				for (int i = bits.length - 1; i >= 0; i--) {
					itemChar += String.format("%02X", bits[i]);
				}
			}
        }
        return itemChar;

    }

    private String getItemChar_86XX(char wdi, String msgText) {
        String itemChar = "";

        if (wdi == 0x8600) {
            itemChar = String.format("%02X", Integer.parseInt(msgText) % 256);
        } else if (wdi > 0x8600 && wdi < 0x86FE){
        	String[] temps = msgText.split(";");
            if (temps.length != 6) {
                itemChar = StringUtil.AddjustLength(msgText, 22, "0");
            }else{
            	// Two-byte value with its bytes swapped
            	String s= StringUtil.AddjustLength(temps[0], 4, "0");
    			// The result is empty at this point, so += starts the string with the swapped
    			// value.
    			itemChar += s.substring(2)+s.substring(0,2);
    			itemChar += String.format("%02X", Integer.parseInt(temps[1]));
    			itemChar += String.format("%02X", Integer.parseInt(temps[2]));

    			String[] hh_mms=temps[3].split("\\.");
    			// Without exactly one dot, the field is taken whole as 6 characters.
    			if(hh_mms.length!=2){
        			itemChar += StringUtil.AddjustLength(temps[3], 6, "0");
        		}else{
        			itemChar += StringUtil.AddjustLength(hh_mms[0], 4, "0");
        			// The fractional part goes through zeroAppendString, unlike the whole part, so
        			// "12.5" encodes its fraction differently from its whole number.
        			itemChar += StringUtil.zeroAppendString(hh_mms[1], 2);
        		}

    			String[] rrs=temps[4].split("\\.");
    			if(rrs.length!=2){
    				itemChar += StringUtil.AddjustLength(temps[4], 4, "0");
        		}else{
        			itemChar += StringUtil.AddjustLength(rrs[0], 2, "0");
        			itemChar += StringUtil.zeroAppendString(rrs[1], 2);
        		}

    			String[] sss=temps[5].split("\\.");
    			if(sss.length!=2){
    				itemChar += StringUtil.AddjustLength(temps[5], 4, "0");
        		}else{
        			itemChar += StringUtil.AddjustLength(sss[0], 2, "0");
        			itemChar += StringUtil.zeroAppendString(sss[1], 2);
        		}

            }
        }else if(wdi == 0x86FE) {
			// Each listed number (1..254) sets one bit of a 32-byte mask, highest byte first
			String[] temps = msgText.split(";");
			byte[] bits = new byte[32];
			if (temps == null || temps.length == 0) {
				itemChar = StringUtil.AddjustLength("0", 64, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					int b = Integer.parseInt(temps[i]);
					if (b <= 253) {
						if (b != 0) {
							bits[(b - 1) / 8] |= (0x1) << ((b - 1) % 8);
						}
					}
				}
				for (int i = bits.length - 1; i >= 0; i--) {
					itemChar += String.format("%02X", bits[i]);
				}
			}

        }
        return itemChar;

    }

    private String getItemChar_87XX(char wdi, String msgText) {
        String itemChar = "";

        // Only the low nibble of wdi selects the encoding. Nibbles 5 to F yield "".
        if ((wdi & 0x000F) == 0x0000) {
            // The value is divided by 300 with integer division, so 900 gives "03" and 299 gives
            // "00".
            itemChar = String.format("%02X", Integer.parseInt(msgText) / 300);
        } else if ((wdi & 0x000F) == 0x0001) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        } else if ((wdi & 0x000F) == 0x0002) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        }else if ((wdi & 0x000F) == 0x0003) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        }else if ((wdi & 0x000F) == 0x0004) {
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
        }
        return itemChar;

    }

    private String getItemChar_88XX(char wdi, String msgText) {
        String itemChar = "";

        switch (wdi) {
        // Entries are prepended, so the first entry ends up last
        case 0x881D: {
            String[] temp = msgText.split(";");
            int i = 0;
            for (i = 0; i<temp.length; i++) {
                // Each entry is 16 characters and is prepended. "A;B" puts B's field first and A's
                // last.
                itemChar = StringUtil.AddjustLength(temp[i], 8*2,"0")+itemChar;
            }
            // With fewer than 4 entries, the combined string is brought to 64 characters.
            if (temp.length < 4) {
                itemChar = StringUtil.AddjustLength(itemChar, 64,"0");
            }
            break;
        }

        case 0x881E: {
            String[] temp = msgText.split(";");
            int i = 0;
            for (i = 0; i<temp.length; i++) {
            	itemChar = StringUtil.AddjustLength(temp[i], 4*2,"0")+itemChar;
            }
            if (temp.length < 5) {
                // This pad uses "F", not "0", for 40 characters when there are fewer than 5
                // entries.
                itemChar = StringUtil.AddjustLength(itemChar, 40,"F");
            }
            break;
        }

        case 0x8823:
            itemChar = StringUtil.AddjustLength(msgText, 16, "0");
            break;
        case 0x8824:
            itemChar = StringUtil.AddjustLength(msgText, 8, "0");
            break;
        case 0x8825:
            itemChar = StringUtil.AddjustLength(msgText, 4, "0");
            break;

        default:
            break;
        }
        return itemChar;
    }

    private String getItemChar_89XX(char wdi, String msgText) {
        String itemChar = "";

        switch (wdi) {
        case 0x8900:
        case 0x8901:
        case 0x8903:
        case 0x8904:
        case 0x8910:
        case 0x8930:
        case 0x8931:
        case 0x8932:
            itemChar = StringUtil.AddjustLength(msgText, 2, "0");
            break;

        case 0x8902:
            itemChar = StringUtil.AddjustLength(msgText, 12, "0");
            break;

        case 0x8905:
            // Same single-byte rule as 0x8300, so 256 gives "00".
            itemChar = String.format("%02X", Integer.parseInt(msgText) % 256);
            break;
        case 0x8911:
        case 0x8912:
        case 0x8913:
            itemChar = StringUtil.AddjustLength(msgText, 4, "0");
            break;
        case 0x8914:
        case 0x8915:
        case 0x8916:
        	String[] subValue = msgText.split("\\.");
        	if(subValue.length==1){
        		// With no dot, "00" is appended, so "5" gives "0500".
        		itemChar = StringUtil.AddjustLength(msgText,2,"0")+"00";
        	}else{
        		if(subValue[1].length()<2){
        			// A one-digit fraction is treated as tenths, so "5.3" gives "0530".
        			subValue[1] = subValue[1]+"0";
        		}
        		itemChar = StringUtil.AddjustLength(subValue[0],2, "0")+StringUtil.AddjustLength(subValue[1],2,"0");
        	}
        	break;
        case 0x8921:
        case 0x8922:
        case 0x8925:
        case 0x892A:
        	itemChar = encodeNN_NN(msgText);
            break;

        case 0x8923:
        case 0x8924:
        	String[] rule = msgText.split("\\.");
        	if (rule.length != 2) {
				// "12" gives "012" followed by "0". Only one digit of the fraction is kept.
				itemChar = StringUtil.AddjustLength(rule[0], 3,"0")+"0";
			} else {
				itemChar = StringUtil.AddjustLength(rule[0], 3,"0")+StringUtil.AddjustLength(rule[1], 1, "0");
			}
        	break;
        case 0x8926:
        case 0x8927:
        case 0x8928:
        case 0x8929:
        	String[] rules = msgText.split("\\.");
        	if (rules.length != 2) {
				// With a dot present, only the part after the dot is kept.
				itemChar = StringUtil.zeroAppendString(rules[0], 2);
			} else {
				itemChar = StringUtil.zeroAppendString(rules[1], 2);
			}
            break;

        case 0x892E:
        	itemChar  = encodeNN_NN(msgText);
        	break;

        case 0x892C:
        	itemChar  = encodeNN_NN(msgText);
        	break;

        case 0x892b:
        	itemChar = encodeNN_NN(msgText);
        	break;
        case 0x8940:
        	itemChar = encodeNN_NN(msgText);
        	break;
        case 0x8942:
        	itemChar = encodeNN_NN(msgText);
        	break;
        case 0x8933:
        case 0x8934:
            // First 8 bytes of the text as hex, padded with "00"
            byte[] temp =msgText.getBytes();
            int length = temp.length;
            for(int i = 0;i <8 ;i++){
                if(i<length){
                    itemChar += String.format("%02X", temp[i]);
                }else{
                    itemChar += "00";
                }
            }

        	break;
        case 0x8950:
			// Eight flags, the i-th non-zero entry sets bit i
			String[] temps = msgText.split(";");
			byte[] bits = new byte[1];
			// Any count other than eight flags gives "00".
			if (temps == null || temps.length == 0 || temps.length != 8) {
				itemChar = StringUtil.AddjustLength("0", 2, "0");
			} else {
				for (int i = 0; i < temps.length; i++) {
					int b = Integer.parseInt(temps[i]);
					if (b != 0) {
						// Flag i sets bit i, so "1;0;0;0;0;0;0;1" gives 0x81.
						bits[0] |= (0x1) << i;
					}
				}
				for (int i = bits.length - 1; i >= 0; i--) {
					itemChar += String.format("%02X", bits[i]);
				}
			}
        	break;
        case 0x8951:
        	itemChar = encodeNN_NN(msgText);
        	break;
        case 0x8952:
        	itemChar = encodeNN_NN(msgText);
        	break;

        default:
            // This applies to every wdi not listed above.
            if (msgText.length()%2 == 1) {
                // Fill with "0" when the number of digits is odd
                itemChar = "0" + msgText;
            } else {
                itemChar = msgText;
            }
            break;
        }

        return itemChar;
    }

}
