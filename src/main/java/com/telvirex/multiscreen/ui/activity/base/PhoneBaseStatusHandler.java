/*
 * Shows or hides the loading indicator on whichever activity ActivityTracker reports as current:
 * message code 16 shows it, code 17 hides it, and other codes are ignored. The tracker is looked
 * up again on every message through the strongly held activity's currentContext.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.os.Handler;
import android.os.Message;

import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.publics.utils.UiUtils;

import java.lang.ref.WeakReference;

public final class PhoneBaseStatusHandler extends Handler {
    final PhoneBaseActivity activity;
    WeakReference activityRef;

    public PhoneBaseStatusHandler(PhoneBaseActivity context, PhoneBaseActivity mActivity) {
        this.activity = context;
        this.activityRef = new WeakReference(mActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        this.activityRef.get();
        switch (msg.what) {
            case 16:
                UiUtils.showLoading(ActivityTracker.getInstance(this.activity.currentContext).getCurrentActivity());
                break;
            case 17:
                UiUtils.hideLoading(ActivityTracker.getInstance(this.activity.currentContext).getCurrentActivity());
                break;
            default:
                break;
        }
    }
}
