/*
 * Dispatches messages for PhoneImagePlayActivity by their what code: 2 with arg1 0 calls
 * postAutoPlay, 3 shows the title and 4 cancels the auto-play timer, and every other code or arg1
 * value is ignored. The activity is held only through a WeakReference, so queued messages do not
 * keep it reachable.
 */
package com.telvirex.multiscreen.ui.activity.image;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ImageActivityHandler extends Handler {

    WeakReference activityRef;

    public ImageActivityHandler(PhoneImagePlayActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        PhoneImagePlayActivity activity = (PhoneImagePlayActivity) activityRef.get();
        // The activity may already have been collected.
        if(activity == null) {
            return;
        }
        switch(message.what) {
            case 2:
                if(message.arg1 == 0) {
                    activity.postAutoPlay();
                    break;
                }
                break;
            case 3:
                PhoneImagePlayActivity.showTitle(activity);
                break;
            case 4:
                PhoneImagePlayActivity.cancelAutoPlayTimer(activity);
                break;
            default:
                break;
        }
    }
}
