/*
 * Returns a local file path for a picture URL and downloads the picture on a miss. The file name
 * is the configured prefix, then the URL's MD5, then the given suffix, under SepgConfig.filesDir.
 * A hit moves the file's modified time forward, so PictureCacheClearTask, which deletes the
 * oldest-modified prefixed files first, treats it as recent. Downloads pass through
 * service.loggingStore.checkRequestAllowed, and when caching is enabled a miss may also submit the
 * clear task, at most once per 45 s.
 */
package com.obbetia.sepg.service.support;

import android.app.Service;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.util.FileUtils;
import com.obbetia.sepg.service.util.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;

final public class PictureCache {
    public static int cacheHitCount = 0; // 命中缓存的次数
    /**
     * Static, so the 45 s gap between clear tasks applies across all PictureCache instances.
     */
    private static long lastClearTime = 0;
    /**
     * Static count of successful downloads in this process, shared by all instances.
     */
    public static int downloadedCount = 0;
    private Runnable clearTask = new PictureCacheClearTask(this);
    private EpgManager service;

    public PictureCache(EpgManager service) {
        this.service = service;
    }

    /**
     * The Service argument shadows the EpgManager field and is passed only to
     * FileUtils.saveBitmapStream; prefix is appended after the MD5. The path is returned on a hit
     * or a successful download and "" when the download fails or throws; if the throttle rejects
     * the request, the computed path is returned without any file having been written.
     */
    public final String getFilePath(Service service, final String urlText, String prefix) {
        String md5 = StringUtils.md5(urlText);
        ensureCacheDir();
        String fileName = SepgConfig.pictureCachePrefix + md5 + prefix;
        String filePath = SepgConfig.filesDir + fileName;

        boolean cacheHited = false;
        File file = new File(filePath);
        if (file.exists()) {
            // Files of 0 or 1 byte are treated as broken and deleted, so the call falls through to
            // a download.
            if (file.length() > 1) {
                long oldTime = file.lastModified();
                long now = new Date().getTime();
                // The new time is rounded down to whole seconds: 1 234 567 ms becomes 1 234 000
                // ms.
                file.setLastModified(now / 1000 * 1000);
                SepgLog.logVerboseIfEnabled("cache file exists " + filePath + " " + oldTime + " => " + file.lastModified());
                cacheHited = true;
            } else {
                file.delete();
            }
        }
        if (cacheHited) {
            cacheHitCount++;
        } else if (this.service.loggingStore.checkRequestAllowed(urlText)) {
            SepgLog.logVerboseIfEnabled("PictureCache.getPicture() not exists, get from net " + urlText);
            try {
                URL url = new URL(urlText);
                InputStream inputStream = url.openStream();

                // Dev mode writes the raw stream to disk, and otherwise FileUtils.saveBitmapStream
                // is used with the Service context; in either case a false result blanks the path.
                if (SepgConfig.devMode) {
                    if (FileUtils.writeFile(filePath, inputStream)) {
                        downloadedCount++;
                    } else {
                        filePath = "";
                    }
                } else {
                    if (FileUtils.saveBitmapStream(service, filePath, fileName, inputStream)) {
                        downloadedCount++;
                    } else {
                        filePath = "";
                    }
                }
                // An error while closing is logged but does not change the returned path.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        if (SepgLog.enabled) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                filePath = "";
                if (SepgLog.enabled) {
                    e.printStackTrace();
                }
            }
            // 确保没有超过约定的缓存容量（只删除cache前缀文件）
            if (SepgConfig.cacheEnabled) {
                // This check runs only on misses that passed the throttle, whether or not the
                // download succeeded.
                if (System.currentTimeMillis() - PictureCache.lastClearTime >= 45000L) {
                    PictureCache.lastClearTime = System.currentTimeMillis();
                    this.service.executor.execute(this.clearTask);
                }
            }
        }
        return filePath;
    }

    /**
     * Creates the directory and its parents if they are missing; setReadable is applied only when
     * the directory is created.
     */
    static void ensureCacheDir() {
        File cacheDir = new File(SepgConfig.filesDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
            cacheDir.setReadable(true);
        }
    }

    /**
     * Deletes only files that carry the picture prefix and leaves other files in filesDir alone; a
     * null or empty listing returns early.
     */
    public static void clearAllCacheFiles() {
        ensureCacheDir();
        File cacheRoot = new File(SepgConfig.filesDir);
        File[] files = cacheRoot.listFiles();
        SepgLog.logDebugIfEnabled("clearAllCacheFiles " + SepgConfig.filesDir + " " + (files != null) + "");
        if (files == null || files.length <= 0) return;
        for (File i : files) {
            if (i.getName().startsWith(SepgConfig.pictureCachePrefix)) {
                i.delete();
            }
        }
    }

    /**
     * Sums the lengths of prefixed files directly inside filesDir, returning 0 if the directory is
     * absent and the partial sum if an exception occurs.
     */
    public static long getCacheSize() {
        long size = 0;
        try {
            File sepgRoot = new File(SepgConfig.filesDir);
            if (sepgRoot.exists() && sepgRoot.isDirectory()) {
                String prefix = SepgConfig.pictureCachePrefix;
                File[] files = sepgRoot.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].getName().startsWith(prefix)) {
                            size += files[i].length();
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return size;
    }
}
