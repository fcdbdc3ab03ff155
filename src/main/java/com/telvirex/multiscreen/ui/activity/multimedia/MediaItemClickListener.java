/*
 * Opens whatever a media list row stands for, chosen by the object class string in the row's
 * MediaViewHolder tag. Containers open a nested PhoneMediaActivity, while audio, video and image
 * items open the matching player with a Bundle of the row's ids, index and name plus fields from
 * the shared PhoneMediaActivity.mediaAdapter. Rows whose class is null or matches none of the
 * listed strings are ignored.
 */
package com.telvirex.multiscreen.ui.activity.multimedia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telvirex.multiscreen.ui.adapter.PlaylistItem;
import com.telvirex.multiscreen.ui.adapter.MediaViewHolder;
import com.telvirex.multiscreen.ui.activity.image.PhoneImagePlayActivity;
import com.telvirex.multiscreen.ui.activity.music.PhoneMusicPlayActivity;
import com.telvirex.multiscreen.ui.activity.video.PhoneVideoPlayActivity;

final class MediaItemClickListener implements AdapterView.OnItemClickListener {

    final PhoneMediaActivity activity;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Every row view must carry a MediaViewHolder tag; any other tag fails this cast, and a
        // missing tag leaves holder null.
        MediaViewHolder holder = (MediaViewHolder) view.getTag();
        Log.v("PhoneMediaActivity", (new StringBuilder("tag=")).append(holder.objectClass).append(",id=").append(holder.objectId).toString());
        if(holder.objectClass != null) {
            // The same four keys go into every bundle; the branches below only add fields and
            // choose the extra's key.
            Bundle bundle = new Bundle();
            bundle.putString("uuid", holder.uuid);
            bundle.putString("objectId", holder.objectId);
            bundle.putInt("index", position);
            bundle.putString("name", (String) holder.nameText.getText());
            // A prefix test, so any container subclass such as object.container.storageFolder
            // opens a nested list; the bundle goes under the extra key uuid, which
            // PhoneMediaActivity.onCreate reads back with getBundleExtra.
            if(holder.objectClass.startsWith("object.container")) {
                Intent intent = new Intent(activity, PhoneMediaActivity.class);
                intent.putExtra("uuid", bundle);
                activity.startActivity(intent);
            } else if(holder.objectClass.equals("object.item.audioItem") || holder.objectClass.equals("object.item.audioItem.musicTrack")) {
                // Audio is matched exactly, so a subclass such as object.item.audioItem.audioBook
                // falls through every branch and opens nothing.
                Intent intent = new Intent(activity, PhoneMusicPlayActivity.class);
                // Reads the shared static adapter, which is this list's while it is on screen.
                PlaylistItem item = (PlaylistItem) PhoneMediaActivity.mediaAdapter.getItem(position);
                PhoneMediaActivity mediaActivity = activity;
                // Without an adapter item the player still starts, but its bundle holds only the
                // four common keys.
                if(item != null && bundle != null) {
                    bundle.putString("title", item.getTitle());
                    bundle.putString("artist", item.getArtist());
                    bundle.putString("albumurl", item.getAlbumUrl());
                    bundle.putString("res", item.getRes());
                    bundle.putString("objectclass", item.getObjectClass());
                }
                // Each branch stores the bundle under its own key: music here, video and photo
                // below.
                intent.putExtra("music", bundle);
                activity.startActivity(intent);
            } else if(holder.objectClass.equals("object.item.videoItem.movie") || holder.objectClass.equals("object.item.videoItem") || holder.objectClass.equals("object.item.videoItem.videoBroadcast")) {
                // The three video classes and the two image classes below are exact matches too;
                // both copy res, objectclass and title but not artist or album URL.
                Intent intent = new Intent(activity, PhoneVideoPlayActivity.class);
                PlaylistItem item = (PlaylistItem) PhoneMediaActivity.mediaAdapter.getItem(position);
                PhoneMediaActivity mediaActivity = activity;
                if(item != null && bundle != null) {
                    bundle.putString("res", item.getRes());
                    bundle.putString("objectclass", item.getObjectClass());
                    bundle.putString("title", item.getTitle());
                }
                intent.putExtra("video", bundle);
                activity.startActivity(intent);
            } else if(holder.objectClass.equals("object.item.imageItem") || holder.objectClass.equals("object.item.imageItem.photo")) {
                Intent intent = new Intent(activity, PhoneImagePlayActivity.class);
                PlaylistItem item = (PlaylistItem) PhoneMediaActivity.mediaAdapter.getItem(position);
                PhoneMediaActivity mediaActivity = activity;
                if(item != null && bundle != null) {
                    bundle.putString("res", item.getRes());
                    bundle.putString("objectclass", item.getObjectClass());
                    bundle.putString("title", item.getTitle());
                }
                intent.putExtra("photo", bundle);
                activity.startActivity(intent);
            }

        }
    }

    MediaItemClickListener(PhoneMediaActivity activity) {
        this.activity = activity;
    }
}
