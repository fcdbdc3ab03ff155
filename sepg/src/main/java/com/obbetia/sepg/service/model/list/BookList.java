/*
 * Defines the "book_list" XML element, whose items field points at its itemList, with
 * BookModel.instance as template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.BookModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class BookList extends XmlElement
{
	public static BookList INSTANCE = new BookList();
	
	public ArrayList itemList = new ArrayList();
	
	public BookList()
	{
		tagName = "book_list";
		items = itemList;
		template = BookModel.instance;
	}
}
