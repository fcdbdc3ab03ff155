/*
 * Bridges a ContentObserver to a DataChangeListener, so any change to the watched content becomes
 * a call to checkDataChanges.
 */
package com.android.skydigital.fasteradapter.observer;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 数据库内容观察者：内容变化时通知监听者检查数据.
 */
public class DataContentObserver extends ContentObserver {
    private final DataChangeListener listener;

    public DataContentObserver(Handler handler, DataChangeListener listener) {
        super(handler);
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is ignored, so changes this process makes itself also trigger a check.
        listener.checkDataChanges();
    }
}
