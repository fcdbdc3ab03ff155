/*
 * Forwards the playback seek bar's events to static helpers on the owning activity. Every progress
 * value goes to playSeekbarChange, and a drag is bracketed by startSeekTracking and
 * stopSeekTracking.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.util.Log;
import android.widget.SeekBar;

final class PlayControlSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    private PlayControlSeekBarListener(PhoneVideoPlayActivity videoplayer) {
        owner = videoplayer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // The fromUser flag is dropped, so progress set from code reaches playSeekbarChange just
        // as a drag does.
        PhoneVideoPlayActivity.playSeekbarChange(owner, i);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        Log.d(owner.logTag, "PlayControlSeekBarChangeListener onStartTrackingTouch");
        PhoneVideoPlayActivity.startSeekTracking(owner);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        Log.d(owner.logTag, "PlayControlSeekBarChangeListener onStopTrackingTouch");
        PhoneVideoPlayActivity.stopSeekTracking(owner);
    }

    /**
     * The byte argument is ignored.
     */
    PlayControlSeekBarListener(PhoneVideoPlayActivity videoplayer, byte byte0) {
        this(videoplayer);
    }

    final PhoneVideoPlayActivity owner;
}
