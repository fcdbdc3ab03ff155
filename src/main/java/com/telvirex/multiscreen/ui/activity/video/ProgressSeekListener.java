/*
 * Drives the volume from a seek bar, treating its progress as a percent. The volume layout is
 * shown while dragging, and after release it is hidden by message 17 one second later.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.os.Message;
import android.widget.SeekBar;

final class ProgressSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {


    ProgressSeekListener(PhoneVideoPlayActivity videoplayer) {
        super();
        owner = videoplayer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        owner.volumePercent = i;
        // Integer arithmetic truncates: with maxVolume 15 and progress 50, 750 / 100 gives volume
        // 7.
        owner.currentVolume = owner.maxVolume * i / 100;
        PhoneVideoPlayActivity.setVolume(owner, owner.currentVolume, owner.volumePercent);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        PhoneVideoPlayActivity.showVoiceLayout(owner);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        Message msg = new Message();
        msg.what = 17;
        owner.handler.sendMessageDelayed(msg, 1000L);
    }

    final PhoneVideoPlayActivity owner;
}
