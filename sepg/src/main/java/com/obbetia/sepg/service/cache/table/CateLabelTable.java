/*
 * Maps a "cate_label" element to two text columns, name and text, with one getter each that reads
 * the stored value by column name.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class CateLabelTable extends XmlElement {
    public static HashMap columns;
    public static CateLabelTable instance = new CateLabelTable();

    public CateLabelTable() {
        this.tagName = "cate_label";
        // Only the first construction builds the map, and that happens when the static instance is
        // created; later instances share it.
        if (columns == null) {
            columns = new HashMap();
            columns.put("name", "TEXT");
            columns.put("text", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final String getName() {
        return getString("name");
    }

    public final String getText() {
        return getString("text");
    }
}
