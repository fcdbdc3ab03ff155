package com.android.dlna.server.services.dms.mediasource;

import java.util.ArrayList;

/**
 * Mutable holder for one browse entry; unset strings stay null, and duration and type stay 0.
 */
public final class MediaItemInfo {
    private String parentId;
    private String title;
    private String path;
    private String artist;
    private String album;
    private String mimeType;
    private String thumbnail;
    private int duration;
    private String subtitle;
    private int type;
    /**
     * Entries are plain items unless a source marks them as directories.
     */
    private boolean directory=false;
    /**
     * Null until setChildren is called; the list is stored by reference, so later changes to the
     * caller's list show through.
     */
    private ArrayList children;
    private String id;
    private String displayName;
    private String date;
   
    /**
     * @return the parentId
     */
    public String getParentId() {
        return parentId;
    }
    /**
     * @param parentId the parentId to set
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }
    public void setDuration(int duration) {
        this.duration=duration;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    public  void setType(int type) {
        this.type=type;
    }
    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }
    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setSubtitle(String subTitle) {
        this.subtitle = subTitle;
    }
    
    
    /**
     * @return the artist
     */
    public String getArtist() {
        return artist;
    }
    /**
     * @param artist the artist to set
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }
    /**
     * @return the album
     */
    public String getAlbum() {
        return album;
    }
    /**
     * @param album the album to set
     */
    public void setAlbum(String album) {
        this.album = album;
    }
    /**
     * @return the mimeType
     */
    public String getMimeType() {
        return mimeType;
    }
    /**
     * @param mimeType the mimeType to set
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
    /**
     * @return the thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }
    /**
     * @param thumbnail the thumbnail to set
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    
    public int getDuration() {
       return duration;
    }
   
    
    public int getType() {
        return type;
    }
    public  boolean isDirectory() {
        return directory;
    }
    
    public String getSubtitle() {
        return subtitle;
    }
    
    public  void setChildren(ArrayList children) {
        this.children=children;
    }
    
    /**
     * May return null when no children were set.
     */
    public ArrayList getChildren() {
        return this.children;
    }
    
    public  void setDirectory(boolean isDir) {
        this.directory=isDir;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
