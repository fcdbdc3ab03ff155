/*
 * Maps a "category" element to id, name, order and icon_id columns, and nests one SubCategoryList
 * as its only child. Getters read each column by name, with order read as an int.
 */
package com.obbetia.sepg.service.cache.table;

import com.obbetia.sepg.service.model.XmlElement;
import com.obbetia.sepg.service.model.list.SubCategoryList;

import java.util.HashMap;

public final class CategoryTable extends XmlElement {
    public static HashMap columns;
    public static CategoryTable instance = new CategoryTable();
    /**
     * This list is created per instance and placed in children by the constructor, so each
     * category carries its own list.
     */
    public SubCategoryList categoryExtra = new SubCategoryList();

    public CategoryTable() {
        this.tagName = "category";
        this.children = new XmlElement[]{this.categoryExtra};
        if (columns == null) {
            columns = new HashMap();
            columns.put("id", "TEXT");
            columns.put("name", "TEXT");
            columns.put("order", "INT");
            columns.put("icon_id", "TEXT");
        }
        this.columnTypes = columns;
    }

    public final String getId() {
        return getString("id");
    }

    public final String getName() {
        return getString("name");
    }

    public final int getOrder() {
        return getInt("order");
    }

    public final String getIconId() {
        return getString("icon_id");
    }
}
