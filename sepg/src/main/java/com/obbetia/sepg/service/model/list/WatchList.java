/*
 * Defines the "watch_list" XML element, binding items to itemList with
 * ProgrammeDetailModel.instance3 as template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ProgrammeDetailModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class WatchList extends XmlElement
{
	public static WatchList INSTANCE = new WatchList();
	
	public ArrayList itemList = new ArrayList();
	
	public WatchList()
	{
		tagName = "watch_list";
		items = itemList;
		template = ProgrammeDetailModel.instance3;
	}
}
