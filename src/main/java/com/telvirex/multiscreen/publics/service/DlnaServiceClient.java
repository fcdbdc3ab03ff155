/*
 * Process-wide client that relays device and playback requests to a bound DlnaService through its
 * binder interface. getInstance creates the single instance and registers the service class, and
 * the ServiceConnector base then calls onServiceBound when a binding arrives and onLastUnbind when
 * the last one goes. Between those calls the service field holds the proxy. Each request method
 * checks that field first and does nothing or returns a default while unbound. Each one catches
 * RemoteException and prints, logs or ignores it instead of passing it to callers.
 */
package com.telvirex.multiscreen.publics.service;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.MediaDeviceInfo;
import com.android.dlna.server.services.ServiceConnector;
import com.telvirex.multiscreen.remote.DlnaJavaMediaControlStub;
import com.telvirex.multiscreen.remote.IDlnaJavaMediaControlService;
import com.telvirex.multiscreen.services.DlnaService;

public final class DlnaServiceClient extends ServiceConnector {

    private static final Boolean DEBUG = false;
    private static DlnaServiceClient instance = null;
    private IDlnaJavaMediaControlService service = null;

    public static DlnaServiceClient getInstance() {
        if (instance == null) {
            instance = new DlnaServiceClient();
            instance.setServiceClass(DlnaService.class);
        }
        return instance;
    }

    @Override
    protected void onLastUnbind() {
        service = null;
    }

    @Override
    protected void onServiceBound(IBinder iservice) {
        // Keeps the first proxy, so a later binding does not replace it until onLastUnbind clears
        // the field.
        if (service == null) {
            service = DlnaJavaMediaControlStub.asInterface(iservice);
        }
    }

    public void addDevice(MediaDeviceInfo info) {
        if (service == null) {
            return;
        }

        try {
            service.setDevice(info);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public void stopDevice(String recvdPkg) {
        if (service == null) {
            return;
        }
        try {
            service.setUrl(recvdPkg);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public void removeDevice(MediaDeviceInfo info) {
        if (service == null) {
            return;
        }
        try {
            service.selectDevice(info);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public void startDevice(String uuid) {
        if (service == null) {
            return;
        }
        try {
            service.seekTo(uuid);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public void refresh() {
        if (service == null) {
            return;
        }
        try {
            service.stop();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false when the device is reported disconnected, and also when no service is bound or
     * the call fails, so callers cannot tell these cases apart.
     */
    public boolean isDeviceAlive(String uuid) {
        boolean result = false;
        if (service != null) {
            try {
                result = service.isConnected(uuid);
            } catch (RemoteException ex) {
                Log.v("dlna", "isDeviceAlive err ! :" + ex.getMessage());
            }
        } else {
            // DEBUG is false, so the unbound case stays silent.
            if (DEBUG) {
                Log.v("dlna", "isDeviceAlive err ! null == sService");
            }
        }

        return result;
    }

    /**
     * Returns the device info for the given uuid, or null if the service is
     * not bound or the call fails.
     *
     * @param uuid
     */
    public String getDeviceInfo(String uuid) {
        String info = null;
        if (service != null) {
            try {
                info = service.getDeviceInfo(uuid);
            } catch (RemoteException ignored) {
            }
        }
        return info;
    }

}
