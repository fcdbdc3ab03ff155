/*
 * Sends media server EPG changes reported in one action to every player callback from the provider
 * passed as obj. Three keys are checked in order: EpgChangedChannelID, EpgChangedChannelCount and
 * EpgDbVersion. Each key that is present triggers a separate pass that calls setMediaItemCode11,
 * 12 or 13 with the raw string. Keys that are absent are skipped, and a null or empty map does
 * nothing.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

import java.util.HashMap;

public final class OnMSStateVariablesChangedEvent extends ActionEvent //OnMSStateVariablesChanged
{
    final DmcCallbackActionEventTag event;

    public OnMSStateVariablesChangedEvent(DmcCallbackActionEventTag dmccallbackactioneventtag, Action action)
    {
        super(action);
        event = dmccallbackactioneventtag;
    }

    @Override
    public final void process(Object obj)
    {
        HashMap hashmap = getValues();
        if(hashmap != null && !hashmap.isEmpty())
        {
            // Values are forwarded as strings without parsing; for example EpgChangedChannelID="5"
            // reaches each callback as "5".
            if(hashmap.containsKey("EpgChangedChannelID"))
            {
                String channelId = getString("EpgChangedChannelID");
                if (GlobalFlags.enabled)
                    Log.v("DmcCallbackActionEvent", (new StringBuilder("epg channel id:")).append(channelId).toString());
                // obj must be a DmcCallbackProvider; the cast is outside the try, so a wrong type
                // ends processing of this and the later keys.
                CallbackIterator callbackiterator = new CallbackIterator(((DmcCallbackProvider)obj).getPlayerCallbacks());
                do
                {
                    if(!callbackiterator.hasNext())
                        break;
                    // Each callback is guarded on its own, so a callback that throws is logged and
                    // the others are still notified.
                    try
                    {
                        if (GlobalFlags.enabled)
                            Log.v("DmcCallbackActionEvent", "OnDmsEpgChannelIDChanged callback !");
                        ((DmcMediaInfoCallback)callbackiterator.next()).setMediaItemCode11(channelId);
                    }
                    catch(Exception exception)
                    {
                        Log.e("DmcCallbackActionEvent", (new StringBuilder("mCallbacks ERR!:")).append(exception.getMessage()).toString());
                    }
                } while(true);
                // Finished before the next key creates its own iterator, so each key's pass
                // completes before the next one starts.
                callbackiterator.finish();
            }
            // Follows the same pattern as the channel ID block; for example
            // EpgChangedChannelCount="12" reaches every callback as "12" through
            // setMediaItemCode12.
            if(hashmap.containsKey("EpgChangedChannelCount"))
            {
                String channelCount = getString("EpgChangedChannelCount");
                if (GlobalFlags.enabled)
                    Log.v("DmcCallbackActionEvent", (new StringBuilder("epg channel count:")).append(channelCount).toString());
                CallbackIterator callbackiterator = new CallbackIterator(((DmcCallbackProvider)obj).getPlayerCallbacks());
                do
                {
                    if(!callbackiterator.hasNext())
                        break;
                    try
                    {
                        if (GlobalFlags.enabled)
                            Log.v("DmcCallbackActionEvent", "OnDmsEpgChannelCountChanged callback !");
                        ((DmcMediaInfoCallback)callbackiterator.next()).setMediaItemCode12(channelCount);
                    }
                    catch(Exception exception)
                    {
                        Log.e("DmcCallbackActionEvent", (new StringBuilder("mCallbacks ERR!:")).append(exception.getMessage()).toString());
                    }
                } while(true);
                callbackiterator.finish();
            }
            // The last key checked; its string goes to setMediaItemCode13 for every player
            // callback.
            if(hashmap.containsKey("EpgDbVersion"))
            {
                String dbVersion = getString("EpgDbVersion");
                if (GlobalFlags.enabled)
                    Log.v("DmcCallbackActionEvent", (new StringBuilder("epg db version:")).append(dbVersion).toString());
                CallbackIterator callbackiterator = new CallbackIterator(((DmcCallbackProvider)obj).getPlayerCallbacks());
                do
                {
                    if(!callbackiterator.hasNext())
                        break;
                    try
                    {
                        if (GlobalFlags.enabled)
                            Log.v("DmcCallbackActionEvent", "OnDmsEpgDbVersionChanged callback !");
                        ((DmcMediaInfoCallback)callbackiterator.next()).setMediaItemCode13(dbVersion);
                    }
                    catch(Exception exception)
                    {
                        Log.e("DmcCallbackActionEvent", (new StringBuilder("mCallbacks ERR!:")).append(exception.getMessage()).toString());
                    }
                } while(true);
                callbackiterator.finish();
            }
        }
    }
}
