package com.telvirex.multiscreen.ui;

import static com.telvirex.multiscreen.MainScreenStart.click;
import static com.telvirex.multiscreen.MainScreenStart.list;
import static com.telvirex.multiscreen.MainScreenStart.tap;
import static com.telvirex.multiscreen.MainScreenStart.text;
import static com.telvirex.multiscreen.MainScreenStart.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.dvbtv.PhoneDvbPlayActivity;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

/** The live-TV tab of the main screen, reached from the app's start on the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenLiveTvTest {
    static final String BOX_SERVER = "444c4e41-5653-b0c5-0005-00e04c68a001";

    private PhoneMainActivity main;

    /** The title of the channel's programme on now, from the box stand-in's guide (stubs/box/epg.txt, today = day 0). */
    private static String programmeOnNow(String channel) throws Exception {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (String line : Files.readAllLines(Paths.get("stubs/box/epg.txt"))) {
            String[] f = line.split("\\|");
            if (f[0].equals(channel) && f[1].equals("0")) {
                String[] hm = f[2].split(":");
                int start = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
                if (start <= minute && minute < start + Integer.parseInt(f[3])) {
                    return f[4];
                }
            }
        }
        return null;
    }

    @Test
    public void liveTvSaysSoWithNoPairedBoxThenListsTheChannelsAndPlaysOnThePhoneOrTheTv() throws Exception {
        ActivityController<PhoneMainActivity> screen = MainScreenStart.main();
        main = screen.get();
        // As on Android, an unbind does not tell the connection that the service went away.
        shadowOf(main.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        click(main, R.id.live_tv_layout);
        MainScreenStart.await("the error view", () -> view(main, R.id.dlna_error_rl).isShown());
        assertEquals(main.getString(R.string.livetv_no_paired), ((TextView) view(main, R.id.dlna_error_tv)).getText().toString());

        // Paired from the remote-control tab, back on the live-TV tab a retry lists the box's channels with
        // the programme on now and its progress.
        click(main, R.id.control_layout);
        MainScreenStart.pair(main);
        click(main, R.id.live_tv_layout);
        click(main, R.id.dlna_error_retry_btn);
        ListView channels = list(main, R.id.dlna_phone_tv_list);
        assertEquals(3, channels.getCount());
        View first = channels.getChildAt(0);
        assertEquals("Harbour News", text(first, R.id.dlna_phone_tv_item_channel));
        MainScreenStart.await("the programme on now", () -> !text(first, R.id.dlna_phone_tv_item_program).isEmpty());
        assertEquals(programmeOnNow("1"), text(first, R.id.dlna_phone_tv_item_program));
        assertTrue(first.findViewById(R.id.dlna_phone_tv_item_progress).getLayoutParams().width > 0);

        // The title switch starts on "play on the phone": a tap opens the live-TV player for the channel.
        shadowOf(main).clearNextStartedActivities();
        tap(channels, 1);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneDvbPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(BOX_SERVER, player.getStringExtra("phone.dvb.uuid.extra"));
        assertEquals(2, player.getIntExtra("phone.dvb.id.extra", -1));
        assertEquals("Field Sports", player.getStringExtra("phone.dvb.channelname.extra"));

        // The player opens over the tab and closes; back on the tab, its rows are brought up to date again.
        screen.pause();
        ActivityController<PhoneDvbPlayActivity> watching = Robolectric.buildActivity(PhoneDvbPlayActivity.class, player).setup();
        screen.stop();
        MainScreenStart.await("the channel playing", () -> !watching.get().findViewById(R.id.dlna_dvb_loading_progressbar).isShown());
        ((TextView) first.findViewById(R.id.dlna_phone_tv_item_program)).setText("");
        watching.pause();
        screen.restart().resume();
        watching.stop().destroy();
        MainScreenStart.await("the programme on now again", () -> !text(first, R.id.dlna_phone_tv_item_program).isEmpty());

        // Switched to "play on the TV": a tap tunes the box to the channel, after choosing its renderer.
        click(main, R.id.dlna_phone_main_imgv_fl);
        tap(channels, 2);
        assertTrue(SetTopBox.get().rendererState(), SetTopBox.get().rendererState().contains("channel 3"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // The drawer's Clear empties the tab; a retry lists the channels again, each with its programme on now.
        click(main, R.id.dlna_phone_main_menu_clear_db);
        click(main, R.id.dlna_empty_retry_btn);
        ListView again = list(main, R.id.dlna_phone_tv_list);
        for (int i = 0; i < 3; i++) {
            View row = again.getChildAt(i);
            MainScreenStart.await("the programme on now after a retry", () -> !text(row, R.id.dlna_phone_tv_item_program).isEmpty());
            assertEquals(programmeOnNow(String.valueOf(i + 1)), text(row, R.id.dlna_phone_tv_item_program));
        }
    }
}
