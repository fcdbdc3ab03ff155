/*
 * Plain holder for one media item's metadata: sizes and times are all strings, plus optional EPG
 * data and an untyped list of subtitle URLs.
 */
package com.android.dlna.server;

import java.util.ArrayList;

public class DlnaItemInfo {

    public String id;

    public String objectclass;

    public String title;

    public String artist;

    public String album;

    public String albumarturi;

    public String duration;

    public String size;

    public String added_time;

    public String res;

    public EpgInfo epgInfo;

    public ArrayList subtitle_urls;

}
