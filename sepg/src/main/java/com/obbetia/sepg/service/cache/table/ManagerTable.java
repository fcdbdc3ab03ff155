/*
 * Maps a "manager" element to user_id, nick_name and portrait_id text columns, the same first
 * three columns as BuddyTable, with no accessors of its own. CircleTable nests one instance.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class ManagerTable extends XmlElement {
    public static HashMap columns;
    public static ManagerTable instance = new ManagerTable();

    public ManagerTable() {
        this.tagName = "manager";
        if (columns == null) {
            columns = new HashMap();
            columns.put("user_id", "TEXT");
            columns.put("nick_name", "TEXT");
            columns.put("portrait_id", "TEXT");
        }
        this.columnTypes = columns;
    }
}
