/*
 * Routes clicks on the remote screen's buttons to the fragment. Key buttons pass a numeric code to
 * access$1700, and mode buttons pass a RemoteMode to access$1900. The send button calls
 * access$3300 and the scroll button calls access$4500. The help button shows a page chosen by the
 * current mode, together with the heights of the bars around it. Mouse L bypasses access$1700: it
 * vibrates and then sends a click event straight through sendEvent.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.util.Log;
import android.view.View;

import com.android.dlna.server.util.MouseEventFormatter;
import com.telvirex.multiscreen.R;

final class KeyClickListener implements View.OnClickListener {
    final RemoteControlerFragment fragment;
    KeyClickListener(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.dlna_phone_send_tv:
                if (fragment.debugEnabled) {
                    Log.v(fragment.TAG, "send message");
                }
                // The debug log above is only a trace; the send itself always happens.
                RemoteControlerFragment.access$3300(fragment);
                break;

            case R.id.dlna_phone_help_fl: {
                // Only Remote and Mouse pick a page. In FullKeyborad no page is requested, but the
                // offsets below are still set.
                if (fragment.currentMode == RemoteMode.Remote) {
                    fragment.connectionManager.showPage(0);
                } else if (fragment.currentMode == RemoteMode.Mouse) {
                    fragment.connectionManager.showPage(1);
                }
                // Top offset is the title bar plus the top frame, for example 48 + 120 = 168.
                // These are measured heights, so they read 0 if the views have not been measured
                // yet.
                int topHeight = fragment.titleLayout.getMeasuredHeight() + fragment.topFrame.getMeasuredHeight();
                int bottomHeight = fragment.bottomLayout.getMeasuredHeight();
                fragment.connectionManager.setOffsets(topHeight, bottomHeight);
                break;
            }

            case R.id.dlna_phone_remoter_menu_rlyt:
                if (fragment.debugEnabled) {
                    Log.d(fragment.TAG, "OnClickListener MENU");
                }
                // Menu sends 139. The back button below sends 158, the same code the mouse R
                // button uses.
                RemoteControlerFragment.access$1700(fragment, 139);
                break;

            case R.id.dlna_phone_remoter_back_rlyt:
                if (fragment.debugEnabled) {
                    Log.d(fragment.TAG, "OnClickListener BACK");
                }
                RemoteControlerFragment.access$1700(fragment, 158);
                break;

            case R.id.dlna_phone_remoter_ok_imgv:
                RemoteControlerFragment.access$1700(fragment, 352);
                break;

            // Two view ids map to each arrow, so both buttons for a direction send the same code.
            case R.id.remote_up_btn_rl:
            case R.id.dlna_phone_remoter_up_imgv:
                RemoteControlerFragment.access$1700(fragment, 103);
                break;

            case R.id.remote_right_btn_rl:
            case R.id.dlna_phone_remoter_right_imgv:
                RemoteControlerFragment.access$1700(fragment, 106);
                break;

            case R.id.remote_left_btn_rl:
            case R.id.dlna_phone_remoter_left_imgv:
                RemoteControlerFragment.access$1700(fragment, 105);
                break;

            case R.id.remote_down_btn_rl:
            case R.id.dlna_phone_remoter_down_imgv:
                RemoteControlerFragment.access$1700(fragment, 108);
                break;

            case R.id.dlna_phone_remoter_home_imgv:
                if (fragment.debugEnabled) {
                    Log.d(fragment.TAG, "OnClickListener HOME");
                }
                RemoteControlerFragment.access$1700(fragment, 102);
                break;

            case R.id.dlna_phone_remoter_mouse_imgv:
                // The mode button toggles between Remote and FullKeyborad. Each branch breaks
                // right after its call, so one click makes at most one mode change.
                if (fragment.currentMode == RemoteMode.FullKeyborad) {
                    RemoteControlerFragment.access$1900(fragment, RemoteMode.Remote);
                    break;
                }
                if (fragment.currentMode == RemoteMode.Remote) {
                    RemoteControlerFragment.access$1900(fragment, RemoteMode.FullKeyborad);
                    break;
                }
                // leaving mouse mode returns to the mode used before it
                if (fragment.currentMode == RemoteMode.Mouse) {
                    RemoteControlerFragment.access$1900(fragment, fragment.previousMode);
                }
                break;

            // This button always enters Mouse, whatever the current mode is.
            case R.id.remote_mouse_mode_btn:
                RemoteControlerFragment.access$1900(fragment, RemoteMode.Mouse);
                break;

            // Mouse mode's L clicks as a one-finger tap on the pad does, and R sends back (158) as
            // a two-finger tap does.
            case R.id.dlna_mouse_left_btn:
                fragment.vibrate(150);
                // The 150 ms vibration gives feedback before the click event at offset 0,0 is
                // sent.
                fragment.sendEvent(MouseEventFormatter.buildMouseEvent(0.0F, 0.0F, true));
                break;

            case R.id.dlna_mouse_right_btn:
                RemoteControlerFragment.access$1700(fragment, 158);
                break;

            case R.id.remote_keybord_scoll_btn_rl:
            case R.id.remote_keybord_scoll_btn:
                // Both scroll ids call the same fragment method with no arguments.
                RemoteControlerFragment.access$4500(fragment);
                break;

            default:
                break;
        }
    }
}
