/*
 * Describes the "book" element with two TEXT and two BOOL columns in a type map built once and
 * shared. The flag is read through XmlElement.getBoolean, which gives false when the value is
 * absent or "null".
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class BookModel extends XmlElement
{
    public static HashMap schema;
    public static BookModel instance = new BookModel();

    public BookModel()
    {
    	this.tagName = "book";
        if (schema == null)
        {
        	schema = new HashMap();
            schema.put("prog_id", "TEXT");
            schema.put("prog_name", "TEXT");
            schema.put("is_hd", "BOOL");
            schema.put("is_new", "BOOL");
        }
		this.columnTypes = schema;
    }

    public final String getProgId()
    {
    	return getString("prog_id");	
    }

    public final String getProgName()
    {
        return getString("prog_name");
    }

    public final boolean isNew()
    {
        return getBoolean("is_new");
    }
}
