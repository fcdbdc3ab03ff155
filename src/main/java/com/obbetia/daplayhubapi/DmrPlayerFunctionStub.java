/*
 * Receives binder calls for the player-function interface and dispatches each transaction code to
 * an abstract method that a subclass supplies. onTransact checks the interface token, reads any
 * arguments in a fixed order, calls the method, then writes a no-exception header and then the
 * result. Media-info queries reply with an int presence flag and, when it is 1, the flattened
 * media info; commands reply with the header alone.
 */
package com.obbetia.daplayhubapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class DmrPlayerFunctionStub
extends Binder
implements IPlayerHub //IDmrPlayerFunction
{

	// transaction codes of IDmrPlayerFunction
	private static final int TRANSACTION_getCurrentMediaInfo = 1;
	/**
	 * Callers select a method by these numbers, so renumbering one sends older callers to a
	 * different method or to none.
	 */
	private static final int TRANSACTION_getPlayingMediaInfo = 2;
	private static final int TRANSACTION_getDefaultMediaInfo = 3;
	private static final int TRANSACTION_getNextMediaInfo = 4;
	private static final int TRANSACTION_getLastMediaInfo = 5;
	private static final int TRANSACTION_getPrevMediaInfo = 6;
	private static final int TRANSACTION_getRecentMediaInfo = 7;
	private static final int TRANSACTION_playIndex = 8;
	private static final int TRANSACTION_setPlayMode = 9;
	private static final int TRANSACTION_updatePlayStateByPlayerType = 10;
	private static final int TRANSACTION_registerEventListener = 11;
	private static final int TRANSACTION_unregisterEventListener = 12;
	
	/**
	 * Registering under the descriptor lets queryLocalInterface with that string return this
	 * object, so a caller in the same process can call it directly without parcels.
	 */
	public DmrPlayerFunctionStub() {
		this.attachInterface(this, "com.obbetia.daplayhubapi.IDmrPlayerFunction");
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers the framework's descriptor query with the same string the constructor
		// registered.
		case INTERFACE_TRANSACTION:
			reply.writeString("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			return true;
		
		case TRANSACTION_getCurrentMediaInfo: {
			// Throws instead of reading when the request's interface token differs from this
			// descriptor, so a parcel written for another interface is never read as arguments
			// here.
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			MediaInfoParcelable result = this.getCurrentMediaInfo();
			reply.writeNoException();
			// A null result leaves just the header plus 0, and a present one gives 1 followed by
			// the media info, so the reader must check this int before unflattening.
			if (result!=null){
				reply.writeInt(1);
				// The return-value flag tells writeToParcel that the object is being returned to a
				// caller.
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getPlayingMediaInfo: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			MediaInfoParcelable result = this.getPlayingMediaInfo();
			reply.writeNoException();
			if (result!=null){
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getDefaultMediaInfo: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			MediaInfoParcelable result = this.getDefaultMediaInfo();
			reply.writeNoException();
			if (result!=null){
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getNextMediaInfo: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			MediaInfoParcelable result = this.getNextMediaInfo();
			reply.writeNoException();
			if (result!=null){
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getLastMediaInfo: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			MediaInfoParcelable result = this.getLastMediaInfo();
			reply.writeNoException();
			if (result!=null){
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getPrevMediaInfo: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			MediaInfoParcelable result = this.getPrevMediaInfo();
			reply.writeNoException();
			if (result!=null){
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getRecentMediaInfo: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			MediaInfoParcelable result = this.getRecentMediaInfo();
			reply.writeNoException();
			if (result!=null){
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_playIndex: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			// The int is passed on as read, with no range check here.
			this.playIndex(data.readInt());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setPlayMode: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			this.setPlayMode(data.readInt());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_updatePlayStateByPlayerType: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			// The two strings are read in request order, so the caller must write the first
			// parameter first.
			this.updatePlayStateByPlayerType(data.readString(), data.readString());
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_registerEventListener: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			// A null binder yields a null listener; a binder from another process comes back
			// wrapped in a proxy whose calls go back over IPC.
			this.registerEventListener(DmrPlayerServiceCallBackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterEventListener: {
			data.enforceInterface("com.obbetia.daplayhubapi.IDmrPlayerFunction");
			this.unregisterEventListener(DmrPlayerServiceCallBackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}
		default:
		
		}
		// Any code not matched above goes to Binder's own handling, which returns false for codes
		// it does not know.
		return super.onTransact(code, data, reply, flags);
	}
}
