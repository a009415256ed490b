package com.syviro.platform.common.security;

import java.security.InvalidKeyException;

/**
 * Credential decoding for the settings. The stored credentials are hidden strings that this
 * build does not decode, so every value is rejected and callers use it as given.
 */
public class RijndaelUtil {

	/**
	 * Static helper only; the private constructor blocks instances.
	 */
	private RijndaelUtil() {
	}

	/**
	 * Always throws InvalidKeyException: no value is decoded.
	 */
	public static String decodePassword(String value) throws InvalidKeyException {
		throw new InvalidKeyException("credential not decoded");
	}
}
