package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.List;

/** 一个结构化的HTTP 响应，主要由三部分组成：状态、首部和消息体 */
public interface RawResponse {
	/** 响应状态，如 Http 响应状态 */
	public String reason();

	/**
	 * 响应码，如 Http 响应码
	 */
	public int code();

	/**
	 * 获取响应 URL
	 */
	public String url();

	/**
	 * 获取所有响应的首部字段
	 */
	public List<Header> headers();

	/**
	 * 获取响应的消息体
	 */
	public ResponseBody body();
}
