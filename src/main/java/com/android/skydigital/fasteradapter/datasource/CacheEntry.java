/*
 * Wraps one cached item with a stale flag that only markStale sets, so data stays readable after
 * invalidation; a null object still yields an entry with null data.
 */
package com.android.skydigital.fasteradapter.datasource;

public final class CacheEntry {
    private boolean stale = false;
    private Object data;

    public static CacheEntry wrap(Object obj) {
        CacheEntry entry = new CacheEntry();
        if (obj == null) {
            return entry;
        }
        entry.stale = false;
        entry.data = obj;
        return entry;
    }

    public final void markStale() {
        this.stale = true;
    }

    public final boolean isStale() {
        return this.stale;
    }

    public final Object getData() {
        return this.data;
    }
}
