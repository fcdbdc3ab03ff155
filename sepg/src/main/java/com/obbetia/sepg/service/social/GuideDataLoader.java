/*
 * Builds the guide's category list and, for one category, its currently playing and forecast
 * programme lists. Each method first asks `service` for a cached response, and only on a miss
 * checks the network and queries an endpoint through `service.apiRouter`. It takes the first
 * parsed XML model, sorts it and copies it into API info objects. Non-empty results are passed
 * back to `apiRouter` and the parser is released. Exceptions are swallowed, so callers always get
 * a response object, possibly partly filled.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.CategoryInfo;
import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.SubCategoryInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.CategoryListResponse;
import com.obbetia.sepg.api.response.ForecastProgListResponse;
import com.obbetia.sepg.api.response.PlayingProgListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.CategoryList;
import com.obbetia.sepg.service.model.list.SubCategoryList;
import com.obbetia.sepg.service.cache.table.CategoryTable;
import com.obbetia.sepg.service.cache.table.SubCategoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GuideDataLoader extends ServiceBase {

	public GuideDataLoader(EpgManager manager) {
		super(manager);
	}

	public final CategoryListResponse getCategoryList() {
		CategoryListResponse response;
		// The category cache is keyed by the response class's simple name only, and a hit is
		// reused just when it holds at least one category.
		BaseResponse cachedResponse = service.getCachedResponse(CategoryListResponse.class.getSimpleName());
		if (cachedResponse != null
				&& (response = (CategoryListResponse) cachedResponse) != null
				&& response.categories != null && response.categories.size() > 0) {
			// A reused cached response is given status 200 and an empty message, so it reads as a
			// fresh success.
			response.status = 200;
			response.message = "";
			return response;
		} else {
			response = new CategoryListResponse();
			// When `checkNetwork` returns false, this method returns the new, empty response
			// without querying.
			if (service.apiRouter.checkNetwork(response)) {
				XmlResponseParser parser = null;
				try {
					// Categories go through `queryNoCache`, while the programme lists below use
					// `queryCached` with the category id.
					parser = service.apiRouter.queryNoCache("dtv_guide/category_list.action");
					if (parser != null) {
						response.status = parser.status;
						response.message = parser.message;
						CategoryList categoryList;
						CategoryInfo category;
						XmlElement[] xmlElements = parser.getModels();
						if (xmlElements != null && xmlElements.length > 0) {
							// Only the first parsed model is read, and the cast requires it to be
							// a `CategoryList`.
							categoryList = (CategoryList)xmlElements[0];
							// The sort happens in place, so the categories are added in comparator
							// order.
							Collections
									.sort(categoryList.itemList, EventUtils.categoryOrderComparator);
							for (CategoryTable item : (ArrayList<CategoryTable>) categoryList.itemList) {
								category = new CategoryInfo();
								category.categoryId = item.getId();
								category.categoryName = item.getName();
								// The description is "CA_" followed by the icon id; an icon id of
								// 7 gives "CA_7".
								category.description = new StringBuilder("CA_")
										.append(item.getIconId()).toString();
								response.categories.add(category);
							}
							// An empty result is never passed to `applyToResponse` or
							// `saveCategories`.
							if (response.categories.size() > 0) {
								service.apiRouter.applyToResponse(response);
								service.saveCategories(response);
							}
						}
					}
					// `releaseResponse` also receives a null parser or one without models.
					service.apiRouter.releaseResponse(parser);
				} catch (Exception e) {
					if (SepgLog.enabled) {
						e.printStackTrace();
					}
				}
			}
			return response;
		}
	}

	public final PlayingProgListResponse getPlayingProgList(int categoryId) {
		PlayingProgListResponse response;
		// This cache key adds the category id, and any hit is returned as is, even if empty, with
		// its stored status left unchanged.
		BaseResponse cachedResponse = service.getCachedResponse(
				PlayingProgListResponse.class.getSimpleName(), categoryId);
		if (cachedResponse != null) {
			response = (PlayingProgListResponse) cachedResponse;
		} else {
			response = new PlayingProgListResponse();
			if (service.apiRouter.checkNetwork(response)) {
				SubCategoryInfo subCategory;
				Map<String, ProgEventInfo> cacheEvents;
				SubCategoryList subCategoryList;
				XmlResponseParser parser = null;
				try {
					parser = service.apiRouter.queryCached(
							"dtv_guide/playing_programmes.action", "category_id="
									+ categoryId, categoryId, true);
					if (parser != null) {
						response.status = parser.status;
						response.message = parser.message;
						XmlElement[] xmlElements = parser.getModels();
						if (xmlElements != null && xmlElements.length > 0) {
							subCategoryList = (SubCategoryList)xmlElements[0];
							Collections.sort(subCategoryList.itemList,
									EventUtils.subCategoryOrderComparator);

							// events shared by several sub-categories are kept once
							cacheEvents = new HashMap<String, ProgEventInfo>();
							for (SubCategoryModel item : (ArrayList<SubCategoryModel>) subCategoryList.itemList) {
								subCategory = new SubCategoryInfo();
								subCategory.id = item.getId();
								subCategory.name = item.getName();
								// Each sub-category's events are built from its section items,
								// with -1 passed as the last argument.
								EventUtils.fillEventsWithChannel(
										subCategory.events,
										item.section.itemList, -1);
								Collections
										.sort(
												subCategory.events,
												EventUtils.chineseTitleComparator);
								response.subCategories.add(subCategory);

								// Events are identified by channel id and event id, so channel 12
								// with event 345 gives "12_345". The first occurrence wins, which
								// is the copy from the earliest sub-category in sorted order.
								for (ProgEventInfo item2 : subCategory.events) {
									String cacheKey = new StringBuilder(
										String.valueOf(item2.channelId))
											.append("_").append(item2.eventId).toString();
									if (!cacheEvents.containsKey(cacheKey)) {
										cacheEvents.put(cacheKey, item2);
									}
								}
							}
							// HashMap iteration order is unspecified, which is why the merged list
							// is sorted by title afterwards.
							for (ProgEventInfo item3 : cacheEvents.values()) {
								response.progEvents.add(item3);
							}
							Collections.sort(response.progEvents,
									EventUtils.chineseTitleComparator);
							// The response reaches `applyToResponseId` only when at least one
							// distinct event was found.
							if (response.progEvents.size() > 0) {
								service.apiRouter.applyToResponseId(response, categoryId);
							}
						}
					}
					service.apiRouter.releaseResponse(parser);
				} catch (Exception e) {
					if (SepgLog.enabled) {
						e.printStackTrace();
					}
				}
			}
		}
		return response;

	}

	public final ForecastProgListResponse getForecastProgList(int categoryId) {
		ForecastProgListResponse response;
		// Lookup, querying and merging mirror the playing list, with a different endpoint and a
		// different way of filling events.
		BaseResponse cachedResponse = service.getCachedResponse(
				ForecastProgListResponse.class.getSimpleName(), categoryId);
		if (cachedResponse != null) {
			response = (ForecastProgListResponse) cachedResponse;
		} else  {
			response = new ForecastProgListResponse();
			if (service.apiRouter.checkNetwork(response)) {
				SubCategoryInfo subCategory;
				Map<String, ProgEventInfo> cacheEvents;
				SubCategoryList subCategoryList;
				XmlResponseParser parser = null;
				try {
					parser = service.apiRouter.queryCached(
							"dtv_guide/programme_forecast.action", "category_id="
									+ categoryId, categoryId, true);
					if (parser != null) {
						response.status = parser.status;
						response.message = parser.message;
						XmlElement[] xmlElements = parser.getModels();
						if (xmlElements != null && xmlElements.length > 0) {
							subCategoryList = (SubCategoryList)xmlElements[0];
							Collections.sort(subCategoryList.itemList,
									EventUtils.subCategoryOrderComparator);
							// events shared by several sub-categories are kept once
							cacheEvents = new HashMap<String, ProgEventInfo>();
							for (SubCategoryModel item : (ArrayList<SubCategoryModel>) subCategoryList.itemList) {
								subCategory = new SubCategoryInfo();
								subCategory.id = item.getId();
								subCategory.name = item.getName();
								SepgLog.logDebug("forecast " + subCategory.name);
								// Forecast events are filled with `resetEvents` from the section
								// items, instead of `fillEventsWithChannel`.
								EventUtils.resetEvents(subCategory.events, item.section.itemList);
								Collections.sort(subCategory.events,
										EventUtils.chineseTitleComparator);
								response.subCategories.add(subCategory);

								for (ProgEventInfo item2 : subCategory.events) {
									String cacheKey = new StringBuilder(String.valueOf(item2.channelId))
											.append("_").append(item2.eventId).toString();
									// Only the first copy of each channel and event pair is kept
									// and logged, so the debug output lists each programme once.
									if (!cacheEvents.containsKey(cacheKey)) {
										cacheEvents.put(cacheKey, item2);
										SepgLog.logDebug("forecast          prog " + item2.title);
									}
								}
							}
							for (ProgEventInfo item3 : cacheEvents.values()) {
								response.progEvents.add(item3);
							}
							Collections.sort(response.progEvents,
									EventUtils.chineseTitleComparator);
							// As with the playing list, an empty merged list is not passed to
							// `applyToResponseId`.
							if (response.progEvents.size() > 0) {
								service.apiRouter.applyToResponseId(response, categoryId);
							}
						}
					}
					service.apiRouter.releaseResponse(parser);
				} catch (Exception e) {
					// The stack trace is printed only when logging is enabled, and the possibly
					// partial response is still returned.
					if (SepgLog.enabled) {
						e.printStackTrace();
					}
				}
			}
		}
		return response;

	}
}
