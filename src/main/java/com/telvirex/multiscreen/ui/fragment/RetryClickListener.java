/*
 * Restarts the fragment's loading from the retry button on either the empty view or the error
 * view; clicks from other views are ignored.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.view.View;

import com.telvirex.multiscreen.R;

final class RetryClickListener implements View.OnClickListener {
   final LivetvFragment fragment;

   RetryClickListener(LivetvFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case R.id.dlna_empty_retry_btn:
      case R.id.dlna_error_retry_btn:
         this.fragment.startLoading();
         break;
      default:
      }
   }
}
