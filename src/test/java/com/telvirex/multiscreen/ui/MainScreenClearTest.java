package com.telvirex.multiscreen.ui;

import static com.telvirex.multiscreen.MainScreenStart.click;
import static com.telvirex.multiscreen.MainScreenStart.list;
import static com.telvirex.multiscreen.MainScreenStart.view;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The drawer's Clear reaches each open tab every time, and Back then closes the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenClearTest {

    @Test
    public void everyClearEmptiesEachOpenTabAndBackClosesTheScreen() throws Exception {
        ActivityController<PhoneMainActivity> screen = MainScreenStart.main();
        PhoneMainActivity main = screen.get();
        MainScreenStart.pair(main);
        click(main, R.id.live_tv_layout);
        list(main, R.id.dlna_phone_tv_list);
        click(main, R.id.pvr_layout);
        list(main, R.id.dlna_phone_pvr_list);

        // A Clear with the PVR tab shown empties both tabs, the one opened first too.
        click(main, R.id.dlna_phone_main_menu_clear_db);
        assertTrue(view(main, R.id.dlna_empty_rl).isShown());
        click(main, R.id.live_tv_layout);
        assertTrue(view(main, R.id.dlna_empty_rl).isShown());

        // After a retry lists the channels again, a second Clear empties the tab again.
        click(main, R.id.dlna_empty_retry_btn);
        list(main, R.id.dlna_phone_tv_list);
        click(main, R.id.dlna_phone_main_menu_clear_db);
        assertTrue(view(main, R.id.dlna_empty_rl).isShown());

        // Back closes the main screen, each tab's views and receiver with it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        screen.pause().stop().destroy();
    }
}
