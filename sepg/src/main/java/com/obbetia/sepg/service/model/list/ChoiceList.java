/*
 * Defines the "choice_list" element with ChoiceTable.instance as template and getters for its
 * sel_type, min_sel, max_sel and description attributes.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ChoiceTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChoiceList extends XmlElement
{
	public static  HashMap fieldTypes;
	
	public static ChoiceList INSTANCE = new ChoiceList();
	
	public ArrayList itemList = new ArrayList();
	
	public ChoiceList()
	{
		tagName = "choice_list";
		items = itemList;
		template = ChoiceTable.instance;
		// The map is still null while the static INSTANCE is built, so the first constructor fills
		// it and every later instance shares it.
		if(fieldTypes == null)
		{
			fieldTypes = new HashMap();
			fieldTypes.put("sel_type", "TEXT");
			fieldTypes.put("min_sel", "INT");
			fieldTypes.put("max_sel", "INT");
			fieldTypes.put("description", "TEXT");
		}
		columnTypes = fieldTypes;
	}

	public  String getSelType() { return getString("sel_type"); }
	public  int getMinSel() { 
		int result = getInt("min_sel");
		
		// Zero maps to -1: min_sel 0 gives -1, and 2 gives 2.
		if (result == 0) {
			return -1;
		}
		
		return result;
	}
	public  int getMaxSel() { 
		int result = getInt("max_sel");
		
		if (result == 0) {
			return -1;
		}
		
		return result;
	}

	public  String getDescription() { return getString("description"); }
}
