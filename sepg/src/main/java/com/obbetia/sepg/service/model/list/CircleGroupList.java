/*
 * Defines the "circle_group_list" element of CircleGroupTable entries and converts them into
 * CircleGroupInfo objects for callers through fillList.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.api.model.circle.CircleGroupInfo;
import com.obbetia.sepg.service.cache.table.CircleGroupTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;
import java.util.List;

public final class CircleGroupList extends XmlElement
{
	public static CircleGroupList INSTANCE = new CircleGroupList();
	
	public ArrayList itemList = new ArrayList();
	
	public CircleGroupList()
	{
		tagName = "circle_group_list";
		items = itemList;
		template = CircleGroupTable.instance;
	}
	
	public void fillList(List list)
	{
		// The caller's list is emptied first, so afterwards it holds exactly one CircleGroupInfo
		// per itemList entry, in the same order.
		list.clear();
		
		for (int i = 0, max = itemList.size(); i < max; ++i)
		{
			CircleGroupTable table = (CircleGroupTable)itemList.get(i);
			
			CircleGroupInfo info = new CircleGroupInfo();
			table.fillInfo(info);
			
			list.add(info);
		}
	}
}
