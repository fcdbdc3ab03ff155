/*
 * Orders File objects oldest-modified first, so PictureCacheClearTask deletes older cache files
 * before newer ones; the owner field plays no part in the comparison.
 */
package com.obbetia.sepg.service.support;

import java.io.File;
import java.util.Comparator;

final class FileLastModifiedComparator implements Comparator {
    final PictureCacheClearTask owner;

    FileLastModifiedComparator(final PictureCacheClearTask outer) {
        this.owner = outer;
    }

    @Override
    public int compare(Object first, Object second) {
        return ((File) first).lastModified() > ((File) second).lastModified() ? 1 : ((File) first).lastModified() < ((File) second).lastModified() ? -1 : 0;
    }
}
