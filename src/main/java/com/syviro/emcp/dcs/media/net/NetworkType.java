/*
 * Names the two transport kinds, UDP and TCP.
 */
package com.syviro.emcp.dcs.media.net;

public enum NetworkType
{
	UDP,TCP
}
