/*
 * One-shot receiver that takes MultiMediaFragment out of its loading view when the list-data
 * broadcast reports an item count, showing the empty view for zero items and the list otherwise.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MultiMediaFragment$ListViewIsEmptyViewOrErrorViewReceiver extends BroadcastReceiver {
   final MultiMediaFragment fragment;

   public MultiMediaFragment$ListViewIsEmptyViewOrErrorViewReceiver(MultiMediaFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(intent.getAction() != null) {
         if(intent.getAction().equals("android.intent.action.LISTVIEW_DATA_BROADCAST_ACTION")) {
            // A missing count key reads as 0 and so shows the empty view.
            int count = intent.getExtras().getInt("ListViewItemsCount");
            // Only the first broadcast after a reload acts, because waitingForData is cleared
            // here.
            if(this.fragment.waitingForData) {
               this.fragment.waitingForData = false;
               this.fragment.dataLoaded = true;
               if(count == 0) {
                  this.fragment.showEmpty();
               } else {
                  this.fragment.loadingLayout.setVisibility(8);
                  this.fragment.listView.setVisibility(0);
                  this.fragment.emptyLayout.setVisibility(8);
               }
            }
         }
      }

      // Runs for every broadcast, matching or not, so the receiver unregisters itself after one
      // delivery; reload registers a new one.
      MultiMediaFragment.releaseReceiver(this.fragment);
   }
}
