/*
 * Defines the element tagged "weibo", binding items to itemList with AccountModel.instance as
 * template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.AccountModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class WeiboList extends XmlElement
{
	public static WeiboList INSTANCE = new WeiboList();
	
	public ArrayList itemList = new ArrayList();
	
	public WeiboList()
	{
		tagName = "weibo";
		items = itemList;
		template = AccountModel.instance;
	}
}
