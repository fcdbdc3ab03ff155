/*
 * Binder stub that exposes PhoneDlnaService to remote clients. Each call forwards to the service,
 * either through a weak reference or to a static service method. Callback registration goes to the
 * service's callbackList, and null callbacks are ignored. setLooping and isReady write and read
 * the same waitingDmrPair flag, so a client can set it and poll it later.
 */
package com.telvirex.multiscreen.services;

import com.telvirex.multiscreen.remote.IPhoneDlnaCallback;
import com.telvirex.multiscreen.remote.PhoneDlnaServiceCallbackStub;

import java.lang.ref.WeakReference;

public final class PhoneDlnaBinder extends PhoneDlnaServiceCallbackStub {

    final PhoneDlnaService phoneDlnaService;
    /**
     * Weak so that a binder held by a remote process does not keep the service alive; callbackList
     * is reached through the strong phoneDlnaService field instead.
     */
    private WeakReference serviceRef;

    public PhoneDlnaBinder(PhoneDlnaService phonedlnaservice,
                           PhoneDlnaService phonedlnaservice1) {
        super();
        serviceRef = null;
        phoneDlnaService = phonedlnaservice;
        serviceRef = new WeakReference(phonedlnaservice1);
    }

    @Override
    public final void initialize() {
        PhoneDlnaService.loadDmsCheckStates((PhoneDlnaService) serviceRef.get());
    }

    /**
     * The int is passed straight to searchByType.
     */
    @Override
    public final void setVolume(int volume) {
        ((PhoneDlnaService) serviceRef.get()).searchByType(volume);
    }

    @Override
    public final void registerCallback(IPhoneDlnaCallback iphonedlnacallback) {
        // A null callback is skipped rather than handed to the list.
        if (iphonedlnacallback != null)
            phoneDlnaService.callbackList.register(iphonedlnacallback);
    }

    @Override
    public final void setSource(String source) {
        PhoneDlnaService.setPairNum((PhoneDlnaService) serviceRef.get(), source);
    }

    @Override
    public final void setMuted(boolean flag) {
        PhoneDlnaService.updatePairedDmrs((PhoneDlnaService) serviceRef.get(), flag);
    }

    /**
     * The result comes from the static convertDeviceType applied to the given type, and no service
     * state is read.
     */
    @Override
    public final int getStatus(int type) {
        serviceRef.get();
        return PhoneDlnaService.convertDeviceType(type);
    }

    @Override
    public final void release() {
        PhoneDlnaService.clearPairedDevice((PhoneDlnaService) serviceRef.get());
    }

    @Override
    public final void unregisterCallback(IPhoneDlnaCallback iphonedlnacallback) {
        if (iphonedlnacallback != null)
            phoneDlnaService.callbackList.unregister(iphonedlnacallback);
    }

    /**
     * Stores the flag that isReady returns.
     */
    @Override
    public final void setLooping(boolean flag) {
        ((PhoneDlnaService) serviceRef.get()).waitingDmrPair = flag;
    }

    @Override
    public final String getCurrentUrl() {
        serviceRef.get();
        return PhoneDlnaService.getCurrentDmsName();
    }

    @Override
    public final String getDeviceName() {
        serviceRef.get();
        return PhoneDlnaService.getPairedUuid();
    }

    @Override
    public final String[] getPlaylist() {
        serviceRef.get();
        return PhoneDlnaService.getUncheckedDmsNames();
    }

    @Override
    public final String[] getFileList() {
        serviceRef.get();
        return PhoneDlnaService.getCheckedDmsNames();
    }

    @Override
    public final void play() {
        PhoneDlnaService.resetDmrs((PhoneDlnaService) serviceRef.get());
    }

    /**
     * These playback-style names map to search control: pause searches for TV resources, stop
     * stops the search, and next starts it.
     */
    @Override
    public final void pause() {
        ((PhoneDlnaService) serviceRef.get()).searchDmsTvResource();
    }

    @Override
    public final void stop() {
        ((PhoneDlnaService) serviceRef.get()).stopSearch();

    }

    @Override
    public final void next() {
        ((PhoneDlnaService) serviceRef.get()).startSearch();
    }

    @Override
    public final boolean isReady() {
        return ((PhoneDlnaService) serviceRef.get()).waitingDmrPair;
    }

}
