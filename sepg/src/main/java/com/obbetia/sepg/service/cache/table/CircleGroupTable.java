/*
 * Maps a "circle_group" element to id, name and order columns and copies them into a
 * CircleGroupInfo.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.api.model.circle.CircleGroupInfo;
import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class CircleGroupTable extends XmlElement {
    public static HashMap columns;
    public static CircleGroupTable instance = new CircleGroupTable();

    public CircleGroupTable() {
        this.tagName = "circle_group";
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "INT");
            columns.put("name", "TEXT");
            columns.put("order", "INT");
        }
        this.columnTypes = columns;
    }

    /**
     * Overwrites all three fields of the given info on every call, with id and order read as ints.
     */
    public final void fillInfo(CircleGroupInfo info) {
        info.id = getInt("id");
        info.name = getString("name");
        info.order = getInt("order");
    }
}
