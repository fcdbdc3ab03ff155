/*
 * Announces a client attach. It reads Ip and UserAgent and passes them to every registered extend
 * callback on the provider, closing the iteration afterwards.
 */
package com.android.dlna.server.services.dms;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class OnDmcAttachAction extends ActionEvent {
    final DmsActionEvent actionEvent;

    public OnDmcAttachAction(DmsActionEvent actionEvent, Action action) {
       super(action);
       this.actionEvent = actionEvent;
    }

    @Override
    public final void process(Object provider) {
       String ip = this.getString("Ip");
       String userAgent = this.getString("UserAgent");
       DmsServiceProvider serviceProvider = (DmsServiceProvider)provider;

       try {
          CallbackIterator callbacks = new CallbackIterator(serviceProvider.getFileService());
          try {
             // Notifies every callback, unlike the booking action, which uses only the first.
             while(callbacks.hasNext()) {
                if(GlobalFlags.enabled) {
                   Log.v("DmsActionEvent", "OnDmcAttachEvent callback !");
                }

                ((DmsExtendCallback)callbacks.next()).notify(ip, userAgent);
             }
          } finally {
             // Runs even when notify throws, so the iteration is always finished.
             callbacks.finish();
          }
       } catch (Exception e) {
          // An exception from one callback ends the loop, so later callbacks are not notified.
          Log.e("DmsActionEvent", "mCallbacks ERR!:" + e.getMessage());
       }
    }
}
