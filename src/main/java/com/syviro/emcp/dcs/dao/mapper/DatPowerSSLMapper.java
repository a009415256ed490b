/*
 * MyBatis calls for DatPowerSSL rows, identified by a DatPowerSSLKey object or matched by
 * DatPowerSSLExample criteria; DatPowerSSLRealMapper writes the same model type.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DatPowerSSL;
import com.syviro.emcp.dcs.dao.model.DatPowerSSLExample;
import com.syviro.emcp.dcs.dao.model.DatPowerSSLKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DatPowerSSLMapper {
	int countByExample(DatPowerSSLExample example);

	int deleteByExample(DatPowerSSLExample example);

	int deleteByPrimaryKey(DatPowerSSLKey key);

	int insert(DatPowerSSL record);

	int insertSelective(DatPowerSSL record);

	List<DatPowerSSL> selectByExample(DatPowerSSLExample example);

	/**
	 * Returns null when no row matches the key.
	 */
	DatPowerSSL selectByPrimaryKey(DatPowerSSLKey key);

	int updateByExampleSelective(@Param("record") DatPowerSSL record, @Param("example") DatPowerSSLExample example);

	int updateByExample(@Param("record") DatPowerSSL record, @Param("example") DatPowerSSLExample example);

	int updateByPrimaryKeySelective(DatPowerSSL record);

	int updateByPrimaryKey(DatPowerSSL record);
}
