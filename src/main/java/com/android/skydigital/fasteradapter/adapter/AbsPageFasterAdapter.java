/*
 * Base list adapter that takes its data from a cache supplied by getDataSource: the count and
 * items come from that cache. getView asks the cache for the item at a position, then builds
 * either a data view or an empty view. Registering or unregistering a list observer also registers
 * or unregisters the cache's own observer, so the two stay paired.
 */
package com.android.skydigital.fasteradapter.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.skydigital.fasteradapter.datasource.AbsAdapterCache;
import com.android.skydigital.fasteradapter.datasource.loader.ItemFactory;

/**
 * 列表重用项元素对象适配器. 构建列表并显示列表项，维护列表项目数据源（dataSource）
 */
public abstract class AbsPageFasterAdapter extends BaseAdapter implements ItemFactory {
    private Context context;
    private final String tag = "AbsPageFasterAdapter";

    /**
     * 初始化列表项数据构建参数.
     * @param context Context
     * @see #createItemView(LayoutInflater, View, Object)
     * @see #createEmptyView(LayoutInflater, View)
     */
    public AbsPageFasterAdapter(Context context) {
       this.context = context;
    }

    protected abstract AbsAdapterCache getDataSource();

    public abstract View createItemView(LayoutInflater inflater, View convertView, Object data);

    public abstract View createEmptyView(LayoutInflater inflater, View convertView);


    @Override
    public int getCount() {
        //返回可用数据源的数量.
        AbsAdapterCache datasource = getDataSource();
        int count = datasource.getCount();
        Log.v(tag, "getCount() :" + count);
        return count;

    }

    @Override
    public Object getItem(int arg0) {
        Log.v(tag, "getItem(" + arg0 + ")");
        return getDataSource().peekItem(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        getDataSource();
        // The id is simply the position, so row 7 gets id 7 whatever record is there; the
        // getDataSource result above is discarded.
        long id = arg0;
        Log.v(tag, "getItemId(" + arg0 + ")  id :" + id);
        return id;
    }

    @Override
    public View getView(int itemPosition, View convertView, ViewGroup parentView) {
        Log.v(tag, "getView(" + itemPosition + ")");
        // When the cache returns null for a position, the row is drawn by createEmptyView instead
        // of createItemView.
        Object item = getDataSource().useItem(itemPosition);
        // A LayoutInflater is fetched from the stored context on every call and handed to
        // whichever view builder runs.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //根据获取到的对象构建列表项
        return item == null ? createEmptyView(inflater, convertView) : createItemView(inflater, convertView, item);

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        getDataSource().registerObserver();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        getDataSource().unregisterObserver();
    }

}
