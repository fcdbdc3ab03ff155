/*
 * Maps a "group_info" element to four columns. Getters read group_id, group_version and group_md5,
 * and setGroupMd5 replaces the stored md5 in the inherited values map.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;

import java.util.HashMap;

public final class GroupInfoTable extends XmlElement {
    public static HashMap columns;
    public static GroupInfoTable instance = new GroupInfoTable();

    public GroupInfoTable() {
        this.tagName = "group_info";
        if (columns == null) {
            columns = new HashMap();
            columns.put("group_id", "TEXT");
            columns.put("group_version", "TEXT");
            columns.put("group_md5", "TEXT");
            columns.put("channel_update_flag", "BOOL");
        }
        this.columnTypes = columns;
    }

    public final String getGroupId() {
        return getString("group_id");
    }

    public final void setGroupMd5(String str) {
        // A later getGroupMd5 on the same instance returns the value put here, since both use the
        // "group_md5" key.
        this.values.put("group_md5", str);
    }

    public final String getGroupVersion() {
        return getString("group_version");
    }

    public final String getGroupMd5() {
        return getString("group_md5");
    }
}
