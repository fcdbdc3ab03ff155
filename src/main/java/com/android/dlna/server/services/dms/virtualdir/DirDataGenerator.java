/*
 * Lists a directory's child directories as folder entries in a browse result and applies the
 * browse paging. It adds nothing to search results, and because it answers every request with
 * null, VirtualDir goes on to its other generators.
 */
package com.android.dlna.server.services.dms.virtualdir;

import com.android.dlna.server.BrowseArgs;
import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.FolderSubItemInfo;
import com.android.dlna.server.RequestResult;
import com.android.dlna.server.services.dms.mediasource.MediaSourceArgs;

import java.util.ArrayList;
import java.util.Iterator;

public final class DirDataGenerator extends VirtualDirGenerator {
    private final String tag = "DirDataGenerator";

    /**
     * The directory whose child count getCount reports; appendBrowseResult lists the children of
     * its argument instead.
     */
    private VirtualDir dir = null;

    public DirDataGenerator(VirtualDir virtualdir) {
        dir = virtualdir;
    }

    @Override
    public final int getCount() {
        return dir.getSubDirCount();
    }

    @Override
    public final void appendBrowseResult(VirtualDir virtualdir,
            BrowseOrSearchResult browseorsearchresult, BrowseArgs browseargs) {
        FolderSubItemInfo folderitem = null;

        // The children from starting_index on, at most requested_count of them (0: all).
        if (virtualdir == null) {
            return;
        }
        // The live child list is only read here, in the order the children were added.
        ArrayList arraylist = virtualdir.getSubDirs();
        Iterator it = arraylist.iterator();
        int index = 0;
        do {
            // Example: with starting_index 2, requested_count 3 and ten children, children 2, 3
            // and 4 are added, then the check 5 - 2 >= 3 stops the loop.
            if (!it.hasNext() || (browseargs.requested_count > 0
                    && index - browseargs.starting_index >= browseargs.requested_count))
                return;
            VirtualDir child = (VirtualDir) it.next();
            // The post-increment counts every child seen, including the ones skipped before the
            // starting index.
            if (index++ < browseargs.starting_index)
                continue;
            folderitem = new FolderSubItemInfo();
            // Each folder's id is the child's path, its parent id is this directory's path, and
            // its count is summed over the child's generators.
            folderitem.setId(child.getPath()).setName(child.getName())
                    .setParentId(virtualdir.getPath()).setSubCount(child.getTotalCount())
                    .setSubItemsType(child.getMediaType());
            browseorsearchresult.addFolder(folderitem);
        } while (true);
    }

    @Override
    public final void appendSearchResult(BrowseOrSearchResult browseorsearchresult,
            MediaSourceArgs sourceArgs) {

    }

    /**
     * Null makes VirtualDir.handleRequest pass the request on to its next generator.
     */
    @Override
    public final RequestResult handleRequest(MediaSourceArgs sourceArgs) {
        return null;
    }
}
