/*
 * MyBatis calls for DatPowerXL rows, identified by a DatPowerXLKey object or matched by
 * DatPowerXLExample criteria.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DatPowerXL;
import com.syviro.emcp.dcs.dao.model.DatPowerXLExample;
import com.syviro.emcp.dcs.dao.model.DatPowerXLKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DatPowerXLMapper {
	int countByExample(DatPowerXLExample example);

	int deleteByExample(DatPowerXLExample example);

	int deleteByPrimaryKey(DatPowerXLKey key);

	int insert(DatPowerXL record);

	/**
	 * Like the other int-returning writes here, reports the number of rows MyBatis says the
	 * statement changed.
	 */
	int insertSelective(DatPowerXL record);

	List<DatPowerXL> selectByExample(DatPowerXLExample example);

	/**
	 * Yields null when no row matches the key.
	 */
	DatPowerXL selectByPrimaryKey(DatPowerXLKey key);

	int updateByExampleSelective(@Param("record") DatPowerXL record, @Param("example") DatPowerXLExample example);

	int updateByExample(@Param("record") DatPowerXL record, @Param("example") DatPowerXLExample example);

	int updateByPrimaryKeySelective(DatPowerXL record);

	int updateByPrimaryKey(DatPowerXL record);
}
