/*
 * Maps an incoming action name to the ActionEvent subclass that handles it. Each event gets a new
 * DmsActionEvent and the original action, so its convert or process can read that action's
 * arguments. An unknown name yields EmptyDmsAction built on a fresh empty Action, so the incoming
 * arguments are not carried over.
 */
package com.android.dlna.server.services.dms;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.jnicallback.ActionEventFactory;

public final class DmsCallbackFactory extends ActionEventFactory {
    @Override
    public final ActionEvent create(Action action) {
       String actionName = action.getActionName();
       Object event = null;
       // StartDms and StopDms are the names the service dispatches. The other three names carry
       // request arguments that their events read.
       if("BookOrRecordEvent".equals(actionName)) {
          DmsActionEvent actionEvent = new DmsActionEvent();
          Action eventAction = action;
          BookOrRecordAction bookOrRecord = new BookOrRecordAction(actionEvent, eventAction);
          event = bookOrRecord;
       } else if("OnDmcAttachEvent".equals(actionName)) {
          DmsActionEvent actionEvent = new DmsActionEvent();
          Action eventAction = action;
          OnDmcAttachAction dmcAttach = new OnDmcAttachAction(actionEvent, eventAction);
          event = dmcAttach;
       } else if("GetMediaTypeCountEx".equals(actionName)) {
          DmsActionEvent actionEvent = new DmsActionEvent();
          Action eventAction = action;
          GetMediaTypeCountAction mediaTypeCount = new GetMediaTypeCountAction(actionEvent, eventAction);
          event = mediaTypeCount;
       } else if("StopDms".equals(actionName)) {
          DmsActionEvent actionEvent = new DmsActionEvent();
          Action eventAction = action;
          StopDmsAction stopDms = new StopDmsAction(actionEvent, eventAction);
          event = stopDms;
       } else if("StartDms".equals(actionName)) {
          DmsActionEvent actionEvent = new DmsActionEvent();
          Action eventAction = action;
          StartDmsAction startDms = new StartDmsAction(actionEvent, eventAction);
          event = startDms;
       } else {
          DmsActionEvent actionEvent = new DmsActionEvent();
          // A new Action, not the incoming one.
          Action emptyAction = new Action();
          EmptyDmsAction emptyEvent = new EmptyDmsAction(actionEvent, emptyAction);
          event = emptyEvent;
       }

       return (ActionEvent)event;
    }
}
