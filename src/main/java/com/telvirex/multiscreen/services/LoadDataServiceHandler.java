/*
 * Handler that, on message code 100, starts a new EpgLoadThread over the range given by arg1 and
 * arg2; it ignores all other codes.
 */
package com.telvirex.multiscreen.services;

import android.os.Handler;
import android.os.Message;

public final class LoadDataServiceHandler extends Handler {

    final LoadDataService service;

    public LoadDataServiceHandler(LoadDataService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {

        switch (message.what) {

            default:
                break;

            case 100:
                // Each such message starts its own thread.
                EpgLoadThread lethread = new EpgLoadThread(service, message.arg1, message.arg2);
                lethread.start();
                break;

        }
    }
}
