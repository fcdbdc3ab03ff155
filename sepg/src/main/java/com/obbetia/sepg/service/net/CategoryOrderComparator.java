/*
 * Sorts CategoryTable entries in ascending order of their integer getOrder() value. Each argument
 * is cast to CategoryTable, so both must be of that type.
 */
package com.obbetia.sepg.service.net;

import com.obbetia.sepg.service.cache.table.CategoryTable;

import java.util.Comparator;

final class CategoryOrderComparator implements Comparator {

	@Override
	public final int compare(final Object i1, final Object i2) {
        CategoryTable a1;
        CategoryTable a2;
        a1 = (CategoryTable) i1;
        a2 = (CategoryTable) i2;
		return Integer.valueOf(a1.getOrder()).compareTo(Integer.valueOf(a2.getOrder()));
	}
}
