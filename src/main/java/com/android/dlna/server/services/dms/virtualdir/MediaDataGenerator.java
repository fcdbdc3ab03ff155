/*
 * Connects one media source to a virtual directory. Counts, browses, searches and requests all go
 * to the MediaSourceManager given at construction. For browse and search, the source first returns
 * a fresh result, which is passed through copyFromeDmsMediasToJniMedias. mergeResults then appends
 * that result into the caller's result, so several generators of one directory can add to the same
 * result.
 */
package com.android.dlna.server.services.dms.virtualdir;

import android.util.Log;

import com.android.dlna.server.BrowseArgs;
import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.CommonMediaInfo;
import com.android.dlna.server.FolderSubItemInfo;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.RequestResult;
import com.android.dlna.server.services.dms.mediasource.MediaSourceArgs;
import com.android.dlna.server.services.dms.mediasource.MediaSourceManager;

import java.util.Iterator;

public final class MediaDataGenerator extends VirtualDirGenerator {
    private final String tag = "MediaDataGenerator";

    /**
     * The source that every operation delegates to; it is set once by the constructor.
     */
    private MediaSourceManager mediaSource = null;

    public MediaDataGenerator(MediaSourceManager mediasourcemanager) {
        mediaSource = mediasourcemanager;
    }

    /**
     * Appends the first result into the second and adds its totalMatches to the second's. Whenever
     * a list of the first result is non-null, the matching list of the second is used directly and
     * must already exist.
     */
    private static void mergeResults(BrowseOrSearchResult browseorsearchresult,
            BrowseOrSearchResult browseorsearchresult1) {
        // Totals add up, so a directory with two media generators reports the sum of both match
        // counts.
        browseorsearchresult1.totalMatches += browseorsearchresult.totalMatches;
        if (browseorsearchresult.mediaList != null) {
            Iterator iterator = browseorsearchresult.mediaList.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                CommonMediaInfo commonmediainfo = (CommonMediaInfo) iterator.next();
                browseorsearchresult1.mediaList.add(commonmediainfo);
            } while (true);
        }
        if (browseorsearchresult.folderList != null) {
            Iterator iterator1 = browseorsearchresult.folderList.iterator();
            do {
                if (!iterator1.hasNext())
                    break;
                FolderSubItemInfo folderitem = (FolderSubItemInfo) iterator1.next();
                browseorsearchresult1.folderList.add(folderitem);
            } while (true);
        }
    }

    @Override
    public final int getCount() {
        // This count is summed into VirtualDir.getTotalCount with the counts of the directory's
        // other generators.
        int i = mediaSource.safeGetCount();
        // The log line is built only when GlobalFlags.enabled is set, so no string work is done
        // otherwise.
        if (GlobalFlags.enabled) {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append("getFolderChildrenCount TYPE = ");
            stringbuilder.append(mediaSource.getSourceName());
            stringbuilder.append("  count:");
            stringbuilder.append(i);
            Log.v("MediaDataGenerator", stringbuilder.toString());
        }
        return i;
    }

    @Override
    public final void appendBrowseResult(VirtualDir virtualdir,
            BrowseOrSearchResult browseorsearchresult, BrowseArgs browseargs) {
        MediaSourceArgs sourceArgs = new MediaSourceArgs();
        // The directory's full path becomes the object id, and paging, filter and sort come from
        // the browse arguments unchanged.
        sourceArgs.setObjectId(virtualdir.getPath());
        sourceArgs.setStartingIndex(browseargs.starting_index);
        sourceArgs.setRequestedCount(browseargs.requested_count);
        sourceArgs.setFilter(browseargs.filter);
        sourceArgs.setSortCriteria(browseargs.sort_criteria);
        BrowseOrSearchResult browseorsearchresult2 = mediaSource.browseSafely(sourceArgs);
        // The fresh result goes through this call before merging, in the same order as in
        // appendSearchResult.
        browseorsearchresult2.copyFromeDmsMediasToJniMedias();
        mergeResults(browseorsearchresult2, browseorsearchresult);
    }

    @Override
    public final void appendSearchResult(BrowseOrSearchResult browseorsearchresult,
            MediaSourceArgs sourceArgs) {
        BrowseOrSearchResult browseorsearchresult2;
        // The search arguments are passed to browseSafely as they are, so filtering is left to the
        // source.
        browseorsearchresult2 = mediaSource.browseSafely(sourceArgs);
        browseorsearchresult2.copyFromeDmsMediasToJniMedias();
        mergeResults(browseorsearchresult2, browseorsearchresult);
    }

    @Override
    public final RequestResult handleRequest(MediaSourceArgs sourceArgs) {
        // A non-null answer ends VirtualDir.handleRequest's loop over generators.
        return mediaSource.requestMediaSafely(sourceArgs);
    }
}
