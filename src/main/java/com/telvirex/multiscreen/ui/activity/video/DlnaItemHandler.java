package com.telvirex.multiscreen.ui.activity.video;

import android.os.Handler;
import android.os.Message;

import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;

/**
 * Handles messages on LooperThread's thread, not the UI thread.
 */
final class DlnaItemHandler extends Handler {


    DlnaItemHandler(LooperThread looperthread) {
        super();
        looper = looperthread;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                DlnaItemInfo dlnaItemInfo = (DlnaItemInfo) msg.obj;
                // The item is sent to the renderer only when it arrives, and playback counts as
                // active only if the renderer took it, given arg1.
                if (dlnaItemInfo != null) {
                    if (looper.owner.dataManager.castItem(dlnaItemInfo, msg.arg1)) {
                        PhoneVideoPlayActivity.setPlaybackActive(looper.owner);
                    }
                }
                break;
            default:
                break;
        }
    }

    final LooperThread looper;
}
