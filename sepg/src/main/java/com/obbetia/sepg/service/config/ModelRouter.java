/*
 * Holds request-routing setup for the client. configureHosts writes host and asset values into
 * static SepgConfig fields, and modelsFor turns one exact request path into a new array of model
 * elements. That array is what XmlResponseParser.parse takes as its models argument, and the
 * parser fills those elements in place while reading the response. Calling modelsFor once per
 * request therefore keeps one response's values out of another's. All fields here are static and
 * shared by every caller.
 */
package com.obbetia.sepg.service.config;

import com.obbetia.sepg.service.model.ModelFactory;
import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.AttentionList;
import com.obbetia.sepg.service.model.list.AttentionRefList;
import com.obbetia.sepg.service.model.list.BookList;
import com.obbetia.sepg.service.model.list.BuddyList;
import com.obbetia.sepg.service.model.list.CategoryList;
import com.obbetia.sepg.service.model.list.ChannelCategoryList;
import com.obbetia.sepg.service.model.list.ChannelList;
import com.obbetia.sepg.service.model.list.CircleGroupList;
import com.obbetia.sepg.service.model.list.CircleItemList;
import com.obbetia.sepg.service.model.list.CircleList;
import com.obbetia.sepg.service.model.list.CommentList;
import com.obbetia.sepg.service.model.list.ParticipantList;
import com.obbetia.sepg.service.model.list.SubCategoryList;
import com.obbetia.sepg.service.model.list.PollList;
import com.obbetia.sepg.service.model.list.ProgrammeList;
import com.obbetia.sepg.service.model.list.RecommendCategoryList;
import com.obbetia.sepg.service.model.list.RecommInfoList;
import com.obbetia.sepg.service.model.list.RequestUserList;
import com.obbetia.sepg.service.model.list.ShareInfoList;
import com.obbetia.sepg.service.model.list.VirtualChannelList;
import com.obbetia.sepg.service.model.list.VirtualChannelScheduleList;
import com.obbetia.sepg.service.model.list.WatchList;
import com.obbetia.sepg.service.cache.table.BuddyTable;
import com.obbetia.sepg.service.cache.table.ChannelTable;
import com.obbetia.sepg.service.cache.table.CircleTable;
import com.obbetia.sepg.service.cache.table.ConfigTable;
import com.obbetia.sepg.service.cache.table.GroupInfoTable;
import com.obbetia.sepg.service.cache.table.ItemTable;
import com.obbetia.sepg.service.cache.table.PersonModel;
import com.obbetia.sepg.service.cache.table.PollTable;
import com.obbetia.sepg.service.cache.table.ProgrammeModel;
import com.obbetia.sepg.service.cache.table.ProgrammeWithInstancesModel;
import com.obbetia.sepg.service.cache.table.UserInfoModel;

/**
 * Configures the server hosts and maps request paths to the models
 * their responses are parsed into.
 */
public final class ModelRouter {

    /**
     * Empty until set elsewhere.
     */
    public static String baseUrl = "";

    /**
     * Sets the social and picture hosts on every call, and the guide host and asset name only
     * while unset: a client's configure (code 2) sets those before the config loads, and keeps
     * them. verifyLoaded is derived from the host, so any later host change does not update it.
     */
    public static void configureHosts() {
        // Replaced only when the field equals the empty string, so defaultHost must already be
        // non-null; a null value makes this equals call throw a NullPointerException before any
        // host is written.
        if (SepgConfig.defaultHost.equals("")) SepgConfig.defaultHost = "epg-host.example";
        // Overwritten on every call, so a social host set by a caller before configureHosts does
        // not survive it.
        SepgConfig.defaultSocialHost = "contact-host.example";
        SepgConfig.defaultPicHost = "media-host.example";
        // The asset name follows the same rule as the guide host: only an empty value is replaced,
        // and a null value would throw here.
        if (SepgConfig.verifyAssetName.equals("")) SepgConfig.verifyAssetName = "scert_sdt_testing";
        // Tested after the default is applied, so an empty host first becomes the default, which
        // starts with neither prefix and gives false. Only a host already set by a caller to one
        // of the two prefixes gives true.
        if (SepgConfig.defaultHost.startsWith("172.28.11.")
                || SepgConfig.defaultHost.startsWith("172.28.10.")) {
            SepgConfig.verifyLoaded = true;
        } else {
            // Written as false rather than left alone, so a repeat call after the host moved away
            // from a matching prefix clears an earlier true.
            SepgConfig.verifyLoaded = false;
        }
    }

    static int requestCount = 0;

    /**
     * Picks the response models for a request path. The path must be non-null and match exactly:
     * no leading slash, no query string, same case. Each call builds new elements with
     * ModelFactory.createLike from the shared INSTANCE or instance prototypes. Paths in the same
     * branch share one response shape, so adding a path there gives it that shape too. The parser
     * logs the first entry's tag name, and hands each response element to the first entry whose
     * tag it matches.
     */
    public static XmlElement[] modelsFor(String url) {
        // Two models here: this response carries a group info element next to the channel category
        // list.
        if (url.equals("dtv_guide/channel_list_post.action")) {
            // GroupInfoTable comes first, so its tag name is the one the parser logs for this
            // response.
            return new XmlElement[]{
                    ModelFactory.createLike(GroupInfoTable.instance),
                    ModelFactory.createLike(ChannelCategoryList.INSTANCE),
            };
        } else if (url.equals("dtv_guide/category_list.action")) {
            // A single-element array: the parser hands any matching direct root child, and any
            // deeper element with the same tag, to this one model.
            return new XmlElement[]{
                    ModelFactory.createLike(CategoryList.INSTANCE),
            };
        } else if (url.equals("dtv_guide/recommend_category_list.action")
                || url.equals("dtv_guide/main_page_recommend.action")) {
            // The main page recommendation is parsed exactly like the category recommendation, so
            // both paths must keep the same response layout.
            return new XmlElement[]{
                    ModelFactory.createLike(RecommendCategoryList.INSTANCE),
            };
        } else if (url.equals("dtv_guide/channel_programmes.action")
                || url.equals("dtv_guide/playing.action")
                || url.equals("dtv_guide/traditional_guide.action")) {
            // Table prototypes are read from a field named instance, and list prototypes from
            // INSTANCE; the branch picks one or the other per shape.
            return new XmlElement[]{
                    ModelFactory.createLike(ChannelTable.instance),
            };
        } else if (url.equals("dtv_guide/channel_list.action")
                || url.equals("dtv_guide/traditional_programmes.action")) {
            // traditional_programmes is parsed as a channel list, not a programme list, so moving
            // it to the programme branch would change what callers receive.
            return new XmlElement[]{
                    ModelFactory.createLike(ChannelList.INSTANCE),
            };
        } else if (url.equals("dtv_guide/programme_recommend.action")
                || url.equals("dtv_guide/programme_related.action")
                || url.equals("dtv_guide/book_programmes.action")
                || url.equals("dtv_guide/history_programmes.action")) {
            // Four paths share one programme list shape; a change to ProgrammeList affects all of
            // them.
            return new XmlElement[]{
                    ModelFactory.createLike(ProgrammeList.INSTANCE),
            };
        } else if (url.equals("dtv_guide/playing_programmes.action")
                || url.equals("dtv_guide/programme_forecast.action")) {
            // Playing programmes and forecasts both come back grouped as sub-categories, not as a
            // flat programme list.
            return new XmlElement[]{
                    ModelFactory.createLike(SubCategoryList.INSTANCE),
            };
        } else if (url.equals("dtv_guide/person_info.action")) {
            // One person element, filled from attributes and child text named in its columnTypes.
            return new XmlElement[]{
                    ModelFactory.createLike(PersonModel.instance),
            };
        } else if (url.equals("dtv_guide/book_query.action")) {
            return new XmlElement[]{
                    ModelFactory.createLike(BookList.INSTANCE),
            };
        } else if (url.equals("dtv_guide/device_info_post.action")) {
            // The device info post is answered with configuration values, parsed into one config
            // table.
            return new XmlElement[]{
                    ModelFactory.createLike(ConfigTable.instance),
            };
        } else if (url.equals("tv_contact/login_post.action")
                || url.equals("tv_contact/get_bind_user_info.action")) {
            // Login and bound user info both return the user's own record followed by the buddy
            // list; the parser sends each root child to whichever model's tag it matches.
            return new XmlElement[]{
                    ModelFactory.createLike(UserInfoModel.instance),
                    ModelFactory.createLike(BuddyList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_share_info_list.action")
                || url.equals("tv_contact/get_my_share_list.action")) {
            // Everyone's share list and the user's own share list use one shape.
            return new XmlElement[]{
                    ModelFactory.createLike(ShareInfoList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_recomm_info_list.action")
                || url.equals("tv_contact/get_my_recomm_list.action")) {
            // Same pairing as the share branch above, for recommendations.
            return new XmlElement[]{
                    ModelFactory.createLike(RecommInfoList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_share_info.action")
                || url.equals("tv_contact/get_recomm_info.action")) {
            // One share item and one recommendation item are parsed into the same single-item
            // table.
            return new XmlElement[]{
                    ModelFactory.createLike(ItemTable.instance),
            };
        } else if (url.equals("tv_contact/get_buddy_list.action")) {
            // The same BuddyList prototype as the login branch, but alone and as a new element, so
            // nothing carries over between the two requests.
            return new XmlElement[]{
                    ModelFactory.createLike(BuddyList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_watching_prog_list.action")) {
            // One watch list for the programmes being watched.
            return new XmlElement[]{
                    ModelFactory.createLike(WatchList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_prog_attention_info.action")) {
            // The programme and its attention list arrive together, in separate models.
            return new XmlElement[]{
                    ModelFactory.createLike(ProgrammeModel.instance),
                    ModelFactory.createLike(AttentionList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_friend_attention_progs.action")) {
            // The buddy record comes first, then the references to programmes that buddy follows.
            return new XmlElement[]{
                    ModelFactory.createLike(BuddyTable.instance),
                    ModelFactory.createLike(AttentionRefList.INSTANCE),
            };
        } else if (url.equals("dtv_guide/no_web_prog_info.action")) {
            // The only branch that reads instance2 rather than instance from its prototype class.
            return new XmlElement[]{
                    ModelFactory.createLike(ProgrammeWithInstancesModel.instance2),
            };
        } else if (url.equals("tv_contact/get_poll_notice.action")
                || url.equals("tv_contact/get_quiz_result.action")) {
            // A poll notice and a quiz result share one poll table shape.
            return new XmlElement[]{
                    ModelFactory.createLike(PollTable.instance),
            };
        } else if (url.equals("dtv_guide/playing_post.action")
                || url.equals("tv_contact/get_my_poll.action")) {
            // A dtv_guide path shares this branch with a tv_contact path, so both prefixes lead to
            // the same poll list.
            return new XmlElement[]{
                    ModelFactory.createLike(PollList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_virtual_channel_list.action")) {
            // One list of virtual channels.
            return new XmlElement[]{
                    ModelFactory.createLike(VirtualChannelList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_virtual_channel_schedule_list.action")) {
            // Schedules are a separate list from the channel list above, under their own request
            // path.
            return new XmlElement[]{
                    ModelFactory.createLike(VirtualChannelScheduleList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_recomm_fans_circle_list.action")
                || url.equals("tv_contact/get_recomm_prog_circle_list.action")
                || url.equals("tv_contact/get_my_joined_prog_circle_list.action")
                || url.equals("tv_contact/get_my_joined_fans_circle_list.action")
                || url.equals("tv_contact/search_circles.action")) {
            // Five circle queries, including search, all return the same circle list shape.
            return new XmlElement[]{
                    ModelFactory.createLike(CircleList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_circle_info.action")) {
            // A single circle's details, as one table rather than a list.
            return new XmlElement[]{
                    ModelFactory.createLike(CircleTable.instance),
            };
        } else if (url.equals("tv_contact/get_circle_group_list.action")) {
            // Groups inside a circle.
            return new XmlElement[]{
                    ModelFactory.createLike(CircleGroupList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_circle_participant_list.action")) {
            // Members taking part in a circle.
            return new XmlElement[]{
                    ModelFactory.createLike(ParticipantList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_request_signin_list.action")) {
            // Users who asked to sign in, parsed into one list.
            return new XmlElement[]{
                    ModelFactory.createLike(RequestUserList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_circle_item_list.action")) {
            // Items posted in a circle.
            return new XmlElement[]{
                    ModelFactory.createLike(CircleItemList.INSTANCE),
            };
        } else if (url.equals("tv_contact/get_circle_comment_list.action")) {
            // The last listed path; any other string falls through to the null return below.
            return new XmlElement[]{
                    ModelFactory.createLike(CommentList.INSTANCE),
            };
        }
        // Unknown paths get null. The parser then fills only status, msg and extras, and getModels
        // returns null.
        return null;
    }

}
