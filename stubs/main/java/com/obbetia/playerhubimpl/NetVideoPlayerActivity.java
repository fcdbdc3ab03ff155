/*
 * Stand-in for the video player app that a renderer's player hub starts by the actions
 * com.obbetia.intent.action.{ext,def}.netvideoplayerhubimpl (another app on a real phone).
 * It plays the hub's current item through HubPlayback and shows its first frame (YUV4MPEG2: the
 * luma plane as grey levels).
 */
package com.obbetia.playerhubimpl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.obbetia.daplayhubapi.ServiceConstants;
import com.obbetia.daplayhubapi.dmr.video.AbsVideoPlayerActivity;

import java.nio.charset.StandardCharsets;

public class NetVideoPlayerActivity extends AbsVideoPlayerActivity implements HubPlayback.Screen {

    HubPlayback playback;
    private ImageView frameView;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        frameView = new ImageView(this);
        setContentView(frameView);
        playback = new HubPlayback(this, ServiceConstants.PLAYER_CLIENT_TYPE_VIDEO, this);
        playback.start(getIntent());
    }

    @Override
    protected void onDestroy() {
        playback.release();
        super.onDestroy();
    }

    @Override
    public void show(String title, byte[] content) {
        String text = new String(content, 0, Math.min(content.length, 200), StandardCharsets.ISO_8859_1);
        int header = text.indexOf('\n');
        int frame = text.indexOf("FRAME\n", header) + "FRAME\n".length();
        int width = Integer.parseInt(text.replaceAll("(?s).* W(\\d+) .*", "$1"));
        int height = Integer.parseInt(text.replaceAll("(?s).* H(\\d+) .*", "$1"));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < width * height && frame + i < content.length; i++) {
            int luma = content[frame + i] & 0xff;
            bitmap.setPixel(i % width, i / width, Color.rgb(luma, luma, luma));
        }
        frameView.setImageBitmap(bitmap);
    }

    @Override
    protected void onTimerTick() {
    }

    @Override
    public void finishPlayer() {
        finish();
    }
}
