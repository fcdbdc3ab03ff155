package com.telvirex.multiscreen.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * These notifications go from the state service to registered listeners. Through
 * WifiDirectStateServiceCallbackProxy they are sent one-way, so the sender does not wait for them.
 */
public interface WifiDirectStateServiceCallback extends IInterface {

    /**
     * On Connected.
     * @throws RemoteException
     *             RemoteException
     */
    public void onConnected() throws RemoteException;

    /**
     * on Disconnected.
     * @throws RemoteException
     *             RemoteException
     */
    public void onDisconnected() throws RemoteException;

    /**
     * on changed state.
     * @param newState
     *            Newstate
     * @throws RemoteException
     *             RemoteException
     */
    public void onStateChanged(int newState) throws RemoteException;

}
