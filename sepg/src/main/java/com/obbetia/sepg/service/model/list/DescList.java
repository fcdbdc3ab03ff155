/*
 * Binds the "desc_list" tag to an XmlElement whose entries live in itemList, with a DescLabelTable
 * template.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.DescLabelTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class  DescList extends XmlElement {

	public static DescList INSTANCE = new DescList();
	
	public ArrayList itemList = new ArrayList();
	
	public  DescList()
	{
		tagName = "desc_list";
		// items aliases itemList, so both fields share the same entries.
		items = itemList;
		// template is DescLabelTable.INSTANCE, one object shared by every DescList.
		template = DescLabelTable.instance;
	}
}
