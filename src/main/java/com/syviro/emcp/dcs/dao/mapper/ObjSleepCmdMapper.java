/*
 * MyBatis list query filtered by a name-keyed Map, whose keys the compiler does not check, and a
 * single-record update, both on ObjSleepCmd.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emc.model.obj.ObjSleepCmd;

import java.util.List;
import java.util.Map;

public interface ObjSleepCmdMapper {
	
	//查询休眠策略列表
	List<ObjSleepCmd> selectCmdList(Map<String,Object> params);
	//更新休眠策略
	void updateCmd(ObjSleepCmd cmd);
}
