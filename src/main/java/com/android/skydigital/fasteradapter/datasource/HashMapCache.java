/*
 * Stores loaded items in a map keyed by list position, each wrapped in a CacheEntry. Every access
 * locks the map, so load results and list reads on different threads see whole updates.
 * Invalidation marks entries stale rather than removing them. As a result, readItem keeps
 * returning old data while isValid reports the slot as needing a reload, and insertData overwrites
 * slots with fresh entries.
 */
package com.android.skydigital.fasteradapter.datasource;

import android.util.Log;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HashMapCache extends AbsAdapterCache {
    private final String tag = "HashMapCache";

    public HashMapCache(CacheListener listener, BaseAdapter adapter) {
        super(listener, adapter);
    }

    private HashMap entries = new HashMap();

    /**
     * A slot is valid only when an entry exists and is not stale.
     */
    @Override
    public final boolean isValid(int position) {
        boolean isvalid = false;
        synchronized (this.entries) {
            if (this.entries.containsKey(position)) {
                CacheEntry entry = (CacheEntry) this.entries.get(position);
                if (entry.isStale()) {
                    Log.v(tag, position + " data inValid isToFresh");
                } else {
                    isvalid = true;
                    Log.v(tag, position + " data Valid");
                }
            } else {
                Log.v(tag, position + " data inValid no data");
                isvalid = false;
            }
        }
        return isvalid;
    }

    @Override
    public final void insertData(int start, ArrayList itemList) {
        int offset = 0;
        while (offset < itemList.size()) {

            int position = start + offset;
            Object data = itemList.get(offset);

            synchronized (this.entries) {
                entries.put(position, CacheEntry.wrap(data));
                Log.v(tag, "cache insert data : " + position);
            }
            offset++;
        }
    }

    /**
     * Returns stale data too; the result is null only when the position was never filled.
     */
    @Override
    public final Object readItem(int position) {
        Object object = null;
        synchronized (this.entries) {
            if (this.entries.containsKey(position)) {
                CacheEntry entry = (CacheEntry) this.entries.get(position);
                object = entry.getData();
            }
        }
        return object;
    }

    @Override
    public final void invalidate() {
        synchronized (this.entries) {
            Log.v(tag, "invalidData");
            for (Map.Entry target : (Set<Map.Entry>) this.entries.entrySet()) {
                Object key = target.getKey();
                CacheEntry entry = (CacheEntry) target.getValue();
                if (entry != null) {
                    entry.markStale();
                    this.entries.put((Integer) key, entry);
                }
            }
        }
    }

    /**
     * One less than the loader's total, so an empty source gives -1 and no forward slot is ever
     * treated as in range.
     */
    @Override
    public final int getEndPosition() {
        return super.getCount() - 1;
    }
}
