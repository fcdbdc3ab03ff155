package com.telvirex.multiscreen.ui;

import static com.telvirex.multiscreen.MainScreenStart.click;
import static com.telvirex.multiscreen.MainScreenStart.view;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5's error view: with no media server no recordings can be asked for, so the PVR tab keeps
 * loading; when the user comes back to it with still no answer, it shows the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class PvrTabErrorTest {

    @Test
    public void pvrShowsTheErrorViewWhenComingBackWithNoAnswer() throws Exception {
        PhoneMainActivity main = MainScreenStart.main().get();
        MultiMediaTabEmptyTest.noServerLeft(main);
        click(main, R.id.pvr_layout);
        MainScreenStart.run(1000);
        assertTrue(view(main, R.id.dlna_phone_loading_progressbar).isShown());
        click(main, R.id.multi_media_layout);
        click(main, R.id.pvr_layout);
        assertTrue(view(main, R.id.dlna_error_rl).isShown());
        assertFalse(view(main, R.id.dlna_phone_pvr_list).isShown());
        assertFalse(view(main, R.id.dlna_empty_rl).isShown());
    }
}
