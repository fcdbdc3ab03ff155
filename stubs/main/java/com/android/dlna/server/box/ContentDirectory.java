/*
 * Part of the set-top box stand-in (see SetTopBox): the content directory of the box's media
 * server. Browse lists a container's children, search filters all objects by UPnP search criteria
 * (class, title, artist, album, EPG channel and time range, joined by and/or); both are computed
 * from the box's data (BoxData) and answered as the native library answers, lists of DlnaItemInfo,
 * lengths in seconds, a track's album art where the data lists a picture for it.
 */
package com.android.dlna.server.box;

import com.android.dlna.server.DlnaItemInfo;
import com.android.dlna.server.EpgInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContentDirectory {

    static final String FOLDER = "object.container.storageFolder";
    private static final Pattern TERM = Pattern.compile(
            "\\s*([\\w:@]+)\\s*(>=|<=|!=|=|<|>|derivedfrom|contains|doesNotContain|exists)\\s*(?:\"(.*)\"|(\\w+))\\s*");

    private final BoxData data;
    private final String baseUrl;
    private final Set<String> bookings;

    ContentDirectory(BoxData data, String baseUrl, Set<String> bookings) {
        this.data = data;
        this.baseUrl = baseUrl;
        this.bookings = bookings;
    }

    /** Children of a container whose class is one of classes; null for an unknown container. */
    ArrayList<DlnaItemInfo> browse(String objectId, String[] classes) {
        List<BoxData.Entry> children = new ArrayList<BoxData.Entry>();
        if ("0".equals(objectId)) {
            List<String> folders = new ArrayList<String>(data.mediaFolders);
            addFolder(folders, "Directtv", data.channels);
            addFolder(folders, "PvrRec", data.recordings);
            addFolder(folders, "Epg", data.programmes);
            for (String name : folders) {
                BoxData.Entry folder = new BoxData.Entry();
                folder.id = name;
                folder.parentId = "0";
                folder.title = name;
                folder.objectClass = FOLDER;
                children.add(folder);
            }
        } else {
            boolean nested = false;
            for (BoxData.Entry e : all()) {
                if (e.parentId.equals(objectId)) {
                    children.add(e);
                }
                nested |= objectId.equals(e.id) && FOLDER.equals(e.objectClass);
            }
            if (children.isEmpty() && !nested && !data.mediaFolders.contains(objectId)
                    && !Arrays.asList("Directtv", "PvrRec", "Epg").contains(objectId)) {
                return null;
            }
        }
        List<String> wanted = classes == null ? null : Arrays.asList(classes);
        ArrayList<DlnaItemInfo> result = new ArrayList<DlnaItemInfo>();
        for (BoxData.Entry e : children) {
            if (wanted == null || wanted.contains(e.objectClass)) {
                result.add(toItem(e));
            }
        }
        return result;
    }

    /** All objects whose class is one of classes. */
    ArrayList<DlnaItemInfo> byClasses(String[] classes) {
        List<String> wanted = Arrays.asList(classes);
        ArrayList<DlnaItemInfo> result = new ArrayList<DlnaItemInfo>();
        for (BoxData.Entry e : all()) {
            if (wanted.contains(e.objectClass)) {
                result.add(toItem(e));
            }
        }
        return result;
    }

    /** Objects matching the criteria, from index start, at most count of them (0: all). */
    ArrayList<DlnaItemInfo> search(String criteria, int start, int count) {
        ArrayList<DlnaItemInfo> result = new ArrayList<DlnaItemInfo>();
        int index = 0;
        for (BoxData.Entry e : all()) {
            if (matches(e, criteria.trim())) {
                if (index++ >= start && (count <= 0 || result.size() < count)) {
                    result.add(toItem(e));
                }
            }
        }
        return result;
    }

    static boolean matches(BoxData.Entry e, String criteria) {
        if ("*".equals(criteria)) {
            return true;
        }
        // UPnP search criteria may also group expressions in parentheses, but this stub splits
        // only on "or" and then on "and". A parenthesized group therefore reaches matchesTerm,
        // fails TERM and raises IllegalArgumentException. A quoted value that holds " and " or "
        // or " is split as well.
        for (String alternative : criteria.split("(?i)\\s+or\\s+")) {
            boolean all = true;
            for (String term : alternative.split("(?i)\\s+and\\s+")) {
                all &= term.trim().isEmpty() || matchesTerm(e, term);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesTerm(BoxData.Entry e, String term) {
        Matcher m = TERM.matcher(term);
        if (!m.matches()) {
            throw new IllegalArgumentException("bad search criteria: " + term);
        }
        String property = m.group(1);
        String op = m.group(2);
        String value = m.group(3) != null ? m.group(3) : m.group(4);
        boolean time = property.endsWith("scheduledStartTime") || property.endsWith("scheduledEndTime");
        String actual = property(e, property);
        if ("exists".equals(op)) {
            return (actual != null) == Boolean.parseBoolean(value);
        }
        if (actual == null) {
            return false;
        }
        switch (op) {
            case "derivedfrom":
                return actual.startsWith(value);
            case "contains":
                return actual.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            case "doesNotContain":
                return !actual.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            default:
                int c = time ? Long.compare(Long.parseLong(actual), toMillis(value))
                        : actual.compareToIgnoreCase(value);
                return "=".equals(op) ? c == 0 : "!=".equals(op) ? c != 0 : "<".equals(op) ? c < 0
                        : "<=".equals(op) ? c <= 0 : ">".equals(op) ? c > 0 : c >= 0;
        }
    }

    private static String property(BoxData.Entry e, String name) {
        switch (name) {
            case "upnp:class": return e.objectClass;
            case "dc:title": return e.title;
            case "upnp:artist": return e.artist;
            case "upnp:album": return e.album;
            case "upnp:channelID": return e.channelId;
            case "upnp:channelName": return e.channelName;
            case "@id": return e.id;
            case "@parentID": return e.parentId;
            case "upnp:scheduledStartTime": return e.start > 0 ? String.valueOf(e.start) : null;
            case "upnp:scheduledEndTime": return e.end > 0 ? String.valueOf(e.end) : null;
            default: return null;
        }
    }

    private static long toMillis(String value) {
        if (value.matches("\\d+")) {
            return Long.parseLong(value);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(value).getTime();
        } catch (ParseException ex) {
            throw new IllegalArgumentException("bad time in search criteria: " + value);
        }
    }

    private List<BoxData.Entry> all() {
        List<BoxData.Entry> all = new ArrayList<BoxData.Entry>(data.media);
        all.addAll(data.channels);
        all.addAll(data.recordings);
        all.addAll(data.programmes);
        return all;
    }

    private static void addFolder(List<String> folders, String name, List<BoxData.Entry> content) {
        if (!content.isEmpty() && !folders.contains(name)) {
            folders.add(name);
        }
    }

    private DlnaItemInfo toItem(BoxData.Entry e) {
        DlnaItemInfo item = new DlnaItemInfo();
        item.id = e.id;
        item.title = e.title;
        item.objectclass = e.objectClass;
        item.artist = e.artist;
        item.album = e.album;
        File file = data.mediaFile(e.file);
        if (file != null) {
            item.res = baseUrl + "/media/" + e.file;
            item.size = String.valueOf(file.length());
            item.duration = String.valueOf(data.durationMillis(e.file) / 1000);
        }
        if (data.mediaFile(e.art) != null) {
            item.albumarturi = baseUrl + "/media/" + e.art;
        }
        if ("object.item.epgItem".equals(e.objectClass)) {
            EpgInfo epg = new EpgInfo();
            epg.setChannelID(e.channelId);
            epg.setChannelName(e.channelName);
            epg.setProgramTitle(e.title);
            epg.setDescription(e.description);
            epg.setScheduledStartTime(String.valueOf(e.start));
            epg.setScheduledEndTime(String.valueOf(e.end));
            epg.setAppointPlay(bookings.contains(SetTopBox.bookingKey("book", e.channelId, e.start)));
            epg.setAppointRecord(bookings.contains(SetTopBox.bookingKey("record", e.channelId, e.start)));
            item.epgInfo = epg;
            item.added_time = String.valueOf(e.start);
        }
        return item;
    }
}
