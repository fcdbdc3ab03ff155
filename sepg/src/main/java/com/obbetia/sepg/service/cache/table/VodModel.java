/*
 * Describes the "vod" element with a single TEXT url column in a type map built once and shared.
 * getUrl returns "" when the url is absent or "null".
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class VodModel extends XmlElement
{
    public static HashMap schema;
    public static VodModel instance = new VodModel();

    public VodModel()
    {
        this.tagName = "vod";
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("url", "TEXT");
        }
        this.columnTypes = schema;
    }

    public final String getUrl()
    {
        return getString("url");
    }
}
