/*
 * Handles SetAVTransportURI by passing the CurrentURI and CurrentURIMetaData arguments, unchanged
 * and in that order, to DmrControl.setAvTransportUri.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class SetAvTransportUriAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public SetAvTransportUriAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        ((DmrControl)obj).setAvTransportUri(getString("CurrentURI"), getString("CurrentURIMetaData"));
    }
}
