/*
 * Handles taps on a channel row. It reads the channel id and name from the row's ViewHolder, then
 * either hands them to the fragment's changeChannel or opens PhoneDvbPlayActivity with the channel
 * details as extras; the second path needs the fragment's enabled flag set and UiUtils to report a
 * DLNA connection.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telvirex.multiscreen.publics.epg.ResultInfo;
import com.telvirex.multiscreen.publics.utils.UiUtils;
import com.telvirex.multiscreen.ui.activity.dvbtv.PhoneDvbPlayActivity;
import com.telvirex.multiscreen.ui.adapter.ViewHolder;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
   final LivetvFragment fragment;

   ChannelItemClickListener(LivetvFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      if(this.fragment.verbose) {
         Log.v("LivetvFragment", "onItemClick arg2 = " + position);
      }

      // The cast requires each row view's tag to be a ViewHolder; any other tag throws
      // ClassCastException.
      ViewHolder holder = (ViewHolder)view.getTag();
      ResultInfo info = new ResultInfo();
      info.code = holder.channelId;
      info.message = (String)holder.channelView.getText();
      Log.v("LivetvFragment", "playId = " + holder.channelId);
      // enabled is the flag MainClickListener toggles: false sends the channel to changeChannel,
      // true starts the play activity.
      if(!this.fragment.enabled) {
         this.fragment.changeChannel(info);
      } else {
         // With no DLNA connection the tap does nothing.
         if(UiUtils.checkDlnaConnected(LivetvFragment.activity)) {
            Intent intent = new Intent();
            intent.putExtra("phone.dvb.uuid.extra", this.fragment.currentDay);
            intent.putExtra("phone.dvb.id.extra", holder.channelId);
            intent.putExtra("phone.dvb.channelname.extra", info.message);
            intent.putExtra("phone.dvb.channelindex.extra", position);
            intent.setClass(this.fragment.getActivity(), PhoneDvbPlayActivity.class);
            this.fragment.getActivity().startActivityFromFragment(this.fragment, intent, 0);
         }

      }
   }
}
