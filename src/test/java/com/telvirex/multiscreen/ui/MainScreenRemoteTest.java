package com.telvirex.multiscreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.ui.activity.guidhelp.NewGuidHelpActivity;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;
import com.telvirex.multiscreen.ui.widget.InputMethodDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** The remote-control tab, the start tab of the main screen, on the paired box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRemoteTest {
    private PhoneMainActivity main;

    private void click(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the views; the keys that reached the box since the mark are the expected ones. */
    private void assertKeys(List<Integer> expected, int mark, int... ids) throws Exception {
        for (int id : ids) {
            click(id);
        }
        MainScreenStart.await("the keys on the box", () -> SetTopBox.get().keys().size() >= mark + expected.size());
        assertEquals(expected, SetTopBox.get().keys().subList(mark, SetTopBox.get().keys().size()));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void touch(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xy[i], xy[i + 1], 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Two fingers put on the pad one after the other and lifted without moving. */
    private void twoFingerTap(View pad) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100;
        at[0].y = 100;
        at[1].x = 200;
        at[1].y = 100;
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_POINTER_DOWN | second, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_POINTER_UP | second, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void keysMouseKeyboardTextIndicatorAndHelp() throws Exception {
        main = MainScreenStart.main().get();
        assertEquals("", text(R.id.dlna_phone_remoter_conn_txtv));
        MainScreenStart.pair(main);
        assertEquals(main.getString(R.string.main_remote_connect_text), text(R.id.dlna_phone_remoter_conn_txtv));

        // The remote: D-pad, OK (a touch released where it went down), home, menu, back.
        int mark = SetTopBox.get().keys().size();
        touch(main.findViewById(R.id.dlna_phone_remoter_ok_imgv), 10, 10, 10, 10);
        assertKeys(Arrays.asList(352, 103, 108, 105, 106, 102, 139, 158), mark, R.id.dlna_phone_remoter_up_imgv,
                R.id.dlna_phone_remoter_down_imgv, R.id.dlna_phone_remoter_left_imgv, R.id.dlna_phone_remoter_right_imgv,
                R.id.dlna_phone_remoter_home_imgv, R.id.dlna_phone_remoter_menu_rlyt, R.id.dlna_phone_remoter_back_rlyt);

        // Keyboard mode: digits (sent one up), power, mute, channel, volume and the list key.
        click(R.id.dlna_phone_remoter_mouse_imgv);
        assertEquals(main.getString(R.string.main_remote_fullkeybord_title), text(R.id.dlna_phone_main_title_txtv));
        assertKeys(Arrays.asList(2, 11, 116, 113, 402, 403, 115, 114, 395), SetTopBox.get().keys().size(), R.id.keybord_num_1, R.id.keybord_num_0,
                R.id.keybord_power_off, R.id.keybord_mute_btn, R.id.keybord_ch_increase_btn, R.id.keybord_ch_decrease_btn,
                R.id.keybord_volume_increase, R.id.keybord_volume_decrease, R.id.keybord_list_btn);

        // Mouse mode: a drag moves the box's pointer the way the finger went, a tap clicks.
        click(R.id.remote_mouse_mode_btn);
        assertEquals(main.getString(R.string.main_remote_mouse_title), text(R.id.dlna_phone_main_title_txtv));
        View pad = main.findViewById(R.id.dlna_phone_mouse_mode_fl);
        touch(pad, 100, 100, 140, 120, 180, 140, 180, 140);
        touch(pad, 180, 140, 180, 140);
        MainScreenStart.await("the click on the box", () -> SetTopBox.get().pointer().endsWith("clicks 1 scroll 0"));
        String[] at = SetTopBox.get().pointer().split("[, ]");
        assertTrue(SetTopBox.get().pointer(), Integer.parseInt(at[0]) > 640 && Integer.parseInt(at[1]) > 360);
        // A two-finger tap sends back once; the L button clicks and the R button sends back.
        mark = SetTopBox.get().keys().size();
        twoFingerTap(pad);
        assertKeys(Arrays.asList(158), mark);
        assertKeys(Arrays.asList(158, 158), mark, R.id.dlna_mouse_left_btn, R.id.dlna_mouse_right_btn);
        assertTrue(SetTopBox.get().pointer(), SetTopBox.get().pointer().endsWith("clicks 2 scroll 0"));

        // Text typed on the phone goes to the TV.
        ((EditText) main.findViewById(R.id.dlna_phone_ext)).setText("hello tv");
        click(R.id.dlna_phone_send_tv);
        MainScreenStart.await("the text on the box", () -> SetTopBox.get().text().equals("hello tv"));
        // Typed in the input box, letters and Chinese in any order go to the TV as typed.
        EditText typing = (EditText) InputMethodDialog.getInstance(main).findViewById(R.id.dlna_dialog_et);
        for (String key : new String[] {"a", "\u4e2d", "b", "\u6587", "c"}) {
            typing.append(key);
        }
        MainScreenStart.await("the typed text on the box", () -> SetTopBox.get().text().equals("hello tva\u4e2db\u6587c"));

        // Help opens the picture guide of the mode shown (1: mouse).
        click(R.id.dlna_phone_help_fl);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(NewGuidHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(1, help.getIntExtra("start type", -1));

        // The indicator follows the keep-alive: an answer of the box, then its silence for ten
        // seconds. The answer is sent here: the phone's socket holds port 12346 on every address
        // of this machine, so the box's stand-in can't hear the phone's "client msg".
        byte[] answer = "success".getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket box = new DatagramSocket()) {
            box.send(new DatagramPacket(answer, answer.length, InetAddress.getLoopbackAddress(), 12346));
        }
        MainScreenStart.run(5000);
        assertEquals(main.getString(R.string.main_remote_connect_text), text(R.id.dlna_phone_remoter_conn_txtv));
        MainScreenStart.await("the keep-alive's time-out",
                () -> main.getString(R.string.main_remote_disconnect_text).equals(text(R.id.dlna_phone_remoter_conn_txtv)));
    }
}
