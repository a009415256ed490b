/*
 * Stop-bit settings with integer codes; getEnmuByValue scans every constant and returns null for
 * an unknown code.
 */
package com.syviro.emcp.dcs.media.serial;

public enum StopBits
{
	NONE(0),
	ONE(1),
	TWO(2),
	ONE_POINT_FIVE(3);
	
	private final int value;
	StopBits(int value)
	{
		this.value = value;
		
	}
	public int getValue() {
		return value;
	}
	
	public static StopBits getEnmuByValue(int value)
	{
		for(StopBits type : StopBits.values())
		{
			if( value == type.getValue())
				return type;
		}
		
		return null;
	}
}
