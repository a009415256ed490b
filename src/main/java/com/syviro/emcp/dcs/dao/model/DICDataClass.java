package com.syviro.emcp.dcs.dao.model;

/**
 * Data class dictionary row; the DCS reads no field of it.
 */
public class DICDataClass {
}
