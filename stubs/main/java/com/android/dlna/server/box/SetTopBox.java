/*
 * Stand-in for the native DLNA library's device world and for the TV set-top box on the network.
 * serverActivity hands every native call here. The box has a media server (its content from
 * BoxData: channels, programme guide, PVR recordings, media files, served over HTTP on the box's
 * address, a setting pointing at this machine), a renderer that keeps the state its commands set,
 * and a remote-control service that keeps the key, mouse, keyboard and text input it is sent.
 * The phone's own renderer and media server join this world when the app starts them. Events go
 * to the Java callback roots (AbstractJniCallBackRoot.action/syncCall) that the native init calls
 * of DmcCallBackFromJni, DmrCallBackFromJni, DmsJniWormhole and RemoteCtlerCallbackFromJni
 * register (under Robolectric, through their shadows), with the names and keys the native side sends.
 */
package com.android.dlna.server.box;

import android.content.Context;

import com.android.dlna.server.Action;
import com.android.dlna.server.DlnaItemInfo;
import com.android.dlna.server.jnicallback.AbstractJniCallBackRoot;
import com.android.dlna.server.services.dmc.ActionMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.PortUnreachableException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SetTopBox {

    /** Kinds of callback roots that the native side keeps. */
    public static final String DMC = "dmc", DMR = "dmr", DMS = "dms", RC = "rc";
    static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    static final String MEDIA_SERVER = "urn:schemas-upnp-org:device:MediaServer:1";
    static final String REMOTE_CONTROL = "urn:schemas-upnp-org:device:RemoteControlServer:1";

    /** The byte rate of a live channel's stream: 44.1 kHz, 16 bits, stereo. */
    static final int LIVE_BYTE_RATE = 176400;

    private static SetTopBox instance;
    private static HttpServer http;

    /** A renderer's transport state, as its AVTransport and RenderingControl services keep it. */
    static final class Renderer {
        final String uuid;
        final String name;
        final boolean local;
        String uri;
        String metadata;
        String transport = "NO_MEDIA_PRESENT";
        String channel;
        int volume = 50;
        boolean mute;
        long durationMs;
        long positionMs;
        long since;

        Renderer(String uuid, String name, boolean local) {
            this.uuid = uuid;
            this.name = name;
            this.local = local;
        }

        /** The box plays on its own: the position runs while playing and stops at the end. */
        long position() {
            if (!local && "PLAYING".equals(transport)) {
                long p = positionMs + System.currentTimeMillis() - since;
                return durationMs > 0 ? Math.min(p, durationMs) : p;
            }
            return positionMs;
        }
    }

    private final BoxData data;
    private final String address;
    private final String baseUrl;
    private final ContentDirectory directory;
    private final Set<String> bookings = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, AbstractJniCallBackRoot> roots = new HashMap<String, AbstractJniCallBackRoot>();
    private final Renderer renderer;
    private Renderer localRenderer;
    private String localServerUuid;
    private String localServerName;
    private PhoneMediaServer localServer;
    private boolean online = true;
    private boolean controlPoint;
    private boolean remoteControl;
    private String currentRenderer;
    private String currentRcs;

    // what the box was told: pairing, sync, bound accounts, remote-control input
    private final List<String> pairings = new ArrayList<String>();
    private final Map<String, String> syncStates = new LinkedHashMap<String, String>();
    private final List<String> boundDevices = new ArrayList<String>();
    private final Map<String, String> inputDevices = new LinkedHashMap<String, String>();
    private final List<Integer> keys = new ArrayList<Integer>();
    private final List<String> keyboard = new ArrayList<String>();
    private final StringBuilder text = new StringBuilder();
    private String inputMethod = "OUT";
    private int pointerX;
    private int pointerY;
    private int clicks;
    private int scroll;
    private int cmdId;
    private String pushedStream;

    private SetTopBox() {
        data = new BoxData();
        address = data.setting("address");
        synchronized (SetTopBox.class) {
            if (http == null) {
                http = startHttp(data, address, Integer.parseInt(data.setting("http.port")));
                startStreamService(data, address, Integer.parseInt(data.setting("stream.port")));
            }
        }
        baseUrl = "http://" + address + ":" + http.getAddress().getPort();
        directory = new ContentDirectory(data, baseUrl, bookings);
        renderer = new Renderer(data.setting("renderer.uuid"), data.setting("name"), false);
        pointerX = width() / 2;
        pointerY = height() / 2;
    }

    public static synchronized SetTopBox get() {
        if (instance == null) {
            instance = new SetTopBox();
        }
        return instance;
    }

    /** A box just switched on: its state and the registered roots are cleared, its data reloaded. */
    public static synchronized void reset() {
        instance = null;
    }

    // ---- callback roots (the native side's registrations)

    public static void attach(String kind, AbstractJniCallBackRoot root) {
        awaitEngine(root);
        SetTopBox box = get();
        synchronized (box) {
            box.roots.put(kind, root);
        }
    }

    public static void detach(String kind, AbstractJniCallBackRoot root) {
        SetTopBox box = get();
        synchronized (box) {
            if (box.roots.get(kind) == root) {
                box.roots.remove(kind);
            }
        }
    }

    /** The root's engine drops what comes before its looper runs; native init waits for it. */
    private static void awaitEngine(AbstractJniCallBackRoot root) {
        try {
            Field engineField = AbstractJniCallBackRoot.class.getDeclaredField("mActionProcessEngine");
            engineField.setAccessible(true);
            Object engine = engineField.get(root);
            Field handler = engine.getClass().getDeclaredField("engineHandler");
            handler.setAccessible(true);
            long until = System.currentTimeMillis() + 3000;
            while (handler.get(engine) == null && System.currentTimeMillis() < until) {
                Thread.sleep(5);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void post(String kind, String name, String... keyValues) {
        AbstractJniCallBackRoot root = roots.get(kind);
        if (root != null) {
            root.action(action(name, keyValues));
        }
    }

    private static Action action(String name, String... keyValues) {
        Action action = new Action();
        action.putActionName(name);
        for (int i = 0; i < keyValues.length; i += 2) {
            action.putValue(keyValues[i], keyValues[i + 1]);
        }
        return action;
    }

    // ---- the box on the network

    /** The box joins or leaves the network; the control point and remote control see it come and go. */
    public synchronized void setOnline(boolean on) {
        if (on == online) {
            return;
        }
        online = on;
        if (on) {
            if (controlPoint) {
                announceBox();
            }
            if (remoteControl) {
                announceRcs();
            }
        } else {
            if (controlPoint) {
                post(DMC, "OnMSRemoved", "Uuid", data.setting("server.uuid"));
                post(DMC, "OnMRRemoved", "Uuid", renderer.uuid);
            }
            if (remoteControl) {
                post(RC, "OnRCSRemoved", "Uuid", data.setting("rcs.uuid"));
            }
        }
    }

    private void announceBox() {
        post(DMC, "OnMSAdded", "FriendlyName", data.setting("name"), "Uuid", data.setting("server.uuid"),
                "Type", MEDIA_SERVER, "DescriptionUrl", descriptionUrl(data.setting("server.uuid")));
        post(DMC, "OnMRAdded", "FriendlyName", renderer.name, "Uuid", renderer.uuid,
                "Type", MEDIA_RENDERER, "DescriptionUrl", descriptionUrl(renderer.uuid));
    }

    private void announceRcs() {
        post(RC, "OnRCSAdded", "FriendlyName", data.setting("name"), "Uuid", data.setting("rcs.uuid"),
                "Type", REMOTE_CONTROL, "DescriptionUrl", descriptionUrl(data.setting("rcs.uuid")));
    }

    private void announceAll() {
        if (online) {
            announceBox();
        }
        if (localServerUuid != null) {
            post(DMC, "OnMSAdded", "FriendlyName", localServerName, "Uuid", localServerUuid,
                    "Type", MEDIA_SERVER, "DescriptionUrl", descriptionUrl(localServerUuid));
        }
        if (localRenderer != null) {
            post(DMC, "OnMRAdded", "FriendlyName", localRenderer.name, "Uuid", localRenderer.uuid,
                    "Type", MEDIA_RENDERER, "DescriptionUrl", descriptionUrl(localRenderer.uuid));
        }
    }

    private String descriptionUrl(String uuid) {
        return baseUrl + "/description/" + uuid + ".xml";
    }

    private boolean isBox(String uuid) {
        return online && uuid != null && (uuid.equals(renderer.uuid) || uuid.equals(data.setting("server.uuid"))
                || uuid.equals(data.setting("rcs.uuid")));
    }

    // ---- control point

    public synchronized void initMediaControl() {
        controlPoint = true;
        announceAll();
    }

    public synchronized void stopMediaControl() {
        controlPoint = false;
        currentRenderer = null;
    }

    public synchronized void research() {
        if (controlPoint) {
            announceAll();
        }
    }

    public synchronized String rendererList() {
        StringBuilder sb = new StringBuilder();
        for (Renderer r : renderers()) {
            sb.append(sb.length() == 0 ? "" : "\n\r").append(r.uuid).append("\n\r").append(r.name);
        }
        return sb.toString();
    }

    public synchronized String rendererAddress(String uuid) {
        return renderer(uuid) == null ? null : address;
    }

    public synchronized String rendererDescriptionUrl(String uuid) {
        return renderer(uuid) == null ? null : descriptionUrl(uuid);
    }

    public synchronized void setCurrentRenderer(String uuid) {
        currentRenderer = uuid;
    }

    private List<Renderer> renderers() {
        List<Renderer> list = new ArrayList<Renderer>();
        if (online) {
            list.add(renderer);
        }
        if (localRenderer != null) {
            list.add(localRenderer);
        }
        return list;
    }

    private Renderer renderer(String uuid) {
        for (Renderer r : renderers()) {
            if (r.uuid.equals(uuid)) {
                return r;
            }
        }
        return null;
    }

    private Renderer current() {
        return controlPoint ? renderer(currentRenderer) : null;
    }

    public synchronized void setTransportUri(String url, String didl) {
        Renderer r = current();
        if (r == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            post(DMC, "OnSetAVTransportURIResult", "State", "Failed");
            return;
        }
        r.uri = url;
        r.metadata = didl;
        r.channel = null;
        r.positionMs = 0;
        if (r.local) {
            post(DMR, "SetAVTransportURI", "CurrentURI", url, "CurrentURIMetaData", didl);
        } else {
            r.durationMs = durationOf(url, didl);
            r.transport = "STOPPED";
            stateChanged(r, "TransportState", r.transport, "CurrentMediaDuration", clock(r.durationMs));
        }
        post(DMC, "OnSetAVTransportURIResult", "State", "Success");
    }

    private long durationOf(String url, String didl) {
        String prefix = baseUrl + "/media/";
        if (url.startsWith(prefix)) {
            return data.durationMillis(url.substring(prefix.length()));
        }
        Matcher m = Pattern.compile("duration=\"(\\d+):(\\d+):(\\d+)").matcher(didl == null ? "" : didl);
        return m.find() ? ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                + Long.parseLong(m.group(3))) * 1000 : 0;
    }

    public synchronized void setPlayState(String state) {
        Renderer r = current();
        if (r == null) {
            return;
        }
        if (r.local) {
            if ("PLAYING".equals(state)) {
                post(DMR, "Play", "Speed", "1");
            } else if ("PAUSED_PLAYBACK".equals(state)) {
                post(DMR, "Pause");
            } else if ("STOPPED".equals(state)) {
                post(DMR, "Stop");
            }
            return;
        }
        if (r.uri == null) {
            return;
        }
        long position = r.position();
        if ("PLAYING".equals(state)) {
            r.positionMs = r.durationMs > 0 && position >= r.durationMs ? 0 : position;
        } else if ("PAUSED_PLAYBACK".equals(state)) {
            r.positionMs = position;
        } else if ("STOPPED".equals(state)) {
            r.positionMs = 0;
        } else {
            return;
        }
        r.since = System.currentTimeMillis();
        r.transport = state;
        stateChanged(r, "TransportState", state);
    }

    public synchronized void seek(String target) {
        Renderer r = current();
        long ms = millis(target);
        if (r == null || ms < 0) {
            return;
        }
        if (r.local) {
            post(DMR, "Seek", "Unit", "REL_TIME", "Target", target);
            return;
        }
        r.positionMs = r.durationMs > 0 ? Math.min(ms, r.durationMs) : ms;
        r.since = System.currentTimeMillis();
        stateChanged(r, "AbsoluteTimePosition", clock(r.positionMs));
    }

    public synchronized void setVolume(int volume) {
        Renderer r = current();
        if (r == null) {
            return;
        }
        r.volume = Math.max(0, Math.min(100, volume));
        if (r.local) {
            post(DMR, "SetVolume", "Channel", "Master", "DesiredVolume", String.valueOf(r.volume));
        }
        stateChanged(r, "Volume", String.valueOf(r.volume));
    }

    public synchronized void setMute(String mute) {
        Renderer r = current();
        if (r == null) {
            return;
        }
        // UPnP's boolean type also takes "yes" for true, but this stub reads "yes" as false, along
        // with anything other than "1" or "true" (case ignored).
        r.mute = "1".equals(mute) || "true".equalsIgnoreCase(mute);
        if (r.local) {
            post(DMR, "SetMute", "Channel", "Master", "DesiredMute", r.mute ? "1" : "0");
        }
        stateChanged(r, "Mute", r.mute ? "1" : "0");
    }

    /** The renderer tunes to a channel of the box and plays it live. */
    public synchronized void playChannel(int channelId) {
        Renderer r = current();
        if (r == null) {
            return;
        }
        if (r.local) {
            post(DMR, "PlayTv", "ChannelId", String.valueOf(channelId));
            return;
        }
        BoxData.Entry channel = data.channel(String.valueOf(channelId));
        if (channel == null) {
            return;
        }
        r.channel = channel.channelId;
        r.uri = baseUrl + "/media/" + channel.file;
        r.metadata = null;
        r.durationMs = 0;
        r.positionMs = 0;
        r.since = System.currentTimeMillis();
        r.transport = "PLAYING";
        stateChanged(r, "TransportState", r.transport);
    }

    public synchronized void pair(String uuid, String dmcName, int displayNumber, String pairType) {
        Renderer r = controlPoint ? renderer(uuid) : null;
        if (r == null) {
            return;
        }
        if (r.local) {
            post(DMR, "SetMediaPair", "Visible", "NEWPAIR".equals(pairType) ? "Visible" : "Invisible",
                    "FromeWhere", dmcName, "PairData", String.valueOf(displayNumber));
        } else {
            pairings.add(pairType + " " + dmcName + " " + displayNumber);
        }
    }

    public synchronized void setSync(String uuid, String syncState) {
        Renderer r = controlPoint ? renderer(uuid) : null;
        if (r == null) {
            return;
        }
        if (r.local) {
            post(DMR, "SetSyncState", "UUID", uuid, "SyncState", syncState);
        } else {
            syncStates.put(uuid, syncState);
        }
    }

    public synchronized void bindDtvDevice(String mobile, String digital, String user, String passport) {
        Renderer r = current();
        if (r == null) {
            return;
        }
        if (r.local) {
            post(DMR, "BindDTVDevice", "MobileDevID", mobile, "DigitalDevID", digital, "UserID", user,
                    "Passport", passport);
        } else {
            boundDevices.add(mobile + " " + digital + " " + user);
        }
    }

    public synchronized void pollPosition() {
        Renderer r = current();
        if (r != null) {
            ended(r);
            post(DMC, "OnGetPositionInfoResult", "Position", String.valueOf(r.position() / 1000));
        }
    }

    public synchronized void pollDuration() {
        Renderer r = current();
        if (r != null) {
            post(DMC, "OnGetDurationInfoResult", "Duration", String.valueOf(r.durationMs / 1000));
        }
    }

    public synchronized void pollTransport() {
        Renderer r = current();
        if (r != null) {
            ended(r);
            post(DMC, "OnGetTransportInfoResult", "Transstate", r.transport, "Status", "OK");
        }
    }

    public synchronized void pollVolume() {
        Renderer r = current();
        if (r != null) {
            post(DMC, "OnGetVolumeResult", "Volume", String.valueOf(r.volume));
        }
    }

    public synchronized void pollChannelGroup() {
        Renderer r = current();
        if (r != null && !r.local) {
            post(DMC, "OnGetChannelGroupIDResult", "GroupId", data.setting("channel.group"));
        }
    }

    /** At the end of its media the box's renderer stops by itself. */
    private void ended(Renderer r) {
        if (!r.local && "PLAYING".equals(r.transport) && r.durationMs > 0 && r.position() >= r.durationMs) {
            r.positionMs = r.durationMs;
            r.transport = "STOPPED";
            stateChanged(r, "TransportState", r.transport);
        }
    }

    /** State variables of the current renderer go to the control point as events. */
    private void stateChanged(Renderer r, String... keyValues) {
        if (controlPoint && r.uuid.equals(currentRenderer)) {
            post(DMC, "OnMRStateVariablesChanged", keyValues);
        }
    }

    // ---- the phone's renderer

    public synchronized void startLocalRenderer(String name, String uuid) {
        localRenderer = new Renderer(uuid, name, true);
        if (controlPoint) {
            post(DMC, "OnMRAdded", "FriendlyName", name, "Uuid", uuid, "Type", MEDIA_RENDERER,
                    "DescriptionUrl", descriptionUrl(uuid));
        }
    }

    public synchronized void stopLocalRenderer() {
        if (localRenderer != null) {
            if (controlPoint) {
                post(DMC, "OnMRRemoved", "Uuid", localRenderer.uuid);
            }
            localRenderer = null;
        }
    }

    /** The phone's renderer reports duration (256), position (257), play state (258), channel group (262). */
    public synchronized void fromLocalRenderer(int cmd, String value) {
        Renderer r = localRenderer;
        if (cmd == 262) {
            if (controlPoint) {
                post(DMC, "OnGetChannelGroupIDResult", "GroupId", value);
            }
        } else if (r == null) {
            return;
        } else if (cmd == 256) {
            r.durationMs = Math.max(millis(value), 0);
            stateChanged(r, "CurrentMediaDuration", value);
        } else if (cmd == 257) {
            r.positionMs = Math.max(millis(value), 0);
            stateChanged(r, "AbsoluteTimePosition", value);
        } else if (cmd == 258) {
            r.transport = "START".equals(value) ? "TRANSITIONING" : "FINISH".equals(value) ? "STOPPED" : value;
            stateChanged(r, "TransportState", r.transport);
        }
    }

    // ---- media servers

    public synchronized void startLocalServer(String name, int port, String uuid, Context context) {
        localServer = new PhoneMediaServer(context, address, port);
        localServerName = name;
        localServerUuid = uuid;
        if (controlPoint) {
            post(DMC, "OnMSAdded", "FriendlyName", name, "Uuid", uuid, "Type", MEDIA_SERVER,
                    "DescriptionUrl", descriptionUrl(uuid));
        }
    }

    public synchronized void stopLocalServer() {
        if (localServerUuid != null && controlPoint) {
            post(DMC, "OnMSRemoved", "Uuid", localServerUuid);
        }
        localServerUuid = null;
    }

    public synchronized ArrayList<DlnaItemInfo> search(String uuid, String criteria, int start, int count) {
        return isBox(uuid) ? directory.search(criteria, start, count) : isPhoneServer(uuid)
                ? localServer.search(criteria, start, count) : null;
    }

    public synchronized ArrayList<DlnaItemInfo> browse(String uuid, String objectId, String[] classes) {
        return isBox(uuid) ? directory.browse(objectId, classes) : isPhoneServer(uuid)
                ? localServer.browse(objectId, classes) : null;
    }

    private boolean isPhoneServer(String uuid) {
        return uuid != null && uuid.equals(localServerUuid);
    }

    public synchronized ArrayList<DlnaItemInfo> browseClasses(String uuid, String[] classes) {
        return isBox(uuid) ? directory.byClasses(classes) : null;
    }

    /** A booking or recording request goes to the media server's syncCall path and comes back as its answer. */
    public ActionMessage bookOrRecord(String uuid, String channelId, String type, boolean enable, String title,
            String start, String end) {
        Action request = action("BookOrRecordEvent", "ChannelID", channelId, "EventType", type,
                "SetOrDelete", String.valueOf(enable), "ProgramTitle", title, "StartTime", start, "EndTime", end);
        AbstractJniCallBackRoot localServer;
        synchronized (this) {
            if (isBox(uuid)) {
                book(request);
                return answer(request);
            }
            localServer = uuid != null && uuid.equals(localServerUuid) ? roots.get(DMS) : null;
        }
        if (localServer == null) {
            return new ActionMessage(false, "No media server " + uuid);
        }
        localServer.syncCall(request);
        return answer(request);
    }

    private static ActionMessage answer(Action request) {
        return new ActionMessage("true".equals(request.value("IsSuccess")), request.value("MessageContent"));
    }

    /** The box's media server books or records a programme of its guide, or cancels that. */
    private void book(Action request) {
        String channelId = request.value("ChannelID");
        String type = request.value("EventType");
        long start;
        try {
            start = Long.parseLong(request.value("StartTime"));
        } catch (NumberFormatException e) {
            start = -1;
        }
        BoxData.Entry programme = null;
        for (BoxData.Entry p : data.programmes) {
            if (p.channelId.equals(channelId) && p.start == start) {
                programme = p;
            }
        }
        String error = null;
        if (!"book".equals(type) && !"record".equals(type)) {
            error = "Unknown event type " + type;
        } else if (programme == null) {
            error = "No programme on channel " + channelId + " at " + request.value("StartTime");
        } else if ("true".equals(request.value("SetOrDelete"))) {
            if (programme.end <= System.currentTimeMillis()) {
                error = "The programme is over";
            } else {
                bookings.add(bookingKey(type, channelId, start));
            }
        } else {
            bookings.remove(bookingKey(type, channelId, start));
        }
        request.putValue("IsSuccess", String.valueOf(error == null));
        request.putValue("MessageContent", error == null ? "" : error);
    }

    static String bookingKey(String type, String channelId, long start) {
        return type + ":" + channelId + ":" + start;
    }

    public synchronized void pushStream(String pipe, String file) {
        pushedStream = file;
    }

    // ---- remote control

    public synchronized void initRemoteControl() {
        remoteControl = true;
        if (online) {
            announceRcs();
        }
    }

    public synchronized void stopRemoteControl() {
        if (remoteControl && online) {
            post(RC, "OnRCSRemoved", "Uuid", data.setting("rcs.uuid"));
        }
        remoteControl = false;
        currentRcs = null;
    }

    public synchronized void setCurrentRcs(String uuid) {
        currentRcs = uuid;
    }

    private boolean rcsSelected() {
        return remoteControl && online && data.setting("rcs.uuid").equals(currentRcs);
    }

    public synchronized void cmdRequest(String cmd, String params) {
        String id = String.valueOf(++cmdId);
        String result = null;
        if (rcsSelected()) {
            if ("REMOUTE_CTR_CMD_INPUT_TEXT".equals(cmd)) {
                text.append(params == null ? "" : params);
                result = text.toString();
            } else if ("REMOUTE_CTR_CMD_ATTACH_INPUTMETHOD".equals(cmd) || "REMOUTE_CTR_CMD_DETACH_INPUTMETHOD".equals(cmd)) {
                inputMethod = cmd.endsWith("_ATTACH_INPUTMETHOD") ? "IN" : "OUT";
                result = inputMethod;
                post(RC, "OnRCSStateVariablesChanged", "InputMethodState", inputMethod);
            }
        }
        post(RC, "ReportCmdRequestResult", "ReturnState", result == null ? "-1" : "0", "Id", id, "Curcmd", cmd,
                "CmdResult", result == null ? "" : result, "UserData", params == null ? "" : params);
    }

    public synchronized void setInputDevices(String states) {
        if (rcsSelected() && states != null) {
            String[] parts = states.split("\n\r");
            for (int i = 0; i + 1 < parts.length; i += 2) {
                inputDevices.put(parts[i], parts[i + 1]);
            }
        }
    }

    /** Key, keyboard and mouse events reach the box's screen while their input device is on. */
    public synchronized void touchEvent(String event) {
        boolean taken = false;
        String[] p = event == null ? new String[0] : event.split("\n\r");
        try {
            if (rcsSelected() && p.length == 4 && "KEYCODE_EVENT".equals(p[0]) && enabled("KeyBoard")) {
                keys.add(Integer.valueOf(p[2]));
                // the box's volume keys (KEY_VOLUMEUP 115, KEY_VOLUMEDOWN 114) set its renderer's volume
                if ("115".equals(p[2]) || "114".equals(p[2])) {
                    renderer.volume = Math.max(0, Math.min(100, renderer.volume + ("115".equals(p[2]) ? 5 : -5)));
                }
                taken = true;
            } else if (rcsSelected() && p.length == 3 && "KEYBOARD_EVENT".equals(p[0]) && enabled("KeyBoard")) {
                keyboard.add(p[1] + " " + p[2]);
                taken = true;
            } else if (rcsSelected() && p.length == 4 && "MOUSE_EVENT".equals(p[0]) && enabled("Mouse")) {
                pointerX = Math.max(0, Math.min(width() - 1, pointerX + Integer.parseInt(p[1])));
                pointerY = Math.max(0, Math.min(height() - 1, pointerY + Integer.parseInt(p[2])));
                int button = Integer.parseInt(p[3]);
                if (button == 1) {
                    clicks++;
                } else {
                    scroll += button;
                }
                taken = true;
            }
        } catch (NumberFormatException e) {
            taken = false;
        }
        post(RC, "ReportSetTouchEventResult", "ReturnState", taken ? "0" : "-1");
    }

    private boolean enabled(String device) {
        return !"OFF".equals(inputDevices.get(device));
    }

    public synchronized void requestBoundary() {
        boolean ok = rcsSelected();
        post(RC, "ReportTouchScreenBoundaryResult", "ReturnState", ok ? "0" : "-1", "Boundary", ok
                ? "Minx\n\r0\n\rMaxx\n\r" + width() + "\n\rMiny\n\r0\n\rMaxy\n\r" + height() : "");
    }

    public synchronized void requestInputMethodState() {
        if (rcsSelected()) {
            post(RC, "ReportInputMethodStateResult", "State", inputMethod);
        }
    }

    private int width() {
        return Integer.parseInt(data.setting("screen.width"));
    }

    private int height() {
        return Integer.parseInt(data.setting("screen.height"));
    }

    // ---- what the box shows: for those who watch its screen

    public synchronized String rendererState() {
        ended(renderer);
        return renderer.transport + " " + clock(renderer.position()) + "/" + clock(renderer.durationMs)
                + " volume " + renderer.volume + (renderer.mute ? " muted" : "")
                + (renderer.channel != null ? " channel " + renderer.channel : "") + " " + renderer.uri;
    }

    public synchronized List<String> pairings() {
        return new ArrayList<String>(pairings);
    }

    public synchronized Map<String, String> syncStates() {
        return new LinkedHashMap<String, String>(syncStates);
    }

    public synchronized List<Integer> keys() {
        return new ArrayList<Integer>(keys);
    }

    public synchronized List<String> keyboard() {
        return new ArrayList<String>(keyboard);
    }

    public synchronized String text() {
        return text.toString();
    }

    public synchronized String pointer() {
        return pointerX + "," + pointerY + " clicks " + clicks + " scroll " + scroll;
    }

    public synchronized boolean booked(String type, String channelId, long start) {
        return bookings.contains(bookingKey(type, channelId, start));
    }

    // ---- helpers

    /** "H:MM:SS" as the UPnP AVTransport times are written. */
    static String clock(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    static long millis(String clock) {
        if (clock == null) {
            return -1;
        }
        // UPnP time values may end in a fraction written as F0/F1, such as 0:00:01.1/3.
        // Double.parseDouble rejects that, so this stub gives -1 where the standard accepts the
        // value.
        String[] parts = clock.split(":");
        try {
            if (parts.length != 3) {
                return -1;
            }
            return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60) * 1000
                    + Math.round(Double.parseDouble(parts[2]) * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static HttpServer startHttp(BoxData data, String address, int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
            server.createContext("/media/", exchange -> {
                String name = exchange.getRequestURI().getPath().substring("/media/".length());
                File file = data.mediaFile(name);
                if (name.contains("/") || name.contains("..") || !file.isFile()) {
                    reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(exchange, 200, mimeType(file.getName()), Files.readAllBytes(file.toPath()));
                }
            });
            server.createContext("/description/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                String uuid = path.substring("/description/".length()).replace(".xml", "");
                // A UPnP device description also requires specVersion, deviceType, manufacturer
                // and modelName, but this stub's holds only friendlyName and UDN. It gives the
                // box's name for every uuid, including the phone's own renderer and server.
                String xml = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                        + "<friendlyName>" + data.setting("name") + "</friendlyName><UDN>uuid:" + uuid
                        + "</UDN></device></root>";
                reply(exchange, 200, "text/xml", xml.getBytes(StandardCharsets.UTF_8));
            });
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "set-top-box-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("set-top box HTTP server can't start on " + address, e);
        }
    }

    /**
     * The box's live-TV stream service (the phone asks it on a fixed port): mediaService.play with
     * channid sends the channel's stream in the reply, or, when a "udp://@host:port" target follows
     * the parameters, live as UDP datagrams to that target, on this machine only. Started when the
     * port is free.
     */
    private static void startStreamService(BoxData data, String address, int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
            server.createContext("/mediaService.play", exchange -> {
                String query = exchange.getRequestURI().getRawQuery();
                Matcher channel = Pattern.compile("channid=(\\d+)").matcher(query == null ? "" : query);
                BoxData.Entry entry = channel.find() ? data.channel(channel.group(1)) : null;
                File file = entry == null ? null : data.mediaFile(entry.file);
                if (file == null || !file.isFile()) {
                    reply(exchange, 404, "text/plain", "no such channel".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                byte[] stream = Files.readAllBytes(file.toPath());
                Matcher udp = Pattern.compile("udp://@([^:/&]+):(\\d+)").matcher(query);
                if (!udp.find()) {
                    reply(exchange, 200, mimeType(file.getName()), stream);
                    return;
                }
                InetSocketAddress target = streamTarget(udp.group(1), Integer.parseInt(udp.group(2)));
                if (target == null) {
                    reply(exchange, 403, "text/plain", "stream target not on this machine".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply(exchange, 200, "text/plain", new byte[0]);
                sendLive(stream, target);
            });
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "set-top-box-streams");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            System.err.println("set-top box: no live-TV stream service, port " + port + " is taken: " + e);
        }
    }

    /**
     * Where the box sends a stream asked for host:port: a loopback host as it is, an address of
     * this machine (the phone is on it) on 127.0.0.1; null for any other host, which the box never
     * sends to. Only a literal IPv4 address is taken, so no name is looked up.
     */
    static InetSocketAddress streamTarget(String host, int port) {
        if (!host.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return null;
        }
        try {
            String[] parts = host.split("\\.");
            byte[] bytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                bytes[i] = (byte) Integer.parseInt(parts[i]);
            }
            InetAddress address = InetAddress.getByAddress(bytes);
            if (!address.getHostAddress().equals(host)) {
                return null; // a part over 255
            }
            if (address.isLoopbackAddress()) {
                return new InetSocketAddress(address, port);
            }
            return NetworkInterface.getByInetAddress(address) == null ? null
                    : new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sends a live channel as the box broadcasts it: its stream over and over, in datagrams at
     * LIVE_BYTE_RATE, while the target's port takes them. It stops once the port is closed after
     * taking them (a send that raises no error tells that the one before it arrived), or when the
     * port has not opened within ten seconds.
     */
    private static void sendLive(byte[] stream, InetSocketAddress target) throws IOException {
        long start = System.currentTimeMillis();
        long sent = 0;
        boolean delivered = false, lastSent = false;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.connect(target);
            for (int offset = 0, length; ; offset = (offset + length) % stream.length) {
                length = Math.min(1316, stream.length - offset);
                try {
                    socket.send(new DatagramPacket(stream, offset, length));
                    delivered |= lastSent;
                    lastSent = true;
                } catch (PortUnreachableException e) {
                    if (delivered || System.currentTimeMillis() - start > 10000) {
                        return;
                    }
                    lastSent = false;
                }
                sent += length;
                long ahead = sent * 1000 / LIVE_BYTE_RATE - (System.currentTimeMillis() - start);
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (InterruptedException e) {
            // the box stops
        }
    }

    static String mimeType(String name) {
        return name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".y4m") ? "video/x-yuv4mpeg" : "application/octet-stream";
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }
}
