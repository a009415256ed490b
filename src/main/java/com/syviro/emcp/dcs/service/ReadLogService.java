/*
 * Empty subclass of BaseService with no members of its own.
 */
package com.syviro.emcp.dcs.service;

public class ReadLogService  extends BaseService {

}
