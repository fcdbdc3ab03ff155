/*
 * Process-wide singleton that holds the current DmrService and forwards start and stop to it.
 * Until a binder arrives, and again after the last unbind, calls land on an EmptyDmrService that
 * only logs. The first onServiceBound replaces it with a proxy built from the binder.
 */
package com.android.dlna.server.services.dmr;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.services.ServiceConnector;

public final class DmrServiceInterface extends ServiceConnector
{
    private static DmrServiceInterface instance = null;
	private final String tag = "DlnaDmrServiceInterface";
	private final boolean verbose = false;
	
    /**
     * True while the placeholder is in place. Only a bind seen in this state swaps in the real
     * service; later binds are ignored until onLastUnbind sets it again.
     */
    private boolean awaitingBind;
    private DmrService dmrService;
    
    private DmrServiceInterface()
    {
        awaitingBind = true;
        dmrService = new EmptyDmrService(this, (byte)0);
    }
    
    public static DmrServiceInterface getInstance()
    {
        if(instance == null)
        {
            instance = new DmrServiceInterface();
            // The service class is set once, when the instance is first created.
            instance.setServiceClass(DlnaDmrService.class);
        }
        return instance;
    }
    
    @Override
    protected final void onLastUnbind()
    {
        dmrService = new EmptyDmrService(this, (byte)0);
        awaitingBind = true;
    }
    
    @Override
    protected final void onServiceBound(IBinder ibinder)
    {
        if(awaitingBind)
        {
            awaitingBind = false;
            dmrService = DmrServiceStub.asInterface(ibinder);
        }
    }
    
    public final void startDmr()
    {
        try
        {
            dmrService.start();
        }
        catch(RemoteException remoteexception)
        {
            // Remote failures are only logged, and the caller gets no error.
            Log.v(tag, "startDmr ERR ! "+remoteexception.getMessage());
        }
    }
    
    public final void stopDmr()
    {
        try
        {
            dmrService.stop();
        }
        catch(RemoteException remoteexception)
        {
            Log.v(tag, "stopDmr ERR ! "+remoteexception.getMessage());
        }
    }    
}
