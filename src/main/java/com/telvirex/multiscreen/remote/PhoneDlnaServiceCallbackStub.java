/*
 * onTransact receives each incoming transaction. It checks the descriptor token, reads the
 * arguments, calls the abstract method and writes a status word followed by any result.
 * asInterface gives callers that hold an IBinder an IIxsaToService, either directly or through a
 * proxy. The attachInterface call in the constructor lets asInterface find the object in its own
 * process, so calls made there skip parcels entirely.
 */
package com.telvirex.multiscreen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of the IIxsaToService binder protocol. Subclasses supply the media methods; this
 * class only unpacks incoming calls, and each code and argument order must match
 * PhoneDlnaServiceCallbackProxy exactly.
 */
public abstract class PhoneDlnaServiceCallbackStub extends Binder implements
        IIxsaToService {

    public PhoneDlnaServiceCallbackStub() {
        // Registers this object under the descriptor, so queryLocalInterface on this binder
        // returns it and same-process callers reach the methods without a transaction.
        attachInterface(this, "com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
    }

    /**
     * A null binder gives null. A binder in this process whose local interface is an
     * IIxsaToService is returned as is; any other binder is wrapped in a
     * PhoneDlnaServiceCallbackProxy.
     */
    public static IIxsaToService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iinterface = obj
                .queryLocalInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
        if (iinterface != null && (iinterface instanceof IIxsaToService)) {
            return (IIxsaToService) iinterface;
        } else {
            return new PhoneDlnaServiceCallbackProxy(obj);
        }
    }

    @Override
    public IBinder asBinder() {
        // The stub is its own binder, so giving it to writeStrongBinder exposes this object to
        // other processes.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel datain, Parcel replyout,
            int flags) throws RemoteException {
        // Each handled case returns true to mark the code as handled; the reply it fills is
        // delivered back to the proxy's local_replyout.
        switch (code) {
        // The descriptor query carries no token, so it is answered without enforceInterface; it
        // lets a client ask which interface this binder serves.
        case INTERFACE_TRANSACTION:
            replyout.writeString("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            return true;

        case TRANS_REGISTER_CALLBACK: {
            // enforceInterface reads the token the proxy wrote and throws SecurityException on a
            // mismatch, so no argument is read from a call meant for another interface.
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // The binder sent by the proxy is turned back into an IPhoneDlnaCallback so the
            // implementation can later call into the client.
            IPhoneDlnaCallback callback = PhoneDlnaCallbackStub.asInterface(datain
                    .readStrongBinder());
            registerCallback(callback);
            // The status is written only after registerCallback returns, so if the implementation
            // throws, this line is never reached.
            replyout.writeNoException();
            return true;
        }

        case TRANS_UNREGISTER_CALLBACK: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            IPhoneDlnaCallback callback = PhoneDlnaCallbackStub.asInterface(datain
                    .readStrongBinder());
            unregisterCallback(callback);
            replyout.writeNoException();
            return true;
        }

        case TRANS_RELEASE:
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            release();
            replyout.writeNoException();
            return true;

        case TRANS_INITIALIZE:
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            initialize();
            replyout.writeNoException();
            return true;

        case TRANS_SETVOLUME: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // The volume is read from the position the proxy wrote it, directly after the token.
            int i = datain.readInt();
            setVolume(i);
            replyout.writeNoException();
            return true;
        }

        case TRANS_ISREADY:
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // The result is computed before any reply bytes are written, so the status word comes
            // first and the boolean follows as 1 or 0, the order the proxy's isReady reads.
            boolean v = isReady();
            replyout.writeNoException();
            replyout.writeInt(v ? 1 : 0);
            return true;

        case TRANS_PLAY:
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            play();
            replyout.writeNoException();
            return true;

        case TRANS_PAUSE:
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            pause();
            replyout.writeNoException();
            return true;

        case TRANS_STOP:
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            stop();
            replyout.writeNoException();
            return true;

        case TRANS_NEXT:
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            next();
            replyout.writeNoException();
            return true;

        case TRANS_SETMUTED: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // Any nonzero int counts as true, matching the proxy's encoding of 1 and 0.
            boolean flag = datain.readInt() != 0;
            setMuted(flag);
            replyout.writeNoException();
            return true;
        }

        case TRANS_SETSOURCE: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // A null written by the proxy comes back as null and reaches setSource unchanged.
            String s = datain.readString();
            setSource(s);
            replyout.writeNoException();
            return true;
        }

        case TRANS_SETLOOPING: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            boolean flag1 = datain.readInt() != 0;
            setLooping(flag1);
            replyout.writeNoException();
            return true;
        }

        case TRANS_GETCURRENTURL: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            String s1 = getCurrentUrl();
            replyout.writeNoException();
            replyout.writeString(s1);
            return true;
        }

        case TRANS_GETPLAYLIST: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // A null array is allowed: writeStringArray records it so that the proxy's
            // createStringArray returns null.
            String as[] = getPlaylist();
            replyout.writeNoException();
            replyout.writeStringArray(as);
            return true;
        }

        case TRANS_GETFILELIST: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            String as1[] = getFileList();
            replyout.writeNoException();
            replyout.writeStringArray(as1);
            return true;
        }

        case TRANS_GETSTATUS: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // j is the status type from the proxy, and k, the answer, is written after the status
            // word.
            int j = datain.readInt();
            int k = getStatus(j);
            replyout.writeNoException();
            replyout.writeInt(k);
            return true;
        }

        case TRANS_GETDEVICENAME: {
            datain.enforceInterface("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            String s2 = getDeviceName();
            replyout.writeNoException();
            replyout.writeString(s2);
            return true;
        }
        }
        // Codes not matched above go to Binder's own onTransact, which returns false for codes it
        // does not handle.
        return super.onTransact(code, datain, replyout, flags);
    }

    /**
     * Transaction codes 1 to 18, each used once and all within the user range that starts at
     * FIRST_CALL_TRANSACTION (1); the proxy passes these same constants to transact, so both ends
     * agree within one build.
     */
    static final int TRANS_INITIALIZE = 4;
    static final int TRANS_ISREADY = 16;
    static final int TRANS_NEXT = 15;
    static final int TRANS_PAUSE = 13;
    static final int TRANS_PLAY = 11;
    static final int TRANS_REGISTER_CALLBACK = 1;
    static final int TRANS_RELEASE = 5;
    static final int TRANS_SETVOLUME = 12;
    static final int TRANS_STOP = 14;
    static final int TRANS_UNREGISTER_CALLBACK = 2;
    static final int TRANS_SETMUTED = 7;
    static final int TRANS_SETSOURCE = 3;
    static final int TRANS_SETLOOPING = 17;
    static final int TRANS_GETSTATUS = 18;
    static final int TRANS_GETCURRENTURL = 6;
    static final int TRANS_GETDEVICENAME = 8;
    static final int TRANS_GETPLAYLIST = 9;
    static final int TRANS_GETFILELIST = 10;
}
