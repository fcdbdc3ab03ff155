/*
 * DmrServiceInterface installs this stub on construction and after the last unbind, so start, stop
 * and callback registration calls made without a bound service return without error. Callbacks
 * registered here are not stored, so they are not carried over to the real service once it is
 * bound.
 */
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
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    EmptyDmrService(DmrServiceInterface p, byte b)
    {
        this(p);
    }
    
    @Override
    public final void start()
    {
        // Logs under the DlnaDmrServiceInterface tag, so placeholder calls show up next to the
        // interface's own messages.
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService startDmr");
    }
    
    @Override
    public final void registerExtendCallback(DmrExtendCallback dmrextendcallback)
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService registerDmrExtendCallback");
    }
    
    @Override
    public final void registerComCallback(DmrComCallback dmrcomcallback)
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService registerDmrComCallback");
    }
    
    @Override
    public final void stop()
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService stopDmr");
    }
    
    @Override
    public final void unregisterExtendCallback(DmrExtendCallback dmrextendcallback)
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService unregisterDmrExtendCallback");
    }
    
    @Override
    public final void unregisterComCallback(DmrComCallback dmrcomcallback)
    {
        Log.v("DlnaDmrServiceInterface", "EmptyIDmrService unregisterDmrComCallback");
    }
}
