/*
 * Server-side binder implementation that turns each binder method into a DlnaDmcService call.
 * Calls that depend on service state, such as callback registration, device selection, pairing and
 * start or stop of the controller, go through the instance read from serviceRef. The rest call
 * static DlnaDmcService methods directly. Because the reference is weak, instance-routed calls
 * need the referent to still exist; otherwise the cast value is null and the call throws
 * NullPointerException.
 */
package com.android.dlna.server.services.dmc;

import java.lang.ref.WeakReference;

// Binder stub that forwards every call to the service held through a weak reference.
final class DmcServiceStubImpl extends DmcServiceStub
{
    final DlnaDmcService service;
    /**
     * Weak, so the stub alone does not stop the referent from being garbage collected; get()
     * returns null once it has been.
     */
    WeakReference serviceRef;

    /**
     * The first argument is stored strongly in service and the second only weakly in serviceRef;
     * the instance-routed methods below use the weak one.
     */
    DmcServiceStubImpl(DlnaDmcService dlnadmcservice, DlnaDmcService referent)
    {
        super();
        service = dlnadmcservice;
        serviceRef = new WeakReference(referent);
    }

    @Override
    public final ActionMessage invokeAction(String s, String s1, String s2, boolean flag, String s3, String s4, String s5)
    {
        serviceRef.get();
        return DlnaDmcService.bookOrRecordEvent(s, s1, s2, flag, s3, s4, s5);
    }

    /**
     * Returns the string that the instance method setDMRAVTransportURI produces for the same three
     * arguments.
     */
    @Override
    public final String queryValue(String s, String s1, int i)
    {
        return ((DlnaDmcService)serviceRef.get()).setDMRAVTransportURI(s, s1, i);
    }

    @Override
    public final void start()
    {
        serviceRef.get();
        DlnaDmcService.tryGetPositionInfo();
    }

    @Override
    public final void setMode(int i)
    {
        serviceRef.get();
        DlnaDmcService.setMediaVolume(i);
    }

    @Override
    public final void setTransport(int i, String s, String s1)
    {
        serviceRef.get();
        DlnaDmcService.setCmdToControlPointByRendererCall(i, s, s1);
    }

    /**
     * Registration and unregistration pair up. registerCallback and unregisterCallback use the DMC
     * devices callback list, the extend pair uses the media callback list, and the media info pair
     * uses the event callback list. A callback must therefore be removed through the unregister
     * method that matches how it was added.
     */
    @Override
    public final void registerCallback(DmcComCallback dmccomcallback)
    {
        ((DlnaDmcService)serviceRef.get()).registerDmcDevicesCallback(dmccomcallback);
    }

    @Override
    public final void registerExtendCallback(DmcExtendCallback dmcextendcallback)
    {
        ((DlnaDmcService)serviceRef.get()).registerMediaCallback(dmcextendcallback);
    }

    @Override
    public final void registerMediaInfoCallback(DmcMediaInfoCallback dmcmediainfocallback)
    {
        ((DlnaDmcService)serviceRef.get()).registerEventCallback(dmcmediainfocallback);
    }

    @Override
    public final void selectDevice(String s)
    {
        ((DlnaDmcService)serviceRef.get()).setCmdToCtlPlayState(s);
    }

    @Override
    public final void setParameter(String s, String s1)
    {
        ((DlnaDmcService)serviceRef.get()).setSyncState(s, s1);
    }

    /**
     * Receives the arguments that DmcClient.pairDevice sends through sendPairRequest, including
     * the NEWPAIR or OLDPAIR type, and hands them to setDmrPair on the live service.
     */
    @Override
    public final void sendRequest(String s, String s1, int i, String s2)
    {
        ((DlnaDmcService)serviceRef.get()).setDmrPair(s, s1, i, s2);
    }

    @Override
    public final void sendCommand(String s, String s1, String s2, String s3)
    {
        serviceRef.get();
        DlnaDmcService.bindDTVDevice(s, s1, s2, s3);
    }

    @Override
    public final void stop()
    {
        serviceRef.get();
        DlnaDmcService.tryGetMediaInfo();
    }

    @Override
    public final void setVolumeLevel(int i)
    {
        serviceRef.get();
        DlnaDmcService.changeTvPlayById(i);
    }

    @Override
    public final void unregisterCallback(DmcComCallback dmccomcallback)
    {
        ((DlnaDmcService)serviceRef.get()).unregisterDmcDevicesCallback(dmccomcallback);
    }

    @Override
    public final void unregisterExtendCallback(DmcExtendCallback dmcextendcallback)
    {
        ((DlnaDmcService)serviceRef.get()).unregisterMediaCallback(dmcextendcallback);
    }

    @Override
    public final void unregisterMediaInfoCallback(DmcMediaInfoCallback dmcmediainfocallback)
    {
        ((DlnaDmcService)serviceRef.get()).unregisterEventCallback(dmcmediainfocallback);
    }

    @Override
    public final void removeDevice(String s)
    {
        serviceRef.get();
        DlnaDmcService.setCmdToCtlMuteState(s);
    }

    @Override
    public final void reset()
    {
        serviceRef.get();
        DlnaDmcService.tryGetVolume();
    }

    @Override
    public final void setPlaybackUri(String s)
    {
        serviceRef.get();
        DlnaDmcService.setCmdToCtlSetSeekTime(s);
    }

    /**
     * Returns the static getAllDMRUUIDAndNameStrings result unchanged; DmcClient.getPlayState
     * receives this string.
     */
    @Override
    public final String getState()
    {
        serviceRef.get();
        return DlnaDmcService.getAllDMRUUIDAndNameStrings();
    }

    /**
     * Returns the int produced by setCurrentPlayRenderer on the live service.
     */
    @Override
    public final int getStatusCode(String s)
    {
        return ((DlnaDmcService)serviceRef.get()).setCurrentPlayRenderer(s);
    }

    @Override
    public final void refresh()
    {
        serviceRef.get();
        DlnaDmcService.startMediaControlResearch();
    }

    @Override
    public final String getDeviceInfo(String s)
    {
        serviceRef.get();
        return DlnaDmcService.getDescriptionUrlByDMRUUID(s);
    }

    /**
     * connect and pause reach startMediaControler and stopMediaControler on the instance;
     * DmcClient.startDmc and stopDmc are the client calls that arrive here.
     */
    @Override
    public final void connect()
    {
        ((DlnaDmcService)serviceRef.get()).startMediaControler();
    }

    @Override
    public final String getDescription(String s)
    {
        serviceRef.get();
        return DlnaDmcService.getDMRIpByUUID(s);
    }

    @Override
    public final void pause()
    {
        ((DlnaDmcService)serviceRef.get()).stopMediaControler();
    }

    @Override
    public final void play()
    {
        serviceRef.get();
        DlnaDmcService.tryGetChannelGroupID();
    }

    @Override
    public final void playNext()
    {
        serviceRef.get();
        DlnaDmcService.tryGetState();
    }
}
