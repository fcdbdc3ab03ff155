/*
 * Holds a server's virtual directories and routes browse, count, request and search calls to them.
 * Directories registered with addDir are found by media type for counts, requests and searches.
 * browse finds a directory by its full path, looking in the registered list first and then among
 * the root's subdirectories. A search for media type 5 goes to the directory's generators. For
 * other types, the whole directory is browsed and its media are filtered against the parsed
 * criteria through the properties map. Unknown ids or types are logged and give null, or 0 for
 * counts.
 */
package com.android.dlna.server.services.dms.virtualdir;

import android.util.Log;

import com.android.dlna.server.BrowseArgs;
import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.CommonMediaInfo;
import com.android.dlna.server.RequestResult;
import com.android.dlna.server.SearchCriteria;
import com.android.dlna.server.SearchCriteriaParser;
import com.android.dlna.server.SearchParseException;
import com.android.dlna.server.services.dms.mediasource.MediaSourceArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class VirtualDirSystem {
    private final String tag = "AbsVirtualDirSystem";

    /**
     * Directories registered by addDir, checked in order; the first one that matches by path or by
     * media type wins.
     */
    private ArrayList dirs = new ArrayList();

    /**
     * The root node; its subdirectories are the second place findDirById looks.
     */
    private VirtualDir rootDir = new VirtualDir();

    /**
     * Example: for the id "0/music", a registered directory with that path is returned before any
     * of the root's children is checked; the result is null when neither list has the id.
     */
    private VirtualDir findDirById(String s) {
        VirtualDir virtualdir = findDirInList(s, dirs);
        if (virtualdir == null)
            virtualdir = findDirInList(s, rootDir.getSubDirs());
        return virtualdir;
    }

    /**
     * Compares whole paths with equals, so "0" does not match "0/music"; a null list gives null.
     */
    private static VirtualDir findDirInList(String s, ArrayList arraylist) {
        if (arraylist != null) {
            Iterator iterator = arraylist.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                VirtualDir virtualdir = (VirtualDir) iterator.next();
                if (virtualdir.getPath().equals(s))
                    return virtualdir;
            } while (true);
        }
        return null;
    }

    /**
     * Looks only at registered directories, not at the root's children, and returns null when no
     * directory has the type.
     */
    private VirtualDir findDirByMediaType(int i) {
        if (dirs != null) {
            Iterator iterator = dirs.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                VirtualDir virtualdir = (VirtualDir) iterator.next();
                if (virtualdir.getMediaType() == i)
                    return virtualdir;
            } while (true);
        }
        return null;
    }

    protected final void addDir(VirtualDir virtualdir) {
        dirs.add(virtualdir);
    }

    /**
     * Returns null for an unknown id, so callers must check the result.
     */
    public final BrowseOrSearchResult browse(BrowseArgs browseargs) {
        Log.v("AbsVirtualDirSystem", "browserHandler : " + browseargs.object_id);
        VirtualDir virtualdir = findDirById(browseargs.object_id);
        if (null != virtualdir) {
            return virtualdir.browse(browseargs);
        } else {
            Log.e("AbsVirtualDirSystem", "handlerBrowse id not found !!!");
            return null;
        }
    }

    /**
     * An unknown media type counts 0; otherwise the count leaves out subdirectories, as
     * VirtualDir.getMediaOnlyCount does.
     */
    public final int getMediaCount(int i) {
        VirtualDir virtualdir = findDirByMediaType(i);
        if (null == virtualdir) {
            Log.e("AbsVirtualDirSystem", "the media type is not support !!");
            return 0;
        }
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("Media type :");
        stringbuilder.append(i);
        stringbuilder.append("  dir id:");
        stringbuilder.append(virtualdir.getPath());
        stringbuilder.append("  count:");
        stringbuilder.append(virtualdir.getMediaOnlyCount());
        Log.v("AbsVirtualDirSystem", stringbuilder.toString());
        return virtualdir.getMediaOnlyCount();
    }

    /**
     * The first registered directory with the request's media type answers; the result is null
     * when no directory has that type or none of its generators answers.
     */
    public final RequestResult handleRequest(MediaSourceArgs sourceArgs) {
        VirtualDir virtualdir = findDirByMediaType(sourceArgs.getMediaType());
        if (null != virtualdir)
            return virtualdir.handleRequest(sourceArgs);

        Log.e("AbsVirtualDirSystem", "the media type is not support !!");
        return null;
    }

    public final BrowseOrSearchResult search(MediaSourceArgs sourceArgs) {
        VirtualDir virtualdir = findDirByMediaType(sourceArgs.getMediaType());
        if (null == virtualdir) {
            Log.e("AbsVirtualDirSystem",
                    (new StringBuilder()).append("the media type is not support !!")
                            .append(sourceArgs.getMediaType()).toString());
            return null;
        } else {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append("media type : ");
            stringbuilder.append(sourceArgs.getMediaType());
            Log.v("AbsVirtualDirSystem", stringbuilder.toString());
            // Media type 5 is searched; any other type is answered by browsing its whole directory
            // and keeping the media that meet the search criteria, from the starting index, at
            // most the requested count of them (0: all).
            if (sourceArgs.getMediaType() == 5)
                return virtualdir.search(sourceArgs);
            SearchCriteria criteria;
            try {
                // Criteria that cannot be parsed end the search with null instead of an exception.
                criteria = new SearchCriteriaParser().parse(sourceArgs.getSearchCriteria());
            } catch (SearchParseException e) {
                Log.e("AbsVirtualDirSystem", "bad search criteria: " + e.getMessage());
                return null;
            }
            BrowseArgs browseargs = new BrowseArgs();
            // Browses the type's directory by its own path with no count limit, so every medium is
            // fetched before filtering; starting_index keeps the default value of BrowseArgs.
            browseargs.object_id = virtualdir.getPath();
            browseargs.requested_count = Integer.MAX_VALUE;
            BrowseOrSearchResult result = new BrowseOrSearchResult();
            for (Object o : virtualdir.browse(browseargs).mediaList) {
                CommonMediaInfo media = (CommonMediaInfo) o;
                // The short-circuit order matters: totalMatches rises only for media that match,
                // the starting index is compared before the increment, and counting goes on past
                // the page. Example: with starting index 2, requested count 2 and five matches,
                // the first two are skipped, the third and fourth are added, and the fifth is only
                // counted, so totalMatches ends at 5.
                if (criteria.matches(properties(media)) && result.totalMatches++ >= sourceArgs.getStartingIndex()
                        && (sourceArgs.getRequestedCount() <= 0 || result.mediaList.size() < sourceArgs.getRequestedCount()))
                    result.mediaList.add(media);
            }
            return result;
        }
    }

    /** The class of a medium of type 0 to 4 (CommonMediaInfo.MEDIA_TYPE_*). */
    private static final String[] CLASSES = { "object.item.audioItem", "object.item.imageItem", "object.item.videoItem",
            "object.item.videoItem.directTV", "object.item.videoItem.videoBroadcast" };

    /** The properties of a medium that search criteria name, by their UPnP names. */
    private static Map properties(CommonMediaInfo media) {
        // Media types outside the range of CLASSES get no upnp:class entry; title, artist and
        // album are stored as they are, even when null.
        Map properties = new HashMap();
        if (media.mediaType >= 0 && media.mediaType < CLASSES.length)
            properties.put("upnp:class", CLASSES[media.mediaType]);
        properties.put("dc:title", media.title);
        properties.put("upnp:artist", media.artist);
        properties.put("upnp:album", media.album);
        return properties;
    }
}
