/*
 * Adds a loading bar to list screens: initLoadingBar finds it after the layout is set, and the
 * show and hide methods switch it only between GONE and VISIBLE. The lifecycle overrides log each
 * step, run the onCleanup hook and hide the bar on destroy, and call closeRemote before stopping.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvirex.multiscreen.ApplicationMulScreen;
import com.telvirex.multiscreen.R;

public abstract class PhoneListBaseActivity extends PhoneBaseActivity
{
	private final String logTag4         = "PhoneListBaseActivity";
	private final boolean showProgress   = true;

	protected Context listContext        = null;
	/**
	 * Null until initLoadingBar runs after setContentView, and while it is null, showLoading and
	 * hideLoading do nothing.
	 */
	public RelativeLayout loadingBar     = null;
	protected ApplicationMulScreen app  = null;
	
	public PhoneListBaseActivity()
	{
		//nothing here
	}
	
	protected final void initLoadingBar()
	{
		loadingBar = (RelativeLayout) findViewById(R.id.dlna_phone_multi_media_loading_progressbar);
	}
	
	protected final void showLoading()
	{
		if (showProgress && null != loadingBar)
        {
            // Only GONE becomes VISIBLE, so a bar set INVISIBLE elsewhere stays hidden.
            if (View.GONE == loadingBar.getVisibility())
            {
            	loadingBar.setVisibility(View.VISIBLE);
            }
        }
	}
	
	protected final void hideLoading()
	{
		if (showProgress && null != loadingBar)
        {
            // Only VISIBLE becomes GONE; an INVISIBLE bar is left as it is.
            if (View.VISIBLE == loadingBar.getVisibility())
            {
            	loadingBar.setVisibility(View.GONE);
            }
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d(logTag4, "onCreate");
		// Set before super.onCreate, so it is already filled while the parent classes set up.
		listContext = this;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() 
	{
		Log.d(logTag4, "onDestroy");
		// The subclass hook runs before the bar is hidden and before the parent classes tear down.
		onCleanup();
		hideLoading();
		super.onDestroy();
	}
	
	@Override
	protected void onStart()
	{
		Log.d(logTag4, "onStart");
		super.onStart();
	}
	
	@Override
	protected void onStop() 
	{
		Log.d(logTag4, "onStop");
		// Runs before super.onStop releases the service bindings.
		closeRemote();
		super.onStop();
	}
}
