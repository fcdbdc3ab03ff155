/*
 * Placeholder remote used by DmsClient while no service is bound. Every method only logs or
 * returns null, so client calls succeed without a live service. getStatus returning null makes
 * getLocalUuid return null.
 */
package com.android.dlna.server.services.dms;

import android.util.Log;

import com.android.dlna.server.GlobalFlags;

final class EmptyDmsService extends DmsServiceStub {
    final DmsClient owner;
    
    private EmptyDmsService(DmsClient owner) {
       this.owner = owner;
    }

    EmptyDmsService(DmsClient owner, byte unused) {
       this(owner);
    }

    @Override
    public final void addComCallback(DmsComCallback comCallback) {
       if(GlobalFlags.enabled) {
          Log.v("DlnaDmsServiceInterface", "EmptyIDmsService registerDmsComCallback");
       }

    }

    @Override
    public final void addExtendCallback(DmsExtendCallback extendCallback) {
       if(GlobalFlags.enabled) {
          Log.v("DlnaDmsServiceInterface", "EmptyIDmsService registerDmsExtendCallback");
       }
    }

    @Override
    public final String getStatus() {
        return null;
     }

    @Override
    public final void removeComCallback(DmsComCallback comCallback) {
       if(GlobalFlags.enabled) {
          Log.v("DlnaDmsServiceInterface", "EmptyIDmsService unregisterDmsComCallback");
       }

    }

    @Override
    public final void removeExtendCallback(DmsExtendCallback extendCallback) {
       if(GlobalFlags.enabled) {
          Log.v("DlnaDmsServiceInterface", "EmptyIDmsService unregisterDmsExtendCallback");
       }

    }

    @Override
    public final void start() {
       if(GlobalFlags.enabled) {
          Log.v("DlnaDmsServiceInterface", "EmptyIDmsService startDms");
       }
    }

    @Override
    public final void stop() {
       if(GlobalFlags.enabled) {
          Log.v("DlnaDmsServiceInterface", "EmptyIDmsService stopDms");
       }
    }
}
