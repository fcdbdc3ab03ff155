/*
 * Binder stub that forwards remote calls into LoadDataService, which it reaches through a weak
 * reference. setState queues a task, onProgress passes the progress numbers on, and setPath stores
 * the string in the service's uuid field. The register pair keeps at most one client callback in
 * the service's callback field, and a new registration replaces the old one.
 */
package com.telvirex.multiscreen.services;

import com.telvirex.multiscreen.remote.ILoadDataServiceCallback;
import com.telvirex.multiscreen.remote.LoadDataStub;

import java.lang.ref.WeakReference;

final class LoadDataServiceCallback extends LoadDataStub {

    final LoadDataService loadDataService;
    WeakReference serviceRef;

    public LoadDataServiceCallback(LoadDataService loadDataService, LoadDataService loaddataservice) {
        super();
        this.loadDataService = loadDataService;
        serviceRef = new WeakReference(loaddataservice);
    }

    @Override
    public final void setState(int state) {
        ((LoadDataService) serviceRef.get()).addTask(state);
    }

    @Override
    public final void onProgress(int prog, int total) {
        ((LoadDataService) serviceRef.get()).updateTimeAndLoad(prog, total);
    }

    /**
     * Overwrites any earlier callback, because the service has one slot for a callback, not a
     * list.
     */
    @Override
    public final void registerCallback(ILoadDataServiceCallback ildataservicecallback) {
        ((LoadDataService) serviceRef.get()).callback = ildataservicecallback;
    }

    /**
     * Drops the kept callback only when it is the one given, so a later registration stays.
     */
    @Override
    public final void unregisterCallback(ILoadDataServiceCallback ildataservicecallback) {
        LoadDataService service = (LoadDataService) serviceRef.get();
        // Binders are compared rather than proxy objects, because the same remote client can
        // arrive as different proxies.
        if (service.callback != null && ildataservicecallback != null
                && service.callback.asBinder() == ildataservicecallback.asBinder()) {
            service.callback = null;
        }
    }

    @Override
    public final void setPath(String spath) {
        ((LoadDataService) serviceRef.get()).uuid = spath;
    }
}
