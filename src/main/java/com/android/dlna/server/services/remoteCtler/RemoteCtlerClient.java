/*
 * Process-wide client for DlnaRemoteCtlerService. ServiceConnector handles binding, and once bound
 * the binder is converted with DlnaRemoteCtlerStub.asInterface and stored. Each public method
 * forwards to that interface, does nothing while no service is held, and prints failures rather
 * than rethrowing them, so callers never see RemoteException.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.services.ServiceConnector;

public final class RemoteCtlerClient extends ServiceConnector{
	private static RemoteCtlerClient instance = null;
	private IDlnaRemoteCtlerService service = null;
	
	public static RemoteCtlerClient getInstance() {
		if (null == instance) {
			// The first call creates the instance and tells ServiceConnector which service class
			// to bind.
			instance = new RemoteCtlerClient();
			instance.setServiceClass(DlnaRemoteCtlerService.class);
		}
		return instance;
	}

	public final void registerCallback(IRemoteCtlerServiceCallback cb) {
		Log.v("dlna", "registerRemoteCtlerCallback");
        if (service != null) {
            try {
                service.registerCallback(cb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	public final void setCurrentRcsByUuid(String UID) {
		  // Before binding, and after the last unbind, this and the other forwarders return
		  // without doing anything.
		  if (service != null) {
	            try {
	                service.setCurrentRcsByUuid(UID);
	            } catch (RemoteException e) {
	                e.printStackTrace();
	            }
	        }
	}

	public final void sendCmdRequest(String cmd, String params) {
		 if (service != null) {
	            try {
	                service.sendCmdRequest(cmd, params);
	            } catch (RemoteException e) {
	                e.printStackTrace();
	            }
	        }
	}

	public final void unregisterCallback(IRemoteCtlerServiceCallback cb) {

		   if (service != null) {
	            try {
	                service.unregisterCallback(cb);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	}

	public final void setInputDevicesStates(String state) {
		 if (service != null) {
	            try {
	                service.setInputDevicesStates(state);
	            } catch (RemoteException e) {
	                e.printStackTrace();
	            }
	        }		
	}

	public final void requestTouchScreenBoundary() {
		   if (service != null) {
	            try {
	                service.requestTouchScreenBoundary();
	            } catch (RemoteException e) {
	                e.printStackTrace();
	            }
	        }
	}

	public final void setTouchScreenEvent(String event) {
		   if (service != null) {
	            try {
	                service.setTouchScreenEvent(event);
	            } catch (RemoteException e) {
	                e.printStackTrace();
	            }
	        }	
	}

	public final void startInputControl() {
		   if (service != null) {
	            try {
	                service.startInputControl();
	            } catch (RemoteException e) {
	                e.printStackTrace();
	            }
	        }	
	}

	public final void stopInputControl() {
		   if (service != null) {
	            try {
	                service.stopInputControl();
	            } catch (RemoteException e) {
	                e.printStackTrace();
	            }
	        }	
	}

	@Override
	protected final void onLastUnbind() {
		// Clearing the reference lets the next onServiceBound store a fresh interface.
		service = null;
	}

	@Override
	protected final void onServiceBound(IBinder binder) {
		// A binder that arrives while one is already held is ignored.
		if (service == null) {
			service = DlnaRemoteCtlerStub.asInterface(binder);
		}		
	}
}
