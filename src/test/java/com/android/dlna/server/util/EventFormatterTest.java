/*
 * Checks the remote-control wire formats, whose fields are joined by the two-character \n\r pair.
 * It covers key-code and keyboard events, mouse moves, and the Bounds parser for the TV boundary.
 */
package com.android.dlna.server.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Wire formats of the remote-control key, keyboard and mouse events, and of the TV's boundary. */
public class EventFormatterTest {

	@Test
	public void keyEventsAreJoinedByLineBreakPairs() {
		assertEquals("KEYCODE_EVENT\n\r0\n\r24\n\r2", KeyEventFormatter.buildKeyCodeEvent(24));
		assertEquals("KEYBOARD_EVENT\n\rDOWN\n\ra", KeyEventFormatter.buildKeyboardEvent("DOWN", "a"));
	}

	@Test
	public void mouseMovesAreScaledNegatedAndTruncated() {
		// Floats are multiplied by -1.25 and truncated toward zero: 4.0 gives -5, -0.9 gives 1 and
		// 0.5 gives 0. The last field is 1 for a click and 0 otherwise.
		assertEquals("MOUSE_EVENT\n\r-5\n\r1\n\r1", MouseEventFormatter.buildMouseEvent(4.0f, -0.9f, true));
		assertEquals("MOUSE_EVENT\n\r-1\n\r0\n\r0", MouseEventFormatter.buildMouseEvent(1.0f, 0.5f, false));
		// The int form puts 0 first, then 8 scaled to -10, and passes -3 through unchanged.
		assertEquals("MOUSE_EVENT\n\r0\n\r-10\n\r-3", MouseEventFormatter.buildIntMouseEvent(8, -3));
	}

	@Test
	public void boundaryPairsAreReadByKey() {
		// Keys and values alternate and are matched by key name. A trailing key without a value is
		// ignored, and null input leaves every bound at 0.
		Bounds b = new Bounds("Maxx\n\r1280\n\rMinx\n\r10\n\rMaxy\n\r720\n\rMiny\n\r20\n\rExtra");
		assertEquals(10, b.minX);
		assertEquals(1280, b.maxX);
		assertEquals(20, b.minY);
		assertEquals(720, b.maxY);
		assertEquals(0, new Bounds(null).maxX);
	}
}
