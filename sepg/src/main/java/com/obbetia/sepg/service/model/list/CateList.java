/*
 * Binds the "cate_list" tag to an XmlElement whose entries live in itemList, with a CateLabelTable
 * template.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.CateLabelTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class  CateList extends XmlElement {

	public static CateList INSTANCE = new CateList();
	
	public ArrayList itemList = new ArrayList();
	
	public  CateList()
	{
		tagName = "cate_list";
		// items aliases itemList, so both fields share the same entries.
		items = itemList;
		// template is CateLabelTable.INSTANCE, one object shared by every CateList.
		template = CateLabelTable.instance;
	}
}
