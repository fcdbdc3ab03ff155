/*
 * Stand-in for the music player app that a renderer's player hub starts by the actions
 * com.obbetia.intent.action.{ext,def}.netmusicplayerhubimpl (another app on a real phone).
 * It plays the hub's current item through HubPlayback and shows its title.
 */
package com.obbetia.playerhubimpl;

import android.os.Bundle;
import android.widget.TextView;

import com.obbetia.daplayhubapi.ServiceConstants;
import com.obbetia.daplayhubapi.dmr.music.AbsMusicPlayerActivity;

public class NetMusicPlayerActivity extends AbsMusicPlayerActivity implements HubPlayback.Screen {

    HubPlayback playback;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        titleView = new TextView(this);
        setContentView(titleView);
        playback = new HubPlayback(this, ServiceConstants.PLAYER_CLIENT_TYPE_MUSIC, this);
        playback.start(getIntent());
    }

    @Override
    protected void onDestroy() {
        playback.release();
        super.onDestroy();
    }

    @Override
    public void show(String title, byte[] content) {
        titleView.setText(title);
    }

    @Override
    public int getDuration() {
        return playback.duration();
    }

    @Override
    public int getCurrentPosition() {
        return playback.position();
    }

    @Override
    public String getCurrentMediaTitle() {
        return playback.title();
    }

    @Override
    public String getPlayState() {
        return playback.state();
    }

    @Override
    public String processPlayStateChange() {
        return playback.state();
    }

    @Override
    public String processSeek() {
        return playback.state();
    }

    @Override
    protected void onTimerTick() {
    }

    @Override
    public void finishPlayer() {
        finish();
    }
}
