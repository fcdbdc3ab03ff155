/*
 * Singleton that supplies the DLNA layer with a device identifier taken from the phone's model
 * name.
 */
package com.telvirex.multiscreen.publics.service;

import android.content.Context;
import android.os.Build;

import com.android.dlna.server.services.uuid.UuidProvider;

public final class DlnaStub implements UuidProvider {

    private static DlnaStub instance = null;

    private final String stubName = "DlnaFuncitonStub";
    private final boolean isAvailable = false;
    
    Context context;

    private DlnaStub(Context cntx) {
        context = cntx;
    }

    public static DlnaStub getInstance(Context cntx) {
        // Only the first context passed is kept, and later calls return the same instance and
        // ignore their argument.
        if (instance == null) {
            instance = new DlnaStub(cntx);
        }
        return instance;
    }

    @Override
    public String getUuid() {
        return Build.MODEL;
    }

}
