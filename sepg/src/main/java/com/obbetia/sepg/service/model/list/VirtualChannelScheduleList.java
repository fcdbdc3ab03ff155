/*
 * Defines the "virtual_channel_schedule_list" XML element, binding items to its own itemList with
 * VirtualChannelScheduleModel.instance as template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.VirtualChannelScheduleModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class VirtualChannelScheduleList extends XmlElement {
	public static VirtualChannelScheduleList INSTANCE = new VirtualChannelScheduleList();
	
	public ArrayList itemList = new ArrayList();
	
	public VirtualChannelScheduleList()
	{
		tagName = "virtual_channel_schedule_list";
		items = itemList;
		template = VirtualChannelScheduleModel.instance;
	}	
}
