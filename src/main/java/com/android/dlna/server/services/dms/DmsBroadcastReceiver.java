/*
 * Turns broadcast intents into server state changes or worker messages. SETSHARESTATE starts or
 * stops the server to match a boolean extra. A device rename restarts a running server so it picks
 * up the new name. PVR and media-scanner intents are handed to the worker thread through
 * postMessage with what codes 4, 2 and 0. The start sequence here matches DmsBinder.start.
 */
package com.android.dlna.server.services.dms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.util.DeviceModelResolver;

final class DmsBroadcastReceiver extends BroadcastReceiver {
    final DlnaDmsBaseDataService service;

    private DmsBroadcastReceiver(DlnaDmsBaseDataService service) {
       this.service = service;
    }

    /**
     * The byte parameter only selects this constructor.
     */
    DmsBroadcastReceiver(DlnaDmsBaseDataService service, byte unused) {
       this(service);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("dlna_server.DlnaShareFileServer.SETSHARESTATE".equals(action)) {
            // A missing extra reads as false, which stops a running server.
            boolean param = intent.getBooleanExtra("sharestate_param", false);
            // Acts only on a change. For example, started true with param true does nothing.
            if(this.service.dmsStarted != param) {
                if(!param) {
                    if(GlobalFlags.enabled) {
                        Log.v("DlnaDmsBaseDataService", "SETSHARESTATE stop DMS");
                    }

                    this.service.stopDms();
                } else {
                    if(this.service.dmsStarted) {
                       if(GlobalFlags.enabled) {
                          Log.v("DlnaDmsBaseDataService", "dms had started");
                       }
                    } else {
                       if(GlobalFlags.enabled) {
                          Log.v("DlnaDmsBaseDataService", "to start dms");
                       }

                       // Same start steps as DmsBinder.start: set the flag, resolve the name and
                       // uuid, then dispatch StartDms.
                       this.service.dmsStarted = true;
                       String serverName = DeviceModelResolver.getServerName();
                       String dmsUuid = DeviceModelResolver.getLocalUuid(this.service, "0000");
                       Log.v("DlnaDmsBaseDataService", "dms uuid=" + dmsUuid);
                       this.service.uuid = dmsUuid;
                       Action startAction = new Action();
                       startAction.putActionName("StartDms");
                       startAction.putValue("servername", serverName);
                       startAction.putValue("uuid", dmsUuid);
                       this.service.dmsService.dispatch(startAction);
                       if(GlobalFlags.enabled) {
                          Log.v("DlnaDmsBaseDataService", "Dms  start !!" + serverName);
                       }
                    }
                }
            }
        } else if("dlna_server.DlnaShareFileServer.CLEANEMPTYSHAREDFILE".equals(action)) {
            // nothing to do
        } else if("homeshare.dev.name.ACTION_NEW_DEVNAME".equals(action)) {
            // A rename only matters while the server runs.
            if(this.service.dmsStarted) {
               if(GlobalFlags.enabled) {
                  Log.v("DlnaDmsBaseDataService", "SETNEWNAMESHAREDFILE stop DMS");
               }

               this.service.stopDms();
               // stopDms has just cleared the flag, so the restart branch runs and publishes the
               // name now returned by getServerName.
               if(this.service.dmsStarted) {
                  if(GlobalFlags.enabled) {
                     Log.v("DlnaDmsBaseDataService", "dms had started");
                  }
               } else {
                  if(GlobalFlags.enabled) {
                     Log.v("DlnaDmsBaseDataService", "to start dms");
                  }

                  this.service.dmsStarted = true;
                  String serverName = DeviceModelResolver.getServerName();
                  String dmsUuid = DeviceModelResolver.getLocalUuid(this.service, "0000");
                  Log.v("DlnaDmsBaseDataService", "dms uuid=" + dmsUuid);
                  this.service.uuid = dmsUuid;
                  Action startAction = new Action();
                  startAction.putActionName("StartDms");
                  startAction.putValue("servername", serverName);
                  startAction.putValue("uuid", dmsUuid);
                  this.service.dmsService.dispatch(startAction);
                  if(GlobalFlags.enabled) {
                     Log.v("DlnaDmsBaseDataService", "Dms  start !!" + serverName);
                  }
               }
            }
        } else if("dlna_server.DlnaShareFileServer.NEWPVRTSFILE".equals(action)) {
            String pvrFilePath = intent.getStringExtra("param_pvrtsfile_path");
            if(GlobalFlags.enabled) {
               Log.v("DlnaDmsBaseDataService", "new pvr tsfile : " + pvrFilePath);
            }

            // A broadcast without a path is dropped. Otherwise it becomes what 4.
            if(pvrFilePath != null) {
               this.service.postMessage(4, new DmsRequest(this.service, this.service.context, pvrFilePath));
            }
        } else if("dlna_server.DlnaShareFileServer.SETDIRECTTVPVRTSFILE".equals(action)) {
           String pvrRootPath = intent.getStringExtra("param_pvrtsfile_rootpath");
           if(GlobalFlags.enabled) {
              Log.v("DlnaDmsBaseDataService", " to mapPVR For dms : path = from msg :" + pvrRootPath);
           }

           // The root path is forwarded even when the extra is absent (null).
           this.service.postMessage(2, new DmsRequest(this.service, this.service.context, pvrRootPath));
        } else if("android.intent.action.MEDIA_SCANNER_FINISHED".equals(action)) {
           if(GlobalFlags.enabled) {
              Log.v("DlnaDmsBaseDataService", "ACTION_MEDIA_SCANNER_FINISHED ");
           }

           // Posted from the receiver thread, so this may wait in postMessage until the worker's
           // handler exists.
           this.service.postMessage(0, new DmsRequest(this.service, this.service.context, (String)null));
        }
    }
}
