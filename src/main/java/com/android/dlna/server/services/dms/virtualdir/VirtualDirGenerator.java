package com.android.dlna.server.services.dms.virtualdir;

import com.android.dlna.server.BrowseArgs;
import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.RequestResult;
import com.android.dlna.server.services.dms.mediasource.MediaSourceArgs;

/**
 * A source of entries for a VirtualDir. The dir sums getCount over its generators and calls them
 * in the order they were added.
 */
public abstract class VirtualDirGenerator {
    public abstract int getCount();

    public abstract RequestResult handleRequest(MediaSourceArgs sourceArgs);

    public abstract void appendBrowseResult(VirtualDir virtualdir,
            BrowseOrSearchResult browseorsearchresult, BrowseArgs browseargs);

    public abstract void appendSearchResult(BrowseOrSearchResult browseorsearchresult,
            MediaSourceArgs sourceArgs);
}
