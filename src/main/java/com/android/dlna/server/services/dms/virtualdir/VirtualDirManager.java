/*
 * Gives static entry points for browse, search, count and request calls and routes them to one
 * shared MediaVirtualDirs. getInstance must run before any of the other static methods, because
 * the shared system stays null until then. The first call to getInstance creates both the instance
 * and the system from its context.
 */
package com.android.dlna.server.services.dms.virtualdir;

import android.content.Context;
import android.util.Log;

import com.android.dlna.server.BrowseArgs;
import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.RequestResult;
import com.android.dlna.server.services.dms.mediasource.MediaSourceArgs;
import com.android.dlna.server.services.dms.virtualdir.virtualdirs.MediaVirtualDirs;

public final class VirtualDirManager {
    private final String tag = "VirtualDirManager";

    /**
     * The instance created by the first getInstance call.
     */
    private static VirtualDirManager instance = null;

    /**
     * This field is only stored and is not read by the code here.
     */
    private Context context = null;

    private VirtualDirManager(Context context) {
        this.context = context;
    }

    /**
     * Each static method here uses the shared system, so each needs getInstance to have run first.
     */
    public static RequestResult handleRequest(MediaSourceArgs sourceArgs) {
        return system.handleRequest(sourceArgs);
    }

    public static BrowseOrSearchResult browse(BrowseArgs browseargs) {
        if (GlobalFlags.enabled) {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append("browserHandler : ");
            stringbuilder.append(browseargs.object_id);
            Log.v("VirtualDirManager", stringbuilder.toString());
        }
        return system.browse(browseargs);
    }

    /**
     * The argument is a media type, and the call returns that type's count of media only.
     */
    public static int getMediaCount(int i) {
        return system.getMediaCount(i);
    }

    public static BrowseOrSearchResult search(MediaSourceArgs sourceArgs) {
        if (GlobalFlags.enabled) {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append("searchHandler : ");
            stringbuilder.append(sourceArgs.getMediaType());
            Log.v("VirtualDirManager", stringbuilder.toString());
        }
        return system.search(sourceArgs);
    }

    /**
     * Set together with the instance on the first getInstance call and never replaced.
     */
    private static MediaVirtualDirs system = null;

    public static VirtualDirManager getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (instance == null) {
            instance = new VirtualDirManager(context);
            system = new MediaVirtualDirs(context);
        }
        return instance;
    }
}
