/*
 * Runs one load. In the background it waits for the loader's semaphore, frees the pending slot,
 * takes the newest request from dataState and fills a LoadResult through loadData. On the UI
 * thread it then applies the result to the cache and releases the semaphore. If the snapshot is
 * idle, no result is built and only the semaphore is released.
 */
package com.android.skydigital.fasteradapter.datasource.loader;

import android.os.AsyncTask;
import android.util.Log;

final class LoadDataTask extends AsyncTask<Object, Object, Object> {
    final AbsDataLoader loader;
    private LoadResult result;

    LoadDataTask(AbsDataLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    protected Object doInBackground(Object... allParams) {
        try {
            loader.loaderSemaphore.acquire();
        } catch (InterruptedException e) {
            Log.e("AbsDataLoader", "loaderSemaphore.acquire failed :" + e.getMessage());
        }
        // From here a new startLoad may queue another task, which waits on the semaphore until
        // this one finishes.
        loader.pendingLoads.decrementAndGet();
        // snapshot resets dataState to idle, so requests made during this load are kept for the
        // next task.
        loader.snapshotState = this.loader.dataState.snapshot();

        if (loader.snapshotState.isIdle()) {
            Log.v("AbsDataLoader", "data had loaded !!");
            return null;
        }
        Log.v("AbsDataLoader", "LoadDataTask thread started ---- :"
            + loader.snapshotState.getStartPosition());

        this.result = new LoadResult();
        int totalCount = loader.queryTotalCount();
        this.result.setTotalCount(totalCount);
        this.result.setDirection(loader.snapshotState.getDirection());
        this.result.setStartPosition(loader.snapshotState.getStartPosition());

        loader.loadData(this.result, loader.snapshotState);
        return null;
    }

    @Override
    protected void onPostExecute(Object onNothing) {
        if (this.result == null) {
            Log.v("AbsDataLoader", "no data loaded !!");
            loader.loaderSemaphore.release();
            return;
        }
        Log.v("AbsDataLoader", "----Load thread stoped -- : " + this.result.getStartPosition());
        int newLoadCount = result.getItemCount();

        int totalCount = this.result.getTotalCount();
        Log.v("AbsDataLoader", "newLoadCount = " + newLoadCount + "  totalCount = " + totalCount
            + "  oldTotalCount = " + loader.dataState.getTotalCount());
        Log.v("AbsDataLoader", "LoadDataTask suc notifyDataSetChanged");

        // The changed total is applied first because notifyCacheChanged invalidates every entry;
        // running it after onLoadResult would mark the new items stale.
        if (loader.dataState.getTotalCount() != totalCount) {
            loader.dataState.setTotalCount(totalCount);
            loader.cache.notifyCacheChanged();
        }
        loader.cache.onLoadResult(this.result);

        // Once the snapshot is idle, isLoaded stops counting this window, so its slots can be
        // requested again.
        loader.snapshotState.markIdle();
        loader.loaderSemaphore.release();
    }
}
