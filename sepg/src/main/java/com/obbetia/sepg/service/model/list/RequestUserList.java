/*
 * Defines the "request_user_list" element of UserModel entries and converts them into
 * ParticipantInfo objects, the same output type ParticipantList produces.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.api.model.circle.ParticipantInfo;
import com.obbetia.sepg.service.cache.table.UserModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;
import java.util.List;

public final class RequestUserList extends XmlElement
{
	public static RequestUserList INSTANCE = new RequestUserList();
	
	public ArrayList itemList = new ArrayList();
	
	public RequestUserList()
	{
		tagName = "request_user_list";
		items = itemList;
		template = UserModel.instance;
	}

	/**
	 * Clears the given list, then appends one ParticipantInfo per entry in itemList order.
	 */
	public void fillList(List list)
	{
		list.clear();
		for (int i = 0, max = itemList.size(); i < max; ++i)
		{
			// One new ParticipantInfo is filled per entry by UserModel.fillInfo; any other entry
			// type throws ClassCastException after earlier infos were already added.
			ParticipantInfo info = new ParticipantInfo();
			((UserModel)itemList.get(i)).fillInfo(info);
			list.add(info);
		}
	}
}
