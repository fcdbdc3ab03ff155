/*
 * Defines the "channel_category_list" XML element: items is bound to itemList,
 * ChannelCategoryTable.instance is the template, and a shared INSTANCE is built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ChannelCategoryTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class ChannelCategoryList extends XmlElement
{
	public static ChannelCategoryList INSTANCE = new ChannelCategoryList();
	
	public ArrayList itemList = new ArrayList();
	
	public ChannelCategoryList()
	{
		tagName = "channel_category_list";
		items = itemList;
		template = ChannelCategoryTable.instance;
	}
}
