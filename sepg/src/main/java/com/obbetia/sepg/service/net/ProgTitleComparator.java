/*
 * Orders ProgInfo entries by title using a Chinese-locale Collator, which is fetched on each call.
 * Both arguments are cast to ProgInfo.
 */
package com.obbetia.sepg.service.net;

import com.obbetia.sepg.api.model.ProgInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class ProgTitleComparator implements Comparator {

	@Override
	public final int compare(final Object o1, final Object o2) {
		ProgInfo i1 = (ProgInfo) o1;
		ProgInfo i2 = (ProgInfo) o2;
		final Collator collator = Collator.getInstance(Locale.CHINESE);
		return collator.compare(i1.title, i2.title);
	}
}
