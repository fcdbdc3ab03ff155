/*
 * Binder implementation returned by onBind. Each call fetches the service through a weak reference
 * and works on its fields. start repeats the receiver's start sequence, stop calls stopDms,
 * callbacks go into the two SemaphoreCallbackLists, and getStatus returns the current uuid.
 * Because the reference is weak, the binder does not keep the service alive.
 */
package com.android.dlna.server.services.dms;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.util.DeviceModelResolver;

import java.lang.ref.WeakReference;

final class DmsBinder extends DmsServiceStub {
    /**
     * onCreate passes the same service as both constructor arguments.
     */
    final DlnaDmsBaseDataService owner;
    WeakReference serviceRef;

    DmsBinder(DlnaDmsBaseDataService owner, DlnaDmsBaseDataService service) {
       this.owner = owner;
       this.serviceRef = new WeakReference(service);
    }

    @Override
    public final void start() {
       DlnaDmsBaseDataService dlnaDmsService = (DlnaDmsBaseDataService)this.serviceRef.get();
       // The started flag prevents dispatching StartDms twice.
       if(dlnaDmsService.dmsStarted) {
          if(GlobalFlags.enabled) {
             Log.v("DlnaDmsBaseDataService", "dms had started");
          }
       } else {
          if(GlobalFlags.enabled) {
             Log.v("DlnaDmsBaseDataService", "to start dms");
          }

          // The flag is set before dispatch, so a concurrent second start sees it and skips.
          dlnaDmsService.dmsStarted = true;
          String serverName = DeviceModelResolver.getServerName();
          String dmsUuid = DeviceModelResolver.getLocalUuid(dlnaDmsService, "0000");
          Log.v("DlnaDmsBaseDataService", "dms uuid=" + dmsUuid);
          dlnaDmsService.uuid = dmsUuid;
          Action startAction = new Action();
          startAction.putActionName("StartDms");
          startAction.putValue("servername", serverName);
          startAction.putValue("uuid", dmsUuid);
          // The factory turns this into StartDmsAction, which passes servername and uuid to the
          // native start.
          dlnaDmsService.dmsService.dispatch(startAction);
          if(GlobalFlags.enabled) {
             Log.v("DlnaDmsBaseDataService", "Dms  start !!" + serverName);
          }
       }
    }

    @Override
    public final void addComCallback(DmsComCallback comCallback) {
        DlnaDmsBaseDataService dlnaDmsService = (DlnaDmsBaseDataService)this.serviceRef.get();
        // Null callbacks are ignored rather than registered.
        if(comCallback != null) {
            dlnaDmsService.comCallbacks.register(comCallback);
         }
    }

    @Override
    public final void addExtendCallback(DmsExtendCallback extendCallback) {
        DlnaDmsBaseDataService dlnaDmsService = (DlnaDmsBaseDataService)this.serviceRef.get();
        if(extendCallback != null) {
            dlnaDmsService.extendCallbacks.register(extendCallback);
        }
    }

    @Override
    public final void stop() {
        if(GlobalFlags.enabled) {
            Log.v("DlnaDmsBaseDataService", "remote stop DMS");
        }

        DlnaDmsBaseDataService dlnaDmsService = (DlnaDmsBaseDataService)this.serviceRef.get();
        dlnaDmsService.stopDms();
    }

    @Override
    public final void removeComCallback(DmsComCallback comCallback) {
        DlnaDmsBaseDataService dlnaDmsService = (DlnaDmsBaseDataService)this.serviceRef.get();
        if(comCallback != null) {
            dlnaDmsService.comCallbacks.unregister(comCallback);
        }
    }

    @Override
    public final void removeExtendCallback(DmsExtendCallback extendCallback) {
        DlnaDmsBaseDataService dlnaDmsService = (DlnaDmsBaseDataService)this.serviceRef.get();
        if(extendCallback != null) {
            dlnaDmsService.extendCallbacks.unregister(extendCallback);
}
    }

    @Override
    public final String getStatus() {
        DlnaDmsBaseDataService dlnaDmsService = (DlnaDmsBaseDataService)this.serviceRef.get();
        // Returns null until the server has been started once through the binder or the receiver.
        return dlnaDmsService.getUuid();
    }
}
