/*
 * Plays the box server's videos in the phone's video player and on the TV. The test pairs, opens
 * the Videos folder, taps a clip, brings up its surface and then checks a seek to half, volume by
 * a horizontal swipe and the voice label, and the move to the next clip when one ends. It also
 * checks previous, handing to the TV renderer and back, and a decode error that hands the clip to
 * another app with an ACTION_VIEW intent. The helpers surfaceUp and swipe are static for use
 * elsewhere in the package. phoneMediaPlayer reaches the play service's MediaPlayer by reflection
 * so the test can drive its Robolectric shadow.
 */
package com.telvirex.multiscreen.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.StartApp;
import com.telvirex.multiscreen.business.playercallback.MediaPlayerBridge;
import com.telvirex.multiscreen.business.playercallback.PhoneMediaPlayService;
import com.telvirex.multiscreen.ui.activity.multimedia.MediaRig;
import com.telvirex.multiscreen.ui.activity.multimedia.PhoneMediaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** The box's videos on the phone and on the TV: seek, volume by gesture, next at the end, previous and next, another player on failure. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayTest {
    /**
     * Assigned inside the test, so close() checks it for null.
     */
    private MediaRig rig;

    @After
    public void close() {
        if (rig != null) {
            rig.close();
        }
    }

    /** The player's surface comes up, as the window gives it. */
    static void surfaceUp(PhoneVideoPlayActivity player) {
        // Robolectric's fake holder creates no surface by itself, so each callback gets created
        // and changed at 480×270, then the rig idles to run what they queued.
        SurfaceView surface = player.findViewById(R.id.dlna_phone_video_player);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 270);
        }
        MediaRig.idle();
    }

    /**
     * Sends a down, five evenly spaced moves 20 ms apart and an up at 120 ms, all at y = 100. For
     * 50 to 150 the moves land at 70, 90, 110, 130 and 150.
     */
    static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, 100, 0));
        MediaRig.idle();
    }

    /** The phone's own media player that the app's play service drives. */
    private MediaPlayer phoneMediaPlayer() throws Exception {
        // Reads the private field named bridge by reflection and takes its player field. Renaming
        // either field breaks this lookup.
        Field bridge = PhoneMediaPlayService.class.getDeclaredField("bridge");
        bridge.setAccessible(true);
        return ((MediaPlayerBridge) bridge.get(rig.service(PhoneMediaPlayService.class))).player;
    }

    private static String title(PhoneVideoPlayActivity player) {
        return MediaRig.text(player, R.id.dlna_phone_video_player_control_video_title);
    }

    @Test
    public void playsOnThePhoneAndOnTheTv() throws Exception {
        rig = new MediaRig();
        rig.pair();
        AudioManager audio = (AudioManager) rig.app.getSystemService(Context.AUDIO_SERVICE);
        // A starting volume of 5 gives the swipe check a baseline.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        PhoneMediaActivity videos = MediaRig.tap(rig.openBoxServer(), "Videos", PhoneMediaActivity.class);
        PhoneVideoPlayActivity player = MediaRig.tap(videos, "Harbour Clip", PhoneVideoPlayActivity.class);
        surfaceUp(player);
        MediaRig.await("the clip on the phone", () -> player.phonePlayer != null && player.phonePlayer.isPlaying());
        assertEquals("Harbour Clip", MediaRig.text(player, R.id.dlna_phone_video_player_control_video_title));
        // Video time uses hh:mm:ss even for a 4 s clip, unlike the music screen's mm:ss.
        assertEquals("00:00:04", MediaRig.text(player, R.id.dlna_phone_video_player_control_play_duration_time));
        StartApp.show(player);

        SeekBar bar = player.findViewById(R.id.dlna_phone_video_player_control_seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // Half the bar on a 4 s clip is 2000 ms, the position awaited next.
        bar.setProgress(bar.getMax() / 2);
        listener.onStopTrackingTouch(bar);
        MediaRig.await("the seek", () -> player.phonePlayer.getPosition() >= 2000);

        swipe(player.findViewById(R.id.dlna_phone_video_player_layout), 50, 150);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 5);
        // The on-screen voice label shows the new stream volume as a plain number.
        assertEquals(String.valueOf(audio.getStreamVolume(AudioManager.STREAM_MUSIC)),
                MediaRig.text(player, R.id.dlna_phone_video_player_voice_text));

        // No tap here: the clip runs out after its 4 s and the next one must start by itself.
        MediaRig.await("the next one at the end", () -> "News Loop".equals(title(player)) && player.phonePlayer.isPlaying());
        player.findViewById(R.id.dlna_phone_video_player_control_play_previous).performClick();
        MediaRig.await("the previous one", () -> "Harbour Clip".equals(title(player)) && player.phonePlayer.isPlaying());

        // To the TV and back.
        player.findViewById(R.id.dlna_phone_video_player_paly_where_fl).performClick();
        MediaRig.await("the video on the TV", () -> SetTopBox.get().rendererState().startsWith("PLAYING")
                && SetTopBox.get().rendererState().endsWith("harbour-clip.y4m") && !player.phonePlayer.isPlaying());
        player.findViewById(R.id.dlna_phone_video_player_control_play_status).performClick();
        MediaRig.await("the TV paused", () -> SetTopBox.get().rendererState().startsWith("PAUSED_PLAYBACK"));
        player.findViewById(R.id.dlna_phone_video_player_paly_where_fl).performClick();
        MediaRig.await("the video back on the phone", () -> player.phonePlayer.isPlaying()
                && SetTopBox.get().rendererState().startsWith("STOPPED"));

        // The phone cannot decode the next one (its player reports an error while preparing it):
        // another player is offered for it.
        String res = SetTopBox.get().search(MediaRig.BOX_SERVER, "dc:title = \"News Loop\"", 0, 0).get(0).res;
        // MediaInfo takes the duration (4000 ms) and a preparation delay (60000 ms). The long
        // delay keeps the player in PREPARING while the test injects the error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(res), new ShadowMediaPlayer.MediaInfo(4000, 60000));
        player.findViewById(R.id.dlna_phone_video_player_control_play_next).performClick();
        // phoneMediaPlayer() is checked for null first, because the service may not hold a player
        // yet.
        MediaRig.await("the next one preparing", () -> "News Loop".equals(title(player)) && phoneMediaPlayer() != null
                && shadowOf(phoneMediaPlayer()).getState() == ShadowMediaPlayer.State.PREPARING);
        // The error listener gets MEDIA_ERROR_UNKNOWN as the kind and MEDIA_ERROR_UNSUPPORTED as
        // the extra code, as a decoder failure would report.
        shadowOf(phoneMediaPlayer()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        MediaRig.await("another player offered", () -> {
            // peek leaves the intent in place, so the later getNextStartedActivity call still gets
            // it.
            Intent other = shadowOf(player).peekNextStartedActivity();
            return other != null && Intent.ACTION_VIEW.equals(other.getAction());
        });
        Intent other = shadowOf(player).getNextStartedActivity();
        assertEquals(res, other.getDataString());
        assertEquals("video/*", other.getType());
    }
}
