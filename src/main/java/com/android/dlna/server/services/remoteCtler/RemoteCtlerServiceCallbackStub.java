/*
 * Client-side Binder base for IRemoteCtlerServiceCallback. A client subclasses it and implements
 * the notify methods, and onTransact decodes incoming transactions into those calls. asInterface
 * turns a received binder into a callable interface: the local object in the same process,
 * otherwise a RemoteCtlerServiceCallbackProxy. DlnaRemoteCtlerStub uses asInterface when a
 * callback arrives in a register or unregister call.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

 public abstract class RemoteCtlerServiceCallbackStub extends Binder implements IRemoteCtlerServiceCallback {
	 public RemoteCtlerServiceCallbackStub() {
		 // Attaching the descriptor lets queryLocalInterface find this object in its own process.
		 attachInterface(this, "com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
	 }

	/**
	 * Cast an IBinder object into an IRemoteCtlerServiceCallback interface,
	 * generating a proxy if needed.
	 */
	 public static IRemoteCtlerServiceCallback asInterface(IBinder obj) {
		 // A null binder gives a null callback.
		 if (obj == null) {
			 return null;
		 }
		 IInterface iin = obj.queryLocalInterface("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
		 if (iin != null && iin instanceof IRemoteCtlerServiceCallback) {
			 return (IRemoteCtlerServiceCallback) iin;
		 }
		 return new RemoteCtlerServiceCallbackProxy(obj);
	 }

	 @Override
	 public IBinder asBinder() {
		 return this;
	 }

	 @Override
	 public boolean onTransact(int code, Parcel data, Parcel reply,
			 int flags)
	 throws RemoteException {
		 // Code map: 1 notifyInput, 2 notifyMessage, 3 notifyDevice, 4 notifyState, 5
		 // notifyClosed, 6 notifyError; any sender must write the arguments in the order each case
		 // reads them.
		 switch (code) {
		 case INTERFACE_TRANSACTION: {
			 reply.writeString("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			 return true;
		 }
		 case 5: {
			 // Throws SecurityException before reading if the token names another interface.
			 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			 String _arg0;
			 _arg0 = data.readString();
			 notifyClosed(_arg0);
			 reply.writeNoException();
			 return true;
		 }
		 case 6: {
			 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			 String _arg0;
			 _arg0 = data.readString();
			 notifyError(_arg0);
			 reply.writeNoException();
			 return true;
		 }
		 case 3: {
			 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			 int _arg0;
			 // The int event comes first, then deviceName, UDN, IP and port as strings.
			 _arg0 = data.readInt();
			 String _arg1;
			 _arg1 = data.readString();
			 String _arg2;
			 _arg2 = data.readString();
			 String _arg3;
			 _arg3 = data.readString();
			 String _arg4;
			 _arg4 = data.readString();
			 notifyDevice(_arg0, _arg1, _arg2, _arg3, _arg4);
			 reply.writeNoException();
			 return true;
		 }
		 case 4: {
			 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			 int _arg0;
			 _arg0 = data.readInt();
			 String _arg1;
			 _arg1 = data.readString();
			 notifyState(_arg0, _arg1);
			 reply.writeNoException();
			 return true;
		 }
		 case 2: {
			 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			 String _arg0;
			 _arg0 = data.readString();
			 notifyMessage(_arg0);
			 reply.writeNoException();
			 return true;
		 }
		 case 1: {
			 data.enforceInterface("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			 String _arg0;
			 // Four strings, in order: Cmd, udn, downX, downY.
			 _arg0 = data.readString();
			 String _arg1;
			 _arg1 = data.readString();
			 String _arg2;
			 _arg2 = data.readString();
			 String _arg3;
			 _arg3 = data.readString();
			 notifyInput(_arg0, _arg1, _arg2, _arg3);
			 reply.writeNoException();
			 return true;
		 }
		 }
		 // Other codes go to Binder's default handling.
		 return super.onTransact(code, data, reply, flags);
	 }


}
