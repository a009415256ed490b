/*
 * MyBatis calls for CollectScheme rows, keyed by an Integer id or matched by CollectSchemeExample
 * criteria.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.CollectScheme;
import com.syviro.emcp.dcs.dao.model.CollectSchemeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CollectSchemeMapper {
	int countByExample(CollectSchemeExample example);

	int deleteByExample(CollectSchemeExample example);

	int deleteByPrimaryKey(Integer id);

	/**
	 * Returns the count of rows written, as reported by MyBatis; the same holds for every
	 * int-returning update and delete here.
	 */
	int insert(CollectScheme record);

	int insertSelective(CollectScheme record);

	List<CollectScheme> selectByExample(CollectSchemeExample example);

	/**
	 * Yields null when no row has this id.
	 */
	CollectScheme selectByPrimaryKey(Integer id);

	int updateByExampleSelective(@Param("record") CollectScheme record, @Param("example") CollectSchemeExample example);

	int updateByExample(@Param("record") CollectScheme record, @Param("example") CollectSchemeExample example);

	int updateByPrimaryKeySelective(CollectScheme record);

	int updateByPrimaryKey(CollectScheme record);
}
