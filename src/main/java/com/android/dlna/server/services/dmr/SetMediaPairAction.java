/*
 * Forwards a pairing request to every registered extend callback through onPair, with the
 * FromeWhere source, a View visibility and the PairData string.
 */
package com.android.dlna.server.services.dmr;

import android.util.Log;
import android.view.View;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class SetMediaPairAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public SetMediaPairAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        boolean visible=false;
        String visibleStr = getString("Visible");
        // Only the exact string "Visible" gives View.VISIBLE; any other value, including null or
        // "visible", gives View.INVISIBLE.
        if ("Visible".equals(visibleStr)){
        	visible =true;
        }
        int vis = View.INVISIBLE;
        if (visible)
        {
        	vis = View.VISIBLE;
        }
        String fromwhere = getString("FromeWhere");
        String pairDate = getString("PairData");
			DmrControl dmrControl = (DmrControl)obj;
			// The arguments are read once before the loop, so every callback receives the same
			// three values.
			CallbackIterator callbackiterator = new CallbackIterator(dmrControl.getExtendCallbacks());
			while (callbackiterator.hasNext())
			{
				try
				{
					if (GlobalFlags.enabled)
					Log.v("DmrActionEvent", "onPair callback !");
					
					((DmrExtendCallback)callbackiterator.next()).onPair(fromwhere, vis, pairDate);
				}
				catch (Exception exception)
				{
					// A failing callback is logged, and the remaining callbacks are still called.
					Log.e("DmrActionEvent", "mCallbacks ERR!:" + exception.getMessage());
				}
			}
			callbackiterator.finish();
    }

}
