/*
 * Reports a mute change to every registered com callback, with the Channel argument and a boolean
 * derived from DesiredMute; DmrControl itself gets no mute call.
 */
package com.android.dlna.server.services.dmr;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class SetMuteAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public SetMuteAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        String channel = getString("Channel");
        String mute = getString("DesiredMute");
        boolean bMute = false;
        // Only "1" means muted; "0", "true", null or any other value gives false.
        if("1".equals(mute)){
        	bMute = true;
        }
        
        
        DmrControl dmrControl = (DmrControl)obj;
        // This walks the com callback list, not the extend list used by the pair, TV and bind
        // actions.
        CallbackIterator callbackiterator = new CallbackIterator(dmrControl.getComCallbacks());

        while (callbackiterator.hasNext())
        {
            try
            {
                if (GlobalFlags.enabled) {

                    Log.v("DmrActionEvent", "setMute callback !");
                }
                ((DmrComCallback)callbackiterator.next()).onMuteChanged(channel, bMute);
            }
            catch (Exception exception)
            {
                // An exception from one callback is logged and the loop continues.
                Log.e("DmrActionEvent", "mCallbacks ERR!:" + exception.getMessage());
            }
        }
        callbackiterator.finish();
    }

}
