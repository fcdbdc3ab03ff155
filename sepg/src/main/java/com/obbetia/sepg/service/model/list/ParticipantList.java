/*
 * Defines the "participant_list" element of ItemStatTable entries and converts them into
 * ParticipantInfo objects through fillList.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.api.model.circle.ParticipantInfo;
import com.obbetia.sepg.service.cache.table.ItemStatTable;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;
import java.util.List;

public final class ParticipantList extends XmlElement
{
	public static ParticipantList INSTANCE = new ParticipantList();
	
	public ArrayList itemList = new ArrayList();
	
	public ParticipantList()
	{
		tagName = "participant_list";
		items = itemList;
		template = ItemStatTable.instance;
	}

	/**
	 * Clears the given list, then appends one ParticipantInfo per entry in itemList order.
	 */
	public void fillList(List list)
	{
		list.clear();
		for (int i = 0, max = itemList.size(); i < max; ++i)
		{
			// A new ParticipantInfo is filled per entry; any entry that is not an ItemStatTable
			// throws ClassCastException after earlier infos were already added.
			ParticipantInfo info = new ParticipantInfo();
			((ItemStatTable)itemList.get(i)).fillInfo(info);
			list.add(info);
		}
	}
}
