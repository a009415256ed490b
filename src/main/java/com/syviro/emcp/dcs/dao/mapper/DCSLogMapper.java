/*
 * MyBatis calls for DCSLog rows, each identified by a DCSLogKey object or selected through
 * DCSLogExample criteria.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DCSLog;
import com.syviro.emcp.dcs.dao.model.DCSLogExample;
import com.syviro.emcp.dcs.dao.model.DCSLogKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DCSLogMapper {
	int countByExample(DCSLogExample example);

	int deleteByExample(DCSLogExample example);

	int deleteByPrimaryKey(DCSLogKey key);

	int insert(DCSLog record);

	int insertSelective(DCSLog record);

	List<DCSLog> selectByExample(DCSLogExample example);

	/**
	 * Returns null when no log row matches the given key.
	 */
	DCSLog selectByPrimaryKey(DCSLogKey key);

	int updateByExampleSelective(@Param("record") DCSLog record, @Param("example") DCSLogExample example);

	int updateByExample(@Param("record") DCSLog record, @Param("example") DCSLogExample example);

	int updateByPrimaryKeySelective(DCSLog record);

	int updateByPrimaryKey(DCSLog record);
}
