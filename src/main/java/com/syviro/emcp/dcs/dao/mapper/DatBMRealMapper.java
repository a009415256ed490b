/*
 * Writes a single DatBM record through MyBatis, using the same model type as DatBMMapper.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DatBM;

public interface DatBMRealMapper {
	//插入基本点
	void insertDatBmReal(DatBM datBM);
}
