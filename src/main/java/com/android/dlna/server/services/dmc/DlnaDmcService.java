/*
 * An Android bound service acting as a DLNA media controller. onCreate loads the native libraries,
 * creates three callback lists for device, media and event listeners, and sets up the JNI call and
 * callback bridges. onBind and onRebind register a broadcast receiver for renderer commands and
 * hand out one stub binder. Control requests take two paths: instance methods build an Action and
 * pass it to dmcCallJni, while static methods call serverActivity directly. Each of them runs its
 * call inside the static LOCK, so they run one at a time across all instances. onDestroy kills the
 * lists, stops media control and tears down both bridges.
 */
package com.android.dlna.server.services.dmc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.serverActivity;
import com.android.dlna.server.jnicallback.ActionProcessEngine;
import com.android.dlna.server.services.LibLoader;
import com.android.dlna.server.services.SemaphoreCallbackList;
import com.android.dlna.server.util.DlnaUtils;

import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * 功能描述: <br>
 * DLNA 媒体控制端(DMC)服务
 */
public class DlnaDmcService extends Service implements DmcCallbackProvider {
    /**
     * tag
     */
    private final String tag = "DlnaDmcService";

    /**
     * 表示是否是运行的状态
     */
    private boolean running = false;

    /**
     * jni server serive lock flag
     */
    static final Byte[] LOCK = new Byte[0];

    /**
     * context instance
     */
    private Context context;

    /**
     * 表示media control 服务是否已经启动
     */
    private boolean mediaControlStarted = false;

    /**
     * 媒体回调
     */
    private SemaphoreCallbackList mediaCallbacks = null;

    /**
     * getRendererCallbacks
     * @return SemaphoreCallbackList
     */
    @Override
    public final SemaphoreCallbackList getRendererCallbacks() {
        // Returned through DmcCallbackProvider; it stays null until onCreate creates the list.
        return this.mediaCallbacks;
    }

    /**
     * dmcCallJni
     */
    private DmcCallJni dmcCallJni = null;

    /**
     * devicesCallbacks
     */
    private SemaphoreCallbackList devicesCallbacks = null;

    /**
     * eventCallbacks
     */
    private SemaphoreCallbackList eventCallbacks = null;
    
    /**
     * callback实例
     */
    private DmcCallBackFromJni callBackFromJni = null;

    /**
     * initialized
     */
    private boolean initialized = true;

    /**
     * ready flag
     */
    private boolean ready = false;

    /**
     * socket
     */
    private MulticastSocket socket = null;

    /**
     * address
     */
    private InetAddress address = null;

    /**
     * port
     */
    private int port = 0;

    /**
     * count
     */
    private int count = 0;

    /**
     * getServerCallbacks
     * @return SemaphoreCallbackList
     */
    @Override
    public final SemaphoreCallbackList getServerCallbacks() {
        // Holds the listeners added by registerDmcDevicesCallback; null before onCreate.
        return this.devicesCallbacks;
    }

    /**
     * getPlayerCallbacks
     * @return SemaphoreCallbackList
     */
    @Override
    public final SemaphoreCallbackList getPlayerCallbacks() {
        // Holds the listeners added by registerEventCallback, which the provider interface calls
        // player callbacks.
        return this.eventCallbacks;
    }

    /**
     * commandReceiver
     */
    private RendererCommandReceiver commandReceiver = new RendererCommandReceiver(
            this);

    /**
     * binder
     */
    private final IBinder binder = new DmcServiceStubImpl(this, this);

    /**
     * register registerDmcDevicesCallback.
     * @param callBack3A
     */
    public final void registerDmcDevicesCallback(final DmcComCallback callBack3A) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "register registerDmcDevicesCallback");
        }
        if (callBack3A != null) {
            // Null callbacks are ignored. After onDestroy has killed the list, register returns
            // false, and that result is dropped here.
            this.devicesCallbacks.register(callBack3A);
        }
    }

    /**
     * registerMediaCallback
     * @param callback
     */
    public final void registerMediaCallback(final DmcExtendCallback callback) {
        if (callback != null) {
            // Media listeners take the same path, with no log line.
            this.mediaCallbacks.register(callback);
        }
    }

    /**
     * register registerDmcDevicesCallback.
     * @param callBack3A
     */
    public final void registerEventCallback(final
            DmcMediaInfoCallback callBack3A) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "register registerDmcDevicesCallback");
        }
        if (callBack3A != null) {
            // Event listeners go to a separate list from device listeners, although the log text
            // is the same.
            this.eventCallbacks.register(callBack3A);
        }
    }

    /**
     * onBind
     * @param intent
     * @return IBinder
     */
    @Override
    public IBinder onBind(final Intent intent) {
        if (GlobalFlags.enabled) {
            Log.v(this.tag, "IxsaToControlService onBind");
        }
        // The receiver is registered on each onBind for the renderer-to-control-point command
        // action, and onDestroy unregisters it once.
        this.registerReceiver(this.commandReceiver,new  IntentFilter(
                "com.android.dlna.renderer.tocontrolpointer.cmd"));
        // Every client gets the same stub instance, built at field init with this service as both
        // its owner and its callback provider.
        return binder;
    }

    /**
     * 功能描述: <br>
     * 设置发送给RENDER的指令
     * @param string
     */
    public final void setCmdToCtlPlayState(final String string) {
        if (GlobalFlags.enabled) {
            Log.v(this.tag, "DLNA C++ setCmdToCtlPlayState");
        }
        synchronized (LOCK) {
            // The play state goes to native code as action setCmdToCtlPlayState with the key
            // playstate. dmcCallJni is created in onCreate, so this needs the service to have been
            // created.
            Action action = new Action();
            action.putActionName("setCmdToCtlPlayState");
            action.putValue("playstate", string);
            dmcCallJni.action(action);

        }
    }

    /**
     * onCreate
     */
    @Override
    public void onCreate() {

        // Native libraries are loaded before the bridges below are built, since
        // DmcCallBackFromJni.init calls a native method.
        LibLoader.loadNativeLibraries();
        if (GlobalFlags.enabled) {
            Log.v(this.tag, "IxsaToControlService onCreate");
        }
        context = this;

        this.running = true;
        // 初始化
        this.mediaCallbacks = new SemaphoreCallbackList();
        this.devicesCallbacks = new SemaphoreCallbackList();
        this.eventCallbacks = new SemaphoreCallbackList();
        
        // The null checks stop a second run of this code on the same instance from making new
        // bridges.
        if (dmcCallJni == null)
        {
            // Each bridge gets its own factory and engine, both bound to this service.
            dmcCallJni = new DmcCallJni(new DmcActionEventFactory(),
                    new ActionProcessEngine(this));
            dmcCallJni.init();
        }
        
        if (callBackFromJni == null)
        {
            callBackFromJni = new DmcCallBackFromJni(
                    new DmcActionEventFactory(), new ActionProcessEngine(this));
            // init runs the base class setup, then registers the native callback.
            callBackFromJni.init();
        }

        super.onCreate();
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ onDestroy");
        }

        if (devicesCallbacks != null) {
            // kill unregisters every listener and makes the list refuse later registrations.
            devicesCallbacks.kill();
        }
        if (mediaCallbacks != null) {
            mediaCallbacks.kill();
        }
        if (eventCallbacks != null) {
            eventCallbacks.kill();
        }

        this.running = false;

        // 移除receiver
        this.unregisterReceiver(this.commandReceiver);
        // Media control is stopped only if it was started.
        this.stopMediaControler();

        // 反注册
        if (dmcCallJni != null) {
            // Teardown runs after the receiver is removed and media control is stopped.
            dmcCallJni.deinit();
        }
        if (callBackFromJni != null) {
            // deInit runs the base deinit, then the native deregistration.
            callBackFromJni.deInit();
        }
        
        if (GlobalFlags.enabled) {
            Log.v(tag, "DLNA C++ DMC service onDestroy");
        }

        super.onDestroy();
    }

    /**
     * onRebind
     * @param intent
     */
    @Override
    public void onRebind(final Intent intent) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "IxsaToControlService onRebind");
        }
        // 绑定receiver
        final String cmdAction = "com.android.dlna.renderer.tocontrolpointer.cmd";
        final IntentFilter filter = new IntentFilter(cmdAction);
        // Rebinding registers the receiver again with the same action that onBind uses.
        this.registerReceiver(this.commandReceiver, filter);
        super.onRebind(intent);

    }

    /**
     * 功能描述: <br>
     * onUnbind
     * @param intent
     * @return boolean
     */
    @Override
    public boolean onUnbind(final Intent intent) {
        if (GlobalFlags.enabled) {
            Log.v(this.tag, "IxsaToControlService onUnbind");
        }
        // The base result is passed through unchanged, so it decides whether onRebind is called
        // later.
        return super.onUnbind(intent);
    }

    /**
     * 功能描述: <br>
     * 反注册
     * @param callBack
     */
    public final void unregisterDmcDevicesCallback(
            final DmcComCallback callBack) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "unregister registerDmcDevicesCallback.");
        }
        if (callBack != null) {
            // Null callbacks are skipped; unregistering one that was never registered leaves the
            // list unchanged.
            this.devicesCallbacks.unregister(callBack);
        }
    }

    /**
     * unregisterMediaCallback
     * @param callback
     */
    public final void unregisterMediaCallback(final DmcExtendCallback callback) {
        if (callback != null) {
            this.mediaCallbacks.unregister(callback);
        }
    }

    /**
     * 功能描述: <br>
     * 反注册
     * @param callBack
     */
    public final void unregisterEventCallback(final DmcMediaInfoCallback
            callBack) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "unregister registerDmcDevicesCallback.");
        }
        if (callBack != null) {
            this.eventCallbacks.unregister(callBack);
        }
    }

    /**
     * setCurrentRenderer
     * @param deviceInfoUUID
     * @return int，始终为 0
     */
    public final int setCurrentPlayRenderer(final String deviceInfoUUID) {
        if (GlobalFlags.enabled) {
            Log.v(this.tag, "DLNA C++ setCurrentPlayRenderer");
        }
        // Called at once, as changeTvPlayById is, so a channel sent next reaches the chosen renderer.
        synchronized (LOCK) {
            // The renderer is chosen by UUID for later requests, and the method returns 0 whatever
            // happens.
            serverActivity.setCurrentPlayRenderer(deviceInfoUUID);
        }
        return 0;
    }

    /**
     * bookOrRecordEvent
     * @param channelID
     * @param play_time_start
     * @param play_time_stop
     * @param isBook
     * @param eventName
     * @param eventId
     * @param dmrUuidStr
     * @return ActionMessage
     */
    public static ActionMessage bookOrRecordEvent(final String channelID,
            final String play_time_start, final String play_time_stop,
            final boolean isBook, final String eventName,
            final String eventId, final String dmrUuidStr) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ bookOrRecordEvent");
        }
        ActionMessage returnMessage = null;
        synchronized (LOCK) {

            // All seven arguments pass through unchanged. The result may be null, a success or a
            // failure; the three cases differ only in the log line, and the object is returned as
            // is.
            returnMessage = serverActivity.bookOrRecordEvent(channelID, 
                    play_time_start, play_time_stop, isBook, eventName, eventId,
                    dmrUuidStr);
            if (null == returnMessage) {
                if (GlobalFlags.enabled) {
                    Log.v("bookOrRecordEvent", "bookOrRecordEvent return null");
                }
            } else {
                if (returnMessage.isSuccess) {
                    if (GlobalFlags.enabled) {
                        Log.v("bookOrRecordEvent",
                                "bookOrRecordEvent return success");
                    }
                } else {
                    if (GlobalFlags.enabled) {
                        Log.v("bookOrRecordEvent",
                                "bookOrRecordEvent return fail");
                    }
                }
            }
            return returnMessage;
        }
    }

    /**
     * tryGetPositionInfo
     */
    public static void tryGetPositionInfo() {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ tryGetPositionInfo");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            // Static requests use the same static LOCK as the instance methods, so they also wait
            // for any Action being sent through dmcCallJni.
            serverActivity.tryGetPositionInfo();
        }
    }

    /**
     * setMediaVolume
     * @param i
     */
    public static void setMediaVolume(final int i) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ setMediaVolume");
        }
        synchronized (LOCK) {
            // The volume value passes through without a range check.
            serverActivity.setMediaVolume(i);
        }
    }

    /**
     * getAllDMRUUIDAndNameStrings
     * @return String
     */
    public static String getAllDMRUUIDAndNameStrings() {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ getAllDMRUUIDAndNameStrings");
        }

        synchronized (LOCK) {
            // The string is returned exactly as serverActivity builds it, with no parsing here.
            return serverActivity.getAllDMRUUIDAndNameStrings();
        }
    }

    /**
     * getDescriptionUrlByDMRUUID
     * @param uuid
     * @return String
     */
    public static String getDescriptionUrlByDMRUUID(String uuid) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ getDescriptionUrlByDMRUUID");
        }
        synchronized (LOCK) {
            // The UUID is passed as given; a null or unknown UUID is left to serverActivity.
            return serverActivity.getDescriptionUrlByDMRUUID(uuid);
        }
    }

    /**
     * getDMRIpByUUID
     * @param uuid
     * @return String, the renderer's address
     */
    public static String getDMRIpByUUID(String uuid) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ getDMRIpByUUID");
        }
        synchronized (LOCK) {
            return serverActivity.getDMRIpByUUID(uuid);
        }
    }

    /**
     * setCmdToControlPointByRendererCall
     * @param i
     * @param string
     * @param string2
     */
    public static void setCmdToControlPointByRendererCall(final int i,
            final String string, final String string2) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ setCmdToControlPointByRendererCall");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            // The command code and both strings pass through without checks.
            serverActivity.setCmdToControlPointByRendererCall(i, string, string2);
        }
    }

    /**
     * startMediaControlResearch
     */
    public static void startMediaControlResearch() {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ startMediaContolerResearch");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            if (GlobalFlags.enabled) {
                Log.v("DlnaDmcService", "startMediaContolerResearch");
            }
            // The search runs while LOCK is held, so other requests wait until this call returns.
            serverActivity.startMediaControlResearch();
        }
    }

    /**
     * bindDTVDevice
     * @param string
     * @param string2
     * @param string3
     * @param string4
     */
    public static void bindDTVDevice(final String string, final String string2,
            final String string3, final String string4) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ bindDTVDevice");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            // The four strings are forwarded in order to bindDTVDevice.
            serverActivity.bindDTVDevice(string, string2, string3, string4);
        }
    }

    /**
     * tryGetMediaInfo
     */
    public static void tryGetMediaInfo() {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ tryGetMediaInfo");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            serverActivity.tryGetMediaInfo();
        }
    }

    /**
     * changeTvPlayById
     * @param i
     */
    public static void changeTvPlayById(final int i) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ changeTvPlayById");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            // The channel number goes straight to serverActivity.
            serverActivity.changeTvPlayById(i);
        }
    }

    /**
     * setCmdToCtlMuteState
     * @param i
     */
    public static void setCmdToCtlMuteState(final String i) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ setCmdToCtlMuteState");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            // The mute state is passed as a string, unparsed.
            serverActivity.setCmdToCtlMuteState(i);
        }
    }

    /**
     * startMediaControler，网络未连接时不启动
     */
    public final void startMediaControler() {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ startMediaControler");
        }
        // Without a connected network nothing starts and mediaControlStarted stays false, so a
        // later call can start it.
        if (!DlnaUtils.hasConnectedNetwork(context)) {
            if (GlobalFlags.enabled) {
                    Log.v("DlnaDmcService",
                            "startMediaControler fail!! net is not on");
            }
        } else {
            synchronized (LOCK) {
                // The flag is read and set under LOCK, so a second start does nothing until
                // stopMediaControler clears it.
                if (!mediaControlStarted) {
                    if (GlobalFlags.enabled) {
                        Log.v("DlnaDmcService", "startMediaControler");
                    }
                    serverActivity.initMediaControl();
                    this.mediaControlStarted = true;
                } else {
                    if (GlobalFlags.enabled) {
                        Log.v("DlnaDmcService","startMediaControler services is started");
                    }
                }
            }
        }

    }

    /**
     * stopMediaControler
     */
    public final void stopMediaControler() {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ stopMediaControler");
        }
        synchronized (LOCK) {
            if (GlobalFlags.enabled) {
                Log.v("DlnaDmcService", "stopMediaControler");
            }
            if (this.mediaControlStarted) {
                // The flag is cleared before the stop, so a second stop does nothing.
                this.mediaControlStarted = false;
                // Stopped at once on serverActivity, as the start is, so a stop then a start
                // always leaves media control running.
                serverActivity.stopMediaControl();
            }
        }
    }

    /**
     * tryGetVolume
     */
    public static void tryGetVolume() {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ tryGetVolume");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            // Like the other tryGet requests, this one returns nothing here; any answer must come
            // back on another path.
            serverActivity.tryGetVolume();
        }
    }

    /**
     * tryGetState
     */
    public static void tryGetState() {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ tryGetState");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            // The state request maps to a transport-info query on serverActivity.
            serverActivity.tryGetTransportInfo();
        }
    }

    /**
     * setCmdToCtlSetSeekTime
     * @param i
     */
    public static void setCmdToCtlSetSeekTime(final String i) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ setCmdToCtlSetSeekTime");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            // The seek time is forwarded as the caller's string, unparsed.
            serverActivity.setCmdToCtlSetSeekTime(i);
        }

    }

    /**
     * 功能描述: <br>
     * 获取节目分组id
     */
    public static void tryGetChannelGroupID() {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ tryGetChannelGroupID");
        }
        // 函数执行状态锁
        synchronized (LOCK) {
            serverActivity.tryGetChannelGroupID();
        }
    }

    /**
     * setDMRAVTransportURI
     * @param url
     * @param didl
     * @param starttime
     * @return String，始终为空串
     */
    public final String setDMRAVTransportURI(final String url,
            String didl, int starttime) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ setDMRAVTransportURI");
        }
        synchronized (LOCK) {
            // The start time becomes a decimal string stored under playPosition; for example, 90
            // gives "90".
            String string3 = "" + starttime;
            Action action = new Action();
            action.putActionName("setAVTransUrl");
            action.putValue("url",url);
            action.putValue("didl",didl);
            action.putValue("playPosition",string3);
            dmcCallJni.action(action);
        }
        // The empty string is returned whatever the native call does.
        return "";
    }

    /**
     * 功能描述: <br>
     * setDmrPair
     * @param uuidDMR
     * @param dmcName
     * @param displayNumber
     * @param pairType
     */
    public final void setDmrPair(final String uuidDMR,final String dmcName,
    		final int displayNumber,final String pairType) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ setDmrPair");
        }
        
        // 函数执行状态锁
        synchronized (LOCK) {
        	Action action = new Action();
        	action.putActionName("SetMediaPair");
        	action.putValue("uuid",uuidDMR);
        	action.putValue("dmcName",dmcName);
        	// The display number is sent as text; for example, 2 becomes "2".
        	action.putValue("displayNumber", Integer.toString(displayNumber));
        	action.putValue("pairType",pairType);
        	dmcCallJni.action(action);
        }
    }
    
    /**
     * setSyncState
     * @param uuidDMR
     * @param syncState
     */
    public final void setSyncState(final String uuidDMR,final String syncState) {
        if (GlobalFlags.enabled) {
            Log.v("DlnaDmcService", "DLNA C++ setSyncState");
        }
        
        // 函数执行状态锁
        synchronized (LOCK) {
        	Action action = new Action();
        	action.putActionName("setSyncState");
        	action.putValue("UUID",uuidDMR);
        	action.putValue("SyncState",syncState);
        	// The sync request goes through the same dmcCallJni path as the other instance
        	// methods, under LOCK.
        	dmcCallJni.action(action);
        }
    }
}
