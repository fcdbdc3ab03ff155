/*
 * Adapts the TVGuideServiceStub API onto the shared TVGuideService: nearly every override builds a
 * fresh helper around service.guide for that one call and returns the helper's response unchanged.
 * A few methods read or write static SepgConfig and PictureCache values directly instead of
 * calling a helper. getServerStatus, queryProgramsByKeyword and queryProgramsByTag build their
 * responses here, and getServerStatus takes its numbers from the runtime, the picture cache and
 * the config. init, configure, setServer and setToken change shared state: pending requests,
 * configuration, picture counters and the app heartbeat registry.
 */
package com.obbetia.sepg.service;

import com.obbetia.sepg.api.model.circle.SendVirtualChannel;
import com.obbetia.sepg.api.model.circle.SendCircleInfo;
import com.obbetia.sepg.api.model.circle.SendCircleItemInfo;
import com.obbetia.sepg.api.TVGuideServiceStub;
import com.obbetia.sepg.api.model.ProgDetailReq;
import com.obbetia.sepg.api.model.SeasonBookInfo;
import com.obbetia.sepg.api.model.ServiceConfig;
import com.obbetia.sepg.api.model.social.SendCommentInfo;
import com.obbetia.sepg.api.model.social.SendItemInfo;
import com.obbetia.sepg.api.model.social.SendRefreshInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.CategoryListResponse;
import com.obbetia.sepg.api.response.ChannelCategoryListResponse;
import com.obbetia.sepg.api.response.ChannelListResponse;
import com.obbetia.sepg.api.response.ChannelProgListResponse;
import com.obbetia.sepg.api.response.ChannelTwoProgResponse;
import com.obbetia.sepg.api.response.ChannelWeekProgListResponse;
import com.obbetia.sepg.api.response.ForecastProgListResponse;
import com.obbetia.sepg.api.response.HeartBeatResponse;
import com.obbetia.sepg.api.response.MainPageRecommendResponse;
import com.obbetia.sepg.api.response.PlayingProgListResponse;
import com.obbetia.sepg.api.response.PlayingReportResponse;
import com.obbetia.sepg.api.response.ProgDetailInfoResponse;
import com.obbetia.sepg.api.response.ProgListResponse;
import com.obbetia.sepg.api.response.ProgPersonInfoResponse;
import com.obbetia.sepg.api.response.ProgTextInfoResponse;
import com.obbetia.sepg.api.response.RecommendCategoryListResponse;
import com.obbetia.sepg.api.response.RecommendProgListResponse;
import com.obbetia.sepg.api.response.RelatedProgListResponse;
import com.obbetia.sepg.api.response.SeasonBookEventListResponse;
import com.obbetia.sepg.api.response.SeasonBookListResponse;
import com.obbetia.sepg.api.response.ServerStatusResponse;
import com.obbetia.sepg.api.response.circle.CheckCircleNameResponse;
import com.obbetia.sepg.api.response.circle.CircleGroupListResponse;
import com.obbetia.sepg.api.response.circle.CircleInfoResponse;
import com.obbetia.sepg.api.response.circle.CircleItemListResponse;
import com.obbetia.sepg.api.response.circle.CircleListResponse;
import com.obbetia.sepg.api.response.circle.CommentListResponse;
import com.obbetia.sepg.api.response.circle.NewCircleNoticeResponse;
import com.obbetia.sepg.api.response.circle.ParticipantListResponse;
import com.obbetia.sepg.api.response.circle.VirtualChannelListResponse;
import com.obbetia.sepg.api.response.circle.VirtualChannelScheduleListResponse;
import com.obbetia.sepg.api.response.social.AttentionBuddyListResponse;
import com.obbetia.sepg.api.response.social.AttentionProgListResponse;
import com.obbetia.sepg.api.response.social.BuddyListResponse;
import com.obbetia.sepg.api.response.social.BuddyWatchingProgListResponse;
import com.obbetia.sepg.api.response.social.ItemListResponse;
import com.obbetia.sepg.api.response.social.PollChoiceInfoResponse;
import com.obbetia.sepg.api.response.social.PollDetailListResponse;
import com.obbetia.sepg.api.response.social.PollListResponse;
import com.obbetia.sepg.api.response.social.PollResultInfoResponse;
import com.obbetia.sepg.api.response.social.RecommendInfoResponse;
import com.obbetia.sepg.api.response.social.ShareInfoResponse;
import com.obbetia.sepg.api.response.social.SocialNewNoticeResponse;
import com.obbetia.sepg.api.response.social.UserInfoResponse;
import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.support.PictureCache;
import com.obbetia.sepg.service.base.HttpRequestTask;
import com.obbetia.sepg.service.social.AttentionService;
import com.obbetia.sepg.service.social.ChannelListRequest;
import com.obbetia.sepg.service.social.ChannelProgQuery;
import com.obbetia.sepg.service.social.CircleItemRequest;
import com.obbetia.sepg.service.social.CircleParticipantService;
import com.obbetia.sepg.service.social.CircleRequest;
import com.obbetia.sepg.service.social.CircleService;
import com.obbetia.sepg.service.social.CommentService;
import com.obbetia.sepg.service.social.GuideDataLoader;
import com.obbetia.sepg.service.social.HistoryProgQuery;
import com.obbetia.sepg.service.social.NoticeService;
import com.obbetia.sepg.service.social.PlayingReporter;
import com.obbetia.sepg.service.social.PlayingRepository;
import com.obbetia.sepg.service.social.PollService;
import com.obbetia.sepg.service.social.ProgDetailRepository;
import com.obbetia.sepg.service.social.RecommendRepository;
import com.obbetia.sepg.service.social.RecommendService;
import com.obbetia.sepg.service.social.RelatedProgRepository;
import com.obbetia.sepg.service.social.ResourceService;
import com.obbetia.sepg.service.social.SeasonBookRepository;
import com.obbetia.sepg.service.social.ShareService;
import com.obbetia.sepg.service.social.UserService;
import com.obbetia.sepg.service.social.VirtualChannelService;
import com.obbetia.sepg.service.net.HttpRequestManager;
import com.obbetia.sepg.service.util.StringUtils;
import com.obbetia.sepg.service.util.UseTimeTracker;
import com.obbetia.sepg.service.util.ValueUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package-private and final, so instances come only from this package, each wrapping the
 * TVGuideService given to the constructor, and no subclass can reroute a call.
 */
final class SepgServiceImpl extends TVGuideServiceStub {
	/**
	 * The only instance state; every method that needs the guide objects, the handler or the
	 * service itself reads them through this reference, and being final it cannot be swapped after
	 * construction.
	 */
	final TVGuideService service;

	/**
	 * Stores the reference without a null check, so a null service fails later, at the first
	 * method that dereferences service.guide or service.handler.
	 */
	SepgServiceImpl(TVGuideService service) {
		this.service = service;
	}

	/**
	 * Posts the given comment through CircleItemRequest.postComment and returns that BaseResponse
	 * as is.
	 */
	@Override
	public final BaseResponse logout(SendCommentInfo commentInfo) {
		return new CircleItemRequest(service.guide).postComment(commentInfo);
	}

	/**
	 * Returns SepgConfig.getIconUrl() directly; nothing is cached on this object.
	 */
	@Override
	public final String getUserId() {
		return SepgConfig.getIconUrl();
	}

	/**
	 * Returns SepgConfig.filesDir, the value configure copies from ServiceConfig.filesDir; before
	 * configure runs it holds whatever SepgConfig starts with.
	 */
	@Override
	public final String getSessionKey() {
		return SepgConfig.filesDir;
	}

	/**
	 * Forwards circleId, userId and reason in the same order to forceKickoutParticipant.
	 */
	@Override
	public final BaseResponse submitRating(int circleId, int userId, String reason) {
		return new CircleParticipantService(service.guide)
				.forceKickoutParticipant(circleId, userId, reason);
	}

	/**
	 * The raw buddyIds list is passed through untouched; its element type is whatever
	 * shareCircleItemToBuddys expects.
	 */
	@Override
	public final BaseResponse submitBatch(int circleId, int itemId, String message,
			List buddyIds) {
		return new CircleItemRequest(service.guide).shareCircleItemToBuddys(
				circleId, itemId, message, buddyIds);
	}

	@Override
	public final BaseResponse updateStatus(int circleId, String reason) {
		return new CircleService(service.guide).dismissCircle(circleId, reason);
	}

	@Override
	public final BaseResponse updateGroups(int circleId, List userIds) {
		return new CircleService(service.guide).addCircleManagers(circleId, userIds);
	}

	/**
	 * Adds a season book for progId, with the remind flag passed straight to addBook.
	 */
	@Override
	public final BaseResponse setReminder(int progId, boolean remind) {
		return new SeasonBookRepository(service.guide).addBook(progId, remind);
	}

	@Override
	public final BaseResponse sendComment(SendCommentInfo info) {
		return new CommentService(service.guide).sendComment(info);
	}

	@Override
	public final BaseResponse sendItem(SendItemInfo info) {
		return new ShareService(service.guide).sendShareInfo(info);
	}

	/**
	 * Pushes the item to the listed users through RecommendService.pushRecommend.
	 */
	@Override
	public final BaseResponse sendItemToUsers(SendItemInfo info, List userIds) {
		return new RecommendService(service.guide).pushRecommend(info, userIds);
	}

	@Override
	public final BaseResponse sendRefresh(SendRefreshInfo info) {
		return new NoticeService(service.guide).reportRefresh(info);
	}

	/**
	 * Sets the device status through UserService.setDeviceStatus; no circle call is made here.
	 */
	@Override
	public final BaseResponse joinCircle(String device, int status) {
		return new UserService(service.guide).setDeviceStatus(device, status);
	}

	/**
	 * Calls PollService.invokePoll with pollId and the raw user id list.
	 */
	@Override
	public final BaseResponse inviteMembers(String pollId, List userIds) {
		return new PollService(service.guide).invokePoll(pollId, userIds);
	}

	/**
	 * Uses ChannelListRequest.initChannelList, whereas queryCategoriesByIds uses
	 * replaceChannelList on the same kind of request object.
	 */
	@Override
	public final ChannelCategoryListResponse queryChannelCategories(List channelIds) {
		return new ChannelListRequest(service.guide).initChannelList(channelIds);
	}

	@Override
	public final ChannelProgListResponse queryChannelPrograms(String channelIds,
			String filter, int pageIndex, int pageSize) {
		// The key embeds every argument, so two calls with different paging get distinct timing
		// entries; for example ids "1,2", filter "hd", page 0, size 20 give
		// getChannelProgEventListByIdsByPage(1,2,hd,0,20).
		String str = "getChannelProgEventListByIdsByPage(" + channelIds + ","
				+ filter + "," + pageIndex + "," + pageSize + ")";
		UseTimeTracker.beginTiming(str);
		ChannelProgListResponse result = new ChannelProgQuery(service.guide)
				.getChannelProgsPaged(channelIds, filter, pageIndex, pageSize);
		// endTiming receives the same string object as beginTiming, which is what pairs the two
		// timing calls.
		UseTimeTracker.endTiming(str);
		return result;
	}

	@Override
	public final ChannelProgListResponse queryChannelProgramsByDate(
			String channelIds, String startTime, String endTime) {
		// Same timing scheme as queryChannelPrograms, keyed on the channel ids and the start and
		// end time strings.
		String str = "getChannelProgEventListByIdsByTimes(" + channelIds + ","
				+ startTime + "," + endTime + ")";
		UseTimeTracker.beginTiming(str);
		ChannelProgListResponse result = new ChannelProgQuery(service.guide)
				.getChannelProgsByTimeRange(channelIds, startTime, endTime);
		UseTimeTracker.endTiming(str);
		return result;
	}

	/**
	 * Reports the channel through PlayingReporter.switchChannel and returns its
	 * PlayingReportResponse.
	 */
	@Override
	public final PlayingReportResponse reportPlaying(int channelId) {
		return new PlayingReporter(service.guide).switchChannel(channelId);
	}

	@Override
	public final ProgDetailInfoResponse queryProgramDetail(ProgDetailReq request) {
		return new ProgDetailRepository(service.guide).fetchProgDetail(request);
	}

	/**
	 * Asks ChannelProgQuery for up to count programs of one channel through
	 * getChannelProgsByCount.
	 */
	@Override
	public final ProgListResponse queryProgramList(int channelId, int count) {
		return new ChannelProgQuery(service.guide).getChannelProgsByCount(channelId,
				count);
	}

	/**
	 * Delegates to HistoryProgQuery.getHistoryProgs; type, pageIndex and pageSize pass through
	 * unchanged.
	 */
	@Override
	public final ProgListResponse queryProgramListPaged(int type, int pageIndex, int pageSize) {
		return new HistoryProgQuery(service.guide).getHistoryProgs(type, pageIndex,
				pageSize);
	}

	/**
	 * Fetches the book events for the programme described by info, not the full event list that
	 * querySeasonBookEvents returns.
	 */
	@Override
	public final SeasonBookEventListResponse bookSeasonEvents(SeasonBookInfo info) {
		return new SeasonBookRepository(service.guide)
				.fetchBookEventsForProg(info);
	}

	/**
	 * Logs in with a passport and password through UserService.loginWithPassport.
	 */
	@Override
	public final UserInfoResponse loginUser(String passport, String password) {
		return new UserService(service.guide).loginWithPassport(passport, password);
	}

	/**
	 * All five arguments go unchanged to getResourceUrl; getNoticeText reuses the same call with
	 * -1 sizes and both flags false.
	 */
	@Override
	public final String buildUrl(String name, int width, int height, boolean zoom, boolean cache) {
		return new ResourceService(service.guide).getResourceUrl(name, width,
				height, zoom, cache);
	}

	/**
	 * Only the pending request map of the shared HttpRequestManager changes here; SepgConfig, the
	 * picture counters and the app registry are left as they are.
	 */
	@Override
	public final void init() {
		// apiRouter is the manager that holds in-flight HttpRequestTask objects keyed in
		// pendingRequests; the cast to Collection<HttpRequestTask> is unchecked.
		HttpRequestManager manager = service.guide.apiRouter;
		try {
			// Every task is cancelled before the map is cleared. Clearing first would drop the
			// only references here while the requests kept running. If a cancel throws, the rest
			// of the loop and the clear are skipped, and the exception is printed only when
			// SepgLog.enabled is set.
			for (HttpRequestTask task : (Collection<HttpRequestTask>) manager.pendingRequests.values()) {
				task.cancel();
			}
			manager.pendingRequests.clear();
		} catch (Exception e) {
			if (SepgLog.enabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies host, verifyAssetName and filesDir into static SepgConfig fields and then posts
	 * message 1 to the service handler.
	 */
	@Override
	public final void configure(ServiceConfig config) {
		SepgLog.logDebug("openSepgServiceForMobile()");
		// These static fields are shared by every caller, so a second configure call overwrites
		// the values set by the first.
		SepgConfig.defaultHost = config.host;
		SepgConfig.verifyAssetName = config.verifyAssetName;
		SepgConfig.filesDir = config.filesDir;
		// The message is sent after the three assignments, so whatever handles message 1 finds the
		// new values already stored.
		service.handler.sendEmptyMessage(1);
	}

	/**
	 * Resets the picture counters, records serverUrl as a heartbeat, starts the device info tick
	 * and logs the app count.
	 */
	@Override
	public final void setServer(final String serverUrl) {
		// Zeroing both counters here makes the port and count values later reported by
		// getServerStatus count only from this call onward.
		PictureCache.downloadedCount = 0;
		PictureCache.cacheHitCount = 0;
		// The server URL string is recorded through the same recordHeartBeat call that
		// sendHeartBeat uses for app names, so it adds to the count that getAppCount logs just
		// below.
		service.guide.channelFetcher.recordHeartBeat(serverUrl);
		service.guide.deviceInfoManager.startTick();
		SepgLog.logDebug("openSepgService(" + serverUrl
				+ ") main page task started, app count "
				+ service.guide.channelFetcher.getAppCount());
	}

	/**
	 * Disables the participant through CircleParticipantService.disableParticipant, passing
	 * circleId, userId and reason in order.
	 */
	@Override
	public final BaseResponse deleteItem(int circleId, int userId, String reason) {
		return new CircleParticipantService(service.guide).disableParticipant(
				circleId, userId, reason);
	}

	/**
	 * Removes managers from the circle through CircleService.deleteCircleManagers.
	 */
	@Override
	public final BaseResponse removeMembers(int circleId, List userIds) {
		return new CircleService(service.guide).deleteCircleManagers(circleId, userIds);
	}

	@Override
	public final ChannelCategoryListResponse queryCategoriesByIds(
			List categoryIds) {
		return new ChannelListRequest(service.guide).replaceChannelList(categoryIds);
	}

	@Override
	public final ChannelProgListResponse queryChannelProgramsById(int categoryId) {
		return new ChannelProgQuery(service.guide).getChannelProgsByCategory(categoryId);
	}

	/**
	 * The minutes argument goes to getChannelProgsByMinutes; no program-relation lookup happens
	 * here.
	 */
	@Override
	public final ProgListResponse queryRelatedPrograms(int channelId, int minutes) {
		return new ChannelProgQuery(service.guide).getChannelProgsByMinutes(channelId, minutes);
	}

	/**
	 * Pages related programs by channel, while queryRelatedPageAlt pages them by programme id.
	 */
	@Override
	public final RelatedProgListResponse queryRelatedPage(int channelId, int pageIndex,
			int pageSize) {
		return new RelatedProgRepository(service.guide)
				.fetchRelatedProgsByChannel(channelId, pageIndex, pageSize);
	}

	/**
	 * Builds the status response entirely here; no network call is made.
	 */
	@Override
	public final ServerStatusResponse getServerStatus() {
		ServerStatusResponse response = new ServerStatusResponse();
		Runtime runtime = Runtime.getRuntime();
		// Heap in use is total minus free memory in bytes divided by 1048576 (2^20), giving MiB;
		// for example 52428800 bytes used gives 50.0.
		double memUsed = ((double) (runtime.totalMemory() - runtime
				.freeMemory())) / 1048576.0d;
		// The picture cache size is converted to MiB the same way, from whatever unit
		// PictureCache.getCacheSize reports.
		double picSize = ((double) PictureCache.getCacheSize()) / 1048576.0d;
		// The three URL getters fill serverId, serverUrl and serverVersion in that order, so
		// serverVersion holds the picture server URL.
		response.serverId = SepgConfig.getServerUrl();
		response.serverUrl = SepgConfig.getSocialServerUrl();
		response.serverVersion = SepgConfig.getPicServerUrl();
		response.online = SepgConfig.verifyLoaded;
		response.serverName = SepgConfig.verifyName;
		// The server is enabled only when the device info post check passes and the consecutive error count is below
		// 3, so only 0, 1, 2 or a negative value pass.
		response.enabled = SepgConfig.isDeviceInfoPostOk("getEpgServerStatus()")
				&& SepgConfig.spareIntY < 3;
		// Each MiB value goes through formatThreeDecimals and back through Double.parseDouble,
		// which throws NumberFormatException if the formatted string cannot be parsed; latitude
		// carries heap use and longitude the picture cache size.
		response.latitude = Double.parseDouble(ValueUtils.formatThreeDecimals(memUsed));
		response.longitude = Double.parseDouble(ValueUtils.formatThreeDecimals(picSize));
		// port carries the count of pictures fetched from the network and count the local cache
		// hits, both reset by setServer.
		response.port = PictureCache.downloadedCount;
		response.count = PictureCache.cacheHitCount;
		response.message = SepgConfig.loadAppVersion(service);
		SepgLog.logDebugIfEnabled("getEpgServerStatus(), pic from net count "
				+ PictureCache.downloadedCount + ", pic from local count "
				+ PictureCache.cacheHitCount);
		// Status is always 200, whatever enabled and online hold.
		response.status = 200;
		return response;
	}

	/**
	 * Calls UserService.login with the two strings, not a separate registration call.
	 */
	@Override
	public final UserInfoResponse registerUser(String user, String password) {
		return new UserService(service.guide).login(user, password);
	}

	/**
	 * Removes appName from the heartbeat registry and logs how many apps remain; the call is the
	 * counterpart of recordHeartBeat.
	 */
	@Override
	public final void setToken(String appName) {
		service.guide.channelFetcher.removeApp(appName);
		SepgLog.logDebug("closeSepgService main page task stoped, app count "
				+ service.guide.channelFetcher.getAppCount());
	}

	/**
	 * Parses the static channelGroupId; any result of 0 or below becomes -1, so a parsed 7 is
	 * returned as 7 while 0 or -3 both return -1.
	 */
	@Override
	public final int getLastErrorCode() {
		int code = ValueUtils.strInt(SepgConfig.channelGroupId);
		if (code <= 0) {
			code = -1;
		}
		return code;
	}

	/**
	 * Sends praise for targetId with content through CommentService.sendPraise.
	 */
	@Override
	public final BaseResponse changePassword(String targetId, String content) {
		return new CommentService(service.guide).sendPraise(targetId, content);
	}

	/**
	 * Fetches the two-programme view of a channel through PlayingRepository.fetchChannelTwoProg.
	 */
	@Override
	public final ChannelTwoProgResponse queryTwoWeekPrograms(int channelId) {
		return new PlayingRepository(service.guide).fetchChannelTwoProg(channelId);
	}

	/**
	 * Records the heartbeat for appName, then returns the response object held on service.guide
	 * instead of building a new one.
	 */
	@Override
	public final HeartBeatResponse sendHeartBeat(String appName) {
		service.guide.channelFetcher.recordHeartBeat(appName);
		return service.guide.heartBeatResponse;
	}

	/**
	 * Fetches the text info of a programme, with type passed straight to fetchProgText.
	 */
	@Override
	public final ProgTextInfoResponse queryProgramText(int progId, int type) {
		return new ProgDetailRepository(service.guide).fetchProgText(progId,
				type);
	}

	@Override
	public final RelatedProgListResponse queryRelatedPageAlt(int progId, int pageIndex,
			int pageSize) {
		return new RelatedProgRepository(service.guide)
				.fetchRelatedProgs(progId, pageIndex, pageSize);
	}

	/**
	 * Returns the static SepgConfig.progReportTime.
	 */
	@Override
	public final int getVersion() {
		return SepgConfig.progReportTime;
	}

	/**
	 * Passes the channel id string to getChannelProgsByIds; no name matching happens here.
	 */
	@Override
	public final ChannelProgListResponse queryProgramsByName(String channelIds) {
		return new ChannelProgQuery(service.guide).getChannelProgsByIds(channelIds);
	}

	@Override
	public final ChannelWeekProgListResponse queryWeekPrograms(int channelId) {
		return new ChannelProgQuery(service.guide).getChannelWeekProgs(channelId);
	}

	/**
	 * The arguments are swapped on the way through: checkCircleName receives type first and name
	 * second.
	 */
	@Override
	public final CheckCircleNameResponse checkCircleName(String name, String type) {
		return new CircleService(service.guide).checkCircleName(type, name);
	}

	/**
	 * Pages circle participants through CircleParticipantService.getParticipantList.
	 */
	@Override
	public final ParticipantListResponse queryParticipants(int circleId, int pageIndex,
			int pageSize) {
		return new CircleParticipantService(service.guide).getParticipantList(circleId,
				pageIndex, pageSize);
	}

	/**
	 * The rating call's result is dropped, so callers get no status for it.
	 */
	@Override
	public final void setPreference(int progId, int rating) {
		new PlayingRepository(service.guide).sendRating(progId, rating);
	}

	/**
	 * Returns the static SepgConfig.progReportInterval.
	 */
	@Override
	public final int getStatus() {
		return SepgConfig.progReportInterval;
	}

	@Override
	public final RecommendProgListResponse queryRecommendPrograms(int categoryId) {
		return new RecommendRepository(service.guide).fetchRecommendProgs(categoryId);
	}

	/**
	 * Pages the items of one circle through CircleItemRequest.getCircleItemList.
	 */
	@Override
	public final CircleItemListResponse queryCircleItems(int circleId, int pageIndex, int pageSize) {
		return new CircleItemRequest(service.guide).getCircleItemList(circleId, pageIndex, pageSize);
	}

	/**
	 * Builds a programme info URL from the SepgConfig base, preferring inst_id, then prog_id, then
	 * both when neither parses above zero.
	 */
	@Override
	public final String formatTime(int progId, int instId) {
		HttpRequestManager manager = service.guide.apiRouter;
		TVGuideService guideService = service;
		String progIdText = Integer.toString(progId);
		String instIdText = Integer.toString(instId);
		String baseUrl = SepgConfig.getProgramInfoUrl();
		// Traced: instId 5 gives base?inst_id=5; instId 0 with progId 12 gives base?prog_id=12;
		// instId 0 with progId 0 gives base?prog_id=0&inst_id=0.
		return ValueUtils.strInt(instIdText) > 0
				? baseUrl + "?inst_id=" + instIdText
				: ValueUtils.strInt(progIdText) > 0
				? baseUrl + "?prog_id=" + progIdText
				: baseUrl + "?prog_id=" + progIdText + "&inst_id=" + instIdText;
	}

	/**
	 * An empty url returns "" without calling the state controller; url must not be null, since
	 * equals is called on it.
	 */
	@Override
	public final String encodeParams(String url, String params) {
		String str = "";
		if (!url.equals("")) {
			// stateController.getFilePath receives the service itself along with url and params,
			// and its return value becomes the result.
			str = service.guide.stateController.getFilePath(service, url, params);
		}
		return str;
	}

	/**
	 * Returns request headers for the given url; the map is empty unless url starts with the
	 * programme info URL, and url must not be null.
	 */
	@Override
	public final Map parseParams(String url) {
		Map<String, String> headers = new HashMap<String, String>();
		// Device id, group id and auth name are always added together; the token is added only
		// when SepgConfig.needAuth is set.
		if (url.startsWith(SepgConfig.getProgramInfoUrl())) {
			headers.put("X-Bqs-DevID", SepgConfig.deviceId);
			headers.put("X-Bqs-GrpID", SepgConfig.channelGroupId);
			headers.put("X-Bqs-AuthName", SepgConfig.verifyName);
			if (SepgConfig.needAuth) {
				headers.put("X-Bqs-Token", SepgConfig.getDefaultToken());
			}
		}
		// the token is masked so it never reaches the log
		Map<String, String> logged = new HashMap<String, String>(headers);
		if (logged.containsKey("X-Bqs-Token")) {
			logged.put("X-Bqs-Token", "***");
		}
		// The log line shows the header names and values with any token replaced by three
		// asterisks.
		SepgLog.logDebugIfEnabled("getWebviewAuthHeaders " + StringUtils.joinMap(logged));
		// The unmasked map is returned; the masked copy exists only for the log, and changing it
		// has no effect on this one.
		return headers;
	}

	/**
	 * Returns the static SepgConfig.bookRemindTime.
	 */
	@Override
	public final int getCount() {
		return SepgConfig.bookRemindTime;
	}

	/**
	 * Loads the programs playing in categoryId through GuideDataLoader.getPlayingProgList.
	 */
	@Override
	public final PlayingProgListResponse queryPlayingPrograms(int categoryId) {
		return new GuideDataLoader(service.guide).getPlayingProgList(
				categoryId);
	}

	/**
	 * Builds a fresh response whose programme list comes from takeRecommendAlerts on the shared
	 * timer scheduler; status is always 200.
	 */
	@Override
	public final ProgListResponse queryProgramsByKeyword(String keyword) {
		ProgListResponse result = new ProgListResponse();
		result.progs = service.guide.timerScheduler.takeRecommendAlerts(keyword);
		result.status = 200;
		return result;
	}

	/**
	 * Pages the comments of one item through CircleItemRequest.getCircleCommentList.
	 */
	@Override
	public final CommentListResponse queryComments(int itemId, int pageIndex, int pageSize) {
		return new CircleItemRequest(service.guide).getCircleCommentList(itemId, pageIndex, pageSize);
	}

	@Override
	public final ItemListResponse queryItems(int pageIndex, int pageSize) {
		return new ShareService(service.guide).getShareInfoList(pageIndex, pageSize);
	}

	/**
	 * Deletes the comment identified by circleId, itemId and commentId through
	 * CircleItemRequest.deleteComment.
	 */
	@Override
	public final BaseResponse updateComment(int circleId, int itemId, int commentId) {
		return new CircleItemRequest(service.guide).deleteComment(circleId, itemId, commentId);
	}

	@Override
	public final ChannelCategoryListResponse queryAllCategories() {
		return new ChannelListRequest(service.guide).getChannelList();
	}

	@Override
	public final ForecastProgListResponse queryForecast(int categoryId) {
		return new GuideDataLoader(service.guide).getForecastProgList(categoryId);
	}

	/**
	 * Optionally refreshes season book events, then returns the book alerts taken from the timer
	 * scheduler for tag, always with status 200.
	 */
	@Override
	public final ProgListResponse queryProgramsByTag(String tag) {
		// The refresh runs only when more than 600000 ms (ten minutes) have passed since
		// lastBookSyncTime, for example 660000 ms, and the device info check passes; exactly
		// 600000 ms does not refresh, and the check is not called when the time test fails.
		long now = System.currentTimeMillis();
		// refresh the season book events when the last update is older than ten minutes
		if ((now - service.guide.timerScheduler.lastBookSyncTime > 10L * 60L * 1000L)
				&& (SepgConfig.isDeviceInfoPostOk("getSeasonBookNotification()"))) {
			// The returned event list is discarded, and the call completes before takeBookAlerts
			// is reached.
			querySeasonBookEvents();
		}
		ProgListResponse result = new ProgListResponse();
		result.progs = service.guide.timerScheduler.takeBookAlerts(tag);
		result.status = 200;
		return result;
	}

	@Override
	public final ItemListResponse queryItemsPage(int pageIndex, int pageSize) {
		return new ShareService(service.guide).getMyShareList(pageIndex, pageSize);
	}

	/**
	 * Shares itemId from fromCircleId to toCircleId through shareItemBetweenCircles.
	 */
	@Override
	public final BaseResponse updateMember(int fromCircleId, int toCircleId, int itemId) {
		return new CircleItemRequest(service.guide).shareItemBetweenCircles(fromCircleId, toCircleId, itemId);
	}

	/**
	 * Cancels the season book with bookId through SeasonBookRepository.cancelBook.
	 */
	@Override
	public final BaseResponse removeItem(int bookId) {
		return new SeasonBookRepository(service.guide).cancelBook(bookId);
	}

	/**
	 * Calls UserService.logout for user; no circle is removed here.
	 */
	@Override
	public final BaseResponse deleteCircle(String user) {
		return new UserService(service.guide).logout(user);
	}

	@Override
	public final ChannelListResponse queryChannels() {
		return new ChannelListRequest(service.guide).getAllChannelResponse();
	}

	/**
	 * Pages the recommend list through RecommendService.getRecommendList.
	 */
	@Override
	public final ItemListResponse queryItemsByType(int pageIndex, int pageSize) {
		return new RecommendService(service.guide).getRecommendList(pageIndex, pageSize);
	}

	@Override
	public final ChannelProgListResponse queryLiveChannelPrograms() {
		return new ChannelProgQuery(service.guide).getAllChannelProgs();
	}

	@Override
	public final ProgPersonInfoResponse queryPersonInfo(int personId) {
		return new ProgDetailRepository(service.guide).fetchPersonInfo(personId);
	}

	/**
	 * Pages the caller's own recommend list through getMyRecommendList.
	 */
	@Override
	public final ItemListResponse queryItemsSorted(int pageIndex, int pageSize) {
		return new RecommendService(service.guide).getMyRecommendList(pageIndex, pageSize);
	}

	@Override
	public final ShareInfoResponse queryShareInfo(String shareId) {
		return new ShareService(service.guide).getShareInfo(shareId);
	}

	@Override
	public final CategoryListResponse queryCategories() {
		return new GuideDataLoader(service.guide).getCategoryList();
	}

	@Override
	public final VirtualChannelListResponse queryVirtualChannels(int pageIndex, int pageSize) {
		return new VirtualChannelService(service.guide).getVirtualChannelList(pageIndex, pageSize);
	}

	@Override
	public final AttentionBuddyListResponse queryAttentionBuddies(int progId) {
		return new AttentionService(service.guide).getAttentionBuddyList(progId);
	}

	@Override
	public final RecommendInfoResponse queryRecommendInfo(String recommendId) {
		return new RecommendService(service.guide).getRecommendInfo(recommendId);
	}

	@Override
	public final RecommendCategoryListResponse queryRecommendCategories() {
		return new RecommendRepository(service.guide).fetchRecommendCategories();
	}

	/**
	 * Pages recommended programme circles through CircleRequest.getRecommendProgCircleList.
	 */
	@Override
	public final CircleListResponse queryCircles(int pageIndex, int pageSize) {
		return new CircleRequest(service.guide).getRecommendProgCircleList(pageIndex, pageSize);
	}

	@Override
	public final VirtualChannelScheduleListResponse queryVirtualChannelSchedule(int channelId) {
		return new VirtualChannelService(service.guide).getVirtualChannelScheduleList(channelId);
	}

	@Override
	public final AttentionProgListResponse queryAttentionPrograms(String buddyId) {
		return new AttentionService(service.guide).getFriendAttentionProgs(buddyId);
	}

	@Override
	public final MainPageRecommendResponse queryMainPageRecommend() {
		return new RecommendRepository(service.guide).fetchMainPageRecommend();
	}

	/**
	 * Applies circleInfo to circleId through CircleService.changeCircleInfo.
	 */
	@Override
	public final BaseResponse followUser(int circleId, SendCircleInfo circleInfo) {
		return new CircleService(service.guide).changeCircleInfo(circleId, circleInfo);
	}

	/**
	 * Pages the joined programme circles, whereas queryJoinedCircles and queryManagedCircles page
	 * the joined fans circles.
	 */
	@Override
	public final CircleListResponse queryCirclesByGroup(int pageIndex, int pageSize) {
		return new CircleRequest(service.guide).getMyJoinedProgCircleList(pageIndex, pageSize);
	}

	@Override
	public final PollChoiceInfoResponse queryPollChoices(String pollId) {
		return new PollService(service.guide).getPollNotice(pollId);
	}

	@Override
	public final SeasonBookListResponse querySeasonBooks() {
		return new SeasonBookRepository(service.guide).fetchBookList();
	}

	/**
	 * Closes the circle through CircleService.closeCircle, the same call leaveCircle makes.
	 */
	@Override
	public final BaseResponse unfollowUser(int circleId) {
		return new CircleService(service.guide).closeCircle(circleId);
	}

	/**
	 * Same call as queryManagedCircles, so both return the joined fans circle list for identical
	 * arguments.
	 */
	@Override
	public final CircleListResponse queryJoinedCircles(int pageIndex, int pageSize) {
		return new CircleRequest(service.guide).getMyJoinedFansCircleList(pageIndex, pageSize);
	}

	@Override
	public final PollResultInfoResponse queryPollResult(String pollId) {
		return new PollService(service.guide).getQuizResult(pollId);
	}

	@Override
	public final SeasonBookEventListResponse querySeasonBookEvents() {
		return new SeasonBookRepository(service.guide).fetchBookEvents();
	}

	@Override
	public final BaseResponse leaveCircle(int circleId) {
		return new CircleService(service.guide).closeCircle(circleId);
	}

	@Override
	public final CircleListResponse queryManagedCircles(int pageIndex, int pageSize) {
		return new CircleRequest(service.guide).getMyJoinedFansCircleList(pageIndex, pageSize);
	}

	/**
	 * Calls PollService.getMyPolls with pollId and returns its detail list.
	 */
	@Override
	public final PollDetailListResponse queryPollDetails(String pollId) {
		return new PollService(service.guide).getMyPolls(pollId);
	}

	/**
	 * Returns SepgConfig.getToken2() directly.
	 */
	@Override
	public final String getDeviceId() {
		return SepgConfig.getToken2();
	}

	@Override
	public final CircleListResponse searchCircles(String keyword) {
		return new CircleRequest(service.guide).searchCircles(keyword);
	}

	/**
	 * Requests that the circle be reopened through CircleService.requestReopenCircle.
	 */
	@Override
	public final BaseResponse blockUser(int circleId) {
		return new CircleService(service.guide).requestReopenCircle(circleId);
	}

	/**
	 * Re-enables the participant through CircleParticipantService.enableParticipant.
	 */
	@Override
	public final BaseResponse setGroupOrder(int circleId, int userId) {
		return new CircleParticipantService(service.guide).enableParticipant(circleId, userId);
	}

	@Override
	public final UserInfoResponse getUserInfo() {
		return new UserService(service.guide).getBindUserInfo();
	}

	/**
	 * Returns the portrait URL built for userId by ResourceService.getPortraitUrl.
	 */
	@Override
	public final String getSignature(String userId) {
		return new ResourceService(service.guide).getPortraitUrl(userId);
	}

	/**
	 * Sends a sign-in request for userId to the circle through requestSigninCircle.
	 */
	@Override
	public final BaseResponse unblockUser(int circleId, int userId) {
		return new CircleParticipantService(service.guide).requestSigninCircle(circleId, userId);
	}

	/**
	 * Invites buddyId into the circle through inviteBuddyJoinCircle.
	 */
	@Override
	public final BaseResponse setNotifyFlag(int circleId, int buddyId) {
		return new CircleParticipantService(service.guide).inviteBuddyJoinCircle(circleId, buddyId);
	}

	@Override
	public final BuddyListResponse queryBuddies() {
		return new UserService(service.guide).getBuddyList();
	}

	/**
	 * Width and height of -1 and both flags false go to getResourceUrl, so the URL is built from
	 * the name alone with whatever defaults that method applies.
	 */
	@Override
	public final String getNoticeText(String name) {
		return new ResourceService(service.guide).getResourceUrl(name, -1, -1, false, false);
	}

	/**
	 * Lists pending sign-in requests for the circle through getRequestSigninList.
	 */
	@Override
	public final ParticipantListResponse queryParticipantsById(int circleId) {
		return new CircleParticipantService(service.guide).getRequestSigninList(circleId);
	}

	/**
	 * Deletes itemId from the circle through CircleItemRequest.deleteCircleItem.
	 */
	@Override
	public final BaseResponse muteUser(int circleId, int itemId) {
		return new CircleItemRequest(service.guide).deleteCircleItem(circleId, itemId);
	}

	/**
	 * Calls the no-argument getRecommendInfo, unlike queryRecommendInfo which passes a recommend
	 * id.
	 */
	@Override
	public final RecommendInfoResponse queryMyRecommend() {
		return new RecommendService(service.guide).getRecommendInfo();
	}

	@Override
	public final String getEncodedKey(String version) {
		return new ResourceService(service.guide).getUpgradeUrl(version);
	}

	/**
	 * The agree and refuse id lists are passed together, so one call settles both sets.
	 */
	@Override
	public final BaseResponse acceptRequest(int circleId, List agreeIds, List refuseIds) {
		return new CircleParticipantService(service.guide).agreeSigninCircle(circleId, agreeIds, refuseIds);
	}

	/**
	 * Posts praise on the circle item through CircleItemRequest.postPraise.
	 */
	@Override
	public final BaseResponse rejectRequest(int circleId, int itemId) {
		return new CircleItemRequest(service.guide).postPraise(circleId, itemId);
	}

	@Override
	public final BuddyWatchingProgListResponse queryBuddyWatchingPrograms() {
		return new AttentionService(service.guide).getWatchingProgList();
	}

	/**
	 * Uploads the phonebook string through UserService.uploadPhonebook; no circle is created here.
	 */
	@Override
	public final BaseResponse createCircle(String phonebook) {
		return new UserService(service.guide).uploadPhonebook(phonebook);
	}

	/**
	 * Signs the caller out of the circle through requestSignoutCircle.
	 */
	@Override
	public final BaseResponse approveItem(int circleId) {
		return new CircleParticipantService(service.guide).requestSignoutCircle(circleId);
	}

	/**
	 * Removes praise from the circle item through CircleItemRequest.deletePraise.
	 */
	@Override
	public final BaseResponse setItemFlag(int circleId, int itemId) {
		return new CircleItemRequest(service.guide).deletePraise(circleId, itemId);
	}

	@Override
	public final SocialNewNoticeResponse querySocialNotice() {
		return new NoticeService(service.guide).getNewNotice();
	}

	/**
	 * Checks the circle for new notices through CircleItemRequest.hasNewNotice.
	 */
	@Override
	public final NewCircleNoticeResponse queryNewCircleNotice(int circleId) {
		return new CircleItemRequest(service.guide).hasNewNotice(circleId);
	}

	/**
	 * Reports the refreshed list count for the circle through reportRefreshList.
	 */
	@Override
	public final BaseResponse setVisibility(int circleId, int count) {
		return new CircleItemRequest(service.guide).reportRefreshList(circleId, count);
	}

	/**
	 * Returns the poll list response held on service.guide instead of building one, so each caller
	 * gets the same object.
	 */
	@Override
	public final PollListResponse queryPolls() {
		return service.guide.pollListResponse;
	}

	/**
	 * Reports the circle item through CircleItemRequest.informCircleItem.
	 */
	@Override
	public final BaseResponse setLike(int circleId, int itemId) {
		return new CircleItemRequest(service.guide).informCircleItem(circleId, itemId);
	}

	@Override
	public final CircleGroupListResponse queryCircleGroups() {
		return new CircleRequest(service.guide).getCircleGroupList();
	}

	/**
	 * Creates a circle from circleInfo through CircleService.createCircle.
	 */
	@Override
	public final BaseResponse quitService(SendCircleInfo circleInfo) {
		return new CircleService(service.guide).createCircle(circleInfo);
	}

	@Override
	public final CircleInfoResponse queryCircleInfo(int circleId) {
		return new CircleRequest(service.guide).getCircleInfo(circleId);
	}

	/**
	 * Posts the virtual channel as a circle item through postVirtualChannelItem.
	 */
	@Override
	public final BaseResponse refreshSession(SendVirtualChannel virtualChannel) {
		return new CircleItemRequest(service.guide).postVirtualChannelItem(virtualChannel);
	}

	/**
	 * Posts the circle item through CircleItemRequest.postCircleItem and returns its response.
	 */
	@Override
	public final BaseResponse ping(SendCircleItemInfo circleItemInfo) {
		return new CircleItemRequest(service.guide).postCircleItem(circleItemInfo);
	}
}
