/*
 * Maps an "outcome" element with a single description text column, read by getDescription.
 * PollTable nests one instance as a child.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class OutcomeTable extends XmlElement {
    public static HashMap columns;
    public static OutcomeTable instance = new OutcomeTable();

    public OutcomeTable() {
        this.tagName = "outcome";
        if (columns == null) {
            columns = new HashMap();
            columns.put("description", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final String getDescription() {
        return getString("description");
    }
}
