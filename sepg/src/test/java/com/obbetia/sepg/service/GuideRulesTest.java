/*
 * Checks, under Robolectric and one at a time, the pieces the guide jobs depend on. It covers
 * XmlResponseParser on whole, cut-off and null replies, the headers and MD5 token HttpRequestTask
 * sends to a local HttpServer, FrequentRequestController's repeat refusal and reply cache,
 * NotificationAlertQueue's taking and dropping of bookings, and EpgManager's cache expiry for each
 * reply kind. The tests share SepgConfig's static fields, so the @Before and @After methods reset
 * the auth and social ones. Cache expiry is tested by moving each CacheEntry's timestamp back
 * through reflection, with no waiting.
 */
package com.obbetia.sepg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.CategoryListResponse;
import com.obbetia.sepg.api.response.ForecastProgListResponse;
import com.obbetia.sepg.api.response.ProgListResponse;
import com.obbetia.sepg.service.base.HttpMethod;
import com.obbetia.sepg.service.base.HttpRequestTask;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.cache.table.CategoryTable;
import com.obbetia.sepg.service.config.ModelRouter;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.model.list.CategoryList;
import com.obbetia.sepg.service.support.FrequentRequestController;
import com.obbetia.sepg.service.support.NotificationAlertQueue;
import com.obbetia.sepg.stub.GuideData;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the guide jobs rest on: reply parsing, request signing, request control, alerts, cache. */
@RunWith(RobolectricTestRunner.class)
public class GuideRulesTest {

    /**
     * SepgConfig's fields are static and live for the whole process, so a value set by an earlier
     * test would otherwise still be in place here; devMode is cleared only before each test.
     */
    @Before
    public void clearConfig() {
        SepgConfig.needAuth = false;
        SepgConfig.socialUserId = "";
        SepgConfig.socialPassport = "";
        SepgConfig.devMode = false;
    }

    /**
     * The header test sets needAuth and the social id and passport, so they are cleared again
     * after every test.
     */
    @After
    public void restoreConfig() {
        SepgConfig.needAuth = false;
        SepgConfig.socialUserId = "";
        SepgConfig.socialPassport = "";
    }

    @Test
    public void replyXmlFillsStatusExtrasAndTheModelsOfItsPath() {
        // Category values come both as child elements (News) and as attributes (Drama); the
        // unknown attribute must not stop the parse.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><r><status>200</status><msg> done </msg>"
                + "<request session=\"7\"/><resource_id>r9</resource_id><category_list>"
                + "<category id=\"2\" name=\"News\"><order>1</order><icon_id>8</icon_id></category>"
                + "<category id=\"1\" name=\"Drama\" order=\"2\" unknown=\"x\"/></category_list></r>";
        // ModelRouter gives the model types for the path, which is how the category_list element
        // becomes a CategoryList.
        XmlResponseParser reply = XmlResponseParser.parse(xml, ModelRouter.modelsFor("dtv_guide/category_list.action"));
        assertEquals(200, reply.status);
        // The message " done " comes back as "done", so the text is trimmed.
        assertEquals("done", reply.message);
        // The session attribute of the request element and the resource_id element both end up in
        // the extras map.
        assertEquals("7", reply.extras.get("session"));
        assertEquals("r9", reply.extras.get("resource_id"));
        List<?> cats = ((CategoryList) reply.getModels()[0]).itemList;
        assertEquals(2, cats.size());
        // Items keep document order: News with id 2 comes first, ahead of Drama with id 1, so
        // nothing is sorted by id.
        CategoryTable news = (CategoryTable) cats.get(0);
        assertEquals("News", news.getName());
        assertEquals(1, news.getOrder());
        assertEquals("8", news.getIconId());
        assertEquals(2, ((CategoryTable) cats.get(1)).getOrder());

        // A cut-off document still gives the status read before the break; a null reply gives
        // status -1.
        XmlResponseParser broken = XmlResponseParser.parse("<r><status>401</status><msg>no", null);
        assertEquals(401, broken.status);
        assertEquals(-1, XmlResponseParser.parse(null, null).status);
    }

    @Test
    public void aReplyOfAPathWithoutModelsIsReadPastItsNestedText() {
        // The nested desc/text element comes before status, and this path has no models to build,
        // so the parser has to read past it to reach status and msg.
        String xml = "<r><desc><text>A film</text></desc><status>200</status><msg>ok</msg></r>";
        XmlResponseParser reply = XmlResponseParser.parse(xml, ModelRouter.modelsFor("dtv_guide/programme_text_info.action"));
        assertEquals(200, reply.status);
        assertEquals("ok", reply.message);
    }

    @Test
    public void requestsCarryTheDeviceHeadersAndACountedToken() throws Exception {
        // Holds the headers of each request in arrival order; the list is synchronized because the
        // handler runs on the server's threads.
        final List<Map<String, List<String>>> seen = Collections.synchronizedList(new ArrayList<Map<String, List<String>>>());
        // Port 0 lets the system pick a free port, which is then read back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen.add(ex.getRequestHeaders());
            // The smallest reply with status 200, so run() on the device info post can return 200.
            byte[] b = "<r><status>200</status><msg/></r>".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/dtv_guide/";
            // the certificate comes from the verify file the config reads
            StartApp.provision(GuideData.fromFiles("stubs/guide.data"));
            // The fields set after load replace the values load read, while the auth name and
            // secret still come from the provisioned files.
            SepgConfig.load(RuntimeEnvironment.getApplication());
            SepgConfig.deviceId = "dev-1";
            SepgConfig.channelGroupId = "g5";
            SepgConfig.needAuth = true;
            // Token suffix trace: the device info post is signed with suffix 0, then each later
            // signed request counts up from 100, so the two category_list requests get 101 and
            // 102.
            SepgConfig.verifyRandom = 100;

            HttpRequestTask post = new HttpRequestTask(null, "d", base + "device_info_post.action", HttpMethod.POST, null);
            post.setRequestBody(new StringEntity("<device_info/>", "UTF-8"));
            assertEquals(200, post.run().status);
            new HttpRequestTask(null, "c", base + "category_list.action", HttpMethod.GET, null).run();
            new HttpRequestTask(null, "c", base + "category_list.action?x=1", HttpMethod.GET, null).run();
            // Even with needAuth on, the playing post carries no token, and it has no X-User-Id
            // because the social id is still empty.
            new HttpRequestTask(null, "p", base + "playing_post.action", HttpMethod.POST, null).run();
            // With auth off and social credentials set, the fifth request carries the user headers
            // and no token.
            SepgConfig.needAuth = false;
            SepgConfig.socialUserId = "u5";
            SepgConfig.socialPassport = "pass5";
            new HttpRequestTask(null, "c", base + "category_list.action?x=2", HttpMethod.GET, null).run();

            // One request for each run(), in the order they were made.
            assertEquals(5, seen.size());
            Map<String, List<String>> first = seen.get(0);
            assertEquals("tv", first.get("X-Bqs-ClientType").get(0));
            assertEquals("dev-1", first.get("X-Bqs-DevID").get(0));
            assertEquals("g5", first.get("X-Bqs-GrpID").get(0));
            assertEquals("sdt_tester", first.get("X-Bqs-AuthName").get(0));
            assertEquals(md5("sdt_secret0"), first.get("X-Bqs-Token").get(0));
            assertEquals(md5("sdt_secret101"), seen.get(1).get("X-Bqs-Token").get(0));
            assertEquals(md5("sdt_secret102"), seen.get(2).get("X-Bqs-Token").get(0));
            assertFalse(seen.get(3).containsKey("X-Bqs-Token"));
            assertFalse(seen.get(4).containsKey("X-Bqs-Token"));
            assertFalse(seen.get(3).containsKey("X-User-Id"));
            assertEquals("u5", seen.get(4).get("X-User-Id").get(0));
            assertEquals("pass5", seen.get(4).get("X-User-Passport").get(0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRepeatedRequestWithinThreeSecondsIsRefusedAndItsReplyKept() {
        // The key is the whole URL including its query, so x=2 is allowed right after x=1 has been
        // refused.
        FrequentRequestController control = new FrequentRequestController();
        assertTrue(control.checkRequestAllowed("http://h/a?x=1"));
        assertFalse(control.checkRequestAllowed("http://h/a?x=1"));
        assertTrue(control.checkRequestAllowed("http://h/a?x=2"));
        XmlResponseParser reply = new XmlResponseParser();
        control.cacheResponse("http://h/a?x=1", reply);
        // Compared with == , so the controller must hand back the same object it was given.
        assertTrue(reply == control.getCachedResponse("http://h/a?x=1"));
        assertNull(control.getCachedResponse("http://h/a?x=2"));
    }

    @Test
    public void alertsAreTakenInStartOrderAndThosePastAreDropped() {
        NotificationAlertQueue queue = new NotificationAlertQueue();
        List<ProgEventInfo> books = new ArrayList<ProgEventInfo>();
        // The startTime values do not follow the startAt order; the queue is checked only against
        // the startAt strings.
        books.add(event("late", "2026-12-16 10:05:00", 1));
        books.add(event("early", "2026-12-16 10:00:00", 9));
        books.add(event("undated", "soon", 5));
        books.add(event("early2", "2026-12-16 10:00:00", 3));
        books.add(event("past", "2026-12-16 09:30:00", 7));
        queue.setBookProgs(books);
        // Four of the five bookings are kept when the list is set.
        assertEquals(4, queue.bookProgs.size());

        // Before any booking has started, nothing is taken.
        assertEquals(0, queue.takeBookAlerts("2026-12-16 09:29:59").size());
        // Both bookings starting at exactly 10:00:00 are returned, with early ahead of early2 as
        // in the list given.
        assertEquals(titles("early", "early2"), titlesOf(queue.takeBookAlerts("2026-12-16 10:00:00")));
        // One entry is left after the 10:00:00 call, so the 09:30 booking left without being
        // returned.
        assertEquals(1, queue.bookProgs.size());
        // By 10:06:00 the 10:05 booking has started but is not returned, and the queue is empty.
        assertEquals(0, queue.takeBookAlerts("2026-12-16 10:06:00").size());
        assertEquals(0, queue.bookProgs.size());
    }

    @Test
    public void cachedRepliesExpireByTheirKind() throws Exception {
        // Entries are keyed by the response's class name plus an optional extra key; the
        // assertNull shows a plain BaseResponse is not cached.
        EpgManager manager = new EpgManager();
        manager.putResponse(new ProgListResponse(), "8_C5");
        manager.putResponse(new CategoryListResponse());
        manager.putResponse(new BaseResponse());
        assertNull(manager.getCachedResponse("BaseResponse"));

        // The cache times are in seconds (age multiplies by 1000): one second under getCacheTime()
        // the programme list is still served, and two seconds later it is gone.
        age(manager, SepgConfig.getCacheTime() - 1);
        assertNotNull(manager.getResponseFromCache("ProgListResponse", "8_C5"));
        age(manager, 2);
        assertNull(manager.getResponseFromCache("ProgListResponse", "8_C5"));

        // Forecast lists use the second cache time, getCacheTime2(), and take an int key.
        manager.putResponse(new ForecastProgListResponse(), 3);
        age(manager, SepgConfig.getCacheTime2() - 1);
        assertNotNull(manager.getCachedResponse("ForecastProgListResponse", 3));
        age(manager, 2);
        // The category list has now aged getCacheTime() + getCacheTime2() + 2 seconds and still
        // survives the sweep, while both programme entries are removed.
        manager.tryClearTimeoutCache();
        assertEquals(1, cache(manager).size());
        assertNotNull(manager.getCachedResponse("CategoryListResponse"));
    }

    private static ProgEventInfo event(String title, String startAt, int startTime) {
        ProgEventInfo e = new ProgEventInfo();
        e.title = title;
        e.startAt = startAt;
        e.startTime = startTime;
        return e;
    }

    private static List<String> titles(String... t) {
        List<String> l = new ArrayList<String>();
        Collections.addAll(l, t);
        return l;
    }

    private static List<String> titlesOf(List<ProgEventInfo> events) {
        List<String> l = new ArrayList<String>();
        for (ProgEventInfo e : events) {
            l.add(e.title);
        }
        return l;
    }

    /**
     * responseCache is private and has no accessor, so reflection reads it; its values are
     * CacheEntry objects.
     */
    private static Map<?, ?> cache(EpgManager manager) throws Exception {
        Field f = EpgManager.class.getDeclaredField("responseCache");
        f.setAccessible(true);
        return (Map<?, ?>) f.get(manager);
    }

    /** Moves every cache entry's time back by the given seconds. */
    private static void age(EpgManager manager, int seconds) throws Exception {
        // Moving the timestamp back makes an entry look older without sleeping; seconds * 1000L is
        // computed as a long, so large ages cannot overflow an int.
        for (Object entry : cache(manager).values()) {
            CacheEntry e = (CacheEntry) entry;
            e.timestamp = e.timestamp - seconds * 1000L;
        }
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // Signum 1 keeps the digest positive, and %032x pads leading zeros, so the result is
        // always 32 hex digits, as the token header is compared.
        return String.format("%032x", new BigInteger(1, d));
    }
}
