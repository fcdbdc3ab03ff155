/*
 * Base activity that ties each screen to the DLNA services and watches Wi-Fi. onCreate registers
 * ConnectivityReceiver for three network broadcasts, and onDestroy unregisters it and removes the
 * search callback. onStart binds the device-search service plus three more service clients, and
 * onStop unbinds all four. DlnaServiceConnection, ConnectivityReceiver and
 * WifiSettingsClickListener read and write the package-private fields dlnaService, callback,
 * wifiDialog and wifiHelper. When Wi-Fi is up, the receiver starts wifiHelper, and onTimeout
 * starts the DMC, DMR and DMS engines only for identifier 1. The screen-size helpers measure the
 * default display.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;

import com.android.dlna.server.services.ServiceHandle;
import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.services.dmc.department.DmcForSearchServiceClient;
import com.android.dlna.server.services.dmc.department.SearchServiceInterface;
import com.android.dlna.server.services.dmr.DmrServiceInterface;
import com.android.dlna.server.services.dms.DmsClient;
import com.telvirex.multiscreen.publics.service.DlnaServiceClient;
import com.telvirex.multiscreen.publics.utils.TimeoutListener;
import com.telvirex.multiscreen.publics.utils.TimeoutTimer;

public abstract class BaseActivity extends Activity implements TimeoutListener
{
	/**
	 * Static, so one switch covers every instance; it only gates the debug logs in the screen-size
	 * getters.
	 */
	private static boolean logEnabled                                 = true;
	/**
	 * Null means unbound: onStart binds only while it is null and onStop sets it back, so repeated
	 * start/stop pairs bind once each.
	 */
	private ServiceHandle dlnaConnection                              = null;
	/**
	 * Filled by DlnaServiceConnection.onServiceConnected, and null before that and after a
	 * successful callback removal.
	 */
	SearchServiceInterface dlnaService                           	  = null;
	BaseActivityDeviceCallback callback                               = null;
	/**
	 * Shared with ConnectivityReceiver, which creates it and replaces it only when none is
	 * showing.
	 */
	Dialog wifiDialog                                                 = null;
	/**
	 * Index order DMR, DMS, DlnaServiceClient; onStop unbinds by these fixed indexes, so the two
	 * places must stay in step.
	 */
	private ServiceHandle[] engineConnections = null;
	TimeoutTimer wifiHelper                                           = null;
	private final int delayMs                                         = 1000;
	private static boolean unusedFlag                                 = false;
	/**
	 * Same value as ConnectivityManager.CONNECTIVITY_ACTION, the action ConnectivityReceiver
	 * actually acts on.
	 */
	private final String connectivityAction                           = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * A final field with a constant initializer is a constant variable, which is what lets it
	 * serve as a switch case label; it must match the literal 1 passed by
	 * WifiSettingsClickListener.
	 */
	private final int wifiSettingsRequestCode                         = 1;
	private final int timeoutId                                       = 1;
	BroadcastReceiver networkReceiver                                 ;

	public BaseActivity()
	{
		// Built in the constructor so it already exists when onCreate registers it.
		networkReceiver                                           = new ConnectivityReceiver(this);
		wifiDialog                                                = null;
	}
	/**
	 * The fields are cleared only when removeCallback returns normally; after a RemoteException
	 * both stay set.
	 */
	private void unregisterCallback()
	{
		if (dlnaService != null)
		{
			try 
			{
				dlnaService.removeCallback(callback);
				dlnaService                               = null;
				callback                                  = null;
			}
			catch (RemoteException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	private void dismissWifiDialog() 
	{
		if (null != wifiDialog && wifiDialog.isShowing()) 
		{
			wifiDialog.dismiss();
		}
	}

	@Override
	public final void onTimeout(int identifier) 
	{
		if (timeoutId == identifier) 
		{
			DmcClient.getInstance().startDmc();
			DmrServiceInterface.getInstance().startDmr();
			DmsClient.getInstance().startDms();
		}
	}

	/**
	 * Reads the display up to twice when logging is on; each call returns a fresh Point.
	 */
	public final int getScreenHeight() 
	{
		if (logEnabled) 
		{
			Log.d("BaseActivity", "getScreenHeight getScreenOutLineSize().y = "
					+ getScreenSize().y);
		}
		return getScreenSize().y;
	}

    public final int getScreenWidth() 
    {
        if (logEnabled) 
        {
            Log.d("BaseActivity", "getScreenWidth getScreenOutLineSize().x = "
                    + getScreenSize().x);
        }
        return getScreenSize().x;
    }

    /**
     * Returns 0 when any reflective step throws, e.g. when the internal field is absent.
     */
    public final int getStatusBarHeight() 
    {
        int stateBarHeight = 0;
        try 
        {
            // The field value of the internal dimen class is a resource id, which is parsed from
            // its string form and then resolved to pixels.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer
                    .parseInt(clazz.getField("status_bar_height").get(object)
                            .toString());
            stateBarHeight = getResources().getDimensionPixelSize(height);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        if (logEnabled) 
        {
            Log.d("BaseActivity", "getStateBarHeight stateBarHeight = "
                    + stateBarHeight);
        }
        return stateBarHeight;
    }
	
	/**
	 * Display.getSize gives the size available to the app, which can leave out system decorations.
	 */
	public Point getScreenSize() 
	{
		Display disp = getWindowManager().getDefaultDisplay();
		Point screenSize = new Point();
		disp.getSize(screenSize);
		return screenSize;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (requestCode) 
		{
			// Any result from the Wi-Fi picker dismisses the dialog, whatever resultCode is.
			case wifiSettingsRequestCode:
			{
				dismissWifiDialog();
				break;
			}
	
			default:
			{
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created before onStart binds, so onServiceConnected always finds a callback to add.
		callback              = new BaseActivityDeviceCallback(this, (byte) 0);
		wifiHelper            = new TimeoutTimer(this);
		
		// Wi-Fi state and network-state broadcasts match too, but ConnectivityReceiver acts only
		// on the connectivity action.
		IntentFilter intentFilter =  new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(connectivityAction);
		registerReceiver(networkReceiver, intentFilter);
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
		// throws.
		unregisterReceiver(networkReceiver);
		unregisterCallback();
		super.onDestroy();
	}
	
	@Override
	protected void onStart()
	{
		 if (null ==  dlnaConnection)
		 {
			dlnaConnection =  DmcForSearchServiceClient.getInstance().bindActivity(this, new DlnaServiceConnection(this));
			// The engines that onTimeout starts, and the device lists that the search callback
			// feeds, are bound for as long as the search service is.
			engineConnections = new ServiceHandle[] {
					DmrServiceInterface.getInstance().bindActivity(this, null),
					DmsClient.getInstance().bindActivity(this, null),
					DlnaServiceClient.getInstance().bindActivity(this, null) };
		 }
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		// All four handles are released together, the last three through the fixed indexes of
		// engineConnections.
		if (null != dlnaConnection)
		{
			DmcForSearchServiceClient.getInstance().unbind(dlnaConnection);
			dlnaConnection     = null;
			DmrServiceInterface.getInstance().unbind(engineConnections[0]);
			DmsClient.getInstance().unbind(engineConnections[1]);
			DlnaServiceClient.getInstance().unbind(engineConnections[2]);
		}
		super.onStop();
	}
}
