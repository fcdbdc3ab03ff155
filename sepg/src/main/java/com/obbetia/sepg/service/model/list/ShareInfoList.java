/*
 * Defines the "share_info_list" XML element with ItemTable.instance as template, the same template
 * RecommInfoList uses; items is bound to itemList.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ItemTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class ShareInfoList extends XmlElement
{
	public static ShareInfoList INSTANCE = new ShareInfoList();
	
	public ArrayList itemList = new ArrayList();
	
	public ShareInfoList()
	{
		tagName = "share_info_list";
		items = itemList;
		template = ItemTable.instance;
	}

}
