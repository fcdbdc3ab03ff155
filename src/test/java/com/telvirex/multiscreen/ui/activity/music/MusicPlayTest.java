/*
 * Plays a track from the box server's Music folder end to end under Robolectric. A MediaRig pairs
 * the phone with the box, and the test taps through to the track. It checks phone playback, the
 * play button's art, seeking, previous and next, handing the track to the TV renderer, pausing and
 * resuming it there, volume keys and the time text for long tracks. Each check waits on a
 * condition through MediaRig.await, because the work runs in the background. The one rig is kept
 * in a field so that close() can release it after the test.
 */
package com.telvirex.multiscreen.ui.activity.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.StartApp;
import com.telvirex.multiscreen.ui.activity.multimedia.MediaRig;
import com.telvirex.multiscreen.ui.activity.multimedia.PhoneMediaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A track of the box's Music folder played on the phone and on the TV. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicPlayTest {
    private MediaRig rig;

    @After
    public void close() {
        if (rig != null) {
            rig.close();
        }
    }

    /**
     * Calls the bar's own listener in the order a touch gives: start tracking, a progress change,
     * then stop tracking. It then idles so that whatever the stop queued has run before the caller
     * checks the result.
     */
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        MediaRig.idle();
    }

    @Test
    public void playsOnThePhoneAndOnTheTv() throws Exception {
        rig = new MediaRig();
        rig.pair();
        PhoneMediaActivity music = MediaRig.tap(rig.openBoxServer(), "Music", PhoneMediaActivity.class);
        PhoneMusicPlayActivity player = MediaRig.tap(music, "Evening Tune", PhoneMusicPlayActivity.class);
        // The null check comes first so the lambda cannot throw while the phone player is not yet
        // made.
        MediaRig.await("the tune on the phone", () -> player.phonePlayer != null && player.phonePlayer.isPlaying());
        assertEquals("Evening Tune", MediaRig.text(player, R.id.dlna_phone_mulit_media_music_play_song_title));
        assertEquals("The Quay Band", MediaRig.text(player, R.id.dlna_phone_mulit_media_music_play_song_singer));
        // A track under an hour shows mm:ss; the long-track check at the end shows the hours form.
        assertEquals("00:12", MediaRig.text(player, R.id.dlna_phone_music_play_time_duration));
        ImageView art = player.findViewById(R.id.dlna_phone_record_default_imgv);
        MediaRig.await("the album art", () -> art.getDrawable() instanceof BitmapDrawable);
        StartApp.show(music);
        StartApp.show(player);

        player.findViewById(R.id.dlna_phone_music_play_status).performClick();
        // The first tap on the status button pauses phone playback.
        assertTrue(!player.phonePlayer.isPlaying());
        // The button shows what a tap does: its state art is its background, with nothing drawn over it.
        assertEquals(R.drawable.dlna_phone_music_play_playing, shadowOf(player.playStatusButton.getBackground()).getCreatedFromResId());
        assertNull(player.playStatusButton.getDrawable());
        player.findViewById(R.id.dlna_phone_music_play_status).performClick();
        assertTrue(player.phonePlayer.isPlaying());
        // The assertions near the end imply a bar scale of 1000, so 500 is half of the 12 s track:
        // 500 / 1000 × 12000 = 6000 ms, the position awaited next.
        drag(player.seekBar, 500);
        MediaRig.await("the seek", () -> player.phonePlayer.getPosition() >= 6000);
        // Any 00:0x text passes, since playback goes on past 6 s while the test waits.
        MediaRig.await("the time shown", () -> MediaRig.text(player, R.id.dlna_phone_music_play_time_playing).startsWith("00:0"));
        // The bar may already have moved beyond 500 because playback continues after the seek.
        assertTrue(player.seekBar.getProgress() >= 500);

        // Previous and next go round the folder's tracks, over its folder Live Sets.
        player.findViewById(R.id.dlna_phone_music_play_previous).performClick();
        MediaRig.await("the previous track", () -> "Morning Jingle".equals(MediaRig.text(player, R.id.dlna_phone_mulit_media_music_play_song_title))
                && "00:02".equals(MediaRig.text(player, R.id.dlna_phone_music_play_time_duration)));
        // Only the duration is checked, and 00:12 tells the 12 s track apart from the 2 s one.
        player.findViewById(R.id.dlna_phone_music_play_next).performClick();
        MediaRig.await("the next track", () -> "00:12".equals(MediaRig.text(player, R.id.dlna_phone_music_play_time_duration)));

        // After this tap the renderer state string starts with the transport state and ends with
        // the file now playing.
        player.findViewById(R.id.dlna_phone_title_paly_where_fl).performClick();
        MediaRig.await("the tune on the TV", () -> SetTopBox.get().rendererState().startsWith("PLAYING")
                && SetTopBox.get().rendererState().endsWith("evening-tune.wav"));
        // Once the TV plays, the phone's own player is no longer playing.
        assertTrue(!player.phonePlayer.isPlaying());
        // The same status button now toggles the TV's transport instead of the phone player.
        player.findViewById(R.id.dlna_phone_music_play_status).performClick();
        MediaRig.await("the TV paused", () -> SetTopBox.get().rendererState().startsWith("PAUSED_PLAYBACK"));
        player.findViewById(R.id.dlna_phone_music_play_status).performClick();
        MediaRig.await("the TV playing", () -> SetTopBox.get().rendererState().startsWith("PLAYING"));
        // onKeyDown returns true, so the key is consumed and goes to the TV instead of the phone's
        // volume. The volume goes 55 and then back to 50, which is a step of 5 from 50. The spaces
        // around the number keep, for example, 550 from matching.
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        MediaRig.await("the TV louder", () -> SetTopBox.get().rendererState().contains(" volume 55 "));
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        MediaRig.await("the TV quieter", () -> SetTopBox.get().rendererState().contains(" volume 50 "));

        // Rules: a long track's time shows its hours, and its bar does not overflow past 35 minutes.
        player.onPlaybackReady(3725000, 7200000);
        assertEquals("1:02:05", MediaRig.text(player, R.id.dlna_phone_music_play_time_playing));
        assertEquals("2:00:00", MediaRig.text(player, R.id.dlna_phone_music_play_time_duration));
        // 3725000 × 1000 / 7200000 = 517.36, so 517. The product 3725000 × 1000 is over 2^31 − 1,
        // and int arithmetic overflows once position × 1000 is past about 2147483 ms, nearly 36
        // minutes.
        assertEquals(517, player.seekBar.getProgress());
        // Tracking starts but never stops, so this checks the label during a drag. Progress 900
        // gives 0.9 × 7200000 = 6480000 ms, shown as 1:48:00.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(player.seekBar);
        player.seekBar.setProgress(900);
        assertEquals("1:48:00", MediaRig.text(player, R.id.dlna_phone_music_play_time_playing));
    }
}
