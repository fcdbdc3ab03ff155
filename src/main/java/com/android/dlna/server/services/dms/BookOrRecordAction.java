/*
 * Handles a booking or recording request that arrives as an action. It reads six string arguments,
 * passes them to the first registered extend callback of the service provider, and writes
 * IsSuccess and MessageContent back into the same action. Only a callback result equal to
 * "success" gives IsSuccess "true". No callback, an exception, or any other result gives "false"
 * with a fixed message.
 */
package com.android.dlna.server.services.dms;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class BookOrRecordAction extends ActionEvent {
    final DmsActionEvent actionEvent;

    public BookOrRecordAction(DmsActionEvent actionEvent, Action action) {
       super(action);
       this.actionEvent = actionEvent;
    }

    @Override
    public final Object convert(Object provider) {
       String channelId = this.getString("ChannelID");
       String eventType = this.getString("EventType");
       String setOrDelete = this.getString("SetOrDelete");
       String programTitle = this.getString("ProgramTitle");
       String startTime = this.getString("StartTime");
       String endTime = this.getString("EndTime");
       if(GlobalFlags.enabled) {
          Log.v("DmsActionEvent", "channelId : " + channelId + "eventType :" + eventType + "setOrDelete : " + setOrDelete + "programTitle : " + programTitle + "startTime : " + startTime + "endTime : " + endTime);
       }

       DmsServiceProvider serviceProvider = (DmsServiceProvider)provider;
       String result = null;
       try {
          CallbackIterator callbacks = new CallbackIterator(serviceProvider.getFileService());
          try {
          // This queries only the first callback (an if, not a while). OnDmcAttachAction, by
          // contrast, notifies every callback.
          if(callbacks.hasNext()) {
             if(GlobalFlags.enabled) {
                Log.v("DmsActionEvent", "onBookOrRecordEvent callback !");
             }

             DmsExtendCallback callback = (DmsExtendCallback)callbacks.next();
             boolean set;
             // Only the exact string "true" means set. Any other value, such as "TRUE", "1" or
             // null, is passed as false.
             if("true".equals(setOrDelete)) {
                set = true;
             } else {
                "false".equals(setOrDelete);
                set = false;
             }
             result = callback.query(channelId, eventType, set, programTitle, startTime, endTime);
          } else {
             result = null;
          }
          } finally {
             // finish runs even when query throws, so the iteration is closed before the outer
             // catch logs the error.
             callbacks.finish();
          }
       } catch (Exception e) {
          Log.e("DmsActionEvent", "mCallbacks ERR!:" + e.getMessage());
       }

       String isSuccess;
       String messageContent;
       // result is still null when no callback was registered or when the call threw, so both
       // cases report failure.
       if("success".equals(result)) {
          isSuccess = "true";
          messageContent = "";
       } else {
          isSuccess = "false";
          messageContent = "Unkown error";
       }

       this.putString("IsSuccess", isSuccess);
       this.putString("MessageContent", messageContent);
       return null;
    }
}
