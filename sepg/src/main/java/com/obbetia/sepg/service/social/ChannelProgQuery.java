/*
 * Answers programme-guide queries for TV channels, either from stored channel data or from the
 * dtv_guide actions on the server. Every method first returns a cached response when one exists
 * for a key built from its arguments. Otherwise, once checkNetwork passes, it runs a query through
 * service.apiRouter and casts the first parsed model to ChannelList or ChannelTable. EventUtils
 * then fills ChannelInfo objects or event lists, which are stored again under the same key when
 * non-empty. The paged, time-range and week queries can skip the request when
 * service.channelInfoMap already holds more than 15 recent items for each requested channel.
 * Whenever a parser was obtained, the finally blocks hand it back to apiRouter.releaseResponse.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.ChannelInfo;
import com.obbetia.sepg.api.model.EpgChannel;
import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.ChannelProgListResponse;
import com.obbetia.sepg.api.response.ChannelWeekProgListResponse;
import com.obbetia.sepg.api.response.ProgListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.net.EventUtils;
import com.obbetia.sepg.service.routing.model.ResponseItem;
import com.obbetia.sepg.service.util.ValueUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ChannelList;
import com.obbetia.sepg.service.cache.table.ChannelTable;

import java.util.HashMap;

/**
 * Reads all shared state through the inherited service field: channelList, channelInfoMap, the
 * response cache, deviceInfoManager and apiRouter.
 */
public final class ChannelProgQuery extends ServiceBase {
	public ChannelProgQuery(EpgManager epgManager) {
		super(epgManager);
	}

	/**
	 * Builds the result from the local channel list, so channels keep local order, then matches
	 * them to server events by title. A local channel whose name has no server match keeps only
	 * its localId and name. The result is stored under the fixed key "all_channel_prog".
	 */
	public final ChannelProgListResponse getAllChannelProgs() {
		String cacheID = "all_channel_prog";

		BaseResponse cached = service.getResponseFromCache(ChannelProgListResponse.class.getSimpleName(), cacheID);
		if (cached != null)
			return (ChannelProgListResponse) cached;

		ChannelProgListResponse response = new ChannelProgListResponse();

		XmlResponseParser parser = null;
		try {

			if (service.channelList.size() > 0) {

				// Local channel details, keyed by title
				HashMap<String, ChannelInfo> channelMap = new HashMap<String, ChannelInfo>();

				synchronized (service.channelInfoMap) {
					// Each ResponseItem becomes a ChannelInfo keyed by its title, taking endIndex
					// as channelId, summary as iconId and enabled as isHd. If two items share a
					// title, the one at the higher index replaces the earlier one in channelMap.
					for (int index = 0; index < service.channelInfoMap.size(); index++) {
						ResponseItem ri = service.channelInfoMap.valueAt(index);
						ChannelInfo channel = new ChannelInfo();
						channel.channelId = ri.endIndex;
						channel.channelName = ri.title;
						channel.iconId = ri.summary;
						channel.isHd = ri.enabled;
						channelMap.put(ri.title, channel);
					}
				}

				// Entries added here carry only localId and channelName; the remaining fields are
				// copied in further down, once server data has been matched.
				for (EpgChannel channel : service.channelList) {
					ChannelInfo ch = new ChannelInfo();
					ch.localId = channel.localId;
					ch.channelName = channel.channelName;
					response.channels.add(ch);
				}

				SepgLog.logDebugIfEnabled("Q_ChannelProgEventListAll mShare.epgChannelList local channel size " + service.channelList.size());

				// The response is handed to checkNetwork, so on a false result it is returned with
				// whatever that call put in it and with only the bare local entries.
				if (service.apiRouter.checkNetwork(response)) {
					String method = "dtv_guide/channel_list.action";

					parser = service.apiRouter.queryOnce(method, true);
					if (parser != null) {
						response.status = parser.status;
						response.message = parser.message;

						XmlElement[] models = parser.getModels();
						if (models != null && models.length > 0) {
							// Assumes the first model is a ChannelList; any other type throws a
							// ClassCastException, which the catch below swallows after status and
							// message were already set.
							ChannelList channelList = (ChannelList) models[0];
							if (channelList.itemList != null && channelList.itemList.size() > 0) {
								for (ChannelTable chanTab : channelList.itemList) {
									// A server channel is matched in two steps: its numeric id
									// gives a ResponseItem, whose title gives the ChannelInfo. For
									// example, server id "12" becomes 12, whose item titled "X"
									// selects channelMap entry "X" to receive events. Server ids
									// without an item, or whose title is unknown, are skipped.
									int id = ValueUtils.strInt(chanTab.getId());
									ResponseItem ri = service.channelInfoMap.get(id);
									if (ri == null || !channelMap.containsKey(ri.title)) {
										continue;
									}

									ChannelInfo channelinfo = channelMap.get(ri.title);
									if (channelinfo != null) {
										EventUtils.fillChannelEvents(channelinfo, chanTab.channelExtra);
									} else {
										SepgLog.logErrorIfEnabled("ChannelInfo null error");
									}
								}

								// Joins the local list to the server-filled map by channelName.
								// The events list is assigned by reference, so a local entry and
								// its map entry share one list.
								for (ChannelInfo cInfo : response.channels) {
									ChannelInfo eChInfo = channelMap.get(cInfo.channelName);
									if (cInfo != null && eChInfo != null) {
										cInfo.iconId = eChInfo.iconId;
										cInfo.isHd = eChInfo.isHd;
										cInfo.channelId = eChInfo.channelId;
										cInfo.currentEvent = eChInfo.currentEvent;
										cInfo.nextEvent = eChInfo.nextEvent;
										cInfo.events = eChInfo.events;
									}
								}

								SepgLog.logDebugIfEnabled("Q_ChannelProgEventListAll mShare.epgChannelList xml channnel size " + channelList.itemList.size());

								if (response.channels.size() > 0) {
									service.apiRouter.applyToResponseText(response, cacheID);
								}
							} else {
								SepgLog.logWarnIfEnabled("Q_ChannelProgEventListAll mShare.epgChannelList xml channnel size 0 ");
							}
						}
					}

				} else {
					SepgLog.logWarnIfEnabled("Q_ChannelProgEventListAll isNetworkAvailable() false");
				}

			} else {
				// With no local channels, the method reports success with an empty list and makes
				// no network call.
				response.status = 200;
				SepgLog.logWarnIfEnabled("Q_ChannelProgEventListAll mShare.epgChannelList local channnel size 0 ");
			}
		} catch (Exception e) {
			// Exceptions are printed only when logging is enabled; the partly filled response is
			// still returned.
			if (SepgLog.enabled)
				e.printStackTrace();
		} finally {
			// Released only when a query ran: a null parser would count as an HTTP 401.
			if (parser != null)
				service.apiRouter.releaseResponse(parser);
		}

		return response;
	}

	/**
	 * @param channelIds
	 *            Take ',' to split if contains multiple.
	 */
	public final ChannelProgListResponse getChannelProgsByIds(String channelIds) {
		// The raw channelIds text is the cache key, so "1,2" and "2,1" are cached separately.
		BaseResponse cached = service.getResponseFromCache(ChannelProgListResponse.class.getSimpleName(), channelIds);
		if (cached != null)
			return (ChannelProgListResponse) cached;

		ChannelProgListResponse response = new ChannelProgListResponse();

		if (service.apiRouter.checkNetwork(response)) {
			String method = "dtv_guide/channel_list.action";
			String params = "channel_ids=" + channelIds;
			XmlResponseParser parser = null;
			try {
				parser = service.apiRouter.queryCachedDefault(method, params);
				if (parser != null) {
					response.status = parser.status;
					response.message = parser.message;

					XmlElement[] models = parser.getModels();
					if (models != null && models.length > 0) {
						ChannelList channelList = (ChannelList) models[0];
						// Server channels without a local ChannelInfo are dropped silently. The
						// objects from getChannelInfo are filled in place and added as returned.
						for (ChannelTable chanTab : channelList.itemList) {
							int id = ValueUtils.strInt(chanTab.getId());
							ChannelInfo channel = service.getChannelInfo(id);
							if (channel != null) {
								EventUtils.fillChannelEvents(channel, chanTab.channelExtra);
								response.channels.add(channel);
							}
						}

						if (response.channels.size() > 0) {
							service.apiRouter.applyToResponseText(response, channelIds);
						}
					}
				}
			} catch (Exception e) {
				if (SepgLog.enabled)
					e.printStackTrace();
			} finally {
				service.apiRouter.releaseResponse(parser);
			}
		}

		return response;
	}

	/**
	 * @param channelIds
	 *            Take ',' to split if contains multiple.
	 */
	public final ChannelProgListResponse getChannelProgsPaged(String channelIds, String beginTime, int pageIndex, int pageCount) {
		// Records the requested channels before the cache lookup, so this also runs on a cache
		// hit.
		service.deviceInfoManager.updateRequestChannelIdFromText(channelIds);
		// The key joins all four arguments with underscores; channelIds "5,7", pageIndex 10 and
		// pageCount 1 give "5,7_<beginTime>_10_1".
		String cacheId = new StringBuilder(String.valueOf(channelIds)).append("_").append(beginTime).append("_").append(pageIndex).append("_").append(pageCount).toString();
		BaseResponse cached = service.getResponseFromCache(ChannelProgListResponse.class.getSimpleName(), cacheId);
		if (cached != null)
			return (ChannelProgListResponse) cached;

		ChannelProgListResponse response = new ChannelProgListResponse();

		if (service.apiRouter.checkNetwork(response)) {
			XmlResponseParser parser = null;
			try {
				// Served locally only if at least one channel was found and every one had fresh events
				boolean canPage = false;

				String[] ids = channelIds.split(",");
				for (String id : ids) {
					// Ids that parse to zero or below are skipped. If every id is skipped, canPage
					// stays false and the server is queried.
					int channelId = ValueUtils.strInt(id);
					if (channelId <= 0)
						continue;

					ChannelInfo mChannelInfo = service.getChannelInfo(channelId);
					ResponseItem r = service.channelInfoMap.get(channelId);

					boolean isPageEventsFill = false;
					if (mChannelInfo != null && r != null) {
						long deltaTime = System.currentTimeMillis() - r.timestamp;

						// A channel counts as fresh when it holds more than 15 items and its
						// timestamp is under 20 minutes old, measured in whole seconds. An age of
						// 1,199,999 ms gives 1199 s and passes; 1,200,000 ms gives 1200 s and
						// fails.
						if (r.items.size() > 15 && deltaTime / 1000 < 20 * 60) {
							// The channel's events are replaced by the requested page.
							// currentEvent and nextEvent are set to empty objects, since a page
							// carries no now/next pair.
							mChannelInfo.events = EventUtils.getPage(r.items, beginTime, pageIndex, pageCount);
							mChannelInfo.currentEvent = new ProgEventInfo();
							mChannelInfo.nextEvent = new ProgEventInfo();

							response.channels.add(mChannelInfo);
							isPageEventsFill = true;
						}
					}

					if (!isPageEventsFill) {
						// One stale or unknown channel sends the whole request to the server.
						canPage = false;
						break;
					}
					canPage = true;
				}

				if (canPage) {
					// Status is set to 200 directly because no server reply supplies one.
					response.status = 200;
					service.apiRouter.applyToResponseText(response, cacheId);
					return response;
				}

				boolean isLess = false;
				// isLess is true for three or fewer comma-separated entries, counted on the raw
				// text including skipped ids: "1,2,3" gives true, "1,2,3,4" gives false. The flag
				// is passed to queryTracked.
				if (channelIds != null && channelIds.split(",").length <= 3)
					isLess = true;
				String method = "dtv_guide/traditional_programmes.action";
				// Callers pass the page size in pageIndex and the 1-based page number in pageCount, as getPage above reads them.
				String params = "channel_ids=" + channelIds + "&begin_time=" + beginTime + "&count=" + pageIndex + "&page=" + pageCount;
				parser = service.apiRouter.queryTracked(method, params, isLess);
				if (parser != null) {
					response.status = parser.status;
					response.message = parser.message;

					XmlElement[] models = parser.getModels();
					if (models != null && models.length > 0) {
						ChannelList channelList = (ChannelList) models[0];
						for (ChannelTable chanTab : channelList.itemList) {
							int id = ValueUtils.strInt(chanTab.getId());
							ChannelInfo channelInfo = service.getChannelInfo(id);

							if (channelInfo != null) {
								channelInfo.currentEvent = new ProgEventInfo();
								channelInfo.nextEvent = new ProgEventInfo();
								// The server's items replace the contents of the channel's
								// existing events list through resetEvents, and current/next are
								// emptied as in the local path.
								EventUtils.resetEvents(channelInfo.events, chanTab.channelExtra.itemList);
								response.channels.add(channelInfo);
							}
						}

						if (response.channels.size() > 0) {
							service.apiRouter.applyToResponseText(response, cacheId);
						}
					}
				}
			} catch (Exception e) {
				if (SepgLog.enabled)
					e.printStackTrace();
			} finally {
				if (parser != null)
					service.apiRouter.releaseResponse(parser);
			}
		}

		return response;
	}

	/**
	 * @param channelIds
	 *            Take ',' to split if contains multiple.
	 */
	public final ChannelProgListResponse getChannelProgsByTimeRange(String channelIds, String beginTime, String endTime) {
		service.deviceInfoManager.updateRequestChannelIdFromText(channelIds);
		// The key is channelIds, beginTime and endTime joined with underscores, kept apart from
		// the paged keys by having one field fewer.
		String cacheId = new StringBuilder(String.valueOf(channelIds)).append("_").append(beginTime).append("_").append(endTime).toString();
		BaseResponse cached = service.getResponseFromCache(ChannelProgListResponse.class.getSimpleName(), cacheId);
		if (cached != null)
			return (ChannelProgListResponse) cached;

		ChannelProgListResponse response = new ChannelProgListResponse();

		if (service.apiRouter.checkNetwork(response)) {
			XmlResponseParser parser = null;
			try {
				// Served locally only if at least one channel was found and every one had fresh events
				boolean canPage = false;

				String[] ids = channelIds.split(",");
				for (String id : ids) {
					int channelId = ValueUtils.strInt(id);
					if (channelId <= 0)
						continue;

					ChannelInfo mChannelInfo = service.getChannelInfo(channelId);
					ResponseItem r = service.channelInfoMap.get(channelId);

					boolean isPageEventsFill = false;
					if (mChannelInfo != null && r != null) {
						boolean isCanPage = false;
						// Same test as the paged query, except the age limit is 16 minutes in
						// milliseconds (960,000 ms), so stored data ages out sooner here.
						if (r.items.size() > 15) {
							long deltaTime = System.currentTimeMillis() - r.timestamp;
							if (deltaTime < 16 * 60 * 1000) {
								isCanPage = true;
							}
						}

						if (isCanPage) {
							// Local events are the stored items filtered to the begin/end window
							// rather than a page.
							mChannelInfo.events = EventUtils.filterEventsByTime(r.items, beginTime, endTime);
							mChannelInfo.currentEvent = new ProgEventInfo();
							mChannelInfo.nextEvent = new ProgEventInfo();

							response.channels.add(mChannelInfo);
							isPageEventsFill = true;
						}
					}

					if (!isPageEventsFill) {
						canPage = false;
						break;
					}
					canPage = true;
				}

				if (canPage) {
					response.status = 200;
					service.apiRouter.applyToResponseText(response, cacheId);
					return response;
				}

				boolean isLess = false;
				// Same three-or-fewer rule as the paged query for the queryTracked flag.
				if (channelIds != null && channelIds.split(",").length <= 3) {
					isLess = true;
				}
				String method = "dtv_guide/traditional_programmes.action";
				String params = "channel_ids=" + channelIds + "&begin_time=" + beginTime + "&end_time=" + endTime;
				parser = service.apiRouter.queryTracked(method, params, isLess);
				if (parser != null) {
					response.status = parser.status;
					response.message = parser.message;

					XmlElement[] models = parser.getModels();
					if (models != null && models.length > 0) {
						ChannelList channelList = (ChannelList) models[0];
						for (ChannelTable chanTab : channelList.itemList) {
							int id = ValueUtils.strInt(chanTab.getId());
							ChannelInfo channelInfo = service.getChannelInfo(id);
							if (channelInfo != null) {
								channelInfo.currentEvent = new ProgEventInfo();
								channelInfo.nextEvent = new ProgEventInfo();
								// As in the paged path, the server items are written into the
								// existing events list of the ChannelInfo from getChannelInfo.
								EventUtils.resetEvents(channelInfo.events, chanTab.channelExtra.itemList);
								response.channels.add(channelInfo);
							}

						}

						if (response.channels.size() > 0) {
							service.apiRouter.applyToResponseText(response, cacheId);
						}
					}
				}
			} catch (Exception e) {
				if (SepgLog.enabled)
					e.printStackTrace();
			} finally {
				if (parser != null)
					service.apiRouter.releaseResponse(parser);
			}
		}

		return response;
	}

	public final ChannelWeekProgListResponse getChannelWeekProgs(int channelId) {
		// Records the requested channel before the cache lookup, so this runs even on a cache hit.
		// The cache is keyed by the int channel id through getCachedResponse.
		service.deviceInfoManager.updateRequestChannelId(channelId);
		BaseResponse cached = service.getCachedResponse(
				ChannelWeekProgListResponse.class.getSimpleName(), channelId);
		if (cached != null)
			return (ChannelWeekProgListResponse) cached;

		ChannelWeekProgListResponse response = new ChannelWeekProgListResponse();

		if (service.apiRouter.checkNetwork(response)) {
			XmlResponseParser parser = null;
			try {
				boolean canPage = false;
				ResponseItem ri = service.channelInfoMap.get(channelId);
				if (ri != null) {
					long deltaTime = System.currentTimeMillis() - ri.timestamp;
					// Same freshness rule as the paged query: more than 15 stored items and under
					// 20 minutes old, in whole seconds.
					if (ri.items.size() > 15 && deltaTime / 1000l < 60 * 20) {
						// Expired entries are skipped in the stored list, and that same list
						// object becomes weekProgs, so the response and channelInfoMap share it.
						EventUtils.skipExpired(ri.items);
						response.weekProgs = ri.items;
						response.status = 200;
						service.apiRouter.applyToResponseId(response, channelId);
						canPage = true;
					}
				}

				if (!canPage) {
					String method = "dtv_guide/traditional_guide.action";
					String params = "channel_id=" + channelId;
					// The week guide goes through queryFull with the channel id and two true
					// flags, unlike the list queries.
					parser = service.apiRouter.queryFull(method, params, channelId, true, true);
					if (parser != null) {
						response.status = parser.status;
						response.message = parser.message;

						XmlElement[] models = parser.getModels();
						if (models != null && models.length > 0) {
							// This action returns a single ChannelTable rather than a ChannelList;
							// a different first model throws and is swallowed by the catch.
							ChannelTable chanTab = (ChannelTable) models[0];
							// Events are copied from the server items into weekProgs and tagged
							// with channelId. The response is cached only if at least one event
							// resulted.
							EventUtils.fillEventsWithChannel(response.weekProgs, chanTab.channelExtra.itemList, channelId);
							if (response.weekProgs.size() > 0) {
								service.apiRouter.applyToResponseId(response, channelId);
							}
						}
					}
				}
			} catch (Exception e) {
				if (SepgLog.enabled)
					e.printStackTrace();
			} finally {
				if (parser != null)
					service.apiRouter.releaseResponse(parser);
			}
		}

		return response;
	}
	
	public final ProgListResponse getChannelProgsByCount(int channelId, int progCount) {
		// The key is "<channelId>_C<count>", e.g. channel 9 with 20 programmes gives "9_C20". The
		// C and T letters keep this and the minutes query apart, since both share
		// channel_programmes.action and the ProgListResponse cache.
		String cacheId = new StringBuilder(String.valueOf(channelId)).append("_C").append(progCount).toString();
		BaseResponse cached = service.getResponseFromCache(
				ProgListResponse.class.getSimpleName(), cacheId);
		if (cached != null)
			return (ProgListResponse) cached;

		ProgListResponse response = new ProgListResponse();

		if (service.apiRouter.checkNetwork(response)) {
			XmlResponseParser parser = null;
			try {
				String method = "dtv_guide/channel_programmes.action";
				String params = "channel_id=" + channelId + "&count=" + progCount;
				// queryCached receives the channel id and true, the same call the minutes query
				// makes.
				parser = service.apiRouter.queryCached(method, params, channelId, true);
				if (parser != null) {
					response.status = parser.status;
					response.message = parser.message;

					XmlElement[] models = parser.getModels();
					if (models != null && models.length > 0) {
						ChannelTable chanTab = (ChannelTable) models[0];
						// The programmes go into progs tagged with channelId; an empty result is
						// returned but not cached.
						EventUtils.fillEventsWithChannel(response.progs, chanTab.channelExtra.itemList, channelId);
						if (response.progs.size() > 0) {
							service.apiRouter.applyToResponseText(response, cacheId);
						}
					}
				}
			} catch (Exception e) {
				if (SepgLog.enabled)
					e.printStackTrace();
			} finally {
				service.apiRouter.releaseResponse(parser);
			}
		}

		return response;
	}
	
	public final ProgListResponse getChannelProgsByMinutes(int channelId, int progMinutes) {
		// The key is "<channelId>_T<minutes>", e.g. channel 9 over 30 minutes gives "9_T30",
		// separate from "9_C30" of the count query.
		String cacheId = new StringBuilder(String.valueOf(channelId)).append("_T").append(progMinutes).toString();
		
		BaseResponse cached = service.getResponseFromCache(
				ProgListResponse.class.getSimpleName(), cacheId);
		if (cached != null)
			return (ProgListResponse) cached;

		ProgListResponse response = new ProgListResponse();

		if (service.apiRouter.checkNetwork(response)) {
			XmlResponseParser parser = null;
			try {
				String method = "dtv_guide/channel_programmes.action";
				// Asks for the programmes within the given number of minutes instead of a fixed
				// count.
				String params = "channel_id=" + channelId + "&minutes=" + progMinutes;
				parser = service.apiRouter.queryCached(method, params, channelId, true);
				if (parser != null) {
					response.status = parser.status;
					response.message = parser.message;

					XmlElement[] models = parser.getModels();
					if (models != null && models.length > 0) {
						ChannelTable chanTab = (ChannelTable) models[0];
						EventUtils.fillEventsWithChannel(response.progs, chanTab.channelExtra.itemList, channelId);
						if (response.progs.size() > 0) {
							service.apiRouter.applyToResponseText(response, cacheId);
						}
					}
				}
			} catch (Exception e) {
				if (SepgLog.enabled)
					e.printStackTrace();
			} finally {
				service.apiRouter.releaseResponse(parser);
			}
		}

		return response;
	}

	/**
	 * @param channelCategoryId
	 *            Select an channel category.
	 */
	public final ChannelProgListResponse getChannelProgsByCategory(int channelCategoryId) {
		// Cached by the int category id, so category results are keyed like week results but under
		// a different response class name.
		BaseResponse cached = service.getCachedResponse(
				ChannelProgListResponse.class.getSimpleName(), channelCategoryId);
		if (cached != null)
			return (ChannelProgListResponse) cached;

		ChannelProgListResponse response = new ChannelProgListResponse();

		// checkNetwork runs outside the try, so an exception it throws reaches the caller rather
		// than applyError.
		boolean available = service.apiRouter.checkNetwork(response);
		XmlResponseParser parser = null;
		try {

			if (available) {
				String method = "dtv_guide/channel_list.action";
				String params = "channel_category_id=" + channelCategoryId;
				parser = service.apiRouter.queryCached(method, params, channelCategoryId, true);
				if (parser != null) {
					response.status = parser.status;
					response.message = parser.message;

					XmlElement[] models = parser.getModels();
					if (models != null && models.length > 0) {
						ChannelList channelList = (ChannelList) models[0];
						for (ChannelTable chanTab : channelList.itemList) {
							int id = ValueUtils.strInt(chanTab.getId());
							ChannelInfo channelInfo = service.getChannelInfo(id);
							// A server channel unknown locally is logged and skipped, so the
							// result can hold fewer channels than the server listed.
							if (channelInfo == null) {
								SepgLog.logErrorIfEnabled("ChannelInfo null error");
								continue;
							}

							EventUtils.fillChannelEvents(channelInfo, chanTab.channelExtra);
							response.channels.add(channelInfo);
						}

						if (response.channels.size() > 0) {
							service.apiRouter.applyToResponseId(response, channelCategoryId);
						}
					}
				}
			}
		} catch (Exception e) {
			// Unlike the other queries, which only print the stack trace, this one records the
			// exception on the response through applyError before returning it.
			applyError(response, e);
		} finally {
			if (parser != null)
				service.apiRouter.releaseResponse(parser);
		}

		return response;
	}
}
