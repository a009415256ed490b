/*
 * MyBatis calls for DCSRtuCurStatus rows, keyed by Integer id or matched by DCSRtuCurStatusExample
 * criteria, plus one call that writes a whole list at once.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DCSRtuCurStatus;
import com.syviro.emcp.dcs.dao.model.DCSRtuCurStatusExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DCSRtuCurStatusMapper {
	int countByExample(DCSRtuCurStatusExample example);

	int deleteByExample(DCSRtuCurStatusExample example);

	int deleteByPrimaryKey(Integer id);

	int insert(DCSRtuCurStatus record);

	int insertSelective(DCSRtuCurStatus record);

	List<DCSRtuCurStatus> selectByExample(DCSRtuCurStatusExample example);

	/**
	 * Yields null when no status row has this id.
	 */
	DCSRtuCurStatus selectByPrimaryKey(Integer id);

	int updateByExampleSelective(@Param("record") DCSRtuCurStatus record,
			@Param("example") DCSRtuCurStatusExample example);

	int updateByExample(@Param("record") DCSRtuCurStatus record, @Param("example") DCSRtuCurStatusExample example);

	int updateByPrimaryKeySelective(DCSRtuCurStatus record);

	int updateByPrimaryKey(DCSRtuCurStatus record);

	/**
	 * Sends the full list to one mapped statement and returns void, so callers get no count of
	 * rows written.
	 */
	void insertOrUpdateList(List<DCSRtuCurStatus> list);
}
