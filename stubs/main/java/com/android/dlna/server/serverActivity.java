/*
 * Stand-in for the native DLNA library (libPlatinumJNI) and the set-top box that the phone finds on
 * the network. The real class is the JNI facade whose static methods the native library implements;
 * here they are plain Java that hands the calls to the box stand-in (com.android.dlna.server.box).
 */
package com.android.dlna.server;

import com.android.dlna.server.services.dmc.ActionMessage;

import java.util.ArrayList;

public class serverActivity {

    // control point
    public static void initMediaControl() { }
    public static void stopMediaControl() { }
    public static void startMediaControlResearch() { }
    public static String getAllDMRUUIDAndNameStrings() { return ""; }
    public static String getDescriptionUrlByDMRUUID(String uuid) { return null; }
    public static String getDMRIpByUUID(String uuid) { return null; }
    public static void setCurrentPlayRenderer(String uuid) { }
    public static void setDMRAVTransportURI(String url, String didl) { }
    public static void setCmdToCtlPlayState(String state) { }
    public static void setCmdToCtlSetSeekTime(String time) { }
    public static void setCmdToCtlMuteState(String mute) { }
    public static void setMediaVolume(int volume) { }
    public static void changeTvPlayById(int channelId) { }
    public static void tryGetPositionInfo() { }
    public static void tryGetMediaInfo() { }
    public static void tryGetTransportInfo() { }
    public static void tryGetVolume() { }
    public static void tryGetChannelGroupID() { }
    public static void setDmrPair(String uuid, String dmcName, int displayNumber, String pairType) { }
    public static void setSync(String uuid, String syncState) { }
    public static void bindDTVDevice(String mobileDevId, String digitalDevId, String userId, String passport) { }
    public static ActionMessage bookOrRecordEvent(String uuid, String channelId, String type, boolean enable,
            String title, String start, String end) { return null; }
    public static ArrayList searchDMS(byte[] uuid, byte[] criteria, int start, int count) { return null; }
    public static ArrayList browseDMSWithUuidAndObjectId(String uuid, String objectId, String[] classes) { return null; }
    public static ArrayList browseDMSWithMultipleObjectclasses(String uuid, int type, String[] classes) { return null; }

    // renderer on the phone
    public static void initRenderer(String name, String uuid) { }
    public static void stoprenderer() { }
    public static void setCmdToControlPointByRendererCall(int cmd, String value, String extra) { }

    // media server on the phone
    public static void startDataBaseDms(String name, int port, String uuid) { }
    public static void stopDataBaseDms() { }
    public static void callSystemCreateFIFOFile(String path) { }
    public static void prePushPipeBufToStreamPipe(String pipe, String file) { }

    // remote control
    public static void initRemouteControler() { }
    public static void stopRemouteControler() { }
    public static void setCurrentRCSByUUID(String uuid) { }
    public static void sendCmdRequest(String cmd, String params) { }
    public static void setInputDevicesStates(String states) { }
    public static void setTouchScreenEvent(String event) { }
    public static void tryGetTouchScreenBoundary() { }
    public static void tryGetInputMethodState() { }
}
