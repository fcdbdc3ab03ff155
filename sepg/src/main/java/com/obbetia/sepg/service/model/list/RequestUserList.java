package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.UserModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class RequestUserList extends XmlElement
{
	public static RequestUserList INSTANCE = new RequestUserList();
	
	public ArrayList itemList = new ArrayList();
	
	public RequestUserList()
	{
		tagName = "request_user_list";
		// items is wired to itemList, so both fields expose the same entries.
		items = itemList;
		template = UserModel.instance;
	}
}
