/*
 * Interprets gestures on the phone player. A single tap toggles the left EPG menu. An upward fling
 * starting away from the right side sends the current channel to the connected renderer. A
 * vertical scroll near the right edge in landscape changes the volume. Volume is kept as a
 * percentage in volumePercent, with voiceLevel derived from it, and every change posts a delayed
 * message 10 to uiHandler.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.UiUtils;

final class PhoneGestureListener implements GestureDetector.OnGestureListener {

    final PhoneDvbPlayActivity activity;

    /**
     * Holds the fraction of a percent left over from earlier scroll events, so slow scrolls still
     * add up.
     */
    private float percentRemainder;

    private PhoneGestureListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    PhoneGestureListener(PhoneDvbPlayActivity activity, byte unused) {
        this(activity);
    }

    public final boolean onDown(MotionEvent e) {
        return false;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.v("PhoneDvbPlayActivity", "TsGestureListener onFling velocityY = " + e2.getRawY()
                + "---velocityX = " + e1.getRawY());

        // The fling must start left of three quarters of screenHeight and move up more than 100
        // pixels. For example, from y 600 to y 450 is 150 and qualifies.
        if ((e1.getRawX() < activity.screenHeight * 3 / 4)
                && (e1.getRawY() - e2.getRawY() > 100)) {
            Log.v("PhoneDvbPlayActivity", "on fling change id");
            // Without a DLNA connection the fling is still consumed but changes nothing.
            if (UiUtils.checkDlnaConnected(activity.appContext)) {
                PhoneDvbPlayActivity.playChannelOnRenderer(activity, activity.playId);
                activity.landscapePlayWhereIcon
                        .setBackgroundResource(R.drawable.dlna_phone_title_play_on_phone);
                activity.portraitWhereIcon
                        .setBackgroundResource(R.drawable.dlna_phone_title_play_on_phone);
                activity.isListAutoRefresh = false;
            }

            return true;
        }
        return false;
    }

    public final void onLongPress(MotionEvent e) {

    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.v("PhoneDvbPlayActivity", "TsGestureListener onScroll distanceX = " + distanceX
                + "---distanceY = " + distanceY);
        // a vertical scroll along the right edge changes the volume
        if (!activity.isPortraitMode && e1.getRawX() > activity.screenHeight * 5 / 6) {
            PhoneDvbPlayActivity.showVoicePanel(activity);
            int deltaVolume;
            // GestureDetector reports distanceY as previous y minus current y, so dragging up
            // gives a positive rate and raises the volume.
            float rate = distanceY / activity.voiceSeekBarLength;
            deltaVolume = (int) (rate * activity.maxVolume);
            activity.voiceLevel = deltaVolume + activity.voiceLevel;
            // For example, a rate of 0.004 adds 0.4 percent per event. After three events the
            // carry reaches 1.2, so 1 percent is applied and 0.2 kept.
            percentRemainder += rate * 100;
            activity.volumePercent = (int) percentRemainder + activity.volumePercent;
            percentRemainder -= (int) percentRemainder;
            // The percent's fraction is carried to the next event. Clamps to 0..100, then
            // voiceLevel is derived from the clamped percentage.
            if (activity.volumePercent <= 0) {
                activity.voiceLevel = 0;
                activity.volumePercent = 0;
            } else if (activity.volumePercent >= 100) {
                activity.voiceLevel = activity.maxVolume;
                activity.volumePercent = 100;
            }
            // This replaces the voiceLevel computed above. For example, 50 percent with maxVolume
            // 15 gives 750 / 100 = 7 in integer division.
            activity.voiceLevel = activity.volumePercent * activity.maxVolume / 100;
            activity.voiceSeekBar.setProgress(activity.volumePercent);
            PhoneDvbPlayActivity.updateVoiceLevel(activity, activity.voiceLevel, activity.volumePercent);
            Message delayMsg = new Message();
            delayMsg.what = 10;
            // Each scroll event posts its own delayed message 10.
            activity.uiHandler.sendMessageDelayed(delayMsg, 1000);
            return true;
        }
        return false;
    }

    public final void onShowPress(MotionEvent e) {
    }

    /**
     * The tap is always reported as consumed.
     */
    public final boolean onSingleTapUp(MotionEvent e) {
        if (activity.isEpgShown) {
            activity.closeLeftMenu();
        } else {
            activity.openLeftMenuIfNeeded();
        }

        return true;
    }

}
