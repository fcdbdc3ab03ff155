package com.telvirex.multiscreen.ui;

import static com.telvirex.multiscreen.MainScreenStart.click;
import static com.telvirex.multiscreen.MainScreenStart.view;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4's empty view: no media server is left on the network when the multimedia tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MultiMediaTabEmptyTest {

    @Test
    public void multimediaShowsTheEmptyViewWhenNoMediaServerIsFound() throws Exception {
        PhoneMainActivity main = MainScreenStart.main().get();
        noServerLeft(main);
        click(main, R.id.multi_media_layout);
        MainScreenStart.await("the empty view", () -> view(main, R.id.dlna_empty_rl).isShown());
        assertFalse(view(main, R.id.dlna_phone_main_multi_media_list).isShown());
        assertFalse(view(main, R.id.dlna_phone_loading_progressbar).isShown());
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
