/*
 * Handler created by run on the worker thread, so messages sent through postMessage execute there.
 * handleMessage reads what and obj, then defers to the base Handler implementation.
 */
package com.android.dlna.server.services.dms;

import android.os.Handler;
import android.os.Message;

final class DmsServiceHandler extends Handler {
    final DlnaDmsBaseDataService service;
    
    private DmsServiceHandler(DlnaDmsBaseDataService service) {
       this.service = service;
    }

    DmsServiceHandler(DlnaDmsBaseDataService service, byte unused) {
       this(service);
    }

    @Override
    public final void handleMessage(Message msg) {
       int what = msg.what;
       Object request = msg.obj;
       super.handleMessage(msg);
    }
 }
