/*
 * Declares a service client contract and no behaviour of its own. Arguments go in either as bare
 * ints, Strings and raw Lists or as model objects from the model packages. Each query hands back
 * its own response class, and the state-changing calls return BaseResponse. A few calls return a
 * plain String, int or Map, or nothing at all. The interface holds no fields and imposes no call
 * order, so any order an implementation depends on is not checked by these declarations.
 */
package com.obbetia.sepg.api;

import com.obbetia.sepg.api.model.circle.SendVirtualChannel;
import com.obbetia.sepg.api.model.circle.SendCircleInfo;
import com.obbetia.sepg.api.model.circle.SendCircleItemInfo;
import android.os.IInterface;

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

import java.util.List;
import java.util.Map;

/**
 * Because this extends IInterface, every implementation must also supply asBinder(). The raw List
 * and Map types carry no element type, so the compiler cannot check what goes in or comes out.
 * Callers and implementations must agree on the element classes, or a wrong cast fails only at run
 * time.
 */
public interface SepgApi extends IInterface  {
	/**
	 * The only method taking a SendVirtualChannel, so that model's contents are the whole request.
	 */
	public BaseResponse refreshSession(SendVirtualChannel virtualChannel);
	/**
	 * This and getDeviceId take no arguments, so their values come from the implementation rather
	 * than from the caller.
	 */
	public String getUserId();
	public String getDeviceId();
	/**
	 * deleteItem has exactly this (int, int, String) signature, so calling the wrong one compiles
	 * without complaint.
	 */
	public BaseResponse submitRating(int param1, int param2, String param3);
	/**
	 * pollChoices is a raw List, so any element type compiles here.
	 */
	public BaseResponse submitBatch(int param1, int param2, String param3, List pollChoices);
	public BaseResponse updateStatus(int param1, String param2);
	/**
	 * The first argument is an int here, but inviteMembers takes a String first, so these two
	 * list-taking calls are not interchangeable.
	 */
	public BaseResponse removeMembers(int param1, List memberIds);
	public BaseResponse setReminder(int param1, boolean param2);
	public BaseResponse sendComment(SendCommentInfo sendCommentInfo);
	public BaseResponse sendItem(SendItemInfo sendItemInfo);
	/**
	 * This takes the same SendItemInfo as sendItem, with the user ids passed beside the model
	 * rather than inside it.
	 */
	public BaseResponse sendItemToUsers(SendItemInfo sendItemInfo, List userIds);
	public BaseResponse sendRefresh(SendRefreshInfo sendRefreshInfo);
	public BaseResponse joinCircle(String param1, int param2);
	public BaseResponse inviteMembers(String param1, List memberIds);
	public ChannelCategoryListResponse queryChannelCategories(List categories);
	/**
	 * Two Strings then two ints, all positional. Swapping two arguments of the same type still
	 * compiles, so call sites must keep this order.
	 */
	public ChannelProgListResponse queryChannelPrograms(String param1, String param2, int param3, int param4);
	public ChannelProgListResponse queryChannelProgramsByDate(String param1, String param2, String param3);
	public PlayingReportResponse reportPlaying(int param1);
	/**
	 * The request fields travel inside ProgDetailReq, so adding a field changes that model and not
	 * this signature.
	 */
	public ProgDetailInfoResponse queryProgramDetail(ProgDetailReq progDetailReq);
	public ProgListResponse queryProgramList(int param1, int param2);
	/**
	 * This is queryProgramList with one more trailing int, and callers choose between the two only
	 * by name.
	 */
	public ProgListResponse queryProgramListPaged(int param1, int param2, int param3);
	/**
	 * This returns the same response type as querySeasonBookEvents, so one handler can serve both
	 * results.
	 */
	public SeasonBookEventListResponse bookSeasonEvents(SeasonBookInfo seasonBookInfo);
	/**
	 * registerUser has the identical (String, String) signature and return type, so a swapped
	 * method name still yields a UserInfoResponse.
	 */
	public UserInfoResponse loginUser(String param1, String param2);
	/**
	 * The two ints and the two booleans can each be swapped without a compile error, so their
	 * order must match at every call.
	 */
	public String buildUrl(String param1, int param2, int param3, boolean param4, boolean param5);
	/**
	 * init and configure return nothing, so a caller gets no value back to check whether they took
	 * effect.
	 */
	public void init();
	public void configure(ServiceConfig config);
	public void setServer(String param1);
	public BaseResponse deleteItem(int param1, int param2, String param3);
	public BaseResponse updateGroups(int param1, List groups);
	/**
	 * This has the same parameter list as queryChannelCategories, so only the method name decides
	 * which request is made.
	 */
	public ChannelCategoryListResponse queryCategoriesByIds(List categories);
	/**
	 * One int keys this call, while the other ChannelProgListResponse queries take Strings or no
	 * arguments.
	 */
	public ChannelProgListResponse queryChannelProgramsById(int param1);
	public ProgListResponse queryRelatedPrograms(int param1, int param2);
	/**
	 * This signature is identical to queryRelatedPageAlt. Choosing the wrong name compiles and
	 * returns the other response.
	 */
	public RelatedProgListResponse queryRelatedPage(int param1, int param2, int param3);
	/**
	 * This takes no arguments, so the status comes from the implementation and not from caller
	 * input.
	 */
	public ServerStatusResponse getServerStatus();
	public UserInfoResponse registerUser(String param1, String param2);
	/**
	 * Like setServer, this returns nothing, so the caller receives no confirmation.
	 */
	public void setToken(String param1);
	/**
	 * Bare int return with no response wrapper, so no status travels with the value.
	 */
	public int getCount();
	public BaseResponse changePassword(String param1, String param2);
	/**
	 * This takes the same single int as queryWeekPrograms but returns a different response class.
	 */
	public ChannelTwoProgResponse queryTwoWeekPrograms(int param1);
	public HeartBeatResponse sendHeartBeat(String param1);
	public ProgTextInfoResponse queryProgramText(int param1, int param2);
	/**
	 * Three positional ints, the same signature as queryRelatedPage.
	 */
	public RelatedProgListResponse queryRelatedPageAlt(int param1, int param2, int param3);
	/**
	 * Like getStatus and getLastErrorCode, this is a no-argument call returning a bare int.
	 */
	public int getVersion();
	public ChannelProgListResponse queryProgramsByName(String param1);
	public ChannelWeekProgListResponse queryWeekPrograms(int param1);
	public CheckCircleNameResponse checkCircleName(String param1, String param2);
	/**
	 * Three ints in a row, so argument order is not checked by type.
	 */
	public ParticipantListResponse queryParticipants(int param1, int param2, int param3);
	public void setPreference(int param1, int param2);
	public int getStatus();
	public RecommendProgListResponse queryRecommendPrograms(int param1);
	public CircleItemListResponse queryCircleItems(int param1, int param2, int param3);
	/**
	 * Two ints in and a String out; the ints can be swapped without a compile error.
	 */
	public String formatTime(int param1, int param2);
	public String encodeParams(String param1, String param2);
	/**
	 * The raw Map gives back keys and values as Object, so callers must cast both.
	 */
	public Map parseParams(String param1);
	public int getLastErrorCode();
	public PlayingProgListResponse queryPlayingPrograms(int param1);
	public ProgListResponse queryProgramsByKeyword(String param1);
	public CommentListResponse queryComments(int param1, int param2, int param3);
	public ItemListResponse queryItems(int param1, int param2);
	/**
	 * Three ints in a row, so argument order is not checked by type.
	 */
	public BaseResponse updateMember(int param1, int param2, int param3);
	/**
	 * This returns the same type as queryChannelCategories, while queryCategories returns the
	 * separate CategoryListResponse.
	 */
	public ChannelCategoryListResponse queryAllCategories();
	public ForecastProgListResponse queryForecast(int param1);
	public ProgListResponse queryProgramsByTag(String param1);
	/**
	 * queryItems, queryItemsSorted and queryItemsPage share this exact (int, int) signature and
	 * ItemListResponse return, so only the name picks the request.
	 */
	public ItemListResponse queryItemsByType(int param1, int param2);
	/**
	 * Like blockUser, unfollowUser, leaveCircle and approveItem, this takes one int and returns
	 * BaseResponse.
	 */
	public BaseResponse removeItem(int param1);
	public BaseResponse updateComment(int param1, int param2, int param3);
	public BaseResponse deleteCircle(String param1);
	public ChannelListResponse queryChannels();
	public ItemListResponse queryItemsSorted(int param1, int param2);
	public ChannelProgListResponse queryLiveChannelPrograms();
	public ProgPersonInfoResponse queryPersonInfo(int param1);
	public ItemListResponse queryItemsPage(int param1, int param2);
	public ShareInfoResponse queryShareInfo(String param1);
	public CategoryListResponse queryCategories();
	public VirtualChannelListResponse queryVirtualChannels(int param1, int param2);
	public AttentionBuddyListResponse queryAttentionBuddies(int param1);
	public RecommendInfoResponse queryRecommendInfo(String param1);
	public RecommendCategoryListResponse queryRecommendCategories();
	/**
	 * queryCirclesByGroup, queryManagedCircles and queryJoinedCircles have this identical (int,
	 * int) signature and CircleListResponse return.
	 */
	public CircleListResponse queryCircles(int param1, int param2);
	public VirtualChannelScheduleListResponse queryVirtualChannelSchedule(int param1);
	public AttentionProgListResponse queryAttentionPrograms(String param1);
	public BaseResponse blockUser(int param1);
	public MainPageRecommendResponse queryMainPageRecommend();
	public CircleListResponse queryCirclesByGroup(int param1, int param2);
	/**
	 * This and the other two poll queries each take one String but return different response
	 * classes.
	 */
	public PollChoiceInfoResponse queryPollChoices(String param1);
	/**
	 * This takes two ints, while blockUser takes one, so the two calls are not symmetric in their
	 * arguments.
	 */
	public BaseResponse unblockUser(int param1, int param2);
	public SeasonBookListResponse querySeasonBooks();
	public CircleListResponse queryManagedCircles(int param1, int param2);
	public PollResultInfoResponse queryPollResult(String param1);
	/**
	 * This pairs an int with a SendCircleInfo, while quitService takes the SendCircleInfo alone.
	 */
	public BaseResponse followUser(int param1, SendCircleInfo circleInfo);
	public SeasonBookEventListResponse querySeasonBookEvents();
	public CircleListResponse queryJoinedCircles(int param1, int param2);
	public PollDetailListResponse queryPollDetails(String param1);
	public BaseResponse unfollowUser(int param1);
	public BaseResponse setGroupOrder(int param1, int param2);
	/**
	 * This returns the same CircleListResponse as the int-keyed circle queries, but it is keyed by
	 * a String.
	 */
	public CircleListResponse searchCircles(String param1);
	public String getSessionKey();
	/**
	 * agreeIds and refuseIds are both raw Lists in adjacent positions, so passing them in the
	 * wrong order compiles.
	 */
	public BaseResponse acceptRequest(int param1, List agreeIds, List refuseIds);
	public BaseResponse setLike(int param1, int param2);
	public UserInfoResponse getUserInfo();
	/**
	 * getEncodedKey and getNoticeText share this String-to-String signature, so a call routed to
	 * the wrong one goes unnoticed at compile time.
	 */
	public String getSignature(String param1);
	/**
	 * setLike, setItemFlag, muteUser, rejectRequest, setNotifyFlag and setGroupOrder have this
	 * same (int, int) signature returning BaseResponse.
	 */
	public BaseResponse setVisibility(int param1, int param2);
	public ParticipantListResponse queryParticipantsById(int param1);
	public BuddyListResponse queryBuddies();
	public String getEncodedKey(String param1);
	public BaseResponse leaveCircle(int param1);
	public BaseResponse setItemFlag(int param1, int param2);
	public RecommendInfoResponse queryMyRecommend();
	public String getNoticeText(String param1);
	public BaseResponse approveItem(int param1);
	public BaseResponse muteUser(int param1, int param2);
	public BaseResponse createCircle(String param1);
	public BuddyWatchingProgListResponse queryBuddyWatchingPrograms();
	public BaseResponse rejectRequest(int param1, int param2);
	public NewCircleNoticeResponse queryNewCircleNotice(int param1);
	public SocialNewNoticeResponse querySocialNotice();
	public BaseResponse setNotifyFlag(int param1, int param2);
	public PollListResponse queryPolls();
	public CircleGroupListResponse queryCircleGroups();
	public BaseResponse quitService(SendCircleInfo circleInfo);
	public CircleInfoResponse queryCircleInfo(int param1);
	/**
	 * This takes the same SendCommentInfo model that sendComment uses.
	 */
	public BaseResponse logout(SendCommentInfo commentInfo);
	/**
	 * The only method taking a SendCircleItemInfo, so that model's contents are the whole request.
	 */
	public BaseResponse ping(SendCircleItemInfo circleItemInfo);
}
