/*
 * Orders files by last-modified time, oldest first, so ImageFileCache's trim deletes the least
 * recently written or read cache files first.
 */
package com.example.blueberrylauncher.ui.image;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {

    final ImageFileCache cache;

    FileModifiedComparator(ImageFileCache cache) {
        this.cache = cache;
    }

    public int compareModified(File a, File b) {
        return a.lastModified() > b.lastModified()
                ? 1
                : (a.lastModified() == b.lastModified() ? 0 : -1);
    }

    @Override
    public int compare(Object a, Object b) {
        // Both arguments must be File objects; anything else fails the casts.
        return compareModified((File) a, (File) b);
    }
}
