/*
 * Runs messages posted by background threads and service callbacks against the play activity, on
 * the thread that created the handler. The action is chosen by the message's what code. The
 * activity is held only through a weak reference, so queued messages do not keep it alive, and
 * messages are dropped once it has been collected.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class PhoneDvbPlayHandler extends Handler {
    protected WeakReference activityRef;

    public PhoneDvbPlayHandler(PhoneDvbPlayActivity activity) {
	this.activityRef = new WeakReference<PhoneDvbPlayActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
	PhoneDvbPlayActivity activity = (PhoneDvbPlayActivity)this.activityRef.get();
	if (activity == null) {
		return;
	}
	if (3 == msg.what) {
		PhoneDvbPlayActivity.showProgramList(activity, msg.arg1);
	} else if (4 == msg.what) {
		PhoneDvbPlayActivity.showNoEpg(activity);
	} else if (6 == msg.what) {
		// Closing the menu is skipped while isBooking is set, which the list's scroll listener
		// keeps true during a touch scroll.
		if (!activity.isBooking) {
			activity.closeLeftMenu();
		}
	} else if (10 == msg.what) {
		activity.hideVoicePanel();
	} else if (8 == msg.what) {
		String epg = (String)msg.obj;
		activity.updateProgramEpg(msg.arg1, msg.arg2, epg);
	} else if (9 == msg.what) {
		PhoneDvbPlayActivity.updateChannelProgress(activity, msg.arg1);
	} else {
		super.handleMessage(msg);
	}
    }
}
