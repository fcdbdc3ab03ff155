package com.android.dlna.server.services.dmr;

import java.lang.ref.WeakReference;

/**
 * Binder stub that forwards each call to the service. The WeakReference means this stub does not
 * keep the service from being collected.
 */
final class WeakDmrServiceCallback extends DmrServiceStub
{
    /**
     * Every method casts and calls whatever get() returns at call time.
     */
    WeakReference serviceRef;
    final DlnaDmrService service;
    
    WeakDmrServiceCallback(DlnaDmrService dlnadmrservice, DlnaDmrService dlnadmrservice1)
    {
        service = dlnadmrservice;
        serviceRef = new WeakReference(dlnadmrservice1);
    }
    
    @Override
    public final void startDmr()
    {
        ((DlnaDmrService) serviceRef.get()).startDmr();
    }
    
    @Override
    public final void registerDmrExtendCallback(DmrExtendCallback dmrextendcallback)
    {
        ((DlnaDmrService) serviceRef.get()).registerDmrExtendCallback(dmrextendcallback);
    }
    
    @Override
    public final void registerDmrComCallback(DmrComCallback dmrcomcallback)
    {
        ((DlnaDmrService) serviceRef.get()).registerDmrComCallback(dmrcomcallback);
    }
    
    @Override
    public final void stopDmr()
    {
        ((DlnaDmrService) serviceRef.get()).stopDmr();
    }
    
    @Override
    public final void unregisterDmrExtendCallback(DmrExtendCallback dmrextendcallback)
    {
        ((DlnaDmrService) serviceRef.get()).unregisterDmrExtendCallback(dmrextendcallback);
    }
    
    @Override
    public final void unregisterDmrComCallback(DmrComCallback dmrcomcallback)
    {
        ((DlnaDmrService) serviceRef.get()).unregisterDmrComCallback(dmrcomcallback);
    }
}
