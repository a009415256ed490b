package com.syviro.emcp.dcs.dao.model;

/**
 * Data item dictionary row; the DCS reads no field of it.
 */
public class DICDataItem {
}
