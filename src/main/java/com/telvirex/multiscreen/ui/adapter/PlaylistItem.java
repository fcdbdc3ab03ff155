package com.telvirex.multiscreen.ui.adapter;

import com.android.skydigital.fasteradapter.model.PageItem;

/**
 * One media item of a server container, built from a homeshare row: what the lists show and
 * what the players need to play it.
 */
public class PlaylistItem extends PageItem {
    private String name;
    private String res;
    private String objectClass;
    private String serverUuid;
    private String artist;
    private String album;
    private String thumbUrl;
    private String duration;

    /** Arguments in row order: name, res (_data), title, dlna id, class, server uuid, artist, thumbnail, duration, parent id. */
    public void init(String name, String res, String title, String id, String objectClass, String serverUuid,
                     String artist, String thumbUrl, String duration, String parentId) {
        this.name = name;
        this.res = res;
        setTitle(title);
        setId(id);
        this.objectClass = objectClass;
        this.serverUuid = serverUuid;
        this.artist = artist;
        this.thumbUrl = thumbUrl;
        this.duration = duration;
    }

    /** As init, with the album name before the thumbnail and no parent id. */
    public void initWithAlbum(String name, String res, String title, String id, String objectClass, String serverUuid,
                              String artist, String album, String thumbUrl, String duration) {
        init(name, res, title, id, objectClass, serverUuid, artist, thumbUrl, duration, null);
        this.album = album;
    }

    /** The name shown in the lists: the given name, else the title. */
    public String getName() {
        return (name == null || name.length() == 0) ? getTitle() : name;
    }

    public String getRes() {
        return res;
    }

    public String getObjectClass() {
        return objectClass;
    }

    public String getServerUuid() {
        return serverUuid;
    }

    public String getArtist() {
        return artist;
    }

    public String getSubtitle() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getAlbumUrl() {
        return thumbUrl;
    }

    public String getAlbumArtUri() {
        return thumbUrl;
    }

    /** A picture's own address. */
    public String getImageUrl() {
        return res;
    }

    public String getDuration() {
        return duration;
    }
}
