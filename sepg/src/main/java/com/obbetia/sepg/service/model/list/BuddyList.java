package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.BuddyTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class BuddyList extends XmlElement
{
	public static BuddyList INSTANCE = new BuddyList();
	
	public ArrayList itemList = new ArrayList();
	
	public BuddyList()
	{
		tagName = "buddy_list";
		items = itemList;
		// template is the shared BuddyTable.INSTANCE object, not a copy per list.
		template = BuddyTable.instance;
	}
}
