/*
 * Defines the "related_prog_list" XML element with ProgrammeModel.instance as template, the same
 * template ProgrammeList uses; items is bound to itemList.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ProgrammeModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class RelatedProgList extends XmlElement
{   
	public static RelatedProgList INSTANCE = new RelatedProgList();
	
	public ArrayList itemList = new ArrayList();
	
	public RelatedProgList()
	{
		tagName = "related_prog_list";
		items = itemList;
		template = ProgrammeModel.instance;
	}
}
