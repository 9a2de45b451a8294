package com.dianping.monitor;

/**
 * 客户端基础监控指标上报服务类。
 *
 */
public interface MonitorReporter {

	/**
	 * 
	 * 上报数据。
	 * 
	 * @param collectionTime  采集时间
	 * @param indexKey  指标id
	 * @param networkType 网络环境
	 * @param queryCount 采集次数
	 * @param queryCost 消耗时间
	 * @param errorCount 错误计数
	 * @param errorCode 错误码
	 * @param kind 类型
	 * @param reserve 备注
	 * @param sampleRate 指标采样率
	 */
	public void report(long collectionTime, String indexKey, int networkType, int queryCount,
			int queryCost, int errorCount, int errorCode, int kind, String reserve, int sampleRate);

	/**
	 * 
	 * 上报数据，如果没有reserve的值，传null。
	 * 
	 * @param collectionTime  采集时间
	 * @param indexKey  指标id 
	 * @param networkType 网络环境
	 * @param queryCount 查询次数
	 * @param queryCost 查询花费
	 * @param errorCount 错误次数
	 * @param errorCode 错误码
	 * @param kind 类型
	 * @param reserve1 备注1
	 * @param reserve2 备注2
	 */
	public void report(long collectionTime, String indexKey, int networkType, int queryCount,
			int queryCost, int errorCount, int errorCode, int kind, String reserve1, String reserve2);

	/**
	 * 
	 * 上报数据，如果没有reserve的值，传null。
	 * 
	 * @param collectionTime  采集时间
	 * @param indexKey  指标id 
	 * @param networkType 网络环境
	 * @param queryCount 查询次数
	 * @param queryCost 查询花费
	 * @param errorCount 错误次数
	 * @param errorCode 错误码
	 * @param kind 类型
	 * @param reserve1 备注1
	 * @param reserve2 备注2
	 * @param sampleRate 指标采样率
	 */
	public void report(long collectionTime, String indexKey, int networkType, int queryCount,
			int queryCost, int errorCount, int errorCode, int kind, String reserve1, String reserve2, int sampleRate);

}
