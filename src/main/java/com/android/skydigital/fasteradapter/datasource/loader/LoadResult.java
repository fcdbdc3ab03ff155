/*
 * Carries one page of loaded items together with the total count, start position and direction of
 * the request. It is filled on a background thread and read on the UI thread. Items stay in query
 * order, and getItems returns the list itself, which insertData places from its computed start.
 */
package com.android.skydigital.fasteradapter.datasource.loader;

import java.util.ArrayList;

public final class LoadResult {
    private ArrayList items;
    private int totalCount = 0;
    private int startPosition;
    private int direction;

    public LoadResult() {
        this.items = new ArrayList();
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setTotalCount(int total) {
        this.totalCount = total;
    }

    public final void addItem(Object item) {
        items.add(item);
    }

    public final int getDirection() {
        return direction;
    }

    public final void setDirection(int direction) {
        this.direction = direction;
    }

    public final int getStartPosition() {
        return startPosition;
    }

    public final void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final ArrayList getItems() {
        return this.items;
    }
}
