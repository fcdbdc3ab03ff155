/*
 * Wires a database-backed paging cache into the list adapter. The constructor builds a
 * CacheWindowLogic, then a HashMapCache around it, then a DataBaseLoader that queries with the
 * given parameters, and finally attaches the loader to the cache. Raw rows reach subclasses as
 * Cursors through createItem and buildItem.
 */
package com.android.skydigital.fasteradapter.adapter;

import android.content.Context;
import android.database.Cursor;

import com.android.skydigital.fasteradapter.ProviderQueryParam;
import com.android.skydigital.fasteradapter.datasource.AbsAdapterCache;
import com.android.skydigital.fasteradapter.datasource.CacheWindowLogic;
import com.android.skydigital.fasteradapter.datasource.HashMapCache;
import com.android.skydigital.fasteradapter.datasource.loader.DataBaseLoader;

/**
 * 自动维护数据库（providerLoader）分页的适配器.
 */
public abstract class DBPageFasterAdapter extends AbsPageFasterAdapter {
    private final String tag = "DBPageFasterAdapter";

    private final int pageSize = 100;

    private CacheWindowLogic dataStore;

    private HashMapCache pageManager;

    private DataBaseLoader loader;


    /**
     * 初始化适配器.
     * @param context Context
     * @param providerQueryParam 数据库页面加载查询参数
     * @see AbsPageFasterAdapter#AbsPageFasterAdapter(Context)
     * @see AbsPageFasterAdapter#createItemView(LayoutInflater, View, Object)
     */
    public DBPageFasterAdapter(Context context, ProviderQueryParam providerQueryParam){

        super(context);
        dataStore = new CacheWindowLogic();
        // The cache is built before the loader because the loader takes it as an argument, and
        // setLoader then closes the cycle; this adapter, which implements ItemFactory, is passed
        // to both.
        pageManager = new HashMapCache(dataStore, this);
        loader = new DataBaseLoader(context, pageManager, providerQueryParam, this);
        pageManager.setLoader(loader);
    }

    @Override
    protected AbsAdapterCache getDataSource() {
        return pageManager;
    }

    /**
     * providerLoader中的数据项每次从{@link HashMapCache}中取出时会调用此方法来构建数据项对象.
     * @param data 从{@link HashMapCache}中取出数据项, 通常是{@link Cursor}.
     * @return 数据项的对象
     */
    protected abstract Object buildItem(Cursor data);

    /**
     * 实现来自父类的抽象方法.
     * @see #buildItem(Cursor data)
     */
    @Override
    public final Object createItem(Object data) {
        // The cast throws ClassCastException if the cache supplies anything other than a Cursor.
        return buildItem((Cursor) data);
    }
}
