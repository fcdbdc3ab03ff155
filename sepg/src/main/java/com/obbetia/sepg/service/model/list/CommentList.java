/*
 * Defines the "comment_list" element with CommentTable.instance as item template and an INT-typed
 * total attribute read by getTotal.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.CommentTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;
import java.util.HashMap;

public final class CommentList extends XmlElement
{
	public static  HashMap fieldTypes;
	
	public static CommentList INSTANCE = new CommentList();
	
	public ArrayList itemList = new ArrayList();
	
	public CommentList()
	{ 
		tagName = "comment_list";
		items = itemList;
		template = CommentTable.instance;
		// The map is null while INSTANCE is built, so the first constructor creates it and all
		// instances share it.
		if(fieldTypes == null)
		{
			fieldTypes = new HashMap();
			fieldTypes.put("total", "INT");
		}
		columnTypes = fieldTypes;
	}

	public  int getTotal() { return getInt("total"); }
}
