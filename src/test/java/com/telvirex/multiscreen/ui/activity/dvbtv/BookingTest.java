/*
 * Tests booking reminders and recordings from a programme's detail panel in the live-TV player on
 * channel 1. Each test pairs a fresh ScreenRig with the box, opens tomorrow's guide, and taps
 * rows. The result is checked twice: on the box through SetTopBox.booked, and on the row marks
 * through ProgrammeGuideTest.rows. The second test first stores a day's guide with one start time
 * shifted, so that the box refuses the booking.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dlna.server.DlnaItemInfo;
import com.android.dlna.server.box.SetTopBox;
import com.android.dlna.server.serverActivity;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** Book a reminder or a recording from a programme's detail; the box's answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the labels' real line heights
public class BookingTest {
	/**
	 * A new rig is built for each test, and tearDown destroys its services and restores the time
	 * zone and the statics, so that no pairing or stored guide carries over.
	 */
	private ScreenRig rig;

	@Before
	public void setUp() throws Exception {
		rig = new ScreenRig();
		rig.pairedWithTheBox();
	}

	@After
	public void tearDown() {
		rig.stopAll();
	}

	/** Taps a programme of the day's list: its detail opens. */
	private static void openDetail(PhoneDvbPlayActivity player, int day, int row) {
		// The array is indexed by day offset, where 0 is today and 1 is tomorrow.
		ListView list = player.epgListViews[day];
		// The row view is built fresh from the adapter, and the row number is passed as both the
		// position and the id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertEquals(View.VISIBLE, player.epgDetailDialog.getVisibility());
	}

	/** The button's label has its line's height between the button's paddings. */
	private static void assertFits(TextView button) {
		// Idling first lets layout run, so the height read below is the measured one. The native
		// graphics mode gives real line heights.
		ScreenRig.idle();
		// For example, a top padding of 10, a line of 40 and a bottom padding of 10 need a button
		// at least 60 tall. The failure message shows the label and its actual height.
		assertTrue(button.getText() + " " + button.getHeight(),
				button.getPaddingTop() + button.getLineHeight() + button.getPaddingBottom() <= button.getHeight());
	}

	@Test
	public void aBookingAndARecordingAreMarkedWhenTheBoxTakesThem() throws Exception {
		PhoneDvbPlayActivity player = rig.watch(1, "Harbour News", 0).get();
		ProgrammeGuideTest.openDay(player, 1);
		openDetail(player, 1, 0);
		assertEquals("Morning Desk", player.epgDetailTitle.getText().toString());
		assertEquals("06:00 - 09:00", player.epgDetailTime.getText().toString());
		assertEquals("News, weather and traffic.", player.epgDetailInfo.getText().toString());
		assertEquals("Book", player.bookButton.getText().toString());
		assertFits(player.bookButton);
		assertFits(player.bookPvrButton);
		// The current programme's size value is read before the click, because the box is asked
		// whether it holds a "book" entry for channel "1" with that value.
		long start = player.currentEpg.size;
		player.bookButton.performClick();
		// The detail closes at once on the click, before the box has answered.
		assertEquals(View.GONE, player.epgDetailDialog.getVisibility());
		// The rows are rebuilt from the adapter on each poll, so the mark appears only once the
		// box's answer has been applied.
		ScreenRig.await("the booking marked", () -> ProgrammeGuideTest.rows(player, 1).get(0).endsWith("(booked)"));
		assertTrue(SetTopBox.get().booked("book", "1", start));

		openDetail(player, 1, 1);
		player.bookPvrButton.performClick();
		ScreenRig.await("the recording marked", () -> ProgrammeGuideTest.rows(player, 1).get(1).endsWith("(recorded)"));
		assertEquals(Arrays.asList("06:00 Morning Desk (booked)", "18:00 Evening Bulletin (recorded)"),
				ProgrammeGuideTest.rows(player, 1));
		openDetail(player, 1, 0);
		// Reopening a booked programme turns its button into a cancel action.
		assertEquals("Cancel booking", player.bookButton.getText().toString());

		// A programme set to record can't be booked as well: the phone says so and asks nothing.
		openDetail(player, 1, 1);
		// Row 1 is already set to record, so this click is refused on the phone.
		player.bookButton.performClick();
		assertEquals(player.getString(R.string.dlna_phone_dvb_player_has_book_pvr), ShadowToast.getTextOfLatestToast());
		assertEquals("18:00 Evening Bulletin (recorded)", ProgrammeGuideTest.rows(player, 1).get(1));
		// The box must hold no booking for this programme, which shows the phone sent no request.
		assertFalse(SetTopBox.get().booked("book", "1", player.currentEpg.size));
	}

	@Test
	public void aRefusedBookingBringsTheFailureDialog() throws Exception {
		// The phone keeps tomorrow's guide from an earlier visit, and the box has since moved a
		// programme: a stored day is shown without asking the box again.
		String criteria = PhoneDvbPlayActivity.buildEpgSearchCriteria(1, 1);
		ArrayList<?> guide = serverActivity.searchDMS(ScreenRig.BOX_SERVER.getBytes(StandardCharsets.UTF_8),
				criteria.getBytes(StandardCharsets.UTF_8), 0, 0);
		DlnaItemInfo moved = (DlnaItemInfo) guide.get(0);
		// The start time is stored as milliseconds in a string. Adding 1800000 ms, half an hour,
		// turns 06:00 into 06:30, as the last assertion expects.
		moved.epgInfo.setScheduledStartTime(String.valueOf(Long.parseLong(moved.epgInfo.getScheduledStartTime()) + 1800000));
		// Storing the changed day under channel 1 makes the player show it without asking the box,
		// so the phone's start no longer matches the box's.
		DlnaDbManager.insertEpgPrograms(rig.app, guide, 1);

		PhoneDvbPlayActivity player = rig.watch(1, "Harbour News", 0).get();
		ProgrammeGuideTest.openDay(player, 1);
		openDetail(player, 1, 0);
		player.bookButton.performClick();
		// The box refuses the mismatched booking, and the failure dialog appears once that answer
		// arrives.
		ScreenRig.await("the failure dialog", () -> player.bookFailDialog.getVisibility() == View.VISIBLE);
		assertEquals("Booking failed", player.bookFailTitle.getText().toString());
		assertFits((TextView) player.findViewById(R.id.dlna_phone_dvb_player_show_bookrecord_fail_ok));
		player.findViewById(R.id.dlna_phone_dvb_player_show_bookrecord_fail_ok).performClick();
		assertEquals(View.GONE, player.bookFailDialog.getVisibility());
		// After the dialog is dismissed, the stored, shifted guide is still shown unchanged and
		// unmarked.
		assertEquals("06:30 Morning Desk", ProgrammeGuideTest.rows(player, 1).get(0));
	}
}
