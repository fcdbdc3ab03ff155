/*
 * Stand-in for the social half of the TV-guide server (tv_contact/..., ucenter/..., tv_resources/...),
 * which can't be had. It keeps users, buddies, shared and recommended items, comments and praise,
 * votes, virtual channels, circles with their participants, items and comments, and uploaded files
 * as records in the server's GuideData (server content such as polls and virtual channels comes from
 * stubs/social.data, loaded when the routes are registered), and answers every query from them in the XML that the service's parsers read.
 * The acting user is the X-User-Id header (or the user_id parameter) whose passport matches.
 */
package com.obbetia.sepg.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import com.obbetia.sepg.stub.GuideServer.Request;

/**
 * Routes share one SocialRoutes instance, so the d records and the files map hold state across
 * requests for as long as the server runs; register is the only place that builds it.
 */
public final class SocialRoutes {

    /** A refusal: the reply carries the code and message in its status and msg. */
    static final class Refused extends Exception {
        /**
         * The status code put into the reply; the exception message becomes the reply's msg.
         */
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Route bodies written here may throw Refused, which on() turns into a reply, or any other
     * exception, which on() passes on to the server's route.
     */
    interface Handler {
        String handle(Request r) throws Exception;
    }

    /**
     * Every table read or written below (user, buddy, item, comment, circle, participant and the
     * rest) lives in this store, shared with the server that registered the routes.
     */
    private final GuideData d;
    /** Uploaded files by resource id. */
    private final Map<String, byte[]> files = new HashMap<>();

    private SocialRoutes(GuideData d) {
        this.d = d;
    }

    /** Loads the social data file (a path relative to sepg/) and registers the social paths on the server. */
    public static void register(GuideServer s) {
        try {
            // The path is opened from the working directory, so the stub must be started from
            // sepg/; records loaded here sit beside those the routes add later.
            s.data.load(new FileInputStream("stubs/social.data"));
        } catch (IOException e) {
            // A missing or unreadable data file stops registration with an unchecked error rather
            // than leaving the social routes half loaded.
            throw new UncheckedIOException(e);
        }
        // One instance serves every path below, so the uploaded files map is shared by all upload
        // and download routes.
        SocialRoutes r = new SocialRoutes(s.data);
        on(s, "tv_contact/login_post", r::login);
        on(s, "tv_contact/logout_post", r::logout);
        on(s, "tv_contact/get_bind_user_info", r::bindUserInfo);
        on(s, "tv_contact/get_buddy_list", r::buddyList);
        on(s, "tv_contact/upload_phonebook", r::uploadPhonebook);
        on(s, "tv_contact/send_share_info", r::sendShare);
        on(s, "tv_contact/push_recomm", r::pushRecomm);
        on(s, "tv_contact/get_share_info_list", r::shareList);
        on(s, "tv_contact/get_my_share_list", r::myShareList);
        on(s, "tv_contact/get_share_info", r::oneItem);
        on(s, "tv_contact/get_recomm_info_list", r::recommList);
        on(s, "tv_contact/get_my_recomm_list", r::myRecommList);
        on(s, "tv_contact/get_recomm_info", r::recommInfo);
        on(s, "tv_contact/send_comment", r::sendComment);
        on(s, "tv_contact/get_watching_prog_list", r::watching);
        on(s, "tv_contact/get_prog_attention_info", r::progAttention);
        on(s, "tv_contact/get_friend_attention_progs", r::friendProgs);
        on(s, "tv_contact/has_new_notice", r::newNotice);
        on(s, "tv_contact/report_refresh_list", r::reportRefresh);
        on(s, "tv_contact/get_poll_notice", r::pollNotice);
        on(s, "tv_contact/invoke_poll", r::invokePoll);
        // A quiz result is the same poll XML as a poll notice; pollXml decides from the poll type,
        // the deadline and the user's vote whether the answer and reward are filled in.
        on(s, "tv_contact/get_quiz_result", r::pollNotice);
        on(s, "tv_contact/get_my_poll", r::myPolls);
        on(s, "tv_contact/get_virtual_channel_list", r::virtualChannels);
        on(s, "tv_contact/get_virtual_channel_schedule_list", r::schedules);
        on(s, "tv_contact/post_virtual_channel_item", r::postVirtualChannel);
        on(s, "tv_contact/get_circle_group_list", r::circleGroups);
        on(s, "tv_contact/check_circle_name", r::checkName);
        on(s, "tv_contact/create_circle", r::createCircle);
        on(s, "tv_contact/change_circle_info", r::changeCircle);
        on(s, "tv_contact/get_circle_info", r::circleInfo);
        on(s, "tv_contact/close_circle", r::closeCircle);
        on(s, "tv_contact/request_reopen_circle", r::reopenCircle);
        on(s, "tv_contact/dismiss_circle", r::dismissCircle);
        on(s, "tv_contact/add_circle_manager", r::addManagers);
        on(s, "tv_contact/delete_circle_manager", r::deleteManagers);
        on(s, "tv_contact/search_circles", r::searchCircles);
        // The four circle-list paths differ only in the circle type and whether joined or
        // not-yet-joined circles are listed.
        on(s, "tv_contact/get_recomm_prog_circle_list", req -> r.circleList(req, "prog_circle", false));
        on(s, "tv_contact/get_recomm_fans_circle_list", req -> r.circleList(req, "fans_circle", false));
        on(s, "tv_contact/get_my_joined_prog_circle_list", req -> r.circleList(req, "prog_circle", true));
        on(s, "tv_contact/get_my_joined_fans_circle_list", req -> r.circleList(req, "fans_circle", true));
        on(s, "tv_contact/get_circle_participant_list", r::participants);
        on(s, "tv_contact/request_signin_circle", r::signin);
        on(s, "tv_contact/get_request_signin_list", r::requests);
        on(s, "tv_contact/agree_signin_circle", r::agree);
        on(s, "tv_contact/request_signout_circle", r::signout);
        // A null state means removal from the circle; the other two paths set the participant's
        // state to disabled or back to member.
        on(s, "tv_contact/force_kickout_circle", req -> r.setParticipant(req, null));
        on(s, "tv_contact/disable_participant", req -> r.setParticipant(req, "disabled"));
        on(s, "tv_contact/enable_participant", req -> r.setParticipant(req, "member"));
        on(s, "tv_contact/invite_buddy_join_circle", r::invite);
        on(s, "tv_contact/get_circle_item_list", r::circleItems);
        on(s, "tv_contact/post_circle_item", r::postCircleItem);
        on(s, "tv_contact/delete_circle_item", r::deleteCircleItem);
        on(s, "tv_contact/post_praise", req -> r.praiseCircleItem(req, true));
        on(s, "tv_contact/delete_praise", req -> r.praiseCircleItem(req, false));
        on(s, "tv_contact/get_circle_comment_list", r::circleComments);
        on(s, "tv_contact/post_comment", r::postCircleComment);
        on(s, "tv_contact/delete_comment", r::deleteCircleComment);
        on(s, "tv_contact/inform_circle_item", r::inform);
        on(s, "tv_contact/share_item_between_circles", r::shareBetweenCircles);
        on(s, "tv_contact/share_circle_item_to_buddys", r::shareToBuddies);
        // The two upload paths and the two download paths share one handler each and differ only
        // in the parameter name that carries the resource id.
        on(s, "tv_contact/uploadResource", req -> r.upload(req, "resource_id"));
        on(s, "tv_resources/uploadResource", req -> r.upload(req, "resourceId"));
        on(s, "tv_contact/resource", req -> r.download(req, "resource_id"));
        on(s, "tv_resources/downloadResource", req -> r.download(req, "resourceId"));
        on(s, "ucenter/basic/download_portrait", r::portrait);
    }

    /** A route whose refusals become replies with their code and message. */
    private static void on(GuideServer s, String path, Handler h) {
        // Only Refused is caught here; any other exception leaves the handler and reaches the
        // server's route unchanged.
        s.route(path, req -> {
            try {
                return h.handle(req);
            } catch (Refused e) {
                return Xml.reply(e.code, e.getMessage(), "");
            }
        });
    }

    // ---- common ----------------------------------------------------------------------------

    private static String now() {
        // A new formatter per call; the zero-padded, fixed-width pattern makes these strings sort
        // in time order, which the deadline and schedule checks rely on when they compare strings.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Returns rather than throws, so callers write throw refuse(...) and the compiler sees that
     * the branch ends.
     */
    private static Refused refuse(int code, String msg) {
        return new Refused(code, msg);
    }

    /** The user who sends the request; refused when unknown or the passport does not match. */
    private Map<String, String> actor(Request r) throws Refused {
        // The header takes precedence; only when it is absent is the user_id parameter used,
        // defaulting to an empty id.
        String id = r.header("X-User-Id");
        Map<String, String> u = d.find("user", "user_id", id != null ? id : r.param("user_id", ""));
        String passport = r.header("X-User-Passport");
        // The passport is compared only when the X-User-Passport header is present; without that
        // header the id alone selects the user. An unknown id also gives 403, not 404.
        if (u == null || (passport != null && !passport.equals(u.get("passport")))) {
            throw refuse(403, "not logged in");
        }
        return u;
    }

    /**
     * Looks up one record by key and refuses with 404, naming the table and the value, when there
     * is none.
     */
    private Map<String, String> need(String table, String key, String value) throws Refused {
        Map<String, String> rec = d.find(table, key, value);
        if (rec == null) {
            throw refuse(404, "no " + table + " " + value);
        }
        return rec;
    }

    /**
     * Splits a comma list, trims each part and drops blank ones; null or empty gives an empty
     * list, and " a, ,b " gives [a, b]. Duplicates are kept.
     */
    private static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : (csv == null ? "" : csv).split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** Newest first, then the page from offset start of count records (count 0 or less: all). */
    private static List<Map<String, String>> page(List<Map<String, String>> recs, int start, int count) {
        List<Map<String, String>> sorted = new ArrayList<>(recs);
        // Ids are compared as integers, so every record passed in must have a numeric id; higher
        // ids count as newer. For ids 3, 7, 5 the order becomes 7, 5, 3.
        sorted.sort((a, b) -> Integer.compare(Integer.parseInt(b.get("id")), Integer.parseInt(a.get("id"))));
        // start is clamped into 0..size, so a negative start reads from the top and a start past
        // the end gives an empty page; with 7, 5, 3, start 1 and count 1 give [5].
        int from = Math.max(0, Math.min(start, sorted.size()));
        int to = count > 0 ? Math.min(sorted.size(), from + count) : sorted.size();
        // A subList view of the sorted copy, so callers see the page without changing the records
        // list they passed in.
        return sorted.subList(from, to);
    }

    private static String extra(String tag, Object value) {
        return Xml.el(tag, value);
    }

    // ---- users -------------------------------------------------------------------------------

    private boolean buddies(String a, String b) {
        // Buddy links are stored as one directed row per direction, so this checks only a's rows;
        // uploadPhonebook adds both directions together.
        for (Map<String, String> rec : d.where("buddy", "user_id", a)) {
            if (rec.get("buddy_id").equals(b)) {
                return true;
            }
        }
        return false;
    }

    private List<Map<String, String>> buddiesOf(String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> rec : d.where("buddy", "user_id", userId)) {
            // Each buddy row is resolved to its user record, in buddy-row order.
            out.add(d.find("user", "user_id", rec.get("buddy_id")));
        }
        return out;
    }

    private static String buddyXml(Map<String, String> u, String tag) {
        // Only these four fields are written, so a user's password and passport never appear in
        // buddy, sender or manager elements.
        return Xml.wrap(tag, Xml.fields(u, "user_id", "nick_name", "portrait_id", "dev_logon_status"));
    }

    private String buddyListXml(String userId) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> b : buddiesOf(userId)) {
            sb.append(buddyXml(b, "buddy"));
        }
        return Xml.wrap("buddy_list", sb.toString());
    }

    private String userXml(Map<String, String> u) {
        // The buddy list element follows user_info as a sibling rather than inside it.
        return Xml.wrap("user_info", Xml.fields(u, "user_id", "passport", "username", "email", "phone", "nick_name",
                "portrait_id", "gender", "qrcode")) + buddyListXml(u.get("user_id"));
    }

    /** A user name with a password registers or logs in; a user id with its passport logs in. */
    private String login(Request r) throws Exception {
        Map<String, String> u;
        String name = r.param("username", "");
        // A non-empty user name takes the register-or-login path; otherwise the user id and
        // passport path below is used.
        if (!name.isEmpty()) {
            String password = r.param("password", "");
            u = d.find("user", "username", name);
            if (u == null) {
                String id = d.newId();
                // A new user's nick name starts as the user name, and the same new id serves as
                // user id, portrait id and qrcode suffix.
                u = d.add("user", "user_id", id, "username", name, "password", password, "nick_name", name,
                        "passport", Integer.toHexString((name + id).hashCode() & 0x7fffffff) + id,
                        "portrait_id", id, "qrcode", "user:" + id);
            } else if (!password.equals(u.get("password"))) {
                // An existing name with a different password is refused; the stored password is
                // compared as plain text.
                throw refuse(403, "wrong password");
            }
        } else {
            u = need("user", "user_id", r.param("user_id", ""));
            // On this path the passport comes from the bqsPassport parameter, not from the
            // X-User-Passport header that actor() reads.
            if (!u.get("passport").equals(r.param("bqsPassport", ""))) {
                throw refuse(403, "wrong passport");
            }
        }
        // Both paths mark the user online before replying; buddy lists report this status.
        u.put("dev_logon_status", "online");
        return Xml.ok(userXml(u));
    }

    private String logout(Request r) throws Exception {
        // The status defaults to offline, but the client may pass another value, which is stored
        // as given.
        actor(r).put("dev_logon_status", r.param("dev_logon_status", "offline"));
        return Xml.ok("");
    }

    private String bindUserInfo(Request r) throws Exception {
        return Xml.ok(userXml(actor(r)));
    }

    private String buddyList(Request r) throws Exception {
        return Xml.ok(buddyListXml(actor(r).get("user_id")));
    }

    /** Users whose name or phone number the uploaded phone book holds become buddies both ways. */
    private String uploadPhonebook(Request r) throws Exception {
        String me = actor(r).get("user_id");
        // The body is cut at every character other than letters, digits and _ + . @ -, so "Ann,
        // +4412" gives the words Ann and +4412; a user matches only when the whole name or phone
        // equals one word.
        Set<String> words = new LinkedHashSet<>(Arrays.asList(r.body.split("[^\\p{L}\\p{N}_+.@-]+")));
        int added = 0;
        for (Map<String, String> u : new ArrayList<>(d.table("user"))) {
            String id = u.get("user_id");
            boolean listed = words.contains(u.get("username")) || (u.get("phone") != null && words.contains(u.get("phone")));
            // Skips the user themselves and existing buddies, so uploading the same book twice
            // adds no duplicate rows and counts only new pairs.
            if (listed && !id.equals(me) && !buddies(me, id)) {
                d.add("buddy", "user_id", me, "buddy_id", id);
                d.add("buddy", "user_id", id, "buddy_id", me);
                added++;
            }
        }
        // buddy_count counts new pairs, not rows: each match adds two rows.
        return Xml.ok(extra("buddy_count", added));
    }

    // ---- items: shares, recommendations, comments ---------------------------------------------

    private String programmeXml(String progId, String instId, String channelId) {
        // Programme and channel are looked up separately; when either is unknown its name fields
        // are left out, but the ids given are still written.
        Map<String, String> p = d.find("programme", "id", progId);
        Map<String, String> ch = d.find("channel", "id", channelId);
        String event = Xml.wrap("prog_event", Xml.el("channel_id", channelId)
                + (ch == null ? "" : Xml.el("channel_name", ch.get("name"))));
        return Xml.wrap("programme", Xml.el("id", progId) + Xml.el("inst_id", instId)
                + (p == null ? "" : Xml.fields(p, "name", "icon_id", "icon_ver")) + event);
    }

    private String attachXml(Map<String, String> rec) {
        // Items and comments without a resource id get no attach element; a post that declared a
        // file carries one even before the file is uploaded.
        return rec.get("resource_id") == null ? "" : Xml.tag("attach", "", "type", rec.get("attach_type"),
                "format", rec.get("format"), "size", rec.get("size"), "resource_id", rec.get("resource_id"));
    }

    private String senderXml(String userId) {
        return buddyXml(d.find("user", "user_id", userId), "sender");
    }

    /**
     * Comments and praise share one comment table, told apart by comment_type; praise feeds
     * praise_names and every other type is written under comment_list.
     */
    private String itemXml(Map<String, String> item, String viewer) {
        List<String> names = new ArrayList<>();
        boolean praised = false;
        StringBuilder comments = new StringBuilder();
        int count = 0;
        for (Map<String, String> c : d.where("comment", "item_id", item.get("id"))) {
            if ("praise".equals(c.get("comment_type"))) {
                names.add(d.find("user", "user_id", c.get("user_id")).get("nick_name"));
                // is_praised becomes true if any praise row on the item belongs to the viewer.
                praised |= c.get("user_id").equals(viewer);
            } else {
                // total counts only real comments, so an item with two praises and one comment
                // reports total 1 in comment_list and 2 in praise_names.
                count++;
                comments.append(Xml.wrap("comment", Xml.fields(c, "id", "send_time", "comments") + senderXml(c.get("user_id"))
                        + Xml.tag("emotion", "", "id", c.get("emotion")) + attachXml(c)));
            }
        }
        return Xml.wrap("item", Xml.fields(item, "id", "type", "send_time", "comments")
                + programmeXml(item.get("prog_id"), item.get("inst_id"), item.get("channel_id"))
                + senderXml(item.get("user_id")) + Xml.tag("emotion", "", "id", item.get("emotion")) + attachXml(item)
                + Xml.wrap("praise_names", Xml.el("total", names.size()) + Xml.el("is_praised", praised)
                        + Xml.el("text", String.join(",", names)))
                + Xml.wrap("comment_list", Xml.el("total", count) + comments));
    }

    /** Reads the posted item or comment: its programme, text, emotion and the attached file's facts. */
    private static void readPosted(Map<String, String> rec, String body) throws Exception {
        // The first item element supplies comments and comment_type; a body with no item element
        // makes get(0) fail before anything is stored.
        Map<String, String> item = Xml.records(body, "item").get(0);
        rec.put("comments", item.getOrDefault("comments", ""));
        rec.put("comment_type", item.getOrDefault("comment_type", ""));
        // Where several elements of one kind are posted, the last one's values remain.
        for (Map<String, String> e : Xml.records(body, "emotion")) {
            rec.put("emotion", e.get("id"));
        }
        for (Map<String, String> e : Xml.records(body, "channel")) {
            rec.put("channel_id", e.get("id"));
        }
        for (Map<String, String> e : Xml.records(body, "programme")) {
            rec.put("prog_id", e.get("id"));
            rec.put("inst_id", e.get("inst_id"));
        }
        // The attachment's format is what later marks the record as carrying a file; its resource
        // id is assigned by the caller.
        for (Map<String, String> e : Xml.records(body, "attach")) {
            rec.put("attach_type", e.get("type"));
            rec.put("format", e.get("format"));
            rec.put("size", e.get("size"));
        }
    }

    /** Keeps a posted item; an attached file gets a resource id for its upload. */
    private Map<String, String> postItem(Request r, String kind, String type) throws Exception {
        // The item's own id doubles as its resource id, so the client uploads the file under the
        // id it is given back.
        String id = d.newId();
        Map<String, String> item = d.add("item", "id", id, "kind", kind, "type", type,
                "user_id", actor(r).get("user_id"), "send_time", now());
        readPosted(item, r.body);
        if (item.get("format") != null) {
            item.put("resource_id", id);
        }
        return item;
    }

    private String sendShare(Request r) throws Exception {
        // The reply includes resource_id only when the post declared an attachment, which tells
        // the client to upload the file next.
        Map<String, String> item = postItem(r, "share", "share");
        return Xml.ok(extra("item_id", item.get("id")) + (item.get("resource_id") == null ? "" : extra("resource_id", item.get("resource_id"))));
    }

    private String pushRecomm(Request r) throws Exception {
        List<String> dest = list(r.param("dest_list", ""));
        String me = actor(r).get("user_id");
        // Every destination is checked before the item is posted, so one non-buddy refuses the
        // whole push and nothing is stored.
        for (String u : dest) {
            if (!buddies(me, u)) {
                throw refuse(403, "not a buddy: " + u);
            }
        }
        // The item type comes from item_type and defaults to recomm, while kind is always recomm
        // so the recommendation lists find it.
        Map<String, String> item = postItem(r, "recomm", r.param("item_type", "recomm"));
        for (String u : dest) {
            // One recomm_dest row per destination links the single item to each receiver.
            d.add("recomm_dest", "item_id", item.get("id"), "user_id", u);
        }
        return Xml.ok(extra("item_id", item.get("id")) + (item.get("resource_id") == null ? "" : extra("resource_id", item.get("resource_id"))));
    }

    private String itemList(Request r, String tag, List<Map<String, String>> items, String viewer) {
        StringBuilder sb = new StringBuilder();
        // first_no and count map to page's start and count; a count of 0, the default, returns the
        // whole list newest first.
        for (Map<String, String> it : page(items, r.intParam("first_no", 0), r.intParam("count", 0))) {
            sb.append(itemXml(it, viewer));
        }
        return Xml.ok(Xml.wrap(tag, sb.toString()));
    }

    private List<Map<String, String>> items(String kind, String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> it : d.where("item", "kind", kind)) {
            // Keeps the user's own items of this kind, both shares and recommendations.
            if (it.get("user_id").equals(userId)) {
                out.add(it);
            }
        }
        return out;
    }

    /** Shares of the user's buddies. */
    private List<Map<String, String>> buddyShares(String me) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> it : d.where("item", "kind", "share")) {
            // Only shares whose author is one of the user's buddies; the user's own shares are not
            // listed here.
            if (buddies(me, it.get("user_id"))) {
                out.add(it);
            }
        }
        return out;
    }

    /** Recommendations sent to the user. */
    private List<Map<String, String>> recommsTo(String me) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> dest : d.where("recomm_dest", "user_id", me)) {
            // Each destination row is resolved to its item, so the list has one entry per
            // recommendation sent to the user.
            out.add(d.find("item", "id", dest.get("item_id")));
        }
        return out;
    }

    private String shareList(Request r) throws Exception {
        String me = actor(r).get("user_id");
        // Lists buddies' shares under the same tag that myShareList uses for the user's own.
        return itemList(r, "share_info_list", buddyShares(me), me);
    }

    private String myShareList(Request r) throws Exception {
        String me = actor(r).get("user_id");
        return itemList(r, "share_info_list", items("share", me), me);
    }

    private String recommList(Request r) throws Exception {
        String me = actor(r).get("user_id");
        return itemList(r, "recomm_info_list", recommsTo(me), me);
    }

    private String myRecommList(Request r) throws Exception {
        String me = actor(r).get("user_id");
        return itemList(r, "recomm_info_list", items("recomm", me), me);
    }

    /** One item that the user may see: their own, a buddy's share, or one sent to them. */
    private Map<String, String> visibleItem(String me, String id) throws Refused {
        Map<String, String> it = need("item", "id", id);
        // contains compares whole records, so the item must be one of the buddy shares or received
        // recommendations themselves.
        if (!it.get("user_id").equals(me) && !buddyShares(me).contains(it) && !recommsTo(me).contains(it)) {
            throw refuse(403, "item not visible");
        }
        return it;
    }

    private String oneItem(Request r) throws Exception {
        String me = actor(r).get("user_id");
        return Xml.ok(itemXml(visibleItem(me, r.param("item_id", "")), me));
    }

    /** One recommendation, or without an item id the newest one sent to the user. */
    private String recommInfo(Request r) throws Exception {
        String me = actor(r).get("user_id");
        if (!r.param("item_id", "").isEmpty()) {
            // With an item id, this is the same as get_share_info, including the visibility check.
            return oneItem(r);
        }
        // A one-record page of the newest-first order is the received recommendation with the
        // highest id.
        List<Map<String, String>> mine = page(recommsTo(me), 0, 1);
        if (mine.isEmpty()) {
            throw refuse(404, "no recommendation");
        }
        return Xml.ok(itemXml(mine.get(0), me));
    }

    /** A comment or a praise on an item; a user praises an item once. */
    private String sendComment(Request r) throws Exception {
        String me = actor(r).get("user_id");
        // Commenting needs the same visibility as reading the item.
        Map<String, String> item = visibleItem(me, r.param("item_id", ""));
        Map<String, String> c = new HashMap<>();
        readPosted(c, r.body);
        // Only praise is limited to one per user per item; plain comments may repeat.
        if ("praise".equals(c.get("comment_type"))) {
            for (Map<String, String> old : d.where("comment", "item_id", item.get("id"))) {
                if ("praise".equals(old.get("comment_type")) && old.get("user_id").equals(me)) {
                    throw refuse(409, "praised already");
                }
            }
        }
        String id = d.newId();
        Map<String, String> rec = d.add("comment", "id", id, "item_id", item.get("id"), "user_id", me, "send_time", now());
        // The fields read from the body are copied onto the stored row after its ids, so the body
        // cannot change the comment's item or author.
        rec.putAll(c);
        // A comment with an attachment gets its own id as resource id, which upload() looks up in
        // the comment table.
        if (c.get("format") != null) {
            rec.put("resource_id", id);
            return Xml.ok(extra("resource_id", rec.get("resource_id")));
        }
        return Xml.ok("");
    }

    // ---- attention ---------------------------------------------------------------------------

    /** The programmes a user attends: those of their items, newest first. */
    private List<Map<String, String>> attended(String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        // Sorting the user's items newest first means the first item seen for each programme is
        // the newest one about it.
        for (Map<String, String> it : page(d.where("item", "user_id", userId), 0, 0)) {
            // Items with no programme are skipped; seen keeps one item per programme. Items 9 and
            // 4 both about programme P give only item 9.
            if (it.get("prog_id") != null && seen.add(it.get("prog_id"))) {
                out.add(it);
            }
        }
        return out;
    }

    /** Buddies by the programme they watch now (that of their newest item). */
    private String watching(Request r) throws Exception {
        Map<String, List<Map<String, String>>> byProg = new HashMap<>();
        Map<String, Map<String, String>> progItem = new HashMap<>();
        for (Map<String, String> b : buddiesOf(actor(r).get("user_id"))) {
            List<Map<String, String>> progs = attended(b.get("user_id"));
            if (!progs.isEmpty()) {
                // A buddy counts as watching the programme of their newest item that has a
                // programme.
                String prog = progs.get(0).get("prog_id");
                byProg.computeIfAbsent(prog, k -> new ArrayList<>()).add(b);
                // When several buddies watch one programme, the first buddy's item supplies its
                // instance and channel.
                progItem.putIfAbsent(prog, progs.get(0));
            }
        }
        StringBuilder sb = new StringBuilder();
        // The list comes from a HashMap, so the order of programmes in the reply is not fixed.
        for (Map.Entry<String, List<Map<String, String>>> e : byProg.entrySet()) {
            StringBuilder bs = new StringBuilder();
            for (Map<String, String> b : e.getValue()) {
                bs.append(buddyXml(b, "buddy"));
            }
            Map<String, String> it = progItem.get(e.getKey());
            String prog = programmeXml(e.getKey(), it.get("inst_id"), it.get("channel_id"));
            // Cuts the closing tag off the programme element, adds the buddy list inside it and
            // closes it again; this relies on programmeXml ending with </programme>.
            sb.append(prog, 0, prog.length() - "</programme>".length()).append(Xml.wrap("buddy_list", bs.toString())).append("</programme>");
        }
        return Xml.ok(Xml.wrap("watch_list", sb.toString()));
    }

    /** The programme and the buddies who attend it, each with their newest item about it. */
    private String progAttention(Request r) throws Exception {
        String me = actor(r).get("user_id");
        String prog = r.param("prog_id", "");
        StringBuilder pairs = new StringBuilder();
        // Starts with no instance or channel and takes them from the last matching buddy item, so
        // an unwatched programme still answers with an empty list.
        String programme = programmeXml(prog, "", "");
        for (Map<String, String> b : buddiesOf(me)) {
            for (Map<String, String> it : attended(b.get("user_id"))) {
                // attended() keeps one item per programme, so each buddy contributes at most one
                // pair.
                if (it.get("prog_id").equals(prog)) {
                    programme = programmeXml(prog, it.get("inst_id"), it.get("channel_id"));
                    pairs.append(Xml.wrap("pair", buddyXml(b, "buddy") + itemXml(it, me)));
                }
            }
        }
        return Xml.ok(programme + Xml.wrap("attention_list", pairs.toString()));
    }

    private String friendProgs(Request r) throws Exception {
        String me = actor(r).get("user_id");
        String friend = r.param("friend_id", "");
        // Only a buddy's attention list may be read; buddies() checks the caller's own buddy rows.
        if (!buddies(me, friend)) {
            throw refuse(403, "not a buddy");
        }
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> it : attended(friend)) {
            sb.append(programmeXml(it.get("prog_id"), it.get("inst_id"), it.get("channel_id")));
        }
        return Xml.ok(buddyXml(d.find("user", "user_id", friend), "buddy") + Xml.wrap("attention_list", sb.toString()));
    }

    // ---- notices -----------------------------------------------------------------------------

    private int newest(String who, String kind) {
        // The seen mark is stored under "user/kind", where kind is share, recomm, poll, quiz or
        // circle followed by the circle id; with no mark everything counts as new.
        Map<String, String> rec = d.find("refreshed", "key", who + "/" + kind);
        return rec == null ? 0 : Integer.parseInt(rec.get("newest"));
    }

    private static int newer(List<Map<String, String>> recs, int newest) {
        int n = 0;
        for (Map<String, String> rec : recs) {
            // Counts records whose numeric id exceeds the mark: mark 12 and ids 10, 13, 15 give 2.
            n += Integer.parseInt(rec.get("id")) > newest ? 1 : 0;
        }
        return n;
    }

    /** Counts what came after the newest ids reported seen, for the user or for one circle. */
    private String newNotice(Request r) throws Exception {
        String me = actor(r).get("user_id");
        String circle = r.param("circle_id", "");
        if (!circle.isEmpty()) {
            // With a circle id, only that circle's items are counted, against the mark stored for
            // that circle.
            return Xml.ok(extra("new_item_count", newer(d.where("circle_item", "circle_id", circle), newest(me, "circle" + circle))));
        }
        return Xml.ok(extra("new_share_count", newer(buddyShares(me), newest(me, "share")))
                + extra("new_recomm_count", newer(recommsTo(me), newest(me, "recomm")))
                + extra("new_friend_req_count", 0)
                + extra("new_poll_count", newer(d.where("poll", "type", "poll"), newest(me, "poll")))
                + extra("new_quiz_count", newer(d.where("poll", "type", "quiz"), newest(me, "quiz"))));
    }

    private void seen(String me, String kind, String newest) {
        // An empty value leaves the stored mark as it was; otherwise the old row is dropped and
        // replaced so each key keeps one row.
        if (!newest.isEmpty()) {
            d.remove("refreshed", "key", me + "/" + kind);
            d.add("refreshed", "key", me + "/" + kind, "newest", newest);
        }
    }

    private String reportRefresh(Request r) throws Exception {
        String me = actor(r).get("user_id");
        // A circle mark is updated only when circle_id is given; newest_item_id is its value.
        if (!r.param("circle_id", "").isEmpty()) {
            seen(me, "circle" + r.param("circle_id", ""), r.param("newest_item_id", ""));
        }
        for (String kind : new String[] {"share", "recomm", "poll", "quiz"}) {
            // Reads newest_share_item_id, newest_recomm_item_id and so on; any of them may be
            // missing.
            seen(me, kind, r.param("newest_" + kind + "_item_id", ""));
        }
        return Xml.ok("");
    }

    // ---- polls and quizzes -------------------------------------------------------------------

    private Map<String, String> vote(String pollId, String userId) {
        // Each user has at most one vote row per poll, as invokePoll refuses a second vote; this
        // returns it or null.
        for (Map<String, String> v : d.where("vote", "poll_id", pollId)) {
            if (v.get("user_id").equals(userId)) {
                return v;
            }
        }
        return null;
    }

    /** The poll with its choices, counts and the user's vote; a quiz shows its answer to voters and after its deadline. */
    private String pollXml(Map<String, String> p, String me) {
        Map<String, String> mine = vote(p.get("id"), me);
        // A vote stores its chosen seqs as a comma list; with no vote nothing is marked as chosen.
        List<String> chosen = mine == null ? new ArrayList<>() : list(mine.get("seqs"));
        StringBuilder choices = new StringBuilder();
        String answerText = "";
        for (Map<String, String> c : d.where("choice", "poll_id", p.get("id"))) {
            int votes = 0;
            for (Map<String, String> v : d.where("vote", "poll_id", p.get("id"))) {
                // A choice's count is the number of votes whose seq list holds that choice.
                votes += list(v.get("seqs")).contains(c.get("seq")) ? 1 : 0;
            }
            choices.append(Xml.wrap("choice", Xml.fields(c, "seq", "icon_id", "text") + Xml.el("poll_num", votes)
                    + Xml.el("has_chosed", chosen.contains(c.get("seq")))));
            // Only a choice whose seq equals the whole answer string supplies answerText.
            answerText = c.get("seq").equals(p.get("answer")) ? c.get("text") : answerText;
        }
        // Deadline and now are compared as strings, so the deadline must use the same fixed-width
        // format as now().
        boolean over = p.get("deadline").compareTo(now()) < 0;
        String outcome = "";
        String win = "";
        // A quiz shows its answer only after the deadline or to a user who has voted; polls never
        // show one.
        if ("quiz".equals(p.get("type")) && (over || mine != null)) {
            outcome = Xml.wrap("outcome", Xml.el("description", answerText));
            // win is "true" only when the chosen seqs equal the answer list in the same order; it
            // stays empty when the user has not voted or the answer is not shown.
            win = mine == null ? "" : String.valueOf(chosen.equals(list(p.get("answer"))));
        }
        // Points are written only for a win; any other outcome writes 0.
        boolean won = "true".equals(win);
        return Xml.wrap("poll", Xml.fields(p, "id", "type", "topic", "deadline") + Xml.el("is_invoked", mine != null)
                + programmeXml(p.get("prog_id"), "", p.get("channel_id"))
                + Xml.wrap("choice_list", Xml.fields(p, "sel_type", "min_sel", "max_sel", "description") + choices)
                + outcome + Xml.wrap("reward", Xml.el("win", win) + Xml.el("points", won ? p.get("points") : "0")
                        + Xml.el("my_chose", mine == null ? "" : mine.get("seqs"))));
    }

    private String pollNotice(Request r) throws Exception {
        return Xml.ok(pollXml(need("poll", "id", r.param("poll_id", "")), actor(r).get("user_id")));
    }

    private String invokePoll(Request r) throws Exception {
        String me = actor(r).get("user_id");
        Map<String, String> p = need("poll", "id", r.param("poll_id", ""));
        List<String> seqs = list(r.param("choice_seqs", ""));
        // The order of checks sets the reply: a repeat vote gives 409 even after the deadline,
        // then a closed poll gives 410, then a wrong count gives 400.
        if (vote(p.get("id"), me) != null) {
            throw refuse(409, "voted already");
        }
        if (p.get("deadline").compareTo(now()) < 0) {
            throw refuse(410, "poll closed");
        }
        // min_sel and max_sel are the inclusive bounds on how many seqs are sent; with 1 and 2,
        // three choices are refused.
        if (seqs.size() < Integer.parseInt(p.get("min_sel")) || seqs.size() > Integer.parseInt(p.get("max_sel"))) {
            throw refuse(400, "choose " + p.get("min_sel") + " to " + p.get("max_sel"));
        }
        for (String seq : seqs) {
            boolean known = false;
            for (Map<String, String> c : d.where("choice", "poll_id", p.get("id"))) {
                // Every sent seq must match a choice of this poll, or the whole vote is refused
                // and nothing is stored.
                known |= c.get("seq").equals(seq);
            }
            if (!known) {
                throw refuse(400, "no choice " + seq);
            }
        }
        // Stored in the order sent, which the quiz's win check compares with the answer list.
        d.add("vote", "poll_id", p.get("id"), "user_id", me, "seqs", String.join(",", seqs));
        return Xml.ok("");
    }

    /** The polls the user voted in, of one type or all. */
    private String myPolls(Request r) throws Exception {
        String me = actor(r).get("user_id");
        String type = r.param("poll_type", "all");
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> p : d.table("poll")) {
            // A poll_type of all, or an empty one, lists every poll the user voted in.
            if (vote(p.get("id"), me) != null && (type.equals("all") || type.isEmpty() || type.equals(p.get("type")))) {
                sb.append(pollXml(p, me));
            }
        }
        return Xml.ok(Xml.wrap("poll_list", sb.toString()));
    }

    // ---- virtual channels --------------------------------------------------------------------

    private String virtualChannels(Request r) {
        String time = now();
        StringBuilder sb = new StringBuilder();
        // Channels are paged newest first by id with start_no and page_count, and no user is
        // checked.
        for (Map<String, String> vc : page(d.table("virtual_channel"), r.intParam("start_no", 0), r.intParam("page_count", 0))) {
            boolean playing = false;
            for (Map<String, String> s : d.where("virtual_schedule", "channel_id", vc.get("id"))) {
                // A channel is playing when any of its schedules has start at or before now and
                // end after it, compared as formatted strings.
                playing |= s.get("start_time").compareTo(time) <= 0 && time.compareTo(s.get("end_time")) < 0;
            }
            // The attention count is the number of circles bound to this virtual channel.
            int attention = d.where("circle", "virtual_channel_id", vc.get("id")).size();
            sb.append(Xml.wrap("virtual_channel", Xml.fields(vc, "id", "name", "slogan", "icon_id")
                    + Xml.el("is_playing", playing) + Xml.el("attention_count", attention)));
        }
        return Xml.ok(Xml.wrap("virtual_channel_list", sb.toString()));
    }

    private String schedules(Request r) throws Exception {
        Map<String, String> vc = need("virtual_channel", "id", r.param("virtual_channel_id", ""));
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> s : d.where("virtual_schedule", "channel_id", vc.get("id"))) {
            // A schedule's info_id is read as a channel id; without that channel only the id is
            // written.
            Map<String, String> ch = d.find("channel", "id", s.get("info_id"));
            sb.append(Xml.wrap("virtual_channel_schedule", Xml.fields(s, "id", "name", "start_time", "end_time", "icon_id")
                    + Xml.wrap("channel", Xml.el("id", s.get("info_id")) + (ch == null ? "" : Xml.el("name", ch.get("name"))))
                    + Xml.wrap("vod", Xml.fields(s, "url"))));
        }
        return Xml.ok(Xml.wrap("virtual_channel_schedule_list", sb.toString()));
    }

    /** A user's virtual channel: it joins the channel list, with a circle of its own. */
    private String postVirtualChannel(Request r) throws Exception {
        String me = actor(r).get("user_id");
        String name = r.param("channel_name", "");
        // Virtual channel names must be non-empty and unique across all channels.
        if (name.isEmpty() || d.find("virtual_channel", "name", name) != null) {
            throw refuse(409, "channel name taken or empty");
        }
        String id = d.newId();
        d.add("virtual_channel", "id", id, "name", name, "code", r.param("channel_code", ""), "slogan", "", "icon_id", "");
        String circle = d.newId();
        // The channel's circle is named after it and takes anyone who signs in, since Unlimit
        // makes signin() admit at once.
        d.add("circle", "id", circle, "circle_type", "virtual_channel", "name", name, "owner", me, "virtual_channel_id", id,
                "signin_type", "Unlimit", "is_close", "false");
        // The poster is both a member and a manager, as in createCircle, so circleXml finds a
        // manager.
        d.add("participant", "circle_id", circle, "user_id", me, "state", "member");
        d.add("circle_manager", "circle_id", circle, "user_id", me);
        return Xml.ok(extra("circle_id", circle));
    }

    // ---- circles -----------------------------------------------------------------------------

    private static final String[] CIRCLE_FIELDS = {"circle_type", "circle_name", "icon_id", "slogan", "public_type", "signin_type"};

    private String circleGroups(Request r) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> g : d.table("circle_group")) {
            // Groups are written in table order; their order field is passed through without
            // sorting.
            sb.append(Xml.wrap("circle_group", Xml.fields(g, "id", "name", "order")));
        }
        return Xml.ok(Xml.wrap("circle_group_list", sb.toString()));
    }

    private Map<String, String> circleNamed(String name, String type) {
        for (Map<String, String> c : d.where("circle", "name", name)) {
            // An empty type matches a circle of any type, so names are unique per type but a blank
            // type matches any circle with that name.
            if (type.isEmpty() || type.equals(c.get("circle_type"))) {
                return c;
            }
        }
        return null;
    }

    /** A taken name answers 409 with the circle that holds it. */
    private String checkName(Request r) throws Exception {
        actor(r);
        Map<String, String> c = circleNamed(r.param("circle_name", ""), r.param("circle_type", ""));
        // The taken case is returned, not thrown, so the 409 reply can carry the circle id in its
        // body.
        return c == null ? Xml.ok("") : Xml.reply(409, "circle name taken", extra("circle_id", c.get("id")));
    }

    private String createCircle(Request r) throws Exception {
        String me = actor(r).get("user_id");
        String name = r.param("circle_name", "");
        if (name.isEmpty() || circleNamed(name, r.param("circle_type", "")) != null) {
            throw refuse(409, "circle name taken or empty");
        }
        String id = d.newId();
        Map<String, String> c = d.add("circle", "id", id, "owner", me, "is_close", "false");
        for (String f : CIRCLE_FIELDS) {
            // The circle_name parameter is stored under the key name; every other field keeps its
            // parameter name, and missing ones become empty strings.
            c.put(f.equals("circle_name") ? "name" : f, r.param(f, ""));
        }
        // The creator becomes a member and the first manager, which circleXml needs to name a
        // manager.
        d.add("participant", "circle_id", id, "user_id", me, "state", "member");
        d.add("circle_manager", "circle_id", id, "user_id", me);
        return Xml.ok(extra("circle_id", id));
    }

    /**
     * Returns the user's participant row, whose state is member, request, invited or disabled, or
     * null if none.
     */
    private Map<String, String> state(String circle, String user) {
        for (Map<String, String> p : d.where("participant", "circle_id", circle)) {
            if (p.get("user_id").equals(user)) {
                return p;
            }
        }
        return null;
    }

    private boolean manager(String circle, String user) {
        for (Map<String, String> m : d.where("circle_manager", "circle_id", circle)) {
            if (m.get("user_id").equals(user)) {
                return true;
            }
        }
        return false;
    }

    /** The circle, checked to be open for the acting user's role: "owner", "manager" or "member". */
    private Map<String, String> circle(Request r, String role) throws Refused {
        String me = actor(r).get("user_id");
        Map<String, String> c = need("circle", "id", r.param("circle_id", ""));
        Map<String, String> p = state(c.get("id"), me);
        // The owner role checks the circle's owner field, manager checks the manager table, member
        // needs state member (so invited, requested and disabled users fail), and any other role,
        // such as "any", passes.
        boolean ok = role.equals("owner") ? c.get("owner").equals(me)
                : role.equals("manager") ? manager(c.get("id"), me)
                : role.equals("member") ? p != null && p.get("state").equals("member") : true;
        if (!ok) {
            throw refuse(403, "not the circle's " + role);
        }
        // A closed circle refuses every role except owner, so the owner can still reopen or
        // dismiss it.
        if (!role.equals("owner") && "true".equals(c.get("is_close"))) {
            throw refuse(423, "circle closed");
        }
        return c;
    }

    private String changeCircle(Request r) throws Exception {
        Map<String, String> c = circle(r, "manager");
        String name = r.param("circle_name", "");
        // Renaming to the circle's own current name is allowed; another taken name of the same
        // type is refused.
        if (!name.isEmpty() && !name.equals(c.get("name")) && circleNamed(name, c.get("circle_type")) != null) {
            throw refuse(409, "circle name taken");
        }
        for (String f : CIRCLE_FIELDS) {
            // Empty parameters leave their field unchanged and the circle type never changes here.
            if (!r.param(f, "").isEmpty() && !f.equals("circle_type")) {
                c.put(f.equals("circle_name") ? "name" : f, r.param(f, ""));
            }
        }
        return Xml.ok("");
    }

    private String circleXml(Map<String, String> c) {
        int members = 0;
        for (Map<String, String> p : d.where("participant", "circle_id", c.get("id"))) {
            // Only member rows count as participants; requests, invitations and disabled users do
            // not.
            members += p.get("state").equals("member") ? 1 : 0;
        }
        List<Map<String, String>> managers = d.where("circle_manager", "circle_id", c.get("id"));
        return Xml.wrap("circle", Xml.fields(c, "id", "circle_type", "icon_id", "name", "slogan", "public_type", "signin_type",
                "is_close", "close_words") + Xml.el("participant_count", members)
                + Xml.el("attention_count", d.where("circle_item", "circle_id", c.get("id")).size())
                + buddyXml(d.find("user", "user_id", managers.get(managers.size() - 1).get("user_id")), "manager"));
    }

    private String circleInfo(Request r) throws Exception {
        actor(r);
        // Any logged-in user may read a circle's info, whether or not they belong to it or it is
        // closed.
        return Xml.ok(circleXml(need("circle", "id", r.param("circle_id", ""))));
    }

    private String closeCircle(Request r) throws Exception {
        Map<String, String> c = circle(r, "owner");
        // Closing needs only the owner; close_words is left as it was.
        c.put("is_close", "true");
        return Xml.ok("");
    }

    private String reopenCircle(Request r) throws Exception {
        Map<String, String> c = circle(r, "owner");
        // Reopening an open circle is refused with 409; reopening clears close_words.
        if (!"true".equals(c.get("is_close"))) {
            throw refuse(409, "circle is open");
        }
        c.put("is_close", "false");
        c.put("close_words", "");
        return Xml.ok("");
    }

    /** The circle goes, with its participants, managers, items and comments. */
    private String dismissCircle(Request r) throws Exception {
        String id = circle(r, "owner").get("id");
        // Rows are removed by circle id, so the removal covers every table that stores a circle_id
        // column.
        for (String table : new String[] {"participant", "circle_manager", "circle_item", "circle_comment", "circle_praise"}) {
            d.remove(table, "circle_id", id);
        }
        d.remove("circle", "id", id);
        // The words parameter is echoed back and not stored.
        return Xml.ok(extra("words", r.param("words", "")));
    }

    private String addManagers(Request r) throws Exception {
        Map<String, String> c = circle(r, "owner");
        for (String u : list(r.param("managers", ""))) {
            Map<String, String> p = state(c.get("id"), u);
            // Only members can become managers; a refusal part way leaves the users listed before
            // it already added.
            if (p == null || !p.get("state").equals("member")) {
                throw refuse(400, "not a participant: " + u);
            }
            // Existing managers are skipped, so a manager is never listed twice.
            if (!manager(c.get("id"), u)) {
                d.add("circle_manager", "circle_id", c.get("id"), "user_id", u);
            }
        }
        return Xml.ok("");
    }

    private String deleteManagers(Request r) throws Exception {
        Map<String, String> c = circle(r, "owner");
        for (String u : list(r.param("managers", ""))) {
            // The owner's manager row is kept, which keeps circleXml's manager lookup working.
            if (!u.equals(c.get("owner"))) {
                d.table("circle_manager").removeIf(m -> m.get("circle_id").equals(c.get("id")) && m.get("user_id").equals(u));
            }
        }
        return Xml.ok("");
    }

    private String circles(List<Map<String, String>> cs) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> c : cs) {
            sb.append(circleXml(c));
        }
        return Xml.ok(Xml.wrap("circle_list", sb.toString()));
    }

    private String searchCircles(Request r) throws Exception {
        actor(r);
        String words = r.param("keywords", "");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> c : d.table("circle")) {
            // Keywords are matched as a plain substring of the name or slogan, so empty keywords
            // match every circle.
            if (c.get("name").contains(words) || c.getOrDefault("slogan", "").contains(words)) {
                found.add(c);
            }
        }
        return circles(found);
    }

    /** Circles of the type: those the user joined, or the open ones the user has not joined. */
    private String circleList(Request r, String type, boolean joined) throws Exception {
        String me = actor(r).get("user_id");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> c : d.where("circle", "circle_type", type)) {
            Map<String, String> p = state(c.get("id"), me);
            // Joined lists circles where the user is a member; the others list open circles where
            // the user has no row at all, so pending requests and invitations are left out of
            // both.
            if (joined ? p != null && p.get("state").equals("member") : p == null && !"true".equals(c.get("is_close"))) {
                found.add(c);
            }
        }
        // The filtered circles are paged newest first with start_no and page_count.
        return circles(page(found, r.intParam("start_no", 0), r.intParam("page_count", 0)));
    }

    // ---- participants ------------------------------------------------------------------------

    private String participants(Request r) throws Exception {
        Map<String, String> c = circle(r, "member");
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> p : d.where("participant", "circle_id", c.get("id"))) {
            // Pending requests are left out; invited and disabled participants are listed.
            if (!p.get("state").equals("request")) {
                int posts = 0;
                for (Map<String, String> it : d.where("circle_item", "circle_id", c.get("id"))) {
                    posts += it.get("user_id").equals(p.get("user_id")) ? 1 : 0;
                }
                // Points and level are derived from the number of posts: 7 posts give 70 points
                // and level 1 + 7/5 = 2.
                sb.append(Xml.wrap("item", Xml.el("id", p.get("user_id")) + Xml.el("post_count", posts)
                        + Xml.el("points_in_circle", posts * 10) + Xml.el("level_in_circle", 1 + posts / 5)
                        + buddyXml(d.find("user", "user_id", p.get("user_id")), "user")));
            }
        }
        return Xml.ok(Xml.wrap("participant_list", sb.toString()));
    }

    /** Joins an open circle, or asks to join one that takes requests; invited users join at once. */
    private String signin(Request r) throws Exception {
        String me = actor(r).get("user_id");
        // Role "any" passes every user but still refuses a closed circle with 423.
        Map<String, String> c = circle(r, "any");
        Map<String, String> p = state(c.get("id"), me);
        // Only an invitation may be turned into membership; any other existing row, including a
        // pending request, is refused with 409.
        if (p != null && !p.get("state").equals("invited")) {
            throw refuse(409, "already " + p.get("state"));
        }
        // An invited user becomes a member at once; otherwise an Unlimit circle admits directly
        // and any other signin type leaves a request for a manager.
        String next = p != null || "Unlimit".equals(c.get("signin_type")) ? "member" : "request";
        if (p == null) {
            p = d.add("participant", "circle_id", c.get("id"), "user_id", me);
        }
        p.put("state", next);
        return Xml.ok(extra("state", next));
    }

    private String requests(Request r) throws Exception {
        Map<String, String> c = circle(r, "manager");
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> p : d.where("participant", "circle_id", c.get("id"))) {
            if (p.get("state").equals("request")) {
                sb.append(buddyXml(d.find("user", "user_id", p.get("user_id")), "user"));
            }
        }
        return Xml.ok(Xml.wrap("request_user_list", sb.toString()));
    }

    /** Agrees to the listed requests and turns down the others listed. */
    private String agree(Request r) throws Exception {
        Map<String, String> c = circle(r, "manager");
        for (String u : list(r.param("agree_user_ids", ""))) {
            Map<String, String> p = state(c.get("id"), u);
            // Each agreed user must have a pending request; a refusal part way leaves those listed
            // before it already admitted.
            if (p == null || !p.get("state").equals("request")) {
                throw refuse(400, "no request from " + u);
            }
            p.put("state", "member");
        }
        for (String u : list(r.param("refuse_user_ids", ""))) {
            // Refusing drops only pending request rows, so members named among the refused users
            // stay.
            d.table("participant").removeIf(p -> p.get("circle_id").equals(c.get("id")) && p.get("user_id").equals(u)
                    && p.get("state").equals("request"));
        }
        return Xml.ok("");
    }

    private String signout(Request r) throws Exception {
        String me = actor(r).get("user_id");
        // need() rather than circle(), so a member can leave a closed circle.
        Map<String, String> c = need("circle", "id", r.param("circle_id", ""));
        if (c.get("owner").equals(me) || state(c.get("id"), me) == null) {
            throw refuse(400, "the owner can't leave, others must have joined");
        }
        // Leaving removes the user's participant row and any manager row, whatever the state was.
        d.table("participant").removeIf(p -> p.get("circle_id").equals(c.get("id")) && p.get("user_id").equals(me));
        d.table("circle_manager").removeIf(m -> m.get("circle_id").equals(c.get("id")) && m.get("user_id").equals(me));
        return Xml.ok("");
    }

    /** Kicks out (state null), disables or enables a participant other than the owner. */
    private String setParticipant(Request r, String state) throws Exception {
        Map<String, String> c = circle(r, "manager");
        String user = r.param("user_id", "");
        Map<String, String> p = state(c.get("id"), user);
        // The owner and pending requests can't be changed; requests go through agree instead.
        if (p == null || p.get("state").equals("request") || user.equals(c.get("owner"))) {
            throw refuse(400, "can't change " + user);
        }
        if (state == null) {
            // Kicking out removes the row and any manager row, so the user may sign in again like
            // a new user.
            d.table("participant").remove(p);
            d.table("circle_manager").removeIf(m -> m.get("circle_id").equals(c.get("id")) && m.get("user_id").equals(user));
        } else {
            p.put("state", state);
        }
        return Xml.ok(extra("words", r.param("words", "")));
    }

    private String invite(Request r) throws Exception {
        String me = actor(r).get("user_id");
        Map<String, String> c = circle(r, "member");
        String buddy = r.param("buddy_id", "");
        // The inviter must be a member and the invitee one of the inviter's buddies.
        if (!buddies(me, buddy)) {
            throw refuse(403, "not a buddy");
        }
        // An existing row of any state is left unchanged, so inviting a disabled user or a pending
        // requester does not alter them.
        if (state(c.get("id"), buddy) == null) {
            d.add("participant", "circle_id", c.get("id"), "user_id", buddy, "state", "invited");
        }
        return Xml.ok("");
    }

    // ---- circle items and comments -----------------------------------------------------------

    private String circleItemXml(Map<String, String> it) {
        return Xml.wrap("circle_item", Xml.fields(it, "id", "circle_id", "type", "icon_id", "send_time", "topic", "content")
                + senderXml(it.get("user_id")) + Xml.el("praise_count", d.where("circle_praise", "item_id", it.get("id")).size()));
    }

    private String circleItems(Request r) throws Exception {
        Map<String, String> c = circle(r, "member");
        StringBuilder sb = new StringBuilder();
        // Items are paged newest first by id with start_no and page_count.
        for (Map<String, String> it : page(d.where("circle_item", "circle_id", c.get("id")), r.intParam("start_no", 0), r.intParam("page_count", 0))) {
            sb.append(circleItemXml(it));
        }
        return Xml.ok(Xml.wrap("circle_item_list", sb.toString()));
    }

    /** Posts into a circle where the user is a member that may post (not disabled). */
    private String postCircleItem(Request r) throws Exception {
        // Disabled participants fail the member check and can't post; a closed circle refuses with
        // 423.
        Map<String, String> c = circle(r, "member");
        String id = d.newId();
        // The item's icon id is taken from the name parameter.
        d.add("circle_item", "id", id, "circle_id", c.get("id"), "user_id", actor(r).get("user_id"), "send_time", now(),
                "type", r.param("type", ""), "topic", r.param("topic", ""), "content", r.param("content", ""),
                "icon_id", r.param("name", ""));
        return Xml.ok(extra("item_id", id));
    }

    private Map<String, String> circleItem(Request r, Map<String, String> c) throws Refused {
        Map<String, String> it = need("circle_item", "id", r.param("item_id", ""));
        // The item must belong to the circle named by circle_id, which is the one circle() already
        // checked.
        if (!it.get("circle_id").equals(c.get("id"))) {
            throw refuse(404, "no such item in the circle");
        }
        return it;
    }

    private String deleteCircleItem(Request r) throws Exception {
        Map<String, String> c = circle(r, "member");
        Map<String, String> it = circleItem(r, c);
        String me = actor(r).get("user_id");
        if (!it.get("user_id").equals(me) && !manager(c.get("id"), me)) {
            throw refuse(403, "not the author or a manager");
        }
        d.remove("circle_item", "id", it.get("id"));
        // Comments and praise rows of the item go with it.
        d.remove("circle_comment", "item_id", it.get("id"));
        d.remove("circle_praise", "item_id", it.get("id"));
        return Xml.ok("");
    }

    private String praiseCircleItem(Request r, boolean praise) throws Exception {
        Map<String, String> c = circle(r, "member");
        Map<String, String> it = circleItem(r, c);
        String me = actor(r).get("user_id");
        boolean had = d.table("circle_praise").stream().anyMatch(p -> p.get("item_id").equals(it.get("id")) && p.get("user_id").equals(me));
        // Praising twice or removing a praise that is not there gives 409; praise_count is the
        // item's count after the change.
        if (had == praise) {
            throw refuse(409, praise ? "praised already" : "not praised");
        }
        if (praise) {
            d.add("circle_praise", "circle_id", c.get("id"), "item_id", it.get("id"), "user_id", me);
        } else {
            d.table("circle_praise").removeIf(p -> p.get("item_id").equals(it.get("id")) && p.get("user_id").equals(me));
        }
        return Xml.ok(extra("praise_count", d.where("circle_praise", "item_id", it.get("id")).size()));
    }

    /** The comments of an item, or of every item of a circle: ids are unique across both. */
    private String circleComments(Request r) throws Exception {
        String id = r.param("circle_id", "");
        String me = actor(r).get("user_id");
        // The id is tried both as an item id and as a circle id, so one call lists either an
        // item's comments or a whole circle's.
        List<Map<String, String>> found = d.where("circle_comment", "item_id", id);
        found.addAll(d.where("circle_comment", "circle_id", id));
        // Membership is checked against the circle of the first comment found; with no comments
        // nothing is checked and the reply has total 0.
        Map<String, String> p = found.isEmpty() ? null : state(found.get(0).get("circle_id"), me);
        if (!found.isEmpty() && (p == null || !p.get("state").equals("member"))) {
            throw refuse(403, "not a member");
        }
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> cm : page(found, r.intParam("start_no", 0), r.intParam("page_count", 0))) {
            sb.append(Xml.wrap("comment", Xml.fields(cm, "id", "send_time", "comments") + senderXml(cm.get("user_id"))
                    + Xml.tag("emotion", "", "id", cm.get("emotion"))));
        }
        // total is the number of all comments found, not the size of the page.
        return Xml.ok(Xml.wrap("comment_list", Xml.el("total", found.size()) + sb));
    }

    private String postCircleComment(Request r) throws Exception {
        // The circle comes from the item, not from a circle_id parameter, and only member state is
        // checked here.
        Map<String, String> it = need("circle_item", "id", r.param("item_id", ""));
        String me = actor(r).get("user_id");
        Map<String, String> p = state(it.get("circle_id"), me);
        if (p == null || !p.get("state").equals("member")) {
            throw refuse(403, "not a member");
        }
        String id = d.newId();
        Map<String, String> cm = d.add("circle_comment", "id", id, "circle_id", it.get("circle_id"), "item_id", it.get("id"),
                "user_id", me, "send_time", now());
        // The comment's text and emotion are read from the body, so the body must contain an item
        // element.
        readPosted(cm, r.body);
        return Xml.ok(extra("comment_id", id));
    }

    private String deleteCircleComment(Request r) throws Exception {
        Map<String, String> c = circle(r, "member");
        Map<String, String> it = circleItem(r, c);
        Map<String, String> cm = need("circle_comment", "id", r.param("comment_id", ""));
        String me = actor(r).get("user_id");
        // The comment must belong to the checked item, which in turn belongs to the checked
        // circle.
        if (!cm.get("item_id").equals(it.get("id"))) {
            throw refuse(404, "no such comment on the item");
        }
        // The author or a manager of the circle may delete; the circle owner passes as a manager.
        if (!cm.get("user_id").equals(me) && !manager(c.get("id"), me)) {
            throw refuse(403, "not the author or a manager");
        }
        d.table("circle_comment").remove(cm);
        return Xml.ok("");
    }

    private String inform(Request r) throws Exception {
        Map<String, String> c = circle(r, "member");
        Map<String, String> it = circleItem(r, c);
        // The item keeps a running count of reports as a string, starting from 0 when it has none.
        int n = Integer.parseInt(it.getOrDefault("informed", "0")) + 1;
        it.put("informed", String.valueOf(n));
        return Xml.ok(extra("inform_count", n));
    }

    /** Copies an item into another circle where the user is a member. */
    private String shareBetweenCircles(Request r) throws Exception {
        Map<String, String> c = circle(r, "member");
        Map<String, String> it = circleItem(r, c);
        String me = actor(r).get("user_id");
        Map<String, String> dest = need("circle", "id", r.param("dest_circle_id", ""));
        Map<String, String> p = state(dest.get("id"), me);
        // The destination must be open and the user a member of it, besides being a member of the
        // source circle.
        if (p == null || !p.get("state").equals("member") || "true".equals(dest.get("is_close"))) {
            throw refuse(403, "can't post in the destination circle");
        }
        String id = d.newId();
        Map<String, String> copy = d.add("circle_item", "id", id);
        // Only type, topic, content and icon_id are copied; comments and praise stay with the
        // original.
        for (String k : new String[] {"type", "topic", "content", "icon_id"}) {
            copy.put(k, it.get(k));
        }
        copy.put("circle_id", dest.get("id"));
        // The copy is credited to the sharing user with the current time, not to the original
        // author.
        copy.put("user_id", me);
        copy.put("send_time", now());
        return Xml.ok(extra("item_id", id));
    }

    /** Sends a circle item to buddies as a recommendation of the given type. */
    private String shareToBuddies(Request r) throws Exception {
        Map<String, String> c = circle(r, "member");
        Map<String, String> it = circleItem(r, c);
        String me = actor(r).get("user_id");
        List<String> dest = list(r.param("dest_buddy_ids", ""));
        // All buddies are checked before anything is stored, as in pushRecomm.
        for (String u : dest) {
            if (!buddies(me, u)) {
                throw refuse(403, "not a buddy: " + u);
            }
        }
        String id = d.newId();
        // The circle item becomes a recommendation whose text is its topic and content joined by a
        // space; it has no programme, so attended() skips it.
        d.add("item", "id", id, "kind", "recomm", "type", r.param("type", "recomm"), "user_id", me, "send_time", now(),
                "comments", it.get("topic") + " " + it.get("content"));
        for (String u : dest) {
            d.add("recomm_dest", "item_id", id, "user_id", u);
        }
        return Xml.ok(extra("item_id", id));
    }

    // ---- resources ---------------------------------------------------------------------------

    /** Keeps an uploaded file under a resource id that a post handed out. */
    private String upload(Request r, String key) throws Exception {
        // A leading res_ is stripped, so "res_42" and "42" name the same resource.
        String id = r.param(key, "").replaceFirst("^res_", "");
        // Only ids handed out by a post with an attachment are accepted, from either the item or
        // the comment table.
        if (d.find("item", "resource_id", id) == null && d.find("comment", "resource_id", id) == null) {
            throw refuse(404, "no resource " + id);
        }
        // A second upload under the same id replaces the first.
        files.put(id, r.bodyBytes);
        return Xml.ok(extra("resource_id", id));
    }

    /** A file by its resource id, which clients see with a "res_" prefix. */
    private String download(Request r, String key) throws Exception {
        byte[] bytes = files.get(r.param(key, "").replaceFirst("^res_", ""));
        if (bytes == null) {
            throw refuse(404, "no resource " + r.param(key, ""));
        }
        // The bytes go in replyBytes and the text reply is empty.
        r.replyBytes = bytes;
        return "";
    }

    /** A user's portrait: a small picture in a colour of its own, for users whose passport is given. */
    private String portrait(Request r) throws Exception {
        // A leading portrait_ is stripped before the user is looked up by portrait id.
        String id = r.param("portrait_id", "").replaceFirst("^portrait_", "");
        Map<String, String> u = need("user", "portrait_id", id);
        // Any user's passport in bqsPassport is enough; it need not be the portrait owner's.
        if (d.find("user", "passport", r.param("bqsPassport", "")) == null) {
            throw refuse(403, "no passport");
        }
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        // The user id times a fixed constant, masked to 24 bits, gives the RGB colour: user 1
        // gives 0x3779B1. The id must be numeric.
        g.setColor(new Color(Integer.parseInt(u.get("user_id")) * 0x9E3779B1 & 0xffffff));
        g.fillRect(0, 0, 16, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is encoded as PNG in memory and sent with the image/png type set on the
        // request.
        ImageIO.write(img, "png", out);
        r.replyBytes = out.toByteArray();
        r.replyType = "image/png";
        return "";
    }
}
