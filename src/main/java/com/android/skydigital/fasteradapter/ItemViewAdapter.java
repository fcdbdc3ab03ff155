package com.android.skydigital.fasteradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.skydigital.fasteradapter.adapter.DBPageFasterAdapter;
import com.android.skydigital.fasteradapter.model.PageItem;

/**
 * 自动维护列表重用界面的分页数据库（providerLoader）适配器.
 * @see #createItemView(LayoutInflater, View, PageItem)
 */
public abstract class ItemViewAdapter extends DBPageFasterAdapter {

    /**
     * 初始化适配器.
     * @param context Context
     * @param providerQueryParam 初始化查询参数.
     * @see DBPageFasterAdapter#DBPageFasterAdapter(Context, ProviderQueryParam)
     */
    public ItemViewAdapter(Context context, ProviderQueryParam providerQueryParam){
        // Builds the paging, cache and loader chain in the superclass from this query.
        super(context, providerQueryParam);
    }

    /**
     * 创建列表项View.
     * @param inflater {@link LayoutInflater}
     * @param convertView 重用项，来自系统回调
     * @param data 新项数据
     * @return 列表项View
     */
    protected abstract View createItemView(LayoutInflater inflater, View convertView, PageItem data);

    /**
     * 实现来自父类的抽象方法.
     * 调用自身的方法来重载父类方法.
     * @see #createItemView(LayoutInflater, View, PageItem)
     */
    @Override
    public final View createItemView(LayoutInflater inflater, View convertView, Object data) {
        // The cast makes the call resolve to the PageItem overload at compile time, so this does
        // not recurse into itself. Data that is not a PageItem throws ClassCastException.
        return createItemView(inflater, convertView, (PageItem) data);
    }
}
