/*
 * Stand-in for the TV-guide server's guide paths (dtv_guide/...) and the picture host's icons
 * (tvguide/icon). Every reply is computed from the data file (channels, categories, programmes,
 * daily lineups, people, labels, recommendations) and from what clients posted before: devices and
 * their certificates, channel groups, ratings, bookings and playing reports.
 */
package com.obbetia.sepg.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

import com.obbetia.sepg.stub.GuideServer.Request;

/**
 * Keeps no state of its own: every record lives in the server's GuideData, and the schedule is
 * rebuilt from the lineups on each call relative to the current clock, so replies depend on when a
 * test runs. Each handler takes a Request and returns the XML text of the reply.
 */
public final class GuideRoutes {

    /**
     * Used both to print event times and, in time(), to read times from query parameters.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Days of lineup the server holds before and after today. */
    static final int DAYS = 7;

    /** One broadcast of a programme on a channel. */
    static final class Airing {
        /**
         * The channel and programme are the very record maps held by GuideData, so programmes can
         * be matched by identity, as airingsOf and programmeAttrs do.
         */
        Map<String, String> channel;
        Map<String, String> prog;
        LocalDateTime start;
        LocalDateTime end;
        /**
         * Built in airings() from the day, the channel id and the slot index; see there for the
         * formula.
         */
        int instId;
    }

    private final GuideServer server;
    private final GuideData data;

    private GuideRoutes(GuideServer server) {
        this.server = server;
        // The same GuideData that SocialRoutes gets, so the social records (recomm_dest, poll) and
        // the guide records are one store.
        this.data = server.data;
    }

    /** Registers the guide paths and the token check on the server. */
    public static void register(GuideServer server) {
        GuideRoutes g = new GuideRoutes(server);
        // checkToken returns null to let a request through, or a 401 reply otherwise.
        server.check(g::checkToken);
        server.route("dtv_guide/device_info_post", g::deviceInfoPost);
        server.route("dtv_guide/channel_list_post", g::channelListPost);
        server.route("dtv_guide/channel_list", g::channelList);
        server.route("dtv_guide/traditional_programmes", g::traditionalProgrammes);
        server.route("dtv_guide/traditional_guide", g::traditionalGuide);
        server.route("dtv_guide/channel_programmes", g::channelProgrammes);
        server.route("dtv_guide/playing", g::playing);
        server.route("dtv_guide/playing_post", g::playingPost);
        server.route("dtv_guide/rating", g::rating);
        server.route("dtv_guide/category_list", g::categoryList);
        // The two paths share one handler, told apart by the forecast flag.
        server.route("dtv_guide/playing_programmes", req -> g.bySubCategory(req, false));
        server.route("dtv_guide/programme_forecast", req -> g.bySubCategory(req, true));
        // These two ignore the request: neither the device nor its group narrows the answer.
        server.route("dtv_guide/recommend_category_list", req -> g.recommendCategories(false));
        server.route("dtv_guide/main_page_recommend", req -> g.recommendCategories(true));
        server.route("dtv_guide/programme_recommend", g::programmeRecommend);
        server.route("dtv_guide/programme_related", g::programmeRelated);
        server.route("dtv_guide/history_programmes", g::historyProgrammes);
        server.route("dtv_guide/no_web_prog_info", g::progInfo);
        server.route("dtv_guide/person_info", g::personInfo);
        server.route("dtv_guide/programme_text_info", g::programmeText);
        server.route("dtv_guide/book_add", g::bookAdd);
        server.route("dtv_guide/book_del", g::bookDel);
        server.route("dtv_guide/book_query", g::bookQuery);
        server.route("dtv_guide/book_programmes", g::bookProgrammes);
        server.route("tvguide/icon", g::icon);
        // The social paths join the same server and read the same data.
        SocialRoutes.register(server);
    }

    // ---- devices and certificates

    private Map<String, String> device(Request req) {
        // With no X-Bqs-DevID header the value is null, and where() matches no record for null, so
        // the device is null.
        return data.find("device", "dev_id", req.header("X-Bqs-DevID"));
    }

    /** Checks the certificate's token, MD5 of the password and "0", and hands out the config. */
    private String deviceInfoPost(Request req) throws Exception {
        // The certificate named by the header must exist and the token must be MD5 of its password
        // followed by "0"; otherwise the reply is 415.
        Map<String, String> cert = data.find("cert", "name", req.header("X-Bqs-AuthName"));
        if (cert == null || !md5(cert.get("password") + "0").equals(req.header("X-Bqs-Token"))) {
            return Xml.reply(415, "illegal certification", "");
        }
        Map<String, String> device = device(req);
        // The first post from a device id creates its record.
        if (device == null) {
            device = data.add("device", "dev_id", req.header("X-Bqs-DevID"));
        }
        List<Map<String, String>> info = Xml.records(req.body, "device_info");
        // Fields of the first posted device_info overwrite those of the same name in the device
        // record.
        if (!info.isEmpty()) {
            device.putAll(info.get(0));
        }
        // The device keeps its random code while its certificate stays, so that requests signed
        // before a repeated post still pass.
        if (!cert.get("name").equals(device.get("cert"))) {
            // A new code only when the certificate changes, in [1000, 100000); the counter starts
            // equal to it, so checkToken's window begins just above it.
            String random = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 100000));
            device.put("cert", cert.get("name"));
            device.put("random_code", random);
            device.put("counter", random);
        }
        String random = device.get("random_code");
        // The first config record; the data file must hold at least one or get(0) throws.
        Map<String, String> c = data.table("config").get(0);
        String servers = Xml.wrap("resource_server_list", Xml.tag("resource_server", "", "ip", "127.0.0.1", "port", server.port()))
                + "<udp_proxy_list/>";
        return Xml.ok(Xml.tag("config", servers, "prog_report_time", c.get("prog_report_time"),
                "prog_report_interval", c.get("prog_report_interval"), "book_remind_time", c.get("book_remind_time"),
                "cache_time", c.get("cache_time"), "cache_time2", c.get("cache_time2"), "pic_cache_size", c.get("pic_cache_size"),
                "random_code", random, "need_auth", c.get("need_auth")));
    }

    /**
     * With need_auth on, a request of the service (it names its certificate) carries the token MD5
     * of the password and a counter that has run on from the device's random code; device info and
     * playing reports go without. A device that has not posted its info, or a wrong token, gets 401.
     */
    private String checkToken(Request req) throws Exception {
        // Device info has to pass before a device exists, and playing reports go without a token.
        boolean exempt = req.path.equals("dtv_guide/device_info_post") || req.path.equals("dtv_guide/playing_post");
        // A request with no X-Bqs-AuthName header, or any request while need_auth is not "1",
        // passes unchecked.
        if (exempt || req.header("X-Bqs-AuthName") == null || !"1".equals(data.table("config").get(0).get("need_auth"))) {
            return null;
        }
        Map<String, String> device = device(req);
        if (device == null) {
            return Xml.reply(401, "device info not posted", "");
        }
        // The password comes from the certificate the device last posted with, not from the
        // request's header.
        String password = data.find("cert", "name", device.get("cert")).get("password");
        long random = Long.parseLong(device.get("random_code"));
        long counter = Long.parseLong(device.get("counter"));
        // Tries every n from counter + 200 down to random + 1. Example: random 5000 and counter
        // 5010 accept MD5 of the password with any n in 5001..5210; a match on 5020 raises the
        // counter to 5020, a match on 5005 leaves it at 5010, and 5211 or beyond is refused.
        for (long n = counter + 200; n > random; n--) {
            if (md5(password + n).equals(req.header("X-Bqs-Token"))) {
                device.put("counter", String.valueOf(Math.max(counter, n)));
                return null;
            }
        }
        return Xml.reply(401, "token refused", "");
    }

    // ---- channels

    /**
     * Keeps the posted channel list as a group named by its MD5 and answers the channel categories
     * with the group's channels. A post without a list names a group the server must know already.
     */
    private String channelListPost(Request req) throws Exception {
        // The body must hold a channel_group_info record, or get(0) throws.
        Map<String, String> info = Xml.records(req.body, "channel_group_info").get(0);
        List<Map<String, String>> posted = Xml.records(req.body, "channel");
        Map<String, String> group = data.find("group", "group_md5", info.get("group_md5"));
        // Without a posted list, the group must already be known with the same version; an unknown
        // MD5 or a changed version gives 404.
        if (posted.isEmpty() && (group == null || !group.get("group_version").equals(info.get("group_version")))) {
            return Xml.reply(404, "unknown channel group", "");
        }
        // A known group is kept as it stands even when a list is posted with it: its channels are
        // not replaced and its version stays.
        if (group == null) {
            // Group ids are "G" followed by a fresh id from GuideData, and a new group starts at
            // version 1.
            group = data.add("group", "group_id", "G" + data.newId(), "group_version", "1", "group_md5", info.get("group_md5"));
            for (Map<String, String> ch : posted) {
                // Each posted channel keeps its name, which groupChannels matches against the
                // server's channels, and its service_id, which channel() reports.
                data.add("group_channel", "group_id", group.get("group_id"), "name", ch.get("name"), "service_id", ch.get("service_id"));
            }
        }
        Map<String, String> device = device(req);
        if (device != null) {
            // Remembered so that channelsOf can find the group for requests that send no
            // X-Bqs-GrpID header.
            device.put("group_id", group.get("group_id"));
        }
        List<Map<String, String>> channels = groupChannels(group.get("group_id"));
        StringBuilder cats = new StringBuilder();
        for (Map<String, String> cat : data.table("channel_category")) {
            StringBuilder list = new StringBuilder();
            for (Map<String, String> ch : channels) {
                // A channel's categories field is a comma list of category ids; a channel can
                // appear under several categories.
                if (split(ch.get("categories")).contains(cat.get("id"))) {
                    list.append(channel(ch, group.get("group_id"), null));
                }
            }
            // Categories that hold none of the group's channels are left out of the reply.
            if (list.length() > 0) {
                cats.append(Xml.tag("channel_category", Xml.wrap("channel_list", list.toString()), "id", cat.get("id"), "name", cat.get("name")));
            }
        }
        return Xml.ok(Xml.wrap("group_info", Xml.fields(group, "group_id", "group_version", "group_md5"))
                + Xml.wrap("channel_category_list", cats.toString()));
    }

    /** The server's channels whose names are in the group, in the server's order. */
    private List<Map<String, String>> groupChannels(String groupId) {
        List<Map<String, String>> out = new ArrayList<>();
        // The outer loop runs over the server's channels, so the order is the server's and not the
        // posted one; posted names that match no server channel are dropped.
        for (Map<String, String> ch : data.table("channel")) {
            for (Map<String, String> gc : data.where("group_channel", "group_id", groupId)) {
                if (gc.get("name").equals(ch.get("name"))) {
                    out.add(ch);
                    // Stops at the first match so a name listed twice in the group adds the
                    // channel once.
                    break;
                }
            }
        }
        return out;
    }

    /** The channels the requesting device watches: its group's, or all when it has none. */
    private List<Map<String, String>> channelsOf(Request req) {
        String groupId = req.header("X-Bqs-GrpID");
        // The header wins; only when it is missing or empty does the device's remembered group
        // count.
        if ((groupId == null || groupId.isEmpty()) && device(req) != null) {
            groupId = device(req).get("group_id");
        }
        // A group id that names no group, or no id at all, falls back to every channel.
        return groupId == null || data.find("group", "group_id", groupId) == null ? data.table("channel") : groupChannels(groupId);
    }

    /** <channel ...><programme_list>programmes</programme_list></channel> */
    private String channel(Map<String, String> ch, String groupId, String programmes) {
        String serviceId = null;
        // Takes the service_id of the last group entry with the channel's name; it stays null when
        // the channel is not in the group or the group id is null.
        for (Map<String, String> gc : data.where("group_channel", "group_id", groupId)) {
            serviceId = gc.get("name").equals(ch.get("name")) ? gc.get("service_id") : serviceId;
        }
        return Xml.tag("channel", programmes == null ? "" : Xml.wrap("programme_list", programmes), "id", ch.get("id"),
                "service_id", serviceId, "name", ch.get("name"), "icon_id", ch.get("icon_id"), "is_hd", ch.get("is_hd"));
    }

    /** Channels with their current and next programme: all of the device's, by category or by ids. */
    private String channelList(Request req) {
        String category = req.param("channel_category_id", null);
        List<String> ids = split(req.param("channel_ids", null));
        StringBuilder out = new StringBuilder();
        for (Map<String, String> ch : channelsOf(req)) {
            // Both filters are optional: no category id and no channel_ids match every channel of
            // the device.
            if ((category == null || split(ch.get("categories")).contains(category)) && (ids.isEmpty() || ids.contains(ch.get("id")))) {
                List<Airing> onAir = new ArrayList<>();
                for (Airing a : airings(ch)) {
                    // Airings are in time order, so the first two not yet ended are the one on air
                    // and the one after it.
                    if (a.end.isAfter(LocalDateTime.now()) && onAir.size() < 2) {
                        onAir.add(a);
                    }
                }
                out.append(channel(ch, req.header("X-Bqs-GrpID"), programmes(onAir)));
            }
        }
        return Xml.ok(Xml.wrap("channel_list", out.toString()));
    }

    // ---- programmes of channels

    /** Per channel, the programmes not ended at begin_time, paged (count a page, page from 1) or up to end_time. */
    private String traditionalProgrammes(Request req) {
        // Without a begin_time the window starts now; without an end_time it is open-ended.
        LocalDateTime begin = time(req.param("begin_time", ""), LocalDateTime.now());
        LocalDateTime end = time(req.param("end_time", ""), null);
        int count = req.intParam("count", 0);
        int page = req.intParam("page", 1);
        StringBuilder out = new StringBuilder();
        for (String id : split(req.param("channel_ids", ""))) {
            Map<String, String> ch = data.find("channel", "id", id);
            if (ch == null) {
                continue;
            }
            List<Airing> list = new ArrayList<>();
            for (Airing a : airings(ch)) {
                // An airing counts when it has not ended at begin and starts no later than end.
                if (a.end.isAfter(begin) && (end == null || !a.start.isAfter(end))) {
                    list.add(a);
                }
            }
            if (end == null && count > 0) {
                // Paging applies only without end_time. Example: 12 airings, count 5, page 3 gives
                // indexes 10 to 12, so two airings; a page past the end gives none.
                list = list.subList(Math.min(list.size(), (page - 1) * count), Math.min(list.size(), page * count));
            }
            out.append(channel(ch, req.header("X-Bqs-GrpID"), programmes(list)));
        }
        return Xml.ok(Xml.wrap("channel_list", out.toString()));
    }

    /** The week guide of one channel: today and the six days after. */
    private String traditionalGuide(Request req) {
        Map<String, String> ch = data.find("channel", "id", req.param("channel_id", ""));
        if (ch == null) {
            return Xml.reply(404, "no such channel", "");
        }
        // From today's midnight for seven days, so an airing that began before midnight and runs
        // into today is included too.
        LocalDateTime from = LocalDate.now().atStartOfDay();
        return Xml.ok(channel(ch, req.header("X-Bqs-GrpID"), programmes(between(airings(ch), from, from.plusDays(7)))));
    }

    /** The current programme and those after it: count of them, or those on air in the next minutes. */
    private String channelProgrammes(Request req) {
        Map<String, String> ch = data.find("channel", "id", req.param("channel_id", ""));
        if (ch == null) {
            return Xml.reply(404, "no such channel", "");
        }
        LocalDateTime now = LocalDateTime.now();
        int count = req.intParam("count", 0);
        // With the default of 0 minutes the window is just now, which leaves the one airing on
        // air.
        List<Airing> list = between(airings(ch), now, now.plusMinutes(req.intParam("minutes", 0)));
        // A positive count overrides minutes: the airing on air and those after it, count in all,
        // from the next DAYS days.
        if (count > 0) {
            list = between(airings(ch), now, now.plusDays(DAYS));
            list = list.subList(0, Math.min(count, list.size()));
        }
        return Xml.ok(channel(ch, req.header("X-Bqs-GrpID"), programmes(list)));
    }

    /** Now and next of one channel. */
    private String playing(Request req) {
        Map<String, String> ch = data.find("channel", "id", req.param("channel_id", ""));
        if (ch == null) {
            return Xml.reply(404, "no such channel", "");
        }
        // The next day's airings from now, cut to the first two: the one on air and the next.
        List<Airing> list = between(airings(ch), LocalDateTime.now(), LocalDateTime.now().plusDays(1));
        return Xml.ok(channel(ch, req.header("X-Bqs-GrpID"), programmes(list.subList(0, Math.min(2, list.size())))));
    }

    /**
     * Keeps the channel the device plays (it counts to the viewers of what is on) and pushes back
     * whether the device's bookings changed since its last report, the newest recommendation sent
     * to the user (records of the social routes) and the open polls of the programme on air there.
     */
    private String playingPost(Request req) {
        Map<String, String> device = device(req);
        // Unlike the token check, this path still needs the device record from a prior device info
        // post.
        if (device == null) {
            return Xml.reply(401, "device info not posted", "");
        }
        String channel = req.param("channel_id", "");
        device.put("channel", channel);
        device.put("user_id", req.param("user_id", ""));
        // Removing the flag makes a booking change show in one report only; the next report gives
        // false until bookings change again.
        boolean changed = "1".equals(device.remove("book_changed"));
        int newest = 0;
        // The highest item_id among recommendations to the reported user, or 0 when there are
        // none; item_id must parse as an int.
        for (Map<String, String> r : data.where("recomm_dest", "user_id", req.param("user_id", ""))) {
            newest = Math.max(newest, Integer.parseInt(r.get("item_id")));
        }
        Map<String, String> ch = data.find("channel", "id", channel);
        // A one-second window from now leaves the airing on air, if any, on the reported channel.
        List<Airing> onAir = ch == null ? new ArrayList<Airing>() : between(airings(ch), LocalDateTime.now(), LocalDateTime.now().plusSeconds(1));
        StringBuilder polls = new StringBuilder();
        for (Map<String, String> p : data.where("poll", "channel_id", channel)) {
            // A poll whose deadline is missing or unreadable counts as closed, since MIN is before
            // now.
            boolean open = time(p.get("deadline"), LocalDateTime.MIN).isAfter(LocalDateTime.now());
            // Only polls whose programme is the one on air on that channel right now are pushed.
            if (open && !onAir.isEmpty() && onAir.get(0).prog.get("id").equals(p.get("prog_id"))) {
                polls.append(Xml.tag("poll", "", "id", p.get("id"), "type", p.get("type"), "topic", p.get("topic"), "deadline", p.get("deadline")));
            }
        }
        return Xml.ok(Xml.el("is_book_change", changed) + Xml.el("new_recomm_msg", newest) + Xml.wrap("poll_list", polls.toString()));
    }

    /** Keeps one rating a device gives a programme; the programme's rating averages them with its own. */
    private String rating(Request req) {
        String prog = req.param("prog_id", "");
        if (data.find("programme", "id", prog) == null) {
            return Xml.reply(404, "no such programme", "");
        }
        String dev = req.header("X-Bqs-DevID");
        // A device's new rating of a programme replaces its earlier one, so each device counts
        // once in the average.
        data.table("rating").removeIf(r -> r.get("prog_id").equals(prog) && r.get("dev_id").equals(dev));
        // A request without a rating stores "0", which programmeAttrs then averages in.
        data.add("rating", "prog_id", prog, "dev_id", dev, "rating", req.param("rating", "0"));
        return Xml.ok("");
    }

    // ---- guide categories

    private String categoryList(Request req) {
        StringBuilder out = new StringBuilder();
        for (Map<String, String> cat : data.table("category")) {
            StringBuilder subs = new StringBuilder();
            // Sub categories are matched to their category by category_id, in data file order.
            for (Map<String, String> sub : data.where("sub_category", "category_id", cat.get("id"))) {
                subs.append(Xml.tag("sub_category", "", "id", sub.get("id"), "name", sub.get("name"), "order", sub.get("order")));
            }
            out.append(Xml.tag("category", Xml.wrap("sub_category_list", subs.toString()), "id", cat.get("id"),
                    "name", cat.get("name"), "order", cat.get("order"), "icon_id", cat.get("icon_id")));
        }
        return Xml.ok(Xml.wrap("category_list", out.toString()));
    }

    /** The category's programmes on air now, or (forecast) starting in the next six hours, by sub category. */
    private String bySubCategory(Request req, boolean forecast) {
        String category = req.param("category_id", "0");
        LocalDateTime now = LocalDateTime.now();
        StringBuilder out = new StringBuilder();
        for (Map<String, String> sub : data.table("sub_category")) {
            // A category_id of "0", the default, takes the sub categories of every category.
            if (!category.equals("0") && !category.equals(sub.get("category_id"))) {
                continue;
            }
            List<Airing> list = new ArrayList<>();
            for (Map<String, String> ch : channelsOf(req)) {
                for (Airing a : airings(ch)) {
                    // Forecast takes airings starting after now and at most six hours ahead;
                    // otherwise airings that started by now and end after it.
                    boolean match = forecast ? a.start.isAfter(now) && !a.start.isAfter(now.plusHours(6))
                            : !a.start.isAfter(now) && a.end.isAfter(now);
                    if (match && sub.get("id").equals(a.prog.get("sub_category_id"))) {
                        list.add(a);
                    }
                }
            }
            // Every sub category of the chosen categories is listed, with an empty programme list
            // when nothing matches.
            out.append(Xml.tag("sub_category", Xml.wrap("programme_list", programmes(list)), "id", sub.get("id"),
                    "name", sub.get("name"), "order", sub.get("order")));
        }
        return Xml.ok(Xml.wrap("sub_category_list", out.toString()));
    }

    // ---- recommendations

    /** The recommend categories; on the main page only those marked main, with their programmes. */
    private String recommendCategories(boolean mainPage) {
        StringBuilder out = new StringBuilder();
        for (Map<String, String> cat : data.table("recommend_category")) {
            if (mainPage && !"1".equals(cat.get("main"))) {
                continue;
            }
            // Outside the main page the categories go without programmes.
            String progs = mainPage ? Xml.wrap("programme_list", programmes(recommended(cat, null))) : "";
            out.append(Xml.tag("recommend_category", progs, "id", cat.get("id"), "name", cat.get("name")));
        }
        return Xml.ok(Xml.wrap("recommend_category_list", out.toString()));
    }

    /** The category's programmes on air or starting within a day, on the given channels (all when null). */
    private List<Airing> recommended(Map<String, String> cat, List<Map<String, String>> channels) {
        LocalDateTime now = LocalDateTime.now();
        List<Airing> list = new ArrayList<>();
        for (Map<String, String> ch : channels == null ? data.table("channel") : channels) {
            // Airings on air now or starting within a day.
            for (Airing a : between(airings(ch), now, now.plusDays(1))) {
                // A recommend category's progs field is a comma list of programme ids.
                if (split(cat.get("progs")).contains(a.prog.get("id"))) {
                    list.add(a);
                }
            }
        }
        // Airings from all channels are merged into one list by start time.
        list.sort(Comparator.comparing(a -> a.start));
        return list;
    }

    /**
     * A recommend category's programmes; or, with category 0 and a channel, the recommended
     * programmes of that channel: backward_count ended and forward_count coming (default 0 and 3).
     */
    private String programmeRecommend(Request req) {
        String catId = req.param("recommend_category_id", "0");
        // Any category other than "0" answers with that category's programmes on all channels,
        // ignoring channel_id.
        if (!catId.equals("0")) {
            Map<String, String> cat = data.find("recommend_category", "id", catId);
            return cat == null ? Xml.reply(404, "no such recommend category", "")
                    : Xml.ok(Xml.wrap("programme_list", programmes(recommended(cat, null))));
        }
        Map<String, String> ch = data.find("channel", "id", req.param("channel_id", ""));
        if (ch == null) {
            return Xml.reply(404, "no such channel", "");
        }
        List<String> progs = new ArrayList<>();
        for (Map<String, String> cat : data.table("recommend_category")) {
            // Pools the programme ids of every recommend category; an id named twice is harmless,
            // since only contains is used.
            progs.addAll(split(cat.get("progs")));
        }
        List<Airing> list = new ArrayList<>();
        for (Airing a : airings(ch)) {
            if (progs.contains(a.prog.get("id"))) {
                list.add(a);
            }
        }
        // Example: with the defaults, no ended airings and the current one plus the next two
        // recommended ones.
        return Xml.ok(Xml.wrap("programme_list", programmes(around(list, req.intParam("backward_count", 0), req.intParam("forward_count", 3)))));
    }

    /**
     * Programmes of the same sub category, then of the same category, each with backward_count
     * ended and forward_count coming broadcasts (default 0 and 1).
     */
    private String programmeRelated(Request req) {
        Map<String, String> prog = data.find("programme", "id", req.param("prog_id", ""));
        if (prog == null) {
            return Xml.reply(404, "no such programme", "");
        }
        int backward = req.intParam("backward_count", 0);
        int forward = req.intParam("forward_count", 1);
        StringBuilder out = new StringBuilder();
        for (Map<String, String> other : related(prog)) {
            // Each related programme gets its own window of airings, on the requesting device's
            // channels.
            out.append(programmes(around(airingsOf(other, channelsOf(req)), backward, forward)));
        }
        return Xml.ok(Xml.wrap("programme_list", out.toString()));
    }

    private List<Map<String, String>> related(Map<String, String> prog) {
        List<Map<String, String>> out = new ArrayList<>();
        String cat = categoryOf(prog);
        // Two passes so that programmes of the same sub category come before those that share only
        // the category.
        for (boolean sameSub : new boolean[] {true, false}) {
            for (Map<String, String> other : data.table("programme")) {
                boolean sub = other.get("sub_category_id").equals(prog.get("sub_category_id"));
                // The programme itself is skipped by identity, and in the first pass the category
                // test always holds, since a programme's category follows from its sub category.
                if (other != prog && sub == sameSub && cat.equals(categoryOf(other))) {
                    out.add(other);
                }
            }
        }
        return out;
    }

    /** The programme's ended broadcasts, newest first, page_count of them from start_no (counted from 1). */
    private String historyProgrammes(Request req) {
        Map<String, String> prog = data.find("programme", "id", req.param("prog_id", ""));
        if (prog == null) {
            return Xml.reply(404, "no such programme", "");
        }
        List<Airing> list = new ArrayList<>();
        for (Airing a : airingsOf(prog, channelsOf(req))) {
            if (a.end.isBefore(LocalDateTime.now())) {
                // Inserting at the front reverses airingsOf's time order, so the newest ended
                // airing comes first.
                list.add(0, a);
            }
        }
        // start_no counts from 1 and is clamped. Example: five ended airings, start_no 2,
        // page_count 10 give indexes 1 to 5, so four airings; start_no 0 or below starts at the
        // first.
        int from = Math.min(list.size(), Math.max(0, req.intParam("start_no", 1) - 1));
        int to = Math.min(list.size(), from + req.intParam("page_count", 10));
        return Xml.ok(Xml.wrap("programme_list", programmes(list.subList(from, to))));
    }

    // ---- details

    /**
     * One programme with the sections asked for: coming broadcasts (event_req), episodes (inst_req),
     * people (person_req), categories (cate_req), descriptions (prog_desc_req), related (related_req).
     */
    private String progInfo(Request req) {
        Map<String, String> prog = data.find("programme", "id", req.param("prog_id", ""));
        if (prog == null) {
            return Xml.reply(404, "no such programme", "");
        }
        // Every airing of the programme over the fifteen days on the device's channels; both the
        // events and the instances are taken from it.
        List<Airing> all = airingsOf(prog, channelsOf(req));
        String instId = req.param("inst_id", "0");
        int instNum = 0;
        StringBuilder sections = new StringBuilder();
        if (req.param("event_req", "0").equals("1")) {
            StringBuilder events = new StringBuilder();
            // Events cover only what is on air or coming in the next DAYS days.
            for (Airing a : between(all, LocalDateTime.now(), LocalDateTime.now().plusDays(DAYS))) {
                events.append(event(a));
            }
            sections.append(Xml.wrap("event_list", events.toString()));
        }
        StringBuilder insts = new StringBuilder();
        // The instances are always walked, because inst_num needs them even when inst_req is off.
        for (int i = 0; i < all.size(); i++) {
            insts.append(Xml.tag("prog_inst", event(all.get(i)), "id", all.get(i).instId, "sub_id", i + 1));
            // inst_num is the 1-based position of the asked inst_id among all the airings, and 0
            // when none matches.
            instNum = String.valueOf(all.get(i).instId).equals(instId) ? i + 1 : instNum;
        }
        if (req.param("inst_req", "0").equals("1")) {
            sections.append(Xml.wrap("inst_list", insts.toString()));
        }
        if (req.param("person_req", "0").equals("1")) {
            StringBuilder labels = new StringBuilder();
            // One person_label per role, in the order roles first appear in the person table.
            for (String role : roles(prog)) {
                StringBuilder persons = new StringBuilder();
                for (Map<String, String> p : data.table("person")) {
                    if (p.get("role").equals(role) && split(p.get("progs")).contains(prog.get("id"))) {
                        persons.append(person(p, ""));
                    }
                }
                labels.append(Xml.tag("person_label", persons.toString(), "name", role));
            }
            sections.append(Xml.wrap("person_list", labels.toString()));
        }
        // Each row gives the label kind, the request flag, the list tag and the item tag, so both
        // sections share one loop.
        for (String[] kind : new String[][] {{"cate", "cate_req", "cate_list", "cate_label"}, {"desc", "prog_desc_req", "desc_list", "desc_label"}}) {
            if (req.param(kind[1], "0").equals("1")) {
                StringBuilder labels = new StringBuilder();
                for (Map<String, String> l : data.where("label", "prog_id", prog.get("id"))) {
                    if (l.get("kind").equals(kind[0])) {
                        // The label's text is the element's content and goes through Xml.esc; its
                        // name is an attribute.
                        labels.append(Xml.tag(kind[3], Xml.esc(l.get("text")), "name", l.get("name")));
                    }
                }
                sections.append(Xml.wrap(kind[2], labels.toString()));
            }
        }
        if (req.param("related_req", "0").equals("1")) {
            StringBuilder rel = new StringBuilder();
            for (Map<String, String> other : related(prog)) {
                rel.append(programme(other, null));
            }
            sections.append(Xml.wrap("related_prog_list", rel.toString()));
        }
        // inst_num is added after the usual programme attributes.
        return Xml.ok(Xml.tag("programme", sections.toString(), programmeAttrs(prog, null, "inst_num", instNum)));
    }

    private List<String> roles(Map<String, String> prog) {
        List<String> roles = new ArrayList<>();
        for (Map<String, String> p : data.table("person")) {
            // Keeps each role once, in the order its first person appears.
            if (split(p.get("progs")).contains(prog.get("id")) && !roles.contains(p.get("role"))) {
                roles.add(p.get("role"));
            }
        }
        return roles;
    }

    /** A person and their programmes, each with its next broadcast. */
    private String personInfo(Request req) {
        Map<String, String> p = data.find("person", "id", req.param("person_id", ""));
        if (p == null) {
            return Xml.reply(404, "no such person", "");
        }
        StringBuilder progs = new StringBuilder();
        for (String id : split(p.get("progs"))) {
            Map<String, String> prog = data.find("programme", "id", id);
            // Only the next airing within DAYS days is shown; a programme with none is listed
            // without an event.
            List<Airing> next = between(airingsOf(prog, channelsOf(req)), LocalDateTime.now(), LocalDateTime.now().plusDays(DAYS));
            progs.append(next.isEmpty() ? programme(prog, null) : programme(prog, next.get(0)));
        }
        return Xml.ok(person(p, progs.toString()));
    }

    private String person(Map<String, String> p, String programmes) {
        return Xml.tag("person", programmes, "id", p.get("id"), "name", p.get("name"), "icon_id", p.get("icon_id"), "desc", p.get("desc"));
    }

    /** The programme's text; with an instance, the episode's number comes first. */
    private String programmeText(Request req) {
        Map<String, String> prog = data.find("programme", "id", req.param("prog_id", ""));
        if (prog == null) {
            return Xml.reply(404, "no such programme", "");
        }
        String text = prog.get("text");
        // Counts over all channels, not the device's, so the episode number is the same for every
        // device.
        List<Airing> all = airingsOf(prog, data.table("channel"));
        for (int i = 0; i < all.size(); i++) {
            // The episode number is the airing's 1-based position in time order. Example: the
            // third airing's inst_id gives "Episode 3. " before the text.
            if (String.valueOf(all.get(i).instId).equals(req.param("inst_id", ""))) {
                text = "Episode " + (i + 1) + ". " + text;
            }
        }
        return Xml.ok(Xml.el("desc", text));
    }

    // ---- season booking (kept per device)

    private String bookAdd(Request req) {
        Map<String, String> prog = data.find("programme", "id", req.param("prog_id", ""));
        if (prog == null) {
            return Xml.reply(404, "no such programme", "");
        }
        String dev = req.header("X-Bqs-DevID");
        // Booking a programme again replaces the device's earlier booking, so is_new takes the
        // latest value.
        data.table("book").removeIf(b -> b.get("prog_id").equals(prog.get("id")) && b.get("dev_id").equals(dev));
        data.add("book", "dev_id", dev, "prog_id", prog.get("id"), "is_new", req.param("is_new", "false"));
        bookChanged(req);
        return Xml.ok("");
    }

    private String bookDel(Request req) {
        String dev = req.header("X-Bqs-DevID");
        String prog = req.param("prog_id", "");
        // removeIf reports whether anything went; when nothing was booked the reply is 404 and no
        // change is flagged.
        if (!data.table("book").removeIf(b -> b.get("prog_id").equals(prog) && b.get("dev_id").equals(dev))) {
            return Xml.reply(404, "not booked", "");
        }
        bookChanged(req);
        return Xml.ok("");
    }

    private void bookChanged(Request req) {
        // A device without a record has nothing to flag; playingPost reads and clears the flag.
        if (device(req) != null) {
            device(req).put("book_changed", "1");
        }
    }

    private String bookQuery(Request req) {
        StringBuilder out = new StringBuilder();
        for (Map<String, String> b : data.where("book", "dev_id", req.header("X-Bqs-DevID"))) {
            Map<String, String> prog = data.find("programme", "id", b.get("prog_id"));
            // is_hd is true when any airing of the programme on the device's channels is on a
            // channel with is_hd "1".
            out.append(Xml.tag("book", "", "prog_id", prog.get("id"), "prog_name", prog.get("name"),
                    "is_hd", isHd(prog, channelsOf(req)), "is_new", b.get("is_new")));
        }
        return Xml.ok(Xml.wrap("book_list", out.toString()));
    }

    private boolean isHd(Map<String, String> prog, List<Map<String, String>> channels) {
        for (Airing a : airingsOf(prog, channels)) {
            if ("1".equals(a.channel.get("is_hd"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The coming week's broadcasts of the device's booked programmes, or of one of them (prog_id),
     * booking by booking.
     */
    private String bookProgrammes(Request req) {
        String only = req.param("prog_id", null);
        List<Airing> list = new ArrayList<>();
        for (Map<String, String> b : data.where("book", "dev_id", req.header("X-Bqs-DevID"))) {
            // Without prog_id every booking of the device counts.
            if (only == null || only.equals(b.get("prog_id"))) {
                Map<String, String> prog = data.find("programme", "id", b.get("prog_id"));
                // Airings are appended booking by booking, so the list is not in time order across
                // bookings.
                list.addAll(between(airingsOf(prog, channelsOf(req)), LocalDateTime.now(), LocalDateTime.now().plusDays(DAYS)));
            }
        }
        return Xml.ok(Xml.wrap("programme_list", programmes(list)));
    }

    // ---- pictures

    /** A small solid PNG whose colour follows the icon asked for. */
    private String icon(Request req) throws Exception {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low eight bits of the query's hash, so there are 256 colours; a
        // missing query hashes the text "null" and still gets one.
        int rgb = Color.HSBtoRGB((String.valueOf(req.query).hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        // The PNG bytes and their type are left on the request; the returned text is empty.
        req.replyBytes = png.toByteArray();
        req.replyType = "image/png";
        return "";
    }

    // ---- the schedule

    /** The channel's broadcasts from DAYS days ago to DAYS days ahead, in time order. */
    List<Airing> airings(Map<String, String> ch) {
        List<Airing> out = new ArrayList<>();
        Map<String, String> lineup = data.find("lineup", "channel_id", ch.get("id"));
        // A channel without a lineup has no airings, and every path that builds on it shows none.
        if (lineup == null) {
            return out;
        }
        // Slots are "time programme-id" pairs, separated by commas, and must be in time order, or
        // an airing ends before it starts.
        List<String> slots = split(lineup.get("slots"));
        // Fifteen days in all: DAYS before today, today and DAYS after.
        for (LocalDate day = LocalDate.now().minusDays(DAYS); !day.isAfter(LocalDate.now().plusDays(DAYS)); day = day.plusDays(1)) {
            for (int i = 0; i < slots.size(); i++) {
                String[] slot = slots.get(i).split(" ");
                Airing a = new Airing();
                a.channel = ch;
                a.prog = data.find("programme", "id", slot[1]);
                a.start = day.atTime(LocalTime.parse(slot[0]));
                // Each slot ends where the next begins; the last ends at the first slot's time the
                // next day. Example: slots "06:00 1,20:00 2" give programme 1 from 06:00 to 20:00
                // and programme 2 from 20:00 to 06:00 the next day.
                a.end = i + 1 < slots.size() ? day.atTime(LocalTime.parse(slots.get(i + 1).split(" ")[0]))
                        : day.plusDays(1).atTime(LocalTime.parse(slots.get(0).split(" ")[0]));
                // Example: epoch day 20454 gives 454, times 10000 is 4540000; channel 7 adds 700
                // and slot 2 adds 2, so 4540702. Ids stay distinct while channel ids are below
                // 100, a lineup has under 100 slots, and days lie less than 10000 apart; the
                // channel id must parse as an int.
                a.instId = (int) (day.toEpochDay() % 10000) * 10000 + Integer.parseInt(ch.get("id")) * 100 + i;
                out.add(a);
            }
        }
        return out;
    }

    /** The programme's broadcasts on the channels, in time order. */
    private List<Airing> airingsOf(Map<String, String> prog, List<Map<String, String>> channels) {
        List<Airing> out = new ArrayList<>();
        for (Map<String, String> ch : channels) {
            for (Airing a : airings(ch)) {
                // Airings are new objects on each call, but their prog is the record GuideData
                // holds, so identity is the match.
                if (a.prog == prog) {
                    out.add(a);
                }
            }
        }
        // Merges the airings of several channels into one time order.
        out.sort(Comparator.comparing(a -> a.start));
        return out;
    }

    /** The broadcasts on air at some time in [from, to). */
    private static List<Airing> between(List<Airing> list, LocalDateTime from, LocalDateTime to) {
        List<Airing> out = new ArrayList<>();
        for (Airing a : list) {
            // Keeps airings that overlap [from, to). Example: from equal to to, both now, keeps
            // the one airing on air at now.
            if (a.end.isAfter(from) && a.start.isBefore(to)) {
                out.add(a);
            }
        }
        return out;
    }

    /** The last backward ended broadcasts and the next forward ones (the one on air first). */
    private static List<Airing> around(List<Airing> list, int backward, int forward) {
        List<Airing> out = new ArrayList<>();
        int firstComing = 0;
        // The list must be in time order: firstComing is the first airing not yet ended, the one
        // on air or the next to start.
        while (firstComing < list.size() && !list.get(firstComing).end.isAfter(LocalDateTime.now())) {
            firstComing++;
        }
        // Example: ten airings of which four have ended, backward 2 and forward 3 give indexes 2
        // and 3, then 4, 5 and 6.
        out.addAll(list.subList(Math.max(0, firstComing - backward), firstComing));
        out.addAll(list.subList(firstComing, Math.min(list.size(), firstComing + forward)));
        return out;
    }

    /** One <programme> with its one <prog_event> per broadcast. */
    private String programmes(List<Airing> list) {
        StringBuilder out = new StringBuilder();
        for (Airing a : list) {
            out.append(programme(a.prog, a));
        }
        return out.toString();
    }

    private String programme(Map<String, String> prog, Airing a) {
        return Xml.tag("programme", a == null ? "" : event(a), programmeAttrs(prog, a));
    }

    private static String event(Airing a) {
        return Xml.tag("prog_event", "", "channel_id", a.channel.get("id"), "channel_name", a.channel.get("name"),
                "start_time", TIME.format(a.start), "end_time", TIME.format(a.end));
    }

    /** The programme's attributes: viewers are the devices whose last report plays it now, ratings add those posted. */
    private Object[] programmeAttrs(Map<String, String> prog, Airing a, Object... more) {
        // The data file's rating weighs as many votes as its rating_count. Example: rating 4.0
        // with count 3 and one posted 5 give sum 17 over 4 votes, shown as "4.3".
        double sum = Double.parseDouble(prog.get("rating")) * Integer.parseInt(prog.get("rating_count"));
        List<Map<String, String>> ratings = data.where("rating", "prog_id", prog.get("id"));
        for (Map<String, String> r : ratings) {
            sum += Double.parseDouble(r.get("rating"));
        }
        int count = Integer.parseInt(prog.get("rating_count")) + ratings.size();
        int viewers = 0;
        // Counts the devices whose reported channel has this programme on air now; devices with no
        // or an unknown channel add nothing.
        for (Map<String, String> d : data.table("device")) {
            Map<String, String> ch = data.find("channel", "id", d.get("channel"));
            for (Airing on : ch == null ? new ArrayList<Airing>() : between(airings(ch), LocalDateTime.now(), LocalDateTime.now().plusSeconds(1))) {
                viewers += on.prog == prog ? 1 : 0;
            }
        }
        // inst_id is null when no airing is given; Locale.ROOT keeps a dot as the decimal
        // separator.
        List<Object> attrs = new ArrayList<>(Arrays.asList("id", prog.get("id"), "inst_id", a == null ? null : a.instId,
                "name", prog.get("name"), "icon_id", prog.get("icon_id"), "icon_ver", prog.get("icon_ver"),
                "category_id", categoryOf(prog), "sub_category_id", prog.get("sub_category_id"), "category", categoryOf(prog),
                "viewers", viewers, "rating", String.format(Locale.ROOT, "%.1f", count == 0 ? 0 : sum / count), "rating_count", count));
        // Extra attribute pairs from the caller, such as progInfo's inst_num, go after the fixed
        // ones.
        attrs.addAll(Arrays.asList(more));
        return attrs.toArray();
    }

    private String categoryOf(Map<String, String> prog) {
        // The category comes through the sub category, so every programme's sub_category_id must
        // name a sub category record.
        return data.find("sub_category", "id", prog.get("sub_category_id")).get("category_id");
    }

    // ---- helpers

    /** "a,b" as a list; null or blank gives an empty one. */
    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        // Parts are trimmed and blank ones dropped. Example: " a, ,b" gives a and b.
        for (String part : s == null ? new String[0] : s.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd"; blank or unreadable gives the default. */
    static LocalDateTime time(String s, LocalDateTime def) {
        try {
            s = s.trim();
            // A bare date gets midnight and a time without seconds gets ":00"; a null string
            // throws inside the try and so gives the default too.
            s = s.length() == 10 ? s + " 00:00:00" : s.length() == 16 ? s + ":00" : s;
            return LocalDateTime.parse(s, TIME);
        } catch (Exception e) {
            return def;
        }
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Hex in lower case, two digits per byte; the string's bytes use the platform's default
        // charset.
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
