package com.syviro.platform.common.exception;

/**
 * Raised when a frame cannot be built or parsed, or a device exchange fails.
 */
public class CommunicationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked exception, so every build, parse or exchange path must declare it or handle it.
	 */
	public CommunicationException(String message) {
		super(message);
	}
}
