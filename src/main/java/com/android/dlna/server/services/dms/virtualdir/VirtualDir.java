/*
 * Models one node of the virtual directory tree. A node has a name, a media type, an optional
 * parent that prefixes its path, a list of child nodes, and an ordered list of generators that
 * supply its content. Browse and search create a fresh result and let every generator append to it
 * in the order the generators were added. Counts are summed over the generators, and a request
 * goes to each generator in turn until one answers non-null.
 */
package com.android.dlna.server.services.dms.virtualdir;

import android.util.Log;

import com.android.dlna.server.BrowseArgs;
import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.RequestResult;
import com.android.dlna.server.services.dms.mediasource.MediaSourceArgs;

import java.util.ArrayList;
import java.util.Iterator;

public final class VirtualDir {
    private final String tag = "VirtualDir";

    /**
     * The order of this list sets the append order in browse and search and the answer order in
     * handleRequest.
     */
    private ArrayList generators = null;

    private String name = null;

    private int mediaType = 0;

    /**
     * Null marks a top node, whose path is its bare name.
     */
    private VirtualDir parent = null;

    private ArrayList subDirs = new ArrayList();

    public VirtualDir() {
        generators = new ArrayList();
    }

    /**
     * Generators are kept in the order added, and duplicates are not checked.
     */
    public final void addGenerator(VirtualDirGenerator virtualdirgenerator) {
        generators.add(virtualdirgenerator);
    }

    /**
     * The child's parent is not set here; call setParent on the child so that its path includes
     * this directory.
     */
    public final void addSubDir(VirtualDir virtualdir) {
        subDirs.add(virtualdir);
    }

    public final BrowseOrSearchResult browse(BrowseArgs browseargs) {
        BrowseOrSearchResult browseorsearchresult = new BrowseOrSearchResult();
        Iterator iterator = generators.iterator();
        do {
            if (!iterator.hasNext())
                break;
            VirtualDirGenerator virtualdirgenerator = (VirtualDirGenerator) iterator.next();
            virtualdirgenerator.appendBrowseResult(this, browseorsearchresult, browseargs);
        } while (true);
        return browseorsearchresult;
    }

    public final String getName() {
        return name;
    }

    /**
     * Example: a node named "music" whose parent is named "0" has the path "0/music"; deeper nodes
     * add one segment per level.
     */
    public final String getPath() {
        if (parent != null) {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(parent.getPath());
            stringbuilder.append("/");
            stringbuilder.append(name);
            return stringbuilder.toString();
        }
        return name;
    }

    public final int getMediaType() {
        return mediaType;
    }

    public final int getSubDirCount() {
        return subDirs.size();
    }

    /**
     * Returns the live list, so any change to it changes this directory's children.
     */
    public final ArrayList getSubDirs() {
        return subDirs;
    }

    /**
     * Example: a directory whose child generator reports 3 and whose media generator reports 10
     * totals 13. Each call asks every generator again, and the call is logged.
     */
    public final int getTotalCount() {
        int i = 0;
        for (Iterator iterator = generators.iterator(); iterator.hasNext();) {
            VirtualDirGenerator virtualdirgenerator = (VirtualDirGenerator) iterator.next();
            i += virtualdirgenerator.getCount();
        }

        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(getPath());
        stringbuilder.append(" getMediaAndSonDirCount :");
        stringbuilder.append(i);
        Log.v("VirtualDir", stringbuilder.toString());
        return i;
    }

    public final int getMediaOnlyCount() {
        // Using the example above, 13 minus 3 subdirectories gives 10; the result is correct only
        // when the child count is part of the total.
        return getTotalCount() - subDirs.size();
    }

    /**
     * Returns the first non-null answer, or null when there are no generators or none of them
     * answers.
     */
    public final RequestResult handleRequest(MediaSourceArgs sourceArgs) {
        RequestResult requestresult = null;
        for (Iterator iterator = generators.iterator(); iterator.hasNext();) {
            VirtualDirGenerator virtualdirgenerator = (VirtualDirGenerator) iterator.next();
            requestresult = virtualdirgenerator.handleRequest(sourceArgs);
            if (null != requestresult)
                return requestresult;
        }

        return requestresult;
    }

    public final BrowseOrSearchResult search(MediaSourceArgs sourceArgs) {
        BrowseOrSearchResult browseorsearchresult = new BrowseOrSearchResult();
        Iterator iterator = generators.iterator();
        do {
            if (!iterator.hasNext())
                break;
            VirtualDirGenerator virtualdirgenerator = (VirtualDirGenerator) iterator.next();
            virtualdirgenerator.appendSearchResult(browseorsearchresult, sourceArgs);
        } while (true);
        return browseorsearchresult;
    }

    public final void setMediaType(int i) {
        mediaType = i;
    }

    public final void setName(String s) {
        name = s;
    }

    public final void setParent(VirtualDir virtualdir) {
        parent = virtualdir;
    }
}
