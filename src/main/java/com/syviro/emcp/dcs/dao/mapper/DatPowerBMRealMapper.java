/*
 * MyBatis insert and lookup for DatPowerBM records, where the lookup takes a full DatPowerBM as
 * its key argument.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DatPowerBM;

public interface DatPowerBMRealMapper {
	//插入基本点
	void insertDatPowerBmReal(DatPowerBM datPowerBM);
	//查询基本点
	DatPowerBM selectByPrimaryKey(DatPowerBM datPowerBM);
}
