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
                // The pending index is selected even when no item info arrives. onDmsItemReady
                // runs only if prepareItem, given arg1, succeeds.
                looper.owner.itemController.selectItem(looper.owner.pendingIndex);
                if (dlnaItemInfo != null) {
                    if (looper.owner.itemController.prepareItem(dlnaItemInfo, msg.arg1)) {
                        PhoneVideoPlayActivity.onDmsItemReady(looper.owner);
                    }
                }
                break;
            default:
                break;
        }
    }

    final LooperThread looper;
}
