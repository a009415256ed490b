/*
 * Single MyBatis insert for a DatSSL record, the same type DatSSLMapper handles.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DatSSL;

public interface DatSSLRealMapper {
	//插入实时值
	void insertDatSslReal(DatSSL datSSLReal);
}
