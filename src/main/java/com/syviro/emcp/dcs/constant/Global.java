package com.syviro.emcp.dcs.constant;

/**
 * 
 *    <b>功能：</b>DCS全局常量 <br>
 */
public class Global {
	/** 每个终端的通道数: channelid1, channelid2 */
	public static final int CHAN_NUM_PERRTU = 2;
	/** 终端收发缓冲区大小 */
	public static final int SIZE_RTU_BUFF = 8192;
	/** 终端报文日志条数 */
	public static final int MAX_MSG_COUNT = 100;
	/** 通道线程间隔(ms) */
	public static final long INTERVAL_CHAN_THREAD = 100L;
	/** 设备线程间隔(ms): 200次生成一次任务, 3000次保存一次状态 */
	public static final long INTERVAL_DEV_THREAD = 100L;
	/** 任务最大分配次数 */
	public static final int MAX_ASSIGNTIMES = 3;
	/** 任务最大发送次数 */
	public static final int MAX_SENDTIMES = 3;
	/** 大于此数据类型为档案读, 差值为档案号 */
	public static final int TASK_PROFILE_CODE = 100;
	/** 无效方案号 */
	public static final int INVALID_SCHEMEID = -1;
	/** 配置文件路径 */
	public static final String CONFIG_IN_PATH = "config";
	/** 默认区域 */
	public static final String DEFAULT_LOCALE = "zh_CN";
}
