/*
 * Describes the "person" element: five typed columns in a shared, lazily built type map, plus a
 * list of items whose template is the shared ProgrammeModel.instance.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.ArrayList;
import java.util.HashMap;

public final class PersonModel extends XmlElement
{
    public static HashMap schema;
    public static PersonModel instance = new PersonModel();
    /**
     * Same list object as items, so entries added through either name appear in both, and so in
     * toXml output and in reset.
     */
    public ArrayList members = new ArrayList();

    public PersonModel()
    {
        this.tagName = "person";
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("id", "INT");
            schema.put("name", "TEXT");
            schema.put("icon_id", "TEXT");
            schema.put("desc", "TEXT");
            schema.put("text", "TEXT");
        }
        this.columnTypes = schema;
        this.items = members;
        this.template = ProgrammeModel.instance;
    }

    public final int getId()
    {
        // id is declared INT, so this goes through getInt and gives 0 when absent or "null".
        return getInt("id");
    }

    public final String getName()
    {
        return getString("name");
    }

    public final String getIconId()
    {
        return getString("icon_id");
    }

    public final String getDesc()
    {
        return getString("desc");
    }
}
