/*
 * Binder-side object handed out by AbsPlayerHubService. Interface calls it receives are forwarded
 * to the service, and it owns the RemoteCallbackList of DmrPlayerServiceCallBack listeners. The
 * service drives the other direction, using the helpers here to push state and seek events and to
 * poll listeners for play state and position. Each helper opens and closes one broadcast and, when
 * several listeners answer, returns the last answer. The static action helpers pick which activity
 * intent to start for a player type.
 */
package com.obbetia.daplayhubapi;

import android.os.RemoteCallbackList;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class PlayerServiceStub extends DmrPlayerFunctionStub
{

    /**
     * RemoteCallbackList drops an entry when its process dies, so the count from beginBroadcast
     * can shrink without any unregister call.
     */
    final RemoteCallbackList callbacks;
	private final String tag;
    /**
     * Weak so the stub does not keep the service alive; every forwarding method dereferences get()
     * directly and so needs the service still reachable.
     */
    protected WeakReference serviceRef;
    
    public PlayerServiceStub(AbsPlayerHubService service)
    {
    	 tag = "ComPlayerServiceStub";
        callbacks = new RemoteCallbackList();
        serviceRef = new WeakReference(service);
    }

    public static String getDefaultPlayerAction(String playerType)
    {
        // Video and picture get their own default action; every other value, including null, falls
        // through to the music action.
        if(ServiceConstants.PLAYER_CLIENT_TYPE_VIDEO.equals(playerType))
        {
            return "com.obbetia.intent.action.def.netvideoplayerhubimpl";
        } else
        {
            if(ServiceConstants.PLAYER_CLIENT_TYPE_PICTURE.equals(playerType))
                return "com.obbetia.intent.action.def.netpictureplayerhubimpl";
            else
                return "com.obbetia.intent.action.def.netmusicplayerhubimpl";
        }
    }

    public static String getExternalPlayerAction(String playerType)
    {
    	
    	String action;
    	// Same mapping as getDefaultPlayerAction but with the external actions, logging which
    	// branch was taken.
    	if(ServiceConstants.PLAYER_CLIENT_TYPE_VIDEO.equals(playerType))
        {
    		Log.v("ComPlayerServiceStub", "player is video");
    		action = "com.obbetia.intent.action.ext.netvideoplayerhubimpl";
        } 
    	else if(ServiceConstants.PLAYER_CLIENT_TYPE_PICTURE.equals(playerType))
        {
    		Log.v("ComPlayerServiceStub", "player is picture");
    		action = "com.obbetia.intent.action.ext.netpictureplayerhubimpl";
        }
    	else
    	{
    		Log.v("ComPlayerServiceStub", "player is music");
    		action = "com.obbetia.intent.action.ext.netmusicplayerhubimpl";
    	}
    	
    	return action;
    }

    @Override
    public final MediaInfoParcelable getCurrentMediaInfo()
    {
        // Casts the weakly held service and delegates; the other overrides below follow the same
        // pattern.
        return ((AbsPlayerHubService)serviceRef.get()).getCurrentMediaInfo();
    }

    public final String broadcastPlayStateChange(String playState)
    {
    	
        // beginBroadcast returns the listener count and must be matched by finishBroadcast. That
        // call is always reached because each callback's exception is caught inside the loop.
        int i = callbacks.beginBroadcast();
        Log.v(tag, (new StringBuilder()).append("N:").append(i).append("  eventPlayStateChange :").append(playState).toString());
        int index = 0;
        // Each reply overwrites state, so the caller gets the last listener's answer. A throwing
        // listener is logged and keeps the earlier reply, and with no listeners the result is
        // null.
        String state = null;
        for(; index < i; index++)
            try
            {
            	state = ((DmrPlayerServiceCallBack)callbacks.getBroadcastItem(index)).onServiceEventPlayStateChange(playState);
            }
            catch(Exception exception1)
            {
            	Log.e(tag, (new StringBuilder()).append("onEventPlayStateChange ERR!:").append(exception1.getMessage()).toString());
            }

        callbacks.finishBroadcast();
        return state;
    }

    @Override
    public final void playIndex(int index)
    {
        ((AbsPlayerHubService)serviceRef.get()).playIndex(index);
    }

    @Override
    public final void registerEventListener(DmrPlayerServiceCallBack callback)
    {
        ((AbsPlayerHubService)serviceRef.get()).registerEventListener(callback);
    }

    @Override
    public final void updatePlayStateByPlayerType(String state , String playerType)
    {
        ((AbsPlayerHubService)serviceRef.get()).updatePlayStateByPlayerType(state, playerType);
    }

    @Override
    public final MediaInfoParcelable getPlayingMediaInfo()
    {
        return ((AbsPlayerHubService)serviceRef.get()).getPlayingMediaInfo();
    }
    
    @Override
    public final void setPlayMode(int mode)
    {
        ((AbsPlayerHubService)serviceRef.get()).setPlayModle(mode);
    }

    @Override
    public final void unregisterEventListener(DmrPlayerServiceCallBack callback)
    {
        ((AbsPlayerHubService)serviceRef.get()).unregisterEventListener(callback);
    }

    @Override
    public final MediaInfoParcelable getDefaultMediaInfo()
    {
        return ((AbsPlayerHubService)serviceRef.get()).getDefaultMediaInfo();
    }

    public final String broadcastSeek(int seek)
    {
        int i = callbacks.beginBroadcast();
        Log.v(tag, (new StringBuilder()).append("N:").append(i).append("  eventSeek :").append(seek).toString());
        int index = 0;
        // Same pattern as broadcastPlayStateChange: the result is the reply of the last listener
        // that returned without throwing.
        String state = null;
        for(; index < i; index++)
            try
            {
            	state = ((DmrPlayerServiceCallBack)callbacks.getBroadcastItem(index)).onServiceEventSeek(seek);
            }
            catch(Exception exception1)
            {
            	Log.e(tag, (new StringBuilder()).append("onEventSeek ERR!:").append(exception1.getMessage()).toString());
            }

        callbacks.finishBroadcast();
        return state;
    }

    @Override
    public final MediaInfoParcelable getPrevMediaInfo()
    {
        return ((AbsPlayerHubService)serviceRef.get()).getPrevMediaInfo();
    }

    @Override
    public final MediaInfoParcelable getRecentMediaInfo()
    {
        return ((AbsPlayerHubService)serviceRef.get()).getRecentMediaInfo();
    }

    @Override
    public final MediaInfoParcelable getNextMediaInfo()
    {
        return ((AbsPlayerHubService)serviceRef.get()).getNextMediaInfo();
    }

    @Override
    public final MediaInfoParcelable getLastMediaInfo()
    {
        return ((AbsPlayerHubService)serviceRef.get()).getLastMediaInfo();
    }

    public final RemoteCallbackList getCallbacks()
    {
        // Returns the live list so the service can register and unregister on it directly under
        // its class monitor.
        return callbacks;
    }

    public final String getPlayerState()
    {
	   int i = callbacks.beginBroadcast();
        Log.v(tag, (new StringBuilder()).append("N:").append(i).append("  getPlayerState").toString());
        int index = 0;
        // Unlike the broadcasts, a failing listener sets STOP, which a later reply still
        // overwrites. Example: if A throws and B returns pause, the result is pause; if A returns
        // pause and B throws, it is stop. With no listeners it is null, which playMedia treats
        // like stop for music.
        String state = null;
        for(; index < i; index++)
            try
            {
        		state = ((DmrPlayerServiceCallBack)callbacks.getBroadcastItem(index)).getPlaybackInfo();
            }
            catch(Exception exception1)
            {
        		state = ServiceConstants.PLAYSTATE_STOP;
        		Log.e(tag, (new StringBuilder()).append("getPlayerState ERR!:").append(exception1.getMessage()).toString());
            }
        
        callbacks.finishBroadcast();
        return state; 
    }

    public final int getPlayerDuration()
    {
        int i = callbacks.beginBroadcast();
        int index = 0;
        // Holds each listener's getPlaybackPosition answer. The last one wins, a failure resets it
        // to 0, and no listeners gives 0; playMedia passes this value to playIndex.
        int durition = 0;
        for(; index < i; index++) 	
        {
            try
            {
            	durition = ((DmrPlayerServiceCallBack)callbacks.getBroadcastItem(index)).getPlaybackPosition();
            }
            catch(Exception exception1)
            {
            	durition = 0;
            	Log.e(tag, (new StringBuilder()).append("getPlayerDuration ERR!:").append(exception1.getMessage()).toString());
            }
        }
        callbacks.finishBroadcast();
        return durition;
    }

    public final boolean hasNoListeners()
    {
    	
        // Opens and closes an empty broadcast only to count the registered listeners.
        int i = callbacks.beginBroadcast();
        callbacks.finishBroadcast();
        return i <= 0;
    }
}
