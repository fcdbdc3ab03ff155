/*
 * Sends a TV channel switch to every registered extend callback, with the ChannelId argument
 * converted to an int.
 */
package com.android.dlna.server.services.dmr;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class PlayTvAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public PlayTvAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
    	String chid = getString("ChannelId");
    	DmrControl dmrControl = (DmrControl)obj;
    	CallbackIterator callbackiterator = new CallbackIterator(dmrControl.getExtendCallbacks());
    	while (callbackiterator.hasNext())
    	{
    		// ChannelId is parsed inside the try for each callback, so a null or non-numeric value
    		// throws NumberFormatException every time, is logged, and no callback receives
    		// onPlayTv.
    		try
    		{
    			if (GlobalFlags.enabled)
    			{
    				Log.v("DmrActionEvent", "PlayTv callback !");
    			}
    			((DmrExtendCallback)callbackiterator.next()).onPlayTv(Integer.valueOf(chid).intValue());
    		}
    		catch (Exception exception)
    		{
    			Log.e("DmrActionEvent", "mCallbacks ERR!:" + exception.getMessage());
    		}
    	}
    	// finish is reached after the last callback even if every one failed.
    	callbackiterator.finish();
    }

}
