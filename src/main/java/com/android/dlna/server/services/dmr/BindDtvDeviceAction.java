/*
 * Forwards a DTV bind request to every registered extend callback, passing the mobile device ID,
 * digital device ID, user ID and passport read from the action. The four values are read once,
 * before the loop, so every callback gets the same strings.
 */
package com.android.dlna.server.services.dmr;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class BindDtvDeviceAction extends ActionEvent
{
   final DmrActionEvent event;
    public BindDtvDeviceAction(DmrActionEvent ev, Action action)
     {
        super(action);
        event =ev;
    }
    @Override
    public final void process(Object obj)
    {
    	if (GlobalFlags.enabled)
    	{
    		Log.v("DmrActionEvent", "Bind execute");
    	}
    	String mobileDevID = getString("MobileDevID");
    	String digitalDevID = getString("DigitalDevID");
    	String uid = getString("UserID");
    	String passport = getString("Passport");
    	
    	// obj must be a DmrControl, and its extend callback list is walked through a
    	// CallbackIterator.
    	DmrControl dmrControl = (DmrControl)obj;
    	CallbackIterator callbackiterator = new CallbackIterator(dmrControl.getExtendCallbacks());
    	while (callbackiterator.hasNext())
    	{
    		try
    		{
    			if (GlobalFlags.enabled)
    			{
    				Log.v("DmrActionEvent", "PlayTv callback !");
    			}
    			((DmrExtendCallback)callbackiterator.next()).onBindDtvDevice(mobileDevID, digitalDevID, uid, passport);
    		}
    		catch (Exception exception)
    		{
    			// An exception from one callback is logged and the loop moves on to the next.
    			Log.e("DmrActionEvent", "mCallbacks ERR!:" + exception.getMessage());
    		}
    	}
    	// finish runs once after the loop, whether or not any callback threw.
    	callbackiterator.finish();
    }

}
