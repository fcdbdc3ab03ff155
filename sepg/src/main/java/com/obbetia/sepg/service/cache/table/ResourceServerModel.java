/*
 * Describes the "resource_server" element with a TEXT ip and an INT port in a type map built once
 * and shared. getPort returns 0 when the port is absent or "null", through XmlElement.getInt.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class ResourceServerModel extends XmlElement
{
    public static HashMap schema;
    public static ResourceServerModel instance = new ResourceServerModel();

    public ResourceServerModel()
    {
    	this.tagName = "resource_server";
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
