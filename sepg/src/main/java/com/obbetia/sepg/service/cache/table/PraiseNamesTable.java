/*
 * Maps a "praise_names" element to a total count, an is_praised flag and a text column, read with
 * getInt, getBoolean and getString respectively. ItemTable nests one instance.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class PraiseNamesTable extends XmlElement {
    public static HashMap columns;
    public static PraiseNamesTable instance = new PraiseNamesTable();

    public PraiseNamesTable() {
        this.tagName = "praise_names";
        if (columns == null) {
            columns = new HashMap();
            // The type tag next to each name matches the accessor its getter uses.
            columns.put("total", "INT");
            columns.put("is_praised", "BOOL");
            columns.put("text", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final int getTotal() {
        return getInt("total");
    }

    public final boolean isPraised() {
        return getBoolean("is_praised");
    }

    public final String getText() {
        return getString("text");
    }
}
