/*
 * Part of the set-top box stand-in (see SetTopBox): the box's content, read from its data folder
 * (stubs/box, or the folder named by the system property box.dir): settings, channels, the
 * programme guide, PVR recordings and shared media files. Guide and recording days count from
 * the day the box starts (day 0 is today).
 */
package com.android.dlna.server.box;

import com.obbetia.playerhubimpl.MediaLength;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

final class BoxData {

    /** One object of the box's content directory. */
    static final class Entry {
        String id;
        String parentId;
        String objectClass;
        String title;
        String artist;
        String album;
        String file;
        String art;
        String channelId;
        String channelName;
        String description;
        long start;
        long end;
    }

    final File dir;
    final Properties settings = new Properties();
    final List<Entry> channels = new ArrayList<Entry>();
    final List<Entry> programmes = new ArrayList<Entry>();
    final List<Entry> recordings = new ArrayList<Entry>();
    final List<Entry> media = new ArrayList<Entry>();
    final List<String> mediaFolders = new ArrayList<String>();

    BoxData() {
        dir = new File(System.getProperty("box.dir", "stubs/box"));
        try {
            InputStream in = new FileInputStream(new File(dir, "box.properties"));
            try {
                settings.load(in);
            } finally {
                in.close();
            }
            long today = startOfToday();
            for (String[] f : rows("channels.txt")) {
                Entry e = entry("Directtv$0$" + f[0], "Directtv", "object.item.videoItem.directTV", f[1], f[2]);
                e.channelId = f[0];
                e.channelName = f[1];
                channels.add(e);
            }
            for (String[] f : rows("epg.txt")) {
                Entry e = entry(null, "Epg", "object.item.epgItem", f[4], null);
                e.channelId = f[0];
                e.channelName = channelName(f[0]);
                e.start = time(today, f[1], f[2]);
                e.end = e.start + Long.parseLong(f[3]) * 60000L;
                e.description = f[5];
                e.id = "Epg$" + e.channelId + "$" + e.start;
                programmes.add(e);
            }
            for (String[] f : rows("recordings.txt")) {
                Entry e = entry("PvrRec$" + f[0], "PvrRec", "object.item.videoItem.videoBroadcast", f[1], f[6]);
                e.channelId = f[2];
                e.channelName = channelName(f[2]);
                e.start = time(today, f[3], f[4]);
                e.end = e.start + Long.parseLong(f[5]) * 60000L;
                recordings.add(e);
            }
            for (String[] f : rows("media.txt")) {
                Entry e = entry(f[1], f[0], f[2], f[3], f[6]);
                e.artist = f[4].isEmpty() ? null : f[4];
                e.album = f[5].isEmpty() ? null : f[5];
                e.art = f.length > 7 && !f[7].isEmpty() ? f[7] : null;
                media.add(e);
                if (!mediaFolders.contains(f[0])) {
                    mediaFolders.add(f[0]);
                }
            }
            // A folder listed as an object of another folder is no top folder.
            for (Entry e : media) {
                mediaFolders.remove(e.id);
            }
        } catch (IOException e) {
            throw new IllegalStateException("set-top box data not readable in " + dir.getAbsolutePath(), e);
        }
    }

    String setting(String key) {
        String value = System.getProperty("box." + key);
        return value != null ? value : settings.getProperty(key);
    }

    File mediaFile(String name) {
        return name == null ? null : new File(new File(dir, "media"), name);
    }

    /** Play length of a media file in milliseconds, from its header; 0 for pictures. */
    int durationMillis(String name) {
        File f = mediaFile(name);
        if (f == null || !f.isFile()) {
            return 0;
        }
        try {
            InputStream in = new FileInputStream(f);
            try {
                byte[] head = new byte[256];
                int n = in.read(head);
                byte[] read = new byte[Math.max(n, 0)];
                System.arraycopy(head, 0, read, 0, read.length);
                return MediaLength.millis(read, f.length());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return 0;
        }
    }

    Entry channel(String id) {
        for (Entry c : channels) {
            if (c.channelId.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private String channelName(String id) {
        Entry c = channel(id);
        return c == null ? null : c.channelName;
    }

    private static Entry entry(String id, String parent, String cls, String title, String file) {
        Entry e = new Entry();
        e.id = id;
        e.parentId = parent;
        e.objectClass = cls;
        e.title = title;
        e.file = file == null || file.isEmpty() ? null : file;
        return e;
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long time(long today, String day, String hhmm) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(today);
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        String[] t = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(t[1]));
        return c.getTimeInMillis();
    }

    private List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\\|", -1));
            }
        }
        return rows;
    }
}
