/*
 * Maps a "choice" element to five columns and reads them back by name. poll_num is read as an int,
 * has_chosed as a boolean, and icon_id is returned with a prefix.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class ChoiceTable extends XmlElement {
    public static HashMap columns;
    public static ChoiceTable instance = new ChoiceTable();

    public ChoiceTable() {
        this.tagName = "choice";
        if (columns == null) {
            columns = new HashMap();
            columns.put("seq", "TEXT");
            columns.put("poll_num", "TEXT");
            columns.put("icon_id", "TEXT");
            columns.put("text", "TEXT");
            columns.put("has_chosed", "BOOL");
        }
        this.columnTypes = columns;
    }

    public final String getSeq() {
        return getString("seq");
    }

    public final int getPollNum() {
        return getInt("poll_num");
    }

    public final String getIconId() {
        String iconId = getString("icon_id");
        // A non-empty id gets the "res_" prefix, so "7" becomes "res_7". An empty id comes back as
        // is.
        if (!iconId.equals("")) {
            return "res_" + iconId;
        }
        return iconId;
    }

    public final String getText() {
        return getString("text");
    }

    public final boolean isHasChosed() {
        return getBoolean("has_chosed");
    }
}
