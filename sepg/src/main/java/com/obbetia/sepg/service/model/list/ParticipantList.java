package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ItemStatTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class ParticipantList extends XmlElement
{
	public static ParticipantList INSTANCE = new ParticipantList();
	
	public ArrayList itemList = new ArrayList();
	
	public ParticipantList()
	{
		tagName = "participant_list";
		// Entries stored via items land in itemList, since both fields hold one ArrayList.
		items = itemList;
		template = ItemStatTable.instance;
	}
}
