/*
 * Client-side singleton that talks to the DMC service over a binder connection handled by
 * ServiceConnector. getInstance names DlnaDmcService as the service class. onServiceBound stores
 * the proxy from DmcServiceStub.asInterface, and onLastUnbind clears it. Every public operation
 * checks that proxy first, so calls made before binding or after the last unbind do nothing, and
 * those with results return null. Each method catches RemoteException and only prints or logs it,
 * so a caller cannot tell a failed call from an unbound one.
 */
package com.android.dlna.server.services.dmc;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.services.ServiceConnector;
import com.android.dlna.server.util.DlnaUtils;

public final class DmcClient extends ServiceConnector
{	
    /**
     * Created lazily in getInstance and shared by all callers.
     */
    private static DmcClient instance = null;
    /**
     * Binder proxy that is non-null only between onServiceBound and onLastUnbind; every forwarding
     * method tests it before use.
     */
    private DmcControlService remoteService = null;
	private DmcMarker callbacks = null;

    /**
     * Shared by bookProgram and recordProgram, which pass the verb "book" or "record" as the third
     * argument of invokeAction. Returns null when unbound or when the remote call throws.
     */
    private ActionMessage sendActionMessage(String s, String s1, String s2, boolean flag, String s3, String s4, String s5)
    {
	    ActionMessage actionmessage;
	    actionmessage = null;
	    if(remoteService != null)
	    {
	        try
	        {
		    actionmessage = remoteService.invokeAction(s, s1, s2, flag, s3, s4, s5);
	        }
    		catch(RemoteException remoteexception)
	        {
		    remoteexception.printStackTrace();
	        }
	    }
	    return actionmessage;
    }

    /**
     * Forwards a pairing request, whose last argument is the pair type chosen by pairDevice.
     */
    private void sendPairRequest(String s, String s1, int i, String s2)
    {
    	if(remoteService != null)
	    	try
    		{
		    remoteService.sendRequest(s, s1, i, s2);
    		}
    		catch(RemoteException remoteexception)
    		{
        		remoteexception.printStackTrace();
    		}
    }

    /**
     * The first call creates the instance and registers DlnaDmcService as its service class; later
     * calls return that same object.
     */
    public static DmcClient getInstance()
    {
        if(instance == null)
        {
            instance = new DmcClient();
            instance.setServiceClass(DlnaDmcService.class);
        }
        return instance;
    }

	public final ActionMessage bookProgram(String s, String s1, boolean flag, String s2, String s3, String s4)
    {
        return sendActionMessage(s, s1, "book", flag, s2, s3, s4);
    }

	/**
	 * Returns the remote string, or null if unbound or if the call fails.
	 */
	public final String queryValue(String s, String s1, int i)
	{
		String result = null;
		if(remoteService != null)
			try
			{
				result = remoteService.queryValue(s, s1, i);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
		return result;
	}

    /**
     * Dropping the proxy turns every later call into a no-op until onServiceBound runs again.
     */
    @Override
    protected final void onLastUnbind()
    {
        remoteService = null;
    }
	
	public final void setDeviceId(int i)
	{
		String s = DlnaUtils.formatDuration(i);
		if(remoteService != null)
			try
			{
				remoteService.setPlaybackUri(s);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}
	
    /**
     * An existing proxy is kept, so a new binder is stored only when the field was cleared or
     * never set.
     */
    @Override
    protected final void onServiceBound(IBinder ibinder)
    {
        if(remoteService == null)
            remoteService = DmcServiceStub.asInterface(ibinder);
    }
	
	/**
	 * Registration happens only while bound. A listener added before binding is dropped without
	 * notice and must be added again once the service is connected. The same rule holds for
	 * addPairListener and addRendererListener.
	 */
	public final void addDmcListener(DmcComCallback dmccomcallback)
	{
		if(remoteService != null)
			try
			{
				remoteService.registerCallback(dmccomcallback);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}
	
	public final void addPairListener(DmcExtendCallback dmcextendcallback)
	{
	if(remoteService != null)
			try
			{
				remoteService.registerExtendCallback(dmcextendcallback);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}
	
    public final void addRendererListener(DmcMediaInfoCallback dmcmediainfocallback)
    {
    	if(remoteService != null)
			try
			{
				remoteService.registerMediaInfoCallback(dmcmediainfocallback);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
    }

	public final void setCurrentRenderer(String s)
	{
		if(remoteService != null)
			try
			{
				remoteService.selectDevice(s);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}
	
	public final void setPlayUri(String s, String s1)
	{
		if(remoteService != null)
			try
			{
				remoteService.setParameter(s, s1);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}
	
	/**
	 * true sends "NEWPAIR" and false sends "OLDPAIR"; the other arguments pass through unchanged
	 * to sendRequest.
	 */
	public final void pairDevice(String s, String s1, int i, boolean flag)
	{
		if(flag)
			sendPairRequest(s, s1, i, "NEWPAIR");
		else
			sendPairRequest(s, s1, i, "OLDPAIR");
	}

    public final ActionMessage recordProgram(String s, String s1, boolean flag, String s2, String s3, String s4)
    {
    	return sendActionMessage(s, s1, "record", flag, s2, s3, s4);
    }

	public final void setPlayerState(int i)
	{
		if(remoteService != null)
			try
			{
				remoteService.setVolumeLevel(i);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}

    public final void removeRendererListener(DmcMediaInfoCallback dmcmediainfocallback)
    {
    	if(remoteService != null)
			try
			{
				remoteService.unregisterMediaInfoCallback(dmcmediainfocallback);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
    }

	public final void setMediaState(String s)
	{
		if(remoteService != null)
			try
			{
				remoteService.getStatusCode(s);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}
	
	/**
	 * Null when unbound or when the remote call fails.
	 */
	public final String getDmcValue(String s)
	{
		String result = null;
		if(remoteService != null)
			try
			{
				result = remoteService.getDescription(s);
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
		return result;
	}

	public final void stopPlayback()
	{
		if(remoteService != null)
			try
			{
				remoteService.start();
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}

	public final void startPlayback()
	{
		if(remoteService != null)
			try
			{
				remoteService.stop();
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}
	
	public final void pauseMedia()
	{
		if(remoteService != null)
			try
			{
				remoteService.playNext();
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}
	
	public final String getPlayState()
	{
		String result = null;
		if(remoteService != null)
			try
			{
				result = remoteService.getState();
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
		return result;
	}
	
	public final void refreshDevices()
	{
		if(remoteService != null)
			try
			{
				remoteService.refresh();
			}
			catch(RemoteException remoteexception)
			{
				remoteexception.printStackTrace();
			}
	}
	
	/**
	 * Unlike most methods here, failures are logged under the "dlna" tag with the exception
	 * message instead of printing a stack trace.
	 */
	public final void startDmc()
	{
		if(remoteService != null)
			try
			{
				remoteService.connect();
			}
			catch(RemoteException remoteexception)
			{
				Log.v("dlna", (new StringBuilder("startDmc fail! ")).append(remoteexception.getMessage()).toString());
			}
	}
	
	/**
	 * Logs failures in the same way as startDmc, with a "stopDmc fail!" prefix.
	 */
	public final void stopDmc()
	{
		if(remoteService != null)
			try
			{
				remoteService.pause();
			}
			catch(RemoteException remoteexception)
			{
				Log.v("dlna", (new StringBuilder("stopDmc fail! ")).append(remoteexception.getMessage()).toString());
			}
	}
	
	public final DmcMarker getCallbacks()
	{
		return callbacks;
	}
}
