/*
 * Handles the fragment's title-bar taps: the help frame shows page 2 of epgManager, and the main
 * image frame flips the fragment's enabled flag together with its background.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.view.View;

import com.telvirex.multiscreen.R;

final class MainClickListener implements View.OnClickListener {
   final LivetvFragment fragment;

   private MainClickListener(LivetvFragment fragment) {
      this.fragment = fragment;
   }

   MainClickListener(LivetvFragment fragment, byte unused) {
      this(fragment);
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case R.id.dlna_phone_help_fl:
         this.fragment.epgManager.showPage(2);
         break;
      case R.id.dlna_phone_main_imgv_fl:
         // The drawable tracks the new state: play_on_phone while enabled is false, play_on_tv
         // while it is true. ChannelItemClickListener reads the same flag.
         if(this.fragment.enabled) {
            this.fragment.mainImageView.setBackgroundResource(R.drawable.dlna_phone_title_play_on_phone);
            this.fragment.enabled = false;
         } else {
            this.fragment.mainImageView.setBackgroundResource(R.drawable.dlna_phone_title_play_on_tv);
            this.fragment.enabled = true;
         }
         break;
      default:
      }

   }
}
