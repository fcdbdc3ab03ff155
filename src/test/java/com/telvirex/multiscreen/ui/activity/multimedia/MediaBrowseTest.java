package com.telvirex.multiscreen.ui.activity.multimedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;

import com.android.dlna.mediastore.MediaStoreStandIn;
import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.image.PhoneImagePlayActivity;
import com.telvirex.multiscreen.ui.activity.music.PhoneMusicPlayActivity;
import com.telvirex.multiscreen.ui.activity.video.PhoneVideoPlayActivity;
import com.telvirex.multiscreen.ui.adapter.PlaylistItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/** Browse the box's media server from the Media tab. */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowseTest {
    private MediaRig rig;

    @After
    public void close() {
        if (rig != null) {
            rig.close();
        }
    }

    @Test
    public void containersOpenItemsPlayBackGoesUp() throws Exception {
        rig = new MediaRig();
        PhoneMediaActivity root = rig.openBoxServer();
        MediaRig.shows(root, "Music", "Videos", "Pictures");

        PhoneMediaActivity music = MediaRig.tap(root, "Music", PhoneMediaActivity.class);
        MediaRig.shows(music, "Evening Tune", "Morning Jingle");
        // A folder within, then back: a tap opens the tapped track of the list on screen.
        PhoneMediaActivity live = MediaRig.tap(music, "Live Sets", PhoneMediaActivity.class);
        MediaRig.shows(live, "Quay Live");
        live.findViewById(R.id.dlna_phone_title_back_layout).performClick();
        MediaRig.back(live);
        PhoneMusicPlayActivity player = MediaRig.tap(music, "Morning Jingle", PhoneMusicPlayActivity.class);
        assertEquals("Radio Coast", player.getIntent().getBundleExtra("music").getString("artist"));
        assertEquals("m2", player.getIntent().getBundleExtra("music").getString("objectId"));
        MediaRig.await("the track shown", () -> "Morning Jingle".equals(MediaRig.text(player, R.id.dlna_phone_mulit_media_music_play_song_title)));

        player.findViewById(R.id.dlna_phone_title_back_layout).performClick();
        MediaRig.back(player);
        music.findViewById(R.id.dlna_phone_title_back_layout).performClick();
        MediaRig.back(music);
        PhoneMediaActivity videos = MediaRig.tap(root, "Videos", PhoneMediaActivity.class);
        // A folder of the box's with nothing in it: the empty view, no retry.
        PhoneMediaActivity reels = MediaRig.tap(videos, "Old Reels", PhoneMediaActivity.class);
        MediaRig.await("the empty folder", () -> reels.errorLayout.isShown() || reels.emptyLayout.isShown()
                || reels.listView.isShown() && reels.listView.getCount() == 0);
        assertEquals(View.GONE, reels.errorLayout.getVisibility());
        reels.findViewById(R.id.dlna_phone_title_back_layout).performClick();
        MediaRig.back(reels);
        MediaRig.tap(videos, "Harbour Clip", PhoneVideoPlayActivity.class);
        MediaRig.tap(MediaRig.tap(root, "Pictures", PhoneMediaActivity.class), "Green Pines", PhoneImagePlayActivity.class);
    }

    @Test
    public void failedBrowseRetriesAndEmptyContainer() throws Exception {
        rig = new MediaRig();
        PhoneMediaActivity root = rig.openBoxServer();
        MediaRig.shows(root, "Music");
        // The box stops answering. Its browse is held until the folder's stored rows have been
        // shown, so the failure is the last news the screen gets.
        final PhoneMediaActivity music;
        synchronized (SetTopBox.get()) {
            SetTopBox.get().setOnline(false);
            music = MediaRig.tap(root, "Music", PhoneMediaActivity.class);
            MediaRig.await("the stored rows", () -> !music.waitingForData);
        }
        MediaRig.await("the retry view", () -> music.errorLayout.isShown());
        SetTopBox.get().setOnline(true);
        rig.awaitServers();
        music.findViewById(R.id.dlna_error_retry_btn).performClick();
        MediaRig.shows(music, "Evening Tune", "Morning Jingle");

        // The phone's own server: its Music folder lists MediaStore's tracks, its Video folder none.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        ContentValues calm = new ContentValues();
        calm.put("_data", File.createTempFile("calm", ".wav").getPath());
        calm.put("title", "Calm Sea");
        rig.app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, calm);
        PhoneMediaActivity phone = rig.openServer(false);
        MediaRig.settle();
        PhoneMediaActivity tracks = MediaRig.tap(phone, "Music", PhoneMediaActivity.class);
        MediaRig.shows(tracks, "Calm Sea");
        // Its files are served; an object that it doesn't hold is not found.
        String res = ((PlaylistItem) tracks.listView.getItemAtPosition(0)).getRes();
        assertEquals(200, ((HttpURLConnection) new URL(res).openConnection()).getResponseCode());
        assertEquals(404, ((HttpURLConnection) new URL(res.replaceAll("\\d+$", "999")).openConnection()).getResponseCode());
        tracks.findViewById(R.id.dlna_phone_title_back_layout).performClick();
        MediaRig.back(tracks);
        PhoneMediaActivity video = MediaRig.tap(phone, "Video", PhoneMediaActivity.class);
        // The phone has no videos. The browser shows its empty view on the first list count that
        // comes, which may be another list's (all lists share the count broadcast): then its list
        // shows, empty.
        MediaRig.await("the empty folder", () -> (video.emptyLayout.isShown() || video.listView.isShown())
                && video.listView.getCount() == 0);
        assertEquals(View.GONE, video.errorLayout.getVisibility());
    }
}
