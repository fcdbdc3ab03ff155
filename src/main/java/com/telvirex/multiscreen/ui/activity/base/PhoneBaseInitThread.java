/*
 * Background thread that resets pairing and media state for a PhoneBaseActivity and then restarts
 * the remote search. It clears the main-screen flag, the saved paired renderer, the UDP socket
 * manager, the image cache and the resource counters before resuming and searching. It then
 * refreshes the activity and posts code 18 to the activity's handler, which PhoneBaseInitHandler
 * treats as load complete.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.os.Message;

import com.telvirex.multiscreen.business.dlna.ResourceCounter;
import com.telvirex.multiscreen.business.udp.UdpSocketManager;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

public final class PhoneBaseInitThread extends Thread {
    final PhoneBaseActivity activity;

    public PhoneBaseInitThread(PhoneBaseActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        PhoneMainActivity.visible = false;
        activity.onCleanup();
        DlnaPrefs.clearPairedDmr(activity.currentContext);
        UdpSocketManager.getInstance().stop();
        PhoneBaseActivity.releaseImageCache();
        ResourceCounter.resetAll();
        ResourceCounter.resetBrowseCount();
        PhoneBaseActivity.resumeRemote();
        PhoneBaseActivity.startRemoteSearch();
        activity.onRefresh();
        // The code 18 must match the case PhoneBaseInitHandler checks, or the load never completes
        // on the handler's side.
        Message msg = new Message();
        msg.what = 18;
        activity.handler.sendMessage(msg);
    }
}
