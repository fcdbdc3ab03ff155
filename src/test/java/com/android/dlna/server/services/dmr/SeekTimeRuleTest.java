/*
 * Checks the HH:MM:SS text that DlnaUtils.formatDuration writes, and how SeekAction turns a Seek
 * action's Target into milliseconds. seek builds a Seek action with the given Unit and Target and
 * runs it against a dynamic proxy of DmrControl. The proxy records the second argument of every
 * seek call, and seek returns the recorded values.
 */
package com.android.dlna.server.services.dmr;

import static org.junit.Assert.assertEquals;

import com.android.dlna.server.Action;
import com.android.dlna.server.util.DlnaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The seek time the control point writes (HH:MM:SS) and the renderer reads back in milliseconds. */
@RunWith(RobolectricTestRunner.class)
public class SeekTimeRuleTest {

	private static List<Integer> seek(String unit, String target) {
		final List<Integer> seeks = new ArrayList<Integer>();
		// The proxy answers every method with null and records only the calls named seek.
		DmrControl renderer = (DmrControl) Proxy.newProxyInstance(DmrControl.class.getClassLoader(),
				new Class[] { DmrControl.class }, (proxy, method, args) -> {
					if (method.getName().equals("seek"))
						seeks.add((Integer) args[1]);
					return null;
				});
		Action action = new Action();
		action.putActionName("Seek");
		action.putValue("Unit", unit);
		action.putValue("Target", target);
		new SeekAction(new DmrActionEvent(), action).process(renderer);
		return seeks;
	}

	@Test
	public void durationsAreWrittenAsHoursMinutesSeconds() {
		// 3723456 ms is 1 h 2 min 3.456 s, written as 01:02:03. The fraction is dropped, as 59999
		// giving 00:00:59 shows, and negative input gives zero.
		assertEquals("01:02:03", DlnaUtils.formatDuration(3723456));
		assertEquals("00:00:59", DlnaUtils.formatDuration(59999));
		assertEquals("00:00:00", DlnaUtils.formatDuration(-5));
	}

	@Test
	public void relativeTargetsAreReadAsMilliseconds() {
		assertEquals("[3723000]", seek("REL_TIME", DlnaUtils.formatDuration(3723456)).toString());
		// A fraction after the seconds counts: 1:02:03.5 is 3723500 ms.
		assertEquals("[3723500]", seek("REL_TIME", "1:02:03.5").toString());
		// A seconds field with two dots reads as 60000, the minute alone.
		assertEquals("[60000]", seek("REL_TIME", "0:01:02.3.4").toString());
		// Fewer than three fields, or a field that is not a number, gives 0.
		assertEquals("[0]", seek("REL_TIME", "1:02").toString());
		assertEquals("[0]", seek("REL_TIME", "a:02:03").toString());
		// An ABS_TIME target makes no seek call at all.
		assertEquals("[]", seek("ABS_TIME", "0:00:10").toString());
	}
}
