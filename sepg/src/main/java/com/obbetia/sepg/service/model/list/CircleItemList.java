/*
 * Defines the "circle_item_list" element with CircleItemTable.instance as template and turns its
 * entries into CircleItemInfo objects through fillList.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.api.model.circle.CircleItemInfo;
import com.obbetia.sepg.service.cache.table.CircleItemTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;
import java.util.List;

public final class CircleItemList extends XmlElement
{
	public static CircleItemList INSTANCE = new CircleItemList();
	
	public ArrayList itemList = new ArrayList();
	
	public CircleItemList()
	{
		tagName = "circle_item_list";
		items = itemList;
		template = CircleItemTable.instance;
	}

	/**
	 * Clears the given list, then appends one CircleItemInfo per entry in itemList order.
	 */
	public void fillList(List list)
	{
		list.clear();
		for (int i = 0, max = itemList.size(); i < max; ++i)
		{
			// A fresh info is built per entry and filled by the table's fillInfo; an entry that is
			// not a CircleItemTable throws ClassCastException and leaves the list partly filled.
			CircleItemInfo info = new CircleItemInfo();
			((CircleItemTable)itemList.get(i)).fillInfo(info);
			list.add(info);
		}
	}
}
