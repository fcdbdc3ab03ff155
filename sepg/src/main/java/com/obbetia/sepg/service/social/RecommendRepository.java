/*
 * Serves recommendation data: the category list, the programmes of one category, and the main-page
 * set of categories with their programmes. Each method first looks in the owner's response cache
 * and returns a hit directly. On a miss it checks the network, queries the server, converts the
 * parsed models through EventUtils and passes non-empty results to apiRouter. The main-page call
 * also counts attempts in a static counter and passes its categories to the timer scheduler.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.RecommendCategoryInfo;
import com.obbetia.sepg.api.response.MainPageRecommendResponse;
import com.obbetia.sepg.api.response.RecommendCategoryListResponse;
import com.obbetia.sepg.api.response.RecommendProgListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ProgrammeList;
import com.obbetia.sepg.service.model.list.RecommendCategoryList;
import com.obbetia.sepg.service.cache.table.RecommendCategoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class RecommendRepository extends ServiceBase {
	public RecommendRepository(EpgManager owner) {
		super(owner);
	}

	/**
	 * A cached list is used only when it is non-empty. Its status is reset to 200 and its message
	 * cleared before reuse, so a hit reads like a fresh success.
	 */
	public final RecommendCategoryListResponse fetchRecommendCategories() {
		String responseKey = RecommendCategoryListResponse.class.getSimpleName();
		RecommendCategoryListResponse response = (RecommendCategoryListResponse) service.getCachedResponse(responseKey);
		if (response != null && response.categories != null && 0 < response.categories.size()) {
			response.status = 200;
			response.message = "";
			return response;
		}

		// create new response object
		response = new RecommendCategoryListResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			XmlResponseParser parser = service.apiRouter.queryNoCache("dtv_guide/recommend_category_list.action");
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					RecommendCategoryList list = (RecommendCategoryList) array[0];
					for (Iterator<RecommendCategoryModel> it = list.items.iterator(); it.hasNext();) {
						RecommendCategoryModel model = it.next();
						RecommendCategoryInfo category = new RecommendCategoryInfo();
						category.categoryId = model.getId();
						category.categoryName = model.getName();
						response.categories.add(category);
					}
					// Only a non-empty list is handed to applyToResponse and putResponse. Because
					// the cache check above also requires at least one category, an empty reply
					// leads to a new request on the next call.
					if (0 < response.categories.size()) {
						service.apiRouter.applyToResponse(response);
						service.putResponse(response);
					}
				}
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}

	public final RecommendProgListResponse fetchRecommendProgs(int categoryId) {
		// return the cache if cache hit
		String responseKey = RecommendProgListResponse.class.getSimpleName();
		// The boxed category id is the second cache key, so each category is looked up separately.
		Integer parameterKey = Integer.valueOf(categoryId);
		RecommendProgListResponse response = (RecommendProgListResponse) service.getCachedResponse(responseKey,
				parameterKey);
		// Unlike fetchRecommendCategories, a hit here is returned as is, with no emptiness check
		// and no status reset.
		if (response != null) {
			return response;
		}

		// create new response object
		response = new RecommendProgListResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			// call API
			String condition = "recommend_category_id=" + categoryId;
			XmlResponseParser parser = service.apiRouter.queryCachedDefault("dtv_guide/programme_recommend.action", condition);
			if (parser != null) {
				response.status = parser.status;
				response.message = parser.message;
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					ProgrammeList list = (ProgrammeList) array[0];

					// convert the JAVA ProgrammeTable to API ProgInfo, and append to response
					EventUtils.fillEventsWithChannel(response.events, list.items, -1);

					// Events are sorted by englishNameComparator and passed to applyToResponseId
					// under the category key only when at least one was converted.
					if (0 < response.events.size()) {
						// re-order the list
						Collections.sort(response.events, EventUtils.englishNameComparator);

						// store this response
						service.apiRouter.applyToResponseId(response, parameterKey);
					}
				}
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}

	/**
	 * Static, so one count is shared by every instance. It grows by one each time a main-page
	 * query is attempted after a passing network check, and is reset to 0 only when some category
	 * came back with events.
	 */
	public static int recommendRetryCount;

	/**
	 * Unlike the other fetches, status and message are copied only once at least one model is
	 * parsed; a parser with no models leaves them as constructed.
	 */
	public final MainPageRecommendResponse fetchMainPageRecommend() {
		// return the cache if cache hit
		String responseKey = MainPageRecommendResponse.class.getSimpleName();
		MainPageRecommendResponse response = (MainPageRecommendResponse) service.getCachedResponse(responseKey);
		if (response != null) {
			return response;
		}

		// create new response object
		response = new MainPageRecommendResponse();
		if (!service.apiRouter.checkNetwork(response)) {
			return response;
		}

		// request
		try {
			recommendRetryCount++;

			// call API
			XmlResponseParser parser = service.apiRouter.queryNoCache("dtv_guide/main_page_recommend.action");
			if (parser != null) {
				XmlElement[] array = parser.getModels();
				if (array != null && array.length > 0) {
					RecommendCategoryList list = (RecommendCategoryList) array[0];
					// A fresh list is assigned before filling, so every returned category comes
					// from this reply.
					response.categories = new ArrayList<>();
					boolean needMerge = false;
					for (Iterator<RecommendCategoryModel> it = list.items.iterator(); it.hasNext();) {
						RecommendCategoryModel model = it.next();
						RecommendCategoryInfo category = new RecommendCategoryInfo();
						category.categoryId = model.getId();
						category.categoryName = model.getName();

						// convert the XML data to JAVA ProgrammeTable, then convert to API ProgInfo and append to
						// the category
						EventUtils.fillEvents(category.events, model.section.items);

						// append this category to the main-page event set
						response.categories.add(category);
						// needMerge turns true if any category received events. Categories without
						// events are still kept in the response.
						if (0 < category.events.size()) {
							needMerge = true;
							// re-order the events
							Collections.sort(category.events, EventUtils.englishNameComparator);
						}
					}

					// copy the request result to the response
					response.status = parser.status;
					response.message = parser.message;

					// For example, with three categories of which one has events, the response is
					// stored, the count reset and all three categories passed to
					// setRecommendProgs. If none has events, nothing is stored and the count keeps
					// its increment.
					if (needMerge) {
						recommendRetryCount = 0;
						// store this response
						service.apiRouter.applyToResponse(response);
						service.timerScheduler.setRecommendProgs(response.categories);
					}
				}
			}

			// release resources
			service.apiRouter.releaseResponse(parser);
		} catch (Exception e) {
			if (SepgLog.enabled) e.printStackTrace();
		}

		return response;
	}
}
