/*
 * Defines the "attention_list" XML element, binding items to its own itemList with
 * PairModel.instance as item template, and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.PairModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class AttentionList extends XmlElement
{
	public static AttentionList INSTANCE = new AttentionList();
	
	public ArrayList itemList = new ArrayList();

	public AttentionList()
	{
		tagName = "attention_list";
		items = itemList;
		template = PairModel.instance;
	}
}
