package com.telvirex.multiscreen.ui.fragment;

import android.view.View;

import com.android.dlna.server.util.KeyEventFormatter;
import com.telvirex.multiscreen.R;

/**
 * Each button wraps a fixed code with buildKeyCodeEvent before sending. Ids not listed here send
 * nothing.
 */
final class MouseClickListener implements View.OnClickListener {
    final RemoteControlerFragment fragment;

    MouseClickListener(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.keybord_tv_btn:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(400));
                break;

            case R.id.keybord_setting_btn:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(401));
                break;

            case R.id.keybord_ch_increase_btn:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(402));
                break;

            case R.id.keybord_ch_decrease_btn:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(403));
                break;

            case R.id.keybord_sound_channel_btn:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(399));
                break;

            case R.id.keybord_like_btn:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(398));
                break;

            // Menu and exit reuse 139 and 158, the same codes as the remote's menu and back.
            case R.id.keybord_menu_btn:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(139));
                break;

            case R.id.keybord_exit_btn:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(158));
                break;

            // Volume up sends 115 and volume down sends 114. Mute sends 113 and power sends 116.
            case R.id.keybord_volume_increase:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(115));
                break;

            case R.id.keybord_volume_decrease:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(114));
                break;

            case R.id.keybord_power_off:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(116));
                break;

            // Digit buttons are offset by one: 1 to 9 send 2 to 10, and 0 sends 11. Example:
            // keybord_num_5 sends 6.
            case R.id.keybord_num_1:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(2));
                break;

            case R.id.keybord_num_2:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(3));
                break;

            case R.id.keybord_num_3:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(4));
                break;

            case R.id.keybord_num_4:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(5));
                break;

            case R.id.keybord_num_5:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(6));
                break;

            case R.id.keybord_num_6:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(7));
                break;

            case R.id.keybord_num_7:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(8));
                break;

            case R.id.keybord_num_8:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(9));
                break;

            case R.id.keybord_num_9:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(10));
                break;

            case R.id.keybord_num_0:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(11));
                break;

            case R.id.keybord_mute_btn:
                fragment.sendKeyEvent(KeyEventFormatter.buildKeyCodeEvent(113));
                break;
        }
    }
}
