/*
 * Orders objects as Strings by natural order; non-String arguments cause a ClassCastException.
 */
package com.obbetia.sepg.service.net;

import java.util.Comparator;

final class StringComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj2) {
		return ((String) obj).compareTo((String) obj2);
	}
}
