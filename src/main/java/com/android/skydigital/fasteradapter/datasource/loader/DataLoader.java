package com.android.skydigital.fasteradapter.datasource.loader;

import com.android.skydigital.fasteradapter.observer.DataChangeListener;

public interface DataLoader extends DataChangeListener {
    /**
     * In AbsDataLoader this may be 0 until the first asynchronous count finishes.
     */
    public abstract int getCount();

    // direction 1 loads from the start position on, 0 loads up to it
    public abstract void startLoad(int loadstartPosition, int loadstartDirection);

    // whether the position lies in a window that is being loaded
    public abstract boolean isLoaded(int position);

}
