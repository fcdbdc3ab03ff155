/*
 * Binder interface a client uses to drive the DMC side. It can start, stop, reset and refresh it,
 * pick or remove devices, and send requests, commands and actions to a device named by udn and
 * service type. It also controls playback, mode, volume and transport. Each method declares
 * RemoteException because an implementation may sit in another process.
 */
package com.android.dlna.server.services.dmc;

import android.os.IInterface;
import android.os.RemoteException;

public interface DmcControlService extends IInterface {
    public abstract void sendRequest(String udn, String serveType, int requestType, String args) throws RemoteException;

    public abstract void sendCommand(String udn, String serveType, String commandName, String commandArgs) throws RemoteException;

    public abstract void start() throws RemoteException;

    public abstract void stop() throws RemoteException;

    public abstract String getState() throws RemoteException;

    public abstract String getDescription(String udn) throws RemoteException;

    public abstract void setTransport(int transportType, String udn, String arg)
            throws RemoteException;

    public abstract void refresh() throws RemoteException;

    public abstract void selectDevice(String device) throws RemoteException;

    /**
     * Each register call has an unregister partner taking the same callback type; each of the
     * three callback interfaces has a Stub in this package for receiving calls.
     */
    public abstract void registerMediaInfoCallback(
            DmcMediaInfoCallback callback) throws RemoteException;

    public abstract void unregisterMediaInfoCallback(
            DmcMediaInfoCallback callback) throws RemoteException;

    public abstract void registerCallback(DmcComCallback callback)
            throws RemoteException;

    public abstract void unregisterCallback(DmcComCallback callback)
            throws RemoteException;

    public abstract void registerExtendCallback(
            DmcExtendCallback callback) throws RemoteException;

    public abstract void unregisterExtendCallback(
            DmcExtendCallback callback) throws RemoteException;

    public abstract void play() throws RemoteException;

    public abstract void pause() throws RemoteException;

    public abstract void playNext() throws RemoteException;

    public abstract void setMode(int mode) throws RemoteException;

    public abstract void setParameter(String keywords, String settings)
            throws RemoteException;

    public abstract void setPlaybackUri(String uri) throws RemoteException;

    public abstract int getStatusCode(String key) throws RemoteException;

    public abstract void setVolumeLevel(int level) throws RemoteException;

    public abstract void connect() throws RemoteException;

    public abstract void removeDevice(String uuid) throws RemoteException;

    public abstract String getDeviceInfo(String udn) throws RemoteException;

    /**
     * Returns an ActionMessage, which ActionMessageCreator rebuilds from a parcel as a success
     * flag plus message content.
     */
    public abstract ActionMessage invokeAction(String udn, String serviceType,
            String actionName, boolean otherArgs, String includeProperties,
            String filterProperties, String parameterValue)
            throws RemoteException;

    public abstract void reset() throws RemoteException;

    public abstract String queryValue(String udn, String serviceType, int id)
            throws RemoteException;
}
