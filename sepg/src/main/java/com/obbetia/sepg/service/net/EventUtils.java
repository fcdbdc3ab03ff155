/*
 * Converts cached table models (programmes, events, polls, comments, users, buddies, virtual
 * channels) into API info objects, and trims or pages time-ordered event lists. Programme
 * conversion is layered: copyProgInfo fills programme fields, copyEventDetail fills event time and
 * channel, and fillEventWithItem applies both in that order; fillEvent, fillEventsWithChannel and
 * appendEvents build on it. Poll conversion is layered the same way, from copyPoll through
 * copyPollDetail to copyPollChoice and copyPollResult. Time filtering compares endAt and startAt
 * as strings against "yyyy-MM-dd HH:mm" text and removes only leading or trailing runs, so it
 * expects time-sorted lists in that zero-padded layout. Fillers that start with clear() replace
 * the destination's contents, while fillEventsWithChannel (and so fillEvents and copyPersonInfo)
 * and appendEvents only append.
 */
package com.obbetia.sepg.service.net;

import com.obbetia.sepg.api.model.ChannelInfo;
import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.ProgInfo;
import com.obbetia.sepg.api.model.ProgPersonInfo;
import com.obbetia.sepg.api.model.circle.VirtualChannelInfo;
import com.obbetia.sepg.api.model.circle.VirtualChannelScheduleInfo;
import com.obbetia.sepg.api.model.social.AttachInfo;
import com.obbetia.sepg.api.model.social.BuddyInfo;
import com.obbetia.sepg.api.model.social.ChoiceInfo;
import com.obbetia.sepg.api.model.social.CommentInfo;
import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.model.social.PollChoiceInfo;
import com.obbetia.sepg.api.model.social.PollDetailInfo;
import com.obbetia.sepg.api.model.social.PollInfo;
import com.obbetia.sepg.api.model.social.PollResultInfo;
import com.obbetia.sepg.api.model.social.SenderInfo;
import com.obbetia.sepg.api.model.social.UserInfo;
import com.obbetia.sepg.api.model.social.WeiboInfo;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.FeedType;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.cache.table.AttachmentModel;
import com.obbetia.sepg.service.cache.table.BuddyTable;
import com.obbetia.sepg.service.cache.table.ChoiceTable;
import com.obbetia.sepg.service.cache.table.AccountModel;
import com.obbetia.sepg.service.cache.table.CommentTable;
import com.obbetia.sepg.service.cache.table.ItemTable;
import com.obbetia.sepg.service.cache.table.PersonModel;
import com.obbetia.sepg.service.cache.table.PollTable;
import com.obbetia.sepg.service.cache.table.ProgEventTable;
import com.obbetia.sepg.service.cache.table.ProgrammeModel;
import com.obbetia.sepg.service.cache.table.SenderModel;
import com.obbetia.sepg.service.cache.table.UserInfoModel;
import com.obbetia.sepg.service.cache.table.VirtualChannelModel;
import com.obbetia.sepg.service.cache.table.VirtualChannelScheduleModel;
import com.obbetia.sepg.service.model.list.BuddyList;
import com.obbetia.sepg.service.model.list.CommentList;
import com.obbetia.sepg.service.model.list.ProgrammeList;
import com.obbetia.sepg.service.model.list.VirtualChannelList;
import com.obbetia.sepg.service.model.list.VirtualChannelScheduleList;
import com.obbetia.sepg.service.util.ValueUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class EventUtils {

  /**
   * Produces the current-time anchor for skipExpired. String comparison against endAt orders
   * correctly only when endAt uses this same zero-padded layout, e.g. "2020-01-05 09:30" sorts
   * before "2020-01-05 10:00".
   */
  static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
      Locale.CHINA);
  /* ***********************************************************************
   * 常用排序(comparator)
   *************************************************************************/
  public static Comparator chineseTitleComparator = new ProgTitleComparator();
  /**
   * Shared comparator instances that hold no state. Each casts its arguments, so it only suits
   * lists of the matching type: ProgEventInfo here, CategoryTable and SubCategoryModel for the
   * order comparators.
   */
  public static Comparator englishNameComparator = new EventNameComparator();
  public static Comparator subCategoryOrderComparator = new SubCategoryOrderComparator();
  public static Comparator categoryOrderComparator = new CategoryOrderComparator();

  /**
   * 获取请求返回数据资源id
   */
  public static String getResourceId(XmlResponseParser parser) {
    // Defaults to "" when extras is null or has no "resource_id" key.
    String resourceId = "";
    if (parser.extras != null) {
      if (parser.extras.containsKey("resource_id")) {
        resourceId = (String) parser.extras.get("resource_id");
      }

      // A value shorter than two characters is treated as absent, so "7" comes back as "".
      if (resourceId.length() < 2) {
        resourceId = "";
      }
    }
    return resourceId;
  }

  /* ***********************************************************************
   * 事件信息填充
   *************************************************************************/

  public static void fillChannelEvents(ChannelInfo channel,
                                       ProgrammeList progs) {
    // The first programme fills currentEvent and the second fills nextEvent; a missing one is
    // replaced by a fresh empty ProgEventInfo.
    if (progs.items.size() > 0) {
      // The channel id survives only when the programme has no events, because copyEventDetail
      // overwrites eventChannelId with the event's own channel.
      channel.currentEvent.eventChannelId = channel.channelId;
      fillEvent(channel.currentEvent, (ProgrammeModel) progs.items.get(0));
    } else {
      channel.currentEvent = new ProgEventInfo();
    }
    if (progs.items.size() > 1) {
      channel.nextEvent.eventChannelId = channel.channelId;
      fillEvent(channel.nextEvent, (ProgrammeModel) progs.items.get(1));
    } else {
      channel.nextEvent = new ProgEventInfo();
    }
  }

  /**
   * 用节目的第一个事件填充；节目没有事件时只填充节目信息。
   */
  @SuppressWarnings("unchecked")
  public static void fillEvent(ProgEventInfo dst, ProgrammeModel src) {
    // Only the first event is used. With no events, dst keeps whatever start, end and channel
    // values it already had.
    if (src.programmes.size() > 0) {

      Iterator<ProgEventTable> progsIt = src.programmes.iterator();
      if (progsIt.hasNext()) {
        fillEventWithItem(dst, src, progsIt.next());
      }
    } else {
      copyProgInfo(dst, src);
    }
  }

  private static void fillEventWithItem(ProgEventInfo dst, ProgrammeModel src,
                                        ProgEventTable progEvent) {
    // Programme fields are copied first, then the event's time and channel fields.
    copyProgInfo(dst, src);
    copyEventDetail(dst, progEvent);
  }

  public static List getPage(List recommends, String currentTime, int pagesize, int pageNo) {
    // The input list is copied into a new list, so the caller's list is never shortened.
    List copy = new ArrayList<ProgEventInfo>();
    for (Object o : recommends) {
      ProgEventInfo a = (ProgEventInfo) o;
      copy.add(a);
    }

    int len = copy.size();
    // Bounding the loop by the original size stops it before get(0) runs on an emptied list. It
    // removes only the leading events whose endAt sorts before currentTime and stops at the first
    // one still running.
    for (int i = 0; i < len
        && ((ProgEventInfo) copy.get(0)).endAt.compareTo(currentTime) < 0; i++) {
      copy.remove(0);
    }

    List result = new ArrayList<ProgEventInfo>();
    len = copy.size();
    for (int i = 0; i < len; i++) {
      // pageNo is 1-based, so the page covers indexes [(pageNo-1)*pagesize, pageNo*pagesize). For
      // example, pagesize 10 and pageNo 2 keep indexes 10 to 19. A pageNo of 0 or less yields an
      // empty list.
      if (i >= (pageNo - 1) * pagesize && i < pageNo * pagesize) {
        result.add((ProgEventInfo) copy.get(i));
      }
    }
    return result;
  }

  public static void skipExpired(List items) {
    // Unlike filterEventsByTime, this mutates the given list in place, anchored at the current
    // minute.
    String currentTime = dateFormat.format(new Date());
    removeBefore(items, currentTime);
  }

  /**
   * 过滤掉所有不在时间区间内的节目，并删除掉当前已经结束的节目。
   *
   * @param recommends
   * @param currentTime
   * @param endTime
   */
  @SuppressWarnings("unchecked")
  public static List filterEventsByTime(List recommends, String currentTime, String endTime) {
    // Works on a copy and returns it; the caller's list is left unchanged.
    List copy = new ArrayList<ProgEventInfo>();
    for (Object o : recommends) {
      ProgEventInfo a = (ProgEventInfo) o;
      copy.add(a);
    }

    int len = copy.size();
    // Leading events that ended before currentTime are dropped first.
    for (int i = 0; i < len
        && ((ProgEventInfo) copy.get(0)).endAt.compareTo(currentTime) < 0; i++) {
      copy.remove(0);
    }
    len = copy.size();
    // Trailing events that start after endTime are then removed from the back. This stops at the
    // first event that starts by endTime, so events outside the range in the middle of the list
    // are kept.
    for (int i = 0; i < len
        && ((ProgEventInfo) copy.get(copy.size() - 1)).startAt.compareTo(endTime) > 0; i++) {
      copy.remove(copy.size() - 1);
    }
    return copy;
  }

  /* ***********************************************************************
   * 结构转换
   *************************************************************************/

  public static void copyEventDetail(ProgEventInfo dst, ProgEventTable src) {
    dst.startAt = src.getStartTime();
    dst.endAt = src.getEndTime();
    dst.eventChannelId = ValueUtils.strInt(src.getChannelId());
    dst.channelName = src.getChannelName();
  }

  public static void copyProgInfo(ProgInfo dst, ProgrammeModel src) {
    // Numeric fields are parsed from the model's strings through ValueUtils.strInt.
    dst.progId = ValueUtils.strInt(src.getId());
    dst.channelId = ValueUtils.strInt(src.getInstId());
    dst.title = src.getName();
    dst.endTime = ValueUtils.strInt(src.getCategory());
    // description is built from the icon: iconId "12" with iconVer "3" gives "PR_12+3", and with
    // an empty iconVer it gives "PR_12". Without an icon it falls back to "PR_" plus progId, but
    // only when progId is positive; otherwise description is left as it was.
    if (!src.getIconId().equals("")) {
      if (!src.getIconVer().equals("")) {
        dst.description = "PR_" + src.getIconId() + "+" + src.getIconVer();
      } else {
        dst.description = "PR_" + src.getIconId();
      }
    } else {
      if (dst.progId > 0) {
        dst.description = "PR_" + dst.progId;
      }
    }
    dst.duration = src.getViewers();
    dst.rating = src.getRating();
    dst.startTime = src.getRatingCount();
  }

  public static void copyPersonInfo(ProgPersonInfo dst, PersonModel src) {
    dst.id = src.getId();
    dst.name = src.getName();
    dst.iconId = src.getIconId();
    dst.desc = src.getDesc();
    // Appends the member programmes' events to dst.events without clearing it. Passing -1 keeps
    // each event's own channel id.
    fillEventsWithChannel(dst.events, src.members, -1);
  }

  private static void copyAttach(AttachInfo dst, AttachmentModel base) {
    dst.description = base.getResourcePath();
    dst.url = base.getFormat();
    dst.attachType = EnumConverter.parseMediaType(base.getType());
  }

  public static void copyBuddy(BuddyInfo dst, BuddyTable src) {
    dst.userId = src.getUserId();
    dst.nickname = src.getNickName();
    dst.avatarUrl = src.getPortraitId();
    dst.relation = EnumConverter.parsePresence(src.getDevLogonStatus());
  }

  public static void copyDetailItem(DetailItemInfo dst, ItemTable src) {
    dst.id = src.getId();
    dst.contentType = EnumConverter.parseFeedType(src.getType());
    dst.timestamp = src.getSendTime();
    // Praise names arrive as one comma-separated string. Each name is trimmed, and blanks are
    // dropped, so "a, ,b" yields tags [a, b].
    String[] tags = src.praiseNamesTable.getText().split("[,]");
    dst.tags.clear();
    for (String tag : tags) {
      if (!tag.trim().equals("")) {
        dst.tags.add(tag.trim());
      }
    }
    dst.likeCount = src.praiseNamesTable.getTotal();
    dst.anonymous = src.praiseNamesTable.isPraised();
    dst.totalComments = src.itemExtra.getTotal();
    dst.body = src.getComments();
    dst.summary = src.getIkeypositions();
    dst.remark = src.emotionTable.getId();
    fillEvent(dst.progEvent, src.itemAuthor);
    copySender(dst.sender, src.itemAuthorInfo);
    copyAttach(dst.attachment, src.itemBase);
    copyComments(dst.comments, src.itemExtra);

    // The counts are raised to at least the number of entries actually copied. For example, a
    // praise total of 1 with two tags gives likeCount 2.
    if (dst.tags.size() > dst.likeCount) {
      dst.likeCount = dst.tags.size();
    }
    if (dst.comments.size() > dst.totalComments) {
      dst.totalComments = dst.comments.size();
    }
  }

  public static void copyComments(List<CommentInfo> comments, CommentList extra) {
    // Replaces the list's contents with one CommentInfo per cached comment, in the cached order.
    comments.clear();
    for (CommentTable comment : (ArrayList<CommentTable>) extra.items) {
      CommentInfo item = new CommentInfo();
      item.id = comment.getId();
      item.timestamp = comment.getSendTime();
      item.body = comment.getComments();
      item.summary = comment.getIkeypositions();
      item.emotion = comment.emotionTable.getId();
      copySender(item.sender, comment.commentAuthor);
      copyAttach(item.attachment, comment.commentBase);
      comments.add(item);
    }
  }

  public static void copyPollChoice(PollChoiceInfo dst, PollTable src) {
    // copyPollDetail, and through it copyPoll, runs first. Then the selection limits are copied
    // and choices is rebuilt in itemList order.
    copyPollDetail(dst, src);
    dst.pollType = EnumConverter.parseChoiceMode(src.pollExtra.getSelType());
    dst.maxChoices = src.pollExtra.getMaxSel();
    dst.minChoices = src.pollExtra.getMinSel();
    dst.answer = src.pollExtra.getDescription();
    dst.choices.clear();
    for (ChoiceTable it : (ArrayList<ChoiceTable>) src.pollExtra.itemList) {
      ChoiceInfo choiceTemp = new ChoiceInfo();
      choiceTemp.seq = it.getSeq();
      choiceTemp.pollNum = it.getPollNum();
      choiceTemp.iconId = it.getIconId();
      choiceTemp.text = it.getText();
      choiceTemp.chosen = it.isHasChosed();
      dst.choices.add(choiceTemp);
    }
  }

  public static void copyPollDetail(PollDetailInfo dst, PollTable src) {
    // Base poll fields are filled first; the author programme's first event then goes into
    // progEvent.
    copyPoll(dst, src);
    fillEvent(dst.progEvent, src.pollAuthor);
    dst.question = src.getDeadline();
    dst.closed = src.isInvoked();
    dst.status = EnumConverter.parseVoteResult(src.pollOptions.getWin());
  }

  public static void copyPoll(PollInfo dst, PollTable src) {
    dst.id = src.getId();
    dst.kind = EnumConverter.parseItemKind(src.getType());
    dst.title = src.getTopic();
  }

  public static void copyPollResult(PollResultInfo dst, PollTable src) {
    // status is set by copyPollDetail, and the same getWin() value is also parsed into
    // summary.status.
    copyPollDetail(dst, src);
    dst.outcome.value = src.outcomeTable.getDescription();
    dst.summary.status = EnumConverter.parseVoteResult(src.pollOptions.getWin());
    dst.summary.points = src.pollOptions.getPoints();
    dst.summary.description = src.pollOptions.getMyChose();
  }

  private static void copySender(SenderInfo dst, SenderModel src) {
    dst.userId = src.getUserId();
    dst.nickName = src.getNickName();
    dst.portraitPath = src.getPortraitPath();
  }

  public static void copyUser(UserInfo dst, UserInfoModel src) {
    dst.userId = src.getUserId();
    dst.passport = src.getPassport();
    dst.contactEmail = src.getContactEmail();
    dst.username = src.getUsername();
    dst.nickName = src.getNickName();
    dst.phone = src.getPhone();
    dst.email = src.getEmail();
    dst.gender = src.getGender();
    dst.qrcode = src.getQrcode();
    dst.portraitId = src.getPortraitId();
    dst.weiboAccounts.clear();
    // weiboAccounts is cleared and rebuilt with one WeiboInfo per cached account.
    for (AccountModel a : (ArrayList<AccountModel>) src.section.items) {
      WeiboInfo w = new WeiboInfo();
      w.platName = a.getPlatName();
      w.weiboId = a.getWeiboId();
      w.accessToken = a.getAccessToken();
      dst.weiboAccounts.add(w);
    }
  }

  /* ***********************************************************************
   * 集合整理
   *************************************************************************/

  public static void fillVirtualChannels(List dstIn,
                                         VirtualChannelList src) {
    @SuppressWarnings("unchecked")
    List<VirtualChannelInfo> dst = dstIn;
    // The raw list is treated as a VirtualChannelInfo list through an unchecked assignment, so the
    // caller must pass a list meant for that type. Its contents are replaced.
    dst.clear();
    for (VirtualChannelModel a : (ArrayList<VirtualChannelModel>) src.items) {
      VirtualChannelInfo b = new VirtualChannelInfo();
      b.channelNo = a.getId();
      b.channelName = a.getName();
      b.channelEnabled = a.isPlaying();
      b.channelType = a.getAttentionCount();
      b.channelUrl = a.getSlogan();
      b.channelRemark = a.getIconId();
      dst.add(b);
    }
  }

  public static void fillVirtualSchedules(List dstIn,
                                          VirtualChannelScheduleList src) {
    @SuppressWarnings("unchecked")
    List<VirtualChannelScheduleInfo> dst = dstIn;
    dst.clear();
    for (VirtualChannelScheduleModel a : (ArrayList<VirtualChannelScheduleModel>) src.items) {
      VirtualChannelScheduleInfo b = new VirtualChannelScheduleInfo();
      b.id = a.getId();
      b.name = a.getName();
      b.startTime = a.getStartTime();
      b.endTime = a.getEndTime();
      b.infoId = ValueUtils.strInt(a.infoSection.getId());
      b.infoName = a.infoSection.getName();
      b.vodId = a.vodSection.getUrl();

      b.iconId = a.getIconId();
      // Only non-empty ids shorter than 20 characters get the prefix. For example, "123" becomes
      // "PR_123", and an id of 20 or more characters is kept unchanged.
      if (!b.iconId.equals("") && b.iconId.length() < 20) {
        b.iconId = "PR_" + b.iconId;
      }

      dst.add(b);
    }
  }

  public static void fillBuddies(List dstIn, BuddyList src) {
    @SuppressWarnings("unchecked")
    List<BuddyInfo> dst = dstIn;
    dst.clear();
    // Replaces dst's contents with one BuddyInfo per cached buddy, filled by copyBuddy.
    for (BuddyTable buddy : (ArrayList<BuddyTable>) src.items) {
      BuddyInfo b = new BuddyInfo();
      copyBuddy(b, buddy);
      dst.add(b);
    }
  }

  private static void removeBefore(List items, String anchor) {
    int len = items.size();
    // Removes from the front, in place, until the first event whose endAt is not before the
    // anchor. The len bound keeps the loop from calling get(0) once the list is empty.
    for (int i = 0; i < len
        && ((ProgEventInfo) items.get(0)).endAt.compareTo(anchor) < 0; i++) {
      items.remove(0);
    }
  }

  public static void fillDetailItems(List<DetailItemInfo> dst,
                                     ArrayList<ItemTable> itemsList, FeedType detailInfoType) {
    dst.clear();
    for (ItemTable src : itemsList) {
      DetailItemInfo a = new DetailItemInfo();
      a.id = src.getId();
      fillEvent(a.progEvent, src.itemAuthor);
      copyDetailItem(a, src);
      // Items whose parsed type is FeedType.None take the caller's detailInfoType instead.
      if (a.contentType == FeedType.None) {
        a.contentType = detailInfoType;
      }
      dst.add(a);
    }
  }

  public static void fillEvents(List dst, List src) {
    fillEventsWithChannel(dst, src, -1);
  }

  public static void fillEventsWithChannel(List dstIn, List src, int channelId) {
    @SuppressWarnings("unchecked")
    List<ProgEventInfo> dst = dstIn;
    // dst is not cleared, so events are appended to what it already holds. Each event of a
    // programme becomes its own ProgEventInfo.
    for (ProgrammeModel a : (List<ProgrammeModel>) src) {
      if (a.programmes.size() > 0) {
        Iterator<ProgEventTable> progsIt = a.programmes.iterator();
        while (progsIt.hasNext()) {
          ProgEventInfo b = new ProgEventInfo();
          fillEventWithItem(b, a, progsIt.next());
          // A positive channelId overrides the event's own channel; -1, as passed by fillEvents,
          // keeps it.
          if (channelId > 0) {
            b.eventChannelId = channelId;
          }
          dst.add(b);
        }
      } else {
        // A programme with no events still contributes one entry carrying only programme fields.
        // The channelId override is not applied to it.
        ProgEventInfo b = new ProgEventInfo();
        copyProgInfo(b, a);
        dst.add(b);
      }
    }
  }

  public static void appendEvents(List<ProgEventInfo> dst,
                                  List<ProgEventTable> src, ProgrammeModel base) {
    // Each event is paired with the same base programme and appended to dst in the order of src.
    for (ProgEventTable a : src) {
      ProgEventInfo b = new ProgEventInfo();
      fillEventWithItem(b, base, a);
      dst.add(b);
    }
  }

  public static void fillPrograms(List items, List result) {
    @SuppressWarnings("unchecked")
    List<ProgInfo> dst = items;
    // Replaces the contents with programme-level info only; events are not read.
    dst.clear();
    for (ProgrammeModel src : (List<ProgrammeModel>) result) {
      ProgInfo a = new ProgInfo();
      copyProgInfo(a, src);
      dst.add(a);
    }
  }

  public static void resetEvents(List dstIn, List list) {
    @SuppressWarnings("unchecked")
    List<ProgEventInfo> dst = dstIn == null ? new ArrayList<ProgEventInfo>()
        : dstIn;
    dst.clear();
    for (Object oItem : list) {
      ProgrammeModel item = (ProgrammeModel) oItem;
      ProgEventInfo info = new ProgEventInfo();
      // Each programme yields exactly one entry, built from its first event, or from programme
      // fields alone when it has none.
      fillEvent(info, item);
      dst.add(info);
    }
  }
}
