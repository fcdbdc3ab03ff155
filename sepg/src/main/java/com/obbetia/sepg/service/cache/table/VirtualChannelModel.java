/*
 * Describes the "virtual_channel" element with six columns of three types in a shared type map
 * built once. Each accessor reads one column through XmlElement's helpers.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class VirtualChannelModel extends XmlElement
{
    public static HashMap schema;
    public static VirtualChannelModel instance = new VirtualChannelModel();

    public VirtualChannelModel()
    {
    	this.tagName = "virtual_channel";
        if (schema == null)
        {
            schema = new HashMap();
            schema.put("id", "INT");
            schema.put("name", "TEXT");
            schema.put("slogan", "TEXT");
            schema.put("is_playing", "BOOL");
            schema.put("attention_count", "INT");
            schema.put("icon_id", "TEXT");
        }
        this.columnTypes = schema;
    }

    /**
     * id is declared INT here and read through getInt, so it gives 0 when absent.
     */
    public final int getId()
    {
        return getInt("id");
    }

    public final String getName()
    {
        return getString("name");
    }

    public final String getSlogan()
    {
        return getString("slogan");
    }

    /**
     * Uses XmlElement.getBoolean, so an absent or "null" is_playing reads as false.
     */
    public final boolean isPlaying()
    {
        return getBoolean("is_playing");
    }

    public final int getAttentionCount()
    {
        return getInt("attention_count");
    }

    public final String getIconId()
    {
        return getString("icon_id");
    }
}
