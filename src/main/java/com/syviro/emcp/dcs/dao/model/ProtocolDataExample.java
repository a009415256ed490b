package com.syviro.emcp.dcs.dao.model;

/**
 * Condition of ProtocolDataMapper. Nothing in the DCS sets a condition, so it carries none.
 */
public class ProtocolDataExample {
}
