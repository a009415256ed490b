/*
 * MyBatis calls for DatPowerBM rows, identified by a DatPowerBMKey object or matched by
 * DatPowerBMExample criteria.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DatPowerBM;
import com.syviro.emcp.dcs.dao.model.DatPowerBMExample;
import com.syviro.emcp.dcs.dao.model.DatPowerBMKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DatPowerBMMapper {
	int countByExample(DatPowerBMExample example);

	int deleteByExample(DatPowerBMExample example);

	int deleteByPrimaryKey(DatPowerBMKey key);

	int insert(DatPowerBM record);

	int insertSelective(DatPowerBM record);

	List<DatPowerBM> selectByExample(DatPowerBMExample example);

	/**
	 * Returns null when no row matches the DatPowerBMKey; DatPowerBMRealMapper has a lookup that
	 * takes a whole DatPowerBM instead.
	 */
	DatPowerBM selectByPrimaryKey(DatPowerBMKey key);

	int updateByExampleSelective(@Param("record") DatPowerBM record, @Param("example") DatPowerBMExample example);

	int updateByExample(@Param("record") DatPowerBM record, @Param("example") DatPowerBMExample example);

	int updateByPrimaryKeySelective(DatPowerBM record);

	int updateByPrimaryKey(DatPowerBM record);
}
