/*
 * Sends each callback event to a remote WifiDirectStateServiceCallback as a one-way transaction
 * carrying the descriptor token and, for onStateChanged, the new state, under the matching code
 * from WifiDirectStateServiceCallbackStub. Each call obtains only one parcel because no reply is
 * awaited.
 */
package com.telvirex.multiscreen.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class WifiDirectStateServiceCallbackProxy implements
        WifiDirectStateServiceCallback {
    private IBinder mRemote;

    WifiDirectStateServiceCallbackProxy(IBinder binder) {
        mRemote = binder;
    }

    @Override
    public final void onStateChanged(int state) throws RemoteException {
        Parcel datain = Parcel.obtain();

        try {
            datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IWifiDirectStateServiceCallback");
            datain.writeInt(state);
            // Flag 1 is FLAG_ONEWAY, so transact returns once the call is queued, the reply parcel
            // is null, and exceptions thrown by the receiver are not reported back; a dead
            // receiver can still raise RemoteException here.
            mRemote.transact(
                    WifiDirectStateServiceCallbackStub.TRANS_STATECHANGED,
                    datain, null, 1);
        } finally {
            datain.recycle();
        }
    }

    @Override
    public final void onDisconnected() throws RemoteException {
        Parcel datain = Parcel.obtain();
        
        try {
            datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IWifiDirectStateServiceCallback");
            mRemote.transact(
                    WifiDirectStateServiceCallbackStub.TRANS_DISCONNECT,
                    datain, null, 1);
        } finally {
            datain.recycle();
        }
    }

    @Override
    public final void onConnected() throws RemoteException {
        Parcel datain = Parcel.obtain();

        try {
            datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IWifiDirectStateServiceCallback");

            mRemote.transact(
                    WifiDirectStateServiceCallbackStub.TRANS_CONNECT,
                    datain, null, 1);
        } finally {
            datain.recycle();
        }

    }

    @Override
    public final IBinder asBinder() {
        // Returns the receiver's binder, so registering or comparing callbacks works on the remote
        // object rather than on this wrapper.
        return mRemote;
    }
}
