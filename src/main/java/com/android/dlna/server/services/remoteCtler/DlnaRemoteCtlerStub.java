/*
 * Server-side Binder base for IDlnaRemoteCtlerService. onTransact decodes the numbered
 * transactions sent by DlnaRemoteCtlerProxy and calls the matching interface method, which a
 * subclass such as WeakServiceBinder supplies. asInterface chooses between this local object and a
 * new proxy, so callers use one interface whether or not the service runs in their process.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DlnaRemoteCtlerStub extends Binder implements IDlnaRemoteCtlerService {
	 
	public DlnaRemoteCtlerStub() {
		// Registering the descriptor lets queryLocalInterface return this object to callers in the
		// same process.
		attachInterface(this, "com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
	}

	/**
	 * Cast an IBinder object into an IDlnaRemoteCtlerService interface,
	 * generating a proxy if needed.
	 */
	 public static IDlnaRemoteCtlerService asInterface(IBinder obj) {
		 if (obj == null) {
			 return null;
		 }
		 // In the same process the stub itself is returned and calls skip parceling; any other
		 // binder is wrapped in a DlnaRemoteCtlerProxy.
		 IInterface iin = obj.queryLocalInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
		 if (iin != null && iin instanceof IDlnaRemoteCtlerService) {
			 return (IDlnaRemoteCtlerService)iin;
		 }
		 return new DlnaRemoteCtlerProxy(obj);
	 }

	 @Override
	 public IBinder asBinder() {
		 return this;
	 }

	 @Override
	 public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		 // Codes 1 to 10 mirror the proxy's transact calls; each case checks the token, reads
		 // arguments in the order the proxy wrote them and writes an empty success reply.
		 switch (code) {
		     case INTERFACE_TRANSACTION: {
				 // Answers the standard descriptor query without checking a token.
				 reply.writeString("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 return true;
			 }
			 case 1: {
				 // Throws SecurityException when the caller's token names another interface,
				 // before any argument is read.
				 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 String string_args = data.readString();
				 setCurrentRcsByUuid(string_args);
				 reply.writeNoException();
				 return true;
			 }
			 case 2: {
				 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 String string_args = data.readString();
				 setInputDevicesStates(string_args);
				 reply.writeNoException();
				 return true;
			 }
			 case 3: {
				 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 String string_args = data.readString();
				 setTouchScreenEvent(string_args);
				 reply.writeNoException();
				 return true;
			 }
			 case 4: {
				 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 requestTouchScreenBoundary();
				 reply.writeNoException();
				 return true;
			 }
			 case 5: {
				 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 startInputControl();
				 reply.writeNoException();
				 return true;
			 }
			 case 6: {
				 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 stopInputControl();
				 reply.writeNoException();
				 return true;
			 }
			 case 10: {
				 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 IRemoteCtlerServiceCallback callback_args;
				 // A null binder becomes a null callback, which WeakServiceBinder ignores.
				 callback_args = RemoteCtlerServiceCallbackStub.asInterface(data.readStrongBinder());
				 unregisterCallback(callback_args);
				 reply.writeNoException();
				 return true;
			 }
			 case 7: {
				 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 // cmd is read before params, matching the proxy's write order.
				 String cmd = data.readString();
				 String params =  data.readString();
				 sendCmdRequest(cmd,params);
				 reply.writeNoException();
				 return true;
			 }
			 case 8: {
				 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 requestInputMethodState();
				 reply.writeNoException();
				 return true;
			 }
			 case 9: {
				 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IDlnaRemoteCtlerService");
				 IRemoteCtlerServiceCallback callback_args;
				 callback_args = RemoteCtlerServiceCallbackStub.asInterface(data.readStrongBinder());
				 registerCallback(callback_args);
				 reply.writeNoException();
				 return true;
			 }
		 }
		 // Unknown codes fall through to Binder's default handling.
		 return super.onTransact(code, data, reply, flags);
	 }
	 
	

     
}
