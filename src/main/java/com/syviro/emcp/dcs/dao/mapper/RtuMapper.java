/*
 * MyBatis calls for Rtu rows, keyed by Integer id or matched by RtuExample criteria, plus a
 * full-list query and a second by-id lookup.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.Rtu;
import com.syviro.emcp.dcs.dao.model.RtuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RtuMapper {
	int countByExample(RtuExample example);

	int deleteByExample(RtuExample example);

	int deleteByPrimaryKey(Integer id);

	int insert(Rtu record);

	int insertSelective(Rtu record);

	List<Rtu> selectByExample(RtuExample example);

	/**
	 * Returns null when no Rtu has this id.
	 */
	Rtu selectByPrimaryKey(Integer id);

	int updateByExampleSelective(@Param("record") Rtu record, @Param("example") RtuExample example);

	int updateByExample(@Param("record") Rtu record, @Param("example") RtuExample example);

	int updateByPrimaryKeySelective(Rtu record);

	int updateByPrimaryKey(Rtu record);
	//查询RTU表内容
	List<Rtu> selectRtuList();
	//查询RTU表
	Rtu selectRtuById(Integer id);
}
