/*
 * Drives a started service through its binder. The test posts four channels, then reads programme
 * 1002's detail with every section (code 44), a person (45), texts (34) and two ratings (35). It
 * then sends codes 1 and 36, switches to channel 3 with the playing report (16), and advances
 * Robolectric's main looper so the next report goes out. Finally code 23 is read for channel 3.
 * The detail helper packs each ProgDetailReq, and the host is closed in finally.
 */
package com.obbetia.sepg.service;

import static com.obbetia.sepg.service.GuideClient.now;
import static com.obbetia.sepg.service.ServiceHost.call;
import static com.obbetia.sepg.service.ServiceHost.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.obbetia.sepg.api.model.ProgCateInfo;
import com.obbetia.sepg.api.model.ProgDescInfo;
import com.obbetia.sepg.api.model.ProgDetailReq;
import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.ProgInfo;
import com.obbetia.sepg.api.model.ProgPersonInfo;
import com.obbetia.sepg.api.model.ProgPersonLabel;
import com.obbetia.sepg.api.response.ChannelTwoProgResponse;
import com.obbetia.sepg.api.response.PlayingReportResponse;
import com.obbetia.sepg.api.response.ProgDetailInfoResponse;
import com.obbetia.sepg.api.response.ProgPersonInfoResponse;
import com.obbetia.sepg.api.response.ProgTextInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Programme details, people and texts; a rating; the playing report after a channel switch. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Test
    public void detailsPersonTextRatingAndThePlayingReport() throws Exception {
        ServiceHost host = new ServiceHost();
        try {
            IBinder binder = GuideClient.start(host);
            GuideClient.postChannels(binder, "Channel One", "City News", "Sport Plus", "Family Movies");
            // now is taken before the detail is fetched. Each related event must end after it, so
            // related events only include broadcasts that have not ended.
            String now = now();

            // the programme detail with all its sections
            ProgDetailInfoResponse d = detail(binder, 1002, true);
            assertEquals("Harbour Lights", d.progInfo.title);
            assertEquals(1002, d.progInfo.progId);
            for (Object o : d.relatedEvents) {
                assertTrue(((ProgEventInfo) o).endAt.compareTo(now) > 0);
            }
            // two broadcasts a day on channel 1, a week back and a week on
            assertEquals(30, d.episodeEvents.size());
            // The third episode event has subId 3 and is on channel 1.
            ProgEventInfo third = (ProgEventInfo) d.episodeEvents.get(2);
            assertEquals(3, third.subId);
            assertEquals(1, third.eventChannelId);
            ProgPersonLabel actors = (ProgPersonLabel) d.personLabels.get(0);
            assertEquals("Actor", actors.label);
            assertEquals("Tom Hale", actors.persons.get(0).name);
            assertEquals("Mia Stone", actors.persons.get(1).name);
            assertEquals("Genre Drama", ((ProgCateInfo) d.categories.get(0)).name + " " + ((ProgCateInfo) d.categories.get(0)).text);
            assertEquals("Country", ((ProgCateInfo) d.categories.get(1)).name);
            assertEquals("Story", ((ProgDescInfo) d.descriptions.get(0)).name);
            List<String> related = new ArrayList<String>();
            for (Object o : d.relatedProgs) {
                related.add(((ProgInfo) o).title);
            }
            assertEquals("[Night Stories, Evening Movie, Cartoon Hour]", related.toString());

            // a person and the programme text, of the programme and of one episode
            ProgPersonInfoResponse tom = result(call(binder, 45, p -> p.writeInt(2)), ProgPersonInfoResponse.CREATOR);
            ProgPersonInfo person = tom.personInfo;
            assertEquals("Tom Hale Plays the harbour master.", person.name + " " + person.desc);
            assertEquals("Harbour Lights", person.events.get(0).title);
            assertEquals("Night Stories", person.events.get(1).title);
            // Text for event 0 is the programme's own text. Text for the third episode's event id
            // has "Episode 3. " in front, and an unknown programme (999) gives status 404.
            ProgTextInfoResponse text = result(call(binder, 34, p -> { p.writeInt(1002); p.writeInt(0); }), ProgTextInfoResponse.CREATOR);
            assertEquals("A family saga set in a fishing town.", text.text);
            text = result(call(binder, 34, p -> { p.writeInt(1002); p.writeInt(third.id); }), ProgTextInfoResponse.CREATOR);
            assertEquals("Episode 3. A family saga set in a fishing town.", text.text);
            text = result(call(binder, 34, p -> { p.writeInt(999); p.writeInt(0); }), ProgTextInfoResponse.CREATOR);
            assertEquals(404, text.status);

            // ratings: the device's rating joins the 30 of the data file, and a second one replaces it
            call(binder, 35, p -> { p.writeInt(1006); p.writeInt(3); });
            assertEquals(8.8, detail(binder, 1006, false).progInfo.rating, 0.001);
            call(binder, 35, p -> { p.writeInt(1006); p.writeInt(9); });
            assertEquals(9.0, detail(binder, 1006, true).progInfo.rating, 0.001);

            // the playing report: the switch to channel 3 is answered by the server (a booking changed
            // since), goes out again with the next report, and counts as a viewer
            call(binder, 1, p -> p.writeString("com.client@api-v1"));
            call(binder, 36, p -> { p.writeInt(1006); p.writeInt(1); });
            PlayingReportResponse report = result(call(binder, 16, p -> p.writeInt(3)), PlayingReportResponse.CREATOR);
            assertEquals(200, report.status);
            assertTrue(report.bookChanged);
            // The post count is taken before the looper is advanced by 301 seconds. idleUntil then
            // waits until a new playing_post arrives, and that post must carry channel_id 3.
            int posts = GuideClient.count(host, "dtv_guide/playing_post");
            ShadowLooper.idleMainLooper(301, TimeUnit.SECONDS);
            ServiceHost.idleUntil(() -> GuideClient.count(host, "dtv_guide/playing_post") > posts, 10);
            assertEquals("3", host.server.last("dtv_guide/playing_post").param("channel_id", ""));
            // For channel 3, code 23 gives a present event with duration 1 and a following event
            // with duration 0.
            ChannelTwoProgResponse two = result(call(binder, 23, p -> p.writeInt(3)), ChannelTwoProgResponse.CREATOR);
            assertEquals(1, two.presentEvent.duration);
            assertEquals(0, two.followingEvent.duration);
        } finally {
            // close runs even when an assertion fails, so the host is shut down after every run.
            host.close();
        }
    }

    /** Code 44; the request's fields carry the programme id (offset) and the sections wanted. */
    private static ProgDetailInfoResponse detail(IBinder binder, int progId, boolean all) throws Exception {
        // offset carries the programme id and pageSize is 0. Each include flag follows all, so a
        // false call asks for no sections.
        final ProgDetailReq req = new ProgDetailReq();
        req.offset = progId;
        req.pageSize = 0;
        req.includeDesc = all;
        req.includePersons = all;
        req.includeImages = all;
        req.includeRatings = all;
        req.includeEvents = all;
        req.includeExtra = all;
        // An int 1 is written before the request's fields in the same parcel, so the service reads
        // it ahead of them.
        return result(call(binder, 44, p -> { p.writeInt(1); req.writeToParcel(p, 0); }), ProgDetailInfoResponse.CREATOR);
    }
}
