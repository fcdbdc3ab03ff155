package com.telvirex.multiscreen.ui;

import static com.telvirex.multiscreen.MainScreenStart.click;
import static com.telvirex.multiscreen.MainScreenStart.list;
import static com.telvirex.multiscreen.MainScreenStart.text;
import static com.telvirex.multiscreen.MainScreenStart.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.service.DlnaServiceClient;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 4's empty view: no media server is left on the network when the multimedia tab opens; then the box comes back. */
@RunWith(RobolectricTestRunner.class)
public class MultiMediaTabEmptyTest {
    static final String BOX_SERVER = "444c4e41-5653-b0c5-0005-00e04c68a001";

    @Test
    public void multimediaShowsTheEmptyViewWhenNoMediaServerIsFoundAndTheBoxWhenItComesBack() throws Exception {
        ActivityController<PhoneMainActivity> screen = MainScreenStart.main();
        PhoneMainActivity main = screen.get();
        noServerLeft(main);
        click(main, R.id.multi_media_layout);
        MainScreenStart.await("the empty view", () -> view(main, R.id.dlna_empty_rl).isShown());
        assertFalse(view(main, R.id.dlna_phone_main_multi_media_list).isShown());
        assertFalse(view(main, R.id.dlna_phone_loading_progressbar).isShown());

        // The box comes back, the main screen is paused and resumed, and the user retries: the box's server is listed.
        SetTopBox.get().setOnline(true);
        MainScreenStart.await("the box's server", () -> DlnaServiceClient.getInstance().isDeviceAlive(BOX_SERVER));
        MainScreenStart.run(500);
        screen.pause().resume();
        click(main, R.id.dlna_empty_retry_btn);
        ListView servers = list(main, R.id.dlna_phone_main_multi_media_list);
        assertEquals("Living Room Box", text(servers.getChildAt(0), R.id.dlna_phone_main_dms_list_item_name));
    }

    /** The box leaves the network and the phone's sharing is switched off, which stops its own media server. */
    static void noServerLeft(PhoneMainActivity main) throws Exception {
        SetTopBox.get().setOnline(false);
        main.sendBroadcast(new Intent("dlna_server.DlnaShareFileServer.SETSHARESTATE").putExtra("sharestate_param", false));
        MainScreenStart.await("no media server connected", () -> {
            Cursor c = main.getContentResolver().query(Uri.parse("content://homeshare/none/media_dms"), null,
                    "connect_state=\"Connected\"", null, null);
            try {
                return c.getCount() == 0;
            } finally {
                c.close();
            }
        });
    }
}
