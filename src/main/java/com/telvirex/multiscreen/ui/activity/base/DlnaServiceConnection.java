/*
 * Connection for the search-service binding made in BaseActivity.onStart. On connect it turns the
 * binder into the service interface, stores it in the activity and adds the activity's callback.
 * On disconnect it removes that callback and clears both fields.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.dlna.server.services.dmc.department.SearchServiceStub;

final class DlnaServiceConnection implements ServiceConnection
{
	final BaseActivity activity;
	
	DlnaServiceConnection(BaseActivity activity)
	{
		this.activity          = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		// asInterface wraps the raw binder in the service's interface proxy.
		activity.dlnaService =  SearchServiceStub.asInterface(service);
		try
		{
			// On a RemoteException, dlnaService stays set while the callback was never added.
			activity.dlnaService.addCallback(activity.callback);
		} catch (RemoteException e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		if (activity.dlnaService != null)
		{
			try
			{
				activity.dlnaService.removeCallback(activity.callback);
				activity.dlnaService = null;
				activity.callback = null;
			} 
			catch (RemoteException e) 
			{
				e.printStackTrace();
			}
		}
	}
}
