/*
 * Runs on the worker thread's looper and handles what = 100 from scheduleTvPush. It casts the
 * activity's currentItem through dataManager, records currentIndex as lastPushedIndex and sets
 * playingOnTv.
 */
package com.telvirex.multiscreen.ui.activity.image;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PushToTvHandler extends Handler {
    final ImagePlayWorkerThread thread;

    PushToTvHandler(ImagePlayWorkerThread imageplayworkerthread) {
        thread = imageplayworkerthread;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 100:
            {
                Log.d("PhoneImagePlayActivity", "pushCurrentImageToTv mCurrentDlnaItemInfo.id = " + thread.activity.currentItem.id);
                // currentItem is read when the message runs, not when it was queued, so the cast
                // is the picture current after the 500 ms wait.
                thread.activity.dataManager.castItem(thread.activity.currentItem, 0);
                // Recording the index stops scheduleTvPush from pushing the same page again.
                thread.activity.lastPushedIndex = thread.activity.currentIndex;
                PhoneImagePlayActivity.markPlayingOnTv(thread.activity);
            }
            break;
            default:
                break;
        }
    }
}
