/*
 * Supplies the callback lists that event process methods receive as their object argument and
 * iterate to notify listeners.
 */
package com.android.dlna.server.services.dmc;

import com.android.dlna.server.services.SemaphoreCallbackList;

public interface DmcCallbackProvider
{

    public abstract SemaphoreCallbackList getRendererCallbacks();

    public abstract SemaphoreCallbackList getServerCallbacks();

    public abstract SemaphoreCallbackList getPlayerCallbacks();
}
