/*
 * Central controller of the guide service. It owns the helpers, a three-thread executor, a handler
 * that drives timed work, and an in-memory response cache keyed by the response class name plus an
 * MD5 of a channel id. init builds everything once, then InitTask loads channels and categories
 * from the database into channelList, channelInfoMap, channelCategoryResponse and the cache.
 * Fetched lists are written back by the save methods, which drop and recreate each table. Cache
 * entries expire by response type, checked on read and by a five-minute sweep; the category and
 * channel lists never expire.
 */
package com.obbetia.sepg.service;

import android.app.Service;
import android.os.Handler;
import android.util.SparseArray;

import com.obbetia.sepg.api.model.CategoryInfo;
import com.obbetia.sepg.api.model.ChannelCategoryInfo;
import com.obbetia.sepg.api.model.ChannelInfo;
import com.obbetia.sepg.api.model.EpgChannel;
import com.obbetia.sepg.api.model.RecommendCategoryInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.CategoryListResponse;
import com.obbetia.sepg.api.response.ChannelCategoryListResponse;
import com.obbetia.sepg.api.response.ChannelListResponse;
import com.obbetia.sepg.api.response.ChannelProgListResponse;
import com.obbetia.sepg.api.response.ChannelWeekProgListResponse;
import com.obbetia.sepg.api.response.ForecastProgListResponse;
import com.obbetia.sepg.api.response.HeartBeatResponse;
import com.obbetia.sepg.api.response.MainPageRecommendResponse;
import com.obbetia.sepg.api.response.PlayingProgListResponse;
import com.obbetia.sepg.api.response.ProgListResponse;
import com.obbetia.sepg.api.response.RecommendCategoryListResponse;
import com.obbetia.sepg.api.response.RecommendProgListResponse;
import com.obbetia.sepg.api.response.RelatedProgListResponse;
import com.obbetia.sepg.api.response.social.PollListResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.routing.model.ResponseItem;
import com.obbetia.sepg.service.net.HttpRequestManager;
import com.obbetia.sepg.service.social.ChannelListRequest;
import com.obbetia.sepg.service.support.AppHeartBeatMonitor;
import com.obbetia.sepg.service.support.AutoSyncScheduler;
import com.obbetia.sepg.service.support.FrequentRequestController;
import com.obbetia.sepg.service.support.HeartBeatServer;
import com.obbetia.sepg.service.support.NotificationAlertQueue;
import com.obbetia.sepg.service.support.PictureCache;
import com.obbetia.sepg.service.support.PollTask;
import com.obbetia.sepg.service.support.RecommTask;
import com.obbetia.sepg.service.support.ResourceCache;
import com.obbetia.sepg.service.support.UdpTask;
import com.obbetia.sepg.service.util.StringUtils;
import com.obbetia.sepg.service.db.table.CategoryChannelTable;
import com.obbetia.sepg.service.db.table.CategoryGuideTable;
import com.obbetia.sepg.service.db.table.CategoryRecommendTable;
import com.obbetia.sepg.service.db.table.ChannelTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主控
 *
 */
public final class EpgManager {

	/**
	 * Set by init and used as the Android context for the tables written by saveCategories and
	 * saveRecommendCategories.
	 */
	public Service service;
	public BaseResponse baseResponse = new BaseResponse();

	public AppHeartBeatMonitor channelFetcher;
	public HeartBeatServer programFetcher;

	public HttpRequestManager apiRouter;
	public UdpTask pollFetcher;
	public ExecutorService executor;
	public AutoSyncScheduler deviceInfoManager;
	public NotificationAlertQueue timerScheduler;
	public PictureCache stateController;
	public ResourceCache programTracker;
	public FrequentRequestController loggingStore;
	public PollTask eventBinder;
	public RecommTask eventListener;

	public HeartBeatResponse heartBeatResponse = new HeartBeatResponse();
	/**
	 * Channels in database sort order, rebuilt under its own lock by loadFromDatabase.
	 * saveChannelsToDatabase reads it to keep each channel's local id by name.
	 */
	public List<EpgChannel> channelList = Collections.synchronizedList(new ArrayList());
	/**
	 * Maps a server channel id to a ResponseItem whose startIndex is the local id, title the name
	 * and summary the icon id. When a channel sits in several categories, the first entry seen is
	 * kept.
	 */
	public SparseArray<ResponseItem> channelInfoMap = new SparseArray<ResponseItem>();
	public ChannelCategoryListResponse channelCategoryResponse = new ChannelCategoryListResponse();
	public PollListResponse pollListResponse = new PollListResponse();
	/**
	 * Time of the last device-info attempt. DevicePostTask writes it and schedulePostDeviceInfo
	 * reads it to space attempts about ten seconds apart.
	 */
	static long lastPostTime;
	/**
	 * Consecutive device-info failures. DevicePostTask resets it on success and uses it to pick
	 * its retry delay.
	 */
	static long postFailCount;
	/**
	 * Decides expiry from the key's class name (the text before '@') and the entry's age in
	 * seconds. Program lists expire after SepgConfig.getCacheTime(), forecast and main-page
	 * recommends after getCacheTime2(), and the category and channel lists never. Any other type
	 * counts as expired at once. For example, a ProgListResponse entry aged 100 s stays while
	 * getCacheTime() is at least 100, but an unlisted type is expired even at age 0.
	 */
	private static boolean isCacheExpired(String response, CacheEntry cacheEntry) {
		String name = response.replaceAll("@.*", "");
		long sec = (System.currentTimeMillis() - cacheEntry.timestamp) / 1000;
		// Commas around every name and around the lookup make indexOf match whole names only. For
		// example, ",ProgListResponse," does not match inside ",ChannelProgListResponse,".
		String list = "," + ChannelProgListResponse.class.getSimpleName() + "," + ChannelWeekProgListResponse.class.getSimpleName() + "," + PlayingProgListResponse.class.getSimpleName() + "," + RecommendProgListResponse.class.getSimpleName() + "," + RelatedProgListResponse.class.getSimpleName() + "," + ProgListResponse.class.getSimpleName() + ",";
		String list2 = "," + ForecastProgListResponse.class.getSimpleName() + "," + MainPageRecommendResponse.class.getSimpleName() + ",";
		String list3 = "," + CategoryListResponse.class.getSimpleName() + "," + ChannelListResponse.class.getSimpleName() + "," + ChannelCategoryListResponse.class.getSimpleName() + "," + RecommendCategoryListResponse.class.getSimpleName() + ",";
		if(list.indexOf("," + name + ",") < 0 || sec > SepgConfig.getCacheTime()) {
			if(list2.indexOf("," + name + ",") < 0 || sec > SepgConfig.getCacheTime2()) {
				if(list3.indexOf("," + name + ",") < 0) {
					return true;
				} else
				{
					return false;
				}
			} else
			{
				return false;
			}
		} else
		{
			return false;
		}
	}

	final Handler handler;
	/**
	 * Synchronized map from key to CacheEntry. The key is the class simple name, '@', then
	 * StringUtils.md5 of the channel id, which is empty for lists not tied to a channel.
	 */
	private Map responseCache;

	public EpgManager() {
		responseCache = Collections.synchronizedMap(new HashMap());
		// EpgHandler calls Handler's no-argument constructor, so EpgManager must be built on a
		// thread that has a Looper.
		handler = new EpgHandler(this);
	}
	/**
	 获取频道info
	 */
	public final ChannelInfo getChannelInfo(int channelId) {
		ChannelInfo channelInfo = new ChannelInfo();
		channelInfo.channelId = channelId;
		ResponseItem chInfo = channelInfoMap.get(channelId);
		if(chInfo != null) {
			channelInfo.localId = chInfo.startIndex;
			channelInfo.channelName = chInfo.title;
			channelInfo.iconId = chInfo.summary;
		}
		return channelInfo;
	}

	public final BaseResponse getCachedResponse(String response) {
		// An empty channel id yields the key used for channel-independent lists such as the
		// category lists.
		return getResponseFromCache(response,"");
	}

	public final BaseResponse getCachedResponse(String response, Integer channelId) {
		// channelId must not be null, since it is unboxed for Integer.toString.
		return getResponseFromCache(response, Integer.toString(channelId));
	}
	/**
	 延迟发送设备信息
	 */
	public final void schedulePostDeviceInfo() {
		SepgLog.logVerboseIfEnabled("try re post device info");
		SepgConfig.deviceInfoPosted = false;
		handler.removeMessages(1);
		long resentTime = System.currentTimeMillis() - lastPostTime;
		if(resentTime > 9700) {
			handler.sendEmptyMessage(1);
		} else {
			handler.sendEmptyMessageDelayed(1, 10000L - resentTime);
		}
	}
	/**
	 初始化service
	 */
	public final void init(Service service) {
		if(channelFetcher == null) {
			this.service = service;
			SepgConfig.load(service);
			executor = Executors.newFixedThreadPool(3);

			channelFetcher = new AppHeartBeatMonitor(this);
			programFetcher = new HeartBeatServer(this);
			apiRouter = new HttpRequestManager(this);
			pollFetcher = new UdpTask(this);
			deviceInfoManager = new AutoSyncScheduler(service, this);
			timerScheduler = new NotificationAlertQueue();
			stateController = new PictureCache(this);
			programTracker = new ResourceCache(this);
			loggingStore = new FrequentRequestController();
			eventListener = new RecommTask(this);
			eventBinder = new PollTask(this);

			executor.submit(new InitTask(this));
			handler.sendEmptyMessageDelayed(2, 15000*12);//网络响应是否OK
			tryClearTimeoutCache();
		}
	}
	/**
	 从数据库拿出数据填充到EpgManager里
	 */
	public final void loadFromDatabase(Service service) {
		List category = new ArrayList();

		CategoryChannelTable cc_tbl = new CategoryChannelTable(service);//频道池
		ArrayList cc = cc_tbl.queryList((new StringBuilder("SELECT * FROM ")).append(cc_tbl.tableName).append(" ORDER BY sort ASC").toString());

		ChannelTable ch_tbl = new ChannelTable(service);//频道
		ArrayList ch = ch_tbl.queryList((new StringBuilder("SELECT * FROM ")).append(ch_tbl.tableName).append(" ORDER BY sort ASC").toString());
		SepgLog.logDebugIfEnabled((new StringBuilder("database channel list size ")).append(ch.size()).toString());

		synchronized(channelList) {
			String logStr = "";
			channelList.clear();
			EpgChannel epgChannel;
			for(Iterator iterator = ch.iterator(); iterator.hasNext(); channelList.add(epgChannel)) {
				ChannelTable channel = (ChannelTable)iterator.next();
				epgChannel = new EpgChannel();
				epgChannel.localId = channel.getChid();
				epgChannel.channelName = channel.getName();//频道名字

				logStr = (new StringBuilder(String.valueOf(logStr))).append(channel.getChid()).append(",").append(channel.getName()).append(";").toString();
				SepgLog.logVerboseIfEnabled((new StringBuilder("database channel ")).append(channel.getName()).append(", localId ").append(channel.getChid()).append(", serverId ").append(channel.getId()).
						append(", catId ").append(channel.getCategoryId()).toString());
			}
			SepgLog.logVerboseIfEnabled((new StringBuilder("database channels: ")).append(logStr).toString());
		}

		synchronized(channelInfoMap) {
			channelInfoMap.clear();
			for(Iterator iterator1 = cc.iterator(); iterator1.hasNext();) {
				// This local channelList is a category row and hides the channelList field inside
				// the loop.
				CategoryChannelTable channelList = (CategoryChannelTable)iterator1.next();
				ChannelCategoryInfo channelCategoryInfo = new ChannelCategoryInfo();
				// categoryName is read from getCategoryId and categoryId from getCategoryName. The
				// membership test below relies on getCategoryId holding the category name.
				channelCategoryInfo.categoryName = channelList.getCategoryId();//频道原级名字
				channelCategoryInfo.categoryId = channelList.getCategoryName();//频道原级Id
				for (Iterator iterator2 = ch.iterator(); iterator2.hasNext(); ) {
					ChannelTable ct = (ChannelTable)iterator2.next();
					// A channel belongs to each category named in its category id, which
					// saveChannelsToDatabase stores as the names of all its categories, one a line.
					if (!Arrays.asList(ct.getCategoryId().split("\n")).contains(channelList.getCategoryId())) continue;
					ChannelInfo channelInfo = new ChannelInfo();
					channelInfo.localId = ct.getChid();
					// Throws NumberFormatException if the stored server id is not numeric.
					channelInfo.channelId = Integer.parseInt(ct.getId());
					channelInfo.channelName = ct.getName();
					channelInfo.iconId = ct.getIconId();
					channelInfo.isHd = ct.getIsHd() > 0;
					channelCategoryInfo.channels.add(channelInfo);
					ResponseItem responseItem = new ResponseItem();
					// ResponseItem serves as a record here: count holds the sort, startIndex the
					// local id, endIndex the server id, title the name, summary the icon id and
					// enabled the HD flag. getChannelInfo reads these back.
					responseItem.count = ct.getSort();
					responseItem.startIndex = channelInfo.localId;
					responseItem.endIndex = channelInfo.channelId;
					responseItem.title = channelInfo.channelName;
					responseItem.summary = channelInfo.iconId;
					responseItem.enabled = channelInfo.isHd;
					// A channel listed under several categories keeps only its first entry.
					if(channelInfoMap.indexOfKey(responseItem.endIndex) < 0) {
						channelInfoMap.append(responseItem.endIndex, responseItem);
					}
				}
				category.add(channelCategoryInfo);
			}
			// Called only after channelInfoMap has been fully rebuilt, still inside its lock.
			deviceInfoManager.startTick();
		}

		synchronized(channelCategoryResponse) {
			channelCategoryResponse.categories.clear();
			channelCategoryResponse.categories = category;
			for(Iterator iterator4 = channelCategoryResponse.categories.iterator(); iterator4.hasNext();) {
				ChannelCategoryInfo channelCategoryInfo = (ChannelCategoryInfo)iterator4.next();
				SepgLog.logDebugIfEnabled((new StringBuilder("database channel list ")).append(channelCategoryInfo.categoryName).append(" ").append(channelCategoryInfo.categoryId).append(" channels size ").append(channelCategoryInfo.channels.size()).toString());
			}
		}

		CategoryGuideTable categoryGuide_table = new CategoryGuideTable(service);
		ArrayList categoryGuide = categoryGuide_table.queryList((new StringBuilder("SELECT * FROM ")).append(categoryGuide_table.tableName).append(" ORDER BY sort ASC").toString());
		CategoryListResponse categoryListResponse = new CategoryListResponse();
		for(Iterator iterator5 = categoryGuide.iterator(); iterator5.hasNext();) {
			CategoryGuideTable categoryGuideTable = (CategoryGuideTable)iterator5.next();
			CategoryInfo categoryinfo = new CategoryInfo();
			// Uses the same crossed mapping as the channel categories, and getIconId supplies the
			// description.
			categoryinfo.categoryName = categoryGuideTable.getCategoryId();//节目级别名字
			categoryinfo.categoryId = categoryGuideTable.getCategoryName();//节目级别Id
			categoryinfo.description = categoryGuideTable.getIconId();//节目级别描述
			categoryListResponse.categories.add(categoryinfo);
		}
		// Stored under the empty-channel key, where CategoryLoadTask looks. An empty table gives
		// an empty list, which makes that task fetch from the network.
		putResponse(categoryListResponse);

		CategoryRecommendTable categoryRecommend_table= new CategoryRecommendTable(service);
		ArrayList categoryRecommend = categoryRecommend_table.queryList(("SELECT * FROM ") +categoryRecommend_table.tableName + " ORDER BY sort ASC");
		RecommendCategoryListResponse recommendCategoryListResponse = new RecommendCategoryListResponse();
		for(Iterator iterator6 = categoryRecommend.iterator(); iterator6.hasNext();) {
			CategoryRecommendTable categoryRecommendTable = (CategoryRecommendTable)iterator6.next();
			RecommendCategoryInfo recommendCategoryinfo = new RecommendCategoryInfo();
			recommendCategoryinfo.categoryId = categoryRecommendTable.getCategoryId();//推荐Id
			recommendCategoryinfo.categoryName = categoryRecommendTable.getCategoryName();//推荐名字
			recommendCategoryListResponse.categories.add(recommendCategoryinfo);
		}
		putResponse(recommendCategoryListResponse);
	}
	/**
	 节目分类列表填充到数据库
	 */
	public final void saveCategories(CategoryListResponse categoryList) {
		List category = categoryList.categories;
		if(category != null && category.size() > 0) {
			CategoryGuideTable categoryGuide_table = new CategoryGuideTable(service);
			categoryGuide_table.beginTransaction();
			categoryGuide_table.dropTable();
			categoryGuide_table.createTable();
			for(Iterator iterator = category.iterator(); iterator.hasNext();) {
				CategoryInfo categoryInfo = (CategoryInfo)iterator.next();
				CategoryGuideTable categoryGuideTable = new CategoryGuideTable(service, categoryInfo.categoryName, categoryInfo.categoryId, categoryInfo.description);
				categoryGuideTable.save("CategoryID");
			}
			categoryGuide_table.endTransaction();
			SepgConfig.categoryList = true;
			SepgConfig.savePreferences(service);
		}
	}
	/**
	 推荐分类列表填充到数据库
	 */
	public final void saveRecommendCategories(RecommendCategoryListResponse recommendCategoryList) {
		List category = recommendCategoryList.categories;
		if(category != null && category.size() > 0) {
			CategoryRecommendTable categoryRecommend_table = new CategoryRecommendTable(service);
			categoryRecommend_table.beginTransaction();
			categoryRecommend_table.dropTable();
			categoryRecommend_table.createTable();
			for(Iterator iterator = category.iterator(); iterator.hasNext();) {
				RecommendCategoryInfo recommendCategoryInfo = (RecommendCategoryInfo)iterator.next();
				CategoryRecommendTable categoryRecommendTable = new CategoryRecommendTable(service,  recommendCategoryInfo.categoryId, recommendCategoryInfo.categoryName);
				categoryRecommendTable.save("CategoryID");
			}
			categoryRecommend_table.endTransaction();
			SepgConfig.recommendCategoryList = true;
			SepgConfig.savePreferences(service);
		}
	}
	/**
	 频道列表填充到数据库
	 */
	public final void saveChannelsToDatabase(Service service, List channelCategories) {
		Map channel_hashMap;
		if(channelCategories == null || channelCategories.size() <= 0) {
			return;
		}
		channel_hashMap = new HashMap();
		// The first channel with a given name wins, so duplicate names map to the earliest local
		// id in channelList order.
		for(Iterator channel = channelList.iterator(); channel.hasNext(); ) {
			EpgChannel epgChannel = (EpgChannel)channel.next();//频道
			if(!channel_hashMap.containsKey(epgChannel.channelName)) {
				channel_hashMap.put(epgChannel.channelName, epgChannel.localId);
			}
		}
		CategoryChannelTable cateChannelTable = new CategoryChannelTable(service);//频道池 
		cateChannelTable.beginTransaction();
		cateChannelTable.dropTable();
		cateChannelTable.createTable();
		ChannelCategoryInfo channelCategoryInfo;//频道原级
		// Each category row is saved in the loop's update step, after next() has set
		// channelCategoryInfo.
		for(Iterator cateChannelCategories = channelCategories.iterator(); cateChannelCategories.hasNext(); (new CategoryChannelTable(service, channelCategoryInfo.categoryName, channelCategoryInfo.categoryId)).save("CategoryID")) {
			channelCategoryInfo = (ChannelCategoryInfo)cateChannelCategories.next();
		}
		cateChannelTable.endTransaction();
		ChannelTable ch_table = new ChannelTable(service);//频道
		ch_table.beginTransaction();
		ch_table.dropTable();
		ch_table.createTable();
		SparseArray sparsearray = new SparseArray();
		ChannelCategoryInfo channelCategoryInfo1;
		//频道localId 到所属分类的映射
		for(Iterator iterator3 = channelCategories.iterator(); iterator3.hasNext();) {
			// For example, local id 5 listed in News and then Sports ends up as "\nNews\nSports";
			// the leading newline comes from the empty default.
			channelCategoryInfo1 = (ChannelCategoryInfo)iterator3.next();
			ChannelInfo channelInfo1;//频道
			// Maps a local id to the names of all its categories, one a line.
			for(Iterator iterator4 = channelCategoryInfo1.channels.iterator(); iterator4.hasNext(); sparsearray.put(channelInfo1.localId, sparsearray.get(channelInfo1.localId, "") + "\n" + channelCategoryInfo1.categoryName))
				channelInfo1 = (ChannelInfo)iterator4.next();

		}
		ChannelListRequest channelListRequest = new ChannelListRequest(this);//频道
		// The iterator expression runs once, and every returned channel is written whether or not
		// a category lists it.
		for(Iterator iterator5 = channelListRequest.getAllChannelResponse().channels.iterator(); iterator5.hasNext(); ) {
			ChannelInfo channelInfo2 = (ChannelInfo)iterator5.next();
			String catId = (String)sparsearray.get(channelInfo2.localId);
			if(channel_hashMap.containsKey(channelInfo2.channelName)) {
				// The local id is replaced after the category lookup, so the channel keeps its
				// old numbering.
				channelInfo2.localId = ((Integer)channel_hashMap.get(channelInfo2.channelName)).intValue();
			}
			// A channel in no category is stored with an empty category id, so loadFromDatabase
			// puts it in no named category.
			if(catId == null) {
				catId = "";
			}
			(new ChannelTable(service, channelInfo2.channelName, channelInfo2.localId, Integer.toString(channelInfo2.channelId), channelInfo2.iconId, catId, channelInfo2.isHd)).save("chid");
		}

		ch_table.endTransaction();
		SepgConfig.channelList = true;
		SepgConfig.savePreferences(service);
	}
	/**
	 应答对象放入缓存
	 */

	public final void putResponse(BaseResponse baseResponse) {
		putResponse(baseResponse, "");
	}

	public final void putResponse(BaseResponse baseResponse, Integer channelId) {
		putResponse(baseResponse, Integer.toString(channelId));
	}

	/**
	 * Builds the key from the class simple name, '@' and md5(channelId). An existing entry is
	 * updated in place, and every put refreshes its timestamp, restarting its expiry. For example,
	 * a ChannelProgListResponse for channel 12 goes under "ChannelProgListResponse@" plus
	 * md5("12").
	 */
	public final void putResponse(BaseResponse baseResponse, String channelId) {
		String key = (new StringBuilder(String.valueOf(baseResponse.getClass().getSimpleName()))).append("@").append(StringUtils.md5(channelId)).toString();
		CacheEntry cacheEntry = (CacheEntry)responseCache.get(key);
		if(cacheEntry != null) {
			cacheEntry.response = null;
			cacheEntry.response = baseResponse;
		} else
		{
			cacheEntry = new CacheEntry(this);
			cacheEntry.response = baseResponse;
			responseCache.put(key, cacheEntry);
		}
		cacheEntry.timestamp = Long.valueOf(System.currentTimeMillis());
		SepgLog.logDebugIfEnabled((new StringBuilder("putResponseToCache ")).append(key).append(", cache size ").append(responseCache.size()).toString());
	}
	/**
	 移除 应答缓存对象
	 */
	public final void removeCachedResponse(String aResponse, String channelId) {
		String key = (new StringBuilder(String.valueOf(aResponse))).append("@").append(StringUtils.md5(channelId)).toString();
		if(responseCache.containsKey(key)) {
			synchronized(responseCache) {
				responseCache.remove(key);
			}
		}
	}
	/**
	 清除 无用应答缓存对象
	 */
	public final void tryClearTimeoutCache() {
		// Removing any pending message 3 first keeps one sweep scheduled however often this is
		// called.
		handler.removeMessages(3);
		if(responseCache.size() > 0) {
			SepgLog.logVerboseIfEnabled("tryClearTimeoutCache()");
			synchronized(responseCache) {
				// Expired keys are collected first and removed afterwards, because removing during
				// entrySet iteration would break the iterator.
				List keysList = new ArrayList();
				CacheEntry cacheEntry;
				String key;
				for(Iterator iterator = responseCache.entrySet().iterator(); iterator.hasNext(); ) {
					Map.Entry entry = (Map.Entry)iterator.next();
					key = (String)entry.getKey();
					cacheEntry = (CacheEntry)entry.getValue();
					if(isCacheExpired(key, cacheEntry)) {
						keysList.add((String)entry.getKey());
					}
				}
				for(Iterator keysIterator = keysList.iterator(); keysIterator.hasNext();) {
					key = (String)keysIterator.next();
					if(responseCache.containsKey(key)) {
						cacheEntry = (CacheEntry)responseCache.get(key);
						cacheEntry.response = null;
						responseCache.remove(key);
						SepgLog.logVerboseIfEnabled((new StringBuilder("clear one cache ")).append(key).toString());
					}
				}
				keysList.clear();
			}
		}
		// Re-arms the sweep every five minutes, even when the cache is empty.
		handler.sendEmptyMessageDelayed(3, 5*60*1000L);
	}
	/**
	 从缓存获取应答对象，过期则移除
	 */
	public final BaseResponse getResponseFromCache(String responseName, String channelId) {
		String key = (new StringBuilder(String.valueOf(responseName))).append("@").append(StringUtils.md5(channelId)).toString();
		BaseResponse baseResponse;
		CacheEntry cacheEntry = (CacheEntry)responseCache.get(key);
		if(cacheEntry != null) {
			if(!isCacheExpired(key, cacheEntry)) {
				baseResponse = cacheEntry.response;
				return baseResponse;
			}
			SepgLog.logWarnIfEnabled((new StringBuilder("getResponseFromCache empty ")).append(key).toString());
			cacheEntry.response = null;
			responseCache.remove(key);
		}
		SepgLog.logDebugIfEnabled((new StringBuilder("getResponseFromCache null ")).append(key).toString());
		return  null;
	}
	/**
	 判断是否有 相应的频道列表
	 */
	public final boolean isChannelListOk() {
		boolean flag = false;
		if(channelList == null || channelList.size() != 0){
			if (channelInfoMap.size() > 0 && !SepgConfig.channelGroupId.equals("") && !SepgConfig.channelGroupVersion.equals(""))
				flag = true;
			else
				flag = false;
			if (flag) {
				int count = 0;
				// An exception while counting is only logged, and the count keeps what was tallied
				// so far.
				try {
					Iterator iterator2 = channelCategoryResponse.categories.iterator();
					while (iterator2.hasNext()) {
						ChannelCategoryInfo channelCategoryInfo = (ChannelCategoryInfo) iterator2.next();
						if (channelCategoryInfo != null && channelCategoryInfo.channels.size() > 0)
							count++;
					}
				} catch (Exception exception) {
					if (SepgLog.enabled)
						exception.printStackTrace();
				}
				if (count <= 0)
					flag = false;
			}
			SepgLog.logVerboseIfEnabled((new StringBuilder("isChannelListOK() ")).append(flag).toString());
		}
		return flag;
	}
}
