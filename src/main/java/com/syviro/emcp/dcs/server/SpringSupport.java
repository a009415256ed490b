package com.syviro.emcp.dcs.server;

import org.springframework.context.ApplicationContext;

/**
 * Holds the Spring context that DCSService builds, for the code that looks beans up by name.
 */
public class SpringSupport {

	/**
	 * Null until DCSService.start builds the context; exit does not clear it.
	 */
	public static ApplicationContext springHandle;
}
