/*
 * Shows the text carried in msg.obj as a toast for message codes 10 through 15, using the strongly
 * held activity's currentContext. All six codes take the same path with duration argument 1, and
 * any other code is ignored.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.os.Handler;
import android.os.Message;

import com.telvirex.multiscreen.publics.utils.ToastUtils;

import java.lang.ref.WeakReference;

public final class PhoneBaseToastHandler extends Handler {
    final PhoneBaseActivity activity;
    WeakReference activityRef;

    public PhoneBaseToastHandler(PhoneBaseActivity context, PhoneBaseActivity mActivity) {
        this.activity = context;
        this.activityRef = new WeakReference(mActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        this.activityRef.get();
        switch (msg.what) {
            case 10:
                // msg.obj must be a String or null; any other type makes this cast throw a
                // ClassCastException.
                ToastUtils.showToast(this.activity.currentContext, (String) msg.obj, 1);
                break;
            case 11:
                ToastUtils.showToast(this.activity.currentContext, (String) msg.obj, 1);
                break;
            case 12:
                ToastUtils.showToast(this.activity.currentContext, (String) msg.obj, 1);
                break;
            case 13:
                ToastUtils.showToast(this.activity.currentContext, (String) msg.obj, 1);
                break;
            case 14:
                ToastUtils.showToast(this.activity.currentContext, (String) msg.obj, 1);
                break;
            case 15:
                ToastUtils.showToast(this.activity.currentContext, (String) msg.obj, 1);
                break;
            default:
                break;
        }
    }
}
