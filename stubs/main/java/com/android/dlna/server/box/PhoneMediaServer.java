/*
 * Part of the native DLNA library's stand-in (see SetTopBox): the network side of the phone's own
 * media server. The library answers browse and search for the phone's server from the Java
 * content directory (VirtualDirManager, which shares MediaStore's audio, pictures and video), each
 * object's class read from its media type and its length given in seconds as the app gives it, and
 * serves the files it lists over HTTP on the server's port, asking VirtualDirManager.handleRequest
 * for each object.
 */
package com.android.dlna.server.box;

import android.content.Context;

import com.android.dlna.server.BrowseArgs;
import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.CommonMediaInfo;
import com.android.dlna.server.DlnaItemInfo;
import com.android.dlna.server.FolderSubItemInfo;
import com.android.dlna.server.RequestResult;
import com.android.dlna.server.services.dms.mediasource.MediaSourceArgs;
import com.android.dlna.server.services.dms.virtualdir.VirtualDirManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PhoneMediaServer {

    /** The class of an object of media type 0, 1, 2 (CommonMediaInfo.MEDIA_TYPE_AUDIO, _PHOTOS, _VIDEO). */
    private static final String[] CLASSES = {"object.item.audioItem", "object.item.imageItem", "object.item.videoItem"};
    private static final Pattern CLASS = Pattern.compile("derivedfrom\\s*\"object\\.item\\.(audio|image|video|epg)Item");
    /** What a request for 0 objects (all of them, in UPnP) asks the content directory for. */
    private static final int ALL = 10000;
    private static HttpServer http;

    private final String baseUrl;

    PhoneMediaServer(Context context, String address, int port) {
        VirtualDirManager.getInstance(context);
        synchronized (PhoneMediaServer.class) {
            if (http == null) {
                http = startHttp(address, port);
            }
        }
        baseUrl = "http://" + address + ":" + port;
    }

    ArrayList<DlnaItemInfo> browse(String objectId, String[] classes) {
        BrowseArgs args = new BrowseArgs();
        args.object_id = objectId;
        args.starting_index = 0;
        args.requested_count = ALL;
        BrowseOrSearchResult result = VirtualDirManager.browse(args);
        if (result == null) {
            return null;
        }
        List<String> wanted = classes == null ? null : Arrays.asList(classes);
        ArrayList<DlnaItemInfo> items = new ArrayList<DlnaItemInfo>();
        for (Object o : result.folderList) {
            FolderSubItemInfo folder = (FolderSubItemInfo) o;
            if (wanted == null || wanted.contains(ContentDirectory.FOLDER)) {
                DlnaItemInfo item = new DlnaItemInfo();
                item.id = folder.id;
                item.title = folder.name;
                item.objectclass = ContentDirectory.FOLDER;
                items.add(item);
            }
        }
        for (Object o : result.mediaList) {
            CommonMediaInfo media = (CommonMediaInfo) o;
            if (wanted == null || wanted.contains(objectClass(media))) {
                items.add(toItem(media));
            }
        }
        return items;
    }

    /** The server's content directory searches one media type: the class the criteria derive from. */
    ArrayList<DlnaItemInfo> search(String criteria, int start, int count) {
        Matcher m = CLASS.matcher(criteria);
        ArrayList<DlnaItemInfo> items = new ArrayList<DlnaItemInfo>();
        if (!m.find()) {
            return items;
        }
        MediaSourceArgs args = new MediaSourceArgs();
        int type = Arrays.asList("audio", "image", "video").indexOf(m.group(1));
        args.setMediaType(type >= 0 ? type : CommonMediaInfo.MEDIA_TYPE_EPG);
        args.setSearchCriteria(criteria);
        args.setStartingIndex(start);
        args.setRequestedCount(count > 0 ? count : ALL);
        BrowseOrSearchResult result = VirtualDirManager.search(args);
        if (result != null) {
            for (Object o : result.mediaList) {
                items.add(toItem((CommonMediaInfo) o));
            }
        }
        return items;
    }

    private DlnaItemInfo toItem(CommonMediaInfo media) {
        DlnaItemInfo item = new DlnaItemInfo();
        item.id = media.id;
        item.title = media.title;
        item.objectclass = objectClass(media);
        item.artist = media.artist;
        item.album = media.album;
        item.duration = String.valueOf(media.duration);
        item.added_time = media.addedTime;
        item.size = String.valueOf(new File(media.filePath).length());
        item.res = baseUrl + "/" + media.mediaType + "/" + media.id;
        if (media.hasicon == CommonMediaInfo.MEDIA_HASICON) {
            item.albumarturi = item.res + "?" + CommonMediaInfo.MEDIA_REQUEST_FLAG_ICON_STR;
        }
        return item;
    }

    /** The class the library gives an object: its media type's (audio, image, video), else the object's own. */
    private static String objectClass(CommonMediaInfo media) {
        return media.mediaType >= 0 && media.mediaType < CLASSES.length ? CLASSES[media.mediaType] : media.objectClass;
    }

    /** GET /<media type>/<object id>[?Icon] answers the file or bytes VirtualDirManager gives for it. */
    private static HttpServer startHttp(String address, int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
            server.createContext("/", exchange -> {
                String[] path = exchange.getRequestURI().getPath().split("/");
                RequestResult result = null;
                if (path.length == 3 && path[1].matches("\\d+")) {
                    MediaSourceArgs args = new MediaSourceArgs();
                    args.setMediaType(Integer.parseInt(path[1]));
                    args.setObjectId(path[2]);
                    args.setSourceType(CommonMediaInfo.MEDIA_REQUEST_FLAG_ICON_STR.equals(exchange.getRequestURI().getQuery())
                            ? CommonMediaInfo.MEDIA_REQUEST_FLAG_ICON : CommonMediaInfo.MEDIA_REQUEST_FLAG_RESOURCE_SELF);
                    result = VirtualDirManager.handleRequest(args);
                }
                byte[] body = null;
                if (result != null && RequestResult.MEDIA_SOURCE_TYPE_FILEPATH.equals(result.mediaSourceType)
                        && result.filePath != null && new File(result.filePath).isFile()) {
                    body = Files.readAllBytes(new File(result.filePath).toPath());
                } else if (result != null && RequestResult.MEDIA_SOURCE_TYPE_BYTEARRAY.equals(result.mediaSourceType)) {
                    body = result.bytes;
                }
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                }
                exchange.close();
            });
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "phone-media-server-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return server;
        } catch (IOException e) {
            System.err.println("the phone's media server can't serve its files on " + address + ":" + port + ": " + e);
            return null;
        }
    }
}
