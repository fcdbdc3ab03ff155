/*
 * Plays a box PVR recording from the main screen's PVR tab in the phone's video player, then on
 * the TV. The test pairs, waits for the servers, opens the tab and taps the first of two
 * recordings. Then it brings up the player's surface by calling its holder callbacks by hand.
 * Later checks cover the title, a drag that raises the volume, pause and play, a seek to half the
 * length, the next recording, the handoff to the TV renderer and a pause there. All waiting goes
 * through MediaRig.await, and close() releases the rig kept in the field.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.StartApp;
import com.telvirex.multiscreen.ui.activity.multimedia.MediaRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A recording of the box played from the PVR tab, with the video player's controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PvrPlayTest {
    /**
     * Assigned inside the test, so close() guards against a rig that was never made.
     */
    private MediaRig rig;

    @After
    public void close() {
        if (rig != null) {
            rig.close();
        }
    }

    private static String title(PhonePvrPlayActivity player) {
        return MediaRig.text(player, R.id.dlna_phone_video_player_control_video_title);
    }

    @Test
    public void playsRecordingsFromThePvrTabOnThePhoneAndOnTheTv() throws Exception {
        rig = new MediaRig();
        rig.pair();
        rig.awaitServers();
        AudioManager audio = (AudioManager) rig.app.getSystemService(Context.AUDIO_SERVICE);
        // A known starting volume of 5, with flags 0 so no volume UI is shown, lets the later > 5
        // check prove the drag raised it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        rig.main.findViewById(R.id.pvr_layout).performClick();
        // The list view does not exist until the tab's content is in place, so the test waits for
        // it before holding a reference.
        MediaRig.await("the PVR list", () -> rig.main.findViewById(R.id.dlna_phone_pvr_list) != null);
        ListView recordings = rig.main.findViewById(R.id.dlna_phone_pvr_list);
        // Two recordings are expected, and a child count above zero means rows are laid out, so
        // clicking row 0 reaches a real row view.
        MediaRig.await("the recordings", () -> recordings.isShown() && recordings.getCount() == 2 && recordings.getChildCount() > 0);
        MediaRig.click(recordings, 0);
        PhonePvrPlayActivity player = MediaRig.open(rig.main, PhonePvrPlayActivity.class);
        SurfaceView surface = player.findViewById(R.id.dlna_phone_video_player);
        // Robolectric's fake holder never creates a surface by itself. Each registered callback
        // gets created and then changed at 480×270, as a window would report them.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, 480, 270);
        }
        MediaRig.await("the recording on the phone", () -> player.player != null && player.player.isPlaying());
        assertEquals("Wild Planet: Deep Sea", title(player));
        StartApp.show(player);
        TextView total = player.findViewById(R.id.dlna_phone_video_player_control_play_duration_time);
        // A text size and a height above 3 px show the total-time label was laid out with visible
        // text after the activity was shown.
        assertTrue(total.getTextSize() > 0 && total.getHeight() > 3);

        // A slow drag to the right, 1 px per move and 40 px in all, raises the volume.
        View layout = player.findViewById(R.id.dlna_phone_video_player_layout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        for (int i = 1; i <= 40; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 50 + i, 100, 0));
        }
        // The up event lands at x = 90, the last move's position (50 + 40), 700 ms after the down.
        // The moves came every 16 ms, the last at 640 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 90, 100, 0));
        MediaRig.idle();
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 5);

        player.findViewById(R.id.dlna_phone_video_player_control_play_status).performClick();
        // The same status control pauses and then resumes the phone player.
        assertFalse(player.player.isPlaying());
        player.findViewById(R.id.dlna_phone_video_player_control_play_status).performClick();
        assertTrue(player.player.isPlaying());
        SeekBar bar = player.findViewById(R.id.dlna_phone_video_player_control_seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        listener.onStopTrackingTouch(bar);
        // Half the duration in milliseconds; the seek is accepted up to 500 ms short of it.
        long half = player.duration / 2;
        MediaRig.await("the seek", () -> player.player.getPosition() >= half - 500);
        player.findViewById(R.id.dlna_phone_video_player_control_play_next).performClick();
        // Next moves to the other of the two recordings, and playback must be running again.
        MediaRig.await("the next recording", () -> "Cup Preview".equals(title(player)) && player.player.isPlaying());

        player.findViewById(R.id.dlna_phone_video_player_paly_where_fl).performClick();
        // Once the renderer plays, the phone player must have stopped.
        MediaRig.await("the recording on the TV", () -> SetTopBox.get().rendererState().startsWith("PLAYING")
                && SetTopBox.get().rendererState().endsWith("sports-loop.y4m") && !player.player.isPlaying());
        // With playback on the TV, the status control pauses the renderer.
        player.findViewById(R.id.dlna_phone_video_player_control_play_status).performClick();
        MediaRig.await("the TV paused", () -> SetTopBox.get().rendererState().startsWith("PAUSED_PLAYBACK"));
    }
}
