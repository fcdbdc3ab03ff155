/*
 * Defines the "udp_proxy_list" XML element, binding items to itemList with UdpProxyModel.instance
 * as template and a shared INSTANCE built at class load.
 */
package com.obbetia.sepg.service.model.list;

import com.obbetia.sepg.service.cache.table.UdpProxyModel;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;

public final class UdpProxyList extends XmlElement
{
	public static UdpProxyList INSTANCE = new UdpProxyList();
	
	public ArrayList itemList = new ArrayList();
	
	public UdpProxyList()
	{
		tagName = "udp_proxy_list";
		items = itemList;
		template = UdpProxyModel.instance;
	}
}
