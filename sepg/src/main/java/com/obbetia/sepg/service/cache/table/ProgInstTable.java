/*
 * Maps a "prog_inst" element to int id and sub_id columns, and nests one ProgEventTable, built per
 * instance, as its only child.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class ProgInstTable extends XmlElement {
    public static HashMap columns;
    public static ProgInstTable instance = new ProgInstTable();
    public ProgEventTable progEventTable = new ProgEventTable();

    public ProgInstTable() {
        this.tagName = "prog_inst";
        this.children = new XmlElement[]{this.progEventTable};
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "INT");
            columns.put("sub_id", "INT");
        }
        this.columnTypes = columns;
    }

    /**
     * Both getters read through getInt, matching the INT tags declared in the constructor.
     */
    public final int getId() {
        return getInt("id");
    }

    public final int getSubId() {
        return getInt("sub_id");
    }
}
