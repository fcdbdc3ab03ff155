/*
 * Maps an incoming action to the event object that will handle it: create compares the action name
 * against a fixed set of names and builds the matching ActionEvent, pairing it with a fresh helper
 * object. Result reports and device add, remove and state-change notices get a RemoteCtlerEvent,
 * while command and start or stop requests get a RemoteCtlerActionEvents.
 */
package com.android.dlna.server.services.remoteCtler;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.jnicallback.ActionEventFactory;

import java.util.Objects;

public final class RemoteCtlerActionFactory extends ActionEventFactory {

    @Override
    public final ActionEvent create(Action action) {
        // Matching is exact and case-sensitive, so a name such as onRCSAdded falls through to the
        // default; a null action name makes the first equals call throw NullPointerException.
        final String value = action.getActionName();

        if (value.equals("CmdRequest")) {
            // requireNonNull cannot throw here, because each argument is a newly constructed
            // object.
            return new SendCmdRequestEvent(
                    Objects.requireNonNull(new RemoteCtlerActionEvents()),
                    action);
        } else if (value.equals("ReportCmdRequestResult")) {
            return new CmdRequestResultEvent(
                    Objects.requireNonNull(new RemoteCtlerEvent()),
                    action);
        } else if (value.equals("ReportTouchScreenBoundaryResult")) {
            return new TouchScreenBoundaryResultEvent(
                    Objects.requireNonNull(new RemoteCtlerEvent()),
                    action);
        } else if (value.equals("ReportSetTouchEventResult")) {
            return new SetTouchEventResultEvent(
                    Objects.requireNonNull(new RemoteCtlerEvent()),
                    action);
        } else if (value.equals("OnRCSAdded")) {
            return new RcsAddedEvent(
                    Objects.requireNonNull(new RemoteCtlerEvent()),
                    action);
        } else if (value.equals("OnRCSRemoved")) {
            return new RcsRemovedEvent(
                    Objects.requireNonNull(new RemoteCtlerEvent()),
                    action);
        } else if (value.equals("stopInputControler")) {
            return new StopInputControlEvent(
                    Objects.requireNonNull(new RemoteCtlerActionEvents()),
                    action);
        } else if (value.equals("startInputControler")) {
            return new StartInputControlEvent(
                    Objects.requireNonNull(new RemoteCtlerActionEvents()),
                    action);
        } else if (value.equals("ReportInputMethodStateResult")) {
            return new InputMethodStateResultEvent(
                    Objects.requireNonNull(new RemoteCtlerEvent()),
                    action);
        } else if (value.equals("OnRCSStateVariablesChanged")) {
            return new InputMethodStateChangedEvent(
                    Objects.requireNonNull(new RemoteCtlerEvent()),
                    action);
        }
        // Any unrecognised name yields an EmptyActionEvent instead of null, so callers always get
        // an event to process.
        return new EmptyActionEvent(
                Objects.requireNonNull(new RemoteCtlerActionEvents()),
                action);
    }
}
