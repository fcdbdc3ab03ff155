/*
 * Fills in the program category list and the recommend category list when the cache lacks them.
 * For each list it reads the cached response. If that response is missing or has no categories, it
 * fetches a fresh list and hands it to EpgManager, which writes it to the database. The task runs
 * on the manager's executor after EpgHandler receives message 4.
 */
package com.obbetia.sepg.service;

import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.CategoryListResponse;
import com.obbetia.sepg.api.response.RecommendCategoryListResponse;
import com.obbetia.sepg.service.social.GuideDataLoader;
import com.obbetia.sepg.service.social.RecommendRepository;

final class CategoryLoadTask implements Runnable
	{				
	CategoryLoadTask(EpgHandler epghandler)
	{
		handler = epghandler;
	}
	/**
	 缓存中没有分类列表时从网络获取并保存
	 */
	@Override
	public final void run()
	{
		EpgManager epgManager = handler.manager;
		// The key is the response class's simple name with an empty channel id, the same key
		// loadFromDatabase fills through putResponse.
		BaseResponse  response = epgManager.getCachedResponse(com.obbetia.sepg.api.response.CategoryListResponse.class.getSimpleName());
		boolean hasCategories = false;
		if(response != null)
		{
			CategoryListResponse categoryListResponse = (CategoryListResponse)response;
			hasCategories = categoryListResponse.categories != null && categoryListResponse.categories.size() > 0;
		}
		if(!hasCategories)
		{
			GuideDataLoader  guideDataLoader = new GuideDataLoader(epgManager);
			CategoryListResponse  categoryListResponse = guideDataLoader.getCategoryList();
			// saveCategories skips a null or empty category list, so an empty fetch leaves the
			// stored table as it was.
			epgManager.saveCategories(categoryListResponse);
		}
		BaseResponse  response2 = epgManager.getCachedResponse(com.obbetia.sepg.api.response.RecommendCategoryListResponse.class.getSimpleName());
		boolean hasRecommendCategories = false;
		if(response2 != null)
		{
			RecommendCategoryListResponse recommendCategoryListResponse = (RecommendCategoryListResponse)response2;
			hasRecommendCategories = recommendCategoryListResponse.categories != null && recommendCategoryListResponse.categories.size() > 0;
		}
		if(!hasRecommendCategories)
		{
			RecommendRepository recommendRepository = new RecommendRepository(epgManager);
			RecommendCategoryListResponse recommendCategoryListResponse = recommendRepository.fetchRecommendCategories();
			epgManager.saveRecommendCategories(recommendCategoryListResponse);
		}
	}

	final EpgHandler handler;
}
