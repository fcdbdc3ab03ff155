/*
 * Timer task that, each time its timer fires, asks the shared PlayServiceClient for the current
 * playback position and then the duration.
 */
package com.telvirex.multiscreen.ui.activity.base;

import com.android.dlna.server.services.dmc.department.PlayServiceClient;

import java.util.TimerTask;

final class DeviceRefreshTask extends TimerTask {
    final PhoneBaseActivity activity;
 
    DeviceRefreshTask(PhoneBaseActivity activity) {
        this.activity = activity;
    }
 
    @Override
    public void run() {
    	PlayServiceClient.getInstance().requestPosition();
    	PlayServiceClient.getInstance().requestDuration();
    }
}
