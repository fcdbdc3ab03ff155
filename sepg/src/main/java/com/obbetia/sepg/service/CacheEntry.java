/*
 * Pairs a cached response with the time it was stored, which EpgManager uses to judge expiry.
 */
package com.obbetia.sepg.service;

import com.obbetia.sepg.api.response.BaseResponse;

/**
 缓存实体类
 */
final  class CacheEntry
{			
	CacheEntry(EpgManager epgmanager)
	{
		super();
		owner = epgmanager;
	}

	final EpgManager owner;
	public BaseResponse response;
	public Long timestamp;
}
