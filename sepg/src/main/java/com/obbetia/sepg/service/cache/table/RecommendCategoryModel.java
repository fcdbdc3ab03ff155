/*
 * Describes the "recommend_category" element: two TEXT columns, id and name, in a lazily built
 * shared type map, and a single ProgrammeList child created per instance.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ProgrammeList;

import java.util.HashMap;

public final class RecommendCategoryModel extends XmlElement
{
    public static HashMap schema;
    public static RecommendCategoryModel instance = new RecommendCategoryModel();

    /**
     * Each instance gets its own list object; only the type map is static.
     */
    public ProgrammeList section = new ProgrammeList();

    public RecommendCategoryModel()
    {
        tagName = "recommend_category";
        this.children = new XmlElement[] { section };
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("id", "TEXT");
            schema.put("name", "TEXT");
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
}
