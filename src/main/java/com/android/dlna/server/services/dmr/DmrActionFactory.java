/*
 * Maps a renderer action name to the ActionEvent subclass that will process it. Names are compared
 * with exact, case-sensitive equals, so "play" or "BindDtvDevice" do not match. Each match wraps
 * the incoming Action together with a new DmrActionEvent, and the first matching branch wins.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.jnicallback.ActionEventFactory;

public final class DmrActionFactory extends ActionEventFactory
{    
    @Override
    public final ActionEvent create(Action action)
    {
    	ActionEvent actionevent = null;
    	
    	// A null name matches no branch, because "X".equals(null) is false, and it falls through
    	// to EmptyAction.
    	String s = action.getActionName();
    	
    	if ("SetMediaPair".equals(s))
    	{
    		actionevent = new SetMediaPairAction(new DmrActionEvent(), action);
		}
    	else if ("PlayTv".equals(s))
		{
			actionevent = new PlayTvAction(new DmrActionEvent(), action);
		}
        else if ("SetVolume".equals(s))
        {
        	actionevent = new SetVolumeAction(new DmrActionEvent(), action);
		}
        else if ("SetMute".equals(s))
        {
        	actionevent = new SetMuteAction(new DmrActionEvent(), action);
		}
        else if ("Play".equals(s))
        {
        	actionevent = new PlayAction(new DmrActionEvent(), action);
		}
        else if ("Pause".equals(s))
        {
        	actionevent = new PauseAction(new DmrActionEvent(), action);
		}
        else if ("Stop".equals(s))
        {
        	actionevent = new StopAction(new DmrActionEvent(), action);
		}
        else if ("Seek".equals(s))
        {
        	actionevent = new SeekAction(new DmrActionEvent(), action);
		}
        else if ("Previous".equals(s))
        {
        	actionevent = new PreviousAction(new DmrActionEvent(), action);
		}
        else if ("Next".equals(s))
        {
        	actionevent = new NextAction(new DmrActionEvent(), action);
		}
        else if ("SetPlayMode".equals(s))
        {
        	actionevent = new SetPlayModeAction(new DmrActionEvent(), action);
		}
        else if ("SetAVTransportURI".equals(s))
        {
        	actionevent = new SetAvTransportUriAction(new DmrActionEvent(), action);
		}
        else if ("BindDTVDevice".equals(s))
        {
        	// The expected string is "BindDTVDevice", with DTV in capitals, unlike the class name.
        	actionevent = new BindDtvDeviceAction(new DmrActionEvent(), action);
		}
        else if ("StopDmr".equals(s))
        {
        	// StopDmr and StartDmr act on the renderer through serverActivity rather than through
        	// the DmrControl passed to process.
        	actionevent = new StopDmrAction(new DmrActionEvent(), action);
		}
        else if ("StartDmr".equals(s))
        {
        	actionevent = new StartDmrAction(new DmrActionEvent(), action);
		}        
        else if ("SetSyncState".equals(s))
        {
        	actionevent = new SetSyncStateAction(new DmrActionEvent(), action);
		}
        else 
        {
        	// Unknown names get an EmptyAction built on a new, empty Action, so the incoming
        	// action's arguments are not carried along; its process only logs.
        	actionevent = new EmptyAction(new DmrActionEvent(), new Action());
		}

    	return actionevent;
    }
}
