/*
 * Main-thread handler for the slideshow's end. AutoPlayRunnable sends what = 0 once it steps past
 * the last picture. This handler then clears autoPlaying, restores the idle filmstrip icon and
 * shows the finished toast. Any other message is ignored.
 */
package com.telvirex.multiscreen.ui.activity.image;

import android.os.Handler;
import android.os.Message;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.ToastUtils;

final class ImagePlayFinishHandler extends Handler {
    final PhoneImagePlayActivity activity;

    ImagePlayFinishHandler(PhoneImagePlayActivity phoneimageplayactivity) {
        activity = phoneimageplayactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
            {
                // The flag is cleared again here because this runs later than the runnable's own
                // reset, as a queued message.
                activity.autoPlaying = false;
                activity.filmstripButton.setImageResource(R.drawable.dlna_phone_picture_play_title_filmstrip);
                ToastUtils.showToast(activity.currentContext, activity.getResources().getString(R.string.dlna_media_auto_play_pic_finish_text), 0);
            }
            break;
            default:
                break;
        }
    }
}
