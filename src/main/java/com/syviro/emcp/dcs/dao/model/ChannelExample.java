package com.syviro.emcp.dcs.dao.model;

/**
 * Condition of ChannelMapper. Nothing in the DCS sets a condition, so it carries none.
 */
public class ChannelExample {
}
