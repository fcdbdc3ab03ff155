/*
 * Timer task that, each time its timer fires, asks the shared PlayServiceClient to request the
 * current state, so polling repeats at the timer's rate.
 */
package com.telvirex.multiscreen.ui.activity.base;

import com.android.dlna.server.services.dmc.department.PlayServiceClient;

import java.util.TimerTask;

final class DeviceSearchTask extends TimerTask {
    final PhoneBaseActivity activity;
 
    DeviceSearchTask(PhoneBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
	    PlayServiceClient.getInstance().requestState();
    }
}
