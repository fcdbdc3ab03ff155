/*
 * Records the channel list's visible range on the fragment, calls
 * PhoneMainActivity.finishRemoteHook once the last row is in view, and asks the fragment to update
 * that range when scrolling stops.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.util.Log;
import android.widget.AbsListView;

import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

final class ScrollListener implements AbsListView.OnScrollListener {
   final LivetvFragment fragment;

   ScrollListener(LivetvFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // One past the last visible position, e.g. first 10 with 6 visible gives 16.
      this.fragment.visibleCount = firstVisibleItem + visibleItemCount;
      this.fragment.firstVisible = firstVisibleItem;
      // The nonzero check keeps an empty list, where 0 + 0 equals 0, from counting as scrolled to
      // the end.
      if(totalItemCount != 0 && totalItemCount == this.fragment.visibleCount) {
         Log.v("LivetvFragment", "onsroll total=" + totalItemCount);
         PhoneMainActivity mainActivity = LivetvFragment.activity;
         PhoneMainActivity.finishRemoteHook();
      }
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      // 0 is SCROLL_STATE_IDLE, so the range update runs when a scroll settles rather than on
      // every frame.
      if(scrollState == 0) {
         this.fragment.updateProgramRange(this.fragment.firstVisible, this.fragment.visibleCount);
      }
   }
}
