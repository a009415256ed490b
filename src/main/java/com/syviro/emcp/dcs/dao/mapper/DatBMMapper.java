/*
 * MyBatis calls for DatBM rows, identified by a DatBMKey object or by DatBMExample criteria, plus
 * a list insert typed as List<Object>, whose element types the compiler does not check.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DatBM;
import com.syviro.emcp.dcs.dao.model.DatBMExample;
import com.syviro.emcp.dcs.dao.model.DatBMKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DatBMMapper {
	int countByExample(DatBMExample example);

	int deleteByExample(DatBMExample example);

	int deleteByPrimaryKey(DatBMKey key);

	int insert(DatBM record);

	int insertSelective(DatBM record);

	List<DatBM> selectByExample(DatBMExample example);

	/**
	 * Returns null when no row matches the DatBMKey.
	 */
	DatBM selectByPrimaryKey(DatBMKey key);

	int updateByExampleSelective(@Param("record") DatBM record, @Param("example") DatBMExample example);

	int updateByExample(@Param("record") DatBM record, @Param("example") DatBMExample example);

	int updateByPrimaryKeySelective(DatBM record);

	int updateByPrimaryKey(DatBM record);

	// 批量插入
	void insertBMist(List<Object> list);
}
