/*
 * Binder callback interface whose single method hands over one string value.
 */
package com.android.dlna.server.services.dmc;

import android.os.IInterface;
import android.os.RemoteException;

public interface DmcExtendCallback extends IInterface {
    public abstract void onExtendEvent(String value)
            throws RemoteException;
}
