/*
 * MyBatis calls for DCSParaChan rows with no primary-key methods, so existing rows are reached
 * only through DCSParaChanExample criteria or the three change-list calls.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DCSParaChan;
import com.syviro.emcp.dcs.dao.model.DCSParaChanExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DCSParaChanMapper {
	int countByExample(DCSParaChanExample example);

	int deleteByExample(DCSParaChanExample example);

	int insert(DCSParaChan record);

	int insertSelective(DCSParaChan record);

	List<DCSParaChan> selectByExample(DCSParaChanExample example);
	
	/**
	 * Uses the same criteria type as selectByExample but its own statement.
	 */
	List<DCSParaChan> selectDistinctByExample(DCSParaChanExample example);

	int updateByExampleSelective(@Param("record") DCSParaChan record, @Param("example") DCSParaChanExample example);

	int updateByExample(@Param("record") DCSParaChan record, @Param("example") DCSParaChanExample example);
	
	public List<DCSParaChan> selectNeedChange();
	/**
	 * Takes a list of the same type selectNeedChange returns and reports no row count.
	 */
	public void deleteNeedChange(List<DCSParaChan> changeList);
	public void deleteAllChange();
}
