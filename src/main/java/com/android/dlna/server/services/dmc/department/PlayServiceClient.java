/*
 * Process-wide client for DmcForPlayService built on ServiceConnector: onServiceBound stores the
 * IDmcForPlayService proxy and onLastUnbind drops it. Each request method checks that proxy, so
 * while unbound a call does nothing (setTransportUri returns null). A RemoteException is printed
 * and swallowed. Request names map to differently named remote methods; for example,
 * requestPosition calls play and setPlayState calls setUrl.
 */
package com.android.dlna.server.services.dmc.department;

import android.os.IBinder;
import android.os.RemoteException;

import com.android.dlna.server.services.ServiceConnector;

public final class PlayServiceClient extends ServiceConnector {
	private final String tag = "DmcForPlayDmrServiceInterface";
	private IDmcForPlayService remote = null;
	private static PlayServiceClient instance = null;

	/**
	 * The instance and its service class are set on the first call only; later calls return that
	 * same object.
	 */
	public static PlayServiceClient getInstance() {
		if (instance == null) {
			instance = new PlayServiceClient();
			instance.setServiceClass(DmcForPlayService.class);
		}
		return instance;
	}

	/**
	 * Returns whatever queryPlayInfo gives, which PlayServiceStub takes from DmcClient.queryValue.
	 * Returns null if unbound or if the remote call fails.
	 */
	public final String setTransportUri(String contentId, String title,
			int type) {
		String result = null;
		if (this.remote != null) {
			try {
				result = this.remote.queryPlayInfo(contentId, title, type);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected final void onLastUnbind() {
		this.remote = null;
	}

	public final void seekTo(int seconds) {
		if (this.remote != null) {
			try {
				this.remote.seekTo(seconds);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the first proxy; a new binder is ignored until onLastUnbind has cleared remote.
	 */
	@Override
	protected final void onServiceBound(IBinder service) {
		if (this.remote == null)
			this.remote = DmcForPlayServiceStub.asInterface(service);
	}

	/**
	 * A callback passed while unbound is dropped, not queued, so clients must register after
	 * binding.
	 */
	public final void registerCallback(DmcForPlayCallback callback) {
		if (this.remote != null) {
			try {
				this.remote.addCallback(callback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public final void setPlayState(String state) {
		if (this.remote != null) {
			try {
				this.remote.setUrl(state);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public final void unregisterCallback(DmcForPlayCallback callback) {
		if (this.remote != null) {
			try {
				this.remote.removeCallback(callback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public final void setCurrentRenderer(String udn) {
		if (this.remote != null) {
			try {
				this.remote.setSource(udn);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public final void requestPosition() {
		if (this.remote != null) {
			try {
				this.remote.play();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public final void requestDuration() {
		if (this.remote != null) {
			try {
				this.remote.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public final void requestState() {
		if (this.remote != null) {
			try {
				this.remote.stop();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
