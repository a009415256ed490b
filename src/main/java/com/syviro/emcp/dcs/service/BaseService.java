/*
 * Empty common superclass that the DCS service classes extend.
 */
package com.syviro.emcp.dcs.service;

public class  BaseService {
	
}
