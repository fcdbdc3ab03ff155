/*
 * Sets volume from the seek bar. Each progress change sets volumePercent and derives voiceLevel,
 * touch start shows the voice panel, and release posts message 10 after one second.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.os.Message;
import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final PhoneDvbPlayActivity activity;

    SeekBarChangeListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * fromUser is ignored, so setProgress calls from PhoneGestureListener also pass through here.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.volumePercent = progress;
        // For example, progress 40 with maxVolume 15 gives 600 / 100 = 6.
        activity.voiceLevel = activity.maxVolume * progress / 100;
        PhoneDvbPlayActivity.updateVoiceLevel(activity, activity.voiceLevel, activity.volumePercent);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        PhoneDvbPlayActivity.showVoicePanel(activity);
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        Message delayMsg = new Message();
        delayMsg.what = 10;
        activity.uiHandler.sendMessageDelayed(delayMsg, 1000);
    }
}
