/*
 * Sends each callback method across a binder: it writes the interface token and any argument into
 * a pooled request parcel, transacts with the stub's code, rethrows any exception the remote side
 * reported, then reads the single result. asBinder hands back the wrapped binder rather than this
 * object.
 */
package com.obbetia.daplayhubapi;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

@SuppressWarnings("hiding")
final class DmrPlayerServiceCallBackProxy implements DmrPlayerServiceCallBack {

	/**
	 * Set once at construction; every call and asBinder go through this binder.
	 */
	private IBinder remote;
	
    DmrPlayerServiceCallBackProxy(IBinder remote) {
    	this.remote = remote;
    }

	@Override
	public final String getPlaybackInfo() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// The token must come first because the receiving stub checks it before reading any
			// argument.
			_data.writeInterfaceToken("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			remote.transact(DmrPlayerServiceCallBackStub.TRANSACTION_getPlaybackInfo, _data, _reply, 0);
			// Reads the header the stub writes before its result and throws here if the remote
			// method failed, so the result is only read after success.
			_reply.readException();
			String result = _reply.readString();
			return result;
		} finally {
			// Both parcels go back to the pool whether the call succeeds or throws, and must not
			// be touched after recycle.
			_reply.recycle();
			_data.recycle();
		}
	}
	
	@Override
	public final String onServiceEventSeek(int position) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			_data.writeInt(position);
			// Flags 0 make this a blocking two-way call, so the caller waits until the remote side
			// has handled the seek and replied.
			remote.transact(DmrPlayerServiceCallBackStub.TRANSACTION_callBackSeek, _data, _reply, 0);
			_reply.readException();
			String result = _reply.readString();
			return result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	
	@Override
	public final String onServiceEventPlayStateChange(String url) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			_data.writeString(url);
			remote.transact(DmrPlayerServiceCallBackStub.TRANSACTION_callBackPlayStateChange, _data, _reply, 0);
			_reply.readException();
			String result = _reply.readString();
			return result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	
	@Override
	public final IBinder asBinder(){
		return this.remote;
	}
	
	@Override
	public final int getPlaybackState() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			remote.transact(DmrPlayerServiceCallBackStub.TRANSACTION_getPlaybackState, _data, _reply, 0);
			_reply.readException();
			int result = _reply.readInt();
			return result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	
	@Override
	public final int getPlaybackPosition() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			remote.transact(DmrPlayerServiceCallBackStub.TRANSACTION_getPlaybackPosition, _data, _reply, 0);
			_reply.readException();
			int result = _reply.readInt();
			return result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	
	
	
}
