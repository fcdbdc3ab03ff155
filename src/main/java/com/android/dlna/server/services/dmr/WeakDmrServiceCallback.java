/*
 * DmrService stub that forwards start, stop and each callback register or unregister call to the
 * DlnaDmrService held in serviceRef, a weak reference to the constructor's second argument.
 */
package com.android.dlna.server.services.dmr;

import java.lang.ref.WeakReference;

final class WeakDmrServiceCallback extends DmrServiceStub
{
    WeakReference serviceRef;
    final DlnaDmrService service;
    
    /**
     * The two arguments are stored separately: the first strongly in service, and the second
     * weakly in serviceRef, which every method dereferences on each call.
     */
    WeakDmrServiceCallback(DlnaDmrService dlnadmrservice, DlnaDmrService dlnadmrservice1)
    {
        service = dlnadmrservice;
        serviceRef = new WeakReference(dlnadmrservice1);
    }
    
    /**
     * start maps to startDmr and stop to stopDmr; the register and unregister methods map to add
     * and remove calls on the matching callback list.
     */
    @Override
    public final void start()
    {
        ((DlnaDmrService) serviceRef.get()).startDmr();
    }
    
    @Override
    public final void registerExtendCallback(DmrExtendCallback dmrextendcallback)
    {
        ((DlnaDmrService) serviceRef.get()).addExtendCallback(dmrextendcallback);
    }
    
    @Override
    public final void registerComCallback(DmrComCallback dmrcomcallback)
    {
        ((DlnaDmrService) serviceRef.get()).addComCallback(dmrcomcallback);
    }
    
    @Override
    public final void stop()
    {
        ((DlnaDmrService) serviceRef.get()).stopDmr();
    }
    
    @Override
    public final void unregisterExtendCallback(DmrExtendCallback dmrextendcallback)
    {
        ((DlnaDmrService) serviceRef.get()).removeExtendCallback(dmrextendcallback);
    }
    
    @Override
    public final void unregisterComCallback(DmrComCallback dmrcomcallback)
    {
        ((DlnaDmrService) serviceRef.get()).removeComCallback(dmrcomcallback);
    }
}
