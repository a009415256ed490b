/*
 * MyBatis calls for DICDataItem rows, keyed by a Short id or matched by DICDataItemExample
 * criteria.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DICDataItem;
import com.syviro.emcp.dcs.dao.model.DICDataItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DICDataItemMapper {
	int countByExample(DICDataItemExample example);

	int deleteByExample(DICDataItemExample example);

	int deleteByPrimaryKey(Short id);

	int insert(DICDataItem record);

	int insertSelective(DICDataItem record);

	List<DICDataItem> selectByExample(DICDataItemExample example);

	/**
	 * The Short key limits ids to -32768 through 32767, and a missing row comes back as null.
	 */
	DICDataItem selectByPrimaryKey(Short id);

	int updateByExampleSelective(@Param("record") DICDataItem record, @Param("example") DICDataItemExample example);

	int updateByExample(@Param("record") DICDataItem record, @Param("example") DICDataItemExample example);

	int updateByPrimaryKeySelective(DICDataItem record);

	int updateByPrimaryKey(DICDataItem record);
}
