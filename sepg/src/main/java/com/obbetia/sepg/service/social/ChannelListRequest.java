/*
 * Keeps the device's local channel list in the shared EpgManager and syncs it with the server. A
 * new list is stored and fingerprinted with SignUtil.signChannels. It is posted as XML to the
 * channel_list_post action only when that fingerprint changed or the cached category response is
 * empty. The reply becomes the shared category response and service.channelInfoMap, keyed by
 * server channel id, which getAllChannelResponse later joins back onto the local list by channel
 * name. Each list change drops the cached "all_channel" and "all_channel_prog" responses, and all
 * state lives on EpgManager and SepgConfig rather than in this class.
 */
package com.obbetia.sepg.service.social;

import com.obbetia.sepg.api.model.ChannelCategoryInfo;
import com.obbetia.sepg.api.model.ChannelInfo;
import com.obbetia.sepg.api.model.EpgChannel;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.ChannelCategoryListResponse;
import com.obbetia.sepg.api.response.ChannelListResponse;
import com.obbetia.sepg.api.response.ChannelProgListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.routing.model.ResponseItem;
import com.obbetia.sepg.service.net.EpgXmlBuilder;
import com.obbetia.sepg.service.net.SignUtil;
import com.obbetia.sepg.service.base.ServiceBase;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.util.NetworkUtils;
import com.obbetia.sepg.service.util.ValueUtils;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ChannelCategoryList;
import com.obbetia.sepg.service.cache.table.ChannelCategoryTable;
import com.obbetia.sepg.service.cache.table.ChannelTable;
import com.obbetia.sepg.service.cache.table.GroupInfoTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChannelListRequest extends ServiceBase {

    public ChannelListRequest(EpgManager service) {
	    super(service);
	}

	/**
	 * Re-stores and re-posts the local list only when the service reports the list not ok and a
	 * local list exists; otherwise it forces status 200 on the shared
	 * service.channelCategoryResponse and returns that same object.
	 */
	public final ChannelCategoryListResponse getChannelList() {
		ChannelCategoryListResponse response;
		if (!service.isChannelListOk() && service.channelList != null) {
			response = replaceChannelList(service.channelList);
		} else {
			response = service.channelCategoryResponse;
			response.status = 200;
		}
		return response;
	}

	/**
	 * Stores the list, then posts it through a fresh ChannelListRequest; a non-null result gets
	 * status 200 and an empty message only if the shared categories list is non-empty. Never
	 * returns null: null input or a null post result yields a new empty
	 * ChannelCategoryListResponse.
	 */
	public final ChannelCategoryListResponse replaceChannelList(
			List channelInfoList) {
		SepgLog.logDebugIfEnabled("replaceChannelList()");
		if (channelInfoList != null) {
			storeLocalChannelList(channelInfoList);
			ChannelCategoryListResponse response = (new ChannelListRequest(
					service)).postChannelList(channelInfoList);
			if (response != null) {
				List channels = service.channelCategoryResponse.categories;
				if (channels != null && channels.size() > 0) {
					response.status = 200;
					response.message = "";
				}
				// Dropped again after posting because postChannelList may have rebuilt
				// channelInfoMap, which the "all_channel" response is built from.
				service.removeCachedResponse(ChannelListResponse.class
						.getSimpleName(), "all_channel");
				service.removeCachedResponse(
						ChannelProgListResponse.class.getSimpleName(),
						"all_channel_prog");
			}
			return response == null ? new ChannelCategoryListResponse()
					: response;
		} else {
			SepgLog.logWarnIfEnabled("replaceChannelList in list empty return ");
			return new ChannelCategoryListResponse();
		}
	}

	/**
	 * Needs a non-null list because size() is called on it; the class-level lock makes the swap,
	 * the clear and the cache removal happen together. An empty list clears the categories so
	 * stale ones are not returned.
	 */
	private void storeLocalChannelList(List channelInfoList) {
		SepgLog.logDebugIfEnabled("putLocalChannelList()");

		synchronized (ChannelListRequest.class) {
			service.channelList = channelInfoList;
			if (service.channelList.size() == 0) {
				service.channelCategoryResponse.categories.clear();
			}
			service.removeCachedResponse(
					ChannelListResponse.class.getSimpleName(), "all_channel");
			service.removeCachedResponse(ChannelProgListResponse.class
					.getSimpleName(), "all_channel_prog");
		}

	}

	public final ChannelCategoryListResponse initChannelList(
			List channelInfoList) {
		SepgLog.logDebugIfEnabled("initChannelList()");
		boolean postOk = SepgConfig.isDeviceInfoPostOk("initChannelList()");
		if (postOk && channelInfoList != null) {
			// a test channel list is only stored locally, never posted
			boolean isTest = channelInfoList.size() > 0
					&& ((EpgChannel) channelInfoList.get(0)).channelName
							.equals("SEPG测试");
			// The previous signature must be taken before storeLocalChannelList replaces
			// service.channelList; otherwise both signatures would cover the new list and a change
			// would never be seen.
			String md5_prev = "";
			if (service.channelList.size() > 0) {
				md5_prev = SignUtil.signChannels(service.channelList);
			}
			storeLocalChannelList(channelInfoList);
			if (!isTest) {
				String md5_curr = SignUtil.signChannels(channelInfoList);
				SepgLog.logInfoIfEnabled("initChannelList() md5_prev "
						+ md5_prev + " size: " + service.channelList.size()
						+ ", " + " md5_curr " + md5_curr + " size: "
						+ channelInfoList.size());
				// Example: 40 stored channels, and the device now reports 41, so the signatures
				// differ. channelListPosted is reset, so the post passes false as channelInfoXml's
				// second argument.
				if (!md5_prev.equals(md5_curr)) {
					SepgConfig.channelListPosted = false;
					SepgLog.logInfoIfEnabled("initChannelList() channel list size: "
							+ channelInfoList.size()
							+ ", md5 not match re post");
					return tryInitChannelList();
				}
				// An unchanged signature still leads to a re-post unless an earlier post succeeded
				// and the shared response actually holds categories.
				boolean cacheOk = SepgConfig.channelListPosted
						&& service.channelCategoryResponse != null
						&& service.channelCategoryResponse.categories != null
						&& service.channelCategoryResponse.categories.size() > 0;
				if (!cacheOk) {
					SepgLog.logInfoIfEnabled("initChannelList() channel list size: "
							+ channelInfoList.size()
							+ ",cache not ok re post");
					return tryInitChannelList();
				} else {
					SepgLog.logInfoIfEnabled("initChannelList() channel list size: "
							+ channelInfoList.size() + ", cache ok return");
					return service.channelCategoryResponse;
				}
			} else {
				// A test list is stored but neither signed nor posted; the current shared response
				// is returned as is.
				return service.channelCategoryResponse;
			}
		} else {
			// Nothing is stored when the device info post is not ok or the list is null.
			return service.channelCategoryResponse;
		}
	}

	/**
	 * service.channelList is, at each call site, the list storeLocalChannelList just stored.
	 */
	private ChannelCategoryListResponse tryInitChannelList() {
		if (service.channelList == null) {
			SepgLog.logWarnIfEnabled("tryInitChannelList() channel list empty return");
			return service.channelCategoryResponse;
		} else {
			return replaceChannelList(service.channelList);
		}
	}

	/**
	 * Returns null for null input, a failed network check or an exception. An empty list clears
	 * the categories and reports 200 without contacting the server.
	 */
	private ChannelCategoryListResponse postChannelList(List channelInfoList) {
		if (channelInfoList == null) {
			SepgLog.logErrorIfEnabled("replaceChannelList in list null error ");
			return null;
		}
		if (channelInfoList.size() == 0) {
			service.channelCategoryResponse.categories.clear();
			service.channelCategoryResponse.status = 200;
			service.channelCategoryResponse.message = "";
			return service.channelCategoryResponse;
		}
		if (!NetworkUtils.isNetworkOk(service.service, "channel_list_post")) {
			return null;
		}
		try {
			String xmlStr;

			boolean channelCacheOk = service.isChannelListOk();
			// The flag is true only when an earlier post succeeded and the service also reports
			// the channel list ok.
			xmlStr = EpgXmlBuilder.channelInfoXml(channelInfoList,
					!SepgConfig.channelListPosted ? false : channelCacheOk);
			// Holding the shared response's lock across the request and the rebuild keeps other
			// code locking it from seeing a half-filled category list.
			synchronized (service.channelCategoryResponse) {
				XmlResponseParser parser = service.apiRouter.postXml(
						"dtv_guide/channel_list_post.action", "", xmlStr);
				if (parser != null) {
					service.channelCategoryResponse.status = parser.status;
					service.channelCategoryResponse.message = parser.message;
					XmlElement xe[] = parser.getModels();
					// Models are read as group info at index 0 and the category list at index 1.
					if (parser.status == 200 && xe != null && xe.length > 0) {
						ChannelCategoryList categorys = (ChannelCategoryList) xe[1];
						GroupInfoTable group = (GroupInfoTable) xe[0];
						// With no group md5 from the server, the local signature is saved instead,
						// the same fingerprint initChannelList compares against.
						if (group.getGroupMd5().equals("")) {
							String sign = SignUtil
									.signChannels(channelInfoList);
							group.setGroupMd5(sign);
						}
						SepgConfig.saveChannelGroup(service.service, group);
						if (categorys != null && categorys.items != null
								&& categorys.items.size() > 0) {
							// Example: local list [A, B, C] gives positions {A=1, B=2, C=3}; a
							// duplicate name keeps its last position and last ChannelInfo.
							Map channelNameMap = new HashMap();
							// 1-based position of each channel in the local list
							Map indexs = new HashMap();
							synchronized (service.channelInfoMap) {
								int index = 0;
								for (Iterator iterator = channelInfoList
										.iterator(); iterator.hasNext();) {
									EpgChannel channel = (EpgChannel) iterator
											.next();
									ChannelInfo channelInfo = new ChannelInfo();
									channelInfo.localId = channel.localId;
									channelInfo.channelName = channel.channelName;
									index++;
									indexs.put(channel.channelName, index);
									channelNameMap.put(channel.channelName, channelInfo);
								}
							}
							int count = 0;
							service.channelCategoryResponse.categories.clear();
							synchronized (service.channelInfoMap) {
								service.channelInfoMap.clear();
								for (Iterator iterator1 = categorys.items
										.iterator(); iterator1.hasNext();) {
									ChannelCategoryTable category = (ChannelCategoryTable) iterator1
											.next();
									ChannelCategoryInfo categoryInfo = new ChannelCategoryInfo();
									categoryInfo.categoryId = category.getId();
									categoryInfo.categoryName = category.getName();
									Iterator iterator2 = category.channelCategoryExtra.itemList.iterator();
									do {
										if (!iterator2.hasNext())
											break;
										ChannelTable channelTable = (ChannelTable) iterator2
												.next();
										// Server channels are matched to local ones by name only,
										// and unmatched server channels are skipped. A channel
										// listed in several categories reuses the same ChannelInfo
										// object.
										if (channelNameMap
												.containsKey(channelTable
														.getName())
												&& indexs
														.containsKey(channelTable
																.getName())) {
											ChannelInfo info = (ChannelInfo) channelNameMap
													.get(channelTable.getName());
											info.localId = info.localId;
											info.channelName = channelTable.getName();
											info.channelId = ValueUtils
													.strInt(channelTable
															.getId());
											info.iconId = "CH_"
													+ channelTable.getIconId();
											info.isHd = channelTable.isHd();
											categoryInfo.channels.add(info);
											// The item's fields carry count = 1-based local
											// position, startIndex = localId, endIndex = server
											// channel id, title = name, summary = icon id and
											// enabled = HD flag.
											ResponseItem item = new ResponseItem();
											item.count = (Integer) indexs
													.get(channelTable.getName());
											item.startIndex = info.localId;
											item.endIndex = info.channelId;
											item.title = info.channelName;
											item.summary = info.iconId;
											item.enabled = info.isHd;
											// Only positive channel ids are indexed, and the first
											// category listing a channel wins.
											if (item.endIndex > 0
													&& service.channelInfoMap
															.indexOfKey(item.endIndex) < 0) {
												service.channelInfoMap
														.append(item.endIndex,
																item);
											}
										}
									} while (true);
									service.channelCategoryResponse.categories
											.add(categoryInfo);
									count++;
								}
								service.deviceInfoManager.startTick();
							}
							// The list is marked posted and saved only when more than one category
							// came back; with zero or one the flag is not set here.
							if (count > 1) {
								SepgConfig.channelListPosted = true;
								service.saveChannelsToDatabase(service.service,
										service.channelCategoryResponse.categories);
							}
						}
					}
				}
				// Reached with a null parser as well, so every path without an exception releases
				// the response.
				service.apiRouter.releaseResponse(parser);
			}
			// The shared response is returned even when the server status was not 200, carrying
			// that status and message.
			return service.channelCategoryResponse;
		} catch (Exception e) {
			if (SepgLog.enabled)
				e.printStackTrace();
		}
		return null;
	}

	/**
	 * Served from the "all_channel" cache until a list change removes it. Otherwise channelInfoMap
	 * entries are indexed by channel name and the local list is walked in its own order. Example:
	 * local [A, B] with only A matched as id 12 gives A with channelId 12 and B with default id,
	 * icon and HD flag. Status 200 and caching happen only when channelInfoMap is non-empty, so an
	 * unmatched result is rebuilt on each call.
	 */
	public final ChannelListResponse getAllChannelResponse() {

		BaseResponse response = service.getResponseFromCache(ChannelListResponse.class
					.getSimpleName(), "all_channel");
		ChannelListResponse channelListResponse;
		if (response != null) {
			channelListResponse = (ChannelListResponse) response;
			return channelListResponse;
		}
		channelListResponse = new ChannelListResponse();
		try {
			Iterator channelIter;
			Map items = new HashMap();
			synchronized (service.channelInfoMap) {
				for (int i = 0; i < service.channelInfoMap.size(); i++) {
					ResponseItem item = service.channelInfoMap.valueAt(i);
					items.put(item.title, item);
				}
			}
			for (channelIter = service.channelList.iterator(); channelIter
					.hasNext();) {
				EpgChannel channel = (EpgChannel) channelIter
						.next();
				ChannelInfo channelInfo = new ChannelInfo();
				channelInfo.localId = channel.localId;
				channelInfo.channelName = channel.channelName;
				if (items.containsKey(channel.channelName)) {
					ResponseItem pitem = (ResponseItem) items
							.get(channel.channelName);
					channelInfo.channelId = pitem.endIndex;
					channelInfo.iconId = pitem.summary;
					channelInfo.isHd = pitem.enabled;
				}
				channelListResponse.channels.add(channelInfo);
			}
			if (service.channelInfoMap.size() > 0) {
				channelListResponse.status = 200;
				service.apiRouter.applyToResponseText(channelListResponse, "all_channel");
			}
		} catch (Exception e) {
			if (SepgLog.enabled) {
				e.printStackTrace();
			}
		}
		return channelListResponse;
	}
}
