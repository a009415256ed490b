/*
 * Declares the data access the collection service needs: loading devices, points, channels,
 * collection schemes, read logs, communication status, configuration changes and recall requests,
 * and saving data, commands and status updates. Several load methods return the types the task
 * code takes: loadCollectScheme yields a List of CollectScheme, the type
 * TaskService.onLoadSchedule accepts, and loadDataRecallByRtuID yields a List of DCSDataRecall,
 * the type generatorRecallTask accepts.
 */
package com.syviro.emcp.dcs.service.database;

import com.syviro.emc.model.obj.ObjPointCommParam;
import com.syviro.emc.model.obj.ObjSleepCmd;
import com.syviro.emc.model.ppf.PpfControlCmd;
import com.syviro.emcp.dcs.dao.model.Channel;
import com.syviro.emcp.dcs.dao.model.CollectScheme;
import com.syviro.emcp.dcs.dao.model.DCSDataRecall;
import com.syviro.emcp.dcs.dao.model.DCSLog;
import com.syviro.emcp.dcs.dao.model.DCSParaChan;
import com.syviro.emcp.dcs.dao.model.DCSRtuCurStatus;
import com.syviro.emcp.dcs.dao.model.Point;
import com.syviro.emcp.dcs.dao.model.Rtu;

import java.util.List;
import java.util.Map;

public interface IDataBaseService 
{
    /**
     * Takes no arguments and returns nothing, so any failure can only surface as an unchecked
     * exception.
     */
    public void initDataBase();
	
    /***********************************************************************************************
     *  输入: 无
     *  输出: 设备列表
     *  描  述：读取RTU
     ***********************************************************************************************/
    public List<Rtu> loadRtu();

    /***********************************************************************************************
     *  输入: RTU ID
     *  输出: 设备
     *  描  述：根据RTU ID读取RTU
     ***********************************************************************************************/
    public Rtu loadRtubyID(int rtuid);
    
    /***********************************************************************************************
     *  输入: 无
     *  输出: 点号列表
     *  描  述：读取点号
     ***********************************************************************************************/
    public List<Point> loadPoint();

    /***********************************************************************************************
     *  输入: 无
     *  输出: 链路列表
     *  描  述：读取链路列表
     ***********************************************************************************************/
    public List<Channel> loadChannel();

    /***********************************************************************************************
     *  输入: 无
     *  输出: 采集方案列表
     *  描  述：读取设备采集方案
     ***********************************************************************************************/
    public List<CollectScheme> loadCollectScheme();

    /***********************************************************************************************
     *  输入: 无
     *  输出: 读写记录列表
     *  描  述: 读取任务读写记录
     ***********************************************************************************************/
    public List<DCSLog> loadDCSLog();

    /***********************************************************************************************
     *  输入: 无
     *  输出: 通信状态列表
     *  描  述: 读取RTU通信状态
     ***********************************************************************************************/
    public List<DCSRtuCurStatus> loadDCSRtuCurStatus();

    /*
     ***********************************************************************************************
     * 将数据保存到空数据库中。
     *@param   obj 要存储的数据
     *@return   true 保存成功，false 保存失败
    **********************************************************************************************
    */
    public boolean saveData(Object obj);

    /***********************************************************************************************
     *  输入: 无
     *  输出: 配置变更列表
     *  描  述: 查询配置信息表中入库标志的值
     ***********************************************************************************************/
    public List<DCSParaChan> loadChangeRtu();

	/**
	 * Returns the recall records for one device. Passed to TaskService.generatorRecallTask, each
	 * non-null record whose data item maps to a class becomes one MISSINGREAD task.
	 */
	public List<DCSDataRecall> loadDataRecallByRtuID(Integer rtuid);
	
    /**
     * The per-device counterpart of loadPoint, filtered by the given device id.
     */
    public List<Point> loadPointByRID(Integer rtuid);
    
    /**
     * Takes a whole batch of the status records that loadDCSRtuCurStatus returns and reports no
     * result.
     */
    public void insertOrUpdateList(List<DCSRtuCurStatus> statuslist);
    
    /**
     * List counterpart of saveData; like it, it reports the outcome as a boolean.
     */
    public boolean saveDataList(List<Object> objlist);
    
    /*
     ***********************************************************************************************
     * 根据标志位从ES数据库中获取下载命令
     *@param   map 查询条件
     *@return  命令对象的集合
    **********************************************************************************************
    */
    public List<ObjSleepCmd> selectCmdList(Map<String, Object> map);
 
    /*
     ***********************************************************************************************
     * 更新命令信息表
     *@param   obj 更新命令信息的对象
    **********************************************************************************************
    */
    public void updateCmd(ObjSleepCmd obj);
    
    /*
     ***********************************************************************************************
     * 更新es端td字段(td1,td2,td3)
     *@param   obj 更新的数据对象
    **********************************************************************************************
    */
    public void updatePointStatus(ObjPointCommParam obj);
    
    
    /**
     * Takes a list of the change records that loadChangeRtu returns, whereas deleteAllDCSParaChan
     * takes no list.
     */
    public void deleteDCSParaChan(List<DCSParaChan> changeList);
    
    public void deleteAllDCSParaChan();
    
    /*
     ***********************************************************************************************
     * 将数据保存到ES数据库中
     *@param   obj 要存储的数据
    **********************************************************************************************
    */
	public void insertControlCmd(PpfControlCmd obj);
 
}
