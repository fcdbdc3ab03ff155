package com.android.dlna.server.services.dmr;

import android.util.Log;

// Placeholder used while no real service binder is connected; only logs calls.
final class EmptyDmrService extends DmrServiceStub
{
    final DmrServiceInterface owner;
    
    private EmptyDmrService(DmrServiceInterface p)
    {
          owner = p;
    }
    
    /**
     * The byte argument is ignored; this just delegates to the private constructor.
     */
    EmptyDmrService(DmrServiceInterface p, byte b)
    {
        this(p);
    }
    
    /**
     * No remote call is made, so none of these methods throws RemoteException.
     */
    @Override
    public final void startDmr()
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService startDmr");
    }
    
    @Override
    public final void registerDmrExtendCallback(DmrExtendCallback dmrextendcallback)
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService registerDmrExtendCallback");
    }
    
    @Override
    public final void registerDmrComCallback(DmrComCallback dmrcomcallback)
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService registerDmrComCallback");
    }
    
    @Override
    public final void stopDmr()
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService stopDmr");
    }
    
    @Override
    public final void unregisterDmrExtendCallback(DmrExtendCallback dmrextendcallback)
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService unregisterDmrExtendCallback");
    }
    
    @Override
    public final void unregisterDmrComCallback(DmrComCallback dmrcomcallback)
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService unregisterDmrComCallback");
    }
}
