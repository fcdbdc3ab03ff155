/*
 * Maps a "desc_label" element to name and text columns with a getter for each. The structure
 * matches CateLabelTable except for the tag name.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class DescLabelTable extends XmlElement {
    public static HashMap columns;
    public static DescLabelTable instance = new DescLabelTable();

    public DescLabelTable() {
        this.tagName = "desc_label";
        // Built once on first construction and shared after that.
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
