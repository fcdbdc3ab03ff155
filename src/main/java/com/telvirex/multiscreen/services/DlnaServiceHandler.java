/*
 * Turns DLNA device discovery messages into app-wide broadcasts. The DLNA layer posts a Message
 * whose what code picks the event and whose obj is a MediaDeviceInfo. Codes 1 and 2 become
 * add-renderer and add-server broadcasts carrying three device fields, and codes 3 and 4 become
 * remove broadcasts carrying one field. Each broadcast is sent through the weakly held service.
 * PhoneDlnaActionReceiver in this document listens for these same action strings and extra keys.
 */
package com.telvirex.multiscreen.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.dlna.server.MediaDeviceInfo;

import java.lang.ref.WeakReference;

final class DlnaServiceHandler extends Handler {

    final DlnaService dlnaService;

    /**
     * Weak link to the service that sends the broadcasts, so a queued message does not keep the
     * service alive; the strong dlnaService field is only stored here.
     */
    WeakReference serviceRef;

    public DlnaServiceHandler(DlnaService dlnaservicereference, DlnaService dlnaservice) {
        super();
        dlnaService = dlnaservicereference;
        serviceRef = new WeakReference(dlnaservice);
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Read once per message; every branch of the switch below sends its broadcast through this
        // reference.
        DlnaService dlnaservice = (DlnaService) serviceRef.get();
        if (DlnaService.debugLog)
            Log.d("DlnaService", (new StringBuilder("DlnaServiceHandler msg.what = ")).append(message.what).toString());
        switch (message.what) {
            default:
                break;

            // Renderer (dmr) found: PhoneDlnaActionReceiver reads all three extras under exactly
            // these keys.
            case 1: // '\001'
                MediaDeviceInfo mediadeviceinfo1 = (MediaDeviceInfo) message.obj;
                Intent intent = new Intent("dlna.service.action.add.dmr");
                intent.putExtra("dlna.service.add.dmr.uuid", mediadeviceinfo1.getFriendlyName());
                intent.putExtra("dlna.service.add.dmr.name", mediadeviceinfo1.getUdn());
                intent.putExtra("dlna.service.add.dmr.ip", mediadeviceinfo1.getModel());
                dlnaservice.sendBroadcast(intent);
                break;

            // Renderer gone: only one extra is sent, and the receiver reads it under the
            // remove.dmr.extra.uuid key.
            case 3: // '\003'
                MediaDeviceInfo mediadeviceinfo = (MediaDeviceInfo) message.obj;
                Intent intent2 = new Intent("dlna.service.action.remove.dmr");
                intent2.putExtra("dlna.service.remove.dmr.extra.uuid", mediadeviceinfo.getFriendlyName());
                dlnaservice.sendBroadcast(intent2);
                break;

            case 2: // '\002'
                MediaDeviceInfo mediadeviceinfo2 = (MediaDeviceInfo) message.obj;
                Intent intent1 = new Intent("dlna.service.action.add.dms");
                intent1.putExtra("dlna.service.add.dms.uuid", mediadeviceinfo2.getFriendlyName());
                intent1.putExtra("dlna.service.add.dms.name", mediadeviceinfo2.getUdn());
                intent1.putExtra("dlna.service.add.dms.ip", mediadeviceinfo2.getModel());
                dlnaservice.sendBroadcast(intent1);
                break;

            // Server gone: unlike the renderer case, this extra key has no .uuid suffix, and
            // PhoneDlnaActionReceiver reads this exact key.
            case 4: // '\004'
                MediaDeviceInfo mediadeviceinfo3 = (MediaDeviceInfo) message.obj;
                Intent intent3 = new Intent("dlna.service.action.remove.dms");
                intent3.putExtra("dlna.service.remove.dms.extra", mediadeviceinfo3.getFriendlyName());
                dlnaservice.sendBroadcast(intent3);
                break;
        }
    }
}
