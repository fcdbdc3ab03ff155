/*
 * Describes the "sub_category" element: id, name and an INT order in a type map shared by all
 * instances, plus one ProgrammeList child per instance.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ProgrammeList;

import java.util.HashMap;

public final class SubCategoryModel extends XmlElement
{
    public static HashMap schema;
    public static SubCategoryModel instance = new SubCategoryModel();

    public ProgrammeList section = new ProgrammeList();

    public SubCategoryModel()
    {
    	this.tagName = "sub_category";
        this.children = new XmlElement[]{ section };
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("id", "TEXT");
            schema.put("name", "TEXT");
            schema.put("order", "INT");
        }
        this.columnTypes = schema;
    }

    public final String getId()
    {
        return getString("id");
    }

    public final String getName()
    {
        return getString("name");
    }

    public final int getOrder()
    {
        // Returns 0 when order is absent or "null", the same as an explicit 0.
        return getInt("order");
    }
}
