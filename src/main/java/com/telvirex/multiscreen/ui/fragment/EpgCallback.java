/*
 * Receives load progress from the EPG service and forwards it to the fragment's handler as message
 * 103, with the progress converted to a pixel width.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.os.Message;

import com.telvirex.multiscreen.remote.LoadDataCallbackStub;

final class EpgCallback extends LoadDataCallbackStub {
   final LivetvFragment fragment;

   private EpgCallback(LivetvFragment fragment) {
      this.fragment = fragment;
   }

   EpgCallback(LivetvFragment fragment, byte unused) {
      this(fragment);
   }

   @Override
   public final void onLoaded(int index, int status, String text, long current, long total) {
      double ratio = this.fragment.getPlayProgress(current, total);
      Message message = new Message();
      message.what = 103;
      message.arg1 = index;
      // The progress ratio is scaled to the item width and truncated, e.g. 0.25 of a 400-pixel
      // item gives arg2 = 100.
      message.arg2 = (int)(ratio * this.fragment.itemWidth);
      message.obj = text;
      this.fragment.messageHandler.sendMessage(message);
   }
}
