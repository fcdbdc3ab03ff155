/*
 * Checks the live-TV player's day-by-day guide: the week row's labels, today's and tomorrow's
 * lists with the programme on now marked, the selected day's styling, and a day with no guide. Its
 * rows and openDay helpers are shared with the booking and full-screen tests. rows turns each
 * adapter row into text with its marks, and openDay selects a day and waits for loading to end.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.adapter.EpgViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The channel's seven-day guide from the box, day by day. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeGuideTest {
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

	private static boolean shows(Drawable background, int drawable) {
		// The drawable's shadow gives the resource id it was made from. A null background counts
		// as no mark.
		return background != null && shadowOf(background).getCreatedFromResId() == drawable;
	}

	/** A day's guide as its list shows it: each programme with its marks. */
	static List<String> rows(PhoneDvbPlayActivity player, int day) {
		ListView list = player.epgListViews[day];
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view built with no recycled view carries an EpgViewHolder as its tag, which
			// holds the fields read below.
			EpgViewHolder row = (EpgViewHolder) list.getAdapter().getView(i, null, list).getTag();
			// The marks are added in a fixed order (on now, booked, recorded), so a row can carry
			// more than one. The on-now and recorded marks both come from the same pvrIcon.
			rows.add(row.timeView.getText() + " " + row.nameView.getText()
					+ (shows(row.pvrIcon.getBackground(), R.drawable.dlan_phone_epg_item_playing) ? " (on now)" : "")
					+ (shows(row.bookIcon.getBackground(), R.drawable.dlan_phone_epg_item_book_selected) ? " (booked)" : "")
					+ (shows(row.pvrIcon.getBackground(), R.drawable.dlan_phone_epg_item_pvr_selected) ? " (recorded)" : ""));
		}
		return rows;
	}

	/** Taps a day of the week row and waits for its guide (or its empty view). */
	static void openDay(PhoneDvbPlayActivity player, int day) throws Exception {
		// Day 0 is already selected when the player opens, so it is not clicked.
		if (day > 0) {
			((TextView) player.weekTextViews.get(day)).performClick();
		}
		// A day with no guide also ends with the loading view gone, so this wait covers the empty
		// view too.
		ScreenRig.await("day " + day + " of the guide", () -> player.loadingView.getVisibility() == View.GONE);
	}

	@Test
	public void showsTheGuideDayByDayWithTheProgrammeOnNowMarked() throws Exception {
		PhoneDvbPlayActivity player = rig.watch(1, "Harbour News", 0).get();
		assertEquals("Today", ((TextView) player.weekTextViews.get(0)).getText().toString());
		assertEquals("Tmrw", ((TextView) player.weekTextViews.get(1)).getText().toString());
		String[] weekdays = player.getResources().getStringArray(R.array.array_weekdays); // Sunday first
		// DAY_OF_WEEK counts Sunday as 1, so subtracting 1 indexes the Sunday-first array. It uses
		// the default zone that the rig set, the same one the player uses.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		// The seventh label is six days ahead. For example, Wednesday is index 3, and (3 + 6) % 7
		// = 2, which is Tuesday.
		assertEquals(weekdays[(today + 6) % 7], ((TextView) player.weekTextViews.get(6)).getText().toString());
		openDay(player, 0);
		// Today's programmes not yet over (the clock is mid-morning); the one on now is marked.
		assertEquals(Arrays.asList("09:00 Market Hour (on now)", "12:00 Midday News", "13:00 Harbour Live",
				"18:00 Evening Bulletin"), rows(player, 0));

		openDay(player, 1);
		assertEquals(Arrays.asList("06:00 Morning Desk", "18:00 Evening Bulletin"), rows(player, 1));
		// Opening a day also moves the pager to that day's page.
		assertEquals(1, player.epgPager.getCurrentItem());
		// The selected day's green text stands on a background of another colour.
		TextView tomorrow = (TextView) player.weekTextViews.get(1);
		GradientDrawable selected = (GradientDrawable) ((View) tomorrow.getParent()).getBackground();
		// The text colour and the background's fill colour must differ, so the selected day's
		// label stays readable.
		assertNotEquals(tomorrow.getCurrentTextColor(), selected.getColor().getDefaultColor());

		openDay(player, 3);
		// Day 3 has no programmes, so its empty text is shown in place of the list.
		assertEquals(View.VISIBLE, player.epgEmptyTexts[3].getVisibility());
		assertEquals(View.GONE, player.epgListViews[3].getVisibility());
		assertEquals("No programme guide", player.epgEmptyTexts[3].getText().toString());
	}
}
