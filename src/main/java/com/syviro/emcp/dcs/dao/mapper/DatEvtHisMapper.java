/*
 * Single MyBatis insert for a DatEvtHis record from the com.syviro.emc model package.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emc.model.dat.DatEvtHis;

public interface DatEvtHisMapper {
	//插入事件记录
	void insertEvtHis(DatEvtHis evt);
}
