/*
 * Switches the play location when either play-where button is clicked, using isListAutoRefresh as
 * the state. When the flag is true and DLNA is connected, the current channel goes to the renderer
 * and the flag is cleared. When it is false, the flag is set again with no network call. Both
 * icons are always changed together.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.view.View;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.UiUtils;

final class PlayWhereClickListener implements View.OnClickListener {

    final PhoneDvbPlayActivity activity;

    PlayWhereClickListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_dvb_player_landscape_play_where_fl:
            case R.id.dlna_phone_title_paly_where_fl:
                // With the flag set but no DLNA connection, the click changes nothing.
                if (activity.isListAutoRefresh) {
                    if (UiUtils.checkDlnaConnected(activity.appContext)) {
                        PhoneDvbPlayActivity.playChannelOnRenderer(activity, activity.playId);
                        activity.landscapePlayWhereIcon
                                .setBackgroundResource(R.drawable.dlna_phone_title_play_on_phone);
                        activity.portraitWhereIcon
                                .setBackgroundResource(R.drawable.dlna_phone_title_play_on_phone);
                        activity.isListAutoRefresh = false;
                    }
                } else {

                    activity.landscapePlayWhereIcon
                            .setBackgroundResource(R.drawable.dlna_phone_title_play_on_tv);
                    activity.portraitWhereIcon
                            .setBackgroundResource(R.drawable.dlna_phone_title_play_on_tv);
                    activity.isListAutoRefresh = true;
                }

                break;
            default:
                break;
        }
    }
}
