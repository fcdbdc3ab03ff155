/*
 * Turns each incoming Action into an ActionEvent through the factory and posts it to the process
 * engine, which runs it later. start and stop only start and stop that engine.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.jnicallback.ActionEventFactory;
import com.android.dlna.server.jnicallback.ActionProcessEngine;

public final class DmrActionDispatcher 
{
    private ActionEventFactory actionFactory;
    private ActionProcessEngine actionHandler;
    
    public DmrActionDispatcher(ActionEventFactory actioneventfactory, ActionProcessEngine actionprocessengine)
    {
        actionFactory = actioneventfactory;
        actionHandler = actionprocessengine;
    }
    
    public final void start()
    {
        actionHandler.startEngine();
    }
    
    public final void dispatch(Action action)
    {
        // With DmrActionFactory, an unknown action name still yields an event: an EmptyAction.
        ActionEvent actionevent = actionFactory.create(action);
        actionHandler.postMessage(actionevent);
    }
    
    public final void stop()
    {
        actionHandler.stopEngine();
    }
}
