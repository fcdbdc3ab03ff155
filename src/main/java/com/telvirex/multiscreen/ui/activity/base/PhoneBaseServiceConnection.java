/*
 * Links a PhoneBaseActivity to the remote DLNA service. On bind, it stores the service interface
 * in the static PhoneBaseActivity.dlnaService2 and registers the activity's serviceCallback. On
 * disconnect, it unregisters that same callback if a service was stored.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.telvirex.multiscreen.remote.PhoneDlnaServiceCallbackStub;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

public final class PhoneBaseServiceConnection implements ServiceConnection {
    final PhoneBaseActivity activity;

    public PhoneBaseServiceConnection(PhoneBaseActivity context) {
        this.activity = context;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        PhoneBaseActivity.dlnaService2 = PhoneDlnaServiceCallbackStub.asInterface(service);
        try {
            PhoneBaseActivity.dlnaService2.registerCallback(this.activity.serviceCallback);
            // running is set only after registration succeeds; a RemoteException leaves it
            // unchanged and is only printed.
            PhoneMainActivity.running = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        if (PhoneBaseActivity.dlnaService2 != null) {
            try {
                PhoneBaseActivity.dlnaService2.unregisterCallback(this.activity.serviceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
