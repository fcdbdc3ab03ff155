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
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The multimedia tab's empty view: no media server is left on the network when the multimedia tab opens; then the box comes back. */
@RunWith(RobolectricTestRunner.class)
public class MultiMediaTabEmptyTest {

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
        MainScreenStart.await("the box's server stored as connected", () -> connectedServers(main) == 1);
        MainScreenStart.run(500);
        screen.pause().resume();
        click(main, R.id.dlna_empty_retry_btn);
        ListView servers = list(main, R.id.dlna_phone_main_multi_media_list);
        // The row's name is bound once its page is read, after the row is shown.
        MainScreenStart.await("the box's name", () -> !text(servers.getChildAt(0), R.id.dlna_phone_main_dms_list_item_name).isEmpty());
        assertEquals("Living Room Box", text(servers.getChildAt(0), R.id.dlna_phone_main_dms_list_item_name));
    }

    /** The box leaves the network and the phone's sharing is switched off, which stops its own media server. */
    static void noServerLeft(PhoneMainActivity main) throws Exception {
        SetTopBox.get().setOnline(false);
        main.sendBroadcast(new Intent("dlna_server.DlnaShareFileServer.SETSHARESTATE").putExtra("sharestate_param", false));
        MainScreenStart.await("no media server connected", () -> connectedServers(main) == 0);
    }

    /** The media servers stored as connected, which the tab lists. */
    static int connectedServers(PhoneMainActivity main) {
        Cursor c = main.getContentResolver().query(Uri.parse("content://homeshare/none/media_dms"), null,
                "connect_state=\"Connected\"", null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }
}
