/*
 * Exposes the device collection held in UuidStore as a browsable media source. getCount and browse
 * both read that collection, and browse returns one page of it. requestMedia answers only two
 * request kinds: a resource request points at the server name, and an icon request gets no path.
 */
package com.android.dlna.server.services.dms.mediasource;

import android.content.Context;
import android.util.Log;

import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.CommonMediaInfo;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.RequestResult;
import com.android.dlna.server.services.uuid.UuidStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DirectTvSourceManager extends MediaSourceManager {
    private final String tag= "DirectTvSourceManager";

    public DirectTvSourceManager( Context context ) {
        super(context);
    }

    @Override
    public int getCount() {
        return UuidStore.getDeviceCount();
    }

    @Override
    public String getSourceName() {
        return "DirectTv";
    }

    /**
     * Browse.
     */
    @Override
    public BrowseOrSearchResult browse(MediaSourceArgs args) {
        Collection deviceList = UuidStore.getDeviceList();
        // Copying into an ArrayList gives an indexable list to page through; a null collection
        // stays null and yields zero matches.
        ArrayList mediaList = deviceList == null ? null : new ArrayList(deviceList);
        int start= args.getStartingIndex(); 
        int requestcount = args.getRequestedCount();
        BrowseOrSearchResult browseResult = new BrowseOrSearchResult();
        // totalMatches is the full device count taken before paging, so it can be larger than the
        // page returned.
        browseResult.totalMatches=mediaList==null?0:mediaList.size();
        if(GlobalFlags.enabled)
        Log.v(tag,"subList begin source.size="+(mediaList==null?0:mediaList.size())+", start="+start+",requestcount="+requestcount);
        if(mediaList==null|| requestcount<0||start<0
          ||mediaList.size()==0||start>=mediaList.size()){
            mediaList = new ArrayList();
        }else if(!(start==0&&requestcount==0)){
            if(requestcount>=mediaList.size()){
                requestcount=mediaList.size();
            } 
             int sublistEnd =start+requestcount;
             if(sublistEnd>mediaList.size()){
             sublistEnd=mediaList.size();
             }
             List sub=mediaList.subList(start, sublistEnd);
             // subList is only a view and not an ArrayList, so it is copied into a new ArrayList
             // before the cast.
             List temp=new ArrayList();
             temp.addAll(sub);
             mediaList=(ArrayList) temp;
        }
        browseResult.mediaList=mediaList;
        return browseResult;
    }

    @Override
    public RequestResult requestMedia(MediaSourceArgs args) {
        int objectId=0;
        try {
            // An object id that is not an integer ends the request with null.
            objectId = Integer.parseInt(args.getObjectId());
        } catch (NumberFormatException e) {
            if (GlobalFlags.enabled) {
                Log.v(tag, "getMediaData :" + e.getMessage());
            }
            return null;
        }
        RequestResult requestResult = new RequestResult();
        switch (args.getSourceType()) {
        case CommonMediaInfo.MEDIA_REQUEST_FLAG_RESOURCE_SELF:
            requestResult.mediaSourceType = "filepath";
            requestResult.filePath = UuidStore.getServerName();
            break;

        case CommonMediaInfo.MEDIA_REQUEST_FLAG_ICON:
            requestResult.mediaSourceType = "filepath";
            requestResult.filePath = null;
            break;
        default:
            return null;
        }
        return requestResult;
    }

}
