/*
 * Describes the "udp_proxy" element with a TEXT ip and an INT port. It has the same columns as the
 * resource server element but keeps them in its own static map; a missing port reads as 0.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class UdpProxyModel extends XmlElement
{
    public static HashMap schema;
    public static UdpProxyModel instance = new UdpProxyModel();

    public UdpProxyModel()
    {
    	this.tagName = "udp_proxy";
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("ip", "TEXT");
            schema.put("port", "INT");
        }
        this.columnTypes = schema;
    }

    public final String getIp()
    {
        return getString("ip");
    }

    public final int getPort()
    {
        return getInt("port");
    }
}
