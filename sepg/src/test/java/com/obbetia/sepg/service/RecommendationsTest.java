/*
 * Drives the TV-guide service through its binder as a client app would, against the local guide
 * server that ServiceHost starts. A client registers with code 1, and the test waits until the
 * service's timer scheduler has queued recommended programmes. It then checks four things: the
 * main-page recommendation (29) is served from what that sync cached, the recommend alert call
 * (46) hands each due programme out once, the category calls (26, 27) return the expected titles
 * in order, and the related calls (30, 31) do too. Every call goes through ServiceHost.call, which
 * writes the interface token first, and ServiceHost.result, which reads a null flag before the
 * object.
 */
package com.obbetia.sepg.service;

import static com.obbetia.sepg.service.GuideClient.now;
import static com.obbetia.sepg.service.ServiceHost.call;
import static com.obbetia.sepg.service.ServiceHost.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.RecommendCategoryInfo;
import com.obbetia.sepg.api.response.MainPageRecommendResponse;
import com.obbetia.sepg.api.response.ProgListResponse;
import com.obbetia.sepg.api.response.RecommendCategoryListResponse;
import com.obbetia.sepg.api.response.RecommendProgListResponse;
import com.obbetia.sepg.api.response.RelatedProgListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recommendations, and the periodic sync that fills the recommend alert queue. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationsTest {

    @Test
    public void recommendationsAndTheSyncThatFillsTheAlertQueue() throws Exception {
        // Creating the host resets the service's static settings and starts the guide server; the
        // finally block's close stops the server even when an assertion fails.
        ServiceHost host = new ServiceHost();
        try {
            IBinder binder = GuideClient.start(host);
            GuideClient.postChannels(binder, "Channel One", "City News", "Sport Plus", "Family Movies");

            // a client app registers; the sync fetches the main page and queues its programmes
            call(binder, 1, p -> p.writeString("com.client@api-v1"));
            // The sync runs on real threads, so idleUntil alternates 100 ms real sleeps with 100
            // ms of main-looper time, up to 400 steps for 40 seconds, until the recommendProgs
            // queue is non-empty.
            ServiceHost.idleUntil(() -> GuideClient.service.guide.timerScheduler.recommendProgs.size() > 0, 40);
            // One main-page request has reached the server by now; the same count after code 29
            // shows that the client's own call made no request.
            assertEquals(1, GuideClient.count(host, "dtv_guide/main_page_recommend"));
            // the client's own call is answered from what the sync cached
            MainPageRecommendResponse main = result(call(binder, 29), MainPageRecommendResponse.CREATOR);
            assertEquals(1, GuideClient.count(host, "dtv_guide/main_page_recommend"));
            assertEquals("Tonight", main.categories.get(0).categoryName);
            assertEquals("For the family", main.categories.get(1).categoryName);
            // The first value, "9", sorts after any start string that begins with a lower digit,
            // so the loop keeps the earliest start still in the future. Every returned event must
            // also end after now.
            String now = now();
            String first = "9";
            List<String> due = new ArrayList<String>();
            for (RecommendCategoryInfo cat : main.categories) {
                for (ProgEventInfo e : cat.events) {
                    assertTrue(e.endAt.compareTo(now) > 0);
                    first = e.startAt.compareTo(now) > 0 && e.startAt.compareTo(first) < 0 ? e.startAt : first;
                }
            }
            // Collects each event starting at that earliest time, as title plus channel id, from
            // all categories.
            for (RecommendCategoryInfo cat : main.categories) {
                for (ProgEventInfo e : cat.events) {
                    if (e.startAt.equals(first)) {
                        due.add(e.title + " " + e.eventChannelId);
                    }
                }
            }
            // code 46 takes the alerts due at a time: those starting then, once
            final String at = first;
            // The time is written as a string and must match a start exactly to select the queued
            // programmes.
            ProgListResponse alerts = result(call(binder, 46, p -> p.writeString(at)), ProgListResponse.CREATOR);
            List<String> got = new ArrayList<String>();
            for (ProgEventInfo e : alerts.progs) {
                got.add(e.title + " " + e.eventChannelId);
            }
            // The two containsAll checks compare as sets, so an event listed under two categories
            // needn't appear twice in the alerts. The list of due events must be non-empty, so an
            // empty reply can't pass.
            assertTrue(got.toString(), !due.isEmpty() && got.containsAll(due) && due.containsAll(got));
            // The same time asked again returns nothing, so the queue removes alerts as it hands
            // them out.
            alerts = result(call(binder, 46, p -> p.writeString(at)), ProgListResponse.CREATOR);
            assertEquals(0, alerts.progs.size());

            // the recommend categories and one category's programmes, in start order
            RecommendCategoryListResponse cats = result(call(binder, 26), RecommendCategoryListResponse.CREATOR);
            assertEquals(3, cats.categories.size());
            assertEquals("Sport picks", cats.categories.get(2).categoryName);
            // Code 27 takes the category id as an int; 3 is expected to be the sport category,
            // whose events must all carry one of the sport titles.
            RecommendProgListResponse sport = result(call(binder, 27, p -> p.writeInt(3)), RecommendProgListResponse.CREATOR);
            assertTrue(sport.events.size() > 2);
            for (int i = 0; i < sport.events.size(); i++) {
                assertTrue(Arrays.asList("League Live", "Court Side", "Goal Review").contains(sport.events.get(i).title));
                // Each start is no earlier than the one before it, so the list is sorted by start;
                // equal starts pass.
                assertTrue(i == 0 || sport.events.get(i - 1).startAt.compareTo(sport.events.get(i).startAt) <= 0);
            }

            // related pages: recommended programmes of channel 1 around now, and programmes like one
            RelatedProgListResponse around = result(call(binder, 30, p -> { p.writeInt(1); p.writeInt(1); p.writeInt(2); }), RelatedProgListResponse.CREATOR);
            // With channel 1 the reply holds three events: the first has already ended, and the
            // second ends after now.
            assertEquals(3, around.events.size());
            assertTrue(around.events.get(0).endAt.compareTo(now) <= 0);
            assertTrue(around.events.get(1).endAt.compareTo(now) > 0);
            for (ProgEventInfo e : around.events) {
                assertEquals(1, e.eventChannelId);
                assertTrue(e.title, e.title.equals("Harbour Lights") || e.title.equals("Evening Movie"));
            }
            // Code 31 takes programme id 1002 and two more ints; the titles must come back in
            // exactly this order.
            RelatedProgListResponse like = result(call(binder, 31, p -> { p.writeInt(1002); p.writeInt(0); p.writeInt(1); }), RelatedProgListResponse.CREATOR);
            assertEquals("[Night Stories, Evening Movie, Cartoon Hour]", titles(like.events));
        } finally {
            host.close();
        }
    }

    /**
     * Joins the titles in list order through List.toString, for example "[A, B]", so the assertion
     * checks order as well as content.
     */
    private static String titles(List<ProgEventInfo> events) {
        List<String> out = new ArrayList<String>();
        for (ProgEventInfo e : events) {
            out.add(e.title);
        }
        return out.toString();
    }
}
