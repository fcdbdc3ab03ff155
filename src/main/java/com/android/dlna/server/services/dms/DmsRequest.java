/*
 * Payload for postMessage: the service, a context and a path. The path is null for the startup and
 * scanner messages.
 */
package com.android.dlna.server.services.dms;

import android.content.Context;

final class DmsRequest {
    final DlnaDmsBaseDataService service;
    Context context;
    String path;

    DmsRequest(DlnaDmsBaseDataService service, Context context, String path) {
        this.service = service;
        this.context = context;
        this.path = path;
    }
}
