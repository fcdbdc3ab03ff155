/*
 * Maps a "prog_event" element to channel_id, channel_name, start_time and end_time columns, all
 * text. The times are returned as stored strings, and nothing here parses or orders them.
 * ProgInstTable nests one instance as its child.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class ProgEventTable extends XmlElement {
    public static HashMap columns;
    public static ProgEventTable instance = new ProgEventTable();

    public ProgEventTable() {
        this.tagName = "prog_event";
        if (columns == null) {
            columns = new HashMap();
            columns.put("channel_id", "TEXT");
            columns.put("channel_name", "TEXT");
            // Start and end are separate columns, with no check that one comes before the other.
            columns.put("start_time", "TEXT");
            columns.put("end_time", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final String getChannelId() {
        return getString("channel_id");
    }

    public final String getChannelName() {
        return getString("channel_name");
    }

    public final String getStartTime() {
        return getString("start_time");
    }

    public final String getEndTime() {
        return getString("end_time");
    }
}
