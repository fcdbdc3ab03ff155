package com.android.dlna.server.services.dmc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of DmcControlService. Transaction codes follow the interface's declaration order,
 * starting at 1.
 */
public abstract class DmcServiceStub extends Binder implements DmcControlService {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dmc.IDmcControlService";

	public DmcServiceStub() {
		// In the same process asInterface then returns this object and no transaction runs.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DmcControlService asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DmcControlService)
			return (DmcControlService) local;
		return new DmcServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case 1: {
			data.enforceInterface(DESCRIPTOR);
			String udn = data.readString();
			String serveType = data.readString();
			int requestType = data.readInt();
			String args = data.readString();
			this.sendRequest(udn, serveType, requestType, args);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			String udn = data.readString();
			String serveType = data.readString();
			String commandName = data.readString();
			String commandArgs = data.readString();
			this.sendCommand(udn, serveType, commandName, commandArgs);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface(DESCRIPTOR);
			this.start();
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface(DESCRIPTOR);
			this.stop();
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface(DESCRIPTOR);
			String result = this.getState();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case 6: {
			data.enforceInterface(DESCRIPTOR);
			String udn = data.readString();
			String result = this.getDescription(udn);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case 7: {
			data.enforceInterface(DESCRIPTOR);
			int transportType = data.readInt();
			String udn = data.readString();
			String arg = data.readString();
			this.setTransport(transportType, udn, arg);
			reply.writeNoException();
			return true;
		}
		case 8: {
			data.enforceInterface(DESCRIPTOR);
			this.refresh();
			reply.writeNoException();
			return true;
		}
		case 9: {
			data.enforceInterface(DESCRIPTOR);
			String device = data.readString();
			this.selectDevice(device);
			reply.writeNoException();
			return true;
		}
		case 10: {
			data.enforceInterface(DESCRIPTOR);
			DmcMediaInfoCallback callback = DmcMediaInfoCallbackStub.asInterface(data.readStrongBinder());
			this.registerMediaInfoCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 11: {
			data.enforceInterface(DESCRIPTOR);
			DmcMediaInfoCallback callback = DmcMediaInfoCallbackStub.asInterface(data.readStrongBinder());
			this.unregisterMediaInfoCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 12: {
			data.enforceInterface(DESCRIPTOR);
			DmcComCallback callback = DmcComCallbackStub.asInterface(data.readStrongBinder());
			this.registerCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 13: {
			data.enforceInterface(DESCRIPTOR);
			DmcComCallback callback = DmcComCallbackStub.asInterface(data.readStrongBinder());
			this.unregisterCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 14: {
			data.enforceInterface(DESCRIPTOR);
			DmcExtendCallback callback = DmcExtendCallbackStub.asInterface(data.readStrongBinder());
			this.registerExtendCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 15: {
			data.enforceInterface(DESCRIPTOR);
			DmcExtendCallback callback = DmcExtendCallbackStub.asInterface(data.readStrongBinder());
			this.unregisterExtendCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 16: {
			data.enforceInterface(DESCRIPTOR);
			this.play();
			reply.writeNoException();
			return true;
		}
		case 17: {
			data.enforceInterface(DESCRIPTOR);
			this.pause();
			reply.writeNoException();
			return true;
		}
		case 18: {
			data.enforceInterface(DESCRIPTOR);
			this.playNext();
			reply.writeNoException();
			return true;
		}
		case 19: {
			data.enforceInterface(DESCRIPTOR);
			int mode = data.readInt();
			this.setMode(mode);
			reply.writeNoException();
			return true;
		}
		case 20: {
			data.enforceInterface(DESCRIPTOR);
			String keywords = data.readString();
			String settings = data.readString();
			this.setParameter(keywords, settings);
			reply.writeNoException();
			return true;
		}
		case 21: {
			data.enforceInterface(DESCRIPTOR);
			String uri = data.readString();
			this.setPlaybackUri(uri);
			reply.writeNoException();
			return true;
		}
		case 22: {
			data.enforceInterface(DESCRIPTOR);
			String key = data.readString();
			int result = this.getStatusCode(key);
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		case 23: {
			data.enforceInterface(DESCRIPTOR);
			int level = data.readInt();
			this.setVolumeLevel(level);
			reply.writeNoException();
			return true;
		}
		case 24: {
			data.enforceInterface(DESCRIPTOR);
			this.connect();
			reply.writeNoException();
			return true;
		}
		case 25: {
			data.enforceInterface(DESCRIPTOR);
			String uuid = data.readString();
			this.removeDevice(uuid);
			reply.writeNoException();
			return true;
		}
		case 26: {
			data.enforceInterface(DESCRIPTOR);
			String udn = data.readString();
			String result = this.getDeviceInfo(udn);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case 27: {
			data.enforceInterface(DESCRIPTOR);
			String udn = data.readString();
			String serviceType = data.readString();
			String actionName = data.readString();
			boolean otherArgs = data.readInt() != 0;
			String includeProperties = data.readString();
			String filterProperties = data.readString();
			String parameterValue = data.readString();
			ActionMessage result = this.invokeAction(udn, serviceType, actionName, otherArgs, includeProperties, filterProperties, parameterValue);
			reply.writeNoException();
			if (result != null) { reply.writeInt(1); result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
			return true;
		}
		case 28: {
			data.enforceInterface(DESCRIPTOR);
			this.reset();
			reply.writeNoException();
			return true;
		}
		case 29: {
			data.enforceInterface(DESCRIPTOR);
			String udn = data.readString();
			String serviceType = data.readString();
			int id = data.readInt();
			String result = this.queryValue(udn, serviceType, id);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
