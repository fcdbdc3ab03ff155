/*
 * Orders ProgEventInfo entries by their startAt text, compared with an English-locale Collator.
 * The Collator is fetched on each call, and both arguments are cast to ProgEventInfo.
 */
package com.obbetia.sepg.service.net;

import com.obbetia.sepg.api.model.ProgEventInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class EventNameComparator implements Comparator {

	@Override
	public final int compare(final Object o1, final Object o2) {
		ProgEventInfo i1 = (ProgEventInfo) o1;
		ProgEventInfo i2 = (ProgEventInfo) o2;
		final Collator collator = Collator.getInstance(Locale.ENGLISH);
		return collator.compare(i1.startAt, i2.startAt);
	}
}
