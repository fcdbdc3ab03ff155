/*
 * Receiving side of DmcComCallback over Binder. The constructor registers this object under the
 * interface descriptor, and asInterface turns an IBinder into a usable callback. onTransact
 * unpacks each incoming parcel and calls the matching abstract method that a subclass implements.
 * Codes 1 to 4 map to renderer added, renderer removed, server added and server removed, so the
 * sending side must use the same numbering.
 */
package com.android.dlna.server.services.dmc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.dlna.server.MediaDeviceInfo;

public abstract class DmcComCallbackStub extends Binder implements
        DmcComCallback {
    public DmcComCallbackStub() {
        attachInterface(this, "com.android.dlna.server.services.dmc.IDmcComCallback");
    }

    /**
     * Returns null for a null binder. When the descriptor lookup finds a local object in this
     * process, that object is used directly; otherwise calls go through a DmcComCallbackProxy
     * wrapping the binder.
     */
    public static DmcComCallback asInterface(IBinder binder) {
        DmcComCallback callback = null;
        if (binder == null) {

        } else {
            IInterface iInterface = binder
                    .queryLocalInterface("com.android.dlna.server.services.dmc.IDmcComCallback");
            if (iInterface != null && iInterface instanceof DmcComCallback)
                callback = (DmcComCallback) iInterface;
            else
                callback = new DmcComCallbackProxy(binder);
        }
        return callback;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data,
            Parcel reply, int flags) throws RemoteException {
        switch (code) {
        // Codes not handled here fall back to Binder's own handling.
        default:
            boolean onTransact = super.onTransact(code, data,
                    reply, flags);
            return onTransact;
        // Answers with the descriptor string so the caller can learn which interface this binder
        // implements.
        case 1598968902:
            reply.writeString("com.android.dlna.server.services.dmc.IDmcComCallback");
            return true;
        case 1:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcComCallback");
            MediaDeviceInfo mediaDeviceInfo = null;
            // A nonzero int marks that a MediaDeviceInfo follows in the parcel; 0 passes null to
            // the callback.
            if (data.readInt() != 0) {
                mediaDeviceInfo = (MediaDeviceInfo) MediaDeviceInfo.CREATOR
                        .createFromParcel(data);
            }
            onMediaRendererAdded(mediaDeviceInfo);
            reply.writeNoException();
            return true;
        case 2:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcComCallback");
            String str2 = data.readString();
            onMediaRendererRemoved(str2);
            reply.writeNoException();
            return true;
        case 3:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcComCallback");
            MediaDeviceInfo mediaDeviceInfo1 = null;
            if (data.readInt() != 0) {
                mediaDeviceInfo1 = (MediaDeviceInfo) MediaDeviceInfo.CREATOR
                        .createFromParcel(data);
            }
            onMediaServerAdded(mediaDeviceInfo1);
            reply.writeNoException();
            return true;
        case 4:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcComCallback");
            String str1 = data.readString();
            onMediaServerRemoved(str1);
            reply.writeNoException();
            return true;
        }
    }
};
