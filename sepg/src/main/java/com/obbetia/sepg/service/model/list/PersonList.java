/*
 * Defines the "person_list" element, whose item template is the shared PersonLabelList.INSTANCE
 * rather than a table model; items is bound to itemList.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class PersonList extends XmlElement
{
	public static PersonList INSTANCE = new PersonList();
	
	public ArrayList itemList = new ArrayList();
	
	public PersonList()
	{
		tagName = "person_list";
		items = itemList;
		template = PersonLabelList.INSTANCE;
	}
}
