/*
 * Each IIxsaToService call becomes one binder round trip to the object held in remote, and
 * PhoneDlnaServiceCallbackStub.asInterface creates this proxy when that object lives in another
 * process. Every method runs the same steps. It obtains a request and a reply Parcel, writes the
 * descriptor and the arguments, and transacts with the matching TRANS_ code from
 * PhoneDlnaServiceCallbackStub. It then calls readException, reads any result, and recycles both
 * parcels in finally. The descriptor string and the order of arguments and results form the whole
 * contract with the stub's onTransact, so a change on one side needs the same change on the other.
 * The only state is the remote binder.
 */
package com.telvirex.multiscreen.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IIxsaToService. Each method writes the descriptor token and its arguments,
 * sends a synchronous transaction to the remote binder, and reads the reply in the order
 * PhoneDlnaServiceCallbackStub writes it.
 */
final class PhoneDlnaServiceCallbackProxy implements IIxsaToService {
    /**
     * {@inheritDoc}
     */
    @Override
    public final void initialize() throws RemoteException {
        // Both parcels come from the platform pool and go back to it in the finally block, so they
        // are released even when transact or readException throws, and neither is touched after
        // recycle.
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            // The token written first must equal the descriptor the stub registers and checks with
            // enforceInterface, otherwise the stub rejects the call before initialize runs on the
            // remote side.
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // Flag 0 makes this a two-way call: the calling thread blocks until the remote
            // onTransact has filled local_replyout, and a dead remote process shows up here as a
            // RemoteException.
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_INITIALIZE,
                    local_datain, local_replyout, 0);
            // Reads the status word the stub writes first; if the reply carries an exception
            // instead, it is rethrown here in the caller's process.
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isReady() throws RemoteException {
        // The false default is never returned after a failure, because any exception inside the
        // try leaves the method before the return statement.
        boolean local_flag = false;
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_ISREADY,
                    local_datain, local_replyout, 0);
            // readException must come before readInt because the stub writes the no-exception
            // status ahead of the boolean; reading the other way round would take the status word
            // as the answer.
            local_replyout.readException();
            // The boolean travels as an int, and any nonzero value counts as true, so a reply of 1
            // gives true and 0 gives false.
            local_flag = local_replyout.readInt() != 0 ? true : false;
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
        return local_flag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void next() throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // Sends code 15 with no arguments; the reply holds only the exception status.
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_NEXT,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void pause() throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // Code 13, with no arguments and no result.
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_PAUSE,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void play() throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // Code 11, with no arguments and no result.
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_PLAY,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void release() throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // Code 5; the proxy keeps no state of its own to clear, so remote stays set and later
            // calls still transact on the same binder.
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_RELEASE,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setMuted(boolean muted) throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // true is written as 1 and false as 0, matching the stub's readInt() != 0 check.
            local_datain.writeInt(muted ? 1 : 0);
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_SETMUTED,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setSource(String src) throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // writeString accepts null and the stub's readString then yields null, so a null src
            // reaches the remote setSource unchanged.
            local_datain.writeString(src);
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_SETSOURCE,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setVolume(int volume) throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // The value is passed as is with no range check on this side; the stub reads it back
            // with readInt and hands it straight to setVolume.
            local_datain.writeInt(volume);
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_SETVOLUME,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void stop() throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // Code 14, with no arguments and no result.
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_STOP,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * Sends the callback's binder rather than the object, so the remote side can call back into
     * this process. A null callback is written as a null binder. The stub rebuilds an
     * IPhoneDlnaCallback from the binder with PhoneDlnaCallbackStub.asInterface.
     */
    @Override
    public final void registerCallback(IPhoneDlnaCallback callback)
            throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            local_datain.writeStrongBinder(callback != null ? callback
                    .asBinder() : null);
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_REGISTER_CALLBACK,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * Encodes the callback exactly as registerCallback does but under code 2, so the remote side
     * receives the same binder for the same callback object and can match it against the earlier
     * registration.
     */
    @Override
    public final void unregisterCallback(IPhoneDlnaCallback callback)
            throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            local_datain.writeStrongBinder(callback != null ? callback
                    .asBinder() : null);
            remote.transact(
                    PhoneDlnaServiceCallbackStub.TRANS_UNREGISTER_CALLBACK,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setLooping(boolean flag) throws RemoteException {
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // Uses the same int encoding as setMuted, so turning looping on sends 1.
            local_datain.writeInt(flag ? 1 : 0);
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_SETLOOPING,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getCurrentUrl() throws RemoteException {
        String local_url = null;
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_GETCURRENTURL,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
            // The URL is read after the status word and may be null, since writeString and
            // readString carry a null through unchanged.
            local_url = local_replyout.readString();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }

        return local_url;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDeviceName() throws RemoteException {
        String local_deviceName = null;
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_GETDEVICENAME,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
            // Read from the same slot where the stub writes the result of its getDeviceName with
            // writeString.
            local_deviceName = local_replyout.readString();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
        return local_deviceName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String[] getPlaylist() throws RemoteException {
        String[] local_playlist = null;
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_GETPLAYLIST,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
            // createStringArray builds a new array from the length and items the stub wrote with
            // writeStringArray; a null array on the remote side comes back as null, and an empty
            // one comes back as a zero-length array.
            local_playlist = local_replyout.createStringArray();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
        return local_playlist;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String[] getFileList() throws RemoteException {
        String[] local_playlist = null;
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // Uses code 10 and the same string-array reply layout as getPlaylist.
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_GETFILELIST,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
            local_playlist = local_replyout.createStringArray();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }

        return local_playlist;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getStatus(int statusType) throws RemoteException {
        int local_status = 0;
        Parcel local_datain = Parcel.obtain();
        Parcel local_replyout = Parcel.obtain();
        try {
            local_datain
                    .writeInterfaceToken("com.telvirex.multiscreen.aidl.IPhoneDlnaServiceCallback");
            // The status type is the only argument and is written before transact; the stub reads
            // it first and answers with one int after the status word.
            local_datain.writeInt(statusType);
            remote.transact(PhoneDlnaServiceCallbackStub.TRANS_GETSTATUS,
                    local_datain, local_replyout, 0);
            local_replyout.readException();
            // Whatever int the remote getStatus returns passes through unchanged, 0 included; the
            // initial 0 is not returned after a failure because exceptions leave the method first.
            local_status = local_replyout.readInt();
        } finally {
            local_replyout.recycle();
            local_datain.recycle();
        }
        return local_status;
    }

    /**
     * The binder of the remote stub, set once by the constructor and used by every transact.
     */
    private IBinder remote;

    /**
     * Package-private, so code outside this package gets a proxy only through
     * PhoneDlnaServiceCallbackStub.asInterface, which also covers the null and same-process cases.
     */
    PhoneDlnaServiceCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final IBinder asBinder() {
        // Returns the wrapped remote binder, not this proxy, so passing the proxy across binder
        // again sends the original remote object.
        return remote;
    }
}
