/*
 * Stand-in for the picture viewer app that a renderer's player hub starts by the actions
 * com.obbetia.intent.action.{ext,def}.netpictureplayerhubimpl (another app on a real phone).
 * It shows the hub's current picture, read through HubPlayback.
 */
package com.obbetia.playerhubimpl;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.obbetia.daplayhubapi.ServiceConstants;
import com.obbetia.daplayhubapi.dmr.pic.AbsPicturePlayerActivity;

public class NetPicturePlayerActivity extends AbsPicturePlayerActivity implements HubPlayback.Screen {

    HubPlayback playback;
    private ImageView pictureView;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        pictureView = new ImageView(this);
        setContentView(pictureView);
        playback = new HubPlayback(this, ServiceConstants.PLAYER_CLIENT_TYPE_PICTURE, this);
        playback.start(getIntent());
    }

    @Override
    protected void onDestroy() {
        playback.release();
        super.onDestroy();
    }

    @Override
    public void show(String title, byte[] content) {
        pictureView.setImageBitmap(BitmapFactory.decodeByteArray(content, 0, content.length));
    }

    @Override
    protected void onTimerTick() {
    }

    @Override
    public void finishPlayer() {
        finish();
    }
}
