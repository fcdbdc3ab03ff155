/*
 * Queries the total count off the UI thread, then on the UI thread stores it and tells the cache
 * whether it changed. A change makes the cache notify its adapter and listener. No change still
 * asks the listener to refresh, which invalidates the cache.
 */
package com.android.skydigital.fasteradapter.datasource.loader;

import android.os.AsyncTask;
import android.util.Log;

final class CountCheckTask extends AsyncTask<Object, Object, Object> {
    final AbsDataLoader loader;

    CountCheckTask(AbsDataLoader absDataLoader) {
        super();
        this.loader = absDataLoader;
    }

    // have the total item count changed?
    boolean changed = false;
    // the new total
    int newTotal;
    boolean notifyOnChange = true;

    @Override
    protected Object doInBackground(Object... params) {
        int oldTotal = this.loader.dataState.getTotalCount();
        newTotal = this.loader.queryTotalCount();
        if (oldTotal != newTotal) {
            changed = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        Log.v("AbsDataLoader", "Total Number Changed ");
        this.loader.dataState.setTotalCount(newTotal);
        this.loader.cache.handleDataChanged(changed);
    }
}
