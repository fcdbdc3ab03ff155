/*
 * Defines the "recomm_info_list" XML element with ItemTable.instance as template, the same
 * template ShareInfoList uses; items is bound to itemList.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ItemTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class RecommInfoList extends XmlElement
{
	public static RecommInfoList INSTANCE = new RecommInfoList();
	
	public ArrayList itemList = new ArrayList();
	
	public RecommInfoList()
	{
		tagName = "recomm_info_list";
		items = itemList;
		template = ItemTable.instance;
	}
}
