/*
 * Maps a "channel" element to five columns and nests a ProgrammeList as its only child. Getters
 * read id, name, icon_id and is_hd; service_id is declared as a column but has no getter here.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.ProgrammeList;

import java.util.HashMap;

public final class ChannelTable extends XmlElement {
    public static HashMap columns;
    public static ChannelTable instance = new ChannelTable();
    public ProgrammeList channelExtra = new ProgrammeList();

    public ChannelTable() {
        this.tagName = "channel";
        // The children array holds the same ProgrammeList object as channelExtra, so entries
        // reached through either one refer to the same list.
        this.children = new XmlElement[]{this.channelExtra};
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "TEXT");
            columns.put("service_id", "TEXT");
            columns.put("name", "TEXT");
            columns.put("icon_id", "TEXT");
            columns.put("is_hd", "BOOL");
        }
        this.columnTypes = columns;
    }

    public final String getId() {
        return getString("id");
    }

    public final String getName() {
        return getString("name");
    }

    public final String getIconId() {
        return getString("icon_id");
    }

    public final boolean isHd() {
        return getBoolean("is_hd");
    }
}
