/*
 * Defines the "resource_server_list" XML element, binding items to itemList with
 * ResourceServerModel.instance as template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.ResourceServerModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class ResourceServerList extends XmlElement
{
	public static ResourceServerList INSTANCE = new ResourceServerList();
	
	public ArrayList itemList = new ArrayList();
	
	public ResourceServerList()
	{
		tagName = "resource_server_list";
		items = itemList;
		template = ResourceServerModel.instance;
	}
}
