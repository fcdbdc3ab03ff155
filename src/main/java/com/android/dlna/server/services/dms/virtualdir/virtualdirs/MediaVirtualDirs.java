/*
 * Builds a fixed two-level content tree for the media server. The root is named "0", and each of
 * its six children has a media type and a MediaDataGenerator backed by its own source manager. All
 * seven directories are registered with the inherited directory system inside the constructor, and
 * nothing in this class changes the tree afterward.
 */
package com.android.dlna.server.services.dms.virtualdir.virtualdirs;

import android.content.Context;

import com.android.dlna.server.CommonMediaInfo;
import com.android.dlna.server.services.dms.mediasource.DirectTvSourceManager;
import com.android.dlna.server.services.dms.mediasource.EpgInfoSourceManager;
import com.android.dlna.server.services.dms.mediasource.MediaSourceManager;
import com.android.dlna.server.services.dms.mediasource.MusicSourceManager;
import com.android.dlna.server.services.dms.mediasource.PictureSourceManager;
import com.android.dlna.server.services.dms.mediasource.PvrSourceManager;
import com.android.dlna.server.services.dms.mediasource.VideoSourceManager;
import com.android.dlna.server.services.dms.virtualdir.DirDataGenerator;
import com.android.dlna.server.services.dms.virtualdir.MediaDataGenerator;
import com.android.dlna.server.services.dms.virtualdir.VirtualDir;
import com.android.dlna.server.services.dms.virtualdir.VirtualDirSystem;

/**
 * The media server's content tree: root "0" lists one folder per source (ids "0/Music" ...),
 * each filled by its MediaStore (or stubbed) source.
 */
public final class MediaVirtualDirs extends VirtualDirSystem {

	public MediaVirtualDirs(Context context) {
		VirtualDir root = new VirtualDir();
		root.setName("0");
		// The root gets MEDIA_TYPE_NULL and a DirDataGenerator built on the root itself, unlike
		// the children, whose generators wrap a media source.
		root.setMediaType(CommonMediaInfo.MEDIA_TYPE_NULL);
		root.addGenerator(new DirDataGenerator(root));
		// The root is registered first; each addChild call then registers one more directory, so
		// the registration order is the root followed by the children as listed below.
		addDir(root);
		addChild(root, "Music", CommonMediaInfo.MEDIA_TYPE_AUDIO, new MusicSourceManager(context));
		addChild(root, "Picture", CommonMediaInfo.MEDIA_TYPE_PHOTOS, new PictureSourceManager(context));
		addChild(root, "Video", CommonMediaInfo.MEDIA_TYPE_VIDEO, new VideoSourceManager(context));
		addChild(root, "Directtv", CommonMediaInfo.MEDIA_TYPE_DIRECTTV, new DirectTvSourceManager(context));
		addChild(root, "PvrRec", CommonMediaInfo.MEDIA_TYPE_PVRREC, new PvrSourceManager(context));
		addChild(root, "Epg", CommonMediaInfo.MEDIA_TYPE_EPG, new EpgInfoSourceManager(context));
	}

	/**
	 * Links each child both ways, by setting its parent to the root and adding it to the root's
	 * subdirectories, then registers it. Every child gets a fresh MediaDataGenerator around the
	 * source manager passed in.
	 */
	private void addChild(VirtualDir root, String name, int mediaType, MediaSourceManager source) {
		VirtualDir dir = new VirtualDir();
		dir.setName(name);
		dir.setParent(root);
		dir.setMediaType(mediaType);
		dir.addGenerator(new MediaDataGenerator(source));
		root.addSubDir(dir);
		addDir(dir);
	}
}
