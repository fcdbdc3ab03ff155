/*
 * Maps an "emotion" element with a single id text column, read back by getId. CommentTable and
 * ItemTable each nest one instance.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class EmotionTable extends XmlElement {
    public static HashMap columns;
    public static EmotionTable instance = new EmotionTable();

    public EmotionTable() {
        this.tagName = "emotion";
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final String getId() {
        return getString("id");
    }
}
