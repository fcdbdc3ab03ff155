package com.android.dlna.server.services.dmc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of DmcControlService in another process: each call writes the token and the arguments, then
 * transacts and waits.
 */
final class DmcServiceProxy implements DmcControlService {
	private final IBinder remote;

	DmcServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void sendRequest(String udn, String serveType, int requestType, String args) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(udn);
			data.writeString(serveType);
			data.writeInt(requestType);
			data.writeString(args);
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void sendCommand(String udn, String serveType, String commandName, String commandArgs) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(udn);
			data.writeString(serveType);
			data.writeString(commandName);
			data.writeString(commandArgs);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void start() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			remote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void stop() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			remote.transact(4, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getState() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			remote.transact(5, data, reply, 0);
			reply.readException();
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public String getDescription(String udn) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(udn);
			remote.transact(6, data, reply, 0);
			reply.readException();
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void setTransport(int transportType, String udn, String arg) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeInt(transportType);
			data.writeString(udn);
			data.writeString(arg);
			remote.transact(7, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void refresh() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			remote.transact(8, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void selectDevice(String device) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(device);
			remote.transact(9, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void registerMediaInfoCallback(DmcMediaInfoCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(10, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void unregisterMediaInfoCallback(DmcMediaInfoCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(11, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void registerCallback(DmcComCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(12, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void unregisterCallback(DmcComCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(13, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void registerExtendCallback(DmcExtendCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(14, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void unregisterExtendCallback(DmcExtendCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(15, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void play() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			remote.transact(16, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void pause() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			remote.transact(17, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void playNext() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			remote.transact(18, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setMode(int mode) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeInt(mode);
			remote.transact(19, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setParameter(String keywords, String settings) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(keywords);
			data.writeString(settings);
			remote.transact(20, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setPlaybackUri(String uri) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(uri);
			remote.transact(21, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public int getStatusCode(String key) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		int result;
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(key);
			remote.transact(22, data, reply, 0);
			reply.readException();
			result = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void setVolumeLevel(int level) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeInt(level);
			remote.transact(23, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void connect() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			remote.transact(24, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void removeDevice(String uuid) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(uuid);
			remote.transact(25, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getDeviceInfo(String udn) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(udn);
			remote.transact(26, data, reply, 0);
			reply.readException();
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public ActionMessage invokeAction(String udn, String serviceType, String actionName, boolean otherArgs, String includeProperties, String filterProperties, String parameterValue) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		ActionMessage result;
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(udn);
			data.writeString(serviceType);
			data.writeString(actionName);
			data.writeInt(otherArgs ? 1 : 0);
			data.writeString(includeProperties);
			data.writeString(filterProperties);
			data.writeString(parameterValue);
			remote.transact(27, data, reply, 0);
			reply.readException();
			result = reply.readInt() != 0 ? (ActionMessage) ActionMessage.CREATOR.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void reset() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			remote.transact(28, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String queryValue(String udn, String serviceType, int id) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcControlService");
			data.writeString(udn);
			data.writeString(serviceType);
			data.writeInt(id);
			remote.transact(29, data, reply, 0);
			reply.readException();
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}
}
