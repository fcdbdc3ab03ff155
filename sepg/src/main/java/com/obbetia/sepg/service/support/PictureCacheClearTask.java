/*
 * Trims the picture cache once it reaches the configured limit. It sums the prefixed files, and if
 * the total is at or above getPicCacheSize megabytes, it deletes prefixed files oldest-modified
 * first until the total drops under 90 % of the limit.
 */
package com.obbetia.sepg.service.support;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.util.ValueUtils;

import java.io.File;
import java.util.Arrays;

final class PictureCacheClearTask implements Runnable {
    final PictureCache owner;

    PictureCacheClearTask(final PictureCache outer) {
        owner = outer;
    }

    @Override
    public void run() {
        PictureCache.ensureCacheDir();

        long cacheSize = PictureCache.getCacheSize();
        double MB = 1024 * 1024d;
        // Example: a limit of 50 MB is 52 428 800 bytes, which makes the stop threshold 47 185 920
        // bytes.
        final double cacheLimit = SepgConfig.getPicCacheSize() * MB;
        final double overCacheThreshold = cacheLimit * 0.9;
        if (cacheSize < cacheLimit) {
            SepgLog.logDebugIfEnabled("tryClearOverCacheFiles() " + ValueUtils.formatOneDecimal(cacheSize / MB) + " / " + ValueUtils.formatOneDecimal(cacheLimit / MB) + " return ");
        } else {
            SepgLog.logDebugIfEnabled("tryClearOverCacheFiles() " + ValueUtils.formatOneDecimal(cacheSize / MB) + " / " + ValueUtils.formatOneDecimal(cacheLimit / MB) + " in ");

            // 从最早修改的文件开始删除，直到低于容量的90%
            File[] files = new File(SepgConfig.filesDir).listFiles();
            if (files != null && files.length != 0) {
                // All files are sorted, but only prefixed ones are deleted or counted against the
                // size.
                Arrays.sort(files, new FileLastModifiedComparator(this));

                for (File file : files) {
                    if (file.getName().startsWith(SepgConfig.pictureCachePrefix)) {
                        long fileLength = file.length();
                        file.delete();
                        // The size is lowered by the length read before the delete, whether or not
                        // the delete succeeded.
                        cacheSize -= fileLength;
                        if (cacheSize < overCacheThreshold) {
                            break;
                        }
                    }
                }
            }
        }
    }
}
