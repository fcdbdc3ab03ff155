package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.CircleTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class CircleList extends XmlElement
{
	public static CircleList INSTANCE = new CircleList();
	
	public ArrayList itemList = new ArrayList();
	
	public CircleList()
	{
		tagName = "circle_list";
		items = itemList;
		// Every CircleList shares the single CircleTable.INSTANCE as its template.
		template = CircleTable.instance;
	}
}
