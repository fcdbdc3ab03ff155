/*
 * Defines the "event_list" XML element, binding items to itemList with ProgEventTable.instance as
 * template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ProgEventTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class EventList extends XmlElement
{
	public static EventList INSTANCE = new EventList();
	
	public ArrayList itemList = new ArrayList();
	
	public EventList()
	{
		tagName = "event_list";
		items = itemList;
		template = ProgEventTable.instance;
	}
}
