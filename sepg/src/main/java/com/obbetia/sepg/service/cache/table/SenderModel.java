/*
 * Describes the "sender" element with three TEXT columns in a shared type map built once. The
 * portrait accessor turns the stored id into a prefixed name.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class SenderModel extends XmlElement
{
    public static HashMap schema;
    public static SenderModel instance = new SenderModel();

    public SenderModel()
    {
    	this.tagName = "sender";
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("user_id", "TEXT");
            schema.put("nick_name", "TEXT");
            schema.put("portrait_id", "TEXT");
        }
        this.columnTypes = schema;
    }

    public final String getUserId()
    {
    	return getString("user_id");	
    }

    public final String getNickName()
    {
        return getString("nick_name");
    }

    public final String getPortraitPath()
    {
    	// A missing or "null" portrait_id comes back "" and stays ""; an id of "7" gives
    	// "portrait_7".
    	String id = getString("portrait_id");
    	return (id.equals("")?"":("portrait_"+id));	
    }
}
