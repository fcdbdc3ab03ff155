/*
 * Defines the "inst_list" XML element, binding items to itemList with ProgInstTable.instance as
 * template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ProgInstTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class InstList extends XmlElement
{
	public static InstList INSTANCE = new InstList();
	
	public ArrayList itemList = new ArrayList();
	
	public InstList()
	{
		tagName = "inst_list";
		items = itemList;
		template = ProgInstTable.instance;
	}
}
