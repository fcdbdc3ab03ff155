package com.telvirex.multiscreen.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.MainScreenStart;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Pairing with the box from the main screen's drawer menu, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPairingTest {
    static final String BOX_RENDERER = "444c4e41-5653-b0c5-1005-00e04c68a001";

    private PhoneMainActivity main;

    /**
     * Idling the main looper runs the work the click posted before the test asserts on it.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The panel shows after the pair entry and hides after OK whatever the outcome, as each of the
     * three calls asserts.
     */
    private void enterPairCode(String code) {
        click(R.id.dlna_phone_main_menu_pair);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_phone_main_front).getVisibility());
        ((EditText) main.findViewById(R.id.dlna_phone_main_front_edit)).setText(code);
        click(R.id.dlna_phone_main_front_ok);
        assertEquals(View.GONE, main.findViewById(R.id.activity_phone_main_front).getVisibility());
    }

    @Test
    public void pairsByTheCodeTheBoxWasGivenAndRefusesAWrongOrEmptyOne() throws Exception {
        main = MainScreenStart.main().get();
        int code = Integer.parseInt(MainScreenStart.shownPairCode());

        // One more than the shown code never matches, e.g. 7 becomes 8; the paired uuid then stays
        // the empty string.
        enterPairCode(String.valueOf(code + 1));
        assertEquals(main.getString(R.string.str_no_corresponding_dmr), ShadowToast.getTextOfLatestToast());
        assertEquals("", DlnaPrefs.getPairedDmrUuid(main));

        // Empty input gives a different toast from a wrong code.
        enterPairCode("");
        assertEquals(main.getString(R.string.str_dmr_edit_no_input), ShadowToast.getTextOfLatestToast());

        enterPairCode(String.valueOf(code));
        assertEquals(BOX_RENDERER, DlnaPrefs.getPairedDmrUuid(main));
        MainScreenStart.await("the box's pairing", () -> SetTopBox.get().pairings().contains("OLDPAIR digital dmc " + code));
        // The box has live TV and PVR (its uuids' flags): both tabs show once it is paired.
        assertEquals(View.VISIBLE, main.findViewById(R.id.live_tv_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.pvr_layout).getVisibility());
    }
}
