/*
 * Maps each button of the full keyboard panel to a numeric key code. It builds a key-code event
 * with KeyEventFormatter and sends it directly through fragment.sendEvent.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.view.View;

import com.android.dlna.server.util.KeyEventFormatter;
import com.telvirex.multiscreen.R;

final class MouseClickListener implements View.OnClickListener {
    final RemoteControlerFragment fragment;

    MouseClickListener(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final void onClick(View view) {
        // There is no default branch, so an id that is not listed sends nothing.
        switch (view.getId()) {
            // TV, setting, channel up and channel down use 400 to 403, in that order.
            case R.id.keybord_tv_btn:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(400));
                break;

            case R.id.keybord_setting_btn:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(401));
                break;

            case R.id.keybord_ch_increase_btn:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(402));
                break;

            case R.id.keybord_ch_decrease_btn:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(403));
                break;

            // Sound channel sends 399 and like sends 398, just below the TV group.
            case R.id.keybord_sound_channel_btn:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(399));
                break;

            case R.id.keybord_like_btn:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(398));
                break;

            // Menu 139 and exit 158 match the codes that the remote panel's menu and back buttons
            // pass to access$1700.
            case R.id.keybord_menu_btn:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(139));
                break;

            case R.id.keybord_exit_btn:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(158));
                break;

            // Volume up is 115, volume down 114 and power 116.
            case R.id.keybord_volume_increase:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(115));
                break;

            case R.id.keybord_volume_decrease:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(114));
                break;

            case R.id.keybord_power_off:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(116));
                break;

            // Digits are offset by one: 1 to 9 send 2 to 10, and 0 sends 11, so 0 comes after 9
            // rather than before 1.
            case R.id.keybord_num_1:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(2));
                break;

            case R.id.keybord_num_2:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(3));
                break;

            case R.id.keybord_num_3:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(4));
                break;

            case R.id.keybord_num_4:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(5));
                break;

            case R.id.keybord_num_5:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(6));
                break;

            case R.id.keybord_num_6:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(7));
                break;

            case R.id.keybord_num_7:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(8));
                break;

            case R.id.keybord_num_8:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(9));
                break;

            case R.id.keybord_num_9:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(10));
                break;

            case R.id.keybord_num_0:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(11));
                break;

            // The list key sends KEY_LIST (395).
            case R.id.keybord_list_btn:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(395));
                break;

            // Mute sends 113, just below volume down.
            case R.id.keybord_mute_btn:
                fragment.sendEvent(KeyEventFormatter.buildKeyCodeEvent(113));
                break;
        }
    }
}
