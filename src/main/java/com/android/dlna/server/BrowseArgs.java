/*
 * Carries the arguments of a browse request as public fields, with toString for logging them.
 */
package com.android.dlna.server;

/**
 * @function 用于浏览媒体列表时的入口参数封装数据结构
 */
public class BrowseArgs {

	public String object_id;
	public String filter;
	public int starting_index; // 浏览起始索引
	public int requested_count; // 请求的数量
	public String sort_criteria; // 排序
	public int mediaType;
	
  

	@Override
	public String toString() {
		return "BrowseArgs [object_id=" + object_id + ", filter=" + filter
				+ ", starting_index=" + starting_index + ", requested_count="
				+ requested_count + ", sort_criteria=" + sort_criteria
				+ ", mediaType=" + mediaType + "]";
	}



	public BrowseArgs() {
	}
}
