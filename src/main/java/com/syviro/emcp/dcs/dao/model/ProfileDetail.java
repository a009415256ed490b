/*
 * Declares no fields or methods and serves as the element type of CollectSchemeDetail's profile
 * list.
 */
package com.syviro.emcp.dcs.dao.model;

public class ProfileDetail {
}
