/*
 * Single MyBatis insert for a DatPowerPurchaseReal record, returning no row count.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emc.model.dat.DatPowerPurchaseReal;

public interface DatPowerPurchaseRealMapper {
	//插入购电实时记录
	void insertPurchaseReal(DatPowerPurchaseReal datPurchaseReal);
}
