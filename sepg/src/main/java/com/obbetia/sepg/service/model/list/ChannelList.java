/*
 * Defines the "channel_list" element; unlike most lists here, itemList is typed to ChannelTable.
 * It is bound to items, with ChannelTable.instance as template.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ChannelTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class ChannelList extends XmlElement
{
	public static ChannelList INSTANCE = new ChannelList();
	
	public ArrayList<ChannelTable> itemList = new ArrayList<ChannelTable>();
	
	public ChannelList()
	{
		tagName = "channel_list";
		items = itemList;
		template = ChannelTable.instance;
	}
}
