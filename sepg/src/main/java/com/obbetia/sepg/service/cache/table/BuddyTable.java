/*
 * Maps a "buddy" element to four text columns and reads them back by column name, with
 * getPortraitId adding a prefix to the stored id. The static columns map is built once and then
 * shared by every instance.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class BuddyTable extends XmlElement {
    public static HashMap columns;
    public static BuddyTable instance = new BuddyTable();

    public BuddyTable() {
        this.tagName = "buddy";
        if (columns == null) {
            columns = new HashMap();
            columns.put("user_id", "TEXT");
            columns.put("nick_name", "TEXT");
            columns.put("portrait_id", "TEXT");
            columns.put("dev_logon_status", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final String getUserId() {
        return getString("user_id");
    }

    public final String getNickName() {
        return getString("nick_name");
    }

    public final String getPortraitId() {
        String portraitId = getString("portrait_id");
        // A non-empty id gets the prefix, so "42" becomes "portrait_42". An empty id is returned
        // unchanged.
        if (!portraitId.equals("")) {
            return "portrait_" + portraitId;
        }
        return portraitId;
    }

    public final String getDevLogonStatus() {
        return getString("dev_logon_status");
    }
}
