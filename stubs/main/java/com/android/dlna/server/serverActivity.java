/*
 * Stand-in for the native DLNA library (libPlatinumJNI) through which Java reaches the DLNA
 * network. The real class is a JNI facade whose static methods the library implements; here they
 * are plain Java and hand each call to the stand-in of the devices on the network, SetTopBox
 * (com.android.dlna.server.box): the TV set-top box with its media server, renderer and
 * remote-control service, and the phone's own renderer and media server once the app starts them.
 */
package com.android.dlna.server;

import com.android.dlna.server.box.SetTopBox;
import com.android.dlna.server.services.dmc.ActionMessage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class serverActivity {

    private static SetTopBox box() {
        return SetTopBox.get();
    }

    // control point

    public static void initMediaControl() {
        box().initMediaControl();
    }

    public static void stopMediaControl() {
        box().stopMediaControl();
    }

    public static void startMediaControlResearch() {
        box().research();
    }

    /** Renderers found, as "uuid\n\rname" pairs joined by "\n\r". */
    public static String getAllDMRUUIDAndNameStrings() {
        return box().rendererList();
    }

    public static String getDescriptionUrlByDMRUUID(String uuid) {
        return box().rendererDescriptionUrl(uuid);
    }

    public static String getDMRIpByUUID(String uuid) {
        return box().rendererAddress(uuid);
    }

    public static void setCurrentPlayRenderer(String uuid) {
        box().setCurrentRenderer(uuid);
    }

    public static void setDMRAVTransportURI(String url, String didl) {
        box().setTransportUri(url, didl);
    }

    /** PLAYING, PAUSED_PLAYBACK or STOPPED. */
    public static void setCmdToCtlPlayState(String state) {
        box().setPlayState(state);
    }

    /** Seek target "HH:MM:SS". */
    public static void setCmdToCtlSetSeekTime(String time) {
        box().seek(time);
    }

    public static void setCmdToCtlMuteState(String mute) {
        box().setMute(mute);
    }

    public static void setMediaVolume(int volume) {
        box().setVolume(volume);
    }

    public static void changeTvPlayById(int channelId) {
        box().playChannel(channelId);
    }

    public static void tryGetPositionInfo() {
        box().pollPosition();
    }

    public static void tryGetMediaInfo() {
        box().pollDuration();
    }

    public static void tryGetTransportInfo() {
        box().pollTransport();
    }

    public static void tryGetVolume() {
        box().pollVolume();
    }

    public static void tryGetChannelGroupID() {
        box().pollChannelGroup();
    }

    public static void setDmrPair(String uuid, String dmcName, int displayNumber, String pairType) {
        box().pair(uuid, dmcName, displayNumber, pairType);
    }

    public static void setSync(String uuid, String syncState) {
        box().setSync(uuid, syncState);
    }

    public static void bindDTVDevice(String mobileDevId, String digitalDevId, String userId, String passport) {
        box().bindDtvDevice(mobileDevId, digitalDevId, userId, passport);
    }

    /** type is "book" or "record"; start and end are the programme's times in epoch milliseconds. */
    public static ActionMessage bookOrRecordEvent(String uuid, String channelId, String type, boolean enable,
            String title, String start, String end) {
        return box().bookOrRecord(uuid, channelId, type, enable, title, start, end);
    }

    /** Search a media server: UTF-8 uuid and UPnP search criteria; count 0 means all. */
    public static ArrayList searchDMS(byte[] uuid, byte[] criteria, int start, int count) {
        return box().search(new String(uuid, StandardCharsets.UTF_8), new String(criteria, StandardCharsets.UTF_8),
                start, count);
    }

    public static ArrayList browseDMSWithUuidAndObjectId(String uuid, String objectId, String[] classes) {
        return box().browse(uuid, objectId, classes);
    }

    public static ArrayList browseDMSWithMultipleObjectclasses(String uuid, int type, String[] classes) {
        return box().browseClasses(uuid, classes);
    }

    // renderer on the phone

    public static void initRenderer(String name, String uuid) {
        box().startLocalRenderer(name, uuid);
    }

    public static void stoprenderer() {
        box().stopLocalRenderer();
    }

    /** The phone's renderer reports 256 duration, 257 position, 258 play state, 262 channel group. */
    public static void setCmdToControlPointByRendererCall(int cmd, String value, String extra) {
        box().fromLocalRenderer(cmd, value);
    }

    // media server on the phone

    public static void startDataBaseDms(String name, int port, String uuid) {
        box().startLocalServer(name, port, uuid, DlnaEventListen.context);
    }

    public static void stopDataBaseDms() {
        box().stopLocalServer();
    }

    public static void callSystemCreateFIFOFile(String path) {
        try {
            if (new ProcessBuilder("mkfifo", path).start().waitFor() != 0) {
                new File(path).createNewFile();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void prePushPipeBufToStreamPipe(String pipe, String file) {
        box().pushStream(pipe, file);
    }

    // remote control

    public static void initRemouteControler() {
        box().initRemoteControl();
    }

    public static void stopRemouteControler() {
        box().stopRemoteControl();
    }

    public static void setCurrentRCSByUUID(String uuid) {
        box().setCurrentRcs(uuid);
    }

    public static void sendCmdRequest(String cmd, String params) {
        box().cmdRequest(cmd, params);
    }

    /** "KeyBoard\n\rON\n\rTouchScreen\n\rON\n\rMouse\n\rON". */
    public static void setInputDevicesStates(String states) {
        box().setInputDevices(states);
    }

    /** KEYCODE_EVENT, KEYBOARD_EVENT or MOUSE_EVENT, fields joined by "\n\r". */
    public static void setTouchScreenEvent(String event) {
        box().touchEvent(event);
    }

    public static void tryGetTouchScreenBoundary() {
        box().requestBoundary();
    }

    public static void tryGetInputMethodState() {
        box().requestInputMethodState();
    }
}
