/*
 * Defines the "category_list" XML element: items is bound to itemList, CategoryTable.instance
 * serves as template, and a shared INSTANCE is built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.CategoryTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class CategoryList extends XmlElement
{
	public static CategoryList INSTANCE = new CategoryList();
	
	public ArrayList itemList = new ArrayList();
	
	public CategoryList()
	{
		tagName = "category_list";
		items = itemList;
		template = CategoryTable.instance;
	}
}
