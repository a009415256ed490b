/*
 * Single MyBatis insert for a DatPowerSSL record, the type DatPowerSSLMapper also uses.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DatPowerSSL;

public interface DatPowerSSLRealMapper {
	//插入电量实时值
	void insertDatPowerSslReal(DatPowerSSL datPowerSSL);
	
}
