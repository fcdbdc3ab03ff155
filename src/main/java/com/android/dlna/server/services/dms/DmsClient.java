/*
 * Singleton client that binds to DlnaDmsBaseDataService through ServiceConnector. Until the first
 * bind, and again after the last unbind, remote is an EmptyDmsService, so calls only log and
 * getLocalUuid returns null. Once bound, remote is the binder interface from
 * DmsServiceStub.asInterface. RemoteException is caught in each call and logged.
 */
package com.android.dlna.server.services.dms;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.services.ServiceConnector;

public final class DmsClient extends ServiceConnector {
    private static DmsClient instance = null;
    private boolean needsBinding = true;
    private DmsService remote = new EmptyDmsService(this, (byte)0);

    private DmsClient() {
    }

    public static DmsClient getInstance() {
       // Created lazily on first use and told which service class to bind.
       if(instance == null) {
          instance = new DmsClient();
          instance.setServiceClass(DlnaDmsBaseDataService.class);
       }

       return instance;
    }

    @Override
    protected final void onLastUnbind() {
       this.remote = new EmptyDmsService(this, (byte)0);
       this.needsBinding = true;
    }

    @Override
    protected final void onServiceBound(IBinder binder) {
       // Only the first bind replaces remote. Later onServiceBound calls keep the current
       // interface until onLastUnbind resets the flag.
       if(this.needsBinding) {
          this.needsBinding = false;
          this.remote = DmsServiceStub.asInterface(binder);
       }
    }

    public final void startDms() {
       try {
          if(GlobalFlags.enabled) {
             Log.v("DlnaDmsServiceInterface", "startDms");
          }

          this.remote.start();
       } catch (RemoteException e) {
          Log.e("DlnaDmsServiceInterface", "startDms ERR ! " + e.getMessage());
       }

    }

    public final void stopDms() {
       try {
          if(GlobalFlags.enabled) {
             Log.v("DlnaDmsServiceInterface", "stopDms");
          }

          this.remote.stop();
       } catch (RemoteException e) {
          Log.e("DlnaDmsServiceInterface", "stopDms ERR ! " + e.getMessage());
       }

    }

    public final String getLocalUuid() {
       String uuid;
       try {
          if(GlobalFlags.enabled) {
             Log.v("DlnaDmsServiceInterface", "getLocalDmsUUID");
          }

          // Null when the server has not been started or when remote is still the empty stub.
          uuid = this.remote.getStatus();
          return uuid;
       } catch (RemoteException e) {
          Log.e("DlnaDmsServiceInterface", "getLocalDmsUUID ERR ! " + e.getMessage());
       }
    
       // A failed remote call also yields null.
       uuid = null;
       return uuid;
    }
}
