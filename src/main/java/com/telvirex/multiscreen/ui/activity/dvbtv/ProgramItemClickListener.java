/*
 * Looks up the channel id and title for a tapped channel-list position in programChannelMap and
 * programTitleMap. With isListAutoRefresh true, it plays the channel locally, records it as playId
 * and currentProgramIndex, and starts loading its EPG. Otherwise it sends the channel to the
 * renderer.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ProgramItemClickListener implements AdapterView.OnItemClickListener {

    final PhoneDvbPlayActivity activity;

    ProgramItemClickListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.v("PhoneDvbPlayActivity", "ProgramOnItemClickListener onItemClick position = " + position);
        // An empty map, or no entry for this position, means the tap is ignored.
        if (activity.programChannelMap.size() == 0) {
            return;
        }

        if (activity.programChannelMap.get(position) == null) {
            return;
        }

        int pendingChannelId = ((Integer) activity.programChannelMap.get(position))
                .intValue();
        // The channel name is updated before the mode check, so it changes on the renderer path
        // too.
        activity.pendingChannelName = (String) activity.programTitleMap.get(position);
        activity.channelName = activity.pendingChannelName;
        if (activity.isListAutoRefresh) {
            // In local mode an id of -1 is ignored and currentProgramIndex stays unchanged.
            if (-1 == pendingChannelId) {
                return;
            } else {
                activity.refreshWeekSelection();
                activity.playChannel(true, activity.mediaKey, "moudp",
                        "mediaplay", activity.speedMode,
                        pendingChannelId, activity.resolution);
                activity.playId = pendingChannelId;
                activity.startEpgLoader();
            }

            activity.currentProgramIndex = position;
        } else {
            PhoneDvbPlayActivity.playChannelOnRenderer(activity, pendingChannelId);
        }

    }

}
