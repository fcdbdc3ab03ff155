package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.CircleItemTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class CircleItemList extends XmlElement
{
	public static CircleItemList INSTANCE = new CircleItemList();
	
	public ArrayList itemList = new ArrayList();
	
	public CircleItemList()
	{
		tagName = "circle_item_list";
		// itemList is the list also reachable as items; both fields share its entries.
		items = itemList;
		template = CircleItemTable.instance;
	}
}
