/*
 * Books programme seasons with code 36 and cancels one with code 37. It then checks the booking
 * list (38), the booked events of the coming week (39), the events of one booking (40) and the due
 * alerts (47). The alert checks rest on the future start times gathered from the events reply.
 * Asking at the second start yields only that event, after which the first start gives nothing, so
 * the queue drops alerts earlier than the time asked for.
 */
package com.obbetia.sepg.service;

import static com.obbetia.sepg.service.GuideClient.now;
import static com.obbetia.sepg.service.ServiceHost.call;
import static com.obbetia.sepg.service.ServiceHost.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.SeasonBookInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import com.obbetia.sepg.api.response.ProgListResponse;
import com.obbetia.sepg.api.response.SeasonBookEventListResponse;
import com.obbetia.sepg.api.response.SeasonBookListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Season booking, and the booked programmes' alerts taken in start-time order. */
@RunWith(RobolectricTestRunner.class)
public class SeasonBookingTest {

    @Test
    public void bookingsTheirEventsAndTheDueAlertsInStartOrder() throws Exception {
        ServiceHost host = new ServiceHost();
        try {
            IBinder binder = GuideClient.start(host);
            GuideClient.postChannels(binder, "Channel One", "City News", "Sport Plus", "Family Movies");

            // add three, cancel one; the booking list keeps the other two in booking order
            assertEquals(200, book(binder, 1008, true).status);
            // This booking takes all episodes, so the list must later show it with isNew false.
            assertEquals(200, book(binder, 1006, false).status);
            // Programme 1002 is booked only to be cancelled next; the list must drop it while
            // keeping the other two in order.
            assertEquals(200, book(binder, 1002, true).status);
            BaseResponse cancelled = result(call(binder, 37, p -> p.writeInt(1002)), BaseResponse.CREATOR);
            assertEquals(200, cancelled.status);
            SeasonBookListResponse books = result(call(binder, 38), SeasonBookListResponse.CREATOR);
            List<String> got = new ArrayList<String>();
            for (SeasonBookInfo b : books.books) {
                got.add(b.progId + " " + b.progName + " " + b.isNew);
            }
            // The order 1008 then 1006 follows booking order, not id order, and each isNew is the
            // flag given at booking.
            assertEquals("[1008 Goal Review true, 1006 League Live false]", got.toString());

            // the booked events of the coming week, and those of one booked programme
            SeasonBookEventListResponse events = result(call(binder, 39), SeasonBookEventListResponse.CREATOR);
            String now = now();
            // A TreeSet sorts the start strings and removes duplicates, so first and higher step
            // through distinct times in order.
            TreeSet<String> starts = new TreeSet<String>();
            int league = 0;
            for (ProgEventInfo e : events.events) {
                assertTrue(e.endAt.compareTo(now) > 0);
                league += e.title.equals("League Live") ? 1 : 0;
                // Events already running stay out of starts, so every time asked for below lies in
                // the future.
                if (e.startAt.compareTo(now) > 0) {
                    starts.add(e.startAt);
                }
            }
            // League Live must be among the events but not make up all of them, which shows that
            // both remaining bookings contribute.
            assertTrue(league > 0 && league < events.events.size());
            final SeasonBookInfo one = new SeasonBookInfo();
            one.progId = 1006;
            // Code 40 takes a nullable SeasonBookInfo: the 1 is the non-null flag, then the object
            // as writeToParcel writes it, with only progId set.
            SeasonBookEventListResponse leagueEvents = result(call(binder, 40, p -> { p.writeInt(1); one.writeToParcel(p, 0); }),
                    SeasonBookEventListResponse.CREATOR);
            // The per-booking call must return exactly as many events as League Live had in the
            // full list.
            assertEquals(league, leagueEvents.events.size());
            assertEquals("League Live", leagueEvents.events.get(0).title);

            // the due alerts: at the second start time, its events come; the earlier ones are gone
            final String second = starts.higher(starts.first());
            // Asking at the second start returns the one event that starts then.
            ProgListResponse due = result(call(binder, 47, p -> p.writeString(second)), ProgListResponse.CREATOR);
            assertEquals(1, due.progs.size());
            assertEquals(second, due.progs.get(0).startAt);
            final String first = starts.first();
            // The first start is earlier than the time already asked for, and its alert no longer
            // comes.
            due = result(call(binder, 47, p -> p.writeString(first)), ProgListResponse.CREATOR);
            assertEquals(0, due.progs.size());
            final String third = starts.higher(second);
            due = result(call(binder, 47, p -> p.writeString(third)), ProgListResponse.CREATOR);
            // Asking at the third start still yields an event starting then, so a query removes
            // only alerts before its own time.
            assertEquals(third, due.progs.get(0).startAt);
        } finally {
            host.close();
        }
    }

    /** Code 36: book a programme's season, new episodes only or all. */
    private static BaseResponse book(IBinder binder, final int progId, final boolean isNew) throws Exception {
        // The season flag travels as an int: 1 for new episodes only, 0 for all.
        return result(call(binder, 36, p -> { p.writeInt(progId); p.writeInt(isNew ? 1 : 0); }), BaseResponse.CREATOR);
    }
}
