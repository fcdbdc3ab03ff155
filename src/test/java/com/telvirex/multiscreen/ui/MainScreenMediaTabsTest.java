package com.telvirex.multiscreen.ui;

import static com.telvirex.multiscreen.MainScreenStart.click;
import static com.telvirex.multiscreen.MainScreenStart.list;
import static com.telvirex.multiscreen.MainScreenStart.tap;
import static com.telvirex.multiscreen.MainScreenStart.text;
import static com.telvirex.multiscreen.MainScreenStart.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.activity.multimedia.PhoneMediaActivity;
import com.telvirex.multiscreen.ui.activity.pvr.PhonePvrPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The multimedia and PVR tabs of the main screen, reached from the app's start on the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenMediaTabsTest {
    static final String BOX_SERVER = "444c4e41-5653-b0c5-0005-00e04c68a001";

    private PhoneMainActivity main;

    @Test
    public void multimediaListsTheServersAndPvrTheRecordingsEachOpeningItsScreen() throws Exception {
        main = MainScreenStart.main().get();
        click(main, R.id.multi_media_layout);
        ListView servers = list(main, R.id.dlna_phone_main_multi_media_list);
        // Each row's name is bound once its page is read, after the row is shown.
        MainScreenStart.await("both servers", () -> servers.getChildCount() == 2
                && !text(servers.getChildAt(0), R.id.dlna_phone_main_dms_list_item_name).isEmpty()
                && !text(servers.getChildAt(1), R.id.dlna_phone_main_dms_list_item_name).isEmpty());
        // The two servers' order is not fixed, so the box's row is found by name: if row 0 shows
        // the other server, box is 1.
        int box = "Living Room Box".equals(text(servers.getChildAt(0), R.id.dlna_phone_main_dms_list_item_name)) ? 0 : 1;
        assertEquals("Living Room Box", text(servers.getChildAt(box), R.id.dlna_phone_main_dms_list_item_name));
        tap(servers, box);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneMediaActivity.class.getName(), browser.getComponent().getClassName());
        // The browser gets a bundle under "uuid" holding the server's uuid and object id "0", the
        // root container it opens on.
        Bundle root = browser.getBundleExtra("uuid");
        assertEquals(BOX_SERVER, root.getString("uuid"));
        assertEquals("0", root.getString("objectId"));

        click(main, R.id.pvr_layout);
        ListView recordings = list(main, R.id.dlna_phone_pvr_list);
        // Recordings also load asynchronously; the wait ends once the second row shows its
        // expected title.
        MainScreenStart.await("the recordings", () -> recordings.getChildCount() == 2
                && "Cup Preview".equals(text(recordings.getChildAt(1), R.id.dlna_phone_media_item_name)));
        // The duration is shown as hours:minutes:seconds, so five seconds reads "00:00:05".
        assertEquals("00:00:05", text(recordings.getChildAt(1), R.id.dlna_phone_media_item_duration));
        tap(recordings, 1);
        Intent pvr = shadowOf(main).getNextStartedActivity();
        assertEquals(PhonePvrPlayActivity.class.getName(), pvr.getComponent().getClassName());
        // The player gets the tapped row's index (1) and the number of recordings (2).
        assertEquals(1, pvr.getIntExtra("PhoneVideoPlayActivity.media.index", -1));
        assertEquals(2, pvr.getIntExtra("PhoneVideoPlayActivity.video.count", -1));
    }
}
