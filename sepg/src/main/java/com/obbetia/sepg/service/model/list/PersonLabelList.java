/*
 * Defines the "person_label" element with PersonModel.instance as item template and TEXT-typed id,
 * name and text attributes; PersonList uses its INSTANCE as template.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.PersonModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;
import java.util.HashMap;

public final class PersonLabelList extends XmlElement
{
	public static  HashMap fieldTypes;
	
	public static PersonLabelList INSTANCE = new PersonLabelList();
	
	public ArrayList itemList = new ArrayList();
	
	public PersonLabelList()
	{
		tagName = "person_label";
		// The map is null while INSTANCE is built, so the first constructor fills the shared map.
		if(fieldTypes == null) {
			fieldTypes = new HashMap();
			fieldTypes.put("id", "TEXT");
			fieldTypes.put("name", "TEXT");
			fieldTypes.put("text", "TEXT");
		}
		columnTypes = fieldTypes;
		items = itemList;
		template = PersonModel.instance;
	}

	public  String getName() { return getString("name"); }
}
