/*
 * Keeps a tally in slot 0 of a caller's array: construction adds one, finalization subtracts one.
 */
package com.syviro.emcp.dcs.media.serial;

public class SerialSync
{
	int[] Count=null;
	public SerialSync(int[] i) 
	{
		Count=i;
		Count[0]++;
	}
	protected void finalize() throws Throwable 
	{
		Count[0]--;
		super.finalize();
	}
	
}
