/*
 * MyBatis calls for DCSDataRecall rows, matched by DCSDataRecallExample criteria or by a
 * DCSDataRecallKey object.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.DCSDataRecall;
import com.syviro.emcp.dcs.dao.model.DCSDataRecallExample;
import com.syviro.emcp.dcs.dao.model.DCSDataRecallKey;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DCSDataRecallMapper {
	int countByExample(DCSDataRecallExample example);

	int deleteByExample(DCSDataRecallExample example);

	int deleteByPrimaryKey(DCSDataRecallKey key);

	int insert(DCSDataRecall record);

	int insertSelective(DCSDataRecall record);

	List<DCSDataRecall> selectByExample(DCSDataRecallExample example);

	/**
	 * A DCSDataRecallKey, not a bare number, identifies one row; MyBatis returns null if it
	 * matches none.
	 */
	DCSDataRecall selectByPrimaryKey(DCSDataRecallKey key);

	int updateByExampleSelective(@Param("record") DCSDataRecall record, @Param("example") DCSDataRecallExample example);

	int updateByExample(@Param("record") DCSDataRecall record, @Param("example") DCSDataRecallExample example);

	int updateByPrimaryKeySelective(DCSDataRecall record);

	int updateByPrimaryKey(DCSDataRecall record);
}
