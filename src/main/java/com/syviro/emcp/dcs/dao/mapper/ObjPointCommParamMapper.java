/*
 * One MyBatis update driven by an ObjPointCommParam record, returning no row count.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emc.model.obj.ObjPointCommParam;

public interface ObjPointCommParamMapper {
	//更新采集状态
	void updateStatus(ObjPointCommParam param);
}
