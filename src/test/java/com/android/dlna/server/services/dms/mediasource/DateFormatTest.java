/*
 * Checks two date formats with the default zone forced to UTC and restored afterwards.
 * MediaProviderSource.formatDate writes the W3C form with a trailing Z and gives an empty string
 * for negative times. DateFormats supplies a date-time form without a zone that parses and formats
 * the same text.
 */
package com.android.dlna.server.services.dms.mediasource;

import static org.junit.Assert.assertEquals;

import com.android.dlna.server.services.dms.dateformat.DateFormats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

/** Dates the media server writes for its items and reads from EPG search criteria. */
public class DateFormatTest {
	private TimeZone zone;

	@Before
	public void utc() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void restore() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void itemDatesUseW3cAndNegativeTimesGiveNone() {
		assertEquals("1970-01-02T03:04:05Z", MediaProviderSource.formatDate(97445000L));
		assertEquals("", MediaProviderSource.formatDate(-1L));
	}

	@Test
	public void epgTimesUseTheLocalDateTimeFormat() throws Exception {
		// Parsing and formatting are inverses here: in UTC, 97445000 ms and 1970-01-02T03:04:05
		// map to each other.
		assertEquals(97445000L, DateFormats.getSimpleFormat().parse("1970-01-02T03:04:05").getTime());
		assertEquals("1970-01-02T03:04:05", DateFormats.getSimpleFormat().format(new java.util.Date(97445000L)));
	}
}
