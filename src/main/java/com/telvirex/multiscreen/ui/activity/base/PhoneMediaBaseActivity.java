package com.telvirex.multiscreen.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.dlna.server.services.ServiceHandle;
import com.android.dlna.server.services.dmc.department.PlayServiceClient;
import com.telvirex.multiscreen.ApplicationMulScreen;
import com.telvirex.multiscreen.ui.adapter.PlaylistItem;

import java.util.ArrayList;

/**
 * Media screens also hold the play service connection from onCreate to onDestroy, which is longer
 * than the search connection held between onStart and onStop.
 */
public abstract class PhoneMediaBaseActivity extends PhoneBaseActivity
{
	private final String logTag5               = "PhoneMediaBaseActivity";
	private final boolean isMediaMode          = true;

	public Context mediaContext                = null;
	private RelativeLayout loadingBar          = null;
	protected ApplicationMulScreen app        = null;
	private ServiceHandle dmcCallback             = null;
	PhoneMediaBaseCallback mediaListener       = null;
	
	public PhoneMediaBaseActivity()
	{
		//nothing here
	}

	private void unregisterCallback()
	{
		// The listener is set to null after unregistering, so it is created afresh only in
		// onCreate.
		PlayServiceClient.getInstance().unregisterCallback(mediaListener);
		mediaListener = null;
	}
	
	public void onMediaPrepared(){}
	
	public void onMediaSelected(String uuid){}
	
	public void onDeviceAdded(String uuid){}
	
	public void onDeviceRemoved(String uuid){}
	
	public void onMediaChanged(String uri){}
	
	public void onPlayStateChanged(String uuid){}
	
	public void onErrorMessage(String uuid){}

	// The renderer's play events, as PhoneMediaBaseCallback hands them on.
	public void onTransitionState(String playState){}

	public void onStateResult(String state){}

	public void onDurationEvent(String duration){}

	public void onPositionEvent(String position){}

	public void onPositionResult(String position){}

	public void onDurationResult(String duration){}

	/**
	 * The play service went away: the handle is kept, so the binding connects again when the
	 * service restarts and onDestroy still unbinds it.
	 */
	static void onServiceLost(PhoneMediaBaseActivity activity)
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d(logTag5, "onCreate");
		mediaContext      = this;
		// The listener is created before connecting, so it exists by the time the connection
		// callback can use it.
		mediaListener     = new PhoneMediaBaseCallback(this, (byte) 0);
		
		if (null  == dmcCallback)
	    {
	    	dmcCallback = PlayServiceClient.getInstance().bindActivity(this, new PhoneMediaServiceConnection(this, (byte) 0));
	    }
			
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() 
	{
		Log.d(logTag5, "onDestroy");
		onCleanup();
		if (isMediaMode && null != loadingBar)
        {
            if (View.VISIBLE == loadingBar.getVisibility())
            {
            	loadingBar.setVisibility(View.GONE);
            }
        }
		// The listener is unregistered before the play connection is closed, and both happen
		// before super.onDestroy.
		unregisterCallback();
	    if (null != dmcCallback)
	    {
	    	PlayServiceClient.getInstance().unbind(dmcCallback);
	    	dmcCallback = null;
	    }
		super.onDestroy();
	}
	
	@Override
	protected void onStart()
	{
		Log.d(logTag5, "onStart");
		super.onStart();
	}
	
	@Override
	protected void onStop() 
	{
		Log.d(logTag5, "onStop");
		closeRemote();
		super.onStop();
	}

	/**
	 * The players' next (step 1) and previous (step -1): the index of the nearest row that way that
	 * is an item of this class, wrapping at the ends and passing over others (folders). A list
	 * without one gives index back.
	 */
	protected static int stepTo(ArrayList list, int index, int step, String objectClass)
	{
		int size = list.size();
		for (int i = 0; i < size; i++) {
			index = (index + size + step) % size;
			PlaylistItem item = (PlaylistItem) list.get(index);
			if (item != null && item.getObjectClass() != null && item.getObjectClass().startsWith(objectClass))
				break;
		}
		return index;
	}
}
