/*
 * Robolectric tests of the two help screens, each built from the exact intent that the screen or
 * helper before it started. The guide test opens the landscape player through ScreenRig, taps its
 * guide button, and checks that the intent names NewGuidHelpActivity with start type 2. It then
 * builds the guide after rig.onTop marks it as the top screen and drives it with swipeLeft until a
 * swipe past the third page finishes it. The list test starts GuidHelpActivity through
 * ScreenMetrics.showHelp, expands the first row, and checks its two pictures by their source
 * resource ids.
 */
package com.telvirex.multiscreen.ui.activity.guidhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.screen.ScreenMetrics;
import com.telvirex.multiscreen.ui.activity.dvbtv.PhoneDvbPlayActivity;
import com.telvirex.multiscreen.ui.activity.dvbtv.ScreenRig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The picture guide behind the help buttons, and the help list. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	private ScreenRig rig;

	@Before
	public void setUp() throws Exception {
		rig = new ScreenRig();
	}

	@After
	public void tearDown() {
		rig.stopAll();
	}

	/** A finger drawn from right to left across the pager, and the frames of the page settling. */
	private static void swipeLeft(ViewPager pager) {
		// Every event shares one down time, and the later events are offset from it, so the pager
		// sees a single gesture with believable velocity.
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 100, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves of 40 px take the finger from x=250 to x=50 within 50 ms: a fast 200 px
			// drag that is enough to change the page.
			pager.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 250 - i * 40, 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, 100, 0));
		// Fifty 20 ms frames give the settle one second of looper time, and each computeScroll
		// call advances the pager's scroller by one step.
		for (int frame = 0; frame < 50; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			pager.computeScroll();
		}
	}

	@Test
	public void theLiveTvGuideButtonOpensItsPagedPictureGuideThatClosesAfterItsLastPage() throws Exception {
		rig.pairedWithTheBox();
		ActivityController<PhoneDvbPlayActivity> controller = rig.watch(1, "Harbour News", 0);
		ScreenRig.turnToLandscape(controller);
		ScreenRig.tap(controller.get());
		controller.get().findViewById(R.id.phone_dvb_player_landscape_guid_fl).performClick();
		// The player starts the guide itself, so the intent is taken from its shadow and used
		// unchanged to build the next screen.
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(NewGuidHelpActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("start type", -1));

		rig.onTop(NewGuidHelpActivity.class);
		NewGuidHelpActivity guide = Robolectric.buildActivity(NewGuidHelpActivity.class, started).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, guide.getRequestedOrientation());
		assertEquals(3, guide.viewPager.getAdapter().getCount());
		assertEquals(3, guide.dotLayout.getChildCount());
		List<String> texts = new ArrayList<String>(); // the pages laid out: the first and the next
		for (int i = 0; i < guide.viewPager.getChildCount(); i++) {
			texts.add(((TextView) guide.viewPager.getChildAt(i).findViewById(R.id.dlna_guid_left_tv)).getText().toString());
		}
		// On failure, the message lists the texts actually found on the laid-out pages.
		assertTrue(texts.toString(), texts.contains(guide.getString(R.string.dlna_guid_dvb_1)));

		swipeLeft(guide.viewPager);
		assertEquals(1, guide.viewPager.getCurrentItem());
		swipeLeft(guide.viewPager); // to the last page
		assertEquals(2, guide.viewPager.getCurrentItem());
		assertFalse(guide.isFinishing());
		// From the third page there is nowhere to go, so this swipe is expected to finish the
		// activity instead of moving the pager.
		swipeLeft(guide.viewPager); // past it
		assertTrue(guide.isFinishing());
	}

	@Test
	public void theHelpListShowsItsRowsWithTheirPictures() throws Exception {
		// The media tab's help button asks for the list of its type.
		rig.onTop(GuidHelpActivity.class);
		ScreenMetrics.getInstance(rig.app).showHelp(4);
		// showHelp was called with the application context, so the started intent is recorded on
		// the application's shadow.
		Intent started = shadowOf(rig.app).getNextStartedActivity();
		GuidHelpActivity help = Robolectric.buildActivity(GuidHelpActivity.class, started).setup().get();
		ListView list = (ListView) help.findViewById(R.id.dlna_help_lv);
		assertEquals(3, list.getCount());
		View row = list.getChildAt(0);
		ViewGroup pictures = (ViewGroup) row.findViewById(R.id.expandable);
		assertEquals(View.GONE, pictures.getVisibility());
		// The row click toggles the row's expandable picture area from GONE to VISIBLE.
		list.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, pictures.getVisibility());
		assertEquals(2, pictures.getChildCount());
		assertEquals(R.drawable.dlna_phone_music_record_bg,
				shadowOf(((ImageView) pictures.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.dlna_phone_music_record_default,
				shadowOf(((ImageView) pictures.getChildAt(1)).getDrawable()).getCreatedFromResId());

		help.findViewById(R.id.dlna_phone_title_back_layout).performClick();
		assertTrue(help.isFinishing());
	}
}
