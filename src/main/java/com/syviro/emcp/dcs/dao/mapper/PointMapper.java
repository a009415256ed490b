/*
 * MyBatis queries returning Point lists, by PointExample criteria or by rtuId.
 */
package com.syviro.emcp.dcs.dao.mapper;

import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.dao.model.PointExample;

import java.util.List;

/**
 * 配置点mapper
 *
 */
public interface PointMapper {
	//按条件获取点
	List<Point> selectByExample(PointExample example);
	/**
	 * Same criteria type as selectByExample, bound to its own statement.
	 */
	List<Point> selectPointByExample(PointExample example);
	//根据rtuid获取配置点
	List<Point> selectPointByRtuid(Integer rtuId);
}
