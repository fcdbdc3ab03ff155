/*
 * Reports a volume change to every registered com callback, with the Channel argument and
 * DesiredVolume parsed as an int.
 */
package com.android.dlna.server.services.dmr;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class SetVolumeAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public SetVolumeAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        String channel = getString("Channel");
        String volume = getString("DesiredVolume");
        
        DmrControl dmrControl = (DmrControl)obj;
        // Volume goes to the com callback list, because DmrControl has no volume method of its
        // own.
        CallbackIterator callbackiterator = new CallbackIterator(dmrControl.getComCallbacks());
        while (callbackiterator.hasNext())
        {
            // DesiredVolume is parsed inside the try for each callback, so a null or non-numeric
            // value such as "50%" throws NumberFormatException, is logged and skips that callback;
            // "50" reaches onVolumeChanged as 50.
            try
            {
                if (GlobalFlags.enabled)
                {
                    Log.v("DmrActionEvent", "setVolume callback !");
                }
                ((DmrComCallback)callbackiterator.next()).onVolumeChanged(channel,Integer.valueOf(volume).intValue());
            }
            catch (Exception exception)
            {
                Log.e("DmrActionEvent", "mCallbacks ERR!:" + exception.getMessage());
            }
        }
        callbackiterator.finish();
    }

}
