/*
 * Holds one EPG task position, an index that EpgLoadThread reads back from the service's
 * pendingTasks list.
 */
package com.telvirex.multiscreen.services;

final class EpgEntry {

    final LoadDataService loadDataService;
    public int index;

    public EpgEntry(LoadDataService loaddataserviceReference, int i) {
        super();
        loadDataService = loaddataserviceReference;
        index = 0;
        index = i;
    }
}
