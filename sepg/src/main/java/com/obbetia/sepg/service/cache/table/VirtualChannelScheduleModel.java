/*
 * Models a virtual_channel_schedule node. Its own fields are held as strings in the inherited
 * values map and read through typed getters. A channel-info section and a VOD section sit beneath
 * it as fixed children. The column type map is built on the first constructor call and shared by
 * every instance.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class VirtualChannelScheduleModel extends XmlElement
{
    public static HashMap schema;
    public static VirtualChannelScheduleModel instance = new VirtualChannelScheduleModel();
    
    public ChannelTable infoSection = new ChannelTable();
    public VodModel vodSection = new VodModel();

    public VirtualChannelScheduleModel()
    {
        tagName = "virtual_channel_schedule";
        // Children are the channel info first, then the VOD section. Each object gets its own
        // instances of both.
        this.children = new XmlElement[]{infoSection,vodSection};
        // Creating the static instance fills the schema, so later constructors reuse that same
        // map.
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("id", "INT");
            schema.put("name", "TEXT");
            schema.put("start_time", "TEXT");
            schema.put("end_time", "TEXT");
            schema.put("icon_id", "TEXT");
        }
        this.columnTypes = schema;
    }

    public final int getId()
    {
        // id is declared INT, so it is parsed through getInt rather than returned as text.
        return getInt("id");
    }

    public final String getName()
    {
        return getString("name");
    }

    /**
     * start_time and end_time are TEXT and returned unparsed, "" when absent.
     */
    public final String getStartTime()
    {
        return getString("start_time");
    }

    public final String getEndTime()
    {
        return getString("end_time");
    }

    public final String getIconId()
    {
        return getString("icon_id");
    }
}
