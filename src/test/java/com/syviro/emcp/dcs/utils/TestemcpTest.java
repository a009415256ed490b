package com.syviro.emcp.dcs.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TestemcpTest {

	@Test
	public void subtracts33PerByte() {
		// Each byte drops 0x33: 0x34 gives 01 and 0x33 gives 00.
		assertEquals("0100", Testemcp.makeDataSubtract33("3433"));
		// below zero wraps mod 256: 0x32 -> FF, 0x20 -> ED; odd trailing digit dropped
		assertEquals("FFED", Testemcp.makeDataSubtract33("32203"));
		// Empty input yields empty output.
		assertEquals("", Testemcp.makeDataSubtract33(""));
	}
}
