/*
 * Measures and clears Glide's image cache, found as the default disk cache folder inside the
 * application's cache directory; one lazily made instance serves all callers.
 */
package com.velvenix.common.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.velvenix.common.CommonAppContext;

import java.io.File;
import java.util.Locale;

/**
 * Glide's image cache: its size on disk, and clearing it.
 */
public class GlideCatchUtil {

    private static GlideCatchUtil sInstance;

    public static GlideCatchUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCatchUtil();
        }
        return sInstance;
    }

    private File cacheDir() {
        return new File(CommonAppContext.sInstance.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /** e.g. "0B", "12.50KB", "3.20MB". */
    public String getCacheSize() {
        long size = size(cacheDir());
        // Units step at 1024: 500 bytes gives "500B", 12800 gives "12.50KB", and 3355443 gives
        // "3.20MB".
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    /** Empties the memory cache and deletes the disk cache's files. */
    public void clearImageAllCache() {
        Glide.get(CommonAppContext.sInstance).clearMemory();
        delete(cacheDir());
    }

    /**
     * Sums file lengths recursively; a missing folder, or one that cannot be listed, counts as 0.
     */
    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += size(f);
            }
        }
        return size;
    }

    /**
     * Deletes children depth first, so each folder is empty before its own delete; the cache
     * folder itself is kept.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
                f.delete();
            }
        }
    }
}
