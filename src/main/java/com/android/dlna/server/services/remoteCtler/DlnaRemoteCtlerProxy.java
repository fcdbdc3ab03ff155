/*
 * Client-side Binder proxy for IDlnaRemoteCtlerService. Each method writes the interface token and
 * its arguments into a pooled Parcel, sends a numbered transaction through the wrapped IBinder and
 * waits for the reply. The codes and the argument order must match the switch in
 * DlnaRemoteCtlerStub.onTransact, which reads them back in the same order and calls the real
 * implementation. Every call runs the same steps: obtain, write, transact, readException, recycle.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

 final class DlnaRemoteCtlerProxy implements IDlnaRemoteCtlerService {
 	/**
 	 * Binder of the remote service; every transaction goes through it, and asBinder returns it
 	 * unchanged.
 	 */
 	private IBinder remote;
 	
 	DlnaRemoteCtlerProxy(IBinder remote) {
 		this.remote = remote;
 	}

     /** Requests the touch screen boundary. */
     @Override
     public final void requestTouchScreenBoundary() throws RemoteException {
     	// Both parcels come from the Android pool and are handed back in the finally block, even
     	// when transact or readException throws.
     	Parcel _data = Parcel.obtain();
     	Parcel _reply = Parcel.obtain();
     	try {
     		// The stub calls enforceInterface with this same descriptor before it reads anything,
     		// so the token must be written first.
     		_data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
     		// Code 4 maps to requestTouchScreenBoundary in the stub; flags 0 makes the call
     		// synchronous, so it blocks until the stub has written its reply.
     		remote.transact(4, _data, _reply, 0);
     		// Rethrows an exception that the receiving side recorded in the reply; after the
     		// stub's writeNoException it returns normally.
     		_reply.readException();
     	} finally {
     		_reply.recycle();
     		_data.recycle();
     	}
     }

     @Override
     public final void registerCallback(IRemoteCtlerServiceCallback cb) throws RemoteException {
    	 Parcel _data = Parcel.obtain();
    	 Parcel _reply = Parcel.obtain();
    	 try {
    		 _data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
    		 // A null callback is sent as a null binder, which the stub's asInterface turns back
    		 // into null.
    		 _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
    		 // Code 9 is registerCallback on the receiving side.
    		 remote.transact(9, _data, _reply, 0);
    		 _reply.readException();
    	 } finally {
    		 _reply.recycle();
    		 _data.recycle();
    	 }
     }

     @Override
     public final void setCurrentRcsByUuid(String UID) throws RemoteException {
    	 Parcel _data = Parcel.obtain();
    	 Parcel _reply = Parcel.obtain();
    	 try {
    		 _data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
    		 _data.writeString(UID);
    		 // Code 1; the stub reads exactly one string for it.
    		 remote.transact(1, _data, _reply, 0);
    		 _reply.readException();
    	 } finally {
    		 _reply.recycle();
    		 _data.recycle();
    	 }
     }

     @Override
     public final void sendCmdRequest(String cmd, String params) throws RemoteException {
    	 Parcel _data = Parcel.obtain();
    	 Parcel _reply = Parcel.obtain();
    	 try {
    		 _data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
    		 _data.writeString(cmd);
    		 // The stub reads cmd before params, so this write order is part of the protocol.
    		 _data.writeString(params);
    		 // Code 7.
    		 remote.transact(7, _data, _reply, 0);
    		 _reply.readException();
    	 } finally {
    		 _reply.recycle();
    		 _data.recycle();
    	 }
     }

     @Override
     public final IBinder asBinder() {
     	// Returns the wrapped remote binder, not this object, so passing the proxy back over
     	// Binder sends the original service reference.
     	return remote;
     }

     /** Start input control service */
     @Override
     public final void startInputControl() throws RemoteException {
     	Parcel _data = Parcel.obtain();
     	Parcel _reply = Parcel.obtain();
     	try {
     		_data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
     		// Code 5, with no arguments after the token.
     		remote.transact(5, _data, _reply, 0);
     		_reply.readException();
     	} finally {
     		_reply.recycle();
     		_data.recycle();
     	}
     }

     @Override
     public final void unregisterCallback(IRemoteCtlerServiceCallback cb) throws RemoteException {
    	 Parcel _data = Parcel.obtain();
    	 Parcel _reply = Parcel.obtain();
    	 try {
    		 _data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
    		 _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
    		 // Code 10; the callback is written the same way as in registerCallback, so the
    		 // receiving side can resolve it with the same asInterface call.
    		 remote.transact(10, _data, _reply, 0);
    		 _reply.readException();
    	 } finally {
    		 _reply.recycle();
    		 _data.recycle();
    	 }
     }

     @Override
     public final void setInputDevicesStates(String state) throws RemoteException {
    	 Parcel _data = Parcel.obtain();
    	 Parcel _reply = Parcel.obtain();
    	 try {
    		 _data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
    		 _data.writeString(state);
    		 // Code 2.
    		 remote.transact(2, _data, _reply, 0);
    		 _reply.readException();
    	 } finally {
    		 _reply.recycle();
    		 _data.recycle();
    	 }
     }

     @Override
     public final void stopInputControl() throws RemoteException {
    	 Parcel _data = Parcel.obtain();
    	 Parcel _reply = Parcel.obtain();
    	 try {
    		 _data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
    		 // Code 6.
    		 remote.transact(6, _data, _reply, 0);
    		 _reply.readException();
    	 } finally {
    		 _reply.recycle();
    		 _data.recycle();
    	 }
     }

     @Override
     public final void setTouchScreenEvent(String event) throws RemoteException {
    	 Parcel _data = Parcel.obtain();
    	 Parcel _reply = Parcel.obtain();
    	 try {
    		 _data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
    		 _data.writeString(event);
    		 // Code 3.
    		 remote.transact(3, _data, _reply, 0);
    		 _reply.readException();
    	 } finally {
    		 _reply.recycle();
    		 _data.recycle();
    	 }
     }

	@Override
	public final void requestInputMethodState() throws RemoteException {
     	Parcel _data = Parcel.obtain();
     	Parcel _reply = Parcel.obtain();
     	try {
     		_data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
     		// Code 8, with no arguments after the token.
     		remote.transact(8, _data, _reply, 0);
     		_reply.readException();
     	} finally {
     		_reply.recycle();
     		_data.recycle();
     	}
		
	}

}
