/*
 * Defines the "buddy_list" element holding BuddyTable entries in itemList, with
 * BuddyTable.instance as template, and adds an in-place sort by nick name.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.BuddyTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public final class BuddyList extends XmlElement
{
	public static BuddyList INSTANCE = new BuddyList();
	
	public ArrayList itemList = new ArrayList();
	
	public BuddyList()
	{
		tagName = "buddy_list";
		items = itemList;
		template = BuddyTable.instance;
	}

	/**
	 * Orders the buddies by nick name under Chinese-locale collation.
	 */
	public final void sort()
	{
		final Collator collator = Collator.getInstance(Locale.CHINESE);
		// Sorts itemList itself, so items sees the new order as well; any entry that is not a
		// BuddyTable raises ClassCastException inside compare.
		Collections.sort((ArrayList<BuddyTable>) itemList, new Comparator<BuddyTable>() {
			public int compare(BuddyTable a, BuddyTable b) {
				return collator.compare(a.getNickName(), b.getNickName());
			}
		});
	}
}
