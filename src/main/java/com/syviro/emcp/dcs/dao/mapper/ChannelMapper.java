/*
 * MyBatis calls for Channel rows: lookups, counts, inserts, updates and deletes, by Integer id or
 * by ChannelExample criteria.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.dao.model.ChannelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ChannelMapper {
	int countByExample(ChannelExample example);

	int deleteByExample(ChannelExample example);

	int deleteByPrimaryKey(Integer id);

	int insert(Channel record);

	int insertSelective(Channel record);

	List<Channel> selectByExample(ChannelExample example);

	Channel selectByPrimaryKey(Integer id);

	int updateByExampleSelective(@Param("record") Channel record, @Param("example") ChannelExample example);

	int updateByExample(@Param("record") Channel record, @Param("example") ChannelExample example);

	int updateByPrimaryKeySelective(Channel record);

	int updateByPrimaryKey(Channel record);
}
