/*
 * Implementers re-check their data when told and keep other listeners that register with them.
 */
package com.android.skydigital.fasteradapter.observer;

/**
 * 数据变化监听：数据源变化时检查数量与内容.
 */
public interface DataChangeListener {
    void checkDataChanges();

    void registerObserver(DataChangeListener dataLoaderListen);

    void unregisterObserver(DataChangeListener dataLoaderListen);
}
