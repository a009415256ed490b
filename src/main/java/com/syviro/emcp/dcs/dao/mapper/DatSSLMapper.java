/*
 * MyBatis calls for DatSSL rows, identified by a DatSSLKey object or matched by DatSSLExample
 * criteria.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DatSSL;
import com.syviro.emcp.dcs.dao.model.DatSSLExample;
import com.syviro.emcp.dcs.dao.model.DatSSLKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DatSSLMapper {
	int countByExample(DatSSLExample example);

	int deleteByExample(DatSSLExample example);

	int deleteByPrimaryKey(DatSSLKey key);

	int insert(DatSSL record);

	int insertSelective(DatSSL record);

	List<DatSSL> selectByExample(DatSSLExample example);

	/**
	 * Returns null when no row matches the DatSSLKey.
	 */
	DatSSL selectByPrimaryKey(DatSSLKey key);

	int updateByExampleSelective(@Param("record") DatSSL record, @Param("example") DatSSLExample example);

	int updateByExample(@Param("record") DatSSL record, @Param("example") DatSSLExample example);

	int updateByPrimaryKeySelective(DatSSL record);

	int updateByPrimaryKey(DatSSL record);
}
