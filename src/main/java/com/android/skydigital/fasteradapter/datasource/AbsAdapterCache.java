package com.android.skydigital.fasteradapter.datasource;

import android.util.Log;
import android.widget.BaseAdapter;

import com.android.skydigital.fasteradapter.datasource.loader.DataLoader;
import com.android.skydigital.fasteradapter.datasource.loader.LoadResult;

import java.util.ArrayList;

/**
 * Item cache behind a BaseAdapter. Reads go through readItem, loads are requested from the
 * DataLoader, and the results arrive via onLoadResult. setLoader must be called before getCount,
 * requestLoad, isLoaded or the observer methods.
 */
public abstract class AbsAdapterCache {

    private final String tag = "AbsAdapterCache";

    private DataLoader loader;

    private CacheListener listener;

    private final int windowSize = 100;

    private int windowStart = 0;

    private BaseAdapter adapter;

    public AbsAdapterCache(CacheListener listener, BaseAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    public abstract boolean isValid(int position);

    /**
     * invalidate runs before the redraw, so the redraw already sees the invalidated positions.
     */
    public final void refresh() {
        invalidate();
        this.adapter.notifyDataSetChanged();
    }

    public abstract void invalidate();

    /**
     * Delegates to the loader. In AbsDataLoader the first call only starts an asynchronous count
     * and returns the current total, which is 0 at first.
     */
    public final int getCount() {
        return loader.getCount();
    }

    /*
     * get item data realy
     * 
     * 
     * @param position the array index to get the item from
     * @return The item read from the cache at position position or null
     */
    public final Object useItem(int position) {
        // The listener is told before the read, so it may move the window or request a load for
        // this position. peekItem skips this.
        listener.onPositionUsed(this, position);
        return readItem(position);
    }



    /*
     * request the loader to load data from certain
     * position,which is normally as the startLoadPosition
     * 
     * @param loadstartPosition the position to start loading from
     * @param loadstartDirection the diraction in which to load, 1 back 0
     * forward
     */
    public final void requestLoad(int loadstartPosition, int loadstartDirection) {
        this.loader.startLoad(loadstartPosition, loadstartDirection);
    }

    /*
     * insert data from position start
     * 
     * @param start which position to start insert data
     * 
     * @param itemList
     */
    public abstract void insertData(int start, ArrayList itemList);

    /*
     * set the data Loader
     * 
     * @loader the DataLoader
     */
    public final void setLoader(DataLoader loader) {
        this.loader = loader;
    }

    /**
     * An empty result inserts nothing and does not notify the adapter.
     */
    public final void onLoadResult(LoadResult loadResult) {
        int itemCount = loadResult.getItemCount();
        if (itemCount != 0) {
            int loaderstart = loadResult.getStartPosition();
            int start = loaderstart;

            // forward
            if (loadResult.getDirection() == 0) {
                // A direction 0 result ends at its start position. Start 150 with 100 items
                // inserts at 51; start 30 clamps to 0.
                start = loaderstart - itemCount + 1;
                if (start < 0) {
                    start = 0;
                }
            }

            Log.v(tag, "updata :" + start + "   loaderstart:" + loaderstart + "  count:" + itemCount);
            insertData(start, loadResult.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * @isDataChanged decided whether to update the entire ListView
     */
    public final void handleDataChanged(boolean isDataChanged) {
        // True notifies the adapter and the listener's onCacheChanged. False only asks the
        // listener to refresh.
        if (isDataChanged) {
            this.notifyCacheChanged();
        } else {
            this.listener.onCacheRefresh();
        }
    }



    /*
     * read item data from cache without reporting the position as used
     * 
     * 
     * @return The item read from the cache at position position or null
     */
    public final Object peekItem(int position) {
        return readItem(position);
    }

    /*
     * read data from cache
     * 
     * @param position : the position to read data from
     */
    protected abstract Object readItem(int position);



    /*
     * register data loader observer
     */
    public final void registerObserver() {
        // The loader passes itself as the change listener, since DataLoader extends
        // DataChangeListener.
        this.loader.registerObserver(loader);
    }

    /*
     * unregister data loader observer
     */

    public final void unregisterObserver() {
        this.loader.unregisterObserver(loader);
    }


    public final int getWindowStart() {
        return windowStart;
    }

    public final void setWindowStart(int windowStart) {
        Log.v(tag, "mov window start to :" + windowStart);
        this.windowStart = windowStart;
    }

    public abstract int getEndPosition();

    public final boolean isLoaded(int position) {
        return this.loader.isLoaded(position);
    }


    /**
     * The adapter is notified first. With CacheWindowLogic as listener, refresh then invalidates
     * and notifies the adapter again.
     */
    public final void notifyCacheChanged() {
        this.adapter.notifyDataSetChanged();
        this.listener.onCacheChanged();
    }
}
