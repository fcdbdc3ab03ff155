package com.telvirex.multiscreen.remote;

import android.os.IInterface;

/**
 * Binder interface for the Wi-Fi Direct state service. WifiDirectStateManagerStub dispatches
 * incoming calls to these methods, and the int from getState reaches callers unchanged.
 */
public interface WifiDirectStateManager extends IInterface {

    /**
     * Return the current state of the system.
     * @return State
     */
    public int getState();

    /**
     * Initiate a peer discovery.
     */
    public void startScan();

    /**
     * Connect to a peer device.
     * @param address the peer's address
     */
    public void connectToDevice(String address);

    /**
     * Disconnect to a peer device.
     */
    public void disconnect();

    /**
     * Return the status message.
     * @return String Message
     */
    public String getStatusMessage();

    /**
     * Register callback to be informed when the current state changes.
     * @param callback Callback to register
     */
    public void registerStateCallback(WifiDirectStateServiceCallback callback);

    /**
     * Unregister callback.
     * @param callback Callback to unregister
     */
    public void unregisterStateCallback(WifiDirectStateServiceCallback callback);

    /**
     * Dispose this object.
     */
    public void release();

}
