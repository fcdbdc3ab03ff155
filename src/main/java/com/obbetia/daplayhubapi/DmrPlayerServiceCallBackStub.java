/*
 * Receives callback transactions and dispatches them to the abstract callback methods a subclass
 * implements, writing a no-exception header and then the method's string or int result. The static
 * asInterface turns a binder received from elsewhere into a callback object.
 */
package com.obbetia.daplayhubapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DmrPlayerServiceCallBackStub extends Binder implements DmrPlayerServiceCallBack {
	
	// transaction codes of IDmrPlayerServiceCallBack, shared with the proxy
	static final int TRANSACTION_callBackPlayStateChange = 1;
	static final int TRANSACTION_callBackSeek = 2;
	static final int TRANSACTION_getPlaybackInfo = 3;
	static final int TRANSACTION_getPlaybackState = 4;
	static final int TRANSACTION_getPlaybackPosition = 5;
	
	/**
	 * Null gives null; a local interface under this descriptor that is a callback object is
	 * returned directly, and otherwise the binder is wrapped in a proxy.
	 */
	public static DmrPlayerServiceCallBack asInterface(IBinder binder){
		DmrPlayerServiceCallBack local = null;
		if ( binder==null ){
			return null;
		}else{
			
			IInterface iface = binder.queryLocalInterface("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			if ( iface == null || !(iface instanceof DmrPlayerServiceCallBack) ){
				local = new DmrPlayerServiceCallBackProxy(binder);
			}else{
				local = (DmrPlayerServiceCallBack)iface;
			}
		}
		return local;
	}
	
	public IBinder asBinder(){
		return this;
	}
	
	public boolean onTransact(int transact, Parcel data, Parcel reply, int flags) throws RemoteException{
		 
		switch (transact) {
		case INTERFACE_TRANSACTION:{
			reply.writeString("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			return true;
		}
		case TRANSACTION_callBackPlayStateChange:{
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			String result = this.onServiceEventPlayStateChange(data.readString());
			reply.writeNoException();
			// A null string can be written here, and the proxy's readString then gives back null.
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_callBackSeek:{
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			String result = this.onServiceEventSeek(data.readInt());
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_getPlaybackInfo:{
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			String result = this.getPlaybackInfo();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case TRANSACTION_getPlaybackState:{
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			int result = this.getPlaybackState();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		case TRANSACTION_getPlaybackPosition:{
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerServiceCallBack");
			int result = this.getPlaybackPosition();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		default:{
			
		}
		
		}
		return super.onTransact(transact, data, reply, flags);
	}
	
	 
}
