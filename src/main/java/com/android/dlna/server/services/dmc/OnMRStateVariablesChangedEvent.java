/*
 * Sends renderer state changes reported in one action to every registered player callback. The
 * action's value map is checked for five keys in a fixed order: TransportState,
 * CurrentMediaDuration, AbsoluteTimePosition, Volume and Mute. Each key that is present gets its
 * own pass over the provider's player callback list. String values go unchanged to
 * setMediaItemCode6 through 9, while Mute is turned into a boolean for setMediaFlag. The object
 * passed to process must be a DmcCallbackProvider.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

import java.util.HashMap;

public final class OnMRStateVariablesChangedEvent extends ActionEvent
{
    final DmcCallbackActionEventTag event;

    public OnMRStateVariablesChangedEvent(DmcCallbackActionEventTag dmccallbackactioneventtag, Action action)
    {
        super(action);
        event = dmccallbackactioneventtag;
    }

    /**
     * A null or empty value map does nothing. For example, a map holding TransportState="PLAYING"
     * and Volume="30" triggers two passes: first setMediaItemCode6("PLAYING") on every callback,
     * then setMediaItemCode9("30").
     */
    @Override
    public final void process(Object obj)
    {
        HashMap hashmap = getValues();
        if(hashmap != null && !hashmap.isEmpty())
        {
            if(hashmap.containsKey("TransportState"))
            {
                String transportState = getString("TransportState");
                if (GlobalFlags.enabled)
                    Log.v("DmcCallbackActionEvent", (new StringBuilder("tranport:")).append(transportState).toString());
                // The cast sits outside the try, so if obj is not a DmcCallbackProvider the
                // ClassCastException is not caught and the remaining keys are not processed.
                CallbackIterator callbackiterator = new CallbackIterator(((DmcCallbackProvider)obj).getPlayerCallbacks());
                // Each callback call is wrapped on its own, so a callback that throws is logged
                // and the loop moves on to the next one.
                do
                {
                    if(!callbackiterator.hasNext())
                        break;
                    try
                    {
                        if (GlobalFlags.enabled)
                            Log.v("DmcCallbackActionEvent", "OnDmrTransPortChanged callback !");
                        ((DmcMediaInfoCallback)callbackiterator.next()).setMediaItemCode6(transportState);
                    }
                    catch(Exception exception)
                    {
                        Log.e("DmcCallbackActionEvent", (new StringBuilder("mCallbacks ERR!:")).append(exception.getMessage()).toString());
                    }
                } while(true);
                // The iterator is finished before the next key builds its own, so the passes never
                // overlap.
                callbackiterator.finish();
            }
            // Follows the TransportState pattern, delivering the duration string through
            // setMediaItemCode7.
            if(hashmap.containsKey("CurrentMediaDuration"))
            {
                String duration = getString("CurrentMediaDuration");
                if (GlobalFlags.enabled)
                    Log.v("DmcCallbackActionEvent", (new StringBuilder("duration:")).append(duration).toString());
                CallbackIterator callbackiterator = new CallbackIterator(((DmcCallbackProvider)obj).getPlayerCallbacks());
                do
                {
                    if(!callbackiterator.hasNext())
                        break;
                    try
                    {
                        if (GlobalFlags.enabled)
                            Log.v("DmcCallbackActionEvent", "OnDmrCurDurationChanged callback !");
                        ((DmcMediaInfoCallback)callbackiterator.next()).setMediaItemCode7(duration);
                    }
                    catch(Exception exception)
                    {
                        Log.e("DmcCallbackActionEvent", (new StringBuilder("mCallbacks ERR!:")).append(exception.getMessage()).toString());
                    }
                } while(true);
                callbackiterator.finish();
            }
            // Follows the same pattern, delivering the position string through setMediaItemCode8.
            if(hashmap.containsKey("AbsoluteTimePosition"))
            {
                String position = getString("AbsoluteTimePosition");
                if (GlobalFlags.enabled)
                    Log.v("DmcCallbackActionEvent", (new StringBuilder("position:")).append(position).toString());
                CallbackIterator callbackiterator = new CallbackIterator(((DmcCallbackProvider)obj).getPlayerCallbacks());
                do
                {
                    if(!callbackiterator.hasNext())
                        break;
                    try
                    {
                        if (GlobalFlags.enabled)
                            Log.v("DmcCallbackActionEvent", "OnDmrPositonChanged callback !");
                        ((DmcMediaInfoCallback)callbackiterator.next()).setMediaItemCode8(position);
                    }
                    catch(Exception exception)
                    {
                        Log.e("DmcCallbackActionEvent", (new StringBuilder("mCallbacks ERR!:")).append(exception.getMessage()).toString());
                    }
                } while(true);
                callbackiterator.finish();
            }
            // Follows the same pattern, delivering the volume string through setMediaItemCode9
            // without parsing it.
            if(hashmap.containsKey("Volume"))
            {
                String volume = getString("Volume");
                if (GlobalFlags.enabled)
                    Log.v("DmcCallbackActionEvent", (new StringBuilder("volume:")).append(volume).toString());
                CallbackIterator callbackiterator = new CallbackIterator(((DmcCallbackProvider)obj).getPlayerCallbacks());
                do
                {
                    if(!callbackiterator.hasNext())
                        break;
                    try
                    {
                        if (GlobalFlags.enabled)
                            Log.v("DmcCallbackActionEvent", "OnDmrVolumeChanged callback !");
                        ((DmcMediaInfoCallback)callbackiterator.next()).setMediaItemCode9(volume);
                    }
                    catch(Exception exception)
                    {
                        Log.e("DmcCallbackActionEvent", (new StringBuilder("mCallbacks ERR!:")).append(exception.getMessage()).toString());
                    }
                } while(true);
                callbackiterator.finish();
            }
            if(hashmap.containsKey("Mute"))
            {
                String mute = getString("Mute");
                boolean muted;
                CallbackIterator callbackiterator;
                // Only the exact string "1" means muted; "0", "true" or any other text gives
                // false. A null value returns at once, before any iterator is created. This skips
                // nothing else only because Mute is the last key checked, so any key added after
                // this block would be skipped too.
                if(mute != null)
                    muted = mute.equals("1");
                else
                    return;
                if (GlobalFlags.enabled)
                    Log.v("DmcCallbackActionEvent", (new StringBuilder("mute:")).append(mute).toString());
                callbackiterator = new CallbackIterator(((DmcCallbackProvider)obj).getPlayerCallbacks());
                // Written as a while loop, but it behaves like the do/break loops above.
                while(callbackiterator.hasNext()) 
                {
                    
                    try 
                    {
                        if(GlobalFlags.enabled)
                            Log.v("DmcCallbackActionEvent", "OnDmrMuteChanged callback !");
						((DmcMediaInfoCallback)callbackiterator.next()).setMediaFlag(muted);
					} catch (Exception exception) {
						Log.e("DmcCallbackActionEvent", (new StringBuilder("mCallbacks ERR!:")).append(exception.getMessage()).toString());
					}
                }
                callbackiterator.finish();
            }
        }
    }
}
