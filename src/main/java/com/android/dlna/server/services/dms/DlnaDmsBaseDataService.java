/*
 * Android service that hosts the media server side. onCreate loads native libraries, creates the
 * binder and two callback lists, and starts a looper worker thread. It registers one receiver for
 * share-state, rename, PVR and media-scanner intents, and starts a DmrActionDispatcher and a
 * DmsJniWormhole, both built from DmsCallbackFactory. Starting and stopping the server means
 * dispatching StartDms or StopDms actions through dmsService, with dmsStarted recording the
 * requested state. The receiver hands its work to the worker thread through postMessage. onDestroy
 * tears these pieces down again.
 */
package com.android.dlna.server.services.dms;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.DlnaEventListen;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.StringResultListener;
import com.android.dlna.server.jnicallback.ActionProcessEngine;
import com.android.dlna.server.serverActivity;
import com.android.dlna.server.services.LibLoader;
import com.android.dlna.server.services.dmr.DmrActionDispatcher;
import com.android.dlna.server.services.SemaphoreCallbackList;
import com.android.dlna.server.services.uuid.UuidStore;
import com.android.dlna.server.services.dms.virtualdir.VirtualDirManager;
import com.android.dlna.server.util.DeviceModelResolver;

import java.io.File;
import java.util.HashMap;

/**
 * StringResultListener supplies onResult, registered through DlnaEventListen. The service is
 * passed as this to both ActionProcessEngine instances, and the action events cast their provider
 * to DmsServiceProvider.
 */
public class DlnaDmsBaseDataService extends Service implements
        StringResultListener, DmsServiceProvider, Runnable {
    private final String TAG = "DlnaDmsBaseDataService";
    private IBinder binder;
    Context context = null;
    /**
     * This single receiver instance serves all six filters registered in onCreate, and onDestroy
     * unregisters it once.
     */
    private DmsBroadcastReceiver receiver = new DmsBroadcastReceiver(this, (byte)0);
    private HashMap dataMap = new HashMap();
    /**
     * The requested running state, shared by DmsBinder, DmsBroadcastReceiver and stopDms. Start
     * paths set it to true before dispatching StartDms, and stopDms clears it before dispatching
     * StopDms.
     */
    boolean dmsStarted = false;
    /**
     * Both fields are written by the worker thread in run and polled by other threads, hence
     * volatile.
     */
    private volatile Looper looper = null;
    private volatile DmsServiceHandler serviceHandler = null;
    private String cachedName = null;
    /**
     * getFileService returns this list, and the booking and attach actions iterate it.
     */
    SemaphoreCallbackList extendCallbacks = null;
    SemaphoreCallbackList comCallbacks = null;
    DmrActionDispatcher dmsService = null;
    /**
     * Set on each start to the uuid from DeviceModelResolver. It is null until the first start and
     * is returned by getUuid.
     */
    String uuid = null;
    private DmsJniWormhole jniWormhole;
    private String pendingKey = null;
    private String directTvFifoAction = "com.android.dlna.server.services.DlnaShareFileServer.TRYSENTDIRECTVFIFO";
    private String directTvFifoParam = "param_getdirecttvfifo";
    
    // Waits until the worker thread has created its handler, then posts the request to it.
    final void postMessage(int what, DmsRequest request) {
        // Polls every 100 ms until run has created the handler. An interrupt is only logged and
        // the loop keeps waiting, so callers block until the worker is ready.
        while(this.serviceHandler == null) {
           synchronized(this) {
              try {
                 this.wait(100L);
              } catch (InterruptedException e) {
                 Log.v(this.TAG, "err wait for mServiceHandler:" + e.getMessage());
              }
           }
        }

        Message message = this.serviceHandler.obtainMessage();
        // The what codes used are 3 from onCreate, 4 for a new PVR file, 2 for a PVR root path and
        // 0 for a finished media scan.
        message.what = what;
        message.obj = request;
        this.serviceHandler.sendMessage(message);
     }
    
    @Override
    public void onCreate() {
       if(GlobalFlags.enabled) {
          Log.v(this.TAG, "onCreate");
       }
       // Loaded before the wormhole's init, which calls native methods.
       LibLoader.loadNativeLibraries();
       this.binder = new DmsBinder(this, this);
       this.comCallbacks = new SemaphoreCallbackList();
       this.extendCallbacks = new SemaphoreCallbackList();
       DlnaEventListen.setContext(this);
       this.context = this;
       DeviceModelResolver.init();
       UuidStore.getUuid();
       (new Thread((ThreadGroup)null, this, "DlnaShareFileServerFileScan")).start();
       // Each action gets its own filter on the same receiver.
       this.registerReceiver(this.receiver, new IntentFilter("dlna_server.DlnaShareFileServer.SETSHARESTATE"));
       this.registerReceiver(this.receiver, new IntentFilter("dlna_server.DlnaShareFileServer.CLEANEMPTYSHAREDFILE"));
       this.registerReceiver(this.receiver, new IntentFilter("homeshare.dev.name.ACTION_NEW_DEVNAME"));
       this.registerReceiver(this.receiver, new IntentFilter("dlna_server.DlnaShareFileServer.NEWPVRTSFILE"));
       this.registerReceiver(this.receiver, new IntentFilter("dlna_server.DlnaShareFileServer.SETDIRECTTVPVRTSFILE"));
       IntentFilter scannerFilter = new IntentFilter("android.intent.action.MEDIA_SCANNER_FINISHED");
       // An intent that carries data only matches a filter that names its scheme, so the scanner
       // filter adds "file".
       scannerFilter.addDataScheme("file");
       this.registerReceiver(this.receiver, scannerFilter);
       // This is the first postMessage. It waits here until the thread started above has run
       // Looper.prepare and created its handler.
       this.postMessage(3, new DmsRequest(this, this, (String)null));
       DlnaEventListen.setOnIxsaToServerListen(this);
       // The null checks keep a second onCreate on the same instance from creating another
       // dispatcher or wormhole.
       if(this.dmsService == null) {
          this.dmsService = new DmrActionDispatcher(new DmsCallbackFactory(), new ActionProcessEngine(this));
          this.dmsService.start();
       }
 
       if(this.jniWormhole == null) {
          this.jniWormhole = new DmsJniWormhole(new DmsCallbackFactory(), new ActionProcessEngine(this));
          this.jniWormhole.init();
       }

       super.onCreate();
}
    
    @Override
    public void onDestroy() {
        if(GlobalFlags.enabled) {
            Log.v(this.TAG, "onDestroy");
         }

         // Teardown order: native bridge, callback lists, worker looper, StopDms dispatch,
         // dispatcher, receiver.
         if(this.jniWormhole != null) {
            this.jniWormhole.deinit();
         }

         if(this.extendCallbacks != null) {
            this.extendCallbacks.kill();
         }

         if(this.comCallbacks != null) {
            this.comCallbacks.kill();
         }

         // Same 100 ms wait as postMessage, in case the worker has not yet created its looper.
         // Interrupts are ignored.
         while(this.looper == null) {
            synchronized(this) {
               try {
                  this.wait(100L);
               } catch (InterruptedException e) {
               }
            }
         }

         this.looper.quit();
         if(GlobalFlags.enabled) {
            Log.v(this.TAG, "onDestroy stop DMS");
         }

         // stopDms dispatches through dmsService, so it must run before dmsService.stop.
         this.stopDms();
         if(this.dmsService != null) {
            this.dmsService.stop();
         }

         this.unregisterReceiver(this.receiver);
         super.onDestroy();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        if(GlobalFlags.enabled) {
            Log.v(this.TAG, "onBind");;
         }
         return this.binder;
    }

       @Override
       public int onStartCommand(Intent intent, int flags, int startId) {
          if(GlobalFlags.enabled) {
             Log.v(this.TAG, "onStartCommand");
          }
          return super.onStartCommand(intent, flags, startId);
       }

       @Override
       public void run() {
          // Android thread priorities above the default of 0 are lower priority, so this worker
          // yields to normal threads.
          android.os.Process.setThreadPriority(11);
          Looper.prepare();
          this.looper = Looper.myLooper();
          // The handler is created after Looper.prepare, so it is bound to this thread.
          // postMessage spins until this assignment is visible.
          this.serviceHandler = new DmsServiceHandler(this, (byte)0);
          Looper.loop();
       }

       /**
        * Acts only when started. Clearing the flag before dispatch means repeated calls dispatch
        * StopDms once.
        */
       final void stopDms() {
          if(this.dmsStarted) {
             if(GlobalFlags.enabled) {
                Log.v(this.TAG, "stopDataBaseDms stopDms");
             }

             this.dmsStarted = false;
             Action stopAction = new Action();
             stopAction.putActionName("StopDms");
             this.dmsService.dispatch(stopAction);
          }

       }

       public final String getUuid() {
          return this.uuid;
       }

       @Override
       public boolean onUnbind(Intent intent) {
          if(GlobalFlags.enabled) {
             Log.v(this.TAG, "onUnbind");
          }

          return super.onUnbind(intent);
       }

       // The requested file name starts with the channel id, followed by '_'.
       @Override
       public final void onResult(String fileName) {
          if(GlobalFlags.enabled) {
             Log.v(this.TAG, "dlna request PLAY TV :\n" + fileName);
          }

          Integer channelId =  -1;
          File file = new File(fileName);
          String split = file.getName();
          String[] splits = split.split("_");
          int length = 0;
          if(splits != null) {
             length = splits.length;
          }

          if(length >= 2) {
             String mediaType = splits[0];
             if(mediaType != null) {
                try {
                   channelId = Integer.parseInt(mediaType);
                } catch (Exception e) {
                   return;
                }

                String dir = this.getFilesDir().getAbsolutePath();
                String pipeBuf = dir + "/pipeBuf.tmp";
                if(GlobalFlags.enabled) {
                   Log.v(this.TAG, "push TV :" + split + "  " + mediaType + "  chnnalId:" + channelId + " pipe buf :" + pipeBuf);
                }

                // The FIFO is created only if the file is missing, so later requests reuse the
                // same pipe.
                if(!new File(pipeBuf).exists()) {
                   serverActivity.callSystemCreateFIFOFile(pipeBuf);
                }

                // Receives the pipe path and the full requested file name, not just the base name.
                serverActivity.prePushPipeBufToStreamPipe(pipeBuf, fileName);
             }
          }

       }

       @Override
       public final SemaphoreCallbackList getFileService() {
          return this.extendCallbacks;
       }

       @Override
       public final int getMediaTypeCount(int mediaType) {
          // getInstance is called with this service before the static getMediaCount query.
          VirtualDirManager.getInstance(this);
          return VirtualDirManager.getMediaCount(mediaType);
       }
}
