/*
 * Binder callback interface for pushing media details as strings, a string pair and a boolean. The
 * proxy and stub in this package give each method a fixed transaction code: title 1, pair 3, flag
 * 10, and every setMediaItemCodeN uses code N. For example, setMediaItemCode7 travels as 7.
 */
package com.android.dlna.server.services.dmc;

import android.os.IInterface;
import android.os.RemoteException;

public interface DmcMediaInfoCallback extends IInterface {
    public abstract void setMediaTitle(String value)
            throws RemoteException;

    /**
     * Both strings travel in one call, first before second.
     */
    public abstract void setMediaPair(String first, String second)
            throws RemoteException;

    public abstract void setMediaFlag(boolean flag)
            throws RemoteException;

    public abstract void setMediaItemCode2(String value)
            throws RemoteException;

    public abstract void setMediaItemCode4(String value)
            throws RemoteException;

    public abstract void setMediaItemCode5(String value)
            throws RemoteException;

    public abstract void setMediaItemCode6(String value)
            throws RemoteException;

    public abstract void setMediaItemCode7(String value)
            throws RemoteException;

    public abstract void setMediaItemCode8(String value)
            throws RemoteException;

    public abstract void setMediaItemCode9(String value)
            throws RemoteException;

    public abstract void setMediaItemCode11(String value)
            throws RemoteException;

    public abstract void setMediaItemCode12(String value)
            throws RemoteException;

    public abstract void setMediaItemCode13(String value)
            throws RemoteException;
}
