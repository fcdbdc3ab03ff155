package com.telvirex.multiscreen.ui.activity.base;

import com.android.dlna.server.services.dmc.DmcClient;

/**
 * Asks the control point to search the network again, off the UI thread. The devices it finds come
 * back through the search callbacks and refill the lists that the caller cleared.
 */
public final class DeviceReloadThread extends Thread {
    final PhoneBaseActivity activity;

    public DeviceReloadThread(PhoneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DmcClient.getInstance().refreshDevices();
    }
}
