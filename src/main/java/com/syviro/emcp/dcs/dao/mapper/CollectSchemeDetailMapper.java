/*
 * MyBatis calls for CollectSchemeDetail rows, matched either by CollectSchemeDetailExample
 * criteria or by a separate CollectSchemeDetailKey object that carries the primary key.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.CollectSchemeDetail;
import com.syviro.emcp.dcs.dao.model.CollectSchemeDetailExample;
import com.syviro.emcp.dcs.dao.model.CollectSchemeDetailKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CollectSchemeDetailMapper {
	int countByExample(CollectSchemeDetailExample example);

	int deleteByExample(CollectSchemeDetailExample example);

	/**
	 * The key is a distinct type rather than a single number, so deletes and primary-key lookups
	 * take a CollectSchemeDetailKey instead of the full record.
	 */
	int deleteByPrimaryKey(CollectSchemeDetailKey key);

	int insert(CollectSchemeDetail record);

	int insertSelective(CollectSchemeDetail record);

	List<CollectSchemeDetail> selectByExample(CollectSchemeDetailExample example);

	/**
	 * MyBatis returns null here when no row matches the key.
	 */
	CollectSchemeDetail selectByPrimaryKey(CollectSchemeDetailKey key);

	int updateByExampleSelective(@Param("record") CollectSchemeDetail record,
			@Param("example") CollectSchemeDetailExample example);

	int updateByExample(@Param("record") CollectSchemeDetail record,
			@Param("example") CollectSchemeDetailExample example);

	int updateByPrimaryKeySelective(CollectSchemeDetail record);

	int updateByPrimaryKey(CollectSchemeDetail record);
}
