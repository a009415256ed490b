/*
 * Lists the two run states an RTU can hold; RunStatus starts each RTU at IDLE.
 */
package com.syviro.emcp.dcs.service.device;

/**
 * RTU运行状态
 */
public enum RtuStatus {
	IDLE, AFTERRCU
}
