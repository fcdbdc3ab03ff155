/*
 * Opens the channel guide menu when its landscape button is clicked. It switches channelManager to
 * mode 2 and passes it the measured sizes of the side menu, the top bar, the space left beside the
 * menu and the bottom bar.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.view.View;

import com.telvirex.multiscreen.R;

final class LandscapeGuideClickListener implements View.OnClickListener {

    final PhoneDvbPlayActivity activity;

    LandscapeGuideClickListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_dvb_player_landscape_guid_fl:
                activity.channelManager.setMode(2);
                // Measured sizes stay 0 until the views have been laid out.
                int leftMenuLandscapeopenMenuWidth = activity.leftMenuContent.getMeasuredWidth();
                int topBarLandscapeOpenMenuHeight = activity.landscapeTopBar.getMeasuredHeight();
                // For example, a screenHeight of 1080 and a menu width of 400 leave 680.
                int markViewLandscapeOpenWith = activity.screenHeight - leftMenuLandscapeopenMenuWidth;
                int bottomBarLandscapeOpenHeight = activity.landscapeBottomBar.getMeasuredHeight();
                activity.channelManager.setMenuSize(leftMenuLandscapeopenMenuWidth, topBarLandscapeOpenMenuHeight,
                        markViewLandscapeOpenWith, bottomBarLandscapeOpenHeight);
                break;

            default:
                break;
        }
    }

}
