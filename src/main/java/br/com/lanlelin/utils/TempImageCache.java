/*
 * Keeps a flat folder of files named after URL hashes; the folder is created on construction and
 * emptied by clearCache.
 */
package br.com.lanlelin.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class TempImageCache {
    private File cacheDir;
    public TempImageCache(Context context) {
        // Both branches stay under the app's internal cache dir; the external storage state only
        // decides whether the TempImages subfolder is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(context.getCacheDir(), "TempImages");
        } else {
           cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public void clearCache() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only direct children are deleted; a non-empty subfolder makes delete return false
            // and stays.
            file.delete();
        }
    }

    public File getCachedFile(final String url) {
        // The name is the decimal hashCode, possibly negative, so different URLs with equal hashes
        // map to the same file.
        String filename = String.valueOf(url.hashCode());
        return new File(cacheDir, filename);
    }
}
