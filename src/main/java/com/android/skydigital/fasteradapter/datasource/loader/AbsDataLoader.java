/*
 * Base loader that turns load requests from the cache into background tasks and hands their
 * results back to the cache. dataState holds the newest requested window and the known total. A
 * LoadDataTask snapshots that state, runs loadData, and on the UI thread feeds the result to the
 * cache. A one-permit semaphore lets one task load at a time, while pendingLoads keeps at most one
 * more task queued; that task picks up whatever request is newest when it runs.
 */
package com.android.skydigital.fasteradapter.datasource.loader;

import android.util.Log;

import com.android.skydigital.fasteradapter.datasource.AbsAdapterCache;
import com.android.skydigital.fasteradapter.observer.DataChangeListener;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsDataLoader implements DataLoader {
    private final String tag = "AbsDataLoader";
    LoadState dataState;
    // snapshot of the load state taken by the running LoadDataTask
    LoadState snapshotState;
    AbsAdapterCache cache;
    /**
     * Held by a LoadDataTask from the start of its background work until its onPostExecute.
     */
    Semaphore loaderSemaphore = new Semaphore(1);
    private boolean needsCount = true;
    // to make sure only one LoadDataTask is pending
    AtomicInteger pendingLoads = new AtomicInteger();
    private ItemFactory itemFactory;

    /*
     * @param cache: when data has loaded , it will call cache.onLoadResult to
     * update cache
     */

    public AbsDataLoader(AbsAdapterCache cache, ItemFactory itemFactory) {
        this.cache = cache;
        dataState = new LoadState();
        // -1 means no task is queued; startLoad starts a task only when its increment lands on 0.
        pendingLoads.set(-1);
        this.itemFactory = itemFactory;
    }

    @Override
    public final boolean isLoaded(int position) {
        // A position counts as loaded while either the newest request or the running task's
        // snapshot covers it.
        return isInWindow(dataState, position) || isInWindow(snapshotState, position);
    }

    // to check if the position is in the loading window
    private boolean isInWindow(LoadState state, int position) {
        boolean inWindow = false;
        if (state != null && !state.isIdle()) {
            int windowState = state.getStartPosition();
            int windowEnd = 0;
            if (state.getDirection() == 1) {
                // Direction 1 covers start to start+99; otherwise the window is the 100 items
                // ending at start, so start 150 with direction 0 covers 51 to 150.
                windowEnd = (windowState + 100);
            } else {
                windowState = windowState - 100 + 1;
                windowEnd = windowState + 100;
            }
            if (position >= windowState && (position < windowEnd)) {
                inWindow = true;
            }
        }
        return inWindow;
    }

    @Override
    public final int getCount() {
        // Only the first call starts the asynchronous count. Until that task finishes, the stored
        // total is returned, which is 0 at first.
        if (needsCount) {
            Log.v(tag, "theFirstTimeGetCount---");
            needsCount = false;
            CountCheckTask checkCountTask = new CountCheckTask(this);
            checkCountTask.execute();
        }
        return this.dataState.getTotalCount();
    }

    @Override
    public final void startLoad(int startPosition, int direction) {
        Log.v(tag, "to start loader");
        // While the total is still 0, every request stops here and nothing loads.
        boolean outOfRange = (getCount() <= startPosition);
        if (outOfRange) {
            Log.v(tag, "all data had loaded ");
            return;
        }

        // Overwrites any earlier request that no task has taken yet, so only the newest one is
        // loaded.
        dataState.beginLoad(startPosition, direction);

        boolean shouldStart = true;
        int loads = this.pendingLoads.incrementAndGet();
        // A task is already queued and will read the newest dataState, so the increment is undone
        // and no task is started.
        if (loads > 0) {
            loads = this.pendingLoads.decrementAndGet();
            shouldStart = false;
        }
        if (shouldStart) {
            LoadDataTask loadDataTask = new LoadDataTask(this);
            loadDataTask.execute();
        }
    }

    // loads the data described by state into result, called from the async task
    protected abstract void loadData(LoadResult result, LoadState state);

    // check data changed
    @Override
    public final void checkDataChanges() {
        Log.v(tag, "to start Data Change check task");
        CountCheckTask dataChangedTask = new CountCheckTask(this);
        dataChangedTask.execute();
    }

    @Override
    public void registerObserver(DataChangeListener dataLoaderListen) {

    }

    @Override
    public void unregisterObserver(DataChangeListener dataLoaderListen) {

    }

    protected abstract int queryTotalCount();
}
