/*
 * Maps an incoming Action to the ActionEvent subclass that handles it, chosen by an exact,
 * case-sensitive match on the action name. Commands sent to the controller (pairing, play state,
 * transport URL, current renderer, stop and sync) are tagged with DmcActionEventTag. Results and
 * notifications, whose names mostly begin with On, are tagged with DmcCallbackActionEventTag. Each
 * event keeps the Action so that its process method can read named values from it later. The
 * factory only builds events. Whoever calls process must pass the object that several events cast
 * to DmcCallbackProvider.
 */
package com.android.dlna.server.services.dmc;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.jnicallback.ActionEventFactory;

import java.util.Objects;

public final class DmcActionEventFactory extends ActionEventFactory
{
    public DmcActionEventFactory()
    {
    }

    @Override
    public final ActionEvent create(Action action)
    {
        // The action must be non-null, because a null action throws NullPointerException here. A
        // null name is allowed: every comparison puts the literal first, so null matches nothing
        // and falls through to the EmptyActionEvent branch.
        String actionName = action.getActionName();
        ActionEvent actionevent;
        // Names are tested in order until the first hit, and every literal is distinct, so the
        // order only changes how many comparisons run. For example "OnGetVolumeResult" yields a
        // VolumeEvent, while "ongetvolumeresult" matches nothing. An unrecognised name produces an
        // EmptyActionEvent that wraps a new empty Action instead of the incoming one, so the
        // unknown action's values are not carried along.
        if("SetMediaPair".equals(actionName))
            actionevent = new SetMediaPairActionEvent(Objects.requireNonNull(new DmcActionEventTag()), action);
        else
        if("setCmdToCtlPlayState".equals(actionName))
            actionevent = new SetCmdToCtlPlayStateActionEvent(Objects.requireNonNull(new DmcActionEventTag()), action);
        else
        if("OnMRAdded".equals(actionName))
            actionevent = new MediaRendererAddedEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnMSRemoved".equals(actionName))
            actionevent = new MediaServerRemovedEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnMSAdded".equals(actionName))
            actionevent = new MediaServerAddedEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnMRRemoved".equals(actionName))
            actionevent = new MediaRendererRemovedEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnGetPositionInfoResult".equals(actionName))
            actionevent = new PositionEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnGetDurationInfoResult".equals(actionName))
            actionevent = new DurationEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnGetVolumeResult".equals(actionName))
            actionevent = new VolumeEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnGetMuteResult".equals(actionName))
            actionevent = new MuteEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnMRStateVariablesChanged".equals(actionName))
            actionevent = new OnMRStateVariablesChangedEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnMSStateVariablesChanged".equals(actionName))
            actionevent = new OnMSStateVariablesChangedEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnGetChannelGroupIDResult".equals(actionName))
            actionevent = new ChannelGroupIdEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnGetChangePlayIDStateResult".equals(actionName))
            actionevent = new ChangePlayIdStateEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("setAVTransUrl".equals(actionName))
            actionevent = new SetAVTransUrlActionEvent(Objects.requireNonNull(new DmcActionEventTag()), action);
        else
        if("setCurrentDmr".equals(actionName))
            actionevent = new SetCurrentDmrActionEvent(Objects.requireNonNull(new DmcActionEventTag()), action);
        else
        if("StopDMC".equals(actionName))
            actionevent = new StopDmcActionEvent(Objects.requireNonNull(new DmcActionEventTag()), action);
        else
        if("setSyncState".equals(actionName))
            actionevent = new SetSyncStateActionEvent(Objects.requireNonNull(new DmcActionEventTag()), action);
        else
        if("OnSetAVTransportURIResult".equals(actionName))
            actionevent = new SetAvTransportUriEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnBrowseResult".equals(actionName))
            actionevent = new OnBrowseResultEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
        if("OnGetTransportInfoResult".equals(actionName))
            actionevent = new TransportStateEvent(Objects.requireNonNull(new DmcCallbackActionEventTag()), action);
        else
            actionevent = new EmptyActionEvent(Objects.requireNonNull(new DmcActionEventTag()), new Action());
        return actionevent;
    }
}
