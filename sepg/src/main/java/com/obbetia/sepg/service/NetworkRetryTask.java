/*
 * Refetches the recommend categories after repeated connection failures, only once device info is
 * posted and apiRouter exists. The result is not saved here.
 */
package com.obbetia.sepg.service;

import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.social.RecommendRepository;

final class NetworkRetryTask implements Runnable
{			
	NetworkRetryTask(EpgHandler epghandler)
	{
		handler = epghandler;
	}
	/**
	 网络不好从新联接推荐列表
	 */
	@Override
	public final void run()
	{
		if(SepgConfig.deviceInfoPosted)
		{
			EpgManager epgmanager = handler.manager;
			if(epgmanager.apiRouter != null)
			{
				RecommendRepository  recommendRepository = new RecommendRepository(epgmanager);
				recommendRepository.fetchRecommendCategories();
			}
		}
	}
	final EpgHandler handler;
}
