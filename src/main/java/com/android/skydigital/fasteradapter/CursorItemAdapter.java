/*
 * Builds a PageItem from the current cursor row by copying five columns into it; subclasses still
 * supply the item view, since the class is abstract.
 */
package com.android.skydigital.fasteradapter;

import android.content.Context;
import android.database.Cursor;

import com.android.skydigital.fasteradapter.model.PageItem;

/**
 * 实现了从Cursor构造数据对象项的适配器.
 * @see #buildItem(Cursor)
 * @see #createItemView(LayoutInflater, View, PageItem)
 */
public abstract class CursorItemAdapter extends ItemViewAdapter {

    /**
     * 初始化适配器.
     * @param context Context
     * @param param 初始化数据库页面加载查询参数
     */
    public CursorItemAdapter(Context context, ProviderQueryParam param) {
        super(context, param);
    }

    @Override
    public Object buildItem(Cursor cursr) {
        // A null cursor yields a null item instead of throwing.
        if(cursr == null) {
            return null;
        } else {
            // getColumnIndex returns -1 for a column that is absent, so the query's projection
            // must include _data, _id, title, _display_name and _size for these reads to work.
            String filePath =  cursr.getString(cursr.getColumnIndex("_data"));
            String index =  cursr.getString(cursr.getColumnIndex("_id"));
            String title =  cursr.getString(cursr.getColumnIndex("title"));
            String displayName = cursr.getString(cursr.getColumnIndex("_display_name"));
            long size = cursr.getLong(cursr.getColumnIndex("_size"));
            PageItem item = new PageItem();
            item.setFilePath(filePath);
            item.setId(index);
            item.setTitle(title);
            item.setDisplayName(displayName);
            item.setSize(size);
            return item;
        }
    }
}
