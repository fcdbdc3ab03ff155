/*
 * Worker thread that walks pendingTasks positions from startIndex to endIndex inclusive. For each
 * position it calls searchEpg with that position and the entry's stored index. It stops early once
 * the list is null or empty.
 */
package com.telvirex.multiscreen.services;

import android.util.Log;

import java.util.ArrayList;

final class EpgLoadThread extends Thread {
    final LoadDataService service;
    private int startIndex;
    private int endIndex;

    public EpgLoadThread(LoadDataService loaddataservice, int i, int j) {
        super();
        startIndex = 0;
        endIndex = 0;
        service = loaddataservice;
        startIndex = i;
        endIndex = j;
    }

    @Override
    public final void run() {
        int i = startIndex;

        do {

            // The bound is inclusive, so a range of 2 to 4 runs positions 2, 3 and 4.
            if (i > endIndex)
                break;
            Log.v(service.tag, (new StringBuilder("LoadEpgThread i = ")).append(i).toString());
            if (service.pendingTasks == null || service.pendingTasks.size() == 0) {
                break;
            }

            int j = ((EpgEntry) service.pendingTasks.get(i)).index;
            new ArrayList();

            service.searchEpg(i, j);
            i++;
        } while (true);
    }
}
