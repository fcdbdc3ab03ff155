/*
 * Dispatches incoming binder calls for WifiDirectStateManager to the subclass. onTransact checks
 * the descriptor token, reads at most one argument, calls the matching method and writes the
 * no-exception status plus any return value. Callbacks for registering and unregistering arrive as
 * binders and are rebuilt through WifiDirectStateServiceCallbackStub.asInterface, so the manager
 * later calls back either on the local object or through a proxy.
 */
package com.telvirex.multiscreen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class WifiDirectStateManagerStub extends Binder implements
        WifiDirectStateManager {

    public WifiDirectStateManagerStub() {
        // Registers this object under its descriptor so queryLocalInterface can find it in the
        // same process; every enforceInterface below checks the same string, and
        // INTERFACE_TRANSACTION returns it.
        attachInterface(this, "com.telvirex.multiscreen.aidl.IWifiDirectStateManagerStub");
    }

    @Override
    public boolean onTransact(int code, Parcel datain, Parcel replyout,
            int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION:
            replyout.writeString("com.telvirex.multiscreen.aidl.IWifiDirectStateManagerStub");
            return true;

        case TRANS_GETSTATE: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateManagerStub");
            // The interface methods declare no RemoteException, so the result goes out right after
            // the call, with the int state following the status word.
            int state = getState();
            replyout.writeNoException();
            replyout.writeInt(state);
            return true;
        }

        case TRANS_GETSTATUSMESSAGE: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateManagerStub");
            String message = getStatusMessage();
            replyout.writeNoException();
            replyout.writeString(message);
            return true;
        }

        case TRANS_CONNECT: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateManagerStub");
            // The address is read and passed in one step; a null written by the sender reaches
            // connectToDevice as null.
            connectToDevice(datain.readString());
            replyout.writeNoException();
            return true;
        }

        case TRANS_DISCONNECT: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateManagerStub");
            disconnect();
            replyout.writeNoException();
            return true;
        }

        case TRANS_SCAN: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateManagerStub");
            startScan();
            replyout.writeNoException();
            return true;
        }

        case TRANS_RELEASE: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateManagerStub");
            release();
            replyout.writeNoException();
            return true;
        }

        case TRANS_REGISTER: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateManagerStub");
            // A null binder gives a null callback. A binder registered locally as a
            // WifiDirectStateServiceCallback is used directly, and any other binder is wrapped in
            // a WifiDirectStateServiceCallbackProxy.
            WifiDirectStateServiceCallback callback = WifiDirectStateServiceCallbackStub
                    .asInterface(datain
                            .readStrongBinder());
            registerStateCallback(callback);
            replyout.writeNoException();
            return true;
        }

        case TRANS_UNREGISTER: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateManagerStub");
            WifiDirectStateServiceCallback callback = WifiDirectStateServiceCallbackStub
                    .asInterface(datain
                            .readStrongBinder());
            unregisterStateCallback(callback);
            replyout.writeNoException();
            return true;
        }

        }
        // Unknown codes go to Binder's onTransact, which returns false for codes it does not
        // handle.
        return super.onTransact(code, datain, replyout, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Codes 1 to 8, each used once; they belong to this interface alone and are separate from the
     * callback stub's codes, which reuse 1 to 3.
     */
    static final int TRANS_GETSTATE = 1;
    static final int TRANS_SCAN = 2;
    static final int TRANS_CONNECT = 4;
    static final int TRANS_DISCONNECT = 5;
    static final int TRANS_RELEASE = 6;
    static final int TRANS_GETSTATUSMESSAGE = 3;
    static final int TRANS_REGISTER = 7;
    static final int TRANS_UNREGISTER = 8;

}
