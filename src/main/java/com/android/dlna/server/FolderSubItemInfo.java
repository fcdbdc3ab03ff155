/*
 * Describes one folder entry: its id, parent id, name, child count and a child type code. Each
 * setter returns this so calls can be chained, as in new FolderSubItemInfo().setId(a).setName(b).
 */
package com.android.dlna.server;

public class FolderSubItemInfo {

    public String name;

    public int subCount;

    public String id;

    public int subItemsType;

    public String parentId;

    public FolderSubItemInfo setId(String id) {
        this.id = id;
        return this;
    }

    public FolderSubItemInfo setName(String name) {
        this.name = name;
        return this;
    }

    public FolderSubItemInfo setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public FolderSubItemInfo setSubCount(int subCount) {
        this.subCount = subCount;
        return this;
    }

    public FolderSubItemInfo setSubItemsType(int subItemsType) {
        this.subItemsType = subItemsType;
        return this;
    }

}
