/*
 * Defines the "programme_list" XML element, binding items to itemList with ProgrammeModel.instance
 * as template, the same template RelatedProgList uses.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ProgrammeModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class ProgrammeList extends XmlElement
{
	public static ProgrammeList INSTANCE = new ProgrammeList();
	
	public ArrayList itemList = new ArrayList();
	
	public ProgrammeList()
	{
		tagName = "programme_list";
		items = itemList;
		template = ProgrammeModel.instance;
	}
}
