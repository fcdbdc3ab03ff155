/*
 * Maps a "channel_category" element to id and name text columns, with one ChannelList, built per
 * instance, nested as its only child.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ChannelList;

import java.util.HashMap;

public final class ChannelCategoryTable extends XmlElement {
    public static HashMap columns;
    public static ChannelCategoryTable instance = new ChannelCategoryTable();
    public ChannelList channelCategoryExtra = new ChannelList();

    public ChannelCategoryTable() {
        this.tagName = "channel_category";
        this.children = new XmlElement[]{this.channelCategoryExtra};
        // The map is built only while the static field is still null, so every instance ends up
        // sharing one map.
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "TEXT");
            columns.put("name", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final String getId() {
        return getString("id");
    }

    public final String getName() {
        return getString("name");
    }
}
