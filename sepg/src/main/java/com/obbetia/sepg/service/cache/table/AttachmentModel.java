/*
 * Describes the "attach" element with four TEXT columns read as strings; the type map is built by
 * the first constructor call and shared by all instances.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class AttachmentModel extends XmlElement
{
    public static HashMap schema;
    public static AttachmentModel instance = new AttachmentModel();

    public AttachmentModel()
    {
        tagName = "attach";
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("type", "TEXT");
            schema.put("format", "TEXT");
            schema.put("size", "TEXT");
            schema.put("resource_id", "TEXT");
        }
        this.columnTypes = schema;
    }

    public final String getType()
    {
        return getString("type");
    }

    public final String getFormat()
    {
    	return getString("format");		
    }
    
    public final String getResourcePath()
    {
    	// getString yields "" for a missing or "null" value, so the result is then ""; a
    	// resource_id of "42" gives "res_42".
    	String id = getString("resource_id");
    	return (id.equals("")?"":("res_"+id));
    }
}
