package com.telvirex.multiscreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.dlna.ResourceRegistry;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.publics.utils.UiUtils;
import com.telvirex.multiscreen.services.NotificationService;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Iterator;

/** The drawer menu of the main screen, reached from the app's start on the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenMenuTest {
    static final String BOX_RENDERER = "444c4e41-5653-b0c5-1005-00e04c68a001";

    private PhoneMainActivity main;

    private void click(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int rows(String table) {
        try (Cursor cursor = main.getContentResolver().query(Uri.parse("content://homeshare/" + table), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void syncPlayModeVersionClearAndExit() throws Exception {
        DlnaPrefs.savePairedDmr(RuntimeEnvironment.getApplication(), "Living Room Box", 7, BOX_RENDERER, "127.0.0.1");
        main = MainScreenStart.main().get();
        // A renderer not paired turns the sync state off when it is added, as the phone's own does after the box's.
        MainScreenStart.await("the phone's own renderer", () -> {
            Iterator<?> renderers = ResourceRegistry.getInstance(main).iterator();
            renderers.next();
            return renderers.hasNext();
        });
        MainScreenStart.run(20);

        // The sync-with-TV entry turns the stored state on and off, and the paired box is told each.
        String before = DlnaPrefs.getSyncState(main);
        String on = "False".equals(before) ? "True" : "False";
        String off = "False".equals(before) ? "False" : "True";
        click(R.id.dlna_phone_main_menu_sync_rylt);
        assertEquals(on, DlnaPrefs.getSyncState(main));
        MainScreenStart.await("the box's sync state", () -> on.equals(SetTopBox.get().syncStates().get(BOX_RENDERER)));
        click(R.id.dlna_phone_main_menu_sync_rylt);
        assertEquals(off, DlnaPrefs.getSyncState(main));
        MainScreenStart.await("the box's sync state", () -> off.equals(SetTopBox.get().syncStates().get(BOX_RENDERER)));

        // The play-mode switch chooses TCP (off) or UDP (on) for the live-TV stream.
        boolean udp = UiUtils.isLoading();
        click(R.id.dlna_phone_main_menu_play_mode_tgbtn);
        assertEquals(!udp, UiUtils.isLoading());

        assertEquals(main.getString(R.string.str_version) + "1.0",
                ((TextView) main.findViewById(R.id.dlna_phone_main_menu_version_text)).getText().toString());

        // Clearing the stored data empties the channel list the live-TV tab stored, and tells the tabs.
        click(R.id.live_tv_layout);
        MainScreenStart.await("the box's channels", () -> rows("livetv") > 0);
        click(R.id.dlna_phone_main_menu_clear_db);
        assertEquals(0, rows("livetv"));
        assertEquals(0, rows("file"));
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "dlna.action.clear.data".equals(intent.getAction())));
        assertEquals(View.VISIBLE, main.findViewById(R.id.dlna_empty_rl).getVisibility());

        // Exit closes the main screen for the splash (result 10) and stops the notification remote.
        click(R.id.dlna_phone_main_menu_exit);
        assertTrue(main.isFinishing());
        assertEquals(10, shadowOf(main).getResultCode());
        assertEquals(NotificationService.class.getName(),
                shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
