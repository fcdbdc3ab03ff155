package com.android.dlna.server.services.dmc;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.jnicallback.ActionEventFactory;
import com.android.dlna.server.jnicallback.ActionProcessEngine;

public class DmcCallJni {
    /**
     * Both collaborators are required; every method below dereferences them without a null check.
     */
    public DmcCallJni(ActionEventFactory actionEventFactory,
            ActionProcessEngine actionProcessEngine) {
        mActionEventFactory = actionEventFactory;
        mActionProcessEngine = actionProcessEngine;
    }

    /**
     * Asynchronous call
     * 
     * @param action
     *            the command and other args to do this command
     */
    public void action(Action action) {
        // Returns once the event is posted, so the caller never sees the processing result, unlike
        // syncCall.
        ActionEvent event = mActionEventFactory.create(action);
        mActionProcessEngine.postMessage(event);
    }

    public void deinit() {
        mActionProcessEngine.stopEngine();
    }

    public void init() {
        mActionProcessEngine.startEngine();
    }

    /**
     * Synchronous call
     * 
     * @param action
     *            the command and other args to do this command
     * @return the result of the processed event
     */
    public Object syncCall(Action action) {
        // Builds the event the same way as action, but returns the engine's result to the caller.
        ActionEvent event = mActionEventFactory.create(action);
        return mActionProcessEngine.processSync(event);
    }

    private ActionEventFactory mActionEventFactory;

    private ActionProcessEngine mActionProcessEngine;
}
