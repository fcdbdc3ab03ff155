/*
 * Defines an element with the same "attention_list" tag as AttentionList but with
 * ProgrammeModel.instance as item template; items is bound to itemList and INSTANCE is shared.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ProgrammeModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class AttentionRefList extends XmlElement
{
	public static AttentionRefList INSTANCE = new AttentionRefList();
	
	public ArrayList itemList = new ArrayList();

	public AttentionRefList()
	{
		tagName = "attention_list";
		items = itemList;
		template = ProgrammeModel.instance;
	}

}
