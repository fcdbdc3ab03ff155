/*
 * Defines the "poll_list" XML element, binding items to itemList with PollTable.instance as
 * template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.PollTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class PollList extends XmlElement
{
	public static PollList INSTANCE = new PollList();
	
	public ArrayList itemList = new ArrayList();
	
	public PollList()
	{
		tagName = "poll_list";
		items = itemList;
		template = PollTable.instance;
	}
}
