/*
 * Defines the "circle_list" element with CircleTable.instance as template and converts its entries
 * into CircleInfo objects through fillList.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.api.model.circle.CircleInfo;
import com.obbetia.sepg.service.cache.table.CircleTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;
import java.util.List;

public final class CircleList extends XmlElement
{
	public static CircleList INSTANCE = new CircleList();
	
	public ArrayList itemList = new ArrayList();
	
	public CircleList()
	{
		tagName = "circle_list";
		items = itemList;
		template = CircleTable.instance;
	}

	/**
	 * Clears the given list, then appends one CircleInfo per entry in itemList order.
	 */
	public void fillList(List list)
	{
		list.clear();
		for (int i = 0, max = itemList.size(); i < max; ++i)
		{
			// Each entry gets its own new CircleInfo; a non-CircleTable entry throws
			// ClassCastException, with earlier infos already added.
			CircleInfo info = new CircleInfo();
			((CircleTable)itemList.get(i)).fillInfo(info);
			list.add(info);
		}
	}
}
