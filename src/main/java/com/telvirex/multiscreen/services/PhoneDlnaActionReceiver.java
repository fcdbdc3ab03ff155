/*
 * Translates DLNA broadcasts into messages posted to the PhoneDlnaService handler. Each recognized
 * action builds a Message with a what code (13, 20, 21, 14, 24, 25, 26, 27, 28 or 30) and puts the
 * intent's extras in arg1 or obj; unknown actions are ignored. Only the add-renderer branch does
 * real work here. It skips renderers already in the registry, builds a ResourceItem, tells the
 * saved paired renderer apart from a new one, records the item and then posts code 24. Two
 * TV-resource actions also start playback on the tracked DVB play activity when one exists.
 */
package com.telvirex.multiscreen.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.android.dlna.server.services.dmc.DmcClient;
import com.ixsato.provider.model.DeviceEventInfo;
import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.business.dlna.ResourceItem;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;

import java.util.Objects;

final class PhoneDlnaActionReceiver extends BroadcastReceiver {

    final PhoneDlnaService phoneDlnaService;

    private PhoneDlnaActionReceiver(PhoneDlnaService phoneDlnaService) {
        super();
        this.phoneDlnaService = phoneDlnaService;
    }

    /**
     * Package-visible entry point that delegates to the private constructor.
     */
    PhoneDlnaActionReceiver(PhoneDlnaService phoneDlnaService1, byte byte1) {
        this(phoneDlnaService1);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if ("dlna.action.add.dms".equals(action)) {
            int tmpType = intent.getIntExtra("add.dms.extra.type", -1);
            // -1 is the default for a missing extra, so no message is posted when the type is
            // absent.
            if (tmpType != -1) {
                Message message = new Message();
                message.what = 13;
                message.arg1 = tmpType;
                phoneDlnaService.handler.sendMessage(message);
            }
        }
        else if ("add.dms.tv.finish".equals(action)) {
            Message message = new Message();
            message.what = 20;
            // The uuid travels as obj, and the handler reads it back as a String.
            message.obj = intent.getStringExtra("add.dms.extra.uuid");
            phoneDlnaService.handler.sendMessage(message);
            // Playback starts only when the tracker currently holds a DVB play activity; otherwise
            // the broadcast only posts the message.
            if (ActivityTracker.getInstance(phoneDlnaService.appContext).getDvbPlayActivity() != null)
                ActivityTracker.getInstance(phoneDlnaService.appContext).getDvbPlayActivity().startPlayback();
        }
        else if ("dlna.service.action.add.dms".equals(action)) {

            String uuid = intent.getStringExtra("dlna.service.add.dms.uuid");
            String name = intent.getStringExtra("dlna.service.add.dms.name");
            String ip = intent.getStringExtra("dlna.service.add.dms.ip");

            Message message = new Message();
            // Wrapped as a connected DeviceEventInfo that the handler passes to addDms; note that
            // the constructor takes the name before the uuid.
            message.obj = new DeviceEventInfo(name, uuid, ip, "Connected", null, null, true);
            message.what = 21;
            phoneDlnaService.handler.sendMessage(message);
        }
        else if ("dlna.service.action.remove.dms".equals(action)) {

            // The key has no .uuid suffix, matching what DlnaServiceHandler sends for a removed
            // server.
            String uuid = intent.getStringExtra("dlna.service.remove.dms.extra");

            Message message = new Message();
            message.what = 14;
            message.obj = uuid;
            phoneDlnaService.handler.sendMessage(message);
        }
        else if ("dlna.service.action.add.dmr".equals(action)) {

            String dmrUuid = intent.getStringExtra("dlna.service.add.dmr.uuid");
            Log.e("PhoneDlnaService", (new StringBuilder("PhoneDlnaService DLNA_ACTION_ADD_DMR uuid = ")).append(dmrUuid).toString());
            // A renderer already registered under this uuid is ignored, so a repeated discovery
            // broadcast adds it only once and posts no message.
            if (phoneDlnaService.deviceRegistry.getByUuid(dmrUuid) == null) {
                String pairUuid = DlnaPrefs.getPairedDmrUuid(phoneDlnaService.appContext);
                int pairNumber = DlnaPrefs.getPairedDmrNumber(phoneDlnaService.appContext);
                Log.d("PhoneDlnaService", (new StringBuilder("PhoneDlnaService DLNA_ACTION_ADD_DMR pairUuid = ")).append(pairUuid).toString());
                Log.d("PhoneDlnaService", (new StringBuilder("PhoneDlnaService DLNA_ACTION_ADD_DMR pairNumber = ")).append(pairNumber).toString());
                // requireNonNull makes a missing dataStore fail here with a NullPointerException
                // instead of inside ResourceItem.
                ResourceItem resourceitem = new ResourceItem(Objects.requireNonNull(phoneDlnaService.dataStore));
                resourceitem.uuid = dmrUuid;
                resourceitem.objectId = intent.getStringExtra("dlna.service.add.dmr.name");
                resourceitem.label = intent.getStringExtra("dlna.service.add.dmr.ip");
                // A match with the saved pair uuid means this is the paired renderer, so it takes
                // the saved pair number as its type and has enabled set to false.
                if (pairUuid.equals(dmrUuid)) {
                    resourceitem.enabled = false;
                    resourceitem.type = pairNumber;
                    Log.v("PhoneDlnaService", (new StringBuilder("has dmr")).append(phoneDlnaService.deviceRegistry.hasItems()).toString());
                    // The flag passed to storePairedDevice is true only when the registry held no
                    // items before this renderer is added below.
                    if (!phoneDlnaService.deviceRegistry.hasItems())
                        PhoneDlnaService.storePairedDevice(phoneDlnaService, resourceitem, true);
                    else
                        PhoneDlnaService.storePairedDevice(phoneDlnaService, resourceitem, false);
                } else {
                    // Any other renderer gets a freshly generated type, its pair code, which the
                    // box is told to show (NEWPAIR), and stays enabled.
                    resourceitem.type = phoneDlnaService.generateUniqueId();
                    resourceitem.enabled = true;
                    DmcClient.getInstance().pairDevice(dmrUuid, "digital dmc", resourceitem.type, true);
                }
                // The renderer is added after the pairing decision, so the hasItems check above
                // saw the registry as it was before this renderer.
                phoneDlnaService.deviceRegistry.addItem(resourceitem);
                Message message = new Message();
                message.obj = resourceitem;
                // The handler reads only the item's enabled flag from this message: true for a
                // newly paired renderer, false for the saved one.
                message.what = 24;
                phoneDlnaService.handler.sendMessage(message);
            }
        }
        else if ("dlna.service.action.remove.dmr".equals(action)) {

            String uuid = intent.getStringExtra("dlna.service.remove.dmr.extra.uuid");
            Message message = new Message();
            message.what = 25;
            message.obj = uuid;
            phoneDlnaService.handler.sendMessage(message);
        }
        else if ("add.dms.none".equals(action)) {
            // Unlike the dlna.action.add.dms branch, a missing type is still posted here, as -1 in
            // arg1.
            int type = intent.getIntExtra("add.dms.extra.type", -1);
            Message message = new Message();
            message.what = 27;
            message.arg1 = type;
            phoneDlnaService.handler.sendMessage(message);
        }
        else if ("add.dms.empty".equals(action)) {
            int type = intent.getIntExtra("add.dms.extra.type", -1);
            Message message = new Message();
            message.what = 26;
            message.arg1 = type;
            phoneDlnaService.handler.sendMessage(message);
        }
        else if ("add.dms.tv".equals(action)) {
            Message message = new Message();
            message.what = 28;
            // arg1 is fixed at 2 here instead of being read from an extra.
            message.arg1 = 2;
            phoneDlnaService.handler.sendMessage(message);
            if (ActivityTracker.getInstance(phoneDlnaService.appContext).getDvbPlayActivity() != null)
                ActivityTracker.getInstance(phoneDlnaService.appContext).getDvbPlayActivity().startPlayback();
        }
        else if ("add.resouce.error".equals(action)) {
            // Posts a bare code with no arguments and no payload.
            Message message = new Message();
            message.what = 30;
            phoneDlnaService.handler.sendMessage(message);
        }

    }

}
