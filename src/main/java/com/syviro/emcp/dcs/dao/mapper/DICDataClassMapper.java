/*
 * MyBatis calls for DICDataClass rows, keyed by a Short id or matched by DICDataClassExample
 * criteria.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DICDataClass;
import com.syviro.emcp.dcs.dao.model.DICDataClassExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DICDataClassMapper {
	int countByExample(DICDataClassExample example);

	int deleteByExample(DICDataClassExample example);

	/**
	 * The id is a Short, so keys must lie between -32768 and 32767; an int such as 40000 cannot be
	 * passed without a cast that wraps it to -25536.
	 */
	int deleteByPrimaryKey(Short id);

	int insert(DICDataClass record);

	int insertSelective(DICDataClass record);

	List<DICDataClass> selectByExample(DICDataClassExample example);

	DICDataClass selectByPrimaryKey(Short id);

	int updateByExampleSelective(@Param("record") DICDataClass record, @Param("example") DICDataClassExample example);

	int updateByExample(@Param("record") DICDataClass record, @Param("example") DICDataClassExample example);

	int updateByPrimaryKeySelective(DICDataClass record);

	int updateByPrimaryKey(DICDataClass record);
}
