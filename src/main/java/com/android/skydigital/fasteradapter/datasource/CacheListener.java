package com.android.skydigital.fasteradapter.datasource;

/**
 * onPositionUsed fires for every useItem read but never for peekItem.
 */
public interface CacheListener {
    /* the tracker has detected a change in the position being used */
    public abstract void onPositionUsed(AbsAdapterCache source, int position);

    /* the cached data should be invalidated and refreshed */
    public abstract void onCacheRefresh();

    /* the cache has changed in some way that would affect the ListView */
    public abstract void onCacheChanged();
}
