/*
 * Receiving side of DmcMediaInfoCallback. The constructor registers this object under the
 * descriptor, and asInterface returns either the local object or a DmcMediaInfoCallbackProxy.
 * onTransact checks each incoming parcel's token, reads its arguments, calls the matching abstract
 * setter that a subclass implements, and writes an empty no-exception reply. Codes 1 to 13 are all
 * handled; any other code goes to Binder's default handling.
 */
package com.android.dlna.server.services.dmc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DmcMediaInfoCallbackStub extends Binder implements
        DmcMediaInfoCallback {

    public DmcMediaInfoCallbackStub() {
        attachInterface(this, "com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
    }

    public static DmcMediaInfoCallback asInterface(IBinder binder) {
        DmcMediaInfoCallback callback = null;

        // A null binder returns null. A local object registered under the descriptor is returned
        // as-is, so same-process calls skip parceling; any other binder is wrapped in a proxy.
        if (binder == null) {

        } else {
            IInterface iInterface = binder
                    .queryLocalInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            if (iInterface != null && iInterface instanceof DmcMediaInfoCallback)
                callback = (DmcMediaInfoCallback) iInterface;
            else
                callback = new DmcMediaInfoCallbackProxy(binder);
        }
        return callback;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data,
            Parcel reply, int flags) throws RemoteException {
        String str1;
        String str2;
        // Starts as false because case 10 reuses this variable as the decoded boolean before it
        // becomes the return value.
        boolean onTransact = false;
        switch (code) {
        default:
            // Unhandled codes are passed to Binder, whose result becomes the return value.
            onTransact = super.onTransact(code, data, reply,
                    flags);
            break;
        // Writes the descriptor string into the reply so a caller can check which interface this
        // binder serves.
        case 1598968902:
            reply.writeString("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            onTransact = true;
            break;
        case 1:
            // enforceInterface throws if the parcel's token is not this descriptor, so a
            // mismatched caller never reaches setMediaTitle.
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            str1 = data.readString();
            setMediaTitle(str1);
            // An empty no-exception reply lets the proxy's readException return normally.
            reply.writeNoException();
            onTransact = true;
            break;
        case 2:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            str2 = data.readString();
            setMediaItemCode2(str2);
            reply.writeNoException();
            onTransact = true;
            break;
        case 3:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            // Reads two strings in the order the proxy writes them; the first goes to
            // setMediaPair's first argument.
            String str3 = data.readString();
            String str4 = data.readString();
            setMediaPair(str3, str4);
            reply.writeNoException();
            onTransact = true;
            break;
        case 4:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            String str5 = data.readString();
            setMediaItemCode4(str5);
            reply.writeNoException();
            onTransact = true;
            break;
        case 5:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            String str6 = data.readString();
            setMediaItemCode5(str6);
            reply.writeNoException();
            onTransact = true;
            break;
        case 6:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            String str7 = data.readString();
            setMediaItemCode6(str7);
            reply.writeNoException();
            onTransact = true;
            break;
        case 7:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            String str8 = data.readString();
            setMediaItemCode7(str8);
            reply.writeNoException();
            onTransact = true;
            break;
        case 8:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            String str9 = data.readString();
            setMediaItemCode8(str9);
            reply.writeNoException();
            onTransact = true;
            break;
        case 9:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            String str10 = data.readString();
            setMediaItemCode9(str10);
            reply.writeNoException();
            onTransact = true;
            break;
        case 10:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            // Any nonzero int means true: 1 or -1 give true and 0 gives false, since onTransact is
            // still false when this case starts.
            int i = data.readInt();

            if (i != 0)
                onTransact = true;
            setMediaFlag(onTransact);
            reply.writeNoException();
            // Reset to true after the call, since it is now the return value reporting the code as
            // handled.
            onTransact = true;
            break;
        case 11:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            String str11 = data.readString();
            setMediaItemCode11(str11);
            reply.writeNoException();
            onTransact = true;
            break;
        case 12:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            String str12 = data.readString();
            setMediaItemCode12(str12);
            reply.writeNoException();
            onTransact = true;
            break;
        // Code 13 is the last case and has no break, so it falls to the end of the switch either
        // way.
        case 13:
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            String str13 = data.readString();
            setMediaItemCode13(str13);
            reply.writeNoException();
            onTransact = true;
        }
        return onTransact;
    }
};
