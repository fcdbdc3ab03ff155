/*
 * Defines the "virtual_channel_list" XML element, binding items to itemList with
 * VirtualChannelModel.instance as template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.VirtualChannelModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class VirtualChannelList extends XmlElement{

	public static VirtualChannelList INSTANCE = new VirtualChannelList();
	
	public ArrayList itemList = new ArrayList();
	
	public VirtualChannelList()
	{
		tagName = "virtual_channel_list";
		items = itemList;
		template = VirtualChannelModel.instance;
	}
}
