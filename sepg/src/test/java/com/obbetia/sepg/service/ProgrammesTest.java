/*
 * Acts as a client of the service over binder codes. Each test starts its own ServiceHost through
 * GuideClient.start, posts channels, then asks for programmes in several ways and checks the
 * replies against the current clock. Times are "yyyy-MM-dd HH:mm:ss" strings, whose text order
 * matches time order, so compareTo is enough for every before, after and on-air check. Day
 * boundaries come from GuideClient.day, so the expected lineups move with the date the tests run
 * on. Each host is closed in finally, even when an assertion fails.
 */
package com.obbetia.sepg.service;

import static com.obbetia.sepg.service.GuideClient.day;
import static com.obbetia.sepg.service.GuideClient.now;
import static com.obbetia.sepg.service.ServiceHost.call;
import static com.obbetia.sepg.service.ServiceHost.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.obbetia.sepg.api.model.ChannelInfo;
import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.SubCategoryInfo;
import com.obbetia.sepg.api.response.ChannelProgListResponse;
import com.obbetia.sepg.api.response.ChannelTwoProgResponse;
import com.obbetia.sepg.api.response.ChannelWeekProgListResponse;
import com.obbetia.sepg.api.response.ForecastProgListResponse;
import com.obbetia.sepg.api.response.PlayingProgListResponse;
import com.obbetia.sepg.api.response.ProgListResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The programme queries of a client, answered from the stand-in's daily lineups. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammesTest {

    @Test
    public void channelProgrammesFollowTheServersSchedule() throws Exception {
        ServiceHost host = new ServiceHost();
        try {
            IBinder binder = GuideClient.start(host);
            // The local channel ids become 1, 2 and 3 in this order.
            GuideClient.postChannels(binder, "Channel One", "City News", "Sport Plus");
            String now = now();

            // live programmes of all channels: on air now, the next one starting as it ends
            ChannelProgListResponse live = result(call(binder, 15), ChannelProgListResponse.CREATOR);
            // One entry for each posted channel.
            assertEquals(3, live.channels.size());
            for (ChannelInfo c : live.channels) {
                assertOnAir(now, c.currentEvent);
                assertEquals(c.currentEvent.endAt, c.nextEvent.startAt);
                assertEquals(c.channelId, c.currentEvent.eventChannelId);
            }
            // Index 2 is the third posted channel, channel 3, which the later checks compare
            // against.
            ChannelInfo sport = live.channels.get(2);
            assertEquals("Sport Plus", sport.channelName);

            // by channel category (News and sport) and by server channel ids
            assertEquals("[2, 3]", channelIds(result(call(binder, 17, p -> p.writeInt(2)), ChannelProgListResponse.CREATOR)));
            ChannelProgListResponse byIds = result(call(binder, 18, p -> p.writeString("3,1")), ChannelProgListResponse.CREATOR);
            // Asked for "3,1", the reply is in ascending order, so index 1 below is channel 3.
            assertEquals("[1, 3]", channelIds(byIds));
            assertEquals(sport.currentEvent.title, byIds.channels.get(1).currentEvent.title);

            // now and next of one channel
            ChannelTwoProgResponse two = result(call(binder, 23, p -> p.writeInt(3)), ChannelTwoProgResponse.CREATOR);
            assertEquals(sport.currentEvent.title, two.presentEvent.title);
            assertEquals(sport.nextEvent.title, two.followingEvent.title);
            // both with their event's times and channel
            assertEquals(sport.currentEvent.startAt + " " + sport.currentEvent.endAt, two.presentEvent.startAt + " " + two.presentEvent.endAt);
            assertEquals(sport.nextEvent.startAt + " " + sport.nextEvent.endAt, two.followingEvent.startAt + " " + two.followingEvent.endAt);
            assertEquals(3, two.presentEvent.eventChannelId);
            assertEquals(3, two.followingEvent.eventChannelId);

            // by count: six in a row from the one on air; a page of three (page 2) is the last three of them
            ProgListResponse six = result(call(binder, 21, p -> { p.writeInt(1); p.writeInt(6); }), ProgListResponse.CREATOR);
            assertEquals(6, six.progs.size());
            assertOnAir(now, six.progs.get(0));
            for (int i = 1; i < 6; i++) {
                assertEquals(six.progs.get(i - 1).endAt, six.progs.get(i).startAt);
            }
            // asked again within the cache time, it is answered from the cache (after the 3 s in
            // which the same request is held back anyway)
            Thread.sleep(3100);
            int asked = GuideClient.count(host, "dtv_guide/channel_programmes");
            six = result(call(binder, 21, p -> { p.writeInt(1); p.writeInt(6); }), ProgListResponse.CREATOR);
            assertEquals(6, six.progs.size());
            // An unchanged request count on the programmes path shows no new request went to the
            // server.
            assertEquals(asked, GuideClient.count(host, "dtv_guide/channel_programmes"));
            // Code 19 parameters: channel "1", a start time of now, a page size of 3 and page 2;
            // with now's programme as item 1, page 2 holds items 4 to 6, which is subList(3, 6).
            ChannelProgListResponse page = result(call(binder, 19, p -> {
                p.writeString("1");
                p.writeString(now);
                p.writeInt(3);
                p.writeInt(2);
            }), ChannelProgListResponse.CREATOR);
            assertEquals(GuideClient.events(six.progs.subList(3, 6)), GuideClient.events(page.channels.get(0).events));

            // by minutes: what is on channel 2 within the next three hours
            ProgListResponse soon = result(call(binder, 22, p -> { p.writeInt(2); p.writeInt(180); }), ProgListResponse.CREATOR);
            assertOnAir(now, soon.progs.get(0));
            for (ProgEventInfo e : soon.progs) {
                // day(0, "") + "99" is today's date followed by "99", which sorts after any time
                // today; so a start passes if it is today or earlier than 03 tomorrow, a loose
                // bound that still holds near midnight.
                assertTrue(e.startAt, e.startAt.compareTo(day(0, "") + "99") < 0 || e.startAt.compareTo(day(1, "03")) < 0);
                assertEquals(2, e.eventChannelId);
            }

            // by date range: tomorrow morning up to noon
            ChannelProgListResponse morning = result(call(binder, 20, p -> {
                p.writeString("1,2");
                p.writeString(day(1, "00:00:00"));
                p.writeString(day(1, "12:00:00"));
            }), ChannelProgListResponse.CREATOR);
            assertEquals("[Night Stories " + day(1, "00:00:00") + ", Morning Bulletin " + day(1, "06:00:00") + ", Harbour Lights "
                    + day(1, "09:00:00") + ", News at Noon " + day(1, "12:00:00") + "]", GuideClient.events(morning.channels.get(0).events).toString());
            assertEquals(5, morning.channels.get(1).events.size());

            // the week guide: today and six days on, eight programmes a day
            ChannelWeekProgListResponse week = result(call(binder, 24, p -> p.writeInt(1)), ChannelWeekProgListResponse.CREATOR);
            // Seven days of eight programmes each give 56, running from 00:00:00 today to 23:00:00
            // six days on.
            assertEquals(56, week.weekProgs.size());
            assertEquals(day(0, "00:00:00"), week.weekProgs.get(0).startAt);
            assertEquals(day(6, "23:00:00"), week.weekProgs.get(55).startAt);
        } finally {
            host.close();
        }
    }

    @Test
    public void guideListsByCategoryAndTheHistoryOfAProgramme() throws Exception {
        ServiceHost host = new ServiceHost();
        try {
            IBinder binder = GuideClient.start(host);
            // Four channels, ids 1 to 4.
            GuideClient.postChannels(binder, "Channel One", "City News", "Sport Plus", "Family Movies");
            String now = now();

            // playing now, by guide category: each of the four channels has one programme on air
            List<ProgEventInfo> playing = new ArrayList<ProgEventInfo>();
            List<ProgEventInfo> forecast = new ArrayList<ProgEventInfo>();
            // Guide categories 1 to 3; code 32 gives what is playing in a category and code 33 the
            // forecast with its subcategories.
            for (int category = 1; category <= 3; category++) {
                final int id = category;
                PlayingProgListResponse p = result(call(binder, 32, d -> d.writeInt(id)), PlayingProgListResponse.CREATOR);
                playing.addAll(p.progEvents);
                ForecastProgListResponse f = result(call(binder, 33, d -> d.writeInt(id)), ForecastProgListResponse.CREATOR);
                forecast.addAll(f.progEvents);
                for (SubCategoryInfo sub : (List<SubCategoryInfo>) f.subCategories) {
                    assertFalse(sub.name.isEmpty());
                }
            }
            // Four playing events across the three categories, one for each of the four channels.
            assertEquals(4, playing.size());
            for (ProgEventInfo e : playing) {
                assertOnAir(now, e);
            }
            // the forecast: what starts within six hours
            assertFalse(forecast.isEmpty());
            // The forecast bound: a start must be after now and no later than now plus six hours.
            String limit = GuideClient.TIME.format(new java.util.Date(System.currentTimeMillis() + 6 * 3600000L));
            for (ProgEventInfo e : forecast) {
                assertTrue(e.startAt, e.startAt.compareTo(now) > 0 && e.startAt.compareTo(limit) <= 0);
            }

            // history: the programme's ended broadcasts, newest first
            ProgListResponse history = result(call(binder, 28, p -> { p.writeInt(1002); p.writeInt(1); p.writeInt(2); }), ProgListResponse.CREATOR);
            assertEquals(2, history.progs.size());
            assertEquals("Harbour Lights", history.progs.get(0).title);
            assertTrue(history.progs.get(0).endAt.compareTo(now) < 0);
            assertTrue(history.progs.get(0).startAt.compareTo(history.progs.get(1).startAt) > 0);
            // the next page (from the third) is its own: the two broadcasts before those
            ProgListResponse older = result(call(binder, 28, p -> { p.writeInt(1002); p.writeInt(3); p.writeInt(2); }), ProgListResponse.CREATOR);
            assertEquals(2, older.progs.size());
            assertTrue(history.progs.get(1).startAt.compareTo(older.progs.get(0).startAt) > 0);
        } finally {
            host.close();
        }
    }

    /**
     * On air means started at or before now and ending after now, with both compared as strings.
     */
    private static void assertOnAir(String now, ProgEventInfo e) {
        assertTrue(e.startAt + " " + now, e.startAt.compareTo(now) <= 0 && e.endAt.compareTo(now) > 0);
    }

    /**
     * Gives the channel ids in reply order as a list string such as "[1, 3]".
     */
    private static String channelIds(ChannelProgListResponse r) {
        List<Integer> ids = new ArrayList<Integer>();
        for (ChannelInfo c : r.channels) {
            ids.add(c.channelId);
        }
        return ids.toString();
    }
}
