package com.fennelin.tmcplus.util.cache;

import android.content.Context;

import java.io.File;

/**
 * Where the image caches keep their files.
 */
public final class CacheDirectory {

    private CacheDirectory() {
    }

    /**
     * The app's external cache directory when there is one, else its internal cache directory.
     */
    public static File getDiskCacheDir(Context context) {
        File external = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable.
        return external != null ? external : context.getCacheDir();
    }
}
