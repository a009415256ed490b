package com.syviro.emcp.dcs.dao.model;

/**
 * Condition of RtuMapper. Nothing in the DCS sets a condition, so it carries none.
 */
public class RtuExample {
}
