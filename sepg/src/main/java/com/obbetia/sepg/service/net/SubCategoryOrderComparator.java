/*
 * Sorts SubCategoryModel entries in ascending order of their integer getOrder() value. Each
 * argument is cast to SubCategoryModel, so both must be of that type.
 */
package com.obbetia.sepg.service.net;

import com.obbetia.sepg.service.cache.table.SubCategoryModel;

import java.util.Comparator;

final class SubCategoryOrderComparator implements Comparator {

	@Override
	public final int compare(final Object i1, final Object i2) {
        SubCategoryModel item;
        SubCategoryModel item1;
        item = (SubCategoryModel) i1;
        item1 = (SubCategoryModel) i2;
		return Integer.valueOf((item).getOrder()).compareTo(Integer.valueOf((item1.getOrder())));
	}
}
