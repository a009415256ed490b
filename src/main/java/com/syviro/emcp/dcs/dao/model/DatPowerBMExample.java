package com.syviro.emcp.dcs.dao.model;

/**
 * Condition of DatPowerBMMapper. Nothing in the DCS sets a condition, so it carries none.
 */
public class DatPowerBMExample {
}
