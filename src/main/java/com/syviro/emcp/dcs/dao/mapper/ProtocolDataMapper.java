/*
 * MyBatis calls for ProtocolData rows, identified by a ProtocolDataKey object or matched by
 * ProtocolDataExample criteria.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.ProtocolData;
import com.syviro.emcp.dcs.dao.model.ProtocolDataExample;
import com.syviro.emcp.dcs.dao.model.ProtocolDataKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProtocolDataMapper {
	int countByExample(ProtocolDataExample example);

	int deleteByExample(ProtocolDataExample example);

	int deleteByPrimaryKey(ProtocolDataKey key);

	/**
	 * Returns the number of rows written, as MyBatis reports it.
	 */
	int insert(ProtocolData record);

	int insertSelective(ProtocolData record);

	List<ProtocolData> selectByExample(ProtocolDataExample example);

	/**
	 * Returns null when no row matches the ProtocolDataKey.
	 */
	ProtocolData selectByPrimaryKey(ProtocolDataKey key);

	int updateByExampleSelective(@Param("record") ProtocolData record, @Param("example") ProtocolDataExample example);

	int updateByExample(@Param("record") ProtocolData record, @Param("example") ProtocolDataExample example);

	int updateByPrimaryKeySelective(ProtocolData record);

	int updateByPrimaryKey(ProtocolData record);
}
