/*
 * Makes a tapped EPG row the activity's current entry and opens its detail view. The row's
 * EpgViewHolder tag is copied into a fresh MediaInfo. albumArtUri receives the book status, url
 * the record status, and size and duration the start and end times.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.view.View;
import android.widget.AdapterView;

import com.telvirex.multiscreen.publics.epg.MediaInfo;
import com.telvirex.multiscreen.ui.adapter.EpgViewHolder;

final class EpgItemClickListener implements AdapterView.OnItemClickListener {

    final PhoneDvbPlayActivity activity;

    EpgItemClickListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
        // The row view must carry an EpgViewHolder tag, or the cast fails.
        EpgViewHolder epgHolder = (EpgViewHolder) view.getTag();
        activity.currentEpg = new MediaInfo();
        activity.currentEpg.index = epgHolder.channelId;
        activity.currentEpg.title = epgHolder.title;
        activity.currentEpg.artist = epgHolder.description;
        activity.currentEpg.albumArtUri = epgHolder.bookStatus;
        activity.currentEpg.url = epgHolder.recordStatus;
        activity.currentEpg.size = epgHolder.startTime;
        activity.currentEpg.duration = epgHolder.endTime;
        PhoneDvbPlayActivity.showEpgDetail(activity, activity.currentEpg);
    }
}
