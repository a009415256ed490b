/*
 * Single MyBatis insert for a PpfControlCmd record, returning no row count.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emc.model.ppf.PpfControlCmd;

public interface PpfControlCmdMapper {	
	//插入预付费控制命令
	public void insertControlCmd(PpfControlCmd cmd);
}
