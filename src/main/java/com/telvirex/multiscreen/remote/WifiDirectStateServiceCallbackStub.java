/*
 * Unpacks callback transactions and calls onStateChanged, onDisconnected or onConnected on the
 * subclass. asInterface turns a received binder into a callback, using the object directly when it
 * is found locally under the descriptor and WifiDirectStateServiceCallbackProxy otherwise.
 */
package com.telvirex.multiscreen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class WifiDirectStateServiceCallbackStub extends Binder
        implements WifiDirectStateServiceCallback {
    public static WifiDirectStateServiceCallback asInterface(IBinder obj) {
        if (obj == null)
            return null;
        IInterface iininterface = obj
                .queryLocalInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateServiceCallback");
        // Only an object registered under this descriptor that also implements the interface is
        // returned directly; every other non-null binder is wrapped.
        if (iininterface != null
                && (iininterface instanceof WifiDirectStateServiceCallback))
            return (WifiDirectStateServiceCallback) iininterface;
        return new WifiDirectStateServiceCallbackProxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel datain, Parcel replyout,
            int flags) throws RemoteException {
         switch (code) {
         // The event cases write nothing to the reply, because the proxy sends them one-way with
         // no reply parcel; only the state int is read, right after the token.
         case TRANS_STATECHANGED: {
             datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateServiceCallback");
             int int_state = datain.readInt();
             onStateChanged(int_state);
             return true;
         }
         case TRANS_DISCONNECT: {
             datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateServiceCallback");
             onDisconnected();
             return true;
         }
         case TRANS_CONNECT: {
             datain.enforceInterface("com.telvirex.multiscreen.aidl.IWifiDirectStateServiceCallback");
             onConnected();
             return true;
         }
         // The only case that writes a reply, answering a query for this binder's descriptor.
         case INTERFACE_TRANSACTION: {
             replyout
                     .writeString("com.telvirex.multiscreen.aidl.IWifiDirectStateServiceCallback");
             return true;
         }
         }
 
         return super.onTransact(code, datain, replyout, flags);
         
    }

    /**
     * Codes 1 to 3, shared with WifiDirectStateServiceCallbackProxy: 1 carries a state change, 2
     * reaches onConnected and 3 reaches onDisconnected.
     */
    static final int TRANS_STATECHANGED = 1;
    static final int TRANS_CONNECT = 2;
    static final int TRANS_DISCONNECT = 3;
}
